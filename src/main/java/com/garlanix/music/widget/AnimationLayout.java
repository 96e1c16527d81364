/*
 * Gives each child its own endlessly repeating pulse: alpha fades from 1 to 0.3 while scale grows
 * to 1.15, then reverses. The children's start times are staggered across one pulse period, so the
 * pulse appears to travel through them. start() rebuilds the whole set of animators each time it
 * is called. Leaving the window cancels them all.
 */
package com.garlanix.music.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Pulses its children one after another (a searching animation) from start() until detached. */
public class AnimationLayout extends FrameLayout {
    private static final long PULSE_MILLIS = 900;
    private final List<ValueAnimator> mAnimators = new ArrayList<>();

    public AnimationLayout(Context context) {
        super(context);
    }

    public AnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Cancels animators from an earlier start() first, so calling it again never leaves two
        // animators driving the same child.
        stop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(child,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.3f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.15f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.15f));
            animator.setDuration(PULSE_MILLIS);
            // Spreads the start delays evenly over one 900 ms period using long arithmetic. With 3
            // children the delays are 0, 300 and 600 ms. With 7 children the first three are 0,
            // 128 and 257 ms, because 900/7 and 1800/7 are truncated.
            animator.setStartDelay(i * PULSE_MILLIS / Math.max(1, getChildCount()));
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
            mAnimators.add(animator);
        }
    }

    private void stop() {
        for (ValueAnimator animator : mAnimators) {
            animator.cancel();
        }
        mAnimators.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animators repeat forever and are otherwise stopped only by the next start(), so they
        // must be cancelled here.
        stop();
        super.onDetachedFromWindow();
    }
}
