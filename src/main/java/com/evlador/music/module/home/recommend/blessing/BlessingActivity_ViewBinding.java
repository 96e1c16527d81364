/*
 * Connects BlessingActivity's bound fields and its onClick handler to the views in the inflated
 * layout, and detaches them again in unbind. The constructor finds each required view, casts it
 * into the activity's field and, for the four clickable ids, sets a DebouncingOnClickListener that
 * forwards to target.onClick. The clickable views are also kept here so unbind can remove their
 * listeners. unbind works once: it clears target first, and a second call throws
 * IllegalStateException.
 */
package com.evlador.music.module.home.recommend.blessing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;

public class BlessingActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; the null check at the start of unbind relies on this to detect a
     * repeated call.
     */
    private BlessingActivity target;
    /**
     * Kept only so unbind can remove this view's click listener; the next three fields serve the
     * same purpose.
     */
    private View tabBlessingView;
    private View tabBlessingOurView;
    private View backView;
    private View blessingWallView;

    @UiThread
    public BlessingActivity_ViewBinding(final BlessingActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error that is raised when the id is not in
        // the layout.
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        // This view is both a field and a click source, so it is found once, cast, stored and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.tab_blessing, "field 'tab_blessing' and method 'onClick'");
        target.tab_blessing = Utils.castView(view, R.id.tab_blessing, "field 'tab_blessing'", TextView.class);
        tabBlessingView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_blessing_our, "field 'tab_blessing_our' and method 'onClick'");
        target.tab_blessing_our = Utils.castView(view, R.id.tab_blessing_our, "field 'tab_blessing_our'", TextView.class);
        tabBlessingOurView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_indicate_line = Utils.findRequiredViewAsType(source, R.id.ll_indicate_line, "field 'll_indicate_line'", LinearLayout.class);
        target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);

        // iv_back and iv_blessing have no field in the activity, only the click method, so they
        // are found without a cast.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_blessing, "method 'onClick'");
        blessingWallView = view;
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
        BlessingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the other steps marks this binding as used, so any later unbind
        // call fails.
        this.target = null;

        // Drops the activity's references to views of the layout being torn down.
        target.view_pager = null;
        target.tab_blessing = null;
        target.tab_blessing_our = null;
        target.ll_indicate_line = null;
        target.ll_toolbar = null;

        // The listeners are removed as well, because the anonymous listeners keep a reference to
        // the activity through target.
        tabBlessingView.setOnClickListener(null);
        tabBlessingView = null;
        tabBlessingOurView.setOnClickListener(null);
        tabBlessingOurView = null;
        backView.setOnClickListener(null);
        backView = null;
        blessingWallView.setOnClickListener(null);
        blessingWallView = null;
    }
}
