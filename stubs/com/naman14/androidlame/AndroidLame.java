// Stand-in for TAndroidLame (a JNI MP3 encoder in reality): no MP3 encoding here. encode() writes the
// 16-bit PCM it is given, little-endian (interleaved when two channels), into the output frames, so the
// recording flow runs and the file holds the raw samples; written from this app's calls.
package com.naman14.androidlame;

public class AndroidLame {
    private final int channels;

    AndroidLame(int channels) {
        this.channels = channels;
    }

    public int encode(short[] left, short[] right, int samples, byte[] out) {
        int n = 0;
        for (int i = 0; i < samples; i++) {
            n = put(out, n, left[i]);
            if (channels == 2) {
                n = put(out, n, right[i]);
            }
        }
        return n;
    }

    private static int put(byte[] out, int n, short s) {
        out[n] = (byte) s;
        out[n + 1] = (byte) (s >> 8);
        return n + 2;
    }

    /** Nothing is held back between frames, so there is nothing left to write. */
    public int flush(byte[] out) {
        return 0;
    }

    public void close() {
    }
}
