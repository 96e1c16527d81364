// Stand-in for the maker's shared utils library: enums in parcels, by name; written from this app's calls.
package com.garlanix.common.utils;

import android.os.Parcel;

public final class ParcelableUtils {
    private ParcelableUtils() {
    }

    public static void writeEnum(Parcel dest, Enum<?> value) {
        dest.writeString(value == null ? null : value.name());
    }

    public static <E extends Enum<E>> E readEnum(Parcel in, Class<E> type) {
        String name = in.readString();
        return name == null ? null : Enum.valueOf(type, name);
    }
}
