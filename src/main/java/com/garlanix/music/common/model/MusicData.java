package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

/**
 * A track listed in a layout section (e.g. recently played): rId is its row in that list, musicMenuId
 * the playlist it was played from.
 */
public class MusicData extends CloudMusicInfo implements DynamicData {
    @Expose
    private String rId;
    @Expose
    private String musicMenuId;

    public String getrId() {
        return rId;
    }

    public String getMusicMenuId() {
        return musicMenuId;
    }

    @Override
    public String getTitle() {
        return getName();
    }

    public CloudMusicInfo transformToCloudMusicInfo() {
        CloudMusicInfo info = new CloudMusicInfo();
        info.setId(getId());
        info.setName(getName());
        info.setSingerName(getSingerName());
        info.setAlbumName(getAlbumName());
        info.setUrl(getUrl());
        info.setLogoLarge(getLogoUrl());
        info.setDurationTime(getDurationTime());
        return info;
    }
}
