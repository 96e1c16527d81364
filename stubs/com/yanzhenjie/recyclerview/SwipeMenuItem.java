// Stand-in for yanzhenjie SwipeRecyclerView: one menu button; a height of -1 is the whole row.
// Written from this app's calls.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class SwipeMenuItem {
    private final Context context;
    String text;
    int background, textColor, textSize, width, height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setBackgroundColorResource(int colorRes) {
        background = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public SwipeMenuItem setTextColorResource(int colorRes) {
        textColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public SwipeMenuItem setTextSize(int sp) {
        textSize = sp;
        return this;
    }

    public SwipeMenuItem setWidth(int px) {
        width = px;
        return this;
    }

    public SwipeMenuItem setHeight(int px) {
        height = px;
        return this;
    }
}
