package com.garlanix.music.inland.audio.listener;

import android.view.View;

/** A tap on a list row or on its operation icon; both views carry the row's item as tag. */
public interface OnOperationItemClickListener {
    void onItemClick(View view, int position);

    void onItemOperationClick(View view);
}
