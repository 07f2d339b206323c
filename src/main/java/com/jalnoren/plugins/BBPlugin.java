/*
 * Base of each game plugin: BBPluginManager sets mActivity before onCreate, then calls each
 * lifecycle method; the protected ones stay reachable because the manager shares this package.
 */
package com.jalnoren.plugins;

import android.app.Activity;
import android.content.Intent;

/**
 * 插件基类：BBPluginManager 交给它游戏的 Activity，并转发生命周期
 */
public abstract class BBPlugin {

    protected Activity mActivity;

    public abstract void onCreate();

    protected abstract void onResume();

    protected abstract void onPause();

    public abstract void onStop();

    public abstract void onDestory();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onFinish();
}
