/*
 * Launches MainActivity and checks that App and both plugins hold that activity and that the
 * recordings folder exists. A result for request code 8455 must then produce one notification to
 * the game.
 */
package com.jalnoren.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.bbmodule.system.jni.ShadowCallNative;
import com.jalnoren.plugin.babybuspush.PluginJalnorenPush;
import com.jalnoren.plugin.record.PluginRecord;
import com.jalnoren.utils.SDCardUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void launchHandsBothPluginsTheActivityAndForwardsResults() {
        ShadowCallNative.notifications.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertSame(main, App.get().mainActivity);
        // mActivity is protected, readable here only because this test sits in the plugins
        // package.
        assertSame(main, main.plugins.get(PluginRecord.class).mActivity);
        assertSame(main, main.plugins.get(PluginJalnorenPush.class).mActivity);
        // PluginRecord.onCreate made the recordings folder
        assertTrue(new File(SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/bbmodule/").isDirectory());

        Intent push = new Intent();
        // An empty intent with request code 8455 and RESULT_OK is expected to yield the same
        // notification a cancelled result gives in the push test.
        main.startActivityForResult(push, 8455);
        shadowOf(main).receiveResult(push, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList("BABYBUSPUSH_IMG"), ShadowCallNative.notifications);
    }
}
