/*
 * Holds a list of playlist entries parsed from the JSON key "data" and converts them into
 * MusicMenuData items.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetLygdResult extends RestfulResult<DefaultCode> {

    @Expose
    @SerializedName("data")
    private List<LyMusicInfo> musicMenuDataList;

    public List<LyMusicInfo> getLyMusicInfoList() {
        return musicMenuDataList;
    }

    public void setLyMusicInfoList(List<LyMusicInfo> musicInfoList) {
        this.musicMenuDataList = musicInfoList;
    }

    /**
     * Returns null rather than an empty list when the parsed list is null or empty, so callers
     * must check for null. Otherwise it keeps input order and maps each LyMusicInfo to one
     * MusicMenuData. It copies the id, title, song, play, praise and collect counts and the
     * picture URL, and calls canNotDelete on each item. The playlisttype, note and playlist_verion
     * fields are not carried over.
     */
    public List<MusicMenuData> convertToMusicMenuDataList(){
        List<MusicMenuData> musicMenuDataList1 = null;
        
        if (musicMenuDataList != null && musicMenuDataList.size() != 0) {
            musicMenuDataList1 = new ArrayList<>();
            for (LyMusicInfo lyMusicInfo : musicMenuDataList) {
                MusicMenuData musicMenuData = new MusicMenuData();
                musicMenuData.setId(lyMusicInfo.getPlaylistid());
                musicMenuData.setTitle(lyMusicInfo.getPlaylistname());
                musicMenuData.canNotDelete();
                musicMenuData.setSongCounts(lyMusicInfo.getMusic_count());
                musicMenuData.setPlayCounts(lyMusicInfo.getPlaytimes());
                musicMenuData.setPraiseCounts(lyMusicInfo.getNicetimes());
                musicMenuData.setCollectsCounts(lyMusicInfo.getCollecttimes());
                musicMenuData.setPicUrl(lyMusicInfo.getPic());
                musicMenuData.setPlayCounts(lyMusicInfo.getPlaytimes());
                
                musicMenuDataList1.add(musicMenuData);
            }
        }
        return musicMenuDataList1;
    }
}
