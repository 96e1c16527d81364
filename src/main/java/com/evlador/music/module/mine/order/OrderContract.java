/*
 * Declares the screen contract the order presenter reports to: one page of orders plus the
 * inherited load-result callbacks.
 */
package com.evlador.music.module.mine.order;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.OrderDetailBean;

import java.util.List;

public class OrderContract {
    interface OrderView extends LoadResultListener {
        void showOrders(List<OrderDetailBean> orders, boolean isLoadMore);
    }
}
