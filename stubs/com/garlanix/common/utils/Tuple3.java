// Stand-in for the maker's shared utils library: a triple; written from this app's calls.
package com.garlanix.common.utils;

public class Tuple3<A, B, C> extends Tuple2<A, B> {
    private final C mItem3;

    public Tuple3(A item1, B item2, C item3) {
        super(item1, item2);
        mItem3 = item3;
    }

    public C getItem3() {
        return mItem3;
    }
}
