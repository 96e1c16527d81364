package com.garlanix.music.provider;

import com.garlanix.music.sdk.observer.CommonCallback;

import java.util.List;

/** Keeps music menus of one kind (D) and the tracks (M) in them. */
public interface MusicMenuProvider<D, M> {
    void addMusicToMenu(List<M> musicList, D musicMenu, CommonCallback<Void> callback);
}
