// Stand-in for the maker's shared utils library: tolerant colour parsing; written from this app's calls.
package com.garlanix.common.utils;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static int parseColor(String color, int defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }
}
