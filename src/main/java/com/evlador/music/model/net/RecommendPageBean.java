/*
 * Describes one floor of the home page and its items. The outer type holds the floor's id, name,
 * type, column count, content type and item list; ContentBean holds one item and also repeats the
 * floor fields, so items can be handled on their own once pulled out of their floor. Items
 * implement MultiItemEntity so a multi-type adapter can choose a layout per item from getItemType.
 */
package com.evlador.music.model.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Floor of the home page (3.0/index/floor); floor_type list or block.
 */
public class RecommendPageBean {

    private int floor_id;
    private String floor_name;
    private String floor_type;
    /**
     * Column count as an int; 0 when absent, so code that divides by it or builds a grid with it
     * must handle 0.
     */
    private int floor_column;
    private String content_type;
    /**
     * Null when absent rather than an empty list; check it before reading its size or iterating.
     */
    private List<ContentBean> content;

    public int getFloor_id() {
        return floor_id;
    }

    public void setFloor_id(int floor_id) {
        this.floor_id = floor_id;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public String getFloor_type() {
        return floor_type;
    }

    public void setFloor_type(String floor_type) {
        this.floor_type = floor_type;
    }

    public int getFloor_column() {
        return floor_column;
    }

    public void setFloor_column(int floor_column) {
        this.floor_column = floor_column;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean implements MultiItemEntity {

        /**
         * Not filled with the other item fields; it reads 0 until setItemType is called, and the
         * adapter picks the row layout from that value.
         */
        private int itemType;
        private int id;
        private String title;
        private String author_name;
        private String nick_name;
        private String cover;
        /**
         * Counts are ints that read 0 when absent, so a missing count and a real zero look the
         * same.
         */
        private int play_total;
        /**
         * Separate from the outer content_type; nothing here copies one into the other.
         */
        private String content_type;
        /**
         * These floor fields are independent copies: changing them on an item leaves the enclosing
         * RecommendPageBean unchanged, and nothing here fills them from it, so code that flattens
         * floors into items must set them itself.
         */
        private int floor_id;
        private String floor_name;
        private String floor_type;
        private int floor_column;
        private String index_title_icon;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getPlay_total() {
            return play_total;
        }

        public void setPlay_total(int play_total) {
            this.play_total = play_total;
        }

        public String getContent_type() {
            return content_type;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public int getFloor_id() {
            return floor_id;
        }

        public void setFloor_id(int floor_id) {
            this.floor_id = floor_id;
        }

        public String getFloor_name() {
            return floor_name;
        }

        public void setFloor_name(String floor_name) {
            this.floor_name = floor_name;
        }

        public String getFloor_type() {
            return floor_type;
        }

        public void setFloor_type(String floor_type) {
            this.floor_type = floor_type;
        }

        public int getFloor_column() {
            return floor_column;
        }

        public void setFloor_column(int floor_column) {
            this.floor_column = floor_column;
        }

        public String getIndex_title_icon() {
            return index_title_icon;
        }

        public void setIndex_title_icon(String index_title_icon) {
            this.index_title_icon = index_title_icon;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
