/*
 * Loads the lyric items of one style from the API service, 20 per page, and sends them to the view
 * on the main thread. The page counter and the single in-flight subscription work as in the other
 * paged presenters. The difference is that the loading indicator is not started for a New refresh.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;

import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.KmzdApiService;
import com.garlanix.music.inland.audio.views.SelectLrcItemView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectLrcItemPresenter extends AbsMvpPresenter<SelectLrcItemView> {

    KmzdApiService mKmzdApiService;

    public SelectLrcItemPresenter(Context context) {
        super(context);
        mKmzdApiService = ApiServiceFactory.getInstance(context.getApplicationContext()).getKmzdApiService();

    }

    private Subscription mLoadingSubscription;

    private int SIZE = 20;
    /**
     * This is the last page that returned items. It stays 0 until a load yields data.
     */
    private int mCurrentPage = 0;
    private  int mNextPage = 1;
    public void getLrcItemList(String style_id, RefreshDirection direction){

        // A second call while a load is running is ignored.
        if (mLoadingSubscription == null){
            if (direction == RefreshDirection.Old){
                // With mCurrentPage 1, an Old load asks for page 2. Any other direction goes back
                // to page 1.
                mNextPage = mCurrentPage + 1;
            }else {
                mNextPage = 1;
            }

            mLoadingSubscription = mKmzdApiService.getLrcItemList(style_id,mNextPage,SIZE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(()->{
                        // Skipped for New, so onLoadStart is not raised on a refresh.
                        if (getView() != null && direction != RefreshDirection.New){
                            getView().onLoadStart();
                        }
                    })
                    .subscribe(result->{

                        mLoadingSubscription = null;
                        if (result.getData() != null){
                            // The counter moves only on a non-empty page, so an empty page is
                            // asked for again on the next Old load.
                            if (result.getData().size() > 0){
                                mCurrentPage = mNextPage;
                            }
                        }
                        if (getView() != null){
                            getView().onLoadSuccess(result.getData(),direction);
                        }


                    },throwable -> {

                        mLoadingSubscription = null;
                        if (getView() != null){
                            getView().onLoadFail(-1,"");
                        }
                    });
        }

    }
}
