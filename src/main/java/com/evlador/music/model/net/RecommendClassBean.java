package com.evlador.music.model.net;

import android.graphics.drawable.Drawable;

/**
 * Entry of the home class grid, built on the device.
 */
public class RecommendClassBean {

    private String title;
    private Drawable img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getImg() {
        return img;
    }

    public void setImg(Drawable img) {
        this.img = img;
    }
}
