package com.evlador.music.utils.pay;

/**
 * Holds the trade numbers read from the alipay_trade_app_pay_response object; fastjson fills these
 * fields.
 */
public class PayResponse {
    public String tradeNo;// 交易号
    public String outTradeNo;// 客户端订单号

    public String getTradeNo() {
        return tradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
