/*
 * Flat, serializable holder for one order: ids and status, the goods bought, money fields kept as
 * text, the payment way and two time fields. Serializable lets the whole object go through Java
 * serialization, since every field is a primitive or a String.
 */
package com.evlador.music.model.net;

import java.io.Serializable;

/**
 * Order (3.0/order, 3.0/order/detial/{id}, 3.0/order/lists); dates in seconds.
 */
public class OrderDetailBean implements Serializable {

    private int order_id;
    private String order_sn;
    /**
     * Int status code with no constants here; 0 is also what an unset value reads.
     */
    private int order_status;
    private String goods_type;
    private int goods_id;
    private String goods_name;
    private String goods_desc;
    private String goods_image;
    /**
     * Money is kept as a String, so the decimal digits stay exactly as given; parse with
     * BigDecimal before any arithmetic, since new BigDecimal("9.90") keeps two places where a
     * double reads 9.9.
     */
    private String amount;
    private String total_price;
    private String payment;
    /**
     * Long seconds; multiply by 1000 for a millisecond API.
     */
    private long create_date;
    /**
     * An int, unlike create_date, so it holds at most 2,147,483,647; convert with 1000L * value,
     * because 1000 * value in int arithmetic overflows once value exceeds 2,147,483.
     */
    private int expire_date;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public int getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(int expire_date) {
        this.expire_date = expire_date;
    }
}
