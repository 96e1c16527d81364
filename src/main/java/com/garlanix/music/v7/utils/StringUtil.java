package com.garlanix.music.v7.utils;

import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.v7.bean.MusicFrom;

/** Text and id helpers. */
public final class StringUtil {
    private StringUtil() {
    }

    /** The MusicFrom code of a track id, or 0 for a catalogue that is none of them. */
    public static int getMusicFromById(String id) {
        MusicSourceType type = HMIJni.getMusicSourceType(id);
        if (type == MusicSourceType.Hame) {
            return MusicFrom.HAME.getFrom();
        } else if (type == MusicSourceType.Xiami) {
            return MusicFrom.XIAMI.getFrom();
        } else if (type == MusicSourceType.Ximalaya) {
            return MusicFrom.XIMALAYA.getFrom();
        }
        return 0;
    }

    /** Whether the text holds CJK ideographs (written without spaces between words). */
    public static boolean isUnicode(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeBlock.of(text.charAt(i)) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                return true;
            }
        }
        return false;
    }
}
