package com.evlador.music.model.net;

/**
 * Theme offered by the theme screen; selected marks the one in use.
 */
public class ThemeListBean {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
