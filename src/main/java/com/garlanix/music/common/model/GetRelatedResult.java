package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** Playlists related to an album, under the JSON key "data". */
public class GetRelatedResult extends RestfulResult<DefaultCode> {
    @Expose
    @SerializedName("data")
    private List<RelatedInfo> relatedList;

    public List<RelatedInfo> getDate() {
        return relatedList == null ? new ArrayList<>() : relatedList;
    }
}
