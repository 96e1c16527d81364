/*
 * Pages through a fixed list of ready-made views, adding each view to the ViewPager container when
 * its page is created and removing it when the page is destroyed.
 */
package com.evlador.music.module.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager适配器
 */

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewPagerAdapter(List<View> views){
        this.views=views;
    }


    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        if (views!=null)
            return views.size();
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        // The view itself is returned as the page key, which isViewFromObject compares by
        // identity.
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view found by position, so the list must not be reordered while pages are
        // shown.
        container.removeView(views.get(position));
    }

}
