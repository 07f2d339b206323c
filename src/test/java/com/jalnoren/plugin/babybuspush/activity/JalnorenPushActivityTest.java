/*
 * Starts JalnorenPushActivity with a real PNG and the extras the push plugin sends. It checks the
 * shown picture and its description, that tapping the picture opens the url and that the close
 * button finishes the screen.
 */
package com.jalnoren.plugin.babybuspush.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.jalnoren.plugin.babybuspush.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class JalnorenPushActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsThePictureOpensTheUrlAndCloses() throws Exception {
        File picture = folder.newFile("ad.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 30×20 bitmap saved as PNG; its size is what proves the screen decoded this
            // very file.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JalnorenPushActivity.class)
                .putExtra("appkey", "key1").putExtra("name", "Game")
                .putExtra("url", "https://example.com/app").putExtra("imgpath", picture.getPath());
        JalnorenPushActivity activity =
                Robolectric.buildActivity(JalnorenPushActivity.class, intent).setup().get();

        ImageView img = activity.findViewById(R.id.jalnoren_push_img);
        // setImageBitmap wraps the bitmap in a BitmapDrawable, which this cast relies on.
        Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
        assertEquals("Game", img.getContentDescription());

        img.performClick();
        // The view intent is recorded by the shadow rather than launched, so it can be read back
        // here.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/app"), view.getData());

        activity.findViewById(R.id.jalnoren_push_close).performClick();
        // finish() only marks the activity as finishing here; it is not yet destroyed.
        assertTrue(activity.isFinishing());
    }
}
