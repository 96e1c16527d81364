/*
 * Serves a fixed list of fragments to a ViewPager by position, and the page count is the size of
 * that list.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager 适配
 */

public class FragmentTabAdapter extends FragmentPagerAdapter {
    /**
     * List supplied at construction; positions index straight into it, so getItem and getCount
     * always agree.
     */
    private ArrayList<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    /**
     * The empty body replaces FragmentPagerAdapter's detach step, so pages scrolled out of range
     * stay attached together with their views.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
