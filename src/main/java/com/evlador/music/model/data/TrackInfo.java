/*
 * Track metadata: artist and album are mutable strings, favorite is a settable flag, and playable
 * is fixed at construction.
 */
package com.evlador.music.model.data;

public class TrackInfo {

    private String artist;
    private String album;
    private boolean favorite;
    private boolean playable;

    /**
     * The episode argument is stored as playable, the one value here that no setter can change
     * later.
     */
    public TrackInfo(boolean episode) {
        this.playable = episode;
    }

    public boolean isPlayable() {
        return playable;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }
}
