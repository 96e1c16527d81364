/*
 * Wraps OkGo so that GET, POST and file downloads first check connectivity and are then sent with
 * a tag that can later cancel them. GET and POST build the same header set: an optional session
 * token, client and device details, and stored coordinates. They also pass every lifecycle event
 * of an inner callback to the caller's callback, including convertResponse, so the caller's
 * parsing decides between success and error. Downloads save the body through a FileCallback built
 * from path and name, and cancel or cancelAll stop requests by tag or all at once.
 */
package com.evlador.music.net;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;

import okhttp3.Response;

/**
 * Holds no fields; all request state lives in OkGo's shared instance and in SharedPreferences.
 */
public class HttpUtils {

    /**
     * ========================================================================================
     * <p>
     * 懒人专用Get请求：完全依赖HttpParams，不需要复杂的设置
     * ========================================================================================
     */
    public static <T> void get(Object tag, String url, boolean isNeedToken, HttpParams params, final com.lzy.okgo.callback.AbsCallback<T> callback) {

        // When offline, no request is sent and the caller gets onError then onFinish right away,
        // so handlers that tidy up in onFinish, such as dismissing a dialog, still run.
        if (!NetworkUtils.isConnected()) {
            com.lzy.okgo.model.Response<T> response = new com.lzy.okgo.model.Response<>();
            // Only the exception from the later setException stays on the response, so the caller
            // reads the localized no-connection message, not "-1".
            response.setException(new Exception("-1"));
            response.setException(new Exception(App.appContext.getString(R.string.net_no_connect_tip)));
            callback.onError(response);
            callback.onFinish();
            return;
        }

        HttpHeaders headers = new HttpHeaders();
        // The session header is added only when isNeedToken is true, and it carries whatever was
        // last saved under "token" in the default SharedPreferences.
        if (isNeedToken) headers.put("session", SPUtils.getInstance().getString("token"));
        headers.put("source", "android");
        headers.put("version", AppUtils.getAppVersionName());
        headers.put("mobile-model", Build.MODEL);
        headers.put("os-version", Build.VERSION.RELEASE);
        headers.put("brand", Build.BRAND);
        // Coordinates are sent as the strings last stored under these keys; no location lookup
        // happens here.
        headers.put("longitude", SPUtils.getInstance().getString("sp_longitude"));
        headers.put("latitude", SPUtils.getInstance().getString("sp_latitude"));
        // The tag lets cancel(tag) abort this request, and params are appended to the URL as query
        // parameters.
        com.lzy.okgo.OkGo.<T>get(url)
                .tag(tag)
                .headers(headers)
                .params(params)
                .execute(new com.lzy.okgo.callback.AbsCallback<T>() {
                    @Override
                    public T convertResponse(Response response) throws Throwable {
                        // Delegating conversion lets subclasses such as ActivityCallback check the
                        // JSON status; an exception thrown there makes OkGo call onError instead
                        // of onSuccess.
                        return callback.convertResponse(response);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                        // No super call here, so only the caller's handler runs on success.
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onStart(Request<T, ? extends Request> request) {
                        // Each remaining override runs AbsCallback's own handling first and then
                        // the caller's, in the same order OkGo invokes them.
                        super.onStart(request);
                        callback.onStart(request);
                    }

                    @Override
                    public void onCacheSuccess(com.lzy.okgo.model.Response<T> response) {
                        super.onCacheSuccess(response);
                        callback.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<T> response) {
                        super.onError(response);
                        callback.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        callback.onFinish();
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        callback.uploadProgress(progress);
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        callback.downloadProgress(progress);
                    }
                });
    }

    /**
     * ========================================================================================
     * <p>
     * 懒人专用Post请求：完全依赖HttpParams，不需要复杂的设置
     * ========================================================================================
     */
    public static <T> void post(Object tag, String url, boolean isNeedToken, HttpParams params, final com.lzy.okgo.callback.AbsCallback<T> callback) {
        // Same offline path as get, except the error carries only the "-1" message.
        if (!NetworkUtils.isConnected()) {
            com.lzy.okgo.model.Response<T> response = new com.lzy.okgo.model.Response<>();
            response.setException(new Exception("-1"));
            callback.onError(response);
            callback.onFinish();
            return;
        }

        HttpHeaders headers = new HttpHeaders();
        if (isNeedToken) headers.put("session", SPUtils.getInstance().getString("token"));
        headers.put("source", "android");
        headers.put("version", AppUtils.getAppVersionName());
        headers.put("mobile-model", Build.MODEL);
        headers.put("os-version", Build.VERSION.RELEASE);
        headers.put("brand", Build.BRAND);
        headers.put("longitude", SPUtils.getInstance().getString("sp_longitude"));
        headers.put("latitude", SPUtils.getInstance().getString("sp_latitude"));
        // Sends the same headers as get, but params travel in the request body rather than the
        // URL.
        com.lzy.okgo.OkGo.<T>post(url)
                .tag(tag)
                .headers(headers)
                .params(params)
                .execute(new com.lzy.okgo.callback.AbsCallback<T>() {
                    @Override
                    public T convertResponse(Response response) throws Throwable {
                        return callback.convertResponse(response);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onStart(Request<T, ? extends Request> request) {
                        super.onStart(request);
                        callback.onStart(request);
                    }

                    @Override
                    public void onCacheSuccess(com.lzy.okgo.model.Response<T> response) {
                        super.onCacheSuccess(response);
                        callback.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<T> response) {
                        super.onError(response);
                        callback.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        callback.onFinish();
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        callback.uploadProgress(progress);
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        callback.downloadProgress(progress);
                    }
                });
    }

    /**
     * ========================================================================================
     * <p>
     * 懒人专用文件下载
     * ========================================================================================
     */
    public static <T> void download(Object tag, String url, HttpHeaders headers, HttpParams params, String path, String name, final FileCallback callback) {

        // When offline, the caller gets a Response<File> whose exception reads "-1", followed by
        // onFinish.
        if (!NetworkUtils.isConnected()) {
            com.lzy.okgo.model.Response<File> response = new com.lzy.okgo.model.Response<>();
            response.setException(new Exception("-1"));
            callback.onError(response);
            callback.onFinish();
            return;
        }

        // The caller's headers and params are used exactly as given; no session, device or
        // location headers are added for downloads.
        com.lzy.okgo.OkGo.<File>get(url).
                tag(tag).headers(headers).
                params(params).
                execute(new FileCallback(path, name) {

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<File> response) {

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<File> response) {
                        super.onError(response);
                        callback.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        callback.onFinish();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        callback.downloadProgress(progress);
                    }
                });
    }

    public static void cancelAll() {
        // Cancels every request held by the shared OkGo instance, including requests started from
        // other screens.
        com.lzy.okgo.OkGo.getInstance().cancelAll();
    }

    public static void cancel(Object tag) {
        // Matches the same tag object that was passed to get, post or download.
        com.lzy.okgo.OkGo.getInstance().cancelTag(tag);
    }
}
