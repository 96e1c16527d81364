package com.garlanix.music.inland.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/** A line under a form that shows the last error; an empty message hides it. */
public class ErrorTipsView extends AppCompatTextView {

    public ErrorTipsView(Context context) {
        super(context);
    }

    public ErrorTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(String message) {
        setText(message);
        setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }
}
