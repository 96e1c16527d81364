// Stand-in for yanzhenjie SwipeRecyclerView: one menu button. Obfuscated setters the app calls:
// a(res) background colour, c(res) text colour, e(sp) text size, f(px) width, g(px) height (-1 = whole row).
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

    public SwipeMenuItem a(int colorRes) {
        background = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public SwipeMenuItem c(int colorRes) {
        textColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public SwipeMenuItem e(int sp) {
        textSize = sp;
        return this;
    }

    public SwipeMenuItem f(int px) {
        width = px;
        return this;
    }

    public SwipeMenuItem g(int px) {
        height = px;
        return this;
    }
}
