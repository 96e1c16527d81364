/*
 * Holds one wall entry's names, content and creation time; getters and setters pass values through
 * unchanged.
 */
package com.evlador.music.model.net;

/**
 * Blessing shown on the wall (3.0/blessing/wall); create_date in seconds.
 */
public class BlessingWallBean {

    private String nick_name;
    private String receiver_name;
    private String content;
    /**
     * A long holds the seconds count; the Java date APIs that take milliseconds need it multiplied
     * by 1000.
     */
    private long create_date;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }
}
