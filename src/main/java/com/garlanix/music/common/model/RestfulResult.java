package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the backend's answers: {"code": 0 on success, "message": text}. C names the code set
 * the call answers with; subclasses add the data fields.
 */
public class RestfulResult<C> {
    @Expose
    @SerializedName("code")
    private int resultCode;
    @Expose
    @SerializedName("message")
    private String resultMessage;

    public RestfulResult() {
    }

    public RestfulResult(int resultCode, String resultMessage) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    public boolean isSuccess() {
        return resultCode == DefaultCode.SUCCESS.getCode();
    }

    public int getResultCodeInt() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public int getResultMessageRes() {
        return DefaultCode.valueOf(resultCode).getMessageRes();
    }
}
