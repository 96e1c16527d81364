/*
 * Sends order, payment, recharge and collection requests to the server and turns each JSON reply
 * into listener calls or toasts. Every method builds an HttpParams set, sends it through HttpUtils
 * with an anonymous callback subclass, parses the body with fastjson and acts only when the
 * top-level "status" equals 200. The instance methods share the activity and listener given to the
 * constructor, while the static methods take both per call. In the payment path, createOrder or
 * refreshOrder hands back an OrderDetailBean. prePay then stores the order id in SPUtils and
 * either starts the WeChat or Alipay flow through PayUtils or, for balance payment, finishes at
 * once through CommonUiHelper.
 */
package com.evlador.music.module.common;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.evlador.music.net.callback.JsonCallback;
import com.evlador.music.model.net.OrderDetailBean;
import com.evlador.music.model.net.PayBean;
import com.evlador.music.model.net.PaymentsBean;
import com.evlador.music.model.net.RechargeValueBean;
import com.evlador.music.utils.pay.PayUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Keeps one activity and one ListContract.ActionView, so the non-static request methods all report
 * to the same view and show their dialogs and toasts on the same activity.
 */
public class OrderApi {

    /**
     * Used as the request context, the dialog owner and the source of localized strings.
     */
    private Activity activity;
    /**
     * Receives the results of selectModel, fetchModelData and collectItem.
     */
    private ListContract.ActionView callback;

    /**
     * Neither argument is checked, so both must be non-null before any instance request runs.
     */
    public OrderApi(ListContract.ActionView callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Posts type and model to goodUrl with zyid appended to the path. On status 200 the listener
     * gets back the same type and model that were sent, not values read from the reply. Any other
     * status does nothing and shows no message.
     */
    public void selectModel(int zyid, String type, String model) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("model", model);
        HttpUtils.post(activity, ApiUrls.goodUrl + zyid, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject data = JSONObject.parseObject(response.body());
                Integer status = data.getInteger("status");
                if (status == 200) {
                    callback.onGoodChanged(type, model);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The shared error path: after the base callback's own handling, the exception
                // message is shown through CommonUiHelper.showCodeToast.
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * Asks extraCollectionUrl plus zyid for the given model and forwards the raw "data" field as a
     * JSON string, tagged "public", without parsing it into beans.
     */
    public void fetchModelData(int zyid, String model) {
        HttpParams params = new HttpParams();
        params.put("model", model);
        HttpUtils.post(activity, ApiUrls.extraCollectionUrl + zyid, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject data = JSONObject.parseObject(response.body());
                Integer status = data.getInteger("status");
                if (status == 200) {
                    String dataJson = data.getString("data");
                    // The second argument lets onCollectChanged tell this reply apart from
                    // collectItem, which passes "list".
                    callback.onCollectChanged(dataJson, "public");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * Posts the model to listCollectionUrl plus zyid. On status 200 it shows the collect-success
     * toast and then calls onCollectChanged with an empty payload and the tag "list".
     */
    public void collectItem(int zyid, String model) {
        HttpParams params = new HttpParams();
        params.put("model", model);
        HttpUtils.post(activity, ApiUrls.listCollectionUrl + zyid, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject data = JSONObject.parseObject(response.body());
                Integer status = data.getInteger("status");
                if (status == 200) {
                    ToastUtils.show(activity.getString(R.string.collect_success));
                    callback.onCollectChanged("", "list");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * 获取充值方式列表
     */
    public static void fetchPaymentList(Activity activity, int type, ListContract.PaymentListCallback callback) {
        // The "type" filter is added only when positive, so a type of 0 or below sends no filter
        // at all.
        HttpParams params = new HttpParams();
        if (type > 0)
            params.put("type", type);
        HttpUtils.get(activity, ApiUrls.paymentsUrl, true, params, new ActivityDialogCallback(activity, true, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject data = JSONObject.parseObject(response.body());
                Integer status = data.getInteger("status");
                if (status == 200) {
                    // If "data" is missing or is not an object, the listener gets a null list and
                    // the balance "0", so implementations must accept a null list. A non-200
                    // status calls the listener not at all.
                    if (data.get("data") instanceof JSONObject) {
                        JSONObject dataObject = data.getJSONObject("data");
                        String balance = dataObject.getString("balance");
                        JSONArray listArray = dataObject.getJSONArray("list");
                        // The array is written back to a JSON string and parsed again so that
                        // fastjson maps each element to PaymentsBean.ListBean.
                        List<PaymentsBean.ListBean> listsBeans = JSON.parseArray(listArray.toJSONString(), PaymentsBean.ListBean.class);
                        callback.onPaymentsLoaded(listsBeans, balance);
                    } else {
                        callback.onPaymentsLoaded(null, "0");
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * 获取充值值列表
     */
    public static void fetchRechargeValues(Activity activity, int type, ListContract.RechargeListener callback) {
        // Unlike fetchPaymentList, "type" is always sent, even when 0. It uses ActivityCallback
        // rather than the dialog variant.
        HttpParams params = new HttpParams();
        params.put("type", type);
        HttpUtils.get(activity, ApiUrls.goodsListsUrl, true, params, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject data = JSONObject.parseObject(response.body());
                Integer status = data.getInteger("status");
                if (status == 200) {
                    // A status of 200 whose "data" is not an array counts as a failure. A non-200
                    // status reaches neither showRechargeValues nor onLoadFailed.
                    if (data.get("data") instanceof JSONArray) {
                        JSONArray dataArray = data.getJSONArray("data");
                        List<RechargeValueBean> listsBeans = JSON.parseArray(dataArray.toJSONString(), RechargeValueBean.class);
                        callback.showRechargeValues(listsBeans);
                    } else {
                        callback.onLoadFailed();
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network errors go to onLoadFailed with no toast, so the listener alone decides
                // what the user sees.
                callback.onLoadFailed();
            }
        });
    }

    /**
     * 创建订单详情
     *
     * @param goodsId    商品id
     * @param goodsName  商品名称
     * @param goodsPrice 商品价格
     * @param goodsType  商品类型
     * @param orderType  订单备注
     * @param callback   回调
     */
    public static void createOrder(Activity activity, int goodsId, String goodsName, String goodsPrice, int goodsType, String orderType, ListContract.OrderCallback callback) {
        // The orderType argument is sent as "order_remarks", and goodsPrice goes as the caller's
        // string without any parsing.
        HttpParams params = new HttpParams();
        params.put("goods_id", goodsId);
        params.put("goods_name", goodsName);
        params.put("goods_price", goodsPrice);
        params.put("goods_type", goodsType);
        params.put("order_remarks", orderType);
        HttpUtils.post(activity, ApiUrls.orderUrl, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject data = JSONObject.parseObject(response.body());
                Integer status = data.getInteger("status");
                if (status == 200) {
                    // The listener is called only on status 200 with an object "data". Every other
                    // reply shows the order-create-fail toast, and the callback hears nothing.
                    if (data.get("data") instanceof JSONObject) {
                        OrderDetailBean orderDetailBean = data.getObject("data", OrderDetailBean.class);
                        callback.onOrderCreated(orderDetailBean);
                    } else {
                        ToastUtils.show(activity.getString(R.string.order_create_fail));
                    }
                } else {
                    ToastUtils.show(activity.getString(R.string.order_create_fail));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * 重新创建订单详情
     */
    public static void refreshOrder(Activity activity, OrderDetailBean orderDetailBean, ListContract.OrderCallback callback) {
        HttpParams params = new HttpParams();
        // Only the order id is taken from the existing bean. The bean later passed to
        // onOrderCreated is a new one parsed from the reply, whose local variable hides this
        // parameter inside onSuccess.
        params.put("order_id", orderDetailBean.getOrder_id());
        HttpUtils.post(activity, ApiUrls.createOrderAgainUrl, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject data = JSONObject.parseObject(response.body());
                Integer status = data.getInteger("status");
                if (status == 200) {
                    if (data.get("data") instanceof JSONObject) {
                        OrderDetailBean orderDetailBean = data.getObject("data", OrderDetailBean.class);
                        callback.onOrderCreated(orderDetailBean);
                    } else {
                        ToastUtils.show(activity.getString(R.string.order_create_fail));
                    }
                } else {
                    ToastUtils.show(activity.getString(R.string.order_create_fail));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * 取消订单
     *
     * @param activity 调起方
     * @param orderId  订单id
     * @param remarks  订单备注
     * @param callback 回调
     */
    public static void cancelOrder(Activity activity, int orderId, String remarks, ListContract.OrderCallback callback) {
        // On status 200 the outcome is reported through onOrderCreated(null), so a null bean in
        // that callback means the cancel succeeded. Other statuses show the cancel-fail toast.
        HttpParams params = new HttpParams();
        params.put("order_id", orderId);
        params.put("remarks", remarks);
        HttpUtils.post(activity, ApiUrls.cancelOrderUrl, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject data = JSONObject.parseObject(response.body());
                Integer status = data.getInteger("status");
                if (status == 200) {
                    callback.onOrderCreated(null);
                } else {
                    ToastUtils.show(activity.getString(R.string.order_cancel_fail));
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }


    /**
     * 预支付
     *
     * @param activity  调起方
     * @param orderSn   订单号
     * @param payment   支付方式
     * @param orderId   订单id
     */
    public static void prePay(Activity activity, String orderSn, String payment, int orderId) {
        Log.i("order_pre_pay", "订单预支付");
        // orderId is not sent to the server. It is only written to SPUtils after a status 200
        // reply.
        HttpParams params = new HttpParams();
        params.put("order_sn", orderSn);
        params.put("payment", payment);
        HttpUtils.post(activity, ApiUrls.prePayOrderUrl, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject data = JSONObject.parseObject(response.body());
                Integer status = data.getInteger("status");
                if (status == 200) {
                    // 记录当前支付的订单id
                    SPUtils.getInstance().put("order_id", orderId);
                    // For an object "data", the branch depends on payment. "wxpay" reads a PayBean
                    // from the nested "prepay_order" object. "alipay" maps the whole "data" object
                    // to PayBean and passes its prepay_order field to PayUtils.payAlipay. Any
                    // other payment value stores the id and does nothing more.
                    if (data.get("data") instanceof JSONObject) {
                        JSONObject dataObject = data.getJSONObject("data");
                        if ("wxpay".equals(payment)) {
                            PayBean weChatBean = dataObject.getObject("prepay_order", PayBean.class);
                            PayUtils.payWeChat(activity, weChatBean);
                        } else if ("alipay".equals(payment)) {
                            PayBean alipayBean = data.getObject("data", PayBean.class);
                            PayUtils.payAlipay(activity, alipayBean.getPrepay_order());
                        }
                    } else{
                        // Without an object "data", only "balancepay" counts as finished: the
                        // success toast is shown and handleOrderPayResult runs with no SDK step.
                        // Other payment values end silently here.
                        if("balancepay".equals(payment)){
                            ToastUtils.show("支付成功");
                            CommonUiHelper.handleOrderPayResult();
                        }
                    }
                } else {
                    // A non-200 status shows the pay-fail toast, and the order id is not stored.
                    ToastUtils.show(activity.getString(R.string.pay_fail));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param orderId  订单id
     * @param callback 回调
     */
    public static void loadOrderDetail(Activity activity, int orderId, boolean showNoNetWork, ListContract.OrderDetailListener callback) {
        // showNoNetWork is passed as all three flags of ActivityDialogCallback, and no query
        // parameters are sent because the order id sits in the URL path.
        Log.i("eventBus_vip_pay", "获取订单详情");
        HttpUtils.get(activity, ApiUrls.orderDetailUrl + orderId, true, null, new ActivityDialogCallback(activity, showNoNetWork, showNoNetWork, showNoNetWork) {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("eventBus_vip_pay", "成功");
                JSONObject data = JSONObject.parseObject(response.body());
                Integer status = data.getInteger("status");
                // "host" is read from the top level of the reply, beside "data", and handed to the
                // listener as is, possibly null if the field is absent.
                String host = data.getString("host");
                if (status == 200) {
                    // As with createOrder, any reply other than status 200 with an object "data"
                    // shows the detail-fail toast and skips the listener.
                    if (data.get("data") instanceof JSONObject) {
                        OrderDetailBean orderDetailBean = data.getObject("data", OrderDetailBean.class);
                        callback.onOrderDetailLoaded(orderDetailBean, host);
                    } else {
                        ToastUtils.show(activity.getString(R.string.get_order_detail_fail));
                    }
                } else {
                    ToastUtils.show(activity.getString(R.string.get_order_detail_fail));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.i("eventBus_vip_pay", "失败");
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * Forwards the Alipay result fields to alipayNoticeUrl under their own names. Every callback
     * flag is false, and the reply status is only logged, so nothing is shown to the user whatever
     * the outcome.
     */
    public static void reportAlipayStatus(Activity activity, String out_trade_no, String trade_no, String return_code) {
        HttpParams params = new HttpParams();
        params.put("out_trade_no", out_trade_no);
        params.put("trade_no", trade_no);
        params.put("return_code", return_code);
        HttpUtils.post(activity, ApiUrls.alipayNoticeUrl, true, params, new ActivityDialogCallback(activity, false, false, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject data = JSONObject.parseObject(response.body());
                Integer status = data.getInteger("status");
                Log.i("alipay_status", "status == " + status);

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Failures are only logged, with their exception message, under the same tag as
                // successes.
                Log.i("alipay_status", "status失败 == " + response.getException().getMessage());
            }
        });
    }

    /**
     * 上报设备信息
     *
     * @param url 上报地址
     */
    public static void reportDeviceInfo(String url) {
        // Runs on App.appContext instead of an activity, so it can be called where no activity is
        // at hand. It sends the device brand, model, OS release and app version name as GET
        // parameters to the caller's URL.
        HttpParams params = new HttpParams();
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("os", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("app_version", AppUtils.getAppVersionName());
        // JsonCallback gets false for its flag. Success is ignored and onError does only the base
        // handling, so the result of the report never reaches the caller.
        HttpUtils.get(App.appContext, url, true, params, new JsonCallback(App.appContext, false) {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {

            }
        });
    }


}
