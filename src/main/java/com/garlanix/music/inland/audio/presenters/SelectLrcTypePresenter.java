/*
 * Fetches the full list of lyric types in a single, unpaged request and reports start, success or
 * failure (code -1, empty message) to the view on the main thread. No subscription is kept, so
 * each call starts its own request and nothing cancels it on destroy.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;

import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.KmzdApiService;
import com.garlanix.music.inland.audio.views.SelectLrcTypeView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectLrcTypePresenter extends AbsMvpPresenter<SelectLrcTypeView> {

    KmzdApiService mKmzdApiService;

    public SelectLrcTypePresenter(Context context) {
        super(context);
        mKmzdApiService = ApiServiceFactory.getInstance(context).getKmzdApiService();
    }

    public void getLrcTypeList(){

        mKmzdApiService.getLrcTypeList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(()->{

                    if (getView() != null){
                        getView().onLoadStart();
                    }
                })
                .subscribe(result->{

                    if (getView() != null){
                        // The data list is passed through unchanged, even when it is null.
                        getView().onLoadSuccess(result.getData());
                    }

                },throwable -> {

                    if (getView() != null){
                        getView().onLoadFail(-1,"");
                    }
                });
    }
}
