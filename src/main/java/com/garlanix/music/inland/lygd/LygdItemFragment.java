/*
 * Lists music menus for one sort order, twenty per page, with pull-to-load-more, as a
 * toolbar-less, non-grid page. The base SimpleRecyclerStateFragment drives loading through the
 * delegate set in onCreate. It calls getRefreshObserver, which works out the page number and asks
 * LygdDataProvider for that page. The adapter type depends on the app type, and a click on a menu
 * opens MusicListFragment for it.
 */
package com.garlanix.music.inland.lygd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.MusicMenuInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.adapter.KmzdMusicMenuListAdapter;
import com.garlanix.music.inland.adapter.MusicMenuListAdapter;
import com.garlanix.music.inland.audio.upload.UploadAudioManager;

import java.util.List;

import rx.Observable;

public class LygdItemFragment extends SimpleRecyclerStateFragment<MusicMenuData> implements SimpleRecyclerFragmentDelegate<MusicMenuData>, MusicMenuListAdapter.MusicMenuListAdapterListener<MusicMenuData>, KmzdMusicMenuListAdapter.MusicMenuListAdapterListener{


    /**
     * Bundle key for the sort order passed to newInstance and sent with every data request.
     */
    private static final String ARG_ORDER = "order";

    private LygdDataProvider mLygdDataProvider;
    private String mOrder = "";
    /**
     * Page number of the most recent request, kept between calls to getRefreshObserver.
     */
    private int mNextPage = 1;

    public static LygdItemFragment newInstance(String order) {
        LygdItemFragment fragment = new LygdItemFragment();
        Bundle arg = new Bundle();
        arg.putString(ARG_ORDER, order);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLygdDataProvider = new LygdDataProvider(getContext());
        // Assumes the arguments are present, as newInstance sets them.
        mOrder = getArguments().getString(ARG_ORDER);
        // Makes this fragment the delegate that supplies the adapter and the data observable to
        // the base class.
        setDelegate(this);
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
    public BaseRecyclerAdapter<MusicMenuData, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        BaseRecyclerAdapter adapter;
        // Both adapter kinds get this fragment as listener and hide the operate menu, which is why
        // both operate-click callbacks are empty.
        if (AppType.isKongMengZhiDao(getContext())) {
            KmzdMusicMenuListAdapter<?> kmzdAdapter = new KmzdMusicMenuListAdapter<MusicMenuData>(getContext());
            adapter = kmzdAdapter;
            kmzdAdapter.setKmzdMusicMenuListAdapter(this);
            kmzdAdapter.showOperateMenu(false);
        } else {
            MusicMenuListAdapter<MusicMenuData> hameAdapter = new MusicMenuListAdapter<MusicMenuData>(getContext());
            adapter = hameAdapter;
            hameAdapter.setMusicMenuListAdapter(this);
            hameAdapter.showOperateMenu(false);
        }
        return adapter;
    }

    @Override
    public Observable<List<MusicMenuData>> getRefreshObserver(RefreshDirection refreshDirection, BaseRecyclerAdapter<MusicMenuData, ? extends RecyclerView.ViewHolder> baseRecyclerAdapter) {
        // Loading more advances the page, and any other direction restarts at 1. For example, New
        // requests page 1, two Old calls request pages 2 and 3, and a New after that requests page
        // 1 again.
        if (refreshDirection == RefreshDirection.Old) {
            mNextPage++;
        } else {
            mNextPage = 1;
        }
        return mLygdDataProvider.getLygdMusicList(mOrder, mNextPage, 20);
    }

    @Override
    public void onMusicMenuInfoItemClick(MusicMenuListAdapter<MusicMenuData> musicMenuListAdapter, MusicMenuData musicMenuData, int position) {
        // This adapter always opens the list with the flag set to true.
        showFragment(MusicListFragment.newInstance(musicMenuData.transformToHameAlbumInfo(), true));
    }

    @Override
    public void onMusicMenuInfoOperateClick(MusicMenuListAdapter<MusicMenuData> musicMenuListAdapter, MusicMenuData musicMenuData, int position) {

    }

    @Override
    public void onKmzdMusicMenuInfoItemClick(KmzdMusicMenuListAdapter kmzdMusicMenuListAdapter, MusicMenuInfo musicMenuInfo, int position) {
        // The flag is true only when the clicked menu's id equals the upload GD id held by
        // UploadAudioManager. The cast holds because this adapter is filled with MusicMenuData.
        String gdid = ((MusicMenuData) musicMenuInfo).getId();
        String lygdId = UploadAudioManager.getInstance(getContext()).getUploadGDId();
        showFragment(MusicListFragment.newInstance(((MusicMenuData) musicMenuInfo).transformToHameAlbumInfo(), gdid.equals(lygdId)));
    }

    @Override
    public void onKmzdMusicMenuInfoOperateClick(KmzdMusicMenuListAdapter kmzdMusicMenuListAdapter, MusicMenuInfo musicMenuInfo, int position) {

    }
}
