/*
 * Carries one MusicMenuData, set once in the constructor and returned unchanged by the getter. A
 * null argument is accepted without a check.
 */
package com.garlanix.music.event;

import com.garlanix.music.common.model.MusicMenuData;

/** A music menu became a favourite. */
public class AddFavoriteMusicMenuEvent implements BaseEvent {
    private final MusicMenuData mMusicMenuData;

    public AddFavoriteMusicMenuEvent(MusicMenuData musicMenuData) {
        mMusicMenuData = musicMenuData;
    }

    public MusicMenuData getMusicMenuData() {
        return mMusicMenuData;
    }
}
