/*
 * Top-level screen that loads the category list once and builds one AlbumCategoryFragment per
 * category inside a ViewPager with a sliding tab strip. Fragments are kept in a SparseArray keyed
 * by position, and the pager adapter reads it. The toolbar's right view opens search with type
 * "sinology", and the "all" button opens AlbumCategoryActivity. The no-data and failure callbacks
 * do nothing, so the pager stays empty if the load does not succeed.
 */
package com.evlador.music.module.home.recommend.chinese_ancient;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.AlbumCategoryBean;
import com.evlador.music.model.net.ChineseAncientBean;
import com.evlador.music.module.common.search.SearchActivity;
import com.evlador.music.utils.ThemeResources;

import java.util.List;

public class ChineseAncientActivity extends BaseToolBarActivity implements ChineseAncientContract.ChineseAncientView {

    @BindView(R.id.stl_chinese_ancient)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager viewPager;

    /**
     * Filled by showList with keys 0 to n-1; the pager's count is this array's size.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    private ChineseAncientPresenter presenter;
    private ChineseAncientPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chinese_ancient;
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_right_image.setVisibility(View.VISIBLE);
        toolbar_title.setText(getString(R.string.home_tab_commend_sinology_hall));
        toolbar_right.setVisibility(View.VISIBLE);
        Drawable drawable = ThemeResources.getThemeDrawable(R.attr.search_icon, this);
        // setCompoundDrawables draws nothing without bounds, so the icon's bounds are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        toolbar_right.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        presenter = new ChineseAncientPresenter(this, this);
        // The presenter sends c_id only when it is positive, so passing -1 sends just p=1. Each
        // item of the reply becomes a tab.
        presenter.loadAlbums(-1, 1, false);
    }

    @OnClick({R.id.btn_all, R.id.toolbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_all:
                startActivity(new Intent(this, AlbumCategoryActivity.class));
                break;
            case R.id.toolbar_right:
                Intent search = new Intent(this, SearchActivity.class);
                search.putExtra("type", "sinology");
                startActivity(search);
                break;
        }
    }

    @Override
    public void showList(List<AlbumCategoryBean> list, boolean isMore) {
        // Each category gets a fragment whose arguments carry its id and title; the fragment loads
        // only when that title is non-empty.
        for (int i = 0; i < list.size(); i++) {
            AlbumCategoryFragment fragment = new AlbumCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("c_id", list.get(i).getId());
            bundle.putString("title", list.get(i).getTitle());
            fragment.setArguments(bundle);
            fragments.put(i, fragment);
        }
        adapter = new ChineseAncientPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Keeps up to 4 pages alive on each side of the current one, so swiping back does not
        // rebuild those fragments or reload them.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void showCategories(List<ChineseAncientBean> list) {

    }

    /**
     * No data leaves the pager without tabs.
     */
    @Override
    public void onNoData(int code, boolean isMore) {

    }

    /**
     * A failed load shows nothing and offers no retry.
     */
    @Override
    public void onLoadFailed(boolean isMore) {

    }

    /**
     * Takes its page count and fragments from the activity's array and its titles from the
     * category list; showList fills both from the same list so positions line up.
     */
    private class ChineseAncientPagerAdapter extends FragmentPagerAdapter {

        private List<AlbumCategoryBean> categories;

        public ChineseAncientPagerAdapter(FragmentManager fm, List<AlbumCategoryBean> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in showList. FragmentPagerAdapter asks for one only when
            // the fragment manager holds no fragment for that position.
            return fragments.get(position);
        }
    }
}
