/*
 * Runs the app under Robolectric and drives both plugins as the game would. A WAV file named by
 * the wav property feeds the fake microphone, and the recording made with the given tempo, pitch
 * and rate is played back and stopped. Sample counts of the microphone, the recording and the
 * processed output are printed. It then fakes a connected Wi-Fi network, asks the push plugin to
 * show an ad and prints the screen it started with its extras.
 */
package com.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.babybuspush.PluginJalnorenPush;
import com.jalnoren.plugin.record.PluginRecord;
import com.jalnoren.utils.SDCardUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app and plays the game's part through the plugins (see README.md):
 * mvn test -Dtest=GameExample -Dwav=... -Dtempo=... -Dpitch=... -Drate=... -Dimg=... -Durl=...
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        // The microphone plays the 16-bit mono PCM after the 44-byte header of the given WAV file
        byte[] wav = Files.readAllBytes(Paths.get(System.getProperty("wav")));
        // Skips the first 44 bytes and views the rest as little-endian 16-bit samples; an
        // 88244-byte file gives a length of 44100.
        ShortBuffer voice = ByteBuffer.wrap(wav, 44, wav.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        int length = voice.remaining();
        ShadowAudioRecord.setSourceProvider(audioRecord -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public synchronized int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                int n = Math.min(size, voice.remaining());
                voice.get(data, offset, n);
                return n;
            }
        });

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PluginRecord record = main.plugins.get(PluginRecord.class);
        String folder = SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/bbmodule/";
        File output = new File(folder + "outputvoice.wav");
        // Registers a one-second duration for the processed output so the fake media player can
        // play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.fromFile(output)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        System.out.println("canRecord: " + record.canRecord());
        record.startRecord("voice.wav", Float.valueOf(System.getProperty("tempo")),
                Float.valueOf(System.getProperty("pitch")), Float.valueOf(System.getProperty("rate")));
        // Polls until the microphone has handed out every sample; the extra 100 ms lets the last
        // block reach the file and the volume.
        while (voice.hasRemaining()) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        System.out.println("recordAveragePower while recording: " + record.recordAveragePower());
        record.stopRecord();
        record.playRecord("voice.wav");
        record.stopPlayRecord();
        System.out.println("microphone: " + length + " samples");
        for (File file : new File[] {new File(folder + "voice.wav"), output}) {
            // Subtracting the 44-byte header and halving gives 16-bit samples, comparable with the
            // microphone count above.
            System.out.println(file + ": " + file.length() + " bytes, "
                    + (file.length() - 44) / 2 + " samples");
        }

        ConnectivityManager manager =
                (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is needed, or the push plugin starts nothing and started below
        // is null.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.plugins.get(PluginJalnorenPush.class).showJalnorenPushAd("example", "Example app",
                System.getProperty("url"), System.getProperty("img"));
        Intent started = shadowOf(main).getNextStartedActivity();
        System.out.println("started: " + started.getComponent().getClassName() + " " + started.getExtras());
    }
}
