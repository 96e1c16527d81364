// Stand-in for OkGo under its obfuscated name `a_2`: a(url) get, b(url) post, a() getInstance, j() cancelAll, a(tag) cancelTag.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Dispatcher;

public abstract class a_2 {

    public static a_2 a() {
        return OkGo.getInstance();
    }

    public static <T> GetRequest<T> a(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> b(String url) {
        return new PostRequest<>(url);
    }

    public void j() {
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
    }

    public void a(Object tag) {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
