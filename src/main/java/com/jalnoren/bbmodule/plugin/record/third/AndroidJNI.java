/*
 * Holds the shared SoundStretch that playRecord runs recordings through.
 */
package com.jalnoren.bbmodule.plugin.record.third;

import org.tecunhuman.jni.SoundStretch;

/**
 * JNI 变音接口
 */
public class AndroidJNI {

    public static final SoundStretch soundStretch = new SoundStretch();

}
