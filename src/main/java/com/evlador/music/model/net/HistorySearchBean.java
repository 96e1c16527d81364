package com.evlador.music.model.net;

/**
 * Search history entry kept on the device; type is the search it belongs to.
 */
public class HistorySearchBean {

    private String text;
    private String type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
