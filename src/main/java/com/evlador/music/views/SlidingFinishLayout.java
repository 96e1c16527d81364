/*
 * Scrolls its own content by the finger's rightward travel, read from a touch view it listens to.
 * On release, a Scroller animates the content either off to the right or back to rest, and
 * computeScroll applies each step. finishing is set at release and makes the final step call the
 * listener once.
 */
package com.evlador.music.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * Lets the user swipe the screen away to the right. Touches on the touch view move the whole
 * layout; let go past a third of the width and it slides out and the listener is told, otherwise
 * it slides back.
 */
public class SlidingFinishLayout extends RelativeLayout implements View.OnTouchListener {

    public interface OnSlidingFinishListener {
        void onSlidingFinish();
    }

    private final Scroller scroller;
    private final int touchSlop;
    private OnSlidingFinishListener listener;
    private float downX;
    private float lastX;
    private boolean sliding;
    private boolean finishing;

    public SlidingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlidingFinishListener(OnSlidingFinishListener listener) {
        this.listener = listener;
    }

    public void setTouchView(View touchView) {
        touchView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the touch view moves with the scrolled
                // content.
                downX = lastX = event.getRawX();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                // Only rightward motion past the touch slop starts a slide.
                if (!sliding && x - downX > touchSlop) {
                    sliding = true;
                }
                if (sliding) {
                    // A finger moving right gives a negative scroll, which shifts content right. A
                    // positive scroll would move content left, so it is reset to 0.
                    scrollBy((int) (lastX - x), 0);
                    if (getScrollX() > 0) {
                        scrollTo(0, 0);
                    }
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    // The finish threshold is a third of the width. With width 900 and scroll
                    // -350, 350 > 300, so the content slides to -900.
                    finishing = -getScrollX() > getWidth() / 3;
                    int target = finishing ? -getWidth() : 0;
                    scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 300);
                    postInvalidate();
                    sliding = false;
                    return true;
                }
                break;
        }
        // Returns true while sliding, so the touch view's own handling is skipped for those moves.
        return sliding;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            // When an exit slide ends the listener fires. finishing is reset first so it fires
            // only once.
            if (scroller.isFinished() && finishing && listener != null) {
                finishing = false;
                listener.onSlidingFinish();
            }
        }
    }
}
