/*
 * Mutable text record with a name, a subtitle and a hidden flag; name has a getter and a setter,
 * while the other two have only setters.
 */
package com.evlador.music.model.data;

public class TextInfo {

    private String name;
    private String subtitle;
    private boolean hidden;
     
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
