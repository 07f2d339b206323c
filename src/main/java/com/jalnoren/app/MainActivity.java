/*
 * Builds the game's screen. It registers itself on App, creates a BBPluginManager holding the
 * recorder and push plugins, and relays each lifecycle event to that manager. Plugins hear create,
 * resume and activity results after the framework's own call, but pause, stop, destroy and finish
 * before it, while the activity is still running.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.plugin.babybuspush.PluginJalnorenPush;
import com.jalnoren.plugin.record.PluginRecord;
import com.jalnoren.plugins.BBPluginManager;

/**
 * 游戏主界面：创建插件并转发生命周期
 */
public class MainActivity extends Activity {

    public BBPluginManager plugins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the plugins exist, so anything reading App.get().mainActivity while they are
        // created already sees this activity.
        App.get().mainActivity = this;
        plugins = new BBPluginManager(this, new PluginRecord(), new PluginJalnorenPush());
        plugins.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        plugins.onResume();
    }

    @Override
    protected void onPause() {
        plugins.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        plugins.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        plugins.onDestory();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        plugins.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        plugins.onFinish();
        super.finish();
    }
}
