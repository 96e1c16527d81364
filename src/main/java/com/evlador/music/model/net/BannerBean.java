package com.evlador.music.model.net;

/**
 * Banner of the home pages (3.0/extra/banner); content is the target id or URL for its type.
 */
public class BannerBean {

    private String img;
    private String type;
    private String content;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
