/*
 * Mutable record of a song: the title and path strings start null, and the liked, cached and
 * downloaded flags start false. Each setter stores its argument as given, with no validation.
 */
package com.evlador.music.model.data;

public class SongInfo {

    private String title;
    private String path;
    private boolean liked;
    private boolean cached;
    private boolean downloaded;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
