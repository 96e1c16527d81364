/*
 * Loads the paginated redemption history and submits redeem codes over HTTP, and turns each JSON
 * reply into calls on the RedeemCodeView. Both requests parse the body with fastjson and branch on
 * its "status" field, where only 200 counts as success. The view and the activity given to the
 * constructor are kept for the presenter's lifetime. The activity gives the callbacks their
 * context and supplies the success string resource.
 */
package com.evlador.music.module.mine.redeem_code;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.evlador.music.model.net.RedeemCodeListBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class RedeemCodePresenter {
    private RedeemCodeContract.RedeemCodeView view;
    private Activity activity;

    public RedeemCodePresenter(RedeemCodeContract.RedeemCodeView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * The page number is sent under the key "p". mRefresh is passed unchanged to every view call,
     * so the view can tell a refresh from loading a further page.
     */
    public void loadRedeemCodes(int page, final boolean mRefresh) {
        HttpParams params = new HttpParams();
        params.put("p", page);

        HttpUtils.get(this, ApiUrls.lotteryExchangeRecordUrl, true, params, new ActivityCallback(activity, true, true) {

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                int code = jsonObject.getInteger("status");
                // A status other than 200 is reported to the view the same way as a failed request.
                if (code == 200) {
                    // A 200 reply whose "data" is not a JSON array, for example an object or a
                    // missing key, is reported as no data with count 0 rather than as a failure.
                    if (jsonObject.get("data") instanceof JSONArray) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        // The array is written back to text and parsed again into typed
                        // RedeemCodeListBean objects.
                        List<RedeemCodeListBean> data = JSON.parseArray(dataArray.toJSONString(), RedeemCodeListBean.class);
                        view.showRedeemCodes(data, mRefresh);
                    } else {
                        view.onNoData(0, mRefresh);
                    }
                } else {
                    view.onLoadFailed(mRefresh);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // super.onError runs first, so the base callback handles the error before the view
                // is told.
                super.onError(response);
                view.onLoadFailed(mRefresh);
            }
        });
    }

    /**
     * 兑换码
     */
    public void redeemCode(String redeemCode) {
        // The code is posted under the key "code". Every outcome, success or error, ends in
        // exactly one view.showResult call.
        HttpParams httpParams = new HttpParams("code", redeemCode);
        HttpUtils.post(view, ApiUrls.lotteryExchangeUrl, true, httpParams, new ActivityDialogCallback(
                activity, true, true, true) {

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                Integer code = jsonObject.getInteger("status");
                String message = jsonObject.getString("message");

                // Only a 200 status replaces the server message. For example, goods_name "X" with
                // goods_type 视频 becomes "X付费视频" followed by the success string. Any other type
                // gives "X" followed by the success string. For other statuses the server's
                // "message" is passed on unchanged.
                if (code == 200) {
                    String success = activity.getString(R.string.redeem_success);
                    JSONObject json = jsonObject.getJSONObject("data");
                    String goodsName = json.getString("goods_name");
                    String goodsType = json.getString("goods_type");
                    if ("视频".equals(goodsType) || "专辑".equals(goodsType)) {
                        message = goodsName + "付费" + goodsType + success;
                    } else {
                        message = goodsName + success;
                    }
                }
                // The flag is true whenever the request itself completed, so the view must read
                // the status code to tell a redeemed code from a rejected one.
                view.showResult(true, code, message);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The error message is parsed as an integer code when it is numeric; otherwise 0 is passed.
                int errorCode = 0;
                try {
                    errorCode = Integer.parseInt(response.getException().getMessage());
                } catch (NumberFormatException ignored) {
                }
                // For example, an exception message "404" yields 404 and "timeout" yields 0. The
                // message is always empty on this path.
                view.showResult(false, errorCode, "");
            }
        });
    }
}
