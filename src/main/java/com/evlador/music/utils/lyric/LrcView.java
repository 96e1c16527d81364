/*
 * Draws a vertical list of timed lyric lines, scrolled so that one line sits at the view's centre.
 * Playback calls updateTime, which picks the highlighted line and animates offset to it through
 * scrollToLine. onDraw turns offset into each line's y. A drag writes offset directly and sets
 * timelineShown, which adds the centred line's time and a play triangle and stops updateTime from
 * scrolling. The hideTimeline runnable, posted after the finger lifts, clears that state and
 * scrolls back to the sung line.
 */
package com.evlador.music.utils.lyric;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Scrolling lyrics: the line being sung is centred and highlighted. Dragging shows a time line
 * with the time of the centred line and a play button that seeks there; a tap without dragging
 * goes to the view click listener. With no lyrics the label is shown.
 */
public class LrcView extends View {

    public interface OnPlayClickListener {
        /**
         * @return true when playback moved to the time, which ends the drag display
         */
        boolean onPlayClick(long time);
    }

    public interface OnViewClickListener {
        boolean onViewClick();
    }

    /**
     * One lyric line and its start time. Lines are ordered by time, so a sorted list runs from
     * earliest to latest, which is the order updateTime's scan expects.
     */
    static class Line implements Comparable<Line> {
        final long time;
        final String text;

        Line(long time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public int compareTo(@NonNull Line other) {
            return Long.compare(time, other.time);
        }
    }

    private static final long TIMELINE_HIDE_DELAY = 3000;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance between consecutive baselines, 2.2 times the text size. Dividing offset by it gives
     * the index of the centred line.
     */
    private final float lineHeight;
    private final float playButtonSize;
    private final int touchSlop;
    private List<Line> lines = new ArrayList<>();
    private String label = "";
    private int currentLine;
    /**
     * Scroll position in pixels: at offset = i * lineHeight, line i sits on the vertical centre.
     * Both the scroll animation and drags write it.
     */
    private float offset;
    private boolean dragging;
    private boolean timelineShown;
    private float lastY;
    private float downY;
    private ValueAnimator scrollAnimator;
    private OnPlayClickListener playClickListener;
    private OnViewClickListener viewClickListener;
    /**
     * Ends the time-line display and animates back to currentLine, which updateTime kept advancing
     * while scrolling was held.
     */
    private final Runnable hideTimeline = new Runnable() {
        @Override
        public void run() {
            timelineShown = false;
            scrollToLine(currentLine);
        }
    };

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(15 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setTextSize(11 * density);
        timePaint.setColor(0x99FFFFFF);
        timePaint.setStrokeWidth(density);
        lineHeight = 15 * density * 2.2f;
        playButtonSize = 16 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Shows lyrics given as LRC text; empty text clears them.
     */
    public void loadLrc(String lrcText) {
        setLrc(LrcFileUtils.parse(lrcText == null ? "" : lrcText));
    }

    public void setLrc(List<Line> lines) {
        this.lines = lines;
        currentLine = 0;
        offset = 0;
        timelineShown = false;
        invalidate();
    }

    /**
     * The text shown while there are no lyrics.
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        playClickListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        viewClickListener = listener;
    }

    /**
     * Moves the highlight to the line sung at this playback time (ms).
     */
    public void updateTime(long time) {
        int line = 0;
        for (int i = 0; i < lines.size() && lines.get(i).time <= time; i++) {
            line = i;
        }
        if (line != currentLine) {
            currentLine = line;
            // While the user drags or the time line is up, only the highlight moves. hideTimeline
            // scrolls back later.
            if (!dragging && !timelineShown) {
                scrollToLine(line);
            }
            invalidate();
        }
    }

    private void scrollToLine(int line) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // Starts from wherever offset is now, whether mid-drag or mid-animation, and eases to the
        // target line over 300 ms.
        scrollAnimator = ValueAnimator.ofFloat(offset, line * lineHeight);
        scrollAnimator.setDuration(300);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        scrollAnimator.start();
    }

    /**
     * Rounds offset to the nearest line and clamps it to valid indices. With lineHeight 66 and
     * offset 140 it returns round(2.12) = 2. An empty list yields 0.
     */
    private int centredLine() {
        return Math.max(0, Math.min(lines.size() - 1, Math.round(offset / lineHeight)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (lines.isEmpty()) {
            textPaint.setColor(0xFFFFFFFF);
            canvas.drawText(label, centerX, centerY, textPaint);
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            float y = centerY - offset + i * lineHeight;
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            textPaint.setColor(i == currentLine ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawText(lines.get(i).text, centerX, y, textPaint);
        }
        if (timelineShown) {
            long time = lines.get(centredLine()).time;
            // Minutes and seconds from milliseconds: 125000 gives "02:05". Minutes are not wrapped
            // at 60.
            String text = String.format(Locale.CHINA, "%02d:%02d", time / 60000, time / 1000 % 60);
            float textWidth = timePaint.measureText(text);
            // Moving the baseline by half of ascent plus descent centres the text vertically on
            // the rule.
            canvas.drawText(text, playButtonSize / 2, centerY - (timePaint.ascent() + timePaint.descent()) / 2, timePaint);
            canvas.drawLine(playButtonSize + textWidth, centerY, getWidth() - playButtonSize * 2.5f, centerY, timePaint);
            Path triangle = new Path();
            float left = getWidth() - playButtonSize * 1.5f;
            triangle.moveTo(left, centerY - playButtonSize / 2);
            triangle.lineTo(left + playButtonSize, centerY);
            triangle.lineTo(left, centerY + playButtonSize / 2);
            triangle.close();
            canvas.drawPath(triangle, timePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops the time line from hiding mid-gesture and stops any scroll
                // animation, so the finger takes over from the current offset.
                removeCallbacks(hideTimeline);
                if (scrollAnimator != null) {
                    scrollAnimator.cancel();
                }
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only once the finger passes the touch slop and only when there are
                // lyrics. Starting a drag also turns on the time line.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop && !lines.isEmpty()) {
                    dragging = true;
                    timelineShown = true;
                }
                if (dragging) {
                    // A finger moving up makes lastY minus y positive and scrolls towards later
                    // lines. The result is clamped between the first and last line positions.
                    offset = Math.max(0, Math.min((lines.size() - 1) * lineHeight, offset + lastY - event.getY()));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // The hit area is the right 2.5 button sizes of the width, within 1.5 button
                    // sizes of the centre, which is larger than the drawn triangle.
                    if (timelineShown && event.getX() > getWidth() - playButtonSize * 2.5f
                            && Math.abs(event.getY() - getHeight() / 2f) < playButtonSize * 1.5f) {
                        // The time line is dropped and the centred line highlighted only when the
                        // listener reports that the seek succeeded. Returning here skips posting
                        // hideTimeline.
                        if (playClickListener != null && playClickListener.onPlayClick(lines.get(centredLine()).time)) {
                            timelineShown = false;
                            currentLine = centredLine();
                            invalidate();
                            return true;
                        }
                    } else if (viewClickListener != null) {
                        // Any other tap goes to the view click listener, including one away from
                        // the button while the time line is up.
                        viewClickListener.onViewClick();
                    }
                }
                dragging = false;
                // After a drag, or a button tap the listener did not accept, the time line stays
                // for TIMELINE_HIDE_DELAY and then hides.
                if (timelineShown) {
                    postDelayed(hideTimeline, TIMELINE_HIDE_DELAY);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                postDelayed(hideTimeline, TIMELINE_HIDE_DELAY);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
