package com.evlador.music.module.mine.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.module.adapter.FragmentTabAdapter;
import com.evlador.music.utils.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * Message centre with three pages: private messages, comments and notices. The "tab" extra picks
 * the page shown first (1 comments, 2 notices), the default 0 is private messages.
 */
public class MessageTabActivity extends BaseToolBarActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void setupContentView() {
        // The tab strip and the pager go straight into the base content frame.
        setContentView(getLayoutId());
        contentFrame = findViewById(R.id.fl_content);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        tabLayout = new SlidingTabLayout(this);
        content.addView(tabLayout, LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(this, 44));
        viewPager = new ViewPager(this);
        viewPager.setId(R.id.vp);
        content.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        contentFrame.addView(content);
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText("消息");
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The page order must match the "tab" values senders use.
        fragments.add(new NewsPrivateFragment());
        fragments.add(new NewsCommentFragment());
        fragments.add(new NewsNoticeFragment());
        final String[] titles = {getString(R.string.my_news_private_um), getString(R.string.my_news_comment_um), "通知"};
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments) {
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra("tab", 0));
        tabLayout.setViewPager(viewPager);
    }
}
