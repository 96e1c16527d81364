// Stand-in for OkGo's StringConvert: reads the body as text.
package com.lzy.okgo.convert;

public class StringConvert {
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
