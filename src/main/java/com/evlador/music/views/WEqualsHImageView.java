/*
 * Passes the width spec for both dimensions, so the height is measured under the same constraint
 * as the width and the view comes out square.
 */
package com.evlador.music.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A square image view: its height follows its width.
 */
public class WEqualsHImageView extends AppCompatImageView {

    public WEqualsHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
