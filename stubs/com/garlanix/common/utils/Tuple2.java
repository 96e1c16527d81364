// Stand-in for the maker's shared utils library: a pair; written from this app's calls.
package com.garlanix.common.utils;

public class Tuple2<A, B> {
    private final A mItem1;
    private final B mItem2;

    public Tuple2(A item1, B item2) {
        mItem1 = item1;
        mItem2 = item2;
    }

    public A getItem1() {
        return mItem1;
    }

    public B getItem2() {
        return mItem2;
    }
}
