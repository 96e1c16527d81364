package com.garlanix.music.v7.net;

import com.garlanix.music.common.restful.GsonCreator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

/**
 * The HTTP side of the backend: its address (the host comes from the system property api.host, as
 * for the app's own API) and calls whose JSON answers are read with GsonCreator's Gson. A call runs
 * when subscribed; a non-2xx status fails it with an IOException.
 */
public final class HttpEngine {
    private static final HttpEngine sInstance = new HttpEngine();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private HttpEngine() {
    }

    public static HttpEngine getInstance() {
        return sInstance;
    }

    public String getServerUrl() {
        return System.getProperty("api.host", "https://api.tune-app.example/") + "hmi/";
    }

    /** GET of path with query parameters given as name, value, name, value... */
    public <T> Observable<T> get(String path, Type type, Object... params) {
        HttpUrl.Builder url = HttpUrl.get(getServerUrl() + path).newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(String.valueOf(params[i]), params[i + 1] == null ? "" : String.valueOf(params[i + 1]));
        }
        return call(new Request.Builder().url(url.build()).build(), type);
    }

    /** POST of a form given as name, value, name, value... */
    public <T> Observable<T> postForm(String path, Type type, Object... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(String.valueOf(params[i]), params[i + 1] == null ? "" : String.valueOf(params[i + 1]));
        }
        return call(new Request.Builder().url(getServerUrl() + path).post(form.build()).build(), type);
    }

    /** POST of body as JSON. */
    public <T> Observable<T> postJson(String path, Object body, Type type) {
        RequestBody json = RequestBody.create(JSON, GsonCreator.getGsonInstance().toJson(body));
        return call(new Request.Builder().url(getServerUrl() + path).post(json).build(), type);
    }

    /** POST of a multipart form: the file under fileField, then fields given as name, value, name, value... */
    public <T> Observable<T> postFile(String path, Type type, String fileField, File file, Object... params) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(fileField, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        for (int i = 0; i < params.length; i += 2) {
            form.addFormDataPart(String.valueOf(params[i]), params[i + 1] == null ? "" : String.valueOf(params[i + 1]));
        }
        return call(new Request.Builder().url(getServerUrl() + path).post(form.build()).build(), type);
    }

    private <T> Observable<T> call(Request request, Type type) {
        return Observable.fromCallable(() -> {
            try (Response response = mClient.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + request.url());
                }
                return GsonCreator.getGsonInstance().<T>fromJson(response.body().charStream(), type);
            }
        });
    }
}
