// Stand-in for the maker's shared utils library: resource ids of a typed array; written from this app's calls.
package com.garlanix.common.utils;

import android.content.Context;
import android.content.res.TypedArray;

public final class ResourceArrayUtils {
    private ResourceArrayUtils() {
    }

    public static int[] getIdArray(Context context, int arrayResId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayResId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }
}
