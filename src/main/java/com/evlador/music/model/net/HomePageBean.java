/*
 * Groups a user's profile, their listening list and a follow flag into one object; the nested
 * UserInfoBean keeps every field of MyHomePageMessageBean and adds a listening total.
 */
package com.evlador.music.model.net;

import java.util.List;

/**
 * Personal page of a user (3.0/user/personal_page/{uid}); relation tells whether it is followed.
 */
public class HomePageBean {

    private UserInfoBean user_info;
    /**
     * Left null, not empty, when never set, so callers that iterate it must check for null first.
     */
    private List<UserListeningListBean> user_listening;
    private boolean relation;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public List<UserListeningListBean> getUser_listening() {
        return user_listening;
    }

    public void setUser_listening(List<UserListeningListBean> user_listening) {
        this.user_listening = user_listening;
    }

    public boolean isRelation() {
        return relation;
    }

    public void setRelation(boolean relation) {
        this.relation = relation;
    }

    public static class UserInfoBean extends MyHomePageMessageBean {

        /**
         * Only field added over the parent type; it reads 0 when absent.
         */
        private int listening_total;

        public int getListening_total() {
            return listening_total;
        }

        public void setListening_total(int listening_total) {
            this.listening_total = listening_total;
        }
    }
}
