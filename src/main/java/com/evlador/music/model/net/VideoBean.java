/*
 * Holds one entry of the video list: id, title, cover image and play count.
 */
package com.evlador.music.model.net;

/**
 * Video of the video list (3.0/video).
 */
public class VideoBean {

    /**
     * The same id the video details request takes as {id}.
     */
    private int video_id;
    private String video_title;
    private String video_cover;
    private int play_total;

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public int getPlay_total() {
        return play_total;
    }

    public void setPlay_total(int play_total) {
        this.play_total = play_total;
    }
}
