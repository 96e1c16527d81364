package com.garlanix.music.common.controller.base;

import android.os.Bundle;

import com.garlanix.music.common.model.RefreshDirection;

/**
 * A SimpleRecyclerFragment that loads its first page itself, once: a view made again (as a pager
 * page is) shows the rows already held.
 */
public class SimpleRecyclerStateFragment<T> extends SimpleRecyclerFragment<T> {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getAdapter().getItemCount() == 0) {
            doRefreshData(RefreshDirection.New);
        }
    }
}
