/*
 * Search results screen that shows one HomeSearchFragment per result type in a ViewPager with
 * sliding tabs, seeded with the keyword and type from the launching Intent. The edit text's
 * content decides whether the right-hand button searches or closes the screen, and searchMode
 * tracks which. A new search saves a history entry, posts a sticky Pin, then posts a sticky
 * TextInfo carrying the keyword; the fragments subscribe to TextInfo and rerun their own searches
 * with it. The fragments are built once in initContent and handed to the pager from a SparseArray
 * keyed by tab index.
 */
package com.evlador.music.module.common.search.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseActivity;
import com.evlador.music.model.data.Pin;
import com.evlador.music.model.data.TextInfo;
import com.evlador.music.model.net.HistorySearchBean;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.StatusBarUtils;
import com.evlador.music.utils.ThemeResources;

import org.greenrobot.eventbus.EventBus;

public class HomeSearchCategoryActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.stl_search_category)
    SlidingTabLayout stl_search_category;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.ll_toolbar_search)
    LinearLayout ll_toolbar_search;
    @BindView(R.id.iv_clear_et)
    ImageView iv_clear_et;

    /**
     * True while the field has text, so tv_cancel acts as the search button; false turns it into a
     * button that finishes the activity. It starts true because initData fills the field with the
     * passed keyword.
     */
    private boolean searchMode = true;

    private CategoryPagerAdapter pagerAdapter;
    /**
     * Keyed by tab position 0 to 7; it must be filled before the pager adapter is set, because
     * getCount and getItem read it.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    // 我们的选项卡的标题
    private String[] titles = {"单曲", "视频", "作品", "作者", "专辑", "听单", "用户", "文章"};
    /**
     * Parallel to titles: tab i shows titles[i] and searches types[i], so tab 4 searches "album".
     * Both arrays must keep the same length and order.
     */
    private String[] types = {"book", "video", "record", "author", "album", "listening", "user", "article"};

    /**
     * Type from the Intent; only the saved history entry uses it, while searches use each tab's
     * own type.
     */
    private String searchType;
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search_category;
    }

    @Override
    protected void initData() {

        StatusBarUtils.setViewPaddingTop(ll_toolbar_search, this);
        iv_clear_et.setVisibility(View.VISIBLE);

        searchType = getIntent().getStringExtra("type");
        keyword = getIntent().getStringExtra("text");

        et_search.setText(keyword);
        // Puts the caret after the prefilled keyword.
        et_search.setSelection(keyword.length());

        // The button starts in its search state to match searchMode being true.
        tv_cancel.setText(getString(R.string.search));
        tv_cancel.setTextColor(ThemeResources.getThemeColor(R.attr.search_text,this));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // Each fragment gets the starting keyword and its own type as arguments.
        for (int i = 0; i < titles.length; i++) {

            //利用fragment的风格去进行适配，传递过去一些特定的数据
            HomeSearchFragment fragment = new HomeSearchFragment();
            Bundle bundle = new Bundle();

            //把分类的名称传递过去，并且赋值与fragment
            bundle.putString("keywords", keyword);
            bundle.putString("type",types[i]);
            fragment.setArguments(bundle);
            //存贮在集合中
            fragments.put(i, fragment);
        }

        //配置适配器
        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), titles);
        //为viewPager配置适配器
        viewPager.setAdapter(pagerAdapter);
        //把viewPager和tabLayout关联起来
        stl_search_category.setViewPager(viewPager);

        //实现了预加载数据
        viewPager.setCurrentItem(0);//进行了切换
        // The pager keeps the page on each side of the current one created, but a fragment only
        // searches once it becomes visible, so those neighbours do not load early.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps the button label, colour, clear icon and searchMode in step with whether
                // the field is empty.
                if(s.length()>0){

                    tv_cancel.setText(getString(R.string.search));
                    iv_clear_et.setVisibility(View.VISIBLE);
                    tv_cancel.setTextColor(ThemeResources.getThemeColor(R.attr.search_text,HomeSearchCategoryActivity.this));
                    searchMode = true;
                }else{
                    tv_cancel.setText(getString(R.string.cancel));
                    iv_clear_et.setVisibility(View.GONE);
                    tv_cancel.setTextColor(ThemeResources.getThemeColor(R.attr.search_cancel_text,HomeSearchCategoryActivity.this));
                    searchMode = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.iv_clear_et})
    public void onClick(View view) {

        switch (view.getId()) {

            // Resets the button to its cancel state without waiting for the text watcher.
            case R.id.iv_clear_et:
                iv_clear_et.setVisibility(View.GONE);
                et_search.setText("");
                tv_cancel.setText(getString(R.string.cancel));
                tv_cancel.setTextColor(ThemeResources.getThemeColor(R.attr.search_cancel_text,this));
                searchMode = false;
                break;

            case R.id.tv_cancel:
                if (searchMode) {

                    // An empty field only shows a toast; nothing is saved or posted.
                    if("".equals(et_search.getText().toString())){

                        ToastUtils.show(getString(R.string.search_text));
                        return;
                    }

                    keyword = et_search.getText().toString();
                    saveSearchHistory();
                    TextInfo info = new TextInfo();
                    info.setHidden(true);
                    info.setName(et_search.getText().toString());
                    // Records the tab that was showing; HomeSearchFragment reads only the name, so
                    // every subscribed tab searches again, not just this one.
                    info.setSubtitle(types[viewPager.getCurrentItem()]);
                    // Being sticky, the event also reaches fragments that subscribe after it was
                    // posted.
                    EventBus.getDefault().postSticky(info);

                } else {

                    App.finishActivity(this);
                }
                break;
        }
    }

    /**
     * 保存搜索历史
     */
    private void saveSearchHistory() {

        HistorySearchBean searchBean = new HistorySearchBean();
        searchBean.setText(keyword);
        searchBean.setType(searchType);
        SpStore.addSearchHistory(searchBean);
        EventBus.getDefault().postSticky(new Pin(true));
    }

    /**
     * Supplies the prebuilt fragments by position and the titles array as tab labels for
     * SlidingTabLayout.
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;

        public CategoryPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // Equals the number of fragments stored in initContent, one per title.
            return fragments.size();
        }

        //这个方法必须要写,要不然tab不会绑定对应标题
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
