/*
 * Mutable state for one settings entry: a title, enabled, checked, selected and visible flags, and
 * the numbers index, count and level. Each setter stores its argument without any checks.
 */
package com.evlador.music.model.data;

public class SettingsModel {

    private String title;
    private boolean enabled;
    /**
     * index, count and level start at -1 rather than 0, while every boolean flag here starts
     * false.
     */
    private int index = -1;
    private int count = -1;
    private int level = -1;
    private boolean checked = false;
    private boolean selected = false;
    private boolean visible = false;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
