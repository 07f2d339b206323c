/*
 * Opens JalnorenPushActivity from the main activity when Wi-Fi is active, then reports its close
 * to the game side. showJalnorenPushAd posts a Runnable to the UI thread, which packs four strings
 * into Intent extras, starts the activity for result with code 8455 and applies a fade transition.
 * When onActivityResult later receives that code, the plugin sends one notification. It goes
 * through CallNative, or by reflection to UnitySendMessage when App.get().u3d is set. The
 * remaining lifecycle hooks are empty.
 */
package com.jalnoren.plugin.babybuspush;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.plugin.babybuspush.activity.JalnorenPushActivity;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ReflectUtil;

/**
 * 宝宝巴士APP推荐插件
 *
 */
public class PluginJalnorenPush extends BBPlugin {

    @Override
    public void onCreate() {

    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 8455 must match the one passed to startActivityForResult in
        // showJalnorenPushAd; results for any other code are ignored.
        if (requestCode == 8455) {
            try {
                // u3d picks the channel: false posts "BABYBUSPUSH_IMG" through CallNative, and
                // true sends "OnCloseAdvideo" with argument "close" to the
                // NativePluginEventHandler object.
                if (!App.get().u3d) {
                    CallNative.postNotification("BABYBUSPUSH_IMG");
                } else {
                    // 反射通知Unity广告已关闭
                    ReflectUtil.invokeStaticMethod("com.unity3d.player.UnityPlayer", "UnitySendMessage",
                            new Object[]{"NativePluginEventHandler", "OnCloseAdvideo",
                                    "close"});
                }
            } catch (Exception e) {
                // Any exception from either channel is printed and swallowed, so this callback
                // never throws back to the host.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFinish() {

    }

    /**
     * 启动应用推荐
     */
    public void showJalnorenPushAd(final String appkey, final String name,
            final String url, final String imgpath) {
        // Without Wi-Fi the call returns silently: no activity starts, so no close notification
        // follows this call.
        if (NetUtil.isWiFiActive()) {
            try {
                // The catch below only covers posting the Runnable; an exception thrown later
                // inside run() is not caught here.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(App.get().mainActivity, JalnorenPushActivity.class);
                        intent.putExtra("appkey", appkey);
                        intent.putExtra("name", name);
                        intent.putExtra("url", url);
                        intent.putExtra("imgpath", imgpath);
                        // The request code here must stay equal to the one checked in
                        // onActivityResult.
                        App.get().mainActivity.startActivityForResult(intent, 8455);
                        // overridePendingTransition has to come right after the start call for the
                        // fade to apply to this launch.
                        App.get().mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
            } catch (Exception e) {
                LogUtil.e("------------------------------");
                e.printStackTrace();
                LogUtil.e("------------------------------");
            }

        }
    }

}
