/*
 * Paints the text through a gradient of the text colour with a white peak in the middle. Every 100
 * ms it shifts the gradient right by a tenth of the width, so the bright band travels across the
 * text.
 */
package com.evlador.music.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The lock screen's "slide to unlock" tip: a band of light sweeps across the text, left to right.
 */
public class CustomTextView extends AppCompatTextView {

    private LinearGradient gradient;
    private final Matrix matrix = new Matrix();
    private int offset;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int base = getCurrentTextColor();
        // The gradient spans x from -w to 0 with white at -w/2. CLAMP paints the plain colour
        // everywhere else, so the band starts off the left edge.
        gradient = new LinearGradient(-w, 0, 0, 0, new int[]{base, Color.WHITE, base},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradient != null && getWidth() > 0) {
            // Steps wrap at twice the width. With w = 300, offset runs 30, 60 and so on to 570,
            // then back to 0, so the band crosses the text and then rests off-screen.
            offset = (offset + getWidth() / 10) % (2 * getWidth());
            matrix.setTranslate(offset, 0);
            gradient.setLocalMatrix(matrix);
            postInvalidateDelayed(100);
        }
    }
}
