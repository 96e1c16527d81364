package com.garlanix.music.common.outdoormodel;

import android.content.Context;

import com.garlanix.music.common.model.OutdoorSetErrorType;

/** How an outdoor-mode set-up chain ended, carried through onError; its message is the user text. */
public class OutdoorSetThrowable extends Throwable {
    private final OutdoorSetErrorType mErrorType;

    public OutdoorSetThrowable(Context context, OutdoorSetErrorType errorType) {
        super(errorType.getMsg(context));
        mErrorType = errorType;
    }

    public OutdoorSetErrorType getErrorType() {
        return mErrorType;
    }
}
