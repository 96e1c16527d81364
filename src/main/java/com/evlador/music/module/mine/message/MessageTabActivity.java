package com.evlador.music.module.mine.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.module.adapter.FragmentTabAdapter;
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
        return R.layout.activity_tab_pager;
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText("消息");
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.stl_tab);
        viewPager = findViewById(R.id.vp);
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
