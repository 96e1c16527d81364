/*
 * Plain holder for one purchasable item: an int goods_id plus name, price and spec as strings.
 */
package com.evlador.music.model.net;

/**
 * Goods of 3.0/goods/lists (recharge amounts, VIP cards).
 */
public class RechargeValueBean {

    /**
     * Reads 0 when absent.
     */
    private int goods_id;
    private String goods_name;
    /**
     * Price as a String keeps the given decimal form; parse it, for instance with new BigDecimal,
     * before comparing or adding prices.
     */
    private String goods_price;
    private String goods_spec;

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

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }
}
