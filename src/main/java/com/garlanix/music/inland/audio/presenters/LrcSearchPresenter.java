/*
 * Searches lyric items by keyword through the API service, 20 per page, and reports start, success
 * and failure to the attached view on the main thread. startSearchLrc chooses the page to ask for.
 * Its callbacks advance the page counter and clear the in-flight subscription, so at most one
 * search runs at a time. onDestroy cancels a search that is still pending.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;

import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.KmzdApiService;
import com.garlanix.music.inland.audio.views.LrcSearchView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LrcSearchPresenter extends AbsMvpPresenter<LrcSearchView> {

    private KmzdApiService mKmzdApiService;

    public LrcSearchPresenter(Context context) {
        super(context);
        mKmzdApiService = ApiServiceFactory.getInstance(context).getKmzdApiService();
    }

    private Subscription mSubscription;

    private int SIZE = 20;
    /**
     * Holds the last page that returned items. Starting at 0 means the first Old load asks for
     * page 1.
     */
    private int mCurrentPage = 0;
    private  int mNextPage = 1;
    public void startSearchLrc(String key, RefreshDirection direction){

        // A non-null subscription means a request is still in flight, so this call is dropped, not
        // queued.
        if (mSubscription == null){
            // For Old, mCurrentPage 2 leads to a request for page 3. Any other direction restarts
            // at page 1.
            if (direction == RefreshDirection.Old){
                mNextPage = mCurrentPage + 1;
            }else {
                mNextPage = 1;
            }

            mSubscription = mKmzdApiService.searchLrcItemList(key,mNextPage,SIZE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(()->{
                        if (getView() != null){
                            getView().onSearchStart();
                        }

                    })
                    .subscribe(result->{

                        // Cleared before the view check, so a later call is accepted even when no
                        // view is attached.
                        mSubscription = null;
                        if (result.getData() != null){
                            // A null or empty page leaves mCurrentPage unchanged, so the next Old
                            // load asks for the same page again.
                            if (result.getData().size() > 0){
                                mCurrentPage = mNextPage;
                            }
                        }

                        if (getView() != null){
                            getView().onSearchSuccess(result.getData(),direction);
                        }
                    },throwable -> {

                        mSubscription = null;
                        if (getView() != null){
                            getView().onSearchFail(-1,throwable.getMessage());
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {

        if (mSubscription != null){
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
