// Stand-in for the maker's shared utils library: screen metrics; written from this app's calls.
package com.garlanix.common.utils;

import android.content.Context;

public final class UiUtils {
    private UiUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
