/*
 * Runs the global search screen: a search box with voice input, a history list, a flow of hot
 * words and a pager of result pages by type. Every way of searching ends in onSearchKeyword: a
 * typed keyword, a history row, a hot word, a voice result, a shake or the searchKey argument.
 * onSearchKeyword swaps the history panel for the results panel and calls startSearch on each
 * attached SearchTypeFragment. isShake is a one-shot flag, set just before a search so that the
 * first result fragment reached gets autoplay. Hot words and history load in onActivityCreated
 * through HistoryDataManager callbacks.
 */
package com.garlanix.music.inland.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.common.utils.IMEUtils;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.common.model.SearchHistory;
import com.garlanix.music.common.model.SearchType;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.voice.VoiceSearchActivity;
import com.garlanix.music.common.widget.SimpleListDividerDecorator;
import com.garlanix.music.common.widget.view.SearchEditText;
import com.garlanix.music.inland.search.adapter.HistoryAdapter;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.core.MusicPlayerController;
import com.garlanix.music.v7.bean.HotSearchBean;
import com.garlanix.music.v7.widget.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchGlobeFragment extends ContainerChildFragment implements SearchEditText
        .OnSearchEditTextListener, SearchEditText.OnSpeechIconListener, HistoryAdapter.HistoryClick {
    private static final String SEARCH_KEY = "search_key";
    /**
     * onActivityResult matches this code to pick out the voice search result.
     */
    private static final int REQUEST_CODE_START_SPEECH = 1;//开始语音搜索
    @BindView(R.id.search_edit_text)
    SearchEditText mSearchEditText;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.search_layout)
    View mSearchLayout;
    @BindView(R.id.history_layout)
    LinearLayout mHistoryLayout;
    @BindView(R.id.history_recyclerview)
    RecyclerView mHistoryRecyclerView;

    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;

    @BindView(R.id.search_title)
    TextView mSearchTitle;
    /**
     * Created in onCreate; it serves the hot-word request, the history request and the
     * clear-history request.
     */
    HistoryDataManager mHistoryDataManager;
    HistoryAdapter mHistoryAdapter;

    private static final String SHAKE = "is_shake";
    /**
     * Set only just before a search call, and cleared by the first SearchTypeFragment that takes
     * it.
     */
    private boolean isShake = false;

    public static SearchGlobeFragment newInstance() {
        // Stores a null key, which getString(SEARCH_KEY, "") reads back as the empty default, so
        // no startup search runs.
        return newInstance(null);
    }

    public static SearchGlobeFragment newInstance(String searchKey) {
        Bundle args = new Bundle();
        SearchGlobeFragment fragment = new SearchGlobeFragment();
        args.putString(SEARCH_KEY, searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHistoryDataManager = new HistoryDataManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_globe, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        initView();
    }

    private void initView() {
        mSearchEditText.setOnSearchEditTextListener(this);
        mSearchEditText.setOnSpeechIconListener(this);

        // With three pages, keeping two off-screen keeps every result page alive together, so
        // onSearchKeyword can reach each one through the child fragment list.
        mViewPager.setOffscreenPageLimit(2);
        // Uses the child fragment manager, which is the same manager onSearchKeyword scans for
        // SearchTypeFragment instances.
        mViewPager.setAdapter(new SearchFragmentAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);

        mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        mHistoryRecyclerView.setHasFixedSize(false);
        mHistoryRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat
                .getDrawable(getContext(), R.drawable.shape_divider_dark), true));
        mHistoryAdapter = new HistoryAdapter(getContext());
        mHistoryAdapter.setmHistoryClick(this);
        mHistoryRecyclerView.setAdapter(mHistoryAdapter);
        if (AppType.isKongMengZhiDao(getContext())) {
        }
        // The startup search is posted to the main looper, so it runs after the current setup pass
        // finishes. A null or empty key does nothing.
        new Handler(Looper.getMainLooper()).post(() -> {
            String searchKey = getArguments().getString(SEARCH_KEY, "");
            if (!TextUtils.isEmpty(searchKey)) {
                // A search started from the argument counts as a shake, so the first result page
                // starts playing automatically.
                isShake = true;
                onSearchKeyword(searchKey, true);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both requests are sent here. Their onStart and onFailed are empty, so on failure the
        // hot-word area and the history list stay as they were.
        mHistoryDataManager.getHotSearchWords(new CommonCallback<List<HotSearchBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(List<HotSearchBean> list) {
                // For KongMengZhiDao, the server list is replaced by the fixed local words.
                if (AppType.isKongMengZhiDao(getContext())) {
                    list = getKmzdHotWords();
                }
                int size = list.size();
                // An empty list hides the hot-search title instead of adding any word views.
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        TextView textView =
                                (TextView) View.inflate(getContext(), R.layout.item_words, null);
                        // The word is kept in the view's tag, so the click handler reads it back
                        // from whichever view was clicked.
                        textView.setTag(list.get(i).getSearch_word());
                        textView.setText(list.get(i).getSearch_word());
                        mFlowLayout.addView(textView);
                        textView.setOnClickListener(v -> {
                            String aa = (String) v.getTag();
                            if (!TextUtils.isEmpty(aa)) {
                                mSearchEditText.setText(aa);
                                onSearchKeyword(aa, true);
                            }
                        });
                    }
                }else {
                    mSearchTitle.setVisibility(View.GONE);
                }
            }
        });

        mHistoryDataManager.getHistory(new CommonCallback<List<SearchHistory>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(List<SearchHistory> result) {
                // The list is reversed in place before display, so the adapter shows entries in
                // the opposite order to the one the manager returned.
                Collections.reverse(result);
                mHistoryAdapter.setDataList(result);
            }
        });
    }

    @Override
    public void onSpeechIconClick() {
        // Playback on the current player is stopped before the voice search screen opens.
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(MusicPlayerController::stopPlay);
        Intent intent = VoiceSearchActivity.createIntent(getContext());
        startActivityForResult(intent, REQUEST_CODE_START_SPEECH);
    }

    @Override
    public void onHistoryItemClick(SearchHistory key) {
        // Null entries and entries with an empty word are ignored.
        if (key != null && !TextUtils.isEmpty(key.getWord())) {
            mSearchEditText.setText(key.getWord());
            onSearchKeyword(key.getWord(), true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_START_SPEECH == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The recognized text arrives in the "resultText" extra; any result code other
                // than RESULT_OK is ignored.
                String text = data.getStringExtra("resultText");
                onSearchKeyword(text, true);
            }
        }
    }

    @OnClick(R.id.cancel_view)
    public void onCancelViewClick(View v) {
        finish();
    }

    @OnClick(R.id.clear_history)
    public void onClearHistory(View view) {
        // The adapter is emptied only after the manager reports success; a failure leaves the
        // shown rows in place.
        if (mHistoryDataManager != null) {
            mHistoryDataManager.claerHistory(new CommonCallback<Void>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {

                }

                @Override
                public void onSuccess(Void result) {
                    mHistoryAdapter.setDataList(new ArrayList<>());
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the soft keyboard tied to the search box when the fragment is destroyed.
        IMEUtils.closeKeyboard(mSearchEditText);
    }

    /**
     * Entry point for searches started by a shake. Setting isShake makes the first
     * SearchTypeFragment that receives this search start playing automatically.
     */
    public void onShakeSearchKeyword(String searchWord, boolean isFromAction) {
        isShake = true;
        onSearchKeyword(searchWord, isFromAction);
    }

    @Override
    public void onSearchKeyword(String searchWord, boolean isFromAction) {
        // With isFromAction false nothing is searched and the call is only logged.
        if (isFromAction) {
            mSearchEditText.setText(searchWord);
            IMEUtils.closeKeyboard(mSearchEditText);
            mSearchLayout.setVisibility(View.VISIBLE);
            mHistoryLayout.setVisibility(View.GONE);

            // Only fragments the child manager holds at this moment receive the search, and each
            // SearchTypeFragment gets the same word.
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (Fragment item : fragments) {
                if (item instanceof SearchTypeFragment) {
                    // For example, with three result pages and isShake true, only the first page
                    // met in the list gets setAutoPlay(true), because the flag is cleared straight
                    // away.
                    if (isShake) {
                        ((SearchTypeFragment) item).setAutoPlay(true);
                        isShake = false;
                    }
                    ((SearchTypeFragment) item).startSearch(searchWord);
                }
            }
        }
        Log.i("morn", isFromAction + "---onSearchKeyword---->" + searchWord);
    }

    /**
     * Builds result pages on demand from searchTypes, with the pages in the order Song, Album,
     * Singer.
     */
    private class SearchFragmentAdapter extends FragmentStatePagerAdapter {
        final SearchType[] searchTypes = new SearchType[]{SearchType.Song, SearchType.Album,
                SearchType.Singer};

        public SearchFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = SearchTypeFragment.newInstance(searchTypes[position]);
            return fragment;
        }

        @Override
        public int getCount() {
            // For KongMengZhiDao, dropping the last type removes the Singer page and leaves 3 - 1
            // = 2 pages.
            return AppType.isKongMengZhiDao(getContext()) ?  searchTypes.length - 1 : searchTypes.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            SearchType searchType = searchTypes[position];
            // A type with no case below keeps the empty title.
            String title = "";
            switch (searchType) {
                case Singer:
                    title = getString(R.string.singer);
                    break;
                case Song:
                    title = getString(R.string.singles);
                    if (AppType.isKongMengZhiDao(getContext())) {
                        title = getString(R.string.qumu);
                    }
                    break;
                case Album:
                    title = getString(R.string.album);
                    break;
            }
            return title;
        }
    }

    /**
     * Turns hotKeys into hot-word entries in array order, each with a fixed count and degree of 5.
     */
    private List<HotSearchBean> getKmzdHotWords() {
        List<HotSearchBean> list = new ArrayList<>();
        for (int i = 0;i < hotKeys.length;i ++) {
            HotSearchBean hotSearchBean = new HotSearchBean();
            hotSearchBean.setSearch_word(hotKeys[i]);
            hotSearchBean.setCount(5);
            hotSearchBean.setDegree(5);
            list.add(hotSearchBean);
        }
        return list;
    }

    /**
     * Seven fixed hot words, read only by getKmzdHotWords for KongMengZhiDao.
     */
    String [] hotKeys = new String[] {"三字经","诗经","大学","中庸","论语","笠翁对韵","弟子规"};
}
