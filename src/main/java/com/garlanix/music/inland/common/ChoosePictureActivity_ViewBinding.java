/*
 * Wires ChoosePictureActivity's views and click handlers from a source view and undoes that wiring
 * on unbind. The constructor looks up the recycler, title text and default-picture header by id
 * and stores them in the activity's fields. It then attaches debouncing click listeners on the
 * photo, camera and cancel views, which forward to onPhotoViewClick, onCameraViewClick and
 * onCancelViewClick. The three view fields keep those views so that unbind can detach their
 * listeners.
 */
package com.garlanix.music.inland.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class ChoosePictureActivity_ViewBinding implements Unbinder {
    private ChoosePictureActivity target;

    /**
     * Kept only so unbind can remove each click listener.
     */
    private View view2131296780;
    private View view2131296354;
    private View view2131296361;

    @UiThread
    public ChoosePictureActivity_ViewBinding(ChoosePictureActivity target) {
        // Uses the window's decor view as the lookup root, so every bound id must be in the layout
        // the activity has already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoosePictureActivity_ViewBinding(final ChoosePictureActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitleTextView'", TextView.class);
        target.mDefaultPicTitle = Utils.findRequiredView(source, R.id.default_pic_title, "field 'mDefaultPicTitle'");
        // A required view that is missing from the layout makes this lookup throw, naming the
        // method it was needed for.
        view = Utils.findRequiredView(source, R.id.photo_view, "method 'onPhotoViewClick'");
        view2131296780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhotoViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_view, "method 'onCameraViewClick'");
        view2131296354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCameraViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_view, "method 'onCancelViewClick'");
        view2131296361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePictureActivity target = this.target;
        // A second unbind finds target null and throws, so each binding is cleared at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target first marks the binding as cleared before the fields and listeners
        // are released.
        this.target = null;

        target.mRecyclerView = null;
        target.mTitleTextView = null;
        target.mDefaultPicTitle = null;

        // Removing the listeners stops later clicks from reaching the activity after unbind.
        view2131296780.setOnClickListener(null);
        view2131296780 = null;
        view2131296354.setOnClickListener(null);
        view2131296354 = null;
        view2131296361.setOnClickListener(null);
        view2131296361 = null;
    }
}
