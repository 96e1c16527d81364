/*
 * Connects BlessingDetailsActivity's bound fields and its onClick handler to the inflated layout.
 * tv_share, iv_play and iv_back each get a DebouncingOnClickListener that forwards to
 * target.onClick, while tv_music_content and ll_toolbar are only looked up. The share dialog's
 * buttons are not wired here, because the activity registers them itself. unbind clears the four
 * fields and the three listeners, and throws if the binding was already cleared.
 */
package com.evlador.music.module.home.recommend.blessing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;

public class BlessingDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how the check at the start of unbind detects a second call.
     */
    private BlessingDetailsActivity target;
    /**
     * Kept only so unbind can detach this view's listener; the same holds for the two fields
     * below.
     */
    private View shareView;
    private View playView;
    private View backView;

    @UiThread
    public BlessingDetailsActivity_ViewBinding(final BlessingDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
        target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views that are not clickable are found and cast in a single call.
        target.tv_music_content = Utils.findRequiredViewAsType(source, R.id.tv_music_content, "field 'tv_music_content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
        target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);

        // iv_back has no field in the activity, so this binding holds the only reference to it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BlessingDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_share = null;
        target.tv_music_content = null;
        target.iv_play = null;
        target.ll_toolbar = null;

        // Removing the listeners drops the anonymous classes' reference to the activity.
        shareView.setOnClickListener(null);
        shareView = null;
        playView.setOnClickListener(null);
        playView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
