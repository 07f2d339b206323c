/*
 * Exercises PluginRecord under Robolectric with a fake microphone that gives one second of a 440
 * Hz tone and then no data. It checks the WAV file a recording leaves, that playback runs at the
 * start tempo and swaps players, and that destroying the activity ends playback and closes a
 * running recording. Further tests cover the error a null argument logs, the mute-listen flag and
 * the AMR duration helper. The count of samples given is shared by the recording thread and the
 * polling test thread.
 */
package com.jalnoren.plugin.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.record.util.RecorderUtil;
import com.jalnoren.utils.SDCardUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PluginRecordTest {

    /**
     * One second at 44100 Hz; as 16-bit mono data that is 88200 bytes.
     */
    private static final int SAMPLES = 44100;

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private PluginRecord record;
    private String folder;
    /** How many samples of the tone the microphone has given. */
    private final AtomicInteger given = new AtomicInteger();

    @Before
    public void setUp() {
        // The microphone plays one second of a 440 Hz tone, then stays silent without giving data
        ShadowAudioRecord.setSourceProvider(audioRecord -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                // Hands out at most what remains of the second; once given reaches SAMPLES, n is 0
                // and every read returns no data.
                int n = Math.min(size, SAMPLES - given.get());
                for (int i = 0; i < n; i++) {
                    // Amplitude 8000 gives a root mean square near 5657; the phase continues from
                    // the samples already given.
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (given.get() + i) / 44100));
                }
                given.addAndGet(n);
                return n;
            }
        });
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        record = main.plugins.get(PluginRecord.class);
        folder = SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/bbmodule/";
    }

    /**
     * Polls up to 500 times, 10 ms apart, about five seconds, then fails the test if the condition
     * still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void recordTone(String name, Float tempo) throws InterruptedException {
        record.startRecord(name, tempo, 0f, 0f);
        // A positive power shows recording has begun before the test waits for the whole tone.
        waitFor(() -> record.recordAveragePower() > 0);
        waitFor(() -> given.get() == SAMPLES);
        record.stopRecord();
    }

    @Test
    public void recordsTheMicrophoneIntoAWavFile() throws Exception {
        assertTrue(record.canRecord());
        record.startRecord("tone.wav", 0f, 0f, 0f);
        // Only tone samples push the power above 1000, since the tone's level is about 5657.
        waitFor(() -> record.recordAveragePower() > 1000);
        // a second start while recording is ignored
        record.startRecord("second.wav", 0f, 0f, 0f);
        waitFor(() -> given.get() == SAMPLES);
        record.stopRecord();

        assertEquals(0f, record.recordAveragePower(), 0f);
        assertFalse(new File(folder + "second.wav").exists());
        File wav = new File(folder + "tone.wav");
        // 44 header bytes plus 2 × 44100 = 88244 bytes; at offset 4 the RIFF size 88236, at 24 the
        // sample rate, at 40 the data size 88200.
        assertEquals(44 + 2 * SAMPLES, wav.length());
        ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(36 + 2 * SAMPLES, header.getInt(4));
        assertEquals(44100, header.getInt(24));
        assertEquals(2 * SAMPLES, header.getInt(40));
    }

    @Test
    public void playsTheRecordingBackAtTheTempoOfStartRecord() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects every player's shadow so the test can follow each one's state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        File output = new File(folder + "outputtempo.wav");
        // Playback is expected from outputtempo.wav, the processed copy, so that file gets a 500
        // ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.fromFile(output)),
                new ShadowMediaPlayer.MediaInfo(500, 0));

        // Tempo 100 raises the tempo by 100 percent, so 44100 samples should shrink to about
        // 22050.
        recordTone("tempo.wav", 100f);
        record.playRecord("tempo.wav");

        // twice the tempo: about half as long
        double ratio = (output.length() - 44) / (2.0 * SAMPLES);
        // Ratio of processed to recorded samples; a 44144-byte output gives (44144 − 44) / 88200 =
        // 0.5.
        assertTrue("ratio " + ratio, ratio > 0.45 && ratio < 0.55);
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // playing again releases the first player
        record.playRecord("tempo.wav");
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        record.stopPlayRecord();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void destroyingTheActivityEndsPlaybackAndRecording() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.fromFile(new File(folder + "outputplayed.wav"))),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        recordTone("played.wav", 0f);
        record.playRecord("played.wav");
        // Resetting the count makes the microphone give a second full tone for the recording that
        // destroy cuts short.
        given.set(0);
        record.startRecord("cut.wav", 0f, 0f, 0f);
        waitFor(() -> given.get() == SAMPLES);

        // Tearing down the activity in lifecycle order should release the player and finish
        // cut.wav, whose header must then hold the full 88200 data bytes.
        controller.pause().stop().destroy();

        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(new File(folder + "cut.wav").toPath()))
                .order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(2 * SAMPLES, header.getInt(40));
    }

    @Test
    public void aFailedCallIsReportedAndRecordsNothing() {
        // A null tempo must make startRecord fail; the expected log line has the shape
        // MessageUtil.error writes, class.method failed and then the parameters as key=value
        // pairs.
        record.startRecord("null.wav", null, 0f, 0f);

        assertFalse(new File(folder + "null.wav").exists());
        assertEquals(0f, record.recordAveragePower(), 0f);
        List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag("jalnoren");
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).msg, errors.get(0).msg.startsWith("PluginRecord.startRecord failed"));
        assertTrue(errors.get(0).msg, errors.get(0).msg.contains("tempo=null"));
    }

    @Test
    public void muteListenIsOnBetweenStartAndStop() {
        assertFalse(record.isMuteListen());
        record.startMuteListen();
        assertTrue(record.isMuteListen());
        record.stopMuteListen();
        assertFalse(record.isMuteListen());
    }

    @Test
    public void amrDurationCountsTwentyMillisecondsAFrame() throws Exception {
        File amr = new File(folder + "three.amr");
        try (FileOutputStream out = new FileOutputStream(amr)) {
            // A 6-byte AMR header and then three frames of 32 bytes each, a header byte plus 31;
            // at 20 ms a frame the expected duration is 60 ms.
            out.write("#!AMR\n".getBytes());
            for (int frame = 0; frame < 3; frame++) {
                out.write(0x3C);
                out.write(new byte[31]);
            }
        }
        assertEquals(60, RecorderUtil.get().getEasyRecordSoundDuration(amr.getPath()));
    }
}
