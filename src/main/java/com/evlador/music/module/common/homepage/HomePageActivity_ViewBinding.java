/*
 * Connects a HomePageActivity to the views of its layout: the constructor looks up each view by id
 * in the source view and stores it in the activity's fields. It also sends clicks on eight of
 * those views to the activity's single onClick method. Those eight clickable views are kept in
 * this object's own fields as well, because unbind needs them to detach the listeners after it has
 * cleared the activity's fields. The constructor must run on the UI thread before the activity
 * reads its view fields, and unbind may run only once.
 */
package com.evlador.music.module.common.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

public class HomePageActivity_ViewBinding implements Unbinder {
    private HomePageActivity target;
    /**
     * Each of these eight fields holds a view that was given a click listener, so that unbind can
     * remove it later; four of them (back, microphone, follow and fans) have no matching field on
     * the activity at all.
     */
    private View viewTvFollow;
    private View viewTvMessage;
    private View viewIvMusic;
    private View viewTvListeningMore;
    private View viewIvBack;
    private View viewIvMicrophone;
    private View viewLlFollow;
    private View viewLlFans;

    @UiThread
    public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception when the id is absent from the source
        // view or the view found has a different type, so every id listed here must exist in the
        // layout being bound; the quoted description appears in that error message.
        target.iv_mine_icon = Utils.findRequiredViewAsType(source, R.id.iv_mine_icon, "field 'iv_mine_icon'", CircleImageView.class);
        target.tv_mine_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_nick_name, "field 'tv_mine_nick_name'", TextView.class);
        target.tv_mine_introduction = Utils.findRequiredViewAsType(source, R.id.tv_mine_introduction, "field 'tv_mine_introduction'", TextView.class);
        target.tv_mine_sign_in = Utils.findRequiredViewAsType(source, R.id.tv_mine_sign_in, "field 'tv_mine_sign_in'", TextView.class);
        target.ll_home_page = Utils.findRequiredViewAsType(source, R.id.ll_home_page, "field 'll_home_page'", LinearLayout.class);
        // A clickable view is looked up once as a plain View, then cast for the activity's field
        // and reused for the listener, which is why the description names both the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onClick'");
        target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        viewTvFollow = view;
        // Every listener forwards to the same target.onClick, so the activity has to tell the
        // clicked view apart itself; DebouncingOnClickListener suppresses a click that follows too
        // quickly after an earlier one before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_message, "field 'tv_message' and method 'onClick'");
        // Despite its text-view style name, this view is cast to ImageView, so the layout must
        // declare a view of that type under this id or castView fails.
        target.tv_message = Utils.castView(view, R.id.tv_message, "field 'tv_message'", ImageView.class);
        viewTvMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_follow_list = Utils.findRequiredViewAsType(source, R.id.tv_follow_list, "field 'tv_follow_list'", TextView.class);
        target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
        target.tv_credit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tv_credit'", TextView.class);
        target.tv_works = Utils.findRequiredViewAsType(source, R.id.tv_works, "field 'tv_works'", TextView.class);
        target.ll_works = Utils.findRequiredViewAsType(source, R.id.ll_works, "field 'll_works'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_listening_more, "field 'tv_listening_more' and method 'onClick'");
        target.tv_listening_more = Utils.castView(view, R.id.tv_listening_more, "field 'tv_listening_more'", TextView.class);
        viewTvListeningMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_listening_title = Utils.findRequiredViewAsType(source, R.id.tv_listening_title, "field 'tv_listening_title'", TextView.class);
        target.tv_my_listening_list_number = Utils.findRequiredViewAsType(source, R.id.tv_my_listening_list_number, "field 'tv_my_listening_list_number'", TextView.class);
        target.rv_listening_list = Utils.findRequiredViewAsType(source, R.id.rv_listening_list, "field 'rv_listening_list'", RecyclerView.class);
        target.tv_his_works = Utils.findRequiredViewAsType(source, R.id.tv_his_works, "field 'tv_his_works'", TextView.class);
        target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.toolbaretail = Utils.findRequiredViewAsType(source, R.id.toolbaretail, "field 'toolbaretail'", Toolbar.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.rv_home_page = Utils.findRequiredViewAsType(source, R.id.rv_home_page, "field 'rv_home_page'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_music, "field 'iv_music' and method 'onClick'");
        target.iv_music = Utils.castView(view, R.id.iv_music, "field 'iv_music'", GifImageView.class);
        viewIvMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These four views are looked up only to attach listeners; the activity has no field for
        // them, so the description mentions the method alone and no cast is made.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_microphone, "method 'onClick'");
        viewIvMicrophone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onClick'");
        viewLlFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
        viewLlFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Sets every view field of the activity to null and detaches each listener this object
     * attached, so the activity no longer reaches the views or handlers once its layout is
     * released; an override must call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomePageActivity target = this.target;
        // A second call finds the target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are reset, so a repeated call still fails at
        // the check above even if a later step throws.
        this.target = null;

        target.iv_mine_icon = null;
        target.tv_mine_nick_name = null;
        target.tv_mine_introduction = null;
        target.tv_mine_sign_in = null;
        target.ll_home_page = null;
        target.tv_follow = null;
        target.tv_message = null;
        target.tv_follow_list = null;
        target.tv_fans = null;
        target.tv_credit = null;
        target.tv_works = null;
        target.ll_works = null;
        target.tv_listening_more = null;
        target.tv_listening_title = null;
        target.tv_my_listening_list_number = null;
        target.rv_listening_list = null;
        target.tv_his_works = null;
        target.ll_list = null;
        target.tv_title = null;
        target.toolbaretail = null;
        target.toolbarLayout = null;
        target.appBar = null;
        target.rv_home_page = null;
        target.iv_music = null;

        // Listeners are removed through this object's own references because the activity's fields
        // were nulled above and four of these views never had one.
        viewTvFollow.setOnClickListener(null);
        viewTvFollow = null;
        viewTvMessage.setOnClickListener(null);
        viewTvMessage = null;
        viewTvListeningMore.setOnClickListener(null);
        viewTvListeningMore = null;
        viewIvMusic.setOnClickListener(null);
        viewIvMusic = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvMicrophone.setOnClickListener(null);
        viewIvMicrophone = null;
        viewLlFollow.setOnClickListener(null);
        viewLlFollow = null;
        viewLlFans.setOnClickListener(null);
        viewLlFans = null;
    }
}
