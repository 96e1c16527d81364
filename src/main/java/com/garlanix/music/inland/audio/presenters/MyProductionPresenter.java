/*
 * Loads the current user's uploaded works as a playlist and passes them to the attached view. The
 * playlist id is read once from UploadAudioManager in the constructor, so a later change to that
 * id is not seen by this presenter. Each load asks for the first 20 entries from offset 0 and
 * reports start, success or failure (code -1, empty message) on the main thread.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;

import com.garlanix.music.common.helper.HMIApi;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.audio.upload.UploadAudioManager;
import com.garlanix.music.inland.audio.views.MyProductionView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyProductionPresenter extends AbsMvpPresenter<MyProductionView> {

    private Context mContext;
    private RxApiService mApiService;
    private String mPlaylistId;
    private int page = 1;
    private final int SIZE = 20;

    public MyProductionPresenter(Context context) {
        super(context);

        // The application context is kept instead of the given one, so this presenter does not
        // hold on to an Activity.
        mContext = context.getApplicationContext();
        mApiService = ApiServiceFactory.getInstance(mContext).getRxApiService();

        mPlaylistId = UploadAudioManager.getInstance(mContext).getUploadGDId();
    }

    public void getMyProductionList(){

        // The offset is fixed at 0, so every call reloads the same first page.
        HMIApi.getPlaylistById(mPlaylistId,0,SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(()->{

                    if (getView() != null){
                        getView().onLoadStart();
                    }

                })
                .subscribe(hameMusicListResult -> {


                    if (getView() != null){
                        getView().onLoadSuccess(hameMusicListResult.getData());
                    }

                    }
                ,throwable -> {

                    if (getView() != null){
                        getView().onLoadFail(-1,"");
                    }

                });
    }
}
