/*
 * Binds BaseToolBarActivity's toolbar fields to views in the given source and wires three
 * clickable views to left, right and right_image. The constructor looks up each view by id and
 * fails with an exception naming the field when one is missing or has the wrong type. Click
 * listeners debounce rapid repeated taps. unbind reverses the constructor and can run only once.
 */
package com.evlador.music.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;

import pl.droidsonroids.gif.GifImageView;

public class BaseToolBarActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; null means the bindings were already cleared.
     */
    private BaseToolBarActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View viewToolbarLeft;
    private View viewToolbarRight;
    private View viewToolbarRightImage;

    @UiThread
    public BaseToolBarActivity_ViewBinding(final BaseToolBarActivity target, View source) {
        this.target = target;

        View view;
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredView plus castView is used where one view needs both a field and a listener.
        // Plain fields use findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'toolbar_left' and method 'left'");
        target.toolbar_left = Utils.castView(view, R.id.toolbar_left, "field 'toolbar_left'", TextView.class);
        viewToolbarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.left(v);
            }
        });
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.toolbar_content = Utils.findRequiredViewAsType(source, R.id.toolbar_content, "field 'toolbar_content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'right'");
        target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", TextView.class);
        viewToolbarRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.right(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_right_image, "field 'toolbar_right_image' and method 'right_image'");
        target.toolbar_right_image = Utils.castView(view, R.id.toolbar_right_image, "field 'toolbar_right_image'", GifImageView.class);
        viewToolbarRightImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.right_image(v);
            }
        });
        // Bound as a plain View with no type cast.
        target.toolbar_line = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbar_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseToolBarActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appbar = null;
        target.toolbar = null;
        target.toolbar_left = null;
        target.toolbar_title = null;
        target.toolbar_content = null;
        target.toolbar_right = null;
        target.toolbar_right_image = null;
        target.toolbar_line = null;

        viewToolbarLeft.setOnClickListener(null);
        viewToolbarLeft = null;
        viewToolbarRight.setOnClickListener(null);
        viewToolbarRight = null;
        viewToolbarRightImage.setOnClickListener(null);
        viewToolbarRightImage = null;

    }
}
