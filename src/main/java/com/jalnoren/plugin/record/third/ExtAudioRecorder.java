/*
 * Records the microphone into a WAV file as 16-bit mono PCM at 44.1 kHz. Callers go
 * getInstanse(false), setOutputFile, prepare, start, stop, release in that order. prepare writes a
 * placeholder header, start spawns a thread that appends samples and publishes each block's
 * loudness to Const.volume, and stop waits for that thread before rewriting the header with the
 * real sizes.
 */
package com.jalnoren.plugin.record.third;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 录音到 WAV 文件：16 位单声道 PCM，录音时更新 Const.volume
 */
public class ExtAudioRecorder {

    private static final int SAMPLE_RATE = 44100;
    private static final int HEADER_SIZE = 44;

    private AudioRecord audioRecord;
    private String filePath;
    private RandomAccessFile file;
    private Thread thread;
    /**
     * Volatile so the recording thread sees stop() clear it without locking.
     */
    private volatile boolean recording;

    /**
     * Only the uncompressed recorder (false) is used, and only it is here.
     */
    public static ExtAudioRecorder getInstanse(boolean recordingCompressed) {
        if (recordingCompressed) {
            throw new UnsupportedOperationException("compressed recording");
        }
        return new ExtAudioRecorder();
    }

    public void setOutputFile(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Opens the microphone and the output file, and writes a header whose sizes stop() sets.
     */
    public void prepare() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try {
            file = new RandomAccessFile(filePath, "rw");
            // Truncates any earlier recording at this path, so the length stop() measures counts
            // only this session.
            file.setLength(0);
            file.write(header(0));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + filePath, e);
        }
    }

    public void start() {
        audioRecord.startRecording();
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "ExtAudioRecorder");
        thread.start();
    }

    private void record() {
        // A tenth of a second per read: 4410 samples, packed into 8820 little-endian bytes.
        short[] samples = new short[SAMPLE_RATE / 10];
        ByteBuffer bytes = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        try {
            while (recording) {
                int read = audioRecord.read(samples, 0, samples.length);
                if (read <= 0) {
                    continue;
                }
                bytes.clear();
                double sum = 0;
                for (int i = 0; i < read; i++) {
                    bytes.putShort(samples[i]);
                    sum += (double) samples[i] * samples[i];
                }
                file.write(bytes.array(), 0, read * 2);
                // Root mean square of the block; a sine of amplitude 8000 gives about 8000/√2 ≈
                // 5657.
                Const.volume = (float) Math.sqrt(sum / read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the recording and sets the sizes in the WAV header.
     */
    public void stop() {
        recording = false;
        try {
            // Joining first ensures the last block is on disk before the length is taken and the
            // header overwritten.
            thread.join();
            audioRecord.stop();
            // Everything past the 44-byte header is sample data; one second is 88200 bytes.
            int dataSize = (int) file.length() - HEADER_SIZE;
            file.seek(0);
            file.write(header(dataSize));
            file.close();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("cannot finish " + filePath, e);
        }
    }

    public void release() {
        audioRecord.release();
    }

    private static byte[] header(int dataSize) {
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts the file after its first 8 bytes, 36 header bytes plus the data;
        // one second gives 88236.
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1);
        // Byte rate is 44100 × 2 = 88200 for one two-byte channel, and block align is 2 bytes at
        // 16 bits.
        header.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes()).putInt(dataSize);
        return header.array();
    }
}
