package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;

/**
 * 游戏的 Application，插件经由 get() 取得
 */
public class App extends Application {

    private static App instance;

    /**
     * Whether the game runs on Unity: then plugin events go to UnityPlayer instead of CallNative.
     */
    public boolean u3d;

    /**
     * The game's activity, set by MainActivity when it is created.
     */
    public Activity mainActivity;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
