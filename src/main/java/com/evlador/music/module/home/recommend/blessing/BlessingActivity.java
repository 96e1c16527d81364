/*
 * Hosts two BlessingFragment pages in a ViewPager, each told its page number through the "index"
 * argument, with two tab labels and an indicator line under them. initData reads the starting page
 * from the "tab_index" extra, and initContent uses that tabIndex after it builds the pages, sizes
 * the indicator and sets the adapter. The page-change listener registered in initListeners moves
 * the indicator during a scroll and restyles both tabs when a page is selected. Both the system
 * back key and the back icon go through backToMain instead of just closing this screen.
 */
package com.evlador.music.module.home.recommend.blessing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseActivity;
import com.evlador.music.module.adapter.FragmentTabAdapter;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.utils.StatusBarUtils;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;

public class BlessingActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tab_blessing)
    TextView tab_blessing;
    @BindView(R.id.tab_blessing_our)
    TextView tab_blessing_our;
    @BindView(R.id.ll_indicate_line)
    LinearLayout ll_indicate_line;
    @BindView(R.id.ll_toolbar)
    LinearLayout ll_toolbar;

    /**
     * Filled once in initContent; its size (two) is the divisor for the indicator width and for
     * the scroll offset.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * One tab's share of the screen width in pixels, set by updateIndicatorWidth and read on every
     * scroll callback.
     */
    private int indicatorWidth;
    /**
     * Page to open first; defaults to 0 when the extra is absent and is passed as is to
     * setCurrentItem.
     */
    private int tabIndex;
    private FragmentTabAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blessing;
    }

    @Override
    protected void initData() {
        // 全透状态栏
        StatusBarUtils.setTransparentStatusBar(this);
        // 配置ToolBar
        StatusBarUtils.setViewPaddingTop(ll_toolbar, this);
        tabIndex = getIntent().getIntExtra("tab_index", 0);
    }

    @Override
    public void onBackPressed() {
        backToMain();
    }

    /**
     * Starts MainActivity with "tab" 0 and then finishes this activity through
     * App.finishActivity, so both back paths end on the main screen.
     */
    private void backToMain() {
        Intent intent = new Intent(BlessingActivity.this, MainActivity.class);
        intent.putExtra("tab", 0);
        startActivity(intent);
        App.finishActivity(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Builds exactly two pages with arguments 0 and 1; BlessingFragment reads this value to
        // choose its list and to set isMine on the details page.
        for (int i = 0; i < 2; i++) {
            BlessingFragment fragment = new BlessingFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // Must come after the pages are added, because it divides by fragments.size(); with an
        // empty list that division would fail.
        updateIndicatorWidth();
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(pagerAdapter);
        // The page is selected before updateTabs runs, so the tab styling reads the page chosen by
        // tabIndex.
        view_pager.setCurrentItem(tabIndex);
        updateTabs();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: a 1080 px screen gives indicatorWidth 540; halfway from page 0 to 1,
                // positionOffsetPixels is 540, so left = 0 + 540 / 2 = 270. The line therefore
                // moves one tab width per full page, and integer division drops any remainder.
                int left = position * indicatorWidth + positionOffsetPixels / fragments.size();
                ViewPropertyAnimator.animate(ll_indicate_line).translationX(left).setDuration(0L);
            }

            @Override
            public void onPageSelected(int position) {
                // Tabs are restyled only when a page is selected; during a drag they keep their
                // previous look.
                updateTabs();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.tab_blessing, R.id.tab_blessing_our, R.id.iv_back, R.id.iv_blessing})
    public void onClick(View view) {
        // The tab cases only change the page; the listener's onPageSelected then restyles the
        // tabs, so updateTabs is not called here.
        switch (view.getId()) {
            case R.id.tab_blessing:
                view_pager.setCurrentItem(0);
                break;
            case R.id.tab_blessing_our:
                view_pager.setCurrentItem(1);
                break;
            case R.id.iv_blessing:
                startActivity(new Intent(this, BlessingWallActivity.class));
                break;
            case R.id.iv_back:
                backToMain();
                break;
        }
    }

    /**
     * Gives the label of the current page the important colour and scales it by 1.14
     * with ViewPropertyAnimator. The other label gets the secondary colour and 1.0. Each label has
     * its own block, so a third tab would need its own block.
     */
    private void updateTabs() {
        int index = view_pager.getCurrentItem();
        tab_blessing.setTextColor(index == 0 ? getResources().getColor(R.color.colorImportantInformation) :
                getResources().getColor(R.color.colorSecondaryInformation));
        ViewPropertyAnimator.animate(tab_blessing)
                .scaleX(index == 0 ? 1.14f : 1.0f)
                .setDuration(200L)
                .scaleY(index == 0 ? 1.14f : 1.0f)
                .setDuration(200L);
        tab_blessing_our.setTextColor(index == 1 ? getResources().getColor(R.color.colorImportantInformation) :
                getResources().getColor(R.color.colorSecondaryInformation));
        ViewPropertyAnimator.animate(tab_blessing_our)
                .scaleX(index == 1 ? 1.14f : 1.0f)
                .setDuration(200L)
                .scaleY(index == 1 ? 1.14f : 1.0f)
                .setDuration(200L);
    }

    private void updateIndicatorWidth() {
        // The full display width is split evenly between the pages, e.g. 1080 / 2 = 540.
        indicatorWidth = getWindowManager().getDefaultDisplay().getWidth() / fragments.size();
        ViewGroup.LayoutParams params = ll_indicate_line.getLayoutParams();
        params.width = indicatorWidth;
        // The width was changed on the existing LayoutParams object, so requestLayout is needed
        // for the new width to be measured.
        ll_indicate_line.requestLayout();
    }

}
