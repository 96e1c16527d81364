// Stand-in for OkGo's StringCallback (obfuscated `b.d`): subclasses turn the body into text in b(response).
package com.lzy.okgo.b;

public abstract class d extends a_2<String> {
    public abstract String b(okhttp3.Response response) throws Throwable;
}
