package com.garlanix.music.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.garlanix.common.utils.ColorUtils;
import com.garlanix.music.common.model.LayoutText;

/** Shows a server-styled title: its text in its colour (the view's own colour when it has none). */
public class DynamicTextView extends AppCompatTextView {

    public DynamicTextView(Context context) {
        super(context);
    }

    public DynamicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupStyleAndText(LayoutText layoutText) {
        setText(layoutText.getText());
        setTextColor(ColorUtils.parseColor(layoutText.getColor(), getCurrentTextColor()));
    }
}
