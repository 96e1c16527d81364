package com.evlador.music.model.net;

/**
 * One row of a user's lottery or redeem history.
 */
public class RedeemCodeListBean {

    /**
     * 抽奖流水
     */
    private int record_id;
    /**
     * 物品名称
     */
    private String data_name;
    /**
     * 抽取类型	lottery_type=2,兑换券 lottery_type=3, Redeem code lottery_type=4, 积分
     */
    private int lottery_type;
    /**
     * 时间戳  {"lottery_type":"2","create_date":"1564449493","data_name":"music10","record_id":"2015"}
     */
    private int create_date;


    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public String getData_name() {
        return data_name;
    }

    public void setData_name(String data_name) {
        this.data_name = data_name;
    }

    public int getLottery_type() {
        return lottery_type;
    }

    public void setLottery_type(int lottery_type) {
        this.lottery_type = lottery_type;
    }

    public int getCreate_date() {
        return create_date;
    }

    public void setCreate_date(int create_date) {
        this.create_date = create_date;
    }


}
