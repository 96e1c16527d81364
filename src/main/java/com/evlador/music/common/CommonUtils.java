package com.evlador.music.common;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CommonUtils {

    /**
     * Name of the running process, read from /proc/self/cmdline; null when it can't be read.
     */
    public static String getProcessName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
            String line = reader.readLine();
            if (line == null) {
                return null;
            }
            int end = line.indexOf('\0');
            return end < 0 ? line : line.substring(0, end);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Turns the first len 16-bit samples into 2 * len bytes, little-endian unless bigEndian.
     */
    public static byte[] shortsToBytes(short[] samples, int len, boolean bigEndian) {
        byte[] bytes = new byte[len * 2];
        for (int i = 0; i < len; i++) {
            byte low = (byte) samples[i];
            byte high = (byte) (samples[i] >> 8);
            bytes[2 * i] = bigEndian ? high : low;
            bytes[2 * i + 1] = bigEndian ? low : high;
        }
        return bytes;
    }
}
