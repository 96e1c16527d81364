package com.evlador.music.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid for lists placed inside a scrolling page: it does not scroll by itself, so the page
 * scrolls as a whole.
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
