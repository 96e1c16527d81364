package com.evlador.music.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class TextHelper {

    private static final Random RANDOM = new Random();

    /**
     * Play or read counts as shown in lists: below ten thousand the number itself, then one
     * decimal in 万 or 亿, e.g. 12345 gives "1.2万".
     */
    public static String formatPlayCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000) {
            return String.format(Locale.CHINA, "%.1f万", count / 10000f);
        }
        return String.format(Locale.CHINA, "%.1f亿", count / 100000000f);
    }

    /**
     * Milliseconds as mm:ss, or hh:mm:ss from one hour on.
     */
    public static String formatDuration(long milliSecond) {
        return TimeUtils.formatDuration(milliSecond);
    }

    /**
     * MD5 of the UTF-8 text as 32 upper-case hex digits.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Compares dotted version names part by part as numbers: 1 when first is newer, -1 when it is
     * older, 0 when they are equal ("1.2" equals "1.2.0").
     */
    public static int compareVersions(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseInt(a[i]) : 0;
            int y = i < b.length ? parseInt(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parseInt(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * True when the text is made only of ASCII letters and digits.
     */
    public static boolean isAlphanumericCode(String text) {
        return text != null && text.matches("[A-Za-z0-9]+");
    }

    public static String pickRandom(String[] texts) {
        return texts[RANDOM.nextInt(texts.length)];
    }

    /**
     * The file name without its extension, e.g. "song.mp3" gives "song"; text without a dot is
     * returned as is.
     */
    public static String stripExtension(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Replaces the field's filters with one that refuses emoji and tells the user so.
     */
    public static void setEmojiFilter(EditText editText, Context context) {
        editText.setFilters(new InputFilter[]{new EmojiFilter(context)});
    }

    /**
     * Adds the emoji filter to the field's own filters (such as its maxLength).
     */
    public static void setupEditText(EditText editText, Context context) {
        InputFilter[] filters = editText.getFilters();
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = new EmojiFilter(context);
        editText.setFilters(all);
    }

    private static class EmojiFilter implements InputFilter {
        private final Context context;

        EmojiFilter(Context context) {
            this.context = context;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
                    return "";
                }
            }
            return null;
        }
    }
}
