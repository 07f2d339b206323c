/*
 * Records microphone audio into files under a folder on the SD path, replays them after
 * SoundStretch processing, and exposes the current recording level. One lazily created instance is
 * shared, and init must run first to store the activity, load the native libraries and create the
 * folder. canRecord leaves a MediaRecorder probe open, which startRecord stops before
 * ExtAudioRecorder records with tempo, pitch and rate saved in Const. playRecord reads those Const
 * values and Const.filePath, so it always processes the last started recording; its own path only
 * names the output. Recording state, volume and the mute flag live in static Const fields.
 */
package com.jalnoren.plugin.record.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.widget.Toast;

import com.jalnoren.plugin.record.third.AndroidJNI;
import com.jalnoren.plugin.record.third.Const;
import com.jalnoren.plugin.record.third.ExtAudioRecorder;
import com.jalnoren.utils.SDCardUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录音工具类
 *
 */
public class RecorderUtil {

    private static class RecorderUtilHolder {

        /**
         * The holder class is initialised on the first get(), so the single instance is created
         * lazily, and class initialisation makes that creation thread-safe.
         */
        private static final RecorderUtil INSTANCE = new RecorderUtil();
    }

    /**
     * 录音
     */
    private MediaRecorder recorder;

    /**
     * 文件夹路径
     */
    private String folderPath;

    /**
     * 能力判断标记
     */
    private static boolean isDeviceRecording;

    private MediaPlayer mediaPlayer;
    /**
     * Set by init; used as the toast context in canRecord and as the MediaPlayer data-source
     * context in playRecord.
     */
    private Activity activity;

    /**
     * Replaced on each startRecord; stopRecord releases it but leaves the reference set.
     */
    private ExtAudioRecorder extAudioRecorder;

    private RecorderUtil() {
    }

    /**
     * 获取实例
     */
    public static RecorderUtil get() {
        return RecorderUtilHolder.INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;

        // SoundTouch SoundStretch
        System.loadLibrary("soundtouch");
        System.loadLibrary("soundstretch");

        // The folder path ends with "/", so startRecord turns path "a.wav" into folderPath +
        // "a.wav", and playRecord("a.wav") writes folderPath + "outputa.wav".
        String jalnorenTempDir = SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/bbmodule/";
        if (!SDCardUtil.checkDirExist(jalnorenTempDir)) {
            SDCardUtil.createDir2SDCard(jalnorenTempDir);
        }
        this.folderPath = jalnorenTempDir;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestory() {
        // This is the canRecord probe when startRecord never ran; stop() comes before reset() and
        // release().
        if (recorder != null) {
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        // Each of these checks its own state first, so onDestory can run with nothing recording or
        // playing.
        stopRecord();
        stopPlayRecord();
    }

    /**
     * @Description: 判断录音功能是否不可用 认为麦克风可用 否则，设备不支持录音，弹出提示告知用户
     */
    public boolean canRecord() {
        // The probe runs only until it succeeds once. The static flag then stays true, so later
        // calls return true without touching the microphone. The probe recorder keeps running
        // until startRecord stops it. On failure the probe is released, a toast is posted to the
        // UI thread, false is returned, and the next call tries again.
        if (!isDeviceRecording) {
            try {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/bb.amr");
                recorder.prepare();
                recorder.start();
                // Set only after start() succeeds, so a failing prepare() or start() leaves the
                // flag false and the next call probes again.
                isDeviceRecording = true;
            } catch (Exception e) {
                e.printStackTrace();
                recorder.release();
                recorder = null;
                // The toast goes through runOnUiThread so canRecord can be called off the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,
                                "The device is not recording!", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        }
        return isDeviceRecording;
    }

    /**
     * 录音开始
     */
    public void startRecord(String path, float tempo, float pitch,
            float rate) {

        // A second call while recording is ignored, including its new path and parameters.
        if (!Const.isRecording) {
            Const.tempo = tempo;
            Const.pitch = pitch;
            Const.rate = rate;
            Const.filePath = folderPath + path;
            // Frees the microphone held by the probe before ExtAudioRecorder starts;
            // isDeviceRecording stays true.
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
            extAudioRecorder = ExtAudioRecorder.getInstanse(false);
            extAudioRecorder.setOutputFile(Const.filePath);

            extAudioRecorder.prepare();
            extAudioRecorder.start();
            // Set only after start(); if prepare() or start() throws, the flag stays false, but
            // Const already holds the new parameters and file path.
            Const.isRecording = true;
        }

    }

    /**
     * 录音结束
     */
    public void stopRecord() {
        if (Const.isRecording) {
            if (extAudioRecorder != null) {
                extAudioRecorder.stop();
                extAudioRecorder.release();
                Const.isRecording = false;
                // Resetting volume makes recordAveragePower return 0 once recording has stopped.
                Const.volume = 0;
            }
        }
    }

    /**
     * 播放录音文件
     */
    public void playRecord(String path) {
        try {
            System.out.println("================");
            System.out.println("播放录音文件");
            System.out.println("================");
            String outputRecord = folderPath + "output" + path;
            // Processing runs synchronously on the calling thread before playback and always reads
            // Const.filePath, not path.
            AndroidJNI.soundStretch.process(Const.filePath, outputRecord, Const.tempo, Const.pitch,
                    Const.rate);
            File sound = new File(outputRecord);
            Uri soundUri = Uri.fromFile(sound);
            // Releases any previous player first, so at most one player exists at a time.
            stopPlayRecord();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(activity, soundUri);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // The caller always gets a RuntimeException, with the original cause attached.
            throw new RuntimeException(e);
        }
    }

    /**
     * 停止播放录音文件
     */
    public void stopPlayRecord() {
        try {
            // A player that is playing is stopped; any player is released.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    System.out.println("================");
                    System.out.println("停止正在播放录音文件的声音");
                    System.out.println("================");
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            System.out.println("================");
            System.out.println("停止播放录音文件异常");
            System.out.println("================");
            e.printStackTrace();
        }
    }

    /**
     * 根据录音文件，获取录音时长
     */
    public long getEasyRecordSoundDuration(String path) throws IOException {
        // The walk starts at offset 6. The first byte of each frame supplies an index into
        // packedSize, and the next frame starts entry + 1 bytes later. The walk stops once pos
        // reaches the file length.
        long duration = 0;
        File file = new File(path);
        int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            long length = file.length();
            int pos = 6;
            int frameCount = 0;
            int packedPos;
            byte[] datas = new byte[1];
            while (pos < length) {
                randomAccessFile.seek(pos);
                if (randomAccessFile.read(datas, 0, 1) != 1) {
                    // A failed read sets a length-based estimate, and the frames already counted
                    // are still added to it below.
                    duration = length > 0 ? ((length - 6) / 650) : 0;
                    break;
                }
                // Example: byte 0x3C gives (0x3C >> 3) & 0x0F = 7, packedSize[7] = 31, so pos
                // advances 32. A negative byte such as 0xFC gives index 15 and advances 1; the
                // mask keeps the index within the 16 entries.
                packedPos = (datas[0] >> 3) & 0x0F;
                pos += packedSize[packedPos] + 1;
                frameCount++;
            }

            // Each frame adds 20, so 50 frames add 1000.
            duration += frameCount * 20;
        } finally {
            if (randomAccessFile != null) {
                // The file is closed even when seek or read throws.
                randomAccessFile.close();
            }
        }
        return duration;
    }

    public static float recordAveragePower() {
        return Const.volume;
    }

    /**
     * 开始混音
     */
    public void startMuteListen() {
        // Only sets the shared flag; nothing here changes the recorder itself.
        Const.startMuteListen = true;
    }

    /**
     * 是否开启了混音
     */
    public boolean isMuteListen() {
        return Const.startMuteListen;
    }

    /**
     * 仅麦克风录音
     */
    public void onlyMicVolumeListen() {
    }

    /**
     * 停止混音
     */
    public void stopMuteListen() {
        Const.startMuteListen = false;
    }
}
