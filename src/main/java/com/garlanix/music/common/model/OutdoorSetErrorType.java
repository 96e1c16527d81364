package com.garlanix.music.common.model;

import android.content.Context;

import com.garlanix.music.common.R;

/** Outcomes of switching a speaker to outdoor (hotspot) mode. */
public enum OutdoorSetErrorType {
    SET_OK, SET_AP_ERROR, OPEN_MOBILE_ERROR, SET_TIME_OUT;

    public String getMsg(Context context) {
        return context.getString(this == SET_OK ? R.string.set_outdoor_model : R.string.open_outdoor_model_fail);
    }
}
