/*
 * Lists local music tracks filtered by a type and key passed in through newInstance. It offers
 * play-all, a manage screen, per-track delete and add-to-playlist, and highlighting of the track
 * now playing. Loading goes through the LocalMusicListProvider presenter, whose results come back
 * through the LocalSingleView methods and are forwarded to ListFragment's loading hooks. A local
 * broadcast with action hame.local.list.changed.data triggers a reload. Play state reaches the
 * adapter from the current device in onActivityCreated and later from sticky
 * CurrentPlaybackStatusEvent. When that event has no URL, the track is looked up by id, and the
 * subscription field tracks that single lookup.
 */
package com.garlanix.music.inland.myself.local;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.local.HttpLocalMusicManager;
import com.garlanix.music.common.local.dbhelper.AudioMedia;
import com.garlanix.music.common.local.dbhelper.SubscriptionCallback;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.LocalTypeMenu;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.widget.menu.BaseMenu;
import com.garlanix.music.common.widget.menu.BottomIconMenu;
import com.garlanix.music.inland.event.CurrentPlaybackStatusEvent;
import com.garlanix.music.inland.myself.local.adapter.LocalSingeAdapter;
import com.garlanix.music.inland.myself.local.provider.LocalMusicListProvider;
import com.garlanix.music.inland.myself.local.view.LocalSingleView;
import com.garlanix.music.inland.myself.playlist.AddMusicToLocalMenuActivity;
import com.garlanix.music.inland.myself.view.ListFragment;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class LocalMusicListFragment extends ListFragment<LocalMusicInfo, LocalSingleView, LocalMusicListProvider> implements LocalSingleView, ItemClick<LocalMusicInfo> {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Created in onCreateAdapter. The playback callbacks below use it without a null check, so
     * they depend on the adapter already having been created.
     */
    private LocalSingeAdapter adapter;
    /**
     * At most one pending lookup by id. It is replaced on each URL-less event, cleared when the
     * lookup finishes, and cancelled in onDestroy.
     */
    private Subscription subscription;
    private LocalResever localResever;

    /**
     * Keys "type" and "key" are read in refreshDataList. A type of 0 or a null key means the list
     * is never loaded.
     */
    public static LocalMusicListFragment newInstance(int type, String key){
        LocalMusicListFragment listFragment = new LocalMusicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("key", key);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        localResever = new LocalResever();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("hame.local.list.changed.data");
        // The receiver is registered with LocalBroadcastManager, so it only hears broadcasts from
        // inside this app. It is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(localResever,intentFilter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mToolbar has already been filled by the view binding at this point, because
        // super.onViewCreated has run.
        setToolbar(mToolbar);
        showBackButton(true);
        setTitle(R.string.singles);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_local_list, container, false);
    }

    @Override
    protected void refreshDataList(RefreshDirection direction) {
        // Old (load more) requests are ignored, because the presenter loads the whole filtered
        // list in a single New request.
        if (direction != RefreshDirection.Old) {
            int type = getArguments().getInt("type",0);
            String key = getArguments().getString("key");
            // Example: newInstance(0, "x") or newInstance(3, null) loads nothing, so the list
            // stays empty.
            if (type != 0 && key != null) {
                getPresenter().getLocalList(direction, LocalTypeMenu.getMenu(type), key);
            }
        }
    }

    @OnClick(R.id.local_playthe_list)
    void localPlaytheList(View v){
        final List<LocalMusicInfo> listBean = this.getDataList();
        // An empty list does nothing. Otherwise the whole current list is stored as a local
        // playlist and playback starts at its first track with that playlist id.
        if(listBean.size() > 0){
            String listId = HttpLocalMusicManager.getInstance(getContext()).insertLocalPlaylist(listBean);
            getMusicDeviceManagerDelegate().callOnCurrentPlayer(playController -> {
                playController.startPlay(listBean.get(0),listId);
            });
        }
    }

    @OnClick(R.id.local_manager_music)
    void localManagerMusic(View v){
        // Copied into an ArrayList because putParcelableArrayListExtra requires one. The copy also
        // means the manager screen receives the list as it was at the moment of the click.
        final ArrayList<LocalMusicInfo> listInfo = new ArrayList<>(this.getDataList());
        if(listInfo.size() > 0) {
            Intent mIntent = new Intent(getContext(), LocalMusicManagerActivity.class);
            mIntent.putParcelableArrayListExtra("playlist",listInfo);
            startActivity(mIntent);
        }
    }

    @Override
    protected LocalMusicListProvider onCreatePresenter(Context context) {
        return new LocalMusicListProvider(context);
    }

    @Override
    protected LocalSingleView onCreateMvpView() {
        return this;
    }

    @Override
    public void onRecyclerItemClick(View view, LocalMusicInfo bean) {
        // The presenter receives the whole current list along with the clicked track, so playback
        // can continue through the list.
        getPresenter().onLocalItemClick(bean, getDataList());
    }

    @Override
    public void onRecyclerOperateClick(View view, LocalMusicInfo bean) {
        BaseMenu menu = new BottomIconMenu(getContext(), R.menu.my_local_item_menu);
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.remove_music_menu:
                    // Deletion is handed to the presenter. The list is reloaded when the change
                    // broadcast arrives, not updated here directly.
                    getPresenter().delete(bean);
                    break;
                case R.id.add_list_menu:
                    AddMusicToLocalMenuActivity.launch(getContext(),bean);
                    break;
            }
            return true;
        });
        menu.show();
    }

    @Override
    public void play(LocalMusicInfo info, List<LocalMusicInfo> data) {
        // Each call registers the given list as a new local playlist and then starts playing info
        // within it, on whatever player is current.
        String listId = HttpLocalMusicManager.getInstance(getContext()).insertLocalPlaylist(data);
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(playController -> {
            playController.startPlay(info,listId);
        });
    }

    @Override
    public void playDeleteDialog(LocalMusicInfo info) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(R.string.recentpaly_music_not_exist);
        dialog.setMessage(R.string.recentpaly_music_not_exist_text);
        // The back key can cancel the dialog, but setCanceledOnTouchOutside(false) below stops a
        // stray tap outside from closing it.
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                // Confirming removes the missing track through the same presenter delete used by
                // the item menu.
                getPresenter().delete(info);
        });
        dialog.setNegativeButton(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss());
        AlertDialog newDialog = dialog.create();
        newDialog.setCanceledOnTouchOutside(false);
        newDialog.show();
    }




    @Override
    public void getDataStart(RefreshDirection direction) {
        // These four callbacks pass presenter results on to ListFragment's loading, empty-state
        // and error hooks.
        onLoadingStart(direction);
    }

    @Override
    public void getDataSuccess(RefreshDirection direction, List<LocalMusicInfo> data) {
        onLoadingSuccess(RefreshDirection.New, data);
    }

    @Override
    public void onNoDataLoad() {
        onNoDataLoading();
    }

    @Override
    public void getDataFailed(RefreshDirection direction, int code) {
        onLoadingFailed(RefreshDirection.New, code);
    }

    @Override
    protected BaseRecyclerAdapter<LocalMusicInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        adapter = new LocalSingeAdapter(getContext(), this);
        return adapter;
    }

    @Override
    public void onDestroy() {
        // Unregisters and cancels any pending lookup before super.onDestroy, so neither an event
        // nor a lookup result can reach the adapter afterwards.
        EventBus.getDefault().unregister(this);
        if (null != subscription) {
            subscription.unsubscribe();
            subscription = null;
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(localResever);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the initial highlight from the current device. If nothing is loaded on the device
        // (the music info is null), no row is marked.
        getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
            PlaybackInfo playbackInfo =  musicDevice.getPlaybackInfo();
            MusicInfo musicInfo = playbackInfo.getMusicInfo();
            if (null!=musicInfo) {
                playbackInfo.getPlayStatus();
                adapter.setPlayStatus(musicInfo.getPlaybackUrl(), playbackInfo.getPlayStatus());
            }
        });
    }



    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCurrentPlaybackChanged(CurrentPlaybackStatusEvent event) {
        // A non-empty playback URL is passed straight to the adapter. Otherwise the event's
        // playback id is used to find the local file.
        if (null != event.getPlaybackUrl() && !"".equals(event.getPlaybackUrl())) {
            adapter.setPlayStatus(event.getPlaybackUrl(), event.getPlayStatus());
        } else {
            // No playback URL: look up the local file by its id
            if (null != subscription) {
                subscription.unsubscribe();
            }
            subscription = AudioMedia.getInstance().getLocalMusicInfo(getContext(), event.getPlaybackId(), new SubscriptionCallback<LocalMusicInfo>() {
                @Override
                public void onSuccess(LocalMusicInfo localMusicInfo) {
                    // A null file path is turned into "" so the adapter always receives a non-null
                    // key. Clearing the field afterwards marks that no lookup is pending.
                    adapter.setPlayStatus(localMusicInfo.getData() == null ? "" : localMusicInfo.getData(), event.getPlayStatus());
                    subscription.unsubscribe();
                    subscription = null;
                }

                @Override
                public void onFailed(Throwable e) {
                    // On failure the status is still passed on, with an empty key, so the adapter
                    // receives the new play status even though the track was not found.
                    adapter.setPlayStatus("", event.getPlayStatus());
                    subscription.unsubscribe();
                    subscription = null;
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Reloads the list from scratch whenever the local list change action is received.
     */
    private class LocalResever extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("hame.local.list.changed.data".equals(action)){
                refreshDataList(RefreshDirection.New);
            }
        }
    }
}
