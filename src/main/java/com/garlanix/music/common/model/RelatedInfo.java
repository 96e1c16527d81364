/*
 * Related playlist parsed from JSON. Its only behaviour is converting to an album view model,
 * copying id, title, subtitle and cover URL one to one.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

/** A playlist related to an album. */
public class RelatedInfo {
    @Expose
    private String id;
    @Expose
    private String title;
    @Expose
    private String subTitle;
    @Expose
    private String coverUrl;

    public HameAlbumInfo transformToHameAlbumInfo() {
        HameAlbumInfo info = new HameAlbumInfo();
        info.setId(id);
        info.setTitle(title);
        info.setSubTitle(subTitle);
        info.setCoverUrl(coverUrl);
        return info;
    }
}
