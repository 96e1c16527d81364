/*
 * Disables the button for 60 seconds, shows the seconds left once a second, then restores the text
 * it had when the count began. A CountDownTimer does the ticking. isCounting reports whether its
 * reference is set, and stopCountDown cancels it and restores the button.
 */
package com.evlador.music.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The "get code" button: while counting down from 60 seconds it is disabled and shows the seconds
 * left; stopping or reaching zero brings back its own text.
 */
public class CountDownButton extends AppCompatButton {

    private CharSequence normalText;
    private CountDownTimer timer;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        // Stopping first restores the normal text, so a restart saves that text rather than a
        // countdown such as "37s".
        stopCountDown();
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59400 ms left shows "60s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        }.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
            setEnabled(true);
        }
    }

    public boolean isCounting() {
        return timer != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
