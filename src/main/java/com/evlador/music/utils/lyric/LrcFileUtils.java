package com.evlador.music.utils.lyric;

import com.evlador.music.app.StoragePaths;
import com.evlador.music.utils.TextHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lyric files are cached in StoragePaths.lrcCacheDir under a name made from their URL.
 */
public class LrcFileUtils {

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    /**
     * The cache file name of a lyric URL, relative to StoragePaths.lrcCacheDir.
     */
    public static String getLrcPath(String lrcUrl) {
        return TextHelper.md5(lrcUrl).toLowerCase() + ".lrc";
    }

    public static boolean isLrcExists(String lrcUrl) {
        return new File(StoragePaths.lrcCacheDir + getLrcPath(lrcUrl)).isFile();
    }

    /**
     * The cached lyric text, or "" when there is none.
     */
    public static String readLrc(String lrcUrl) {
        try (InputStream in = new FileInputStream(StoragePaths.lrcCacheDir + getLrcPath(lrcUrl))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static List<LrcView.Line> parseLrc(String lrcUrl) {
        return parse(readLrc(lrcUrl));
    }

    /**
     * Reads "[mm:ss.xx]text" lines (several time tags may share one text) into lines sorted by
     * time; lines without a time tag, such as [ti:...], are skipped.
     */
    static List<LrcView.Line> parse(String text) {
        List<LrcView.Line> lines = new ArrayList<>();
        for (String row : text.split("\\r?\\n")) {
            Matcher matcher = TIME_TAG.matcher(row);
            int textStart = 0;
            List<Long> times = new ArrayList<>();
            while (matcher.find() && matcher.start() == textStart) {
                String fraction = matcher.group(3) == null ? "0" : matcher.group(3);
                long millis = Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
                times.add(Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000 + millis);
                textStart = matcher.end();
            }
            String content = row.substring(textStart).trim();
            for (Long time : times) {
                lines.add(new LrcView.Line(time, content));
            }
        }
        Collections.sort(lines);
        return lines;
    }
}
