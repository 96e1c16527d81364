/*
 * Wraps the single string field v_code, returned exactly as set.
 */
package com.evlador.music.model.net;

/**
 * Answer of 3.0/sms/get_code.
 */
public class CodeBean {

    private String v_code;

    public String getV_code() {
        return v_code;
    }

    public void setV_code(String v_code) {
        this.v_code = v_code;
    }
}
