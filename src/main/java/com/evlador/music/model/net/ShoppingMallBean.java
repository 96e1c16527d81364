package com.evlador.music.model.net;

/**
 * Entry of a menu grid built on the device: title, image resource and page URL.
 */
public class ShoppingMallBean {

    private String title;
    private int img;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
