/*
 * Holds one video page: its details under video_info, the parts that make up the video, and
 * related videos. VideoCommentBean is nested here, but no field of this class holds it; it has the
 * same total-and-list shape as the article and trend comment pages.
 */
package com.evlador.music.model.net;

import java.util.List;

/**
 * Video (3.0/video/{id}): details, its parts and related videos.
 */
public class VideoDetailsBean {

    private DetailsBean video_info;
    /**
     * Parts in the order the reply lists them; null if the reply leaves the field out.
     */
    private List<VideoItemBean> video_item;
    private List<RelationBean> relation;

    public DetailsBean getVideo_info() {
        return video_info;
    }

    public void setVideo_info(DetailsBean video_info) {
        this.video_info = video_info;
    }

    public List<VideoItemBean> getVideo_item() {
        return video_item;
    }

    public void setVideo_item(List<VideoItemBean> video_item) {
        this.video_item = video_item;
    }

    public List<RelationBean> getRelation() {
        return relation;
    }

    public void setRelation(List<RelationBean> relation) {
        this.relation = relation;
    }

    /**
     * One playable part: its source, its title and the length of its free trial.
     */
    public static class VideoItemBean {

        private String item_src;
        private String item_title;
        /**
         * Free-trial limit for this part as sent by the server; 0 when the field is missing.
         */
        private int trial_duration;

        public String getItem_src() {
            return item_src;
        }

        public void setItem_src(String item_src) {
            this.item_src = item_src;
        }

        public String getItem_title() {
            return item_title;
        }

        public void setItem_title(String item_title) {
            this.item_title = item_title;
        }

        public int getTrial_duration() {
            return trial_duration;
        }

        public void setTrial_duration(int trial_duration) {
            this.trial_duration = trial_duration;
        }
    }

    /**
     * Related video with the same fields as VideoBean, but a separate class, so a list of one
     * cannot be passed where the other is expected.
     */
    public static class RelationBean {

        private int video_id;
        private String video_title;
        private String video_cover;
        private int play_total;

        public int getVideo_id() {
            return video_id;
        }

        public void setVideo_id(int video_id) {
            this.video_id = video_id;
        }

        public String getVideo_title() {
            return video_title;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public int getPlay_total() {
            return play_total;
        }

        public void setPlay_total(int play_total) {
            this.play_total = play_total;
        }
    }

    /**
     * Page of video comments: a total reported by the server and the CommentBean entries of the
     * page.
     */
    public static class VideoCommentBean {

        private int total;
        private List<CommentBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<CommentBean> getList() {
            return list;
        }

        public void setList(List<CommentBean> list) {
            this.list = list;
        }
    }
}
