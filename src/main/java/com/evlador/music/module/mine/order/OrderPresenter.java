/*
 * Fetches one page of orders from the order list endpoint and routes the outcome to an
 * OrderContract.OrderView. Each loadOrders call sends the page number as "p" and the order type as
 * "type". The JSON reply is parsed here and ends in showOrders, onNoData or onLoadFailed. Each of
 * these is tagged with the caller's isLoadMore flag, which the view uses to decide between
 * appending and replacing.
 */
package com.evlador.music.module.mine.order;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.model.net.OrderDetailBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class OrderPresenter {
    private OrderContract.OrderView callback;
    /**
     * The activity handed to the ActivityCallback of each request.
     */
    private Activity activity;

    public OrderPresenter(OrderContract.OrderView callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    public void loadOrders(String type, int page, final boolean isLoadMore) {
        HttpParams params = new HttpParams();
        params.put("p", page);
        params.put("type", type);
        HttpUtils.get(this, ApiUrls.orderListsUrl, true, params, new ActivityCallback(activity, true, true) {

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject json = JSON.parseObject(response.body());
                // A status other than 200 reaches the view as onLoadFailed, the same as a network
                // error, so the spinner or load-more state is ended.
                if (json.getInteger("status") == 200) {
                    Object data = json.get("data");
                    // Only a JSON array under "data" counts as orders. Anything else, including a
                    // missing key, is reported as no data, while an empty array still goes to
                    // showOrders.
                    if (data instanceof JSONArray) {
                        JSONArray jsonArray = json.getJSONArray("data");
                        // Converts the array to OrderDetailBean objects through a JSON string
                        // round trip.
                        List<OrderDetailBean> order = JSON.parseArray(jsonArray.toJSONString(), OrderDetailBean.class);
                        callback.showOrders(order, isLoadMore);
                    } else {
                        callback.onNoData(0, isLoadMore);
                    }
                } else {
                    callback.onLoadFailed(isLoadMore);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Every network error reaches the view as onLoadFailed so it can show the failure
                // view.
                callback.onLoadFailed(isLoadMore);
            }
        });
    }
}
