/*
 * Shows search results of one kind in a paged list, fetching each page from the server by keyword.
 * The fragment is its own delegate for SimpleRecyclerFragment: it supplies an adapter chosen by
 * type and the Observable for each page, and handles the taps those adapters report. A keyword set
 * before the view exists is held and searched once the activity is created, while one set later
 * clears the list and searches at once. The auto-play flag is used up by the first non-empty page
 * of songs.
 */
package com.garlanix.music.inland.search;

import android.os.Bundle;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.SearchType;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.adapter.PlayableAdapter;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;
import com.garlanix.music.inland.util.OperatorMenuHelper;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The results of a search of one kind (songs, albums or singers), a page at a time. A song plays on
 * the current device; an album or singer opens as a playlist. With auto-play set, the first song
 * found plays at once (once).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SearchTypeFragment extends SimpleRecyclerFragment implements SimpleRecyclerFragmentDelegate,
        PlayableAdapter.PlayableAdapterListener<HameMusicInfo>, SimpleItemListener<HameAlbumInfo> {
    // Key of the SearchType in the arguments; newInstance writes it and onCreate reads it back.
    private static final String ARG_TYPE = "type";
    // Rows asked for per request, also used to work out the next page number from the rows shown.
    private static final int PAGE_SIZE = 20;

    // Read in onCreate, so it is set before onCreateAdapter and getRefreshObserver use it.
    private SearchType mType;
    // Null until startSearch, and while null getRefreshObserver yields no rows.
    private String mKeyword;
    private boolean mAutoPlay;

    public static SearchTypeFragment newInstance(SearchType type) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        SearchTypeFragment fragment = new SearchTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = (SearchType) getArguments().getSerializable(ARG_TYPE);
        setDelegate(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Catches a startSearch made before the view existed, when only the keyword was stored.
        if (mKeyword != null) {
            doRefreshData(RefreshDirection.New);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /** Searches anew; a page not shown yet searches once it is. */
    public void startSearch(String keyword) {
        mKeyword = keyword;
        // Every search is saved to history, whether or not the page is shown yet.
        new HistoryDataManager(getContext()).addHistory(keyword);
        // Without a view there is no list to fill, so onActivityCreated runs the search later.
        if (getView() != null) {
            // Old results are cleared first so the new keyword's first page does not mix with
            // them.
            cleanAllDataList();
            doRefreshData(RefreshDirection.New);
        }
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean isGridRecycle() {
        return false;
    }

    @Override
    public boolean enableRefreshMore() {
        return true;
    }

    @Override
    public BaseRecyclerAdapter onCreateAdapter() {
        // Songs get the playable adapter with play and operate taps; albums and singers share the
        // simple list.
        if (mType == SearchType.Song) {
            PlayableAdapter<HameMusicInfo> adapter = new PlayableAdapter<>(getContext());
            adapter.setPlayableAdapterListener(this);
            return adapter;
        }
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public Observable getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter adapter) {
        if (mKeyword == null) {
            return Observable.empty();
        }
        // A New refresh asks for page 1; otherwise 40 rows shown give 40 / 20 + 1 = page 3.
        int page = direction == RefreshDirection.New ? 1 : adapter.getItemCount() / PAGE_SIZE + 1;
        RxApiService api = ApiServiceFactory.getInstance(getContext()).getRxApiService();
        if (mType == SearchType.Song) {
            return api.searchMusic(mKeyword, page, PAGE_SIZE)
                    .lift(OperatorCheckResult.<HameNativeResponse<List<HameMusicInfo>>>instance())
                    .map(HameNativeResponse::getData)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(songs -> {
                        if (mAutoPlay && songs != null && !songs.isEmpty()) {
                            // Cleared before playing, so later pages or refreshes start no further
                            // song.
                            mAutoPlay = false;
                            play(songs.get(0));
                        }
                    });
        }
        // The Album type sends "album"; every other non-song type sends "singer".
        return api.searchAlbum(mType == SearchType.Album ? "album" : "singer", mKeyword, page, PAGE_SIZE)
                .lift(OperatorCheckResult.<HameNativeResponse<List<HameAlbumInfo>>>instance())
                .map(HameNativeResponse::getData);
    }

    private void play(HameMusicInfo info) {
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(player -> player.startPlay(info, info.getPlaylistId()));
    }

    @Override
    public void onPlayableInfoItemClick(PlayableAdapter<HameMusicInfo> adapter, HameMusicInfo info, int position) {
        play(info);
    }

    @Override
    public void onPlayableInfoOperateClick(PlayableAdapter<HameMusicInfo> adapter, HameMusicInfo info, int position) {
        // Opens the track's bottom menu, passing the device activity for the channel action.
        OperatorMenuHelper.showMusicOperatorMenu(getContext(), getDeviceActivity(), info);
    }

    @Override
    public void onSimpleItemClick(HameAlbumInfo albumInfo) {
        // An album or singer opens as a playlist in the device activity.
        getDeviceActivity().showPlaylistFragment(albumInfo);
    }

    @Override
    public void onSimpleItemOperateClick(HameAlbumInfo albumInfo) {
    }
}
