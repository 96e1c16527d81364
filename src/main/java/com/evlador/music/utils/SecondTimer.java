package com.evlador.music.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts whole seconds on the main thread and reports each one. pause() keeps the count, stop()
 * clears it; the count can also be set directly.
 */
public class SecondTimer {

    public interface TimerListener {
        void onTick(int seconds);
    }

    public int seconds;
    private TimerListener listener;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            if (listener != null) {
                listener.onTick(seconds);
            }
            if (running) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        pause();
        seconds = 0;
    }
}
