/*
 * Holds the start-screen advert: an image, an action type with its target in content, an attach
 * block and an slog block. The slog block reuses the trends ExtraBean, so it carries only
 * latest_timestamp.
 */
package com.evlador.music.model.net;

/**
 * Start advert and app switches (3.0/extra/start_ad); content is the target of type.
 */
public class StartAdBean {

    private String img;
    /**
     * Decides how content is read; the allowed values live with the code that acts on the advert.
     */
    private String type;
    private String content;
    private AttachBean attach;
    /**
     * Typed as TrendsModuleBean.ExtraBean, so any field other than latest_timestamp under slog is
     * dropped when parsed.
     */
    private TrendsModuleBean.ExtraBean slog;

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

    public AttachBean getAttach() {
        return attach;
    }

    public void setAttach(AttachBean attach) {
        this.attach = attach;
    }

    public TrendsModuleBean.ExtraBean getSlog() {
        return slog;
    }

    public void setSlog(TrendsModuleBean.ExtraBean slog) {
        this.slog = slog;
    }
}
