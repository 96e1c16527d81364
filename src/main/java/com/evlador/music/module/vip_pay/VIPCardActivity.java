/*
 * Lets the user open or renew a VIP card. initData styles the page from the stored user_vip value:
 * 0 shows opening, 1 shows renewal with the expiry date. initContent asks for the type 2 goods.
 * The first item of the result sets goodsLoaded and fills the page, while a failure turns the info
 * row into a retry button. Either buy button then creates an order and opens OpenVIPActivity with
 * it. A successful "vip" event reloads the user, saves the new VIP fields and reruns initData and
 * initContent.
 */
package com.evlador.music.module.vip_pay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.Result;
import com.evlador.music.model.net.MyHomePageMessageBean;
import com.evlador.music.model.net.OrderDetailBean;
import com.evlador.music.model.net.RechargeValueBean;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.utils.TimeUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VIPCardActivity extends BaseToolBarActivity implements ListContract.RechargeListener {


    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.btn_open_or_renew_vip)
    Button btn_open_or_renew_vip;
    @BindView(R.id.btn_at_once_open_or_renew)
    Button btn_at_once_open_or_renew;
    @BindView(R.id.tv_vip_tip)
    TextView tv_vip_tip;
    @BindView(R.id.tv_vip_title)
    TextView tv_vip_title;
    @BindView(R.id.ll_get_vip_car_message)
    LinearLayout ll_get_vip_car_message;

    /**
     * goodsId, goodsName and goodsPrice come from the first item of the last successful load and
     * are passed to createOrder.
     */
    private int goodsId;
    private String goodsName;
    private String goodsPrice;
    /**
     * Allows ordering only after showRechargeValues has stored a goods item. onLoadFailed resets
     * it to false.
     */
    private boolean goodsLoaded;
    /**
     * Read from SPUtils in initData. Only 0 and 1 change the styling.
     */
    private int userVip;
    /**
     * The tip text from the layout, saved before anything overwrites tv_vip_tip.
     */
    private String vipTipPrefix;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vipcard;
    }

    @Override
    protected void initData() {
        // The retry row is disabled until a load fails.
        ll_get_vip_car_message.setEnabled(false);
        // eventVipPay runs initData again after the tip may hold an appended goods name or an
        // expiry date. Saving only on the first call keeps the layout's text as the prefix.
        if (vipTipPrefix == null) {
            vipTipPrefix = tv_vip_tip.getText().toString();
        }
        toolbar_title.setText(getString(R.string.open_vip_card));
        userVip = SPUtils.getInstance().getInt("user_vip");
        String vipExpDate = SPUtils.getInstance().getString("vip_exp_date");
        Log.i("vip_car_activity", "USER_VIP == " + userVip);
        if (userVip == 0) {
            btn_open_or_renew_vip.setBackgroundResource(R.mipmap.btn_open_vip);
            btn_at_once_open_or_renew.setBackgroundResource(R.mipmap.bg_at_once);
            btn_at_once_open_or_renew.setText(R.string.recharge_at_once_open);
            btn_at_once_open_or_renew.setTextColor(getResources().getColor(R.color.gary_5C290A));
        } else if (userVip == 1) {
            btn_open_or_renew_vip.setBackgroundResource(R.mipmap.btn_renew_vip);
            // vip_exp_date is stored as a numeric string. It is parsed to a long and formatted as
            // a date, followed by a fixed suffix.
            tv_vip_tip.setText(TimeUtils.formatChineseDate(Long.parseLong(vipExpDate)) + "到期");
            btn_at_once_open_or_renew.setBackgroundResource(R.mipmap.bg_confirm_the_change);
            btn_at_once_open_or_renew.setText(R.string.recharge_at_once_renew);
            btn_at_once_open_or_renew.setTextColor(getResources().getColor(R.color.white));
        }
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Type 2 asks for the VIP card goods; the result arrives in showRechargeValues or onLoadFailed.
        OrderApi.fetchRechargeValues(this, 2, this);
    }


    @OnClick({R.id.btn_open_or_renew_vip, R.id.btn_at_once_open_or_renew, R.id.ll_get_vip_car_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_at_once_open_or_renew:
            case R.id.btn_open_or_renew_vip:
                // Both buttons place the same order. Until the goods are loaded, they only show a
                // waiting toast.
                if (goodsLoaded) {
                    // Passes the loaded goods with type 3 and empty remarks. The page opens only
                    // when OrderApi reports the created order.
                    OrderApi.createOrder(VIPCardActivity.this, goodsId, goodsName, goodsPrice, 3, "", new ListContract.OrderCallback() {

                        @Override
                        public void onOrderCreated(OrderDetailBean orderDetailBean) {
                            // Name and price come from this page's loaded goods, while the order
                            // number and id come from the created order.
                            Intent intent = new Intent(VIPCardActivity.this, OpenVIPActivity.class);
                            intent.putExtra("goods_name", goodsName);
                            intent.putExtra("goods_price", goodsPrice);
                            intent.putExtra("order_sn", orderDetailBean.getOrder_sn());
                            intent.putExtra("order_id", orderDetailBean.getOrder_id());
                            startActivity(intent);
                        }
                    });
                } else
                    ToastUtils.show("正在获取vip会员卡信息，请稍等...");
                break;
            case R.id.ll_get_vip_car_message:
                // Retries the same request as initContent, and the result goes to the same two
                // callbacks.
                OrderApi.fetchRechargeValues(this, 2, VIPCardActivity.this);
                break;
        }
    }

    @Override
    public void showRechargeValues(List<RechargeValueBean> mVipCardValues) {
        // Only the first item is used; an empty list has none to show.
        if (mVipCardValues.isEmpty()) {
            return;
        }
        goodsLoaded = true;
        goodsId = mVipCardValues.get(0).getGoods_id();
        goodsName = mVipCardValues.get(0).getGoods_name();
        goodsPrice = mVipCardValues.get(0).getGoods_price();
        // With price "198", the text becomes "(198元/)" followed by the goods spec.
        tv_price.setText("(" + goodsPrice + "元/)" + mVipCardValues.get(0).getGoods_spec());
        tv_vip_title.setText(goodsName);
        // Only users who are not VIP get the name appended. For VIP users, the tip keeps the
        // expiry text set in initData.
        if (userVip == 0) {
            // Appends the name to the tip text the page started with.
            tv_vip_tip.setText(vipTipPrefix + goodsName);
        }
    }


    @Override
    public void onLoadFailed() {
        ToastUtils.show(R.string.vip_card_year_get_fail);
        // A failed load also blocks ordering until a later load succeeds.
        goodsLoaded = false;
        tv_vip_title.setText(R.string.vip_card_year_get_fail);
        tv_vip_tip.setText(R.string.vip_card_year_get_fail_click);
        ll_get_vip_car_message.setEnabled(true);
    }

    private static final String TAG = "vip_car_activity";

    /**
     * 用户vip变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventVipPay(Result result) {
        // Because the subscription is sticky, a Result posted before registration is still
        // delivered. Only a successful result with the message "vip" triggers the refresh.
        if (result.isSuccess()) {
            String message = result.getMessage();
            if ("vip".equals(message)) {
                Log.i(TAG, "开通会员");
                String getUserPath = ApiUrls.userUrl;
                //获取用户信息并改变保存到SP中（会员changed）
                HttpUtils.get(this, getUserPath, true, null, new ActivityCallback(this, true, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject responseJson = JSON.parseObject(response.body());
                        // Nothing is saved unless status is 200 and data is a JSON object.
                        if (responseJson.getInteger("status") == 200) {
                            Object data = responseJson.get("data");
                            if (data instanceof JSONObject) {
                                MyHomePageMessageBean myHomePageMessageBean = responseJson.getObject("data", MyHomePageMessageBean.class);
                                SPUtils.getInstance().put("user_vip", myHomePageMessageBean.getVip());
                                SPUtils.getInstance().put("vip_exp_date", myHomePageMessageBean.getVip_exp_date());
                                //重新初始化重新加载界面数据
                                initData();
                                initContent(null);
                            }

                        }

                    }
                });
            }
        }
    }

}
