/*
 * Holds a payment request as six strings; which ones are filled depends on the payment way chosen,
 * and the unused ones stay null.
 */
package com.evlador.music.model.net;

/**
 * Answer of 3.0/order/pre_pay: WeChat pay request fields, or the Alipay order string in prepay_order.
 */
public class PayBean {

    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * A String, not a number, so it can be passed on unchanged; parse it only if arithmetic on it
     * is needed.
     */
    private String timestamp;
    private String sign;
    /**
     * Holds one whole order string rather than separate fields, so it is handed over in one piece.
     */
    private String prepay_order;

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPrepay_order() {
        return prepay_order;
    }

    public void setPrepay_order(String prepay_order) {
        this.prepay_order = prepay_order;
    }
}
