package com.evlador.music.model.net;

/**
 * Theme offered by the theme screen; theme is the key stored as "app_theme", selected marks the
 * one in use.
 */
public class ThemeListBean {

    private String name;
    private String theme;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
