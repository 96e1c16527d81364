/*
 * Lists the phone's songs played lately, newest play first, read from the local database on each
 * refresh. The fragment is its own delegate for SimpleRecyclerStateFragment: the base class asks
 * it for the adapter and for an Observable of rows, and the adapter reports taps back to it. A
 * tapped row turns the shown list into a local playlist and starts it on the current player.
 */
package com.garlanix.music.inland.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.local.model.RecentPlayModel;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.adapter.PlayableAdapter;
import com.garlanix.music.inland.myself.localv2.HttpLocalMusicManagerV2;
import com.garlanix.music.inland.myself.playlist.AddMusicToLocalMenuActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/** The phone's songs played lately, the latest first; a tap plays the list from that song. */
public class LocalRecentFragment extends SimpleRecyclerStateFragment<LocalMusicInfo>
        implements SimpleRecyclerFragmentDelegate<LocalMusicInfo>, PlayableAdapter.PlayableAdapterListener<LocalMusicInfo> {

    public static Fragment newInstance() {
        return new LocalRecentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class takes the adapter, the refresh observable and the flags below from this
        // fragment.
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
        // No further pages load; each New refresh brings in the whole table.
        return false;
    }

    @Override
    public BaseRecyclerAdapter<LocalMusicInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        PlayableAdapter<LocalMusicInfo> adapter = new PlayableAdapter<>(getContext());
        // Row taps and operate taps on this adapter come back to the two click methods below.
        adapter.setPlayableAdapterListener(this);
        return adapter;
    }

    @Override
    public Observable<List<LocalMusicInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<LocalMusicInfo, ? extends RecyclerView.ViewHolder> adapter) {
        // fromCallable defers the query until the base class subscribes; direction and adapter are
        // not used.
        return Observable.fromCallable(() -> {
            List<RecentPlayModel> recent = SQLite.select().from(RecentPlayModel.class).queryList();
            // Latest play first, so rows played at times 300 and 100 come out 300, then 100; an
            // empty table gives an empty list.
            Collections.sort(recent, (a, b) -> Long.compare(b.getPlayTime(), a.getPlayTime()));
            List<LocalMusicInfo> songs = new ArrayList<>();
            for (RecentPlayModel model : recent) {
                songs.add(model.toLocalMusicInfo());
            }
            return songs;
        });
    }

    @Override
    public void onPlayableInfoItemClick(PlayableAdapter<LocalMusicInfo> adapter, LocalMusicInfo info, int position) {
        // The tapped song and every shown row go to setupLocalPlaylist, whose returned track
        // supplies the playlist id passed to startPlay.
        HameMusicInfo track = HttpLocalMusicManagerV2.getInstance(getContext()).setupLocalPlaylist(info, adapter.getDataList());
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(player -> player.startPlay(track, track.getPlaylistId()));
    }

    @Override
    public void onPlayableInfoOperateClick(PlayableAdapter<LocalMusicInfo> adapter, LocalMusicInfo info, int position) {
        // Opens the screen for adding this song to a local music menu.
        AddMusicToLocalMenuActivity.launch(getContext(), info);
    }
}
