/*
 * A RecyclerView that ignores its parent's height constraint and always measures with a very large
 * AT_MOST height.
 */
package com.evlador.music.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec keeps for size; MAX_VALUE itself would
     * spill into the mode bits.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Let the height grow as far as the content needs
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }


}
