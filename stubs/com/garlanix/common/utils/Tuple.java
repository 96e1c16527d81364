// Stand-in for the maker's shared utils library: tuple factory; written from this app's calls.
package com.garlanix.common.utils;

public final class Tuple {
    private Tuple() {
    }

    public static <A, B> Tuple2<A, B> create(A item1, B item2) {
        return new Tuple2<>(item1, item2);
    }

    public static <A, B, C> Tuple3<A, B, C> create(A item1, B item2, C item3) {
        return new Tuple3<>(item1, item2, item3);
    }
}
