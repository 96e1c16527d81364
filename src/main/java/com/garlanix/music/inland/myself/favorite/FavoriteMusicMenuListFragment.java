/*
 * Shows the user's favourite music menus as a paged list, with a per-item menu to remove the menu
 * from favourites, send it to a channel on a remote device, or share it. setDelegate(this) in
 * onCreate makes this fragment the supplier of the adapter and the load observable.
 * onActivityCreated then starts the first load through getRefreshObserver, which asks
 * FavoritesManager for pages of 20. The list also changes in place through add and remove EventBus
 * events, so the fragment stays registered from onCreate to onDestroy. AppType picks one of two
 * adapters, and each adapter calls back only into its own pair of click handlers here.
 */
package com.garlanix.music.inland.myself.favorite;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.MusicMenuInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.setting.SetChannelActivity;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.menu.BaseMenu;
import com.garlanix.music.common.widget.menu.BottomIconMenu;
import com.garlanix.music.event.AddFavoriteMusicMenuEvent;
import com.garlanix.music.event.RemoveFavoriteMusicMenuEvent;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.adapter.KmzdMusicMenuListAdapter;
import com.garlanix.music.inland.adapter.MusicMenuListAdapter;
import com.garlanix.music.inland.setting.ShareActivity;
import com.garlanix.music.inland.setting.ShareDateUtils;
import com.garlanix.music.provider.FavoritesManager;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class FavoriteMusicMenuListFragment extends SimpleRecyclerFragment<MusicMenuData>
        implements SimpleRecyclerFragmentDelegate<MusicMenuData>,
        MusicMenuListAdapter.MusicMenuListAdapterListener<MusicMenuData>,KmzdMusicMenuListAdapter.MusicMenuListAdapterListener{
    /**
     * Set in onAttach, so it is available to every later callback: loading, the event handlers and
     * removeFavorite.
     */
    private FavoritesManager mFavoritesManager;

    /**
     * Page number of the most recent request, starting at 1. A New load resets it to 1, and each
     * Old load moves it forward by one before the request is made.
     */
    private int mNextPage = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Done in onAttach because this is the first point where a Context is available, and
        // onActivityCreated needs the manager to load.
        mFavoritesManager = FavoritesManager.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Registering here means add and remove events
        // are delivered only while the fragment exists.
        EventBus.getDefault().register(this);
        // Without this call, the base fragment has no source for onCreateAdapter or
        // getRefreshObserver.
        setDelegate(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load from page 1, because a New direction resets mNextPage.
        doRefreshData(RefreshDirection.New);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFavoriteMusicEvent(AddFavoriteMusicMenuEvent event) {
        // Inserts at position 0, so a newly added favourite appears at the top without reloading
        // the list. MAIN thread mode is used because the adapter is touched here.
        getAdapter().addItem(0, event.getMusicMenuData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFavoriteMusicEvent(RemoveFavoriteMusicMenuEvent event) {
        // Which row is removed depends on how the adapter matches the given item against its
        // contents.
        getAdapter().removeItem(event.getMusicMenuData());
    }

    /**
     * Only shows and hides the loading dialog. On failure the error message is shown to the user
     * and the item stays in the list.
     */
    public void removeFavorite(MusicMenuData musicMenuInfo) {
        // The request uses the item's getMenuId, while the channel action in the click menus uses
        // getId.
        mFavoritesManager.removeMusicMenuFromFavorite(musicMenuInfo.getMenuId(), new CommonCallback<RestfulResult<DefaultCode>>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dismissLoadingDialog();
                // The callback can arrive after the fragment has been detached, when getContext()
                // returns null. In that case the toast is skipped.
                if (getContext() != null) {
                    ToastUtils.show(getContext(), errorMessage);
                }
            }

            @Override
            public void onSuccess(RestfulResult<DefaultCode> result) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean hasToolbar() {
        // No toolbar of its own and a linear (non-grid) list. Loading more is turned on, which is
        // the Old direction handled in getRefreshObserver.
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
        //AppType区分应用
        BaseRecyclerAdapter adapter;
        // The two adapters use different listener interfaces, so the chosen adapter decides which
        // handler pair receives clicks: onMusicMenuInfo* or onKmzdMusicMenuInfo*.
        if(AppType.isKongMengZhiDao(getContext())){
            KmzdMusicMenuListAdapter kmzdAdapter = new KmzdMusicMenuListAdapter(getContext());
            kmzdAdapter.setKmzdMusicMenuListAdapter(this);
            adapter=kmzdAdapter;
        }else{
            MusicMenuListAdapter musicMenuAdapter = new MusicMenuListAdapter(getContext());
            musicMenuAdapter.setMusicMenuListAdapter(this);
            adapter = musicMenuAdapter;
        }
        return adapter;
    }

    @Override
    public Observable<List<MusicMenuData>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<MusicMenuData, ? extends RecyclerView.ViewHolder> adapter) {
        // Example: the first load sets the page to 1, and two load-more requests then ask for
        // pages 2 and 3. A later New load goes back to page 1.
        if (direction == RefreshDirection.Old) {
            mNextPage += 1;
        } else {
            mNextPage = 1;
        }
        // The page size of 20 is fixed here. The returned observable is what fills or extends the
        // adapter.
        return mFavoritesManager.getFavoriteMusicMenuListObservable(mNextPage, 20);
    }

    @Override
    public void onMusicMenuInfoItemClick(MusicMenuListAdapter adapter, MusicMenuData musicMenuInfo, int position) {
        // Opens the track list for the tapped menu after converting it with
        // transformToHameAlbumInfo.
        showFragment(MusicListFragment.newInstance(musicMenuInfo.transformToHameAlbumInfo()));
    }

    @Override
    public void onMusicMenuInfoOperateClick(MusicMenuListAdapter adapter, MusicMenuData musicMenuInfo, int position) {
        // Both click-handler pairs build the same bottom menu from favorite_music_list_menu, so
        // the menu item ids below must exist in that resource.
        BaseMenu menu = new BottomIconMenu(getContext(), R.menu.favorite_music_list_menu);
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.remove_favorite:
                    removeFavorite(musicMenuInfo);
                    break;
                case R.id.add_to_channel:
                    // Sending to a channel works only when the current device is a RemoteDevice.
                    // For any other device type, a toast asks the user to select a device, with
                    // the text chosen by AppType.
                    getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
                        if (musicDevice instanceof  RemoteDevice ) {
                            // Passes the item's getId and getTitle, so the channel screen
                            // identifies the menu differently from removeFavorite, which uses
                            // getMenuId.
                            SetChannelActivity.launch(getContext(), musicDevice, musicMenuInfo.getId(), musicMenuInfo.getTitle());
                        } else {
                            //AppType区分应用
                            if(AppType.isKongMengZhiDao(getContext())){
                                ToastUtils.show(getContext(), R.string.kmzd_select_device);
                            }else{
                                ToastUtils.show(getContext(), R.string.select_device);
                            }
                        }
                    });
                    break;
                case R.id.share_music:
                    ShareActivity.launch(getContext(), ShareDateUtils.transformToShareDataInfo(musicMenuInfo));
                    break;
            }
            // Returning true consumes every click, including any menu item id that no case
            // handles.
            return true;
        });
        menu.show();
    }

    @Override
    public void onKmzdMusicMenuInfoItemClick(KmzdMusicMenuListAdapter adapter, MusicMenuInfo musicMenuInfo, int position) {
        // The Kmzd adapter delivers a MusicMenuInfo, and the cast relies on the list holding only
        // MusicMenuData loaded by getRefreshObserver. Any other subtype would throw
        // ClassCastException.
        showFragment(MusicListFragment.newInstance(((MusicMenuData)musicMenuInfo).transformToHameAlbumInfo()));
    }

    @Override
    public void onKmzdMusicMenuInfoOperateClick(KmzdMusicMenuListAdapter adapter, MusicMenuInfo musicMenuInfo, int position) {
        // Same menu and actions as onMusicMenuInfoOperateClick. The item is cast to MusicMenuData
        // wherever a MusicMenuData-only method is needed.
        BaseMenu menu = new BottomIconMenu(getContext(), R.menu.favorite_music_list_menu);
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.remove_favorite:
                    removeFavorite((MusicMenuData) musicMenuInfo);
                    break;
                case R.id.add_to_channel:
                    getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
                        if (musicDevice instanceof  RemoteDevice ) {
                            SetChannelActivity.launch(getContext(), musicDevice, ((MusicMenuData)musicMenuInfo).getId(), musicMenuInfo.getTitle());
                        } else {
                            //AppType区分应用
                            if(AppType.isKongMengZhiDao(getContext())){
                                ToastUtils.show(getContext(), R.string.kmzd_select_device);
                            }else{
                                ToastUtils.show(getContext(), R.string.select_device);
                            }
                        }
                    });
                    break;
                case R.id.share_music:
                    // The item is cast to DynamicData here so that transformToShareDataInfo
                    // receives that type.
                    ShareActivity.launch(getContext(), ShareDateUtils.transformToShareDataInfo((DynamicData) musicMenuInfo));
                    break;
            }
            return true;
        });
        menu.show();
    }
}
