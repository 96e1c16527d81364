/*
 * Touch listener that counts ACTION_DOWN events and calls the callback when two of them arrive
 * less than tapIntervalMs apart. It keeps the tap count and the first tap's time between events.
 */
package com.evlador.music.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 双击事件监听
 */
public class DoubleTapListener implements View.OnTouchListener {
    // 判定为双击的两次点击最大时间间隔（毫秒）
    private final int tapIntervalMs = 1000;

    private DoubleTapCallback callback;

    private int tapCount = 0;

    private long firstTapTime = 0, secondTapTime = 0;

    public DoubleTapListener(DoubleTapCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tapCount = tapCount + 1;
            if (1 == tapCount) {
                firstTapTime = System.currentTimeMillis();
            } else if (2 == tapCount) {
                secondTapTime = System.currentTimeMillis();
                // Example: downs at 0 and 600 ms fire the callback; downs at 0 and 1500 ms make
                // the 1500 ms tap the new first tap, so a further down at 2000 ms fires it.
                if (secondTapTime -firstTapTime < tapIntervalMs) {
                    //双击事件
                    if (null != callback) {
                        callback.onDoubleTap();
                    }
                    // 达到双击目标后，两个参数清零
                    tapCount = 0;
                    firstTapTime = 0;
                } else {
                    // 两次点击超过指定时间，第二次当做第一次，重新计时
                    firstTapTime = secondTapTime;
                    tapCount = 1;
                }

                secondTapTime = 0;
            }
        }
        // Every event is consumed, including ACTION_UP, so the view's own touch handling does not
        // receive it.
        return true;
    }

    public interface DoubleTapCallback {
        //双击回调函数
        void onDoubleTap();
    }

}
