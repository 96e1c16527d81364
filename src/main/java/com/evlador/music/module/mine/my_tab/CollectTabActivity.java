/*
 * Builds a pager of four collection pages with a tab strip above it, and sends the toolbar's
 * manage tap to whichever page is showing. initContent fills the fragment list and the titles
 * array in the same order, so index n of each describes the same tab. The anonymous adapter reads
 * its page titles from that array by position. The tab strip is bound only after the adapter is in
 * place, and right() acts on the page at the pager's current position when it is tapped.
 */
package com.evlador.music.module.mine.my_tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.module.adapter.FragmentTabAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * Collections in four pages: album, article, audio and video. The toolbar's right text switches
 * the current page in and out of its manage mode; each page resets its own mode when it is left.
 */
public class CollectTabActivity extends BaseToolBarActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The list order sets the tab order: 0 album, 1 article, 2 audio, 3 video. The titles array in
     * initContent has to follow the same order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText("我的收藏");
        toolbar_right.setText(getString(R.string.mine_administration));
        toolbar_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.stl_tab);
        viewPager = findViewById(R.id.vp);
        fragments.add(new CollectAlbumFragment());
        fragments.add(new CollectArticleFragment());
        fragments.add(new CollectAudioFragment());
        fragments.add(new CollectVideoFragment());
        final String[] titles = {getString(R.string.my_collection_album), getString(R.string.my_collection_article),
                getString(R.string.my_collection_book), getString(R.string.my_collection_video)};
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments) {
            @Override
            public CharSequence getPageTitle(int position) {
                // The position indexes the four-entry titles array, so the adapter must report at
                // most four pages.
                return titles[position];
            }
        });
        // setViewPager reads the pager's adapter for its pages and titles, so it runs after
        // setAdapter.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * 管理：the fragment attached at the current position toggles its manage mode.
     */
    @Override
    public void right(View view) {
        // The current item is taken from the adapter at the pager's current position. The
        // instanceof chain then picks the matching page type, and an item of any other type is
        // ignored.
        Object fragment = viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
        if (fragment instanceof CollectAlbumFragment) {
            ((CollectAlbumFragment) fragment).toggleEditMode();
        } else if (fragment instanceof CollectArticleFragment) {
            ((CollectArticleFragment) fragment).toggleEditMode();
        } else if (fragment instanceof CollectAudioFragment) {
            ((CollectAudioFragment) fragment).toggleEditMode();
        } else if (fragment instanceof CollectVideoFragment) {
            ((CollectVideoFragment) fragment).toggleEditMode();
        }
    }
}
