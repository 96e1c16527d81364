/*
 * Drives the preview of one recorded file and forwards save requests to an inner
 * SaveAudioPresenter. That inner presenter shares this presenter's view through attachView and
 * detachView. Callers must set the file path with setPath and the player with
 * setMusicPlayerController before starting playback. clickControllerButton reads the player's
 * status to decide whether to start, pause or resume, and onDestroy stops playback.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;
import android.util.Log;

import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.model.LrcItemInfo;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.inland.audio.views.TryListenView;
import com.garlanix.music.inland.myself.localv2.HttpLocalMusicManagerV2;
import com.garlanix.music.sdk.playback.core.MusicPlayerController;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;

public class TryListenPresenter extends AbsMvpPresenter<TryListenView> {


    MusicPlayerController mMusicPlayerController;
    SaveAudioPresenter mSaveAudioPresenter;
    private String mPath;
    public TryListenPresenter(Context context) {
        super(context);
        // The inner presenter gets the same context, and attachView links it to the same view, so
        // its save tips appear on this screen.
        mSaveAudioPresenter = new SaveAudioPresenter(context);
    }

    @Override
    public void attachView(TryListenView view) {
        super.attachView(view);
        mSaveAudioPresenter.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        mSaveAudioPresenter.detachView();
    }

    public void setPath(String path) {
        mPath = path;
    }

    /**
     * Works as a toggle keyed on the current status: Stop starts, Playing pauses, Pause resumes,
     * and Loading only logs. Nothing happens while no controller is set.
     */
    public void clickControllerButton(){
        if (mMusicPlayerController != null) {
            PlaybackInfo playbackInfo = mMusicPlayerController.getMusicDevice().getPlaybackInfo();
            PlayStatus status = playbackInfo.getPlayStatus();
            if (status == PlayStatus.Stop) {
                startPlay();
            }else if (status == PlayStatus.Playing){
                pausePlay();
            }else if (status == PlayStatus.Pause){
                resumePlay();
            }else if (status == PlayStatus.Loading){
                Log.i("xiang","loading...");
            }

        }
    }

    /**
     * Does not check the controller for null itself. It is reached only from
     * clickControllerButton, which checks first.
     */
    private void pausePlay(){
        mMusicPlayerController.pausePlay();
        if (getView() != null){
            getView().onPausePlay();
        }
    }

    private void resumePlay(){
        mMusicPlayerController.resumePlay();
        if (getView() != null){
            getView().onResumePlay();
        }
    }

    public void startPlay(){
        Log.i("xiang","startPlay");
        // Looks up the local music db id for the saved path, then builds the playable info from
        // the id and the path. The path must be set first.
        int dbid = HttpLocalMusicManagerV2.getInstance(getContext()).getDbIdByUri(mPath);
        HameMusicInfo hameMusicInfo = HttpLocalMusicManagerV2.getInstance(getContext()).getMusicInfoByMusicData(dbid, mPath);
        if (mMusicPlayerController != null) {
            mMusicPlayerController.startPlay(hameMusicInfo);
            if (getView() != null){
                getView().onStartPlay();
            }
        } else {
            Log.i("xiang", "musicController is null");
        }
    }

    public void stopPlay(){
        if (mMusicPlayerController != null) {
            mMusicPlayerController.stopPlay();
            if (getView() != null){
                getView().onStopPlay();
            }
        }
    }

    public void setMusicPlayerController(MusicPlayerController musicPlayerController) {
        mMusicPlayerController = musicPlayerController;
    }

    /**
     * The value goes straight to seekTo without any unit conversion or range check.
     */
    public void setMusicProgerss(int progerss){
        if(mMusicPlayerController != null){
            Log.i("xiang","progress:" + progerss);
            mMusicPlayerController.seekTo(progerss);
        }
    }

    /**
     * The save tips are shown through the shared view.
     */
    public void saveToLocal(String path, LrcItemInfo lrcItemInfo,int duration){
        mSaveAudioPresenter.saveToLocal(path,lrcItemInfo,duration);
    }

    /**
     * Starts an upload instead of a database insert, and gives the view no tip.
     */
    public void saveToCloud(String path, LrcItemInfo lrcItemInfo, int duration){
        mSaveAudioPresenter.saveToMyProdution(path,lrcItemInfo,duration);
    }

    @Override
    public void onDestroy() {
        // Stops the player before the base cleanup, so a preview does not keep playing after the
        // screen is gone.
        stopPlay();
        super.onDestroy();
    }
}
