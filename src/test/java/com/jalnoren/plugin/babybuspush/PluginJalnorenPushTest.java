/*
 * Checks the push plugin under Robolectric. On Wi-Fi, showJalnorenPushAd must start
 * JalnorenPushActivity for result with request code 8455, the four extras and a fade transition;
 * on a mobile network it starts nothing. A result for code 8455 must reach the game, through
 * CallNative when App.u3d is false and through UnityPlayer when it is true, while one for code 1
 * must not.
 */
package com.jalnoren.plugin.babybuspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.bbmodule.system.jni.ShadowCallNative;
import com.jalnoren.plugin.babybuspush.activity.JalnorenPushActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PluginJalnorenPushTest {

    private MainActivity main;
    private PluginJalnorenPush push;

    @Before
    public void setUp() {
        // Both recorders are static lists that would carry entries across tests, so they are
        // emptied before the activity starts.
        ShadowCallNative.notifications.clear();
        UnityPlayer.messages.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        push = main.plugins.get(PluginJalnorenPush.class);
    }

    /**
     * Replaces the active network with a connected one of the given type, as ConnectivityManager
     * then reports it to the app.
     */
    private void activeNetwork(int type) {
        ConnectivityManager manager =
                (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void onWifiStartsThePushScreenWithTheExtrasAndTheFade() {
        activeNetwork(ConnectivityManager.TYPE_WIFI);
        push.showJalnorenPushAd("key1", "Game", "https://example.com/app", "/tmp/p.png");

        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(8455, started.requestCode);
        assertEquals(JalnorenPushActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("key1", started.intent.getStringExtra("appkey"));
        assertEquals("Game", started.intent.getStringExtra("name"));
        assertEquals("https://example.com/app", started.intent.getStringExtra("url"));
        assertEquals("/tmp/p.png", started.intent.getStringExtra("imgpath"));
        // The push screen is expected to open with the fade_in enter and fade_out exit animations.
        assertEquals(R.anim.fade_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadow.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void offWifiNothingStarts() {
        activeNetwork(ConnectivityManager.TYPE_MOBILE);
        push.showJalnorenPushAd("key1", "Game", "https://example.com/app", "/tmp/p.png");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void closingThePushScreenTellsTheGameOrUnity() {
        Intent intent = new Intent(main, JalnorenPushActivity.class);

        // receiveResult finds the request code recorded for this intent and delivers the result to
        // onActivityResult, which the manager passes to the plugins.
        main.startActivityForResult(intent, 1);
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        // A result for request code 1 must not notify the game.
        assertTrue(ShadowCallNative.notifications.isEmpty());

        main.startActivityForResult(intent, 8455);
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        // A cancelled result with code 8455 still counts: the game gets one notification.
        assertEquals(Collections.singletonList("BABYBUSPUSH_IMG"), ShadowCallNative.notifications);
        assertTrue(UnityPlayer.messages.isEmpty());

        // From here events go to Unity instead: one message to NativePluginEventHandler's
        // OnCloseAdvideo with close, while the CallNative count stays at one.
        App.get().u3d = true;
        main.startActivityForResult(intent, 8455);
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList(
                Arrays.asList("NativePluginEventHandler", "OnCloseAdvideo", "close")), UnityPlayer.messages);
        assertEquals(1, ShadowCallNative.notifications.size());
    }
}
