/*
 * A TextView that counts down 60 seconds as (mm:ss) while it is disabled. setEnabled(false) runs
 * one tick at once, and each tick decrements time, shows it and posts a message that a main-looper
 * handler turns into the next tick a second later. At zero the view re-enables itself, which
 * cancels pending ticks, resets time to 60 and shows (00:00), and the listener hears about both
 * the start and the stop.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 倒计时TextView
 *
 */
public class CountdownView extends TextView {

    /**
     * Seconds left, decremented before display, so the first tick from 60 shows (00:59).
     */
    private int time = 60; // 倒计时秒数
    SimpleDateFormat formatter = new SimpleDateFormat("(mm:ss)");

    private CountDownHandler mCountDownHandler;
    private CountDownListener mListener;

    public static interface CountDownListener {

        /**
         * 倒计时开始
         */
        void onCountDownStart();

        /**
         * 倒计时结束
         */
        void onCountDownStop();
    }

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Formatting in GMT keeps the millisecond count from being shifted by the local offset: 59
        // s becomes 59000 ms and prints as (00:59).
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        mCountDownHandler = new CountDownHandler(this);
    }

    /**
     * Disabling starts the countdown and enabling stops it, so the listener callback runs after
     * the first tick or after the reset.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            // 倒计时开始
            startCountDown();
            if (mListener != null) {
                mListener.onCountDownStart();
            }
        } else {
            // 倒计时结束
            stopCountDown();
            if (mListener != null) {
                mListener.onCountDownStop();
            }
        }
    }

    private void startCountDown() {
        time--;
        setText(formatter.format(time * 1000));
        if (time <= 0) {
            setEnabled(true);
        } else {
            mCountDownHandler.sendEmptyMessageDelayed(WHAT_COUNT_DOWN, 1 * 1000);
        }
    }

    private void stopCountDown() {
        // Skips removal while the handler is not yet assigned.
        if (mCountDownHandler != null) {
            mCountDownHandler.removeMessages(WHAT_COUNT_DOWN);
        }
        time = 60;
        setText("(00:00)");
    }

    public void setCountDownListener(CountDownListener listener) {
        mListener = listener;
    }

    private static final int WHAT_COUNT_DOWN = 0x01;

    private static class CountDownHandler extends Handler {

        /**
         * Held weakly so a queued tick does not keep the view alive; once the view is collected
         * the tick chain ends.
         */
        private WeakReference<CountdownView> reference;

        public CountDownHandler(CountdownView button) {
            super(Looper.getMainLooper());
            reference = new WeakReference<>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_COUNT_DOWN) {
                CountdownView button = reference.get();
                if (button != null) {
                    button.startCountDown();
                }
            }
        }
    }

}
