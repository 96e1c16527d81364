/*
 * Turns QQ's callback-based sign-in into an observable, then registers the QQ user id it returns
 * with the backend and pairs the registration with that id. Nothing happens until subscription,
 * and each subscription starts a new sign-in.
 */
package com.garlanix.music.provider;

import android.app.Activity;
import android.content.Context;

import com.garlanix.common.utils.Tuple;
import com.garlanix.common.utils.Tuple2;
import com.garlanix.music.common.model.RegisterForAppResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;

import java.util.HashMap;
import java.util.concurrent.CancellationException;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import rx.Observable;

/** Signs in with QQ (through ShareSDK) and registers the QQ user with the backend. */
public class QQLoginProvider {
    private final Context mContext;

    public QQLoginProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Emits the registration (with the account's password) and the QQ user id, the account's name. */
    public Observable<Tuple2<RegisterForAppResult, String>> startLogin(Activity activity) {
        return Observable.<String>create(subscriber -> {
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                    // The user id read from the platform's stored data after success is the value
                    // that gets registered.
                    subscriber.onNext(platform.getDb().getUserId());
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Platform platform, int action, Throwable t) {
                    subscriber.onError(t);
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    // A cancelled sign-in is reported as an error, so subscribers can tell it
                    // apart from a failure only by the CancellationException type.
                    subscriber.onError(new CancellationException("QQ sign-in canceled"));
                }
            });
            // The sign-in starts only after the listener is set, so its answer reaches this
            // subscriber.
            qq.showUser(null);
        }).flatMap(openid -> ApiServiceFactory.getInstance(mContext).getRxApiService().registerForApp("qq", openid, null)
                .lift(OperatorCheckResult.<RegisterForAppResult>instance())
                .map(result -> Tuple.create(result, openid)));
    }
}
