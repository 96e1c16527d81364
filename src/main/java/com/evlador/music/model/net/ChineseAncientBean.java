/*
 * Category entry that also serves as a row of a multi-type list: getItemType, required by
 * MultiItemEntity, returns the itemType set by setItemType, which lets the list adapter choose a
 * layout per row. The other fields are data passed through getters and setters unchanged. data
 * holds nested DataBean children, each with its own id, name, p_id and sort.
 */
package com.evlador.music.model.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Category of the classics hall (3.0/category); p_id 0 marks a section, colum its layout.
 * Sections of colum 0 carry their children in data.
 */
public class ChineseAncientBean implements MultiItemEntity {

    /**
     * itemType is set on the device rather than read with the category; it stays 0 until
     * setItemType runs, so every row reports type 0 by default.
     */
    private int itemType;
    private int id;
    private String name;
    private int p_id;
    private int colum;
    private int sort;
    /**
     * null until set; callers reading children must expect null as well as an empty list.
     */
    private List<DataBean> data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public int getColum() {
        return colum;
    }

    public void setColum(int colum) {
        this.colum = colum;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Child entry with the same id, name, p_id and sort as its parent type, but with no colum,
     * itemType or nested list, and it does not implement MultiItemEntity.
     */
    public static class DataBean {

        private int id;
        private String name;
        private int p_id;
        private int sort;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getP_id() {
            return p_id;
        }

        public void setP_id(int p_id) {
            this.p_id = p_id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
