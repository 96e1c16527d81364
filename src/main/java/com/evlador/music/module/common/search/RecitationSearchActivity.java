/*
 * Shows paged results for one keyword search of the "sinology" or "recitation" type, given by the
 * "text" and "type" extras that SearchActivity sets. initData reads the extras and sets up the
 * list, and initContent creates the presenter and requests page 1. The presenter answers through
 * showRecitations, onNoData or onLoadFailed, and each call says whether it was a load-more. The
 * page field is shared by the scroll listener, the retry handler and the search button, and each
 * of them steps or resets it before calling searchByKeyword. Tapping a result opens the player or
 * the recitation page, depending on the type.
 */
package com.evlador.music.module.common.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseActivity;
import com.evlador.music.model.data.Pin;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.HistorySearchBean;
import com.evlador.music.model.net.SearchBean;
import com.evlador.music.model.net.SearchRecitationBean;
import com.evlador.music.module.adapter.RecitationSearchAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.module.recitation.recitation_content.RecitationActivity;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.StatusBarUtils;
import com.evlador.music.utils.ThemeResources;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class RecitationSearchActivity extends BaseActivity implements SearchContract.SearchResultView {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clear_et)
    ImageView iv_clear_et;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.rv_recitation_search)
    RecyclerView rv_recitation_search;
    @BindView(R.id.ll_toolbar_search)
    LinearLayout ll_toolbar_search;

    private RecitationSearchAdapter adapter;
    /**
     * The last submitted search text, used by every request, the no-result message and the saved
     * history; only the search button replaces it.
     */
    private String keyword;
    private String searchType;
    private SearchPresenter presenter;
    /**
     * 1-based index of the last requested page: load-more steps it up and every fresh search
     * resets it to 1.
     */
    private int page = 1;
    /**
     * True while the box holds text, so tv_cancel submits a search; false makes the same button
     * close the screen.
     */
    private boolean canSearch = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recitation_search;
    }

    @Override
    protected void initData() {
        StatusBarUtils.setViewPaddingTop(ll_toolbar_search,this);
        // The box starts filled with the incoming keyword, so the clear icon and the search label
        // are shown here, matching canSearch's initial value of true.
        iv_clear_et.setVisibility(View.VISIBLE);
        keyword = getIntent().getStringExtra("text");
        searchType = getIntent().getStringExtra("type");

        et_search.setText(keyword);
        et_search.setSelection(keyword.length());
        tv_cancel.setText(getString(R.string.search));
        tv_cancel.setTextColor(ThemeResources.getThemeColor(R.attr.search_text, this));

        // The adapter starts with no data; rows arrive only through showRecitations.
        adapter = new RecitationSearchAdapter(null);
        rv_recitation_search.setLayoutManager(new LinearLayoutManager(this));
        rv_recitation_search.setAdapter(adapter);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        presenter = new SearchPresenter(this, this);
        // The same state-view call with 0 comes before every fresh request, here and in the retry
        // and search-button paths.
        CommonUiHelper.createStateView(this, 0, adapter, "");
        // Page 1 and isLoadMore false, so the answer replaces the list instead of being appended.
        presenter.searchByKeyword(searchType, keyword, page, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Runs when the list is scrolled to its end while load-more is enabled on the adapter.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is bumped before the request, and onLoadFailed rolls it back if the
                // request fails.
                page++;
                presenter.searchByKeyword(searchType, keyword, page, true);
            }
        }, rv_recitation_search);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stays null when a sinology item is tapped offline or the type matches neither
                // value, so nothing is started.
                Intent intent = null;
                if ("sinology".equals(searchType)) {
                    if (NetworkUtils.isConnected()) {
                        // The tapped result's id, title and author are copied into a DetailsBean,
                        // which is added to the play list under that id before the player opens.
                        DetailsBean bean = new DetailsBean();
                        int id = ((SearchRecitationBean) RecitationSearchActivity.this.adapter.getItem(position)).getId();
                        bean.setId(id);
                        bean.setTitle(((SearchRecitationBean) RecitationSearchActivity.this.adapter.getItem(position)).getTitle());
                        bean.setAuthor_name(((SearchRecitationBean) RecitationSearchActivity.this.adapter.getItem(position)).getAuthor_name());
                        SpStore.addToPlayList(id, bean);
                        SPUtils.getInstance().put("sp_is_smoked", false);
                        // If App still holds a MusicActivity, it is finished, and a new one is
                        // started below with music_id set to the tapped id.
                        if (App.getActivityByClass(MusicActivity.class) != null) {
                            App.finishActivityByClass(MusicActivity.class);
                        }
                        intent = new Intent(RecitationSearchActivity.this, MusicActivity.class);
                        intent.putExtra("music_id", id);
                        intent.putExtra("whereFromToMusic", "song");
                    } else {
                        ToastUtils.show(getString(R.string.music_list_empty_tip));
                    }
                } else if ("recitation".equals(searchType)) {
                    // Recitation results skip the network check and pass only the item id plus the
                    // fixed "recitation" type.
                    intent = new Intent(RecitationSearchActivity.this, RecitationActivity.class);
                    intent.putExtra("recitation_type", "recitation");
                    intent.putExtra("recitation_id", ((SearchRecitationBean) RecitationSearchActivity.this.adapter.getItem(position)).getId());
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // tv_cancel serves as both the search and the cancel button: any text gives it the
                // search label and color and sets canSearch, and an empty box switches it to
                // cancel and clears canSearch.
                if (charSequence.length() > 0) {
                    iv_clear_et.setVisibility(View.VISIBLE);
                    tv_cancel.setText(getString(R.string.search));
                    tv_cancel.setTextColor(ThemeResources.getThemeColor(R.attr.search_text, RecitationSearchActivity.this));
                    canSearch = true;
                } else {
                    iv_clear_et.setVisibility(View.GONE);
                    tv_cancel.setText(getString(R.string.cancel));
                    tv_cancel.setTextColor(ThemeResources.getThemeColor(R.attr.search_cancel_text, RecitationSearchActivity.this));
                    canSearch = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void showHotSearch(List<SearchBean> beans) {

    }

    @Override
    public void showRecitations(List<SearchRecitationBean> beans, boolean isLoadMore) {
        // A load-more answer is appended and its footer released. A first-page answer replaces the
        // list and re-enables load-more in case loadMoreEnd ended it for an earlier keyword.
        if (isLoadMore) {
            adapter.addData(beans);
            adapter.loadMoreComplete();
        } else {
            adapter.setEnableLoadMore(true);
            adapter.setNewData(beans);
        }

        // A page with fewer than 10 items is treated as the last one: with 7 results on page 1,
        // loadMoreEnd is called and page 2 is never requested. An empty list ends it the same way.
        if (beans.size() < 10) {
            adapter.loadMoreEnd();
        }

    }


    @Override
    public void onNoData(int pos, boolean isLoadMore) {
        // pos is not used. On a later page, no data only ends load-more and keeps the rows already
        // shown; on page 1 the list gives way to a message that quotes the keyword.
        if (isLoadMore) {
            adapter.loadMoreEnd();
        } else {
            CommonUiHelper.createStateView(this, 1, adapter, "没有搜索到与“" + keyword + "”匹配的结果!");
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        // Failing while fetching page 3 leaves page at 2, so the next scroll asks for page 3
        // again.
        if (isLoadMore) {
            page--;
            adapter.loadMoreFail();
        }

        // The state view built with 2 gets a retry handler that starts over at page 1 as a fresh
        // search instead of retrying the failed page.
        CommonUiHelper.createStateView(this, 2, adapter,"").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                CommonUiHelper.createStateView(RecitationSearchActivity.this, 0, adapter,"");
                presenter.searchByKeyword(searchType, keyword, page, false);
            }
        });
    }

    @OnClick({R.id.iv_clear_et, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_et:
                // Clearing the text also fires the text watcher, which applies the same cancel
                // state set here.
                iv_clear_et.setVisibility(View.GONE);
                et_search.setText("");
                tv_cancel.setText(getString(R.string.cancel));
                tv_cancel.setTextColor(ThemeResources.getThemeColor(R.attr.search_cancel_text, RecitationSearchActivity.this));
                canSearch = false;
                break;
            case R.id.tv_cancel:
                if (canSearch) {
                    if ("".equals(et_search.getText().toString())) {
                        ToastUtils.show(getString(R.string.search_text));
                    } else {
                        // The keyword is taken from the box before saveSearchHistory, which
                        // stores it in the history.
                        keyword = et_search.getText().toString();
                        saveSearchHistory();
                        // A new keyword starts again at page 1, and the list is emptied so old
                        // rows never mix with the new answer.
                        page = 1;
                        adapter.setNewData(null);
                        CommonUiHelper.createStateView(this, 0, adapter,"");
                        presenter.searchByKeyword(searchType, keyword, page, false);
                    }
                } else {
                    // With canSearch false the button reads cancel, and a tap closes the screen
                    // through App.
                    App.finishActivity(RecitationSearchActivity.this);
                }
                break;
        }
    }

    private void saveSearchHistory() {
        // Stores the keyword under the current type, then posts a sticky Pin built with true.
        // SearchActivity's sticky subscriber rebuilds its history tags on that event, so the
        // keyword shows up there on return.
        HistorySearchBean bean = new HistorySearchBean();
        bean.setText(keyword);
        bean.setType(searchType);
        SpStore.addSearchHistory(bean);
        Pin pin = new Pin(true);
        EventBus.getDefault().postSticky(pin);
    }
}
