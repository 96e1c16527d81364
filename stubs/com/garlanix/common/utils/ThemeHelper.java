// Stand-in for the maker's shared utils library: theme attribute lookups; written from this app's calls.
package com.garlanix.common.utils;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeHelper {
    private ThemeHelper() {
    }

    public static int getResourcedId(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    public static String getString(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return "";
        }
        return value.string != null ? value.string.toString() : context.getString(value.resourceId);
    }
}
