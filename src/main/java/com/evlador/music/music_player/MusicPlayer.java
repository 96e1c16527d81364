/*
 * Plays one audio source at a time through a single shared MediaPlayer and reports its progress to
 * an ActionListener. play or playWithAutoStart first stops whatever was loaded, then loadSource
 * resets the player and prepares the source asynchronously, sending http and https paths through
 * the app's audio cache proxy. The prepared callback either starts playback or, in prepare-only
 * mode, marks the player paused and tells the listener. state moves from 0 (idle) to 1 (loading),
 * 2 (playing) and 3 (paused). Audio focus is requested on load and start and given up on pause,
 * stop, reset and release, through static fields that outlive any one instance.
 */
package com.evlador.music.music_player;

import android.content.Context;
import android.media.MediaPlayer;

import com.evlador.music.R;
import com.evlador.music.common.CommonUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.app.App;
import com.evlador.music.interfaces.ActionListener;
import com.evlador.music.utils.audio.AudioFocusManager;

/**
 * 音乐播放器
 */
public class MusicPlayer {

    /**
     * Created lazily by getInstance; release sets it back to null, so the next getInstance builds
     * a new MediaPlayer.
     */
    private static MusicPlayer instance;
    private static AudioFocusManager audioFocus;
    /**
     * True after yieldFocus has abandoned focus. restoreFocus requests focus again only while this
     * is true, and yieldFocus abandons it only while it is false, so repeated pauses or starts
     * send no duplicate requests.
     */
    private static boolean focusHeld;
    //播放状态
    private int state = 0;
    //媒体播放器
    private MediaPlayer mediaPlayer;
    //播放状态监听接口
    private ActionListener listener;
    //当前播放的资源地址
    private String currentPath;
    //上下文
    private Context context;
    //记录当前状态是否只加载数据 而不自动播放
    private boolean prepareOnly;

    public static MusicPlayer getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating a player.
        if (instance == null) {
            synchronized (MusicPlayer.class) {
                if (instance == null) {
                    instance = new MusicPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * 释放资源
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.releasePlayer();
        }
        instance = null;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // reset comes before release, so the player is returned to the idle state before its
            // resources are freed.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        yieldFocus();
    }

    private MusicPlayer() {
        mediaPlayer = new MediaPlayer();
        // When prepareOnly is false, playback starts as soon as the async prepare finishes.
        // Otherwise the player is left ready to start, as after a pause (state 3), the listener is
        // told, and the caller decides when to call start().
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!prepareOnly) {
                    start();
                } else if (listener != null) {
                    state = 3;
                    listener.onPlayerPrepared();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null)
                    listener.onPlayCompleted();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //报错通知
                if (prepareOnly) {
                    listener.onPrepareFailed();
                } else {
                    notifyError();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener afterwards.
                return true;
            }
        });
    }

    public void seekTo(int mesc) {
        if (mediaPlayer != null)
            mediaPlayer.seekTo(mesc);
    }

    public int getState() {
        return state;
    }

    /**
     * 播放音乐
     *
     * @param path     音乐资源地址
     * @param listener 播放状态监听接口
     * @param context  上下文
     */
    public void play(String path, ActionListener listener, Context context) {
        // play always starts automatically; playWithAutoStart is the variant that can stop after
        // preparing.
        prepareOnly = false;
        this.listener = listener;
        this.context = context;
        //判断要播放的音乐文件是否存在
        if (CommonUtils.isEmpty(path)) {
            // On an empty path the listener is told the play failed before stopPrevious runs, so
            // whatever was already loaded or playing carries on.
            ToastUtils.show(this.context.getString(R.string.data_does_not_exist_music));
            listener.onPlayFailed();
            return;
        }
        //先销毁之前的音乐播放
        stopPrevious();
        //重新加载资源
        loadSource(path);
    }

    /**
     * 音乐播放之前只进行资源加载 但不进行播放
     *
     * @param path         音乐资源地址
     * @param listener     播放状态监听接口
     * @param context      上下文
     * @param prepareOnly  Set true to prepare the player, but not start playback. Instead, the listener will be notified when the player is prepared
     */
    public void playWithAutoStart(String path, ActionListener listener, Context context, boolean prepareOnly) {
        this.prepareOnly = prepareOnly;
        this.listener = listener;
        this.context = context;
        //判断要播放的音乐文件是否存在
        if (CommonUtils.isEmpty(path)) {
            ToastUtils.show(this.context.getString(R.string.data_does_not_exist_music));
            listener.onPlayFailed();
            return;
        }
        //先销毁之前的音乐播放
        stopPrevious();
        //重新加载资源 由prepareOnly决定是否自动播放
        loadSource(path);
    }

    /**
     * 加载音频资源
     *
     * @param path 音频资源地址
     */
    private synchronized void loadSource(String path) {
        requestFocus();
        //记录当前音频资源地址
        currentPath = path;
        //设置播放状态
        state = 1;
        try {
            //初始化播放器
            mediaPlayer.reset();
            if (path.contains("http://") || path.contains("https://")) {
                String proxyPath = App.getAudioCacheProxy(context).getProxyUrl(path);
                mediaPlayer.setDataSource(proxyPath);
            } else {
                mediaPlayer.setDataSource(path);
            }
            // prepareAsync returns at once; the result arrives later through onPrepared or
            // onError, which finish the call.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure in reset or setDataSource goes to the listener through notifyError and
            // clears currentPath.
            notifyError();
            ToastUtils.show("播放语音文件失败");
        }
    }

    /**
     * 通知播放异常
     */
    private void notifyError() {
        if (listener != null)
            listener.onPlayFailed();
        // Once this is null, getCurrentPath returns "" until another source is loaded.
        currentPath = null;
    }

    /**
     * 音乐是否正在播放
     *
     * @return 是否正在播放
     */
    public boolean isPlaying() {
        return (mediaPlayer != null) && mediaPlayer.isPlaying();
    }

    /**
     * 返回当前播放时间  获取当前播放的进度
     *
     * @return 播放时间 毫秒
     */
    public int getCurrentPosition() {
        return (mediaPlayer != null) ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 获取音频时长
     *
     * @return mm 毫秒
     */
    public int getDuration() {
        return (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;
    }

    /**
     * 暂停播放，注意调用该方法后要调用start()方法重新回复播放
     */
    public void pause() {
        yieldFocus();
        if (mediaPlayer != null) {
            // If nothing is playing it returns with no state change or callback, but focus has
            // already been yielded above.
            if (!mediaPlayer.isPlaying())
                return;
            mediaPlayer.pause();
            state = 3;
            if (listener != null)
                listener.onPlaybackPaused();
        }
    }

    /**
     * 重置音频资源
     */
    private void resetPlayer() {
        yieldFocus();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            state = 0;
            currentPath = null;
        }
    }

    /**
     * 停止
     */
    public void stop() {
        yieldFocus();
        if (mediaPlayer != null) {
            // stop then reset leaves the player idle, but unlike resetPlayer it keeps currentPath.
            mediaPlayer.stop();
            mediaPlayer.reset();
            state = 0;
        }
    }

    /**
     * 停止之前的播放
     */
    public void stopPrevious() {
        // In state 1 a pending prepare is discarded by reset; in state 2 playback is paused; in
        // states 0 and 3 nothing is done, because loadSource resets the player anyway.
        switch (state) {
            case 1:
                resetPlayer();
                break;
            case 2:
                pause();
                break;
        }
    }

    /**
     * Assumes the player has been prepared; the prepared callback calls it automatically unless
     * prepareOnly is set.
     */
    public void start() {
        restoreFocus();
        mediaPlayer.start();
        state = 2;
        if (listener != null)
            listener.onPlaybackStarted();
    }

    /**
     * 获取当前正在播放的地址
     *
     * @return 地址
     */
    public String getCurrentPath() {
        return (currentPath == null) ? "" : currentPath;
    }

    /**
     * 添加音频焦点监听事件
     */
    private void requestFocus() {
        // The first call fetches the manager and requests focus directly; later calls go through
        // restoreFocus, which asks again only if focus was given up.
        if (audioFocus == null) {
            audioFocus = AudioFocusManager.getInstance(App.getInstance().getApplicationContext());
            audioFocus.requestFocus();
        } else {
            restoreFocus();
        }
    }

    /**
     * 恢复音乐焦点播放
     */
    private void restoreFocus() {
        if (!focusHeld || audioFocus == null) {
            return;
        }

        focusHeld = false;
        audioFocus.requestFocus();
    }

    /**
     * 停止播放音乐，暂时失去焦点
     */
    private void yieldFocus() {
        if (focusHeld || audioFocus == null) {
            return;
        }
        focusHeld = true;
        audioFocus.abandonFocus();
    }
}
