/*
 * Sends recitation requests through HttpUtils and reports each outcome to a
 * ShareActions.ShareCallback. Each public method builds its parameters, fires one GET or POST, and
 * in the success callback parses the body with fastjson, acting only when its "status" field is
 * 200; any other status produces no view callback at all. In every method but loadByCategory, a
 * failed request runs the callback's own onError, shows a toast with the exception message and
 * calls a failure method on the view. All requests share the view and activity given to the
 * constructor.
 */
package com.evlador.music.module.recitation.recitation_content;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.RecitationContentBean;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.evlador.music.module.common.CommonUiHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class RecitationPresenter extends LifecycleBinder {
    private Activity activity;

    /**
     * The same object is handed to LifecycleBinder in the constructor and is also the target of
     * every result callback below.
     */
    private ShareActions.ShareCallback view;

    protected RecitationPresenter(ShareActions.ShareCallback view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    /**
     * 加载普通朗诵内容
     *
     * @param scriptId 剧本id
     */
    public void loadContent(final int scriptId) {
        // The script id is appended straight to the detail URL, so id 42 requests scriptDetailUrl
        // followed by "42" with no query parameters.
        HttpUtils.get(view, ApiUrls.scriptDetailUrl + scriptId, true, null, new ActivityDialogCallback(activity, true,true,true) {

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    //有数据
                    if (jsonObject.get("data") instanceof JSONArray && !jsonObject.getJSONArray("data").isEmpty()) {
                        // The data array is serialized back to a string and mapped to beans, but
                        // only the first element reaches the view.
                        List<RecitationContentBean> resultDatas = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), RecitationContentBean.class);

                        view.onContentLoaded(resultDatas.get(0));
                    } else {
                        // Reached when "data" is missing, is not an array, or is an empty array;
                        // all three cases report no data the same way.
                        view.onNoData(0, false);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The view is told about the failure before the toast, so its load-failed state is
                // set even if the toast cannot be shown.
                view.onLoadFailed(false);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });

    }

    /**
     * 上传录音
     *
     * @param title        标题
     */

    public void submitRecitation(String fromEditor, String title,
                                 int authorId, int scriptId, String lyric, String content, String url, String format, final double size, String time, int drafts_id, int book_type) {
        // The recording's location is sent under the key "records" here, while updateRecitation
        // sends it as "url".
        HttpParams httpParams = new HttpParams();
        httpParams.put("title", title, new boolean[0]);
        httpParams.put("lyric", lyric, new boolean[0]);
        httpParams.put("content", content, new boolean[0]);
        httpParams.put("records", url, new boolean[0]);
        httpParams.put("format", format, new boolean[0]);
        httpParams.put("size", size, new boolean[0]);
        httpParams.put("time", time, new boolean[0]);
        httpParams.put("book_type", book_type, new boolean[0]);

        // A negative id means the field is left out of the request entirely, so -1 omits author_id
        // while 0 is still sent.
        if (authorId>=0) {
            httpParams.put("author_id", authorId, new boolean[0]);
        }
        if (scriptId >= 0){
            httpParams.put("script_id", scriptId, new boolean[0]);
        }
        // The literal comes first, so a null fromEditor simply skips drafts_id instead of
        // throwing.
        if ("drafts".equals(fromEditor)){
            httpParams.put("drafts_id", drafts_id, new boolean[0]);
        }

        HttpUtils.post(view, ApiUrls.userRecordsUrl, true, httpParams, new ActivityCallback(activity, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    // The new record's book_id is read from the "data" object and unboxed to int
                    // when passed to onRecitationSubmitted.
                    Integer book_id = jsonObject.getJSONObject("data").getInteger("book_id");
                    view.onRecitationSubmitted(book_id);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
                view.onReleaseFailed();
            }
        });
    }

    /**
     * Posts to the draft endpoint with the same id rules as submitRecitation but without book_type
     * or drafts_id, and reports success only through onRecitationUpdated.
     */
    public void updateRecitation(String title,
                                 int authorId, int scriptId, String lyric, String content, String url, String format, final double size, String time ){
        HttpParams httpParams = new HttpParams();
        httpParams.put("title", title, new boolean[0]);
        httpParams.put("lyric", lyric, new boolean[0]);
        httpParams.put("content", content, new boolean[0]);
        httpParams.put("url", url, new boolean[0]);
        httpParams.put("format", format, new boolean[0]);
        httpParams.put("size", size, new boolean[0]);
        httpParams.put("time", time, new boolean[0]);
        if (authorId>=0) {
            httpParams.put("author_id", authorId, new boolean[0]);
        }
        if (scriptId >= 0){
            httpParams.put("script_id", scriptId, new boolean[0]);
        }
        HttpUtils.post(view, ApiUrls.addDraftUrl, true, httpParams, new ActivityCallback(activity, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    view.onRecitationUpdated();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
                view.onReleaseFailed();
            }
        });
    }

    /**
     * 加载普通朗诵内容
     *
     * @param c_id 分类id
     */
    public void loadByCategory(final int c_id) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("c_id", c_id, new boolean[0]);

        // c_id travels as a query parameter; on status 200 the view receives null from
        // onContentLoaded because the response data is never read.
        HttpUtils.get(this, ApiUrls.scriptAlbumUrl, true, httpParams, new ActivityDialogCallback(activity,true,true,true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    view.onContentLoaded(null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }

    public void sendBlessing(int bookId, String content, String receiverName) {
        HttpParams httpParams = new HttpParams();
        // config_id comes from the int stored under "blessing_config_id" in SPUtils, so that value
        // must be saved before a blessing is sent.
        httpParams.put("config_id", SPUtils.getInstance().getInt("blessing_config_id"), new boolean[0]);
        httpParams.put("book_id", bookId, new boolean[0]);
        httpParams.put("content", content, new boolean[0]);
        httpParams.put("receiver_name", receiverName, new boolean[0]);

        HttpUtils.post(view, ApiUrls.publishBlessingUrl, true, httpParams, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    // The returned blessing_id is passed to onBlessingSent so the view can refer
                    // to the published blessing.
                    Integer blessingId = jsonObject.getJSONObject("data").getInteger("blessing_id");
                    view.onBlessingSent(blessingId);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
                view.onBlessingFailed();
            }
        });
    }
}
