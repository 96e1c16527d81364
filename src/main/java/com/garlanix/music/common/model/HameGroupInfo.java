package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/** A titled group of items (e.g. a radio category and its stations). */
public class HameGroupInfo<T> {
    @Expose
    private String id;
    @Expose
    private String title;
    @Expose
    private List<T> dataList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getDataList() {
        return dataList;
    }
}
