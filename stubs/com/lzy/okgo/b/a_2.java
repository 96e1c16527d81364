// Stand-in for OkGo's AbsCallback (obfuscated `b.a_2`): a(okhttp3.Response) converts, a(request) starts, a/c(response)
// succeed/fail, a() finishes, a/b(progress) upload/download progress; the readable onSuccess/onError follow a/c.
package com.lzy.okgo.b;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class a_2<T> {

    public abstract T a(okhttp3.Response response) throws Throwable;

    public void a(Request<T, ? extends Request> request) {
    }

    public void a(com.lzy.okgo.model.a_2<T> response) {
        a((Response<T>) response);
    }

    public void a(Response<T> response) {
        onSuccess(response);
    }

    public void onSuccess(Response<T> response) {
    }

    // Cache hits: none, as the only cache mode is NO_CACHE.
    public void b(com.lzy.okgo.model.a_2<T> response) {
    }

    public void c(com.lzy.okgo.model.a_2<T> response) {
        c((Response<T>) response);
    }

    public void c(Response<T> response) {
        onError(response);
    }

    public void onError(Response<T> response) {
    }

    public void a() {
    }

    public void a(Progress progress) {
    }

    public void b(Progress progress) {
    }
}
