// Stand-in for NineOldAndroids: ViewPropertyAnimator under its obfuscated name (the app calls both names);
// hands on to android.view.ViewPropertyAnimator; written from this app's calls.
package com.nineoldandroids.b;

import android.view.View;

public class a_2 {
    private final android.view.ViewPropertyAnimator animator;

    protected a_2(View view) {
        animator = view.animate();
    }

    /** animate(view) */
    public static a_2 a(View view) {
        return new a_2(view);
    }

    /** translationX */
    public a_2 a(float value) {
        animator.translationX(value);
        return this;
    }

    /** scaleX */
    public a_2 b(float value) {
        animator.scaleX(value);
        return this;
    }

    /** scaleY */
    public a_2 c(float value) {
        animator.scaleY(value);
        return this;
    }

    /** setDuration */
    public a_2 a(long duration) {
        animator.setDuration(duration);
        return this;
    }
}
