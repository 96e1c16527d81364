/*
 * Recharge page that shows the account balance loaded by BalancePresenter and the recharge options
 * fetched by OrderApi as TabLayout tabs. Selecting a tab copies that option's id, name and price
 * into fields, and the recharge button creates an order from them and opens a payment dialog for
 * it. A balance failure shows a toast and tappable retry text, while a list failure hides the
 * content behind a tappable error panel that retries both loads. A successful EventBus Result with
 * message "recharge" reloads the balance.
 */
package com.evlador.music.module.mine.recharge;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.Result;
import com.evlador.music.model.net.OrderDetailBean;
import com.evlador.music.model.net.RechargeValueBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.utils.DialogUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseToolBarActivity implements ListContract.RechargeListener, RechargeContract.RechargeView {
    @BindView(R.id.tv_baby_money)
    TextView tv_baby_money;
    @BindView(R.id.tl_recharge_amount)
    TabLayout tl_recharge_amount;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.btn_at_once)
    Button btn_at_once;
    @BindView(R.id.sv)
    ScrollView sv;
    private BalancePresenter presenter;
    /**
     * Holds only the most recent payment dialog; each new order replaces the reference, and
     * onDestroy dismisses whichever dialog is held.
     */
    private Dialog payDialog;
    /**
     * goodsId, goodsPrice and goodsName describe the selected option. Until the option list
     * arrives they are 0, null and null.
     */
    private int goodsId;
    private String goodsPrice;
    private String goodsName;
    /**
     * Its value when the list arrives chooses the starting tab, and each tab selection updates it.
     */
    public int selectedIndex = 0;
    /**
     * Passed to CommonUiHelper.scrollTabIntoView when the starting tab is scrolled into view.
     */
    public boolean animateTab = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        toolbar_title.setText(R.string.my_account);

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Loading starts here rather than in initData, so it also runs on a first start, assuming
        // initContent is always called.
        this.presenter = new BalancePresenter(RechargeActivity.this, this);
        this.presenter.loadBalance();
        // The balance and the option list load in parallel and finish independently, each
        // reporting through its own callback.
        OrderApi.fetchRechargeValues(this, 1, this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so a dialog still on screen does not outlive the activity.
        if (null != payDialog) {
            payDialog.dismiss();
        }
    }

    @OnClick({R.id.btn_at_once})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_at_once:
                // Creates the order from the currently selected option with the fixed arguments 4
                // and "". Only when the order is created is a dialog built for the returned order
                // number and id.
                OrderApi.createOrder(this, goodsId, goodsName, goodsPrice, 4, "", new ListContract.OrderCallback() {
                    @Override
                    public void onOrderCreated(OrderDetailBean detailBean) {
                        payDialog = DialogUtils.showTryListenDialog(RechargeActivity.this, 2, goodsName, goodsPrice,
                                detailBean.getOrder_sn(), detailBean.getOrder_id());
                        payDialog.show();
                    }
                });
                break;
        }
    }


    @Override
    public void onBalanceLoaded(String balance) {
        // Shows the balance string as received, after a "¥" sign.
        tv_baby_money.setText("¥" + balance);
    }

    @Override
    public void showRechargeValues(final List<RechargeValueBean> amounts) {
        // An empty list has no option to select, and an out-of-range selectedIndex falls back to 0.
        if (amounts.isEmpty()) {
            return;
        }
        // For example, with three options and selectedIndex 5, the index falls back to 0 and the
        // first option is chosen.
        if (amounts.size() - 1 < selectedIndex) {
            selectedIndex = 0;
        }
        goodsPrice = amounts.get(selectedIndex).getGoods_price();
        goodsId = amounts.get(selectedIndex).getGoods_id();
        goodsName = amounts.get(selectedIndex).getGoods_name();
        // Each option gets a tab whose custom view shows its name and its "¥ " price. Tabs are
        // added on every call, not replaced.
        for (int i = 0; i < amounts.size(); i++) {
            TabLayout.Tab itemTab = tl_recharge_amount.newTab();
            View view = View.inflate(this, R.layout.layout_change_amount, null);
            TextView tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            TextView tv_amount_value = (TextView) view.findViewById(R.id.tv_amount_value);
            tv_amount.setText(amounts.get(i).getGoods_name());
            tv_amount_value.setText("¥ " + amounts.get(i).getGoods_price());
            itemTab.setCustomView(view);
            tl_recharge_amount.addTab(itemTab);
        }
        // The starting tab is selected before the listener is added, so the listener does not fire
        // for it. This is why the goods fields were filled above.
        tl_recharge_amount.getTabAt(selectedIndex).select();
        CommonUiHelper.scrollTabIntoView(tl_recharge_amount, selectedIndex, animateTab);
        tl_recharge_amount.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Applies the same bounds check as above, so a position outside the list falls
                // back to the first option.
                int position = tab.getPosition();
                RechargeActivity.this.selectedIndex = position;
                if (amounts.size() - 1 < RechargeActivity.this.selectedIndex) {
                    RechargeActivity.this.selectedIndex = 0;
                }
                goodsPrice = amounts.get(RechargeActivity.this.selectedIndex).getGoods_price();
                goodsId = amounts.get(RechargeActivity.this.selectedIndex).getGoods_id();
                goodsName = amounts.get(RechargeActivity.this.selectedIndex).getGoods_name();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onNoData(int position, boolean manual) {

    }

    /**
     * The view callback for a failed option-list load. It shows an error panel whose tap retries
     * both the balance and the list.
     */
    @Override
    public void onLoadFailed() {
        // Hides the content and the recharge button, so no order can be started while the options
        // are missing.
        sv.setVisibility(View.GONE);
        btn_at_once.setVisibility(View.GONE);
        ll_error.setVisibility(View.VISIBLE);
        ll_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sv.setVisibility(View.VISIBLE);
                btn_at_once.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                RechargeActivity.this.presenter.loadBalance();
                OrderApi.fetchRechargeValues(RechargeActivity.this, 1, RechargeActivity.this);
            }
        });
    }

    @Override
    public void onLoadFailed(boolean isChecked) {
        // Only the balance line changes here; the option tabs and the button stay as they were.
        ToastUtils.show(R.string.recharge_get_fail);
        tv_baby_money.setText(R.string.recharge_get_fail_2);
        // The failure text becomes a retry control that reloads only the balance.
        tv_baby_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RechargeActivity.this.presenter.loadBalance();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventVipPay(Result refreshMessage) {
        Log.i("recharge_page", "充值提醒");
        // ThreadMode.MAIN delivers the event on the main thread. Only a successful Result whose
        // message is "recharge" reloads the balance; any other message is ignored.
        if (refreshMessage.isSuccess()) {
            if ("recharge".equals(refreshMessage.getMessage())) {
                this.presenter.loadBalance();
            }
        }
    }
}
