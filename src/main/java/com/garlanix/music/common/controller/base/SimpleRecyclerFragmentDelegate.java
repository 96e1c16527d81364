package com.garlanix.music.common.controller.base;

import android.support.v7.widget.RecyclerView;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.RefreshDirection;

import java.util.List;

import rx.Observable;

/** What a SimpleRecyclerFragment lists and how it loads a page. */
public interface SimpleRecyclerFragmentDelegate<T> {
    boolean hasToolbar();

    boolean isGridRecycle();

    /** Whether scrolling to the end loads the next (Old) page. */
    boolean enableRefreshMore();

    BaseRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> onCreateAdapter();

    Observable<List<T>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> adapter);
}
