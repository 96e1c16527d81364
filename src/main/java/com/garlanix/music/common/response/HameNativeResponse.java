package com.garlanix.music.common.response;

import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.RestfulResult;
import com.google.gson.annotations.Expose;

/** An answer carrying data: {"code", "message", "data", "totalCount" (size of the whole list a page is from)}. */
public class HameNativeResponse<T> extends RestfulResult<DefaultCode> {
    @Expose
    private T data;
    @Expose
    private int totalCount;

    public T getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
