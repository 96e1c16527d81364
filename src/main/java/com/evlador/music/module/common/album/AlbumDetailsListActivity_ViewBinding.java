/*
 * Binds the album details activity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, and routes ten clickable views to the activity's single
 * onClick method through debounced listeners. unbind then clears every field and listener so the
 * activity and its views stop referencing each other; it may run only once after the constructor,
 * and a second call throws. Three clickable views (back, play all, try listen) have no field on
 * the activity, so only this binding's own references reach them for unbind.
 */
package com.evlador.music.module.common.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.makeramen.roundedimageview.RoundedImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Keeps the target and every clickable view until unbind; a null target marks a binding that is
 * already cleared.
 */
public class AlbumDetailsListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to detect a second call.
     */
    private AlbumDetailsListActivity target;
    /**
     * The clickable views are kept here so unbind can remove their listeners even where the
     * activity has no field for them.
     */
    private View viewIvBack;
    private View viewLlAlbumGood;
    private View viewLlAlbumCollect;
    private View viewLlAlbumEvaluate;
    private View viewBtnPlayAll;
    private View viewIvShare;
    private View viewBtnTryListenPay;
    private View viewBtnTryListenVip;
    private View viewIvMusic;
    private View viewTvTryListen;

    @UiThread
    public AlbumDetailsListActivity_ViewBinding(final AlbumDetailsListActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in four steps: find it, cast it into the activity field,
        // save it for unbind, attach the listener.
        View view;
        // Finds and casts in one step; the quoted text only names the field in the error message
        // if the lookup fails.
        target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
        // The description names both the field and onClick, so a failed lookup reports every use
        // that needed the view.
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        viewIvShare = view;
        // The debouncing listener ignores further clicks until the main thread re-enables
        // clicking, so a quick double tap reaches onClick once; the library keeps that flag for
        // all such listeners at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls this same method, which has to tell them apart by the
                // id of v.
                target.onClick(v);
            }
        });
        target.iv_album_icon = Utils.findRequiredViewAsType(source, R.id.iv_album_icon, "field 'iv_album_icon'", RoundedImageView.class);
        target.tv_album_title = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tv_album_title'", TextView.class);
        target.tv_play_total = Utils.findRequiredViewAsType(source, R.id.tv_play_total, "field 'tv_play_total'", TextView.class);
        target.tv_album_total = Utils.findRequiredViewAsType(source, R.id.tv_album_total, "field 'tv_album_total'", TextView.class);
        target.tv_album_good = Utils.findRequiredViewAsType(source, R.id.tv_album_good, "field 'tv_album_good'", TextView.class);
        target.tv_album_collect = Utils.findRequiredViewAsType(source, R.id.tv_album_collect, "field 'tv_album_collect'", TextView.class);
        target.tv_album_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_album_evaluate, "field 'tv_album_evaluate'", TextView.class);
        // The good, collect and evaluate rows are both activity fields and click targets, so each
        // is cast and also given a listener.
        view = Utils.findRequiredView(source, R.id.ll_album_good, "field 'll_album_good' and method 'onClick'");
        target.ll_album_good = Utils.castView(view, R.id.ll_album_good, "field 'll_album_good'", LinearLayout.class);
        viewLlAlbumGood = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_album_collect, "field 'll_album_collect' and method 'onClick'");
        target.ll_album_collect = Utils.castView(view, R.id.ll_album_collect, "field 'll_album_collect'", LinearLayout.class);
        viewLlAlbumCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_album_evaluate, "field 'll_album_evaluate' and method 'onClick'");
        target.ll_album_evaluate = Utils.castView(view, R.id.ll_album_evaluate, "field 'll_album_evaluate'", LinearLayout.class);
        viewLlAlbumEvaluate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views: they are stored on the activity but get no listener, so unbind only
        // nulls their fields.
        target.rv_album_details = Utils.findRequiredViewAsType(source, R.id.rv_album_details, "field 'rv_album_details'", RecyclerView.class);
        target.iv_bg_appBar = Utils.findRequiredViewAsType(source, R.id.iv_bg_appBar, "field 'iv_bg_appBar'", ImageView.class);
        target.iv_album_good = Utils.findRequiredViewAsType(source, R.id.iv_album_good, "field 'iv_album_good'", ImageView.class);
        target.iv_album_collect = Utils.findRequiredViewAsType(source, R.id.iv_album_collect, "field 'iv_album_collect'", ImageView.class);
        // Cast to GifImageView; a different view type under this id makes the cast fail at bind
        // time.
        view = Utils.findRequiredView(source, R.id.iv_music, "field 'iv_music' and method 'onClick'");
        target.iv_music = Utils.castView(view, R.id.iv_music, "field 'iv_music'", GifImageView.class);
        viewIvMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.tv_title_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tv_title_toolbar'", TextView.class);
        target.ll_try_listen_bottom = Utils.findRequiredViewAsType(source, R.id.ll_try_listen_bottom, "field 'll_try_listen_bottom'", LinearLayout.class);
        // The two try-listen buttons are bound as fields as well as click targets, so the activity
        // can reach them through btn_try_listen_pay and btn_try_listen_vip.
        view = Utils.findRequiredView(source, R.id.btn_try_listen_pay, "field 'btn_try_listen_pay' and method 'onClick'");
        target.btn_try_listen_pay = Utils.castView(view, R.id.btn_try_listen_pay, "field 'btn_try_listen_pay'", Button.class);
        viewBtnTryListenPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_try_listen_vip, "field 'btn_try_listen_vip' and method 'onClick'");
        target.btn_try_listen_vip = Utils.castView(view, R.id.btn_try_listen_vip, "field 'btn_try_listen_vip'", Button.class);
        viewBtnTryListenVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound for clicks only: the activity has no field for the back button, so viewIvBack is
        // the only reference kept.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Play-all is also click-only, with viewBtnPlayAll as its sole kept reference.
        view = Utils.findRequiredView(source, R.id.btn_play_all, "method 'onClick'");
        viewBtnPlayAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Try-listen text is click-only as well; its listener is removed through viewTvTryListen.
        view = Utils.findRequiredView(source, R.id.tv_try_listen, "method 'onClick'");
        viewTvTryListen = view;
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
        // Clears target before anything else, so a repeat call fails the null check even if a
        // later step throws.
        AlbumDetailsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.ll_button = null;
        target.iv_share = null;
        target.iv_album_icon = null;
        target.tv_album_title = null;
        target.tv_play_total = null;
        target.tv_album_total = null;
        target.tv_album_good = null;
        target.tv_album_collect = null;
        target.tv_album_evaluate = null;
        target.ll_album_good = null;
        target.ll_album_collect = null;
        target.ll_album_evaluate = null;
        target.rv_album_details = null;
        target.iv_bg_appBar = null;
        target.iv_album_good = null;
        target.iv_album_collect = null;
        target.iv_music = null;
        target.headLayout = null;
        target.toolbar = null;
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.tv_title_toolbar = null;
        target.ll_try_listen_bottom = null;
        target.btn_try_listen_pay = null;
        target.btn_try_listen_vip = null;

        // Listeners are removed before the references go, because each listener holds the
        // activity; a view that outlives the binding then no longer calls into it.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlAlbumGood.setOnClickListener(null);
        viewLlAlbumGood = null;
        viewLlAlbumCollect.setOnClickListener(null);
        viewLlAlbumCollect = null;
        viewLlAlbumEvaluate.setOnClickListener(null);
        viewLlAlbumEvaluate = null;
        viewBtnPlayAll.setOnClickListener(null);
        viewBtnPlayAll = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewBtnTryListenPay.setOnClickListener(null);
        viewBtnTryListenPay = null;
        viewBtnTryListenVip.setOnClickListener(null);
        viewBtnTryListenVip = null;
        viewIvMusic.setOnClickListener(null);
        viewIvMusic = null;
        viewTvTryListen.setOnClickListener(null);
        viewTvTryListen = null;
    }
}
