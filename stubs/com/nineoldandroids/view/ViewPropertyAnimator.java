// Stand-in for NineOldAndroids: ViewPropertyAnimator, same animator as com.nineoldandroids.b.a_2 (its
// obfuscated name); hands on to android.view.ViewPropertyAnimator; written from this app's calls.
package com.nineoldandroids.view;

import android.view.View;

import com.nineoldandroids.b.a_2;

public class ViewPropertyAnimator extends a_2 {
    private ViewPropertyAnimator(View view) {
        super(view);
    }

    public static ViewPropertyAnimator animate(View view) {
        return new ViewPropertyAnimator(view);
    }

    public ViewPropertyAnimator translationX(float value) {
        a(value);
        return this;
    }

    public ViewPropertyAnimator scaleX(float value) {
        b(value);
        return this;
    }

    public ViewPropertyAnimator scaleY(float value) {
        c(value);
        return this;
    }

    public ViewPropertyAnimator setDuration(long duration) {
        a(duration);
        return this;
    }
}
