/*
 * Holds one page of article comments: a total reported by the server and the CommentBean entries
 * of this page, the same shape as the trend comment page.
 */
package com.evlador.music.model.net;

import java.util.List;

/**
 * Page of article comments (3.0/article/comment_list/{id}).
 */
public class SmallClassroomCommentBean {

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
