// Stand-in for the mp3recorder library's MP3Recorder: a microphone. start() reads 16-bit mono PCM through
// android.media.AudioRecord on a thread and writes it to the given file as it comes (raw PCM, not MP3-encoded);
// getRealVolume() is the RMS of the last samples read; stop() ends the thread and closes the file.
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    private static final int SAMPLE_RATE = 44100;

    private final File file;
    private volatile boolean recording;
    private volatile int realVolume;
    private Thread thread;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IOException("microphone not available");
        }
        final FileOutputStream out = new FileOutputStream(file);
        final short[] samples = new short[size / 2];
        record.startRecording();
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = new byte[samples.length * 2];
                long begin = System.currentTimeMillis(), total = 0;
                try {
                    while (recording) {
                        int n = record.read(samples, 0, samples.length);
                        if (n < 0) {
                            break;
                        }
                        if (n == 0) {
                            Thread.sleep(10);
                            continue;
                        }
                        long sum = 0;
                        for (int i = 0; i < n; i++) {
                            sum += samples[i] * samples[i];
                            bytes[2 * i] = (byte) samples[i];
                            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                        }
                        realVolume = (int) Math.sqrt(sum / (double) n);
                        out.write(bytes, 0, 2 * n);
                        // Real time at most, even when the source returns at once.
                        total += n;
                        long ahead = begin + total * 1000 / SAMPLE_RATE - System.currentTimeMillis();
                        if (ahead > 0) {
                            Thread.sleep(ahead);
                        }
                    }
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    record.stop();
                    record.release();
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "MP3Recorder");
        thread.start();
    }

    /** Ends recording; when it returns the file is complete and closed. */
    public void stop() {
        recording = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    public int getRealVolume() {
        return realVolume;
    }
}
