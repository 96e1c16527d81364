package com.evlador.music.model.net;

/**
 * Summary row for a listening list, holding fewer fields than the listening-list part of
 * DetailsBean.
 */
public class UserListeningListBean {
    /**
     * Cover image address stored as a string.
     */
    private String listening_cover;

    /**
     * 听单id
     */
    private int l_id;
    /**
     * 听单名字
     */
    private String listening_name;
    /**
     * 歌曲总数
     */
    private int song_total;
    /**
     * 播放量
     */
    private int play_total;
    /**
     * 分享总量
     */
    private int share_total;
    /**
     * 点赞总量
     */
    private int good_total;

    public String getListening_cover() {
        return listening_cover;
    }

    public void setListening_cover(String listening_cover) {
        this.listening_cover = listening_cover;
    }

    public int getL_id() {
        return l_id;
    }

    public void setL_id(int l_id) {
        this.l_id = l_id;
    }

    public String getListening_name() {
        return listening_name;
    }

    public void setListening_name(String listening_name) {
        this.listening_name = listening_name;
    }

    public int getSong_total() {
        return song_total;
    }

    public void setSong_total(int song_total) {
        this.song_total = song_total;
    }

    public int getPlay_total() {
        return play_total;
    }

    public void setPlay_total(int play_total) {
        this.play_total = play_total;
    }

    public int getShare_total() {
        return share_total;
    }

    public void setShare_total(int share_total) {
        this.share_total = share_total;
    }

    public int getGood_total() {
        return good_total;
    }

    public void setGood_total(int good_total) {
        this.good_total = good_total;
    }
}
