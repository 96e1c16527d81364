package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

/** A radio station listed in a layout section; its id is a radio (DY...) id. */
public class RadioData implements DynamicData {
    @Expose
    private String id;
    @Expose
    private String title;
    @Expose
    private String logoUrl;
    @Expose
    private String url;

    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public CloudMusicInfo transformToCloudMusicInfo() {
        CloudMusicInfo info = new CloudMusicInfo();
        info.setId(id);
        info.setName(title);
        info.setUrl(url);
        info.setLogoLarge(logoUrl);
        return info;
    }
}
