/*
 * Hosts the recent-play screen as tabs: position 0 is the cloud list built from the LayoutInfo
 * argument and position 1 is the local list. When AppType.isKongMengZhiDao is true, only one page
 * is counted and the tab strip is hidden, so only the cloud list shows. The fragment acts as its
 * own TabFragmentDelegate.
 */
package com.garlanix.music.inland.recent;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.TabFragment;
import com.garlanix.music.common.controller.base.TabFragmentDelegate;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.utils.AppType;

public class RecentMainFragment extends TabFragment implements TabFragmentDelegate {
    public static final String LAYOUT_INFO_KEY = "layoutInfo";

    /**
     * Tab titles indexed by page position; in the normal case its length is the page count.
     */
    private static int[] titles = new int[]{
            R.string.online_recentpaly, R.string.local_recentpaly,
    };

    public static RecentMainFragment newInstance(LayoutInfo layoutInfo) {
        Bundle args = new Bundle();
        RecentMainFragment fragment = new RecentMainFragment();
        args.putParcelable(LAYOUT_INFO_KEY, layoutInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.recent_play);
        showBackButton(true);
        if (AppType.isKongMengZhiDao(getContext())) {
            mTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        // For example, 1 page for KongMengZhiDao and 2 otherwise, so getTitle and getFragment
        // never receive an index past the titles array.
        return AppType.isKongMengZhiDao(getContext()) ?  1 : titles.length;
    }

    @Override
    public String getTitle(int position) {
        return getString(titles[position]);
    }

    @Override
    public Fragment getFragment(int position) {
        if (position == 0) {
            // Reads back the LayoutInfo that newInstance stored under LAYOUT_INFO_KEY.
            return CloudRecentFragment.newInstance((LayoutInfo) getArguments().getParcelable(LAYOUT_INFO_KEY));

        }else if(position == 1) {
            return LocalRecentFragment.newInstance();
        }
        // Any position past 1 yields null; getCount keeps such positions out of range.
        return null;
    }

    @Override
    protected TabFragmentDelegate onCreateDelegate(Context context) {
        return this;
    }
}
