/*
 * Process-wide holder of the two API services, both built once on the shared HttpEngine instance.
 */
package com.garlanix.music.common.restful;

import android.content.Context;

import com.garlanix.music.v7.net.HttpEngine;

/** Hands out the backend services. */
public final class ApiServiceFactory {
    /**
     * Created eagerly when the class loads, so both services exist before the first getInstance
     * call and no locking is needed.
     */
    private static final ApiServiceFactory sInstance = new ApiServiceFactory();
    private final RxApiService mRxApiService = new RxApiService(HttpEngine.getInstance());
    private final KmzdApiService mKmzdApiService = new KmzdApiService(HttpEngine.getInstance());

    private ApiServiceFactory() {
    }

    public static ApiServiceFactory getInstance(Context context) {
        return sInstance;
    }

    public RxApiService getRxApiService() {
        return mRxApiService;
    }

    public KmzdApiService getKmzdApiService() {
        return mKmzdApiService;
    }
}
