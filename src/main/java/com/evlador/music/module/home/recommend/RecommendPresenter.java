/*
 * Fetches data for the recommend screens and hands the results to a RecommendView. Floor pages, a
 * floor's content page and the blessing are each loaded with one HTTP GET. Each response body is
 * parsed with fastjson, its status is checked, and the shape of its data field decides which view
 * method runs; request errors go to the view's failure callbacks. Category tiles are not fetched
 * but built from string resources and theme drawables.
 */
package com.evlador.music.module.home.recommend;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.BlessingBean;
import com.evlador.music.model.net.RecommendClassBean;
import com.evlador.music.model.net.RecommendPageBean;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads recommend data over HTTP and reports results to the view. Floor responses whose status is
 * not 200 are reported as failures; the other loads drop them without calling the view.
 */
public class RecommendPresenter extends LifecycleBinder {

    private RecommendContract.RecommendView view;
    /**
     * Supplies strings, the theme and resources, and the context for the request callbacks.
     */
    private Activity activity;

    protected RecommendPresenter(RecommendContract.RecommendView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    /**
     * isLogin is only passed on to the dialog callback's constructor.
     */
    public void loadRecommendPages(boolean isLogin) {
        HttpUtils.get(
                view,
                ApiUrls.indexFloorUrl,
                true,
                null,
                new ActivityDialogCallback(activity, isLogin, false, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject object = JSON.parseObject(response.body());
                        if (object.getInteger("status") != 200) {
                            view.onLoadFailed(false);
                            return;
                        }
                        // An array in data, even an empty one, goes to showRecommendPages. Any
                        // other shape of data is reported as no data.
                        if (object.get("data") instanceof JSONArray) {
                            List<RecommendPageBean> pageBeanList = JSON.parseArray(object.getJSONArray("data").toJSONString(), RecommendPageBean.class);
                            view.showRecommendPages(pageBeanList);
                        } else {
                            view.onNoData(0, false);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        view.onLoadFailed(false);
                    }
                }
        );
    }

    /**
     * Always builds the first three tiles, in a fixed order, and adds the fourth only when isLogin
     * is true.
     */
    public void loadRecommendClasses(boolean isLogin) {
        ArrayList<RecommendClassBean> recommendClassBeans = new ArrayList<>();
        RecommendClassBean recommendClassBean1 = new RecommendClassBean();
        recommendClassBean1.setTitle(activity.getString(R.string.home_tab_commend_sinology_hall));
        recommendClassBean1.setImg(getThemeDrawable(R.attr.home_chinese));
        recommendClassBeans.add(recommendClassBean1);
        RecommendClassBean recommendClassBean2 = new RecommendClassBean();
        recommendClassBean2.setTitle(activity.getString(R.string.home_tab_commend_Smoked));
        recommendClassBean2.setImg(getThemeDrawable(R.attr.home_smoke));
        recommendClassBeans.add(recommendClassBean2);
        RecommendClassBean recommendClassBean3 = new RecommendClassBean();
        recommendClassBean3.setTitle(activity.getString(R.string.home_tab_commend_shopping_mall));
        recommendClassBean3.setImg(getThemeDrawable(R.attr.home_shopping));
        recommendClassBeans.add(recommendClassBean3);
        if (isLogin) {
            RecommendClassBean recommendClassBean4 = new RecommendClassBean();
            recommendClassBean4.setTitle(activity.getString(R.string.home_tab_commend_small_classroom));
            recommendClassBean4.setImg(getThemeDrawable(R.attr.home_small_classroom));
            recommendClassBeans.add(recommendClassBean4);
        }
        view.showClasses(recommendClassBeans);
    }

    /**
     * Resolves the theme attribute to a resource id and loads that drawable. Any exception is
     * printed and null is returned, so the tile then has no image.
     */
    private Drawable getThemeDrawable(int attr) {
        Drawable drawable = null;
        try {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(attr, typedValue, true);
            drawable = ResourcesCompat.getDrawable(activity.getResources(), typedValue.resourceId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * The page goes out as the query parameter "p", and pageId is appended to the URL. isLoadMore
     * is captured and passed back so the view can append or replace.
     */
    public void loadContentPage(int pageId, int page, boolean isLoadMore) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("p", page);
        HttpUtils.get(
                view,
                ApiUrls.indexFloorMoreUrl + pageId,
                true,
                httpParams,
                new ActivityCallback(activity, true, true) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject object = JSON.parseObject(response.body());
                        if (object.getInteger("status") != 200) {
                            return;
                        }
                        JSONObject data = object.getJSONObject("data");
                        // An array in data.list, even an empty one, goes to showContent, where a
                        // size below 10 ends load-more. Any other shape of list is reported as no
                        // data.
                        if (data.get("list") instanceof JSONArray) {
                            List<RecommendPageBean.ContentBean> contentBeans = JSON.parseArray(data.getJSONArray("list").toJSONString(), RecommendPageBean.ContentBean.class);
                            view.showContent(contentBeans, isLoadMore);
                        } else {
                            view.onNoData(0, isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A request error is reported with the same isLoadMore flag, so the view
                        // can undo a page increment.
                        view.onLoadFailed(isLoadMore);
                    }
                }
        );
    }

    /**
     * Fetches the blessing and reports it as shown, empty (when data is not
     * an object) or failed.
     */
    public void loadBlessing() {
        HttpUtils.get(view,
                ApiUrls.indexBlessingUrl,
                true,
                null,
                new ActivityCallback(activity, true, true) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject object = JSON.parseObject(response.body());
                        if (object.getInteger("status") != 200) {
                            return;
                        }
                        // Maps the data object onto a BlessingBean.
                        if (object.get("data") instanceof JSONObject) {
                            BlessingBean blessingBean = object.getObject("data", BlessingBean.class);
                            view.showBlessing(blessingBean);
                        } else {
                            view.showEmptyBlessing();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        view.showBlessingFailure();
                    }
                });
    }
}
