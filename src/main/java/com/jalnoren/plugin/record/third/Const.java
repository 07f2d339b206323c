/*
 * Holds static state shared across calls: the recording flag, current volume, mute-listen flag,
 * and the tempo, pitch, rate and file path of the last startRecord.
 */
package com.jalnoren.plugin.record.third;

public class Const {

    // 是否正在录音
    public static boolean isRecording    = false;
    // 音量
    public static float   volume          = 0f;
    public static float   decibel         = 0f;

    // 是否启动静音侦听
    public static boolean startMuteListen = false;

    // 各种参数
    public static float tempo = 0f; // 演奏速度
    public static float pitch = 0f; // 音阶
    public static float rate = 0f; // 播放速度


    // 文件路径
    public static String filePath = "";
}
