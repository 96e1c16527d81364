package com.evlador.music.views;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * The player's progress bar: a SeekBar whose thumb the player swaps and fades.
 */
public class RangeSeekBar extends AppCompatSeekBar {

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
