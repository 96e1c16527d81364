/*
 * Holds the notice the server sends during maintenance: a message to show and a contact phone
 * number, both kept as strings.
 */
package com.evlador.music.model.net;

/**
 * Maintenance notice sent with status 10902.
 */
public class ServiceDownBean {

    private String tips;
    private String phone_no;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }
}
