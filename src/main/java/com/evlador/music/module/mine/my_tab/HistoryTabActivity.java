/*
 * Hosts the history pages in a ViewPager with three tabs, a sliding indicator under them and a
 * manage button that acts on the visible page. initContent builds the pages in a fixed order,
 * audio then video then article, sizes the indicator to an equal share of the screen width and
 * selects page 0. The page listener from initListeners moves the indicator during scrolls and
 * recolours the tabs when a page is selected. Tab taps and the manage button both arrive in
 * onClick.
 */
package com.evlador.music.module.mine.my_tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.module.adapter.FragmentTabAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;

public class HistoryTabActivity extends BaseToolBarActivity   {
    @BindView(R.id.ll_tab_history)
    LinearLayout ll_tab_history;
    @BindView(R.id.tab_recommend)
    TextView tab_recommend;
    @BindView(R.id.tab_audio)
    TextView tab_audio;
    @BindView(R.id.tab_article)
    TextView tab_article;
    @BindView(R.id.ll_indicate_line)
    LinearLayout ll_indicate_line;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    private FragmentTabAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Width in pixels of one tab's share of the screen, set in updateIndicatorWidth and used as
     * the per-page indicator step.
     */
    private int indicatorWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_tab;
    }

    @Override
    protected void initData() {
        toolbar_title.setText(getString(R.string.my_historical_record));
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.sp_14));

        toolbar_right.setText(getString(R.string.mine_administration));
        tab_audio.setVisibility(View.VISIBLE);
        // Three equal weights, one per page in fragments.
        ll_tab_history.setWeightSum(3);
  }

    @Override
    protected void initListeners() {
        super.initListeners();

        //view_pager监听器
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // For example, on a 1080 px screen indicatorWidth is 360; at position 0 with 540
                // px scrolled this gives 0*360 + 540/3 = 180, halfway between tab 0 and tab 1.
                int moveLen = position*indicatorWidth+ positionOffsetPixels / fragments.size();
                //执行位移动画
                ViewPropertyAnimator.animate(ll_indicate_line).translationX(moveLen).setDuration(0L);
            }

            @Override
            public void onPageSelected(int position) {
                updateTabColors();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The page order here must match the indexes used in onClick, toggleEditMode and
        // updateTabColors.
        fragments.add(new HistoryAudioFragment());
        fragments.add(new HistoryVideoFragment());
        fragments.add(new HistoryArticleFragment());
        // Must run after the pages are added, because the width is divided by fragments.size().
        updateIndicatorWidth();

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(pagerAdapter);
        view_pager.setCurrentItem(0);
        // Colours are applied here directly instead of waiting on onPageSelected.
        updateTabColors();

    }

    @OnClick({ R.id.tab_recommend, R.id.tab_audio, R.id.tab_article,R.id.toolbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_recommend:
                // tab_recommend selects page 0, which holds the audio history.
                view_pager.setCurrentItem(0);
                break;
            case R.id.tab_audio:
                view_pager.setCurrentItem(1);
                break;
            case R.id.tab_article:
                view_pager.setCurrentItem(2);
                break;

            case R.id.toolbar_right: //管理

                toggleEditMode();
                break;

        }
    }

    private void toggleEditMode() {
        int item = view_pager.getCurrentItem();
        if (item==0){
            // Asks the adapter for the page at the current position; each cast must match the page
            // order set in initContent.
            HistoryAudioFragment fragment=(HistoryAudioFragment)view_pager.getAdapter().instantiateItem(view_pager, 0);
            fragment.toggleEditMode();
        }else if (item==1){
            HistoryVideoFragment fragment=(HistoryVideoFragment)view_pager.getAdapter().instantiateItem(view_pager, 1);
            fragment.toggleEditMode();
        }else if (item==2){
            HistoryArticleFragment fragment=(HistoryArticleFragment)view_pager.getAdapter().instantiateItem(view_pager, 2);
            fragment.toggleEditMode();
        }

    }

    private void updateTabColors() {
        int i = view_pager.getCurrentItem();
        // The tab matching the current page gets red_f85d57, and the others get
        // colorImportantInformation.
        tab_recommend.setTextColor(i == 0 ? getResources().getColor(R.color.red_f85d57) : getResources().getColor(R.color.colorImportantInformation));
        tab_audio.setTextColor(i== 1 ? getResources().getColor(R.color.red_f85d57) : getResources().getColor(R.color.colorImportantInformation));
        tab_article.setTextColor(i == 2 ? getResources().getColor(R.color.red_f85d57) : getResources().getColor(R.color.colorImportantInformation));
    }





    private void updateIndicatorWidth() {
        // Uses integer division, so leftover pixels are dropped; for example, a width of 1081
        // still gives 360.
        indicatorWidth= getWindowManager().getDefaultDisplay().getWidth()/fragments.size();
        ll_indicate_line.getLayoutParams().width =indicatorWidth;
        ll_indicate_line.requestLayout();
    }


}
