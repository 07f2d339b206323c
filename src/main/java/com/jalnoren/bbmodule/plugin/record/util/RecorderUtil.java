/*
 * Drives recording, playback and mute-listen state through a single lazily created instance,
 * keeping cross-call state in static Const fields. init stores the activity, loads the native
 * libraries and settles the working folder. canRecord may leave a MediaRecorder probe running,
 * which startRecord stops before recording through ExtAudioRecorder and saving the file path,
 * tempo, pitch and rate in Const. playRecord feeds that last recording through
 * AndroidJNI.soundStretch into a new file and plays it with MediaPlayer. init must precede the
 * other calls, and startRecord must precede playRecord.
 */
package com.jalnoren.bbmodule.plugin.record.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.widget.Toast;

import com.jalnoren.bbmodule.plugin.record.third.AndroidJNI;
import com.jalnoren.bbmodule.plugin.record.third.Const;
import com.jalnoren.bbmodule.plugin.record.third.ExtAudioRecorder;
import com.jalnoren.bbmodule.utils.SDCardUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录音
 */
public class RecorderUtil {

    /**
     * Set by init; canRecord shows its toast through it and playRecord uses it as the MediaPlayer
     * context.
     */
    private Activity      activity;
    /**
     * Ends with a slash, so startRecord and playRecord append a bare file name to it.
     */
    private String        folderPath;
    /**
     * Static and set true only by a successful canRecord; nothing in this class clears it, so
     * later checks skip the probe.
     */
    private static boolean isDeviceRecording = false;

    /**
     * Created only by canRecord; startRecord and onDestory stop and release it and set it to null.
     */
    private MediaRecorder  recorder;               // 录音对象
    private MediaPlayer    mediaPlayer;            // 播放器
    /**
     * Replaced on each startRecord; stopRecord releases it but leaves the reference in place.
     */
    private ExtAudioRecorder extAudioRecorder;    // 扩展录音对象（用于各种jni变音)

    private RecorderUtil() {
    }

    public static synchronized RecorderUtil getInstance() {
        return RecorderUtilHolder.INSTANCE;
    }

    private static class RecorderUtilHolder {
        private static final RecorderUtil INSTANCE = new RecorderUtil();
    }

    /**
     * 初始化录音
     *
     * @param activity 当前 Activity
     */
    public void init(Activity activity) {
        this.activity = activity;

        // A library that cannot load throws UnsatisfiedLinkError, which is an Error and not an
        // Exception.
        System.loadLibrary("soundtouch");
        System.loadLibrary("soundstretch");

        String tempDir = SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/bbmodule/";
        if (!SDCardUtil.checkDirExist(tempDir)) {
            SDCardUtil.createDir2SDCard(tempDir);
        }
        folderPath = tempDir;
    }

    /**
     * PluginRecord forwards its resume and pause here; both hooks are empty.
     */
    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * 释放录音对象
     */
    public void onDestory() {
        // The probe recorder, a running recording and the player are all released here.
        if (recorder != null) {
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        // Both check their own state, so they do nothing when no recording or playback is active.
        stopRecord();
        stopPlayRecord();
    }

    /**
     * 检测设备是否可以录音
     *
     * @return 是否支持录音
     */
    public boolean canRecord() {
        // After one success, later calls return true without testing again. The test recorder
        // keeps running until startRecord stops it; a failed one is released at once.
        if (!isDeviceRecording) {
            try {
                recorder = new MediaRecorder(); // 创建录音对象
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置声音来源
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 保存声音格式

                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                // 此文件用作检测设备是否可以录音
                recorder.setOutputFile(SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/bb.amr");

                // prepare must come before start; if either throws, the catch releases the probe
                // and shows the toast.
                recorder.prepare();
                recorder.start(); // 开始录音

                isDeviceRecording = true;
            } catch (Exception e) {
                e.printStackTrace();
                recorder.release();
                recorder = null;
                // Toast needs the UI thread; runOnUiThread makes this work from whichever thread
                // canRecord runs on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "The device is not recording!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        return isDeviceRecording;
    }

    /***************************************** 录音 ***********************************************/

    /**
     * 开始录音
     *
     * @param path  录音文件保存路径
     * @param tempo 演奏速度
     * @param pitch 音阶
     * @param rate  播放速度
     */
    public void startRecord(String path, float tempo, float pitch, float rate) {
        // While a recording runs, a second call is ignored together with its new parameters.
        if (!Const.isRecording) { // 没有正在录音
            Const.tempo = tempo;
            Const.pitch = pitch;
            Const.rate = rate;
            // Example: path take1 gives folderPath followed by take1; playRecord later reads this
            // field.
            Const.filePath = folderPath + path;

            //*->录音控制
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
            extAudioRecorder = ExtAudioRecorder.getInstanse(false);
            extAudioRecorder.setOutputFile(Const.filePath);
            extAudioRecorder.prepare();
            extAudioRecorder.start();
            // Set only after start returns; if prepare or start throws, the flag stays false and
            // the exception goes to the caller.
            Const.isRecording = true;
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        if (Const.isRecording) { // 正在录音
            if (extAudioRecorder != null) {
                //*->停止录音
                extAudioRecorder.stop();
                extAudioRecorder.release();
                Const.isRecording = false;
                // Resetting volume makes recordAveragePower return 0 once recording stops.
                Const.volume = 0;
            }
        }
    }

    /**
     * 播放录音文件
     *
     * @param path 文件路径
     */
    public void playRecord(String path) {
        try {
            System.out.println("================");
            System.out.println("\u64ad\u653e\u5f55\u97f3\u6587\u4ef6");
            System.out.println("================");
            // Example: path x gives folderPath followed by outputx, a file beside the recording.
            String newPath = folderPath + "output" + path;

            // Reads the file and parameters saved by the last startRecord, not the path argument,
            // and writes the result to newPath.
            AndroidJNI.soundStretch.process(Const.filePath, newPath, Const.tempo, Const.pitch, Const.rate);
            File pcm = new File(newPath);
            Uri fileUri = Uri.fromFile(pcm);

            stopPlayRecord();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(activity, fileUri);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            System.out.println("================");
            System.out.println("\u64ad\u653e\u5f55\u97f3\u6587\u4ef6\u5f02\u5e38");
            System.out.println("================");
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 停止播放录音文件
     */
    public void stopPlayRecord() {
        try {
            // A player that has finished by itself is only released.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    System.out.println("================");
                    System.out.println("\u505c\u6b62\u6b63\u5728\u64ad\u653e\u5f55\u97f3\u6587\u4ef6\u7684\u58f0\u97f3");
                    System.out.println("================");

                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            System.out.println("================");
            System.out.println("\u505c\u6b62\u64ad\u653e\u5f55\u97f3\u6587\u4ef6\u5f02\u5e38");
            System.out.println("================");
            e.printStackTrace();
        }
    }

    /**
     * 获得easy录音的录音长度（AMR格式）
     *
     * @param path 录音文件路径
     * @return 录音长度
     * @throws IOException IO Exception
     */
    public long getEasyRecordSoundDuration(String path) throws IOException {
        long duration = 0;
        File file = new File(path);
        // 各帧类型对应的帧数据长度
        int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

        RandomAccessFile randomAccessFile = null;
        try {
            // A missing file throws FileNotFoundException. With length 0, pos 6 exceeds length,
            // so the loop is skipped and 0 is returned.
            randomAccessFile = new RandomAccessFile(file, "r");
            // amr文件长度
            long length = file.length();
            // 跳过6个字节的文件头
            int pos = 6;
            // 分离出来的标志
            int packedPos;
            // 计数
            int frameCount = 0;
            // One-byte buffer for the header byte at the start of each frame.
            byte[] datas = new byte[1];
            while (pos < length) {
                randomAccessFile.seek(pos);
                if (randomAccessFile.read(datas, 0, 1) != 1) {
                    // After a short read, duration takes a size-based estimate, and the frame time
                    // counted so far is still added after the break.
                    duration = length > 0 ? ((length - 6) / 650) : 0;
                    break;
                }
                // 取flag，flag右移3位有效数字为真实flag
                packedPos = (datas[0] >> 3) & 0x0F;
                // The added 1 covers the header byte; indices 9 to 15 give 0, so such a frame
                // advances one byte.
                pos += packedSize[packedPos]+1;
                frameCount++;
            }
            // Frames are 20 ms each. Example: a 6-byte header followed by 50 frames of 32 bytes
            // gives length 1606. The walk ends at pos 1606, so duration = 50 * 20 = 1000. A last
            // frame that overruns the length still counts.
            duration += frameCount * 20;
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        return duration;
    }

    /**
     * 录音时获取音量
     *
     * @return 音量
     */
    public static float recordAveragePower() {
        // Static and read as is; this class only resets the value, in stopRecord.
        return Const.volume;
    }

    /***************************************** 静音测评 ****************************************************/
    /**
     * 开始静音侦听
     */
    public void startMuteListen() {
        // Only sets the shared flag that isMuteListen reads and stopMuteListen clears.
        Const.startMuteListen = true;
    }

    /**
     * 返回是否处于静音侦听状态
     */
    public boolean isMuteListen() {
        return Const.startMuteListen;
    }

    /**
     * 只响应麦克音量大小
     */
    public void onlyMicVolumeListen() {
    }

    /**
     * 结束静音侦听
     */
    public void stopMuteListen() {
        Const.startMuteListen = false;
    }
}
