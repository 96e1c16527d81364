package com.garlanix.music.inland.audio.listener;

import android.view.View;

/** A tap on a list row; the row view carries its item as tag. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
