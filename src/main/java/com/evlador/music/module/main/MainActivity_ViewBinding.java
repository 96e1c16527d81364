package com.evlador.music.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.views.FragmentTabHost;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", FrameLayout.class);
        target.mTabcontent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'mTabcontent'", FrameLayout.class);
        target.mFragmentTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mFragmentTabHost'", FragmentTabHost.class);
        target.view_index_trends = Utils.findRequiredView(source, R.id.view_index_trends, "field 'view_index_trends'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mMainContent = null;
        target.mTabcontent = null;
        target.mFragmentTabHost = null;
        target.view_index_trends = null;
    }
}
