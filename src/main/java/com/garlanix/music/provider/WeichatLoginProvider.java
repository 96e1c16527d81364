package com.garlanix.music.provider;

import android.content.Context;

import com.garlanix.common.utils.Tuple;
import com.garlanix.common.utils.Tuple2;
import com.garlanix.music.common.model.RegisterForAppResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.inland.model.WeichatLoginResult;

import rx.Observable;

/** Registers a WeChat user with the backend from the code WeChat's sign-in answered. */
public class WeichatLoginProvider {
    private final Context mContext;

    public WeichatLoginProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Emits the registration (with the account's password) and the WeChat user id, the account's name. */
    public Observable<Tuple2<RegisterForAppResult, String>> startLogin(WeichatLoginResult weichatLoginResult) {
        return ApiServiceFactory.getInstance(mContext).getRxApiService().registerForApp("wechat", null, weichatLoginResult.getCode())
                .lift(OperatorCheckResult.<RegisterForAppResult>instance())
                .map(result -> Tuple.create(result, result.getOpenid()));
    }
}
