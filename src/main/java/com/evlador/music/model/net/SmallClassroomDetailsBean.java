/*
 * Holds an article page: its details under the key video_info, the same key and DetailsBean type
 * the video page uses, and a list of related articles.
 */
package com.evlador.music.model.net;

import java.util.List;

/**
 * Article (3.0/article/{id}) with related articles.
 */
public class SmallClassroomDetailsBean {

    private DetailsBean video_info;
    private List<RelationBean> relation;

    public DetailsBean getVideo_info() {
        return video_info;
    }

    public void setVideo_info(DetailsBean video_info) {
        this.video_info = video_info;
    }

    public List<RelationBean> getRelation() {
        return relation;
    }

    public void setRelation(List<RelationBean> relation) {
        this.relation = relation;
    }

    /**
     * Related article entry, of which only the title is kept; any other fields in the reply are
     * dropped when parsed into it.
     */
    public static class RelationBean {

        private String article_title;

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }
    }
}
