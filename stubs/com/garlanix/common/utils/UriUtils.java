// Stand-in for the maker's shared utils library: android.resource URIs; written from this app's calls.
package com.garlanix.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public final class UriUtils {
    private UriUtils() {
    }

    public static Uri getUriByResId(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }
}
