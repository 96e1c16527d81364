package com.evlador.music.model.net;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 根据type获取消息未读数量
 * </pre>
 */
public class UnReadMessageBean implements Serializable {

    /**
     * 私信
     */
    private int message;
    /**
     * 评论
     */
    private int comment;
    /**
     * 通知
     */
    private int notify;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }
}
