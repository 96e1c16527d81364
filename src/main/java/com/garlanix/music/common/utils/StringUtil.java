package com.garlanix.music.common.utils;

/** Text clean-up for what users type. */
public final class StringUtil {
    private StringUtil() {
    }

    /** The text without emoji: characters outside the basic plane, symbols and their modifiers. */
    public static String filterEmoString(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            int type = Character.getType(codePoint);
            boolean emoji = codePoint > 0xFFFF || type == Character.OTHER_SYMBOL || type == Character.SURROGATE
                    || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) || codePoint == 0x200D;
            if (!emoji) {
                builder.appendCodePoint(codePoint);
            }
        }
        return builder.toString();
    }
}
