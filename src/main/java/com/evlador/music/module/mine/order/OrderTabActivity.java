/*
 * Hosts three order tabs in a ViewPager: all orders, purchases and recharges. The first two are
 * OrderListFragment instances told their type through arguments, and the third is an
 * OrderRechargeFragment. initContent builds the fragments, sizes the indicator bar to one tab
 * width and opens the purchases page. Tab title clicks switch pages, and the page-change listener
 * slides the indicator and recolors the titles. Page index, title and fragment order must stay
 * aligned: 0 is all, 1 is purchase and 2 is recharge.
 */
package com.evlador.music.module.mine.order;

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
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.module.adapter.FragmentTabAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;

public class OrderTabActivity extends BaseToolBarActivity {

    @BindView(R.id.tab_all)
    TextView tab_all;
    @BindView(R.id.tab_purchase)
    TextView tab_purchase;
    @BindView(R.id.tab_recharge)
    TextView tab_recharge;
    @BindView(R.id.ll_tab_history)
    LinearLayout ll_tab_history;
    @BindView(R.id.ll_indicate_line)
    LinearLayout ll_indicate_line;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    /**
     * Width of one tab in pixels: the screen width divided by the page count.
     */
    private int indicatorWidth;

    private FragmentTabAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_tab;
    }

    @Override
    protected void initData() {
        toolbar_title.setText(getString(R.string.my_order));
        toolbar_line.setVisibility(View.GONE);

        // Three equal-weight slots, one per page.
        ll_tab_history.setWeightSum(3);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        OrderListFragment all = new OrderListFragment();
        Bundle argsall = new Bundle();
        argsall.putString("type", "all");
        all.setArguments(argsall);
        fragments.add(all);

        OrderListFragment buy = new OrderListFragment();
        Bundle argsbuy = new Bundle();
        argsbuy.putString("type", "buy");
        buy.setArguments(argsbuy);
        fragments.add(buy);

        fragments.add(new OrderRechargeFragment());

        // Must run after all fragments are added, because the width divides by fragments.size().
        initIndicator();
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(pagerAdapter);
        // Opens on the purchases tab rather than all orders.
        view_pager.setCurrentItem(1);

        // Colors the titles for the starting page directly instead of waiting for a page-change
        // callback.
        updateTabColors();
    }

    @OnClick({R.id.tab_all, R.id.tab_purchase, R.id.tab_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_all:
                view_pager.setCurrentItem(0);
                break;
            case R.id.tab_purchase:
                view_pager.setCurrentItem(1);
                break;
            case R.id.tab_recharge:
                view_pager.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Position times tab width, plus the scrolled pixels divided by the page count.
                // With a 1080px-wide screen and pager, indicatorWidth is 360, and page 1 dragged
                // 540px gives 360 + 540/3 = 540.
                int translationX = i * indicatorWidth + i1 / fragments.size();
                // Zero duration moves the bar at once, so it follows the drag.
                ViewPropertyAnimator.animate(ll_indicate_line).translationX(translationX).setDuration(0L);
            }

            @Override
            public void onPageSelected(int position) {
                updateTabColors();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    // Highlights the tab title of the current page
    private void updateTabColors() {
        int position = view_pager.getCurrentItem();
        // The title whose index equals the current page gets the important color; the others get
        // the main color.
        tab_all.setTextColor(position == 0 ? getResources().getColor(R.color.colorImportantInformation) : getResources().getColor(R.color.colorMainInformation));
        tab_purchase.setTextColor(position == 1 ? getResources().getColor(R.color.colorImportantInformation) : getResources().getColor(R.color.colorMainInformation));
        tab_recharge.setTextColor(position == 2 ? getResources().getColor(R.color.colorImportantInformation) : getResources().getColor(R.color.colorMainInformation));
    }

    private void initIndicator() {
        // Integer division: a 1080px screen with 3 pages gives 360, and any remainder is dropped.
        indicatorWidth = getWindowManager().getDefaultDisplay().getWidth() / fragments.size();
        ViewGroup.LayoutParams layoutParams = ll_indicate_line.getLayoutParams();
        layoutParams.width = indicatorWidth;
        // The new width was written into the existing layout params, so a layout pass is requested
        // to apply it.
        ll_indicate_line.requestLayout();
    }

}
