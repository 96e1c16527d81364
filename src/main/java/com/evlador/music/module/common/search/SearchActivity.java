/*
 * Entry screen for a search of one type, given by the "type" extra. It shows hot keywords from the
 * presenter and the saved history for that type as tappable tags, then hands the chosen text to a
 * results screen. initContent asks the presenter for hot keywords; showHotSearch fills the hot
 * tags and redraws the history, and onLoadFailed swaps in an error panel whose tap repeats the
 * request. History is read from and written to SpStore under searchType, and refreshHistory
 * redraws it after each change, including when a Pin arrives from the results screen.
 */
package com.evlador.music.module.common.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseActivity;
import com.evlador.music.model.data.Pin;
import com.evlador.music.model.net.HistorySearchBean;
import com.evlador.music.model.net.SearchBean;
import com.evlador.music.model.net.SearchRecitationBean;
import com.evlador.music.module.common.search.home.HomeSearchCategoryActivity;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.StatusBarUtils;
import com.evlador.music.utils.ThemeResources;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类搜索
 */
public class SearchActivity extends BaseActivity implements SearchContract.SearchResultView{

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.fl_hot_search)
    FlexboxLayout fl_hot_search;
    @BindView(R.id.fl_history_search)
    FlexboxLayout fl_history_search;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.iv_clear_et)
    ImageView iv_clear_et;
    @BindView(R.id.ll_toolbar_search)
    LinearLayout ll_toolbar_search;

    private String searchType;
    /**
     * True while the box holds text, so tv_cancel searches instead of closing the screen.
     */
    private boolean hasText = false;
    private SearchPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        StatusBarUtils.setViewPaddingTop(ll_toolbar_search, this);
        searchType = getIntent().getStringExtra("type");
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        presenter = new SearchPresenter(this, this);
        // Answers come back through showHotSearch, onNoData or onLoadFailed; this screen leaves
        // showRecitations empty.
        presenter.searchByType(searchType);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The same search/cancel toggle as on the results screen, tracked here in hasText.
                if (charSequence.length() > 0) {
                    iv_clear_et.setVisibility(View.VISIBLE);
                    tv_cancel.setText(getString(R.string.search));
                    tv_cancel.setTextColor(ThemeResources.getThemeColor(R.attr.search_text, SearchActivity.this));
                    hasText = true;
                } else {
                    iv_clear_et.setVisibility(View.GONE);
                    tv_cancel.setText(getString(R.string.cancel));
                    tv_cancel.setTextColor(ThemeResources.getThemeColor(R.attr.search_cancel_text, SearchActivity.this));
                    hasText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void showHotSearch(List<SearchBean> beans) {
        // Undoes an error panel that onLoadFailed may have shown, then rebuilds the hot tags from
        // scratch; index 0 gets the fire icon.
        ll_content.setVisibility(View.VISIBLE);
        ll_error.setVisibility(View.GONE);
        fl_hot_search.setVisibility(View.VISIBLE);
        fl_hot_search.removeAllViews();
        for (int i = 0; i < beans.size(); i++) {
            fl_hot_search.addView(createTagView(beans.get(i).getKeyword(), true, i));
        }
        // History is redrawn with every hot-search answer, so it also appears after a retry.
        refreshHistory();
    }

    private void refreshHistory() {
        fl_history_search.setVisibility(View.VISIBLE);
        fl_history_search.removeAllViews();
        // Entries are filtered by type again below; if some exist but none matches, the panel
        // stays visible with no tags.
        List<HistorySearchBean> histories = SpStore.getHistoryByType(searchType);
        if (histories.size() > 0) {
            for (int i = 0; i < histories.size(); i++) {
                if (searchType.equals(histories.get(i).getType())) {
                    fl_history_search.addView(createTagView(histories.get(i).getText(), false, i));
                }
            }
        } else {
            fl_history_search.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecitations(List<SearchRecitationBean> beans, boolean isLoadMore) {

    }

    @Override
    public void onNoData(int pos, boolean isLoadMore) {
        // Only the hot-tag area is hidden; the history panel is left as it was.
        fl_hot_search.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        ll_error.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
        // Tapping tv_error repeats the same hot-search request; each failure sets the listener
        // again.
        tv_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.searchByType(searchType);
            }
        });
    }

    private View createTagView(final String text, final boolean isHotSearch, int position) {
        // Inflated with a null parent, so the item root's own layout_ attributes are dropped.
        View view = LayoutInflater.from(this).inflate(R.layout.item_flexbox_hot_search, null);
        TextView tv_tag = view.findViewById(R.id.tv_flex_box);
        tv_tag.setText(text);
        Drawable drawable = null;
        if (isHotSearch && position == 0) {//热搜展示第一个图标！
            drawable = getResources().getDrawable(R.mipmap.fire);
            // setCompoundDrawables draws nothing without bounds, so they are set to the icon's
            // minimum size. Every other tag passes null, which clears the right-hand slot.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        }
        tv_tag.setCompoundDrawables(null,null,drawable,null);
        tv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hot tags are saved, because history tags are already stored. Setting the
                // text also fires the watcher, so the button shows search when the user comes
                // back.
                if (isHotSearch) {
                    saveHistory(text);
                }
                et_search.setText(text);
                et_search.setSelection(text.length());
                //进入搜索结果页面
                startResultActivity(text);
            }
        });
        return view;
    }

    @OnClick({R.id.iv_delete_his, R.id.iv_clear_et, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_his:
                // Deletes all history of the current type; refreshHistory then hides the empty
                // panel.
                SpStore.removeSearchHistory(searchType);
                refreshHistory();
                break;
            case R.id.iv_clear_et:
                iv_clear_et.setVisibility(View.GONE);
                // The watcher reacts to the empty text by switching the button to cancel and
                // clearing hasText.
                et_search.setText("");
                break;
            case R.id.tv_cancel:
                if (hasText) {
                    if ("".equals(et_search.getText().toString())) {
                        ToastUtils.show(getString(R.string.search_text));
                    } else {
                        // Saved before leaving, so the new keyword is already a tag when this
                        // screen is shown again.
                        saveHistory(et_search.getText().toString());
                        //开始搜索
                        startResultActivity(et_search.getText().toString());
                    }
                } else {
                    App.finishActivity(SearchActivity.this);
                }
                break;
        }
    }

    private void saveHistory(String text) {
        HistorySearchBean bean = new HistorySearchBean();
        bean.setText(text);
        bean.setType(searchType);
        SpStore.addSearchHistory(bean);
        refreshHistory();
    }

    private void startResultActivity(String text) {
        Intent intent = null;
        // "index" opens HomeSearchCategoryActivity, and "sinology" or "recitation" opens
        // RecitationSearchActivity, which reads the type and text extras below in its initData.
        if ("index".equals(searchType)) { //首页分类搜索
            intent = new Intent(this, HomeSearchCategoryActivity.class);
        } else if ("sinology".equals(searchType) || "recitation".equals(searchType)) {
            intent = new Intent(this, RecitationSearchActivity.class);

        }

        intent.putExtra("type", searchType);
        intent.putExtra("text", text);
        startActivity(intent);
    }

    /**
     * Sticky, so the last Pin is still delivered when registration happens after the post;
     * RecitationSearchActivity posts one after saving a search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBus(Pin pin) {
        if (pin.isPinned()) {
            refreshHistory();
        }
    }
}
