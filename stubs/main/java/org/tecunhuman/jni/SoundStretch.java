/*
 * Stand-in for the SoundTouch JNI wrapper org.tecunhuman.jni.SoundStretch, whose native library
 * is not here. It hands the work to Debian's soundstretch program (package soundstretch).
 */
package org.tecunhuman.jni;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SoundStretch {

    /**
     * Writes the WAV file in to out with the tempo and rate changed by the given percents and the
     * pitch by the given semitones (0 leaves each unchanged). Throws when soundstretch fails.
     */
    public void process(String in, String out, float tempo, float pitch, float rate)
            throws IOException, InterruptedException {
        Process process = new ProcessBuilder("soundstretch", in, out, "-tempo=" + tempo,
                "-pitch=" + pitch, "-rate=" + rate).redirectErrorStream(true).start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (InputStream stream = process.getInputStream()) {
            stream.transferTo(output);
        }
        if (process.waitFor() != 0) {
            throw new IOException("soundstretch failed: " + output);
        }
    }
}
