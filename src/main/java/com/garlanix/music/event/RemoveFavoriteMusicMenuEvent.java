/*
 * Carries one MusicMenuData, stored in a final field by the constructor and returned as is. No
 * null check is made.
 */
package com.garlanix.music.event;

import com.garlanix.music.common.model.MusicMenuData;

/** A music menu is no favourite any more. */
public class RemoveFavoriteMusicMenuEvent implements BaseEvent {
    private final MusicMenuData mMusicMenuData;

    public RemoveFavoriteMusicMenuEvent(MusicMenuData musicMenuData) {
        mMusicMenuData = musicMenuData;
    }

    public MusicMenuData getMusicMenuData() {
        return mMusicMenuData;
    }
}
