/*
 * Holds one shared SoundStretch instance, which RecorderUtil.playRecord processes recordings with.
 */
package com.jalnoren.plugin.record.third;

import org.tecunhuman.jni.SoundStretch;

public class AndroidJNI {

    public static final SoundStretch soundStretch = new SoundStretch();
}
