// Stand-in for the speaker SDK's native bridge (a JNI library): parses music ids. The stand-in reads
// an id's source from its letter prefix (KMZD, XMLY, XM, KK, LOCAL; anything else is Hame) and
// treats ids starting with DY as radio streams; written from this app's calls.
package com.garlanix.music.api;

public final class HMIJni {
    private HMIJni() {
    }

    public static MusicSourceType getMusicSourceType(String id) {
        String s = id == null ? "" : id.toUpperCase(java.util.Locale.US);
        if (s.startsWith("KMZD")) {
            return MusicSourceType.Kmzd;
        } else if (s.startsWith("XMLY")) {
            return MusicSourceType.Ximalaya;
        } else if (s.startsWith("XM")) {
            return MusicSourceType.Xiami;
        } else if (s.startsWith("KK")) {
            return MusicSourceType.Kuke;
        } else if (s.startsWith("LOCAL")) {
            return MusicSourceType.Local;
        }
        return MusicSourceType.Hame;
    }

    public static boolean isRadio(String id) {
        return id != null && id.startsWith("DY");
    }

    public static boolean isStream(String id) {
        return isRadio(id);
    }
}
