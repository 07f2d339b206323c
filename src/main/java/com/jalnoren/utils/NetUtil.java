/*
 * Reports whether the device is on Wi-Fi; it needs App.onCreate to have run, since the
 * connectivity service comes from App.get(), and no active network counts as false.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

/**
 * 网络工具类
 */
public class NetUtil {

    /**
     * True when the active network is Wi-Fi and connected.
     */
    public static boolean isWiFiActive() {
        ConnectivityManager manager =
                (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
