/*
 * Requests one page of trends from the server with the page number as parameter "p", and sorts the
 * JSON reply into one of the three view callbacks. Each reply passes through the loadMore flag, so
 * the view can tell whether it appends, replaces or rolls back its page.
 */
package com.evlador.music.module.trends;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.TrendsModuleBean;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class TrendsPresenter extends LifecycleBinder {
    private Activity activity;
    private TrendsContract.TrendsView view;

    /**
     * The view is handed both to LifecycleBinder and to the field that the callbacks use.
     */
    protected TrendsPresenter(Activity activity, TrendsContract.TrendsView view) {
        super(view);
        this.activity = activity;
        this.view = view;
    }

    public void loadTrends(int page, final boolean loadMore) {
        HttpParams params = new HttpParams();
        params.put("p", page);

        // The same callback object both checks the reply's body and reports network errors for
        // this request.
        HttpUtils.get(this, ApiUrls.slogUrl, true, params, new ActivityCallback(activity, false, false) {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is expected to be a JSON object with a status and data field.
                final JSONObject jsonObject = JSON.parseObject(response.body());
                // A body without status never gets here: ActivityCallback's check reports it as an
                // error. Any status other than 200 ends the view's loading state as an error does.
                int status = jsonObject.getInteger("status");
                if (status == 200) {
                    // Only an object under data is turned into TrendsModuleBean. An array, a null
                    // or a missing data field goes to onNoData with position 0.
                    if (jsonObject.get("data") instanceof JSONObject) {
                        TrendsModuleBean model = jsonObject.getObject("data", TrendsModuleBean.class);
                        view.onTrendsLoaded(model, loadMore);
                    } else view.onNoData(0, loadMore);
                } else view.onLoadFailed(loadMore);
            }

            @Override
            public void onError(Response<String> response) {
                // Runs the callback's own error handling first, then tells the view so it can stop
                // the spinner or lower the page number.
                super.onError(response);
                view.onLoadFailed(loadMore);
            }

        });
    }


}
