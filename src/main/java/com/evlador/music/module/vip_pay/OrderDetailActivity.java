/*
 * Shows one order's details and lets the user pay, renew, cancel, contact support or open the
 * purchased goods. initData reads the order id from the intent, and initContent asks OrderApi to
 * load the order. The result comes back in onOrderDetailLoaded, which stores it in orderDetail and
 * sets the icon, texts, buttons and prices. onClick handles every click, including the two buttons
 * of the cancel dialog, which are wired up by hand. The renew and details branches read
 * orderDetail, so they depend on the load having finished.
 */
package com.evlador.music.module.vip_pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.OrderDetailBean;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.module.mine.recharge.RechargeActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.PermissionHelper;
import com.evlador.music.utils.TimeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Acts as the click handler, the listener for the order load result, and the permission callback
 * that starts the phone dialer.
 */
public class OrderDetailActivity extends BaseToolBarActivity implements View.OnClickListener, ListContract.OrderDetailListener, PermissionHelper.Callback {

    @BindView(R.id.btn_order_cancel)
    Button btn_order_cancel;
    @BindView(R.id.btn_renew)
    Button btn_renew;
    /**
     * Taken from the "order_id" extra, which defaults to 0 when it is absent. It is used both to
     * load the order and to cancel it.
     */
    private int orderId;
    /**
     * Both fields are replaced each time the cancel button builds a new dialog. The
     * tv_dialog_order_cancel branch reads the remarks input, and onDestroy dismisses the dialog.
     */
    private EditText cancelRemarksInput;
    private Dialog dialog;
    @BindView(R.id.iv_icon_type)
    ImageView ivIconType;
    @BindView(R.id.iv_album_icon)
    RoundedImageView ivAlbumIcon;
    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;
    @BindView(R.id.tv_order_desc)
    TextView tvOrderDesc;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_pay_way)
    TextView tvOrderPayWay;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_order_discount)
    TextView tv_order_discount;
    /**
     * Set only in onOrderDetailLoaded, and kept as the order shown on the page even after the
     * renew branch receives a refreshed order.
     */
    private OrderDetailBean orderDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData() {
        toolbar_title.setText(R.string.order_details);
        orderId = getIntent().getIntExtra("order_id",0);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        //加载订单详情
        OrderApi.loadOrderDetail(this, orderId, true, this);
    }

    @Override
    @OnClick({R.id.tv_contact_us, R.id.btn_order_cancel, R.id.btn_renew ,R.id.ll_details})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contact_us:
                // No call is started here. The dialer opens only from onPermissionGranted after
                // the permission is granted.
                new PermissionHelper(OrderDetailActivity.this, this).requestCallPhone();
                break;
            case R.id.btn_renew:
                // Status -1 is the closed state. It first asks refreshOrder for a new order and
                // opens payment with the returned bean. Any other status opens payment for the
                // loaded order as it is.
                if (orderDetail.getOrder_status() == -1) {
                    OrderApi.refreshOrder(OrderDetailActivity.this, orderDetail, new ListContract.OrderCallback() {
                        @Override
                        public void onOrderCreated(OrderDetailBean orderDetailBean) {
                            openNoPaymentPage(orderDetailBean);
                            App.finishTopActivity();
                        }
                    });
                } else {
                    openNoPaymentPage(orderDetail);
                }
                break;
            case R.id.btn_order_cancel:
                // A fresh layout is inflated on every press, so cancelRemarksInput and dialog
                // always refer to the dialog currently shown.
                View cancelView = LayoutInflater.from(this).inflate(R.layout.dialog_order_cancel, null);
                cancelRemarksInput = cancelView.findViewById(R.id.et_order_cancel_remarks);
                cancelView.findViewById(R.id.tv_dialog_order_cancel).setOnClickListener(this);
                cancelView.findViewById(R.id.tv_cancel_back).setOnClickListener(this);
                dialog = DialogUtils.createNonCancelableDialog((Context) OrderDetailActivity.this, cancelView);
                dialog.show();
                break;
            case R.id.tv_dialog_order_cancel:
                // The dialog closes before the request is sent. The remarks are trimmed, so input
                // made only of spaces is sent as an empty string.
                dialog.dismiss();
                OrderApi.cancelOrder(this, orderId, cancelRemarksInput.getText().toString().trim(), new ListContract.OrderCallback() {
                    @Override
                    public void onOrderCreated(OrderDetailBean orderDetailBean) {
                        // RESULT_OK with no data lets a caller that started this page for a result
                        // learn that the cancel succeeded.
                        setResult(RESULT_OK, null);
                        App.finishTopActivity();
                    }
                });
                break;
            case R.id.tv_cancel_back:
                dialog.dismiss();
                break;
            case R.id.ll_details:
                // The goods type selects the page to open. Album passes goods_id as "album_id"
                // plus type "album", and video passes it as "video_id". The vip and recharge pages
                // get no extras.
                Intent intent = null;
                if("album".equals(orderDetail.getGoods_type())){
                    intent = new Intent(this, AlbumDetailsListActivity.class);
                    intent.putExtra("album_id",orderDetail.getGoods_id());
                    intent.putExtra("type","album");
                }else if("video".equals(orderDetail.getGoods_type())){
                    //若有正在播放的内容则先暂停
                    if(AudioPlayService.binder != null) {
                        if (AudioPlayService.binder.isPlaying())
                            AudioPlayService.binder.pausePlayback();
                    }

                    intent= new Intent(this, VideoDetailsActivity.class);
                    intent.putExtra("video_id",orderDetail.getGoods_id());
                }else if("vip".equals(orderDetail.getGoods_type())){
                    intent= new Intent(this, VIPCardActivity.class);
                }
                else if("recharge".equals(orderDetail.getGoods_type())){
                    intent= new Intent(this, RechargeActivity.class);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Carries the id from the given order but the payment method from the field loaded in
     * onOrderDetailLoaded.
     */
    private void openNoPaymentPage(OrderDetailBean orderDetailBean) {
        Intent intent = new Intent(OrderDetailActivity.this, NoPaymentActivity.class);
        intent.putExtra("order_id", orderDetailBean.getOrder_id());
        intent.putExtra("payment",orderDetail.getPayment());
        startActivity(intent);
    }



    @Override
    public void onOrderDetailLoaded(OrderDetailBean orderDetail, String baseUrl) {
        this.orderDetail = orderDetail;
        // Status sets the icon, label and buttons. With 10, both buttons show, using the pay
        // background. With 11 and 20, both are hidden. With -1, only renew shows. With 15, both
        // show, using the retry background. Any other value leaves the layout's defaults.
        switch (orderDetail.getOrder_status()){
            case 10:
                ivIconType.setImageResource(R.mipmap.icon_warning);
                tv_type.setText(R.string.pay_await);
                btn_order_cancel.setVisibility(View.VISIBLE);
                btn_renew.setVisibility(View.VISIBLE);
                btn_renew.setBackgroundResource(R.mipmap.btn_pay);
                break;
            case 11:
                ivIconType.setImageResource(R.mipmap.icon_warning);
                tv_type.setText(R.string.order_type_paying);
                btn_renew.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.GONE);
                break;
            case -1:
                ivIconType.setImageResource(R.mipmap.icon_error);
                tv_type.setText(R.string.pay_close);
                btn_order_cancel.setVisibility(View.GONE);
                btn_renew.setVisibility(View.VISIBLE);
                btn_renew.setBackgroundResource(R.mipmap.btn_order_renew);
                break;
            case 20:
                ivIconType.setImageResource(R.mipmap.icon_pay_success_big);
                tv_type.setText(R.string.order_type_deals_are_done);
                btn_renew.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.GONE);
                break;
            case 15:
                ivIconType.setImageResource(R.mipmap.icon_error);
                tv_type.setText(R.string.pay_fail);
                btn_order_cancel.setVisibility(View.VISIBLE);
                btn_renew.setVisibility(View.VISIBLE);
                btn_renew.setBackgroundResource(R.mipmap.btn_pay_renew);
                break;
        }

        String imageUrl=orderDetail.getGoods_image();
        // A null or empty image shows default_album. A value containing "http" is loaded as it is.
        // Any other value is treated as relative and appended to baseUrl; for example, "img/a.png"
        // becomes baseUrl + "img/a.png".
        if(imageUrl == null || "".equals(imageUrl)) {
            AppImageLoader.LoadImage(this, R.mipmap.default_album, R.mipmap.default_album, ivAlbumIcon);

        }else {
            if (imageUrl.contains("http") || imageUrl.contains("https"))
                AppImageLoader.LoadImage(this, imageUrl, R.mipmap.default_album, R.mipmap.default_album, ivAlbumIcon);
            else
                AppImageLoader.LoadImage(this, baseUrl + imageUrl, R.mipmap.default_album, R.mipmap.default_album, ivAlbumIcon);
        }

        // Album and video titles get a bracketed tag before the goods name. Other types show the
        // name alone.
        String str="";
        if(orderDetail.getGoods_type().equals("album"))
            str="【专辑】 ";
        else if(orderDetail.getGoods_type().equals("video"))
            str="【视频】 ";
        // Recharge orders with an empty description fall back to recharge_tip. Other types show
        // the description, or an empty string when it is null.
        if("recharge".equals(orderDetail.getGoods_type())){
            String desc = orderDetail.getGoods_desc();
            if(desc == null || "".equals(desc))
                desc = getString(R.string.recharge_tip);
            tvOrderDesc.setText(desc);
        }else
            tvOrderDesc.setText(orderDetail.getGoods_desc()==null?"":orderDetail.getGoods_desc());
        tvOrderTitle.setText(str+orderDetail.getGoods_name());
        tvOrderNum.setText(orderDetail.getOrder_sn());
        tvOrderTime.setText(TimeUtils.formatDateTime(orderDetail.getCreate_date()));
        // Only these three payment codes set a label. Any other code leaves the view's text
        // unchanged.
        if("balancepay".equals(orderDetail.getPayment())){
            tvOrderPayWay.setText(R.string.pay_way_value_card_2);
        }else if("alipay".equals(orderDetail.getPayment())){
            tvOrderPayWay.setText(R.string.pay_way_zfb_2);
        }else if("wxpay".equals(orderDetail.getPayment())){
            tvOrderPayWay.setText(R.string.pay_way_wx_2);
        }

        // Float.parseFloat throws NumberFormatException for text that is not a number, so both
        // strings must be numeric.
        Float amount = Float.parseFloat(orderDetail.getAmount());
        Float totalPrice = Float.parseFloat(orderDetail.getTotal_price());
        // Discount is amount minus total, e.g. "30.00" and "25.00" give 5.0, shown as "¥ 5.00";
        // it is rounded to two decimals for display.
        Float discount = amount - totalPrice;
        tv_order_discount.setText("¥ " + String.format(Locale.US, "%.2f", discount));
        // Amount and total are shown as the raw strings from the server. Only the discount is
        // reformatted.
        tvOrderAmount.setText("¥ "+orderDetail.getAmount());
        tvTotalPrice.setText("¥ "+orderDetail.getTotal_price());

    }
    @Override
    public void onPermissionGranted() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // tel: URI comes from the R.string.tel resource.
        Intent phoneIntent =  new Intent(
                "android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse(getString(R.string.tel)));
        startActivity(phoneIntent);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cancel dialog may still be showing when the page is destroyed, so it is dismissed
        // here.
        if(dialog != null)
            dialog.dismiss();
    }

}
