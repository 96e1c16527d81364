/*
 * Draws a grey full ring with a red arc over it, whose sweep is fraction of a full turn clockwise
 * from the top, and centres the label inside. a stores both values and requests a redraw, and
 * onDraw lays them out in the top-left square of the view.
 */
package com.evlador.music.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress as a ring filling clockwise from the top, with a label (e.g. "42%") inside.
 */
public class CircleProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float fraction;
    private String label = "";

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        textPaint.setColor(0xFFFD4B51);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows the progress (0 to 1) and the label.
     */
    public void a(float fraction, String label) {
        this.fraction = fraction;
        this.label = label;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the ring's outer edge inside the square.
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        ringPaint.setColor(0xFFE5E5E5);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFFFD4B51);
        // Minus 90 degrees is the top. A fraction of 0.42 sweeps 151.2 degrees clockwise.
        canvas.drawArc(oval, -90, 360 * fraction, false, ringPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moving the baseline down by half of ascent plus descent centres the text in the ring.
        canvas.drawText(label, size / 2, size / 2 - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
