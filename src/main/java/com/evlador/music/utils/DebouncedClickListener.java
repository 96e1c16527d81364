/*
 * Click listener that calls onDebouncedClick only when more than 1000 ms have passed since the
 * previous click.
 */
package com.evlador.music.utils;

import android.view.View;

import java.util.Calendar;

/**
 * 防抖点击监听：距上次点击超过1秒时才触发回调
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > 1000) {
            onDebouncedClick(v);
        }
        // The time is updated even for suppressed clicks, so clicks every 500 ms trigger only the
        // first one.
        lastClickTime = currentTime;
    }

    public abstract void onDebouncedClick(View v);
}
