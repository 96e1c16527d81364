package com.garlanix.music.common.model;

import com.garlanix.music.common.R;

/**
 * Result codes every backend call may answer with, and the text shown for each; an unknown code
 * reads as FAILED.
 */
public enum DefaultCode {
    SUCCESS(0, R.string.ok),
    FAILED(-1, R.string.request_faild),
    NETWORK_ERROR(-2, R.string.load_fail);

    private final int mCode;
    private final int mMessageRes;

    DefaultCode(int code, int messageRes) {
        mCode = code;
        mMessageRes = messageRes;
    }

    public int getCode() {
        return mCode;
    }

    public int getMessageRes() {
        return mMessageRes;
    }

    public static DefaultCode valueOf(int code) {
        for (DefaultCode value : values()) {
            if (value.mCode == code) {
                return value;
            }
        }
        return FAILED;
    }
}
