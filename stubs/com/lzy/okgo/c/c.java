// Stand-in for OkGo's StringConvert (obfuscated `c.c`): b(response) reads the body as text.
package com.lzy.okgo.c;

public class c {
    public String b(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
