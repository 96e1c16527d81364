package com.garlanix.music.common.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/** Placeholder for an empty or failed list: a message under an icon. */
public class ErrorView extends AppCompatTextView {

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void show(int textRes, int iconRes) {
        show(getContext().getString(textRes), iconRes);
    }

    /** iconRes 0 shows the message alone. */
    public void show(String text, int iconRes) {
        setText(text);
        setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        setVisibility(VISIBLE);
    }
}
