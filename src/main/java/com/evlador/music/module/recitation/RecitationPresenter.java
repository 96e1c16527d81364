/*
 * Fetches the three sections of the recitation screen and sends follow requests, turning each JSON
 * reply into a call on the RecitationView. Each load is a GET whose reply is used only when status
 * is 200. An array under data becomes a bean list for the matching show method; anything else
 * becomes onNoData with flag 1, 2 or 3 for categories, recommends and today respectively. Any
 * other status reaches no view method, and a transport error reports onLoadFailed. The loads are
 * independent, so their callbacks can arrive in any order.
 */
package com.evlador.music.module.recitation;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.RecitationHeaderCategoryBean;
import com.evlador.music.model.net.RecitationRecommendBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class RecitationPresenter extends LifecycleBinder {

    private RecitationContract.RecitationView view;
    private Activity activity;

    /**
     * Protected, so only code in this package or a subclass can create it. The fragment passes
     * itself and its activity.
     */
    protected RecitationPresenter(RecitationContract.RecitationView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    /**
     * Loads the category list.
     */
    public void loadCategories() {
        HttpUtils.get(view, ApiUrls.scriptCategoryUrl, true, null, new ActivityCallback(activity, false, false) {
            @Override
            public void onSuccess(Response<String> response) {
                // Example: {"status":200,"data":[...]} fills the grid, while
                // {"status":200,"data":null} or an object under data gives onNoData(1).
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getInteger("status");
                if (status == 200) {
                    Object aBoolean = jsonObject.get("data");
                    if (aBoolean instanceof JSONArray) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        // fastjson re-serializes the array to text and parses it into typed beans.
                        List<RecitationHeaderCategoryBean> list = JSON.parseArray(array.toJSONString(), RecitationHeaderCategoryBean.class);
                        view.showCategories(list);
                    } else {
                        view.onNoData(1, false);
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failure of this single load is reported as a whole-screen load failure.
                view.onLoadFailed(false);
            }
        });
    }

    public void loadRecommends() {
        HttpUtils.get(view, ApiUrls.userRecommendUrl, true, null, new ActivityCallback(activity, false, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getInteger("status");
                if (status == 200) {
                    Object aBoolean = jsonObject.get("data");
                    if (aBoolean instanceof JSONArray) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        List<RecitationRecommendBean> list = JSON.parseArray(array.toJSONString(), RecitationRecommendBean.class);
                        view.showRecommends(list);
                    } else {
                        // Flag 2 tells the view to hide the recommended-user strip.
                        view.onNoData(2, false);
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onLoadFailed(false);
            }
        });
    }

    public void loadTodayRecommends() {
        HttpUtils.get(view, ApiUrls.scriptRecommendUrl, true, null, new ActivityCallback(activity, false, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getInteger("status");
                if (status == 200) {
                    Object aBoolean = jsonObject.get("data");
                    if (aBoolean instanceof JSONArray) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        List<RecitationRecommendBean> list = JSON.parseArray(array.toJSONString(), RecitationRecommendBean.class);
                        view.showTodayRecommends(list);
                    } else {
                        // Flag 3 makes the view add an empty footer instead of hiding a header
                        // section.
                        view.onNoData(3, false);
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onLoadFailed(false);
            }
        });
    }

    public void followUser(int userId) {
        HttpParams params = new HttpParams();
        // Only the target user's id is sent. The view treats the returned data string as "inc" or
        // "dec" to learn which way the follow changed.
        params.put("follow_id", userId);
        HttpUtils.post(view, ApiUrls.followUrl, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getInteger("status");
                if (status == 200) {
                    // The data string is passed on without checking its value; the view decides
                    // what it means.
                    String resInfo = jsonObject.getString("data");
                    view.showFollowResult(resInfo);
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed follow only shows a toast with the exception message. The row's follow
                // state is left as it was.
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }
}
