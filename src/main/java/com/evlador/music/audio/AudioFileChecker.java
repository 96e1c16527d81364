package com.evlador.music.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AudioFileChecker {

    /**
     * True when the file starts like an MP3 (ID3 tag or MPEG frame sync), WAV, OGG, FLAC or MP4/M4A
     * file. Downloaded music has no extension, so the content is checked, not the name.
     */
    public static boolean isAudioFile(String path) {
        if (!isValid(path)) {
            return false;
        }
        byte[] head = new byte[12];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) < head.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        String tag = new String(head, 0, 4, StandardCharsets.ISO_8859_1);
        return tag.startsWith("ID3") || ((head[0] & 0xFF) == 0xFF && (head[1] & 0xE0) == 0xE0)
                || tag.equals("RIFF") || tag.equals("OggS") || tag.equals("fLaC")
                || new String(head, 4, 4, StandardCharsets.ISO_8859_1).equals("ftyp");
    }

    /**
     * True when the path names an existing, non-empty file.
     */
    public static boolean isValid(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public static void delete(String path) {
        new File(path).delete();
    }
}
