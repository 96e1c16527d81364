/*
 * Plays one audio source at a time through an IjkMediaPlayer held by a lazily created singleton.
 * play tears down any current player, builds a new one and starts it once asynchronous preparation
 * finishes. stopMedia stops, releases and clears it. Seek, pause and resume act on the current
 * player and catch and log any exception, a null player included. setLoop(true) restarts playback
 * on completion, but only for the player that exists when it is called.
 */
package com.garlanix.music.inland.audio.operation;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AuditionManager {
    private volatile static AuditionManager sInstance ;
    private IMediaPlayer mMdiaPlayer;

    private AuditionManager(){

    }
    public static AuditionManager getsInstance(){
        if(sInstance == null){
            synchronized (AuditionManager.class){
                if(sInstance == null){
                    sInstance = new AuditionManager();
                }
            }
        }
        return sInstance;
    }

    public void play(final String file){
        Log.i("xiang","file--->"+file);
        // After a successful stopMedia the field is null, so the next check builds a new player.
        if(mMdiaPlayer != null ){
           stopMedia();
        }

        try{
            if(mMdiaPlayer == null ){
                mMdiaPlayer = new IjkMediaPlayer();
            }

            mMdiaPlayer.setDataSource(file);
            mMdiaPlayer.prepareAsync();
            // Playback begins only when this prepared callback fires, not when play returns.
            mMdiaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    mMdiaPlayer.start();
                    Log.i("xiang","mMiaPlayer start"+file);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public void seekto(int pos){
        try{

            mMdiaPlayer.seekTo(pos);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stopMedia(){
        try{
            if(mMdiaPlayer != null){
                mMdiaPlayer.stop();
                mMdiaPlayer.release();
                mMdiaPlayer = null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public void pauseMedia(){
        try{
            mMdiaPlayer.pause();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void resumeMedia(){
        try{
            mMdiaPlayer.start();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passing false, or calling before play, installs nothing and leaves any existing listener in
     * place.
     */
    public void setLoop(boolean flag){
        if(flag && mMdiaPlayer != null){
            mMdiaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    mMdiaPlayer.start();
                }
            });
        }
    }

}
