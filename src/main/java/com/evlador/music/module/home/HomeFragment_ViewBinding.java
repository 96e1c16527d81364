/*
 * Connects a HomeFragment to views in its inflated layout and later undoes that connection. The
 * constructor looks up each required view by id and casts it wherever the fragment keeps a field.
 * It stores the result in that field, and gives each clickable view a debouncing listener that
 * forwards to the fragment's single onClick. Views that take clicks are also kept here, because
 * unbind needs them to detach the listeners. The constructor runs once, and unbind may then run
 * once.
 */
package com.evlador.music.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment_ViewBinding implements Unbinder {

    /**
     * The bound fragment; unbind sets it to null, and a null here is how a repeated unbind is
     * caught.
     */
    private HomeFragment target;

    /**
     * Views holding click listeners, kept so unbind can detach them; this includes the sign-in and
     * search views, which have no field on the fragment.
     */
    private View viewTabRecommend;

    private View viewTabAudio;

    private View viewTabChild;

    private View viewTabTeachingMaterial;

    private View viewIvMusic;

    private View viewFloatingImage;

    private View viewIvHomeSignIn;

    private View viewTvSearch;

    /**
     * Any failed lookup stops construction with an exception, so every listed id must exist in the
     * layout passed as source.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error raised when the id is missing; castView then
        // checks that the view is a TextView before it is stored.
        view = Utils.findRequiredView(source, R.id.tab_recommend, "field 'tab_recommend' and method 'onClick'");
        target.tab_recommend = Utils.castView(view, R.id.tab_recommend, "field 'tab_recommend'", TextView.class);
        viewTabRecommend = view;
        // The anonymous listener captures the fragment, so this view holds a reference to it until
        // unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_audio, "field 'tab_audio' and method 'onClick'");
        target.tab_audio = Utils.castView(view, R.id.tab_audio, "field 'tab_audio'", TextView.class);
        viewTabAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_child, "field 'tab_child' and method 'onClick'");
        target.tab_child = Utils.castView(view, R.id.tab_child, "field 'tab_child'", TextView.class);
        viewTabChild = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_teaching_material, "field 'tab_teaching_material' and method 'onClick'");
        target.tab_teaching_material = Utils.castView(view, R.id.tab_teaching_material, "field 'tab_teaching_material'", TextView.class);
        viewTabTeachingMaterial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handling are found and cast in one call and are not kept here, since
        // unbind only has to null the fragment's fields for them.
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.ll_indicate_line = Utils.findRequiredViewAsType(source, R.id.ll_indicate_line, "field 'll_indicate_line'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_music, "field 'iv_music' and method 'onClick'");
        target.iv_music = Utils.castView(view, R.id.iv_music, "field 'iv_music'", GifImageView.class);
        viewIvMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_tab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rl_tab'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.floating_image, "field 'floating_image' and method 'onClick'");
        target.floating_image = Utils.castView(view, R.id.floating_image, "field 'floating_image'", GifImageView.class);
        viewFloatingImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);
        // Bound for clicks only: the fragment gets no field for this view, so the local reference
        // below is what unbind uses to reach it.
        view = Utils.findRequiredView(source, R.id.iv_home_sign_in, "method 'onClick'");
        viewIvHomeSignIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call finds target null and throws before touching any view.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, fragment code that still runs sees null for each of these views.
        target.tab_recommend = null;
        target.tab_audio = null;
        target.tab_child = null;
        target.tab_teaching_material = null;
        target.view_pager = null;
        target.ll_indicate_line = null;
        target.iv_music = null;
        target.rl_tab = null;
        target.floating_image = null;
        target.ll_toolbar = null;

        // Clearing each listener drops the view's reference to the fragment held by that listener;
        // then the stored view is released.
        viewTabRecommend.setOnClickListener(null);
        viewTabRecommend = null;
        viewTabAudio.setOnClickListener(null);
        viewTabAudio = null;
        viewTabChild.setOnClickListener(null);
        viewTabChild = null;
        viewTabTeachingMaterial.setOnClickListener(null);
        viewTabTeachingMaterial = null;
        viewIvMusic.setOnClickListener(null);
        viewIvMusic = null;
        viewFloatingImage.setOnClickListener(null);
        viewFloatingImage = null;
        viewIvHomeSignIn.setOnClickListener(null);
        viewIvHomeSignIn = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
    }
}
