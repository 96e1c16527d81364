/*
 * Finds each view of the small-classroom details screen by resource id, stores it in the
 * activity's fields and sends clicks on five views to the activity's single onClick handler. The
 * constructor must run once with the inflated root before the activity touches those fields.
 * unbind reverses the work by nulling the fields and detaching the listeners, and a second call
 * throws because the target is already gone. The clickable views are also kept here, so unbind can
 * still reach them after the activity's fields are cleared.
 */
package com.evlador.music.module.home.recommend.small_classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.views.MyRecyclerView;

/**
 * Holds the activity only between construction and unbind; a null value marks the bindings as
 * cleared.
 */
public class SmallClassroomDetailsActivity_ViewBinding implements Unbinder {
    private SmallClassroomDetailsActivity target;

    /**
     * Clickable views are kept separately because the back and send buttons have no activity
     * field, and unbind still needs them to drop their listeners.
     */
    private View goodView;
    private View collectView;
    private View shareView;
    private View backView;
    private View sendView;

    @UiThread
    public SmallClassroomDetailsActivity_ViewBinding(final SmallClassroomDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);
        target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
        target.tv_toolbar_time = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_time, "field 'tv_toolbar_time'", TextView.class);
        target.tv_toolbar_come = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_come, "field 'tv_toolbar_come'", TextView.class);
        target.tv_toolbar_author = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_author, "field 'tv_toolbar_author'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_toolbar_content, "field 'webView'", WebView.class);
        target.tv_toolbar_recommend = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_recommend, "field 'tv_toolbar_recommend'", TextView.class);
        target.rv_toolbar_recommend = Utils.findRequiredViewAsType(source, R.id.rv_toolbar_recommend, "field 'rv_toolbar_recommend'", MyRecyclerView.class);
        // The good, collect and share icons are looked up once as plain views and then cast for
        // the field, so the same instance holds both the field and the listener.
        view = Utils.findRequiredView(source, R.id.iv_toolbar_good, "field 'iv_toolbar_good' and method 'onClick'");
        target.iv_toolbar_good = Utils.castView(view, R.id.iv_toolbar_good, "field 'iv_toolbar_good'", ImageView.class);
        goodView = view;
        // The debouncing listener filters rapid repeat clicks before it forwards to the activity.
        // onClick receives the clicked view, so the activity must tell the five buttons apart by
        // that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_toolbar_collect, "field 'iv_toolbar_collect' and method 'onClick'");
        target.iv_toolbar_collect = Utils.castView(view, R.id.iv_toolbar_collect, "field 'iv_toolbar_collect'", ImageView.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_toolbar_comment = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_comment, "field 'tv_toolbar_comment'", TextView.class);
        target.tv_title_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tv_title_toolbar'", TextView.class);
        target.toolbaretail = Utils.findRequiredViewAsType(source, R.id.toolbaretail, "field 'toolbaretail'", Toolbar.class);
        target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        target.rv_small_classroom_comment = Utils.findRequiredViewAsType(source, R.id.rv_small_classroom_comment, "field 'rv_small_classroom_comment'", RecyclerView.class);
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Back and send are bound only for clicks; the activity has no field for either.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and then nulled before any field is cleared, so a later
        // unbind fails the check instead of clearing again.
        SmallClassroomDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_toolbar = null;
        target.tv_toolbar_title = null;
        target.tv_toolbar_time = null;
        target.tv_toolbar_come = null;
        target.tv_toolbar_author = null;
        target.webView = null;
        target.tv_toolbar_recommend = null;
        target.rv_toolbar_recommend = null;
        target.iv_toolbar_good = null;
        target.iv_toolbar_collect = null;
        target.tv_toolbar_comment = null;
        target.tv_title_toolbar = null;
        target.toolbaretail = null;
        target.toolbar_layout = null;
        target.app_bar = null;
        target.rv_small_classroom_comment = null;
        target.et_comment = null;
        target.iv_share = null;

        // Listeners come off through the views stored here, because the activity's fields were
        // just nulled and the back and send views were never in them.
        goodView.setOnClickListener(null);
        goodView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        backView.setOnClickListener(null);
        backView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
