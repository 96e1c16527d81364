/*
 * Lists background music for a style from the API service, 20 per page, and previews a track
 * through the shared AuditionManager. Paging works like the lyric search: one load at a time, with
 * the page counter advancing only when a page returns items. onDestroy stops any preview before
 * the base cleanup.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;

import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.KmzdApiService;
import com.garlanix.music.inland.audio.operation.AuditionManager;
import com.garlanix.music.inland.audio.views.SelectBgMusicView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectBgMusicPresenter extends AbsMvpPresenter<SelectBgMusicView> {

    /**
     * The factory is given the application context, so the service does not keep the caller's
     * context.
     */
    KmzdApiService mKmzdApiService;

    public SelectBgMusicPresenter(Context context) {
        super(context);

        ApiServiceFactory factory = ApiServiceFactory.getInstance(context.getApplicationContext());
        mKmzdApiService = factory.getKmzdApiService();
    }

    private Subscription mLoadingSubscription;

    private int SIZE = 20;
    /**
     * This is the last page that returned items. mNextPage is the page being requested.
     */
    private int mCurrentPage = 0;
    private  int mNextPage = 1;
    public void getKmzdBgMusicList(String style_id, RefreshDirection direction){

        // While a load is in flight, further calls are ignored.
        if (mLoadingSubscription == null){
            if (direction == RefreshDirection.Old){
                // Old asks for the page after the last non-empty one, for example page 4 after
                // page 3. Any other direction starts again at page 1.
                mNextPage = mCurrentPage + 1;
            }else {
                mNextPage = 1;
            }

            mLoadingSubscription = mKmzdApiService.getKmzdMusicList(style_id,mNextPage,SIZE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(()->{
                        if (getView() != null){
                            getView().onLoadStart();
                        }
                    })
                    .subscribe(result->{

                        mLoadingSubscription = null;
                        if (result.getData() != null){
                            // An empty page keeps the counter, so the next Old load retries that
                            // page number.
                            if (result.getData().size() > 0){
                                mCurrentPage = mNextPage;
                            }
                        }
                        if (getView() != null){
                            getView().onLoadMusicListSuccess(result.getData(),direction);
                        }


                    },throwable -> {

                        mLoadingSubscription = null;
                        if (getView() != null){
                            // This presenter reports failures with code 0 and an empty message,
                            // not -1.
                            getView().onLoadMusicListFail(0,"");
                        }
                    });
        }

    }

    public void playMusic(String url){

        // A null link first shows a tip on the view.
        if (url == null){
            if (getView() != null){
                getView().showTips("音乐文件链接不存在");
            }

        }
        // AuditionManager is a process-wide singleton, so this preview replaces whatever it was
        // playing.
        AuditionManager.getsInstance().play(url);
    }

    public void stopPlayMusic(){
        AuditionManager.getsInstance().stopMedia();
    }

    @Override
    public void onDestroy() {

        stopPlayMusic();
        super.onDestroy();
    }
}
