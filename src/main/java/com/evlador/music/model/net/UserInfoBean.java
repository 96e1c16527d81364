/*
 * Holds the profile the user edits: photo, nickname, signature, sex code, birth time and a list of
 * baby entries, each with its own id, sex code and birthday.
 */
package com.evlador.music.model.net;

import java.util.List;

/**
 * Profile being edited (3.0/user/info); birth and birthday in seconds.
 */
public class UserInfoBean {

    private String photo;
    private String nick_name;
    private String signature;
    /**
     * Sex as the server's integer code; 0 when the reply leaves it out.
     */
    private int sex;
    /**
     * Seconds since the epoch, so multiply by 1000 for millisecond APIs, e.g. 86,400 s is
     * 86,400,000 ms, one day after the epoch.
     */
    private long birth;
    /**
     * Null when the reply has no baby field and empty when it sends an empty array, so callers
     * check both before iterating.
     */
    private List<BabyBean> baby;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public List<BabyBean> getBaby() {
        return baby;
    }

    public void setBaby(List<BabyBean> baby) {
        this.baby = baby;
    }

    /**
     * One baby entry, told apart from the others by baby_id.
     */
    public static class BabyBean {

        private int baby_id;
        private int sex;
        /**
         * Seconds since the epoch, like birth, so it also needs multiplying by 1000 for
         * millisecond APIs.
         */
        private long birthday;

        public int getBaby_id() {
            return baby_id;
        }

        public void setBaby_id(int baby_id) {
            this.baby_id = baby_id;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }
    }
}
