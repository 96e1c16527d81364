/*
 * Runs audio playback as a bound, sticky Android service that plays one song at a time from a
 * stored playlist or from content the presenter supplies. onStartCommand reads how it was
 * launched, registers screen-off, connectivity and headset receivers, and either hands a tagged
 * request to the network receiver's playAfterNetworkCheck or calls the binder for notification
 * buttons. Song details come back through the SmokeDustbinView callbacks; showDetails loads a
 * cover, then PlayerBinder.play builds a new MediaPlayer on a caching proxy URL and prepares it
 * asynchronously, and onPrepared starts sound and the foreground notification. The static binder,
 * playIndex, songList, currentSong and whereFrom are shared by all paths, and state changes reach
 * the UI as broadcasts named by action strings. Audio focus and listening-time reports follow the
 * play and pause transitions.
 */
package com.evlador.music.music_player;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.danikula.videocache.HttpProxyCacheServer;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.model.data.Result;
import com.evlador.music.model.data.Toggle;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.module.music.lock.LockActivity;
import com.evlador.music.module.music.player.SmokeDustbinContract;
import com.evlador.music.module.music.player.SmokeDustbinPresenter;
import com.evlador.music.module.recitation.bg_music.BgMusicActivity;
import com.evlador.music.module.recitation.recitation_content.ReleaseActivity;
import com.evlador.music.receiver.HeadsetReceiver;
import com.evlador.music.receiver.NetWorkStateReceiver;
import com.evlador.music.utils.FileUtils2;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.audio.AudioFocusManager;
import com.evlador.music.utils.lyric.LrcFileUtils;
import com.lzy.okgo.model.Progress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放服务
 *
 * 管理 MediaPlayer 生命周期，处理播放控制、音频焦点、通知、前台服务和锁屏。
 */
public class AudioPlayService extends Service implements SmokeDustbinContract.SmokeDustbinView {

    /**
     * Static so other components can reach the running service's binder; onCreate replaces it, and
     * onBind returns this same object.
     */
    public static PlayerBinder binder;
    /**
     * Current playlist, indexed by playIndex; it is loaded from SpStore, replaced through
     * setSongList, or cut down to cached songs when the network drops.
     */
    private ArrayList<DetailsBean> songList;
    private SmokeDustbinPresenter playbackController;

    /**
     * Launch source from the start intent (notification, song, songList, smoked or other);
     * loadSong uses it to decide whether to check the network before fetching details, and the
     * presenter callbacks turn song into songList after the first load.
     */
    private String whereFrom = "other";
    /**
     * When true, a finished or skipped track asks the presenter for new content through
     * loadPersonalMusic instead of moving through songList; the value is persisted under
     * sp_is_smoked.
     */
    private boolean isSmoked;
    private DetailsBean currentSong;
    /**
     * Text sent with the next ACTION_ERROR broadcast; it is set just before sendPlayerAction is
     * called with that action.
     */
    private String errorMessage;
    /**
     * Read in onStartCommand and used as the prefix of the preference key holding the current song
     * id, so each user keeps a separate last song.
     */
    private int userId;
    /**
     * Filled asynchronously by Glide; each notification rebuild uses whatever bitmap is held at
     * that moment, which can still be the previous song's cover or null.
     */
    private Bitmap coverBitmap;

    private AudioFocusManager audioFocusManager;
    /**
     * True after focus was abandoned; resumeAudioFocus and abandonAudioFocus check and flip it so
     * a request and an abandon alternate instead of repeating.
     */
    private boolean focusReleased = false;

    private HttpProxyCacheServer proxyCacheServer;
    private MediaPlayer mediaPlayer;
    private int playIndex;
    /**
     * Modes are 0 random, 1 repeat current and 2 sequential, as used by playNextByMode and
     * togglePlayMode; 2 is also the default in loadPlayMode.
     */
    private int playMode = 2;
    private SharedPreferences preferences;
    private ScreenOffReceiver screenOffReceiver;
    private NetWorkStateReceiver networkReceiver;
    private HeadsetReceiver headsetReceiver;
    /**
     * Operation keys passed from handleNotificationIntent through dispatchOperation to
     * runOperation.
     */
    private final String actionStartOrPause = "operation_startOrPause";
    private final String actionPre = "operation_pre";
    private final String actionNext = "operation_next";

    /**
     * Registers for the EventBus subscribers netEvent and eventVipPay, creates the binder, and
     * creates the presenter with this service as both arguments before any start command arrives;
     * initAudioFocus requests focus the first time.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        binder = new PlayerBinder();
        preferences = getSharedPreferences("playmode.cfg", MODE_PRIVATE);
        playbackController = new SmokeDustbinPresenter(this, this);
        initAudioFocus();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Every client receives the same binder instance.
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind, not onBind, when clients bind again.
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        userId = SPUtils.getInstance().getInt("user_id", 0);
        isSmoked = SPUtils.getInstance().getBoolean("sp_is_smoked", false);
        // With a null intent, as after a sticky restart, whereFrom keeps its current value, which
        // starts as other.
        if (intent != null) {
            // A missing extra yields null, and then none of the dispatch branches below runs.
            whereFrom = intent.getStringExtra("whereFromToMusic");
        }
        // The receivers are registered before dispatching because the branches below call
        // networkReceiver.playAfterNetworkCheck.
        registerScreenOffReceiver();
        registerNetworkReceiver();
        registerHeadsetReceiver();
        if ("notification".equals(whereFrom)) {
            handleNotificationIntent(intent);
        } else if ("song".equals(whereFrom) || "songList".equals(whereFrom)) {
            handleSongIntent(intent);
        } else if ("smoked".equals(whereFrom)) {
            sendFirstServiceSmoke();
        } else if ("other".equals(whereFrom)) {
            sendFirstServiceOther();
        }
        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand with a null intent.
        return START_STICKY;
    }

    /**
     * 从通知栏启动播放服务，根据通知栏传递的参数处理相应的播放操作。
     *
     * @param intent 包含播放服务请求信息的Intent对象。
     */
    private void handleNotificationIntent(Intent intent) {
        // Re-requests audio focus if it had been abandoned; on first use initAudioFocus creates
        // the manager and requests focus.
        initAudioFocus();
        // Any code without a case, including the default -1, does nothing.
        switch (intent.getIntExtra("notification_view", -1)) {
            case 2: // 上一首
                dispatchOperation(actionPre);
                break;
            case 4: // 下一首
                dispatchOperation(actionNext);
                break;
            case 3: // 播放
                dispatchOperation(actionStartOrPause);
                break;
            case 5: // 停止
                // Stop only pauses the player, so it stays prepared and can resume;
                // stopForeground(true) drops foreground status and removes the notification.
                binder.pausePlayback();
                stopForeground(true);
                break;
            case 6: // 回到播放界面
                sendFirstServiceOther();
                break;
        }
    }

    /**
     * 根据网络环境和当前正在执行的Activity，分发通知栏执行的操作。
     *
     * @param operation 通知栏执行的操作，例如播放、暂停、上一首和下一首等。
     */
    private void dispatchOperation(String operation) {
        // 判断栈是否为空，如果为空，则执行相应的操作，否则转交相应的操作参数
        if (App.activityStack.empty()) {
            // 获取当前网络状态
            String netState = SPUtils.getInstance().getString("sp_net_state");
            // With no activity open, the stored network state decides; a stored value other than
            // wifi, mobile or disconnect matches no branch and the operation is dropped.
            if (netState.equals("wifi")) {
                runOperation(operation);
            } else if (netState.equals("mobile")) {
                // On mobile data the sp_is_show flag must be true to act; otherwise only a toast
                // appears.
                boolean isShow = SPUtils.getInstance().getBoolean("sp_is_show");
                if (isShow) {
                    runOperation(operation);
                } else {
                    ToastUtils.show(R.string.net_mobile_tip_2);
                }
            } else if (netState.equals("disconnect")){
                // When disconnected the same flag gates the operation, but a false flag drops it
                // without a toast.
                if (SPUtils.getInstance().getBoolean("sp_is_show")){
                    runOperation(operation);
                }
            }
        } else {
            // 根据不同的操作参数，执行相应的播放操作
            if (operation.equals(actionStartOrPause)) {
                // With an activity open, the operation is not run here; it goes through the
                // network receiver with a tag and a type string.
                networkReceiver.playAfterNetworkCheck("play_activity", this, "music");
            } else if (operation.equals(actionPre)) {
                networkReceiver.playAfterNetworkCheck("pre_activity", this, "music_pre");
            } else if (operation.equals(actionNext)) {
                networkReceiver.playAfterNetworkCheck("next_activity", this, "music_next");
            }
        }
    }


    /**
     * 根据参数执行播放操作
     *
     * @param operation 播放操作参数，具体取值如下：
     *                  - actionStartOrPause：切换播放/暂停状态
     *                  - actionPre：播放上一首
     *                  - actionNext：播放下一首
     */
    private void runOperation(String operation) {
        if (operation.equals(actionStartOrPause)) {
            binder.togglePlayPause();
        } else if (operation.equals(actionPre)) {
            binder.playPrevious();
        } else if (operation.equals(actionNext)) {
            binder.playNext();
        }
    }

    /**
     * 从意图中获取播放位置和播放列表，列表不为空时通知开始播放。
     *
     * @param intent 包含播放信息的意图。
     */
    private void handleSongIntent(Intent intent) {
        // The saved play mode is restored before the list is loaded; getExtras() is dereferenced
        // directly, so this path needs an intent carrying extras.
        playMode = loadPlayMode();
        playIndex = intent.getExtras().getInt("currentPosition", 0);
        // Only the start position travels in the intent; the list itself comes from SpStore.
        songList = (ArrayList<DetailsBean>) SpStore.getPlayList();
        if (songList != null && songList.size() > 0) {
            // With a missing or empty list no request is made and the service stays idle.
            networkReceiver.playAfterNetworkCheck("first_service_song", this, "music_first_service_song");
        }
    }


    /**
     * Same pattern as sendFirstServiceOther, using the tags for a smoked launch.
     */
    private void sendFirstServiceSmoke() {
        networkReceiver.playAfterNetworkCheck("first_service_smoke", this, "music_first_service_smoke");
    }

    private void sendFirstServiceOther() {
        networkReceiver.playAfterNetworkCheck("first_service_other", this, "music_first_service_other");
    }

    /**
     * Wall-clock start of the current listening stretch; set whenever playback starts or resumes
     * and read by recordPlayTime.
     */
    private long playStartTime = 0;

    /**
     * Reports the listening time in whole minutes, never below 1. Example: 3725 s played gives
     * seconds = 3725 % 60 = 5 and minutes = 3725 / 60 = 62. Since seconds is not above 30, the
     * reported value is 62. A value of 31 in seconds adds one.
     */
    private void recordPlayTime() {
        // playStartTime is left unchanged here, so every path that restarts playback must set it
        // again, as resumePlayback and togglePlayPause do.
        long playEndTime = System.currentTimeMillis();
        long playDuration = playEndTime - playStartTime;
        long playSeconds = playDuration / 1000;
        long seconds = playSeconds % 60;
        long minutes = playSeconds / 60;
        if (minutes < 1) {
            minutes = 1;
        } else if (seconds > 30) {
            ++minutes;
        }
        // Called from the pause, stop, error and completion paths so each listening stretch is
        // reported.
        playbackController.reportLearnTime((int) minutes);
    }

    /**
     * Stops the app's other audio before this service plays: MusicPlayerManager is cleared when it
     * has an active player or its type is 1, and MusicPlayer is stopped when it is playing or its
     * state is 1.
     */
    private void pauseOtherMedia() {
        if (MusicPlayerManager.getInstance().hasActivePlayer() || MusicPlayerManager.getInstance().getType() == 1) {
            MusicPlayerManager.getInstance().clear();
        }
        if (MusicPlayer.getInstance().isPlaying() | MusicPlayer.getInstance().getState() == 1) {
            // The top activity is taken before stopping and dereferenced, so an activity must be
            // on the stack whenever MusicPlayer was active; the two known screens are then told to
            // reset their play controls.
            Activity topActivity = App.getTopActivity();
            MusicPlayer.getInstance().stop();
            if (topActivity.getClass() == BgMusicActivity.class) {
                // 来自 BgMusicActivity 的操作
                ((BgMusicActivity) topActivity).notifyPlayStopped();
            } else if (topActivity.getClass() == ReleaseActivity.class) {
                // 来自 ReleaseActivity 的操作
                ((ReleaseActivity) topActivity).resetPlayButton();
            }
        }
    }


    /**
     * 初始化音频播放器（AudioPlayer）。
     * 如果播放器尚未初始化，则创建一个新的播放器，并设置一些事件监听器。
     * 当播放器准备就绪时，开始播放并启动前台通知。
     * 当播放完成时，记录播放时间，发送播放完成事件，并根据播放模式继续播放。
     * 如果播放器出现错误，设置错误信息，记录播放时间并重置播放器。
     */
    private void initMediaPlayer() {
        // Called only from play(), which releases and nulls the previous player first, so each
        // track gets a new MediaPlayer carrying these three listeners.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // 当播放器准备就绪时，开始播放，发送通知并启动前台服务
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // prepareAsync finishes here; ACTION_NOTIFY_PREPARES also makes sendPlayerAction
            // report or download lyrics for currentSong.
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 设置播放状态为“正在播放”
                binder.resumePlayback();
                // 记录播放开始时间
                playStartTime = System.currentTimeMillis();
                // 发送通知，告知 UI 界面播放器已准备就绪
                sendPlayerAction("ACTION_NOTIFY_PREPARES");
                // 启动前台服务，显示前台服务通知
                startForegroundNotification();
            }
        });
        // 当播放完成时，发送播放完成事件，并根据播放模式继续播放
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // Time is recorded before moving on so the finished track's minutes are reported;
            // smoked mode requests new content, otherwise playNextByMode picks the next index.
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 记录播放时间，用于统计播放时长
                recordPlayTime();
                // 更新播放按钮状态
                sendPlayerAction("ACTION_UPDATE_PLAY_BUTTON");
                // 发送通知，告知 UI 界面当前音频已播放完成
                sendPlayerAction("ACTION_COMPLETION");
                if (isSmoked) {
                    // 该模式下重新请求要播放的内容
                    requestPlayback();
                } else {
                    // 更新播放按钮状态为“加载中”
                    sendPlayerAction("ACTION_LOADING");
                    // 根据播放模式播放下一首
                    playNextByMode();
                }
            }
        });
        // 当播放器出现错误时，设置错误信息，记录播放时间并重置播放器。
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // Returning true marks the error handled, so MediaPlayer does not also call
            // onCompletion; reset returns the player to its idle state, and it stays allocated
            // until the next play releases it.
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // 设置错误信息，并发送通知，告知 UI 界面播放器出现错误
                errorMessage = "播放错误";
                sendPlayerAction("ACTION_ERROR");
                abandonAudioFocus();
                // 记录播放时间，用于统计播放时长
                recordPlayTime();
                // 重置播放器，停止当前播放的音频
                mediaPlayer.reset();
                return true;
            }
        });
    }

    /**
     * 请求要播放的内容。
     * <p>
     * 如果当前网络连接可用，则发送“加载中”动作，并通过播放控制器发起请求。
     * 如果当前网络连接不可用，则弹出提示信息。
     */
    private void requestPlayback() {
        if (NetworkUtils.isConnected()) {
            sendPlayerAction("ACTION_LOADING");
            playbackController.loadPersonalMusic();
        } else {
            ToastUtils.show(getString(R.string.net_disconnect));
        }
    }

    /**
     * 根据当前播放模式和歌曲列表，播放下一首歌曲。
     *
     * 如果当前播放模式为随机播放，则随机选择一首歌曲并加载之。
     * 如果当前播放模式为单曲循环，则直接加载当前歌曲。
     * 如果当前播放模式为列表循环，则调用 {@link PlayerBinder#playNext()} 方法播放下一首歌曲。
     */
    public void playNextByMode() {
        // Any mode value other than 0, 1 or 2 does nothing.
        switch (playMode) {
            case 0:
                // Uniform pick, so the same song can come up again; with 5 songs nextInt(5) yields
                // an index from 0 to 4.
                playIndex = new Random().nextInt(songList.size());
                // 更新播放按钮状态为“加载中”
                sendPlayerAction("ACTION_LOADING");
                // 加载并播放随机歌曲
                loadSong("ACTION_PRE_NEXT");
                break;
            case 1:
                // 加载并播放当前歌曲
                loadSong("ACTION_LOADING");
                break;
            case 2:
                binder.playNext();
                break;
        }
    }

    /**
     * 加载当前播放位置的歌曲信息，并根据来源和网络状态请求详情或直接加载封面。
     *
     * @param action 要广播的动作；为空字符串时只更新当前歌曲，不广播也不加载。
     */
    private void loadSong(String action) {
        // An empty list does nothing; a null entry at playIndex falls back to the first song.
        if (songList.size() > 0) {
            currentSong = songList.get(playIndex);
            if (currentSong == null) {
                currentSong = songList.get(0);
            }
            // The chosen id is stored per user so refreshSongList can find the same song again
            // after the list is reloaded.
            SPUtils.getInstance().put(userId + "_sp_music_id", currentSong.getId());
            if (!"".equals(action)) {
                sendPlayerAction(action);
                // 歌单、通知栏和其他页面需要判断网络
                if ("songList".equals(whereFrom) || "notification".equals(whereFrom) || "other".equals(whereFrom)) {
                    if (NetworkUtils.isConnected()) {
                        playbackController.loadDetail(currentSong.getId());
                    } else {
                        loadCover();
                    }
                } else {
                    // Any other source, such as song or smoked, fetches details regardless of
                    // network; the presenter answers through showDetails or the failure callbacks.
                    playbackController.loadDetail(currentSong.getId());
                }
            }
        }
    }


    private void savePlayMode() {
        // commit writes synchronously, so the mode is on disk before togglePlayMode returns.
        preferences.edit().putInt("playMode", playMode).commit();
    }

    private int loadPlayMode() {
        return preferences.getInt("playMode", 2);
    }

    private void startForegroundNotification() {
        // Using the same id 1 each time updates the one foreground notification instead of adding
        // another.
        Notification notification = new NotificationHelper(this, binder).buildNotification(currentSong, coverBitmap);
        startForeground(1, notification);
    }

    /**
     * Broadcasts the action string as the intent action; every action except
     * ACTION_UPDATE_PLAY_BUTTON carries currentSong under audioItem, and ACTION_ERROR also carries
     * errorMessage.
     */
    private void sendPlayerAction(String action) {
        Intent intent = new Intent(action);
        if (!action.equals("ACTION_UPDATE_PLAY_BUTTON")) {
            intent.putExtra("audioItem", currentSong);
        }
        if (action.equals("ACTION_ERROR")) {
            intent.putExtra("error_message", errorMessage);
        }
        sendBroadcast(intent);

        // Lyrics are handled only on ready or start and only when the song has a lyric path: an
        // existing file is reported at once, otherwise it is downloaded if storage allows and
        // success arrives later through onDownloadProgress.
        if ((action.equals("ACTION_NOTIFY_PREPARES") || action.equals("ACTION_START"))
                && currentSong.getLrc_url() != null && !"".equals(currentSong.getLrc_url())) {
            if (LrcFileUtils.isLrcExists(currentSong.getLrc_url())) {
                sendLrcResult(true);
            } else {
                try {
                    if (FileUtils2.hasEnoughStorage(this)) {
                        // The download URL is the api.host system property, or the built-in
                        // default host, followed by the relative lyric path; the target is the
                        // local path LrcFileUtils derives from the same value.
                        playbackController.downloadFile(System.getProperty("api.host", "https://lyrics-storage.example/") + currentSong.getLrc_url(), LrcFileUtils.getLrcPath(currentSong.getLrc_url()));
                    } else {
                        sendLrcResult(false);
                    }
                } catch (Exception e) {
                    // A failure in the storage check or when starting the download is only
                    // printed, and no ACTION_LRC is sent for it.
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendLrcResult(boolean success) {
        // ACTION_LRC tells the UI whether a lyric file for the current song is ready to read.
        Intent intent = new Intent("ACTION_LRC");
        intent.putExtra("audioItem", currentSong);
        intent.putExtra("download_lrc_success", success);
        sendBroadcast(intent);
    }

    private void registerScreenOffReceiver() {
        // One receiver object is kept across start commands; a new filter is built and registered
        // on each start.
        if (screenOffReceiver == null) {
            screenOffReceiver = new ScreenOffReceiver();
        }
        IntentFilter offFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, offFilter);
    }


    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    private void registerHeadsetReceiver() {
        if (headsetReceiver == null) {
            headsetReceiver = new HeadsetReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        // Listens for wired plug changes, Bluetooth headset connection changes and the
        // becoming-noisy signal that precedes audio switching to the speaker.
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(headsetReceiver, filter);
    }


    /**
     * Opens the lock-screen activity when the screen turns off while audio is playing;
     * FLAG_ACTIVITY_NEW_TASK is required because the activity starts from a service context.
     */
    class ScreenOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (binder.isPlaying()) {
                    Intent launchIntent = new Intent(AudioPlayService.this, LockActivity.class);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                }
            }
        }
    }

    /**
     * Control surface handed to clients through onBind and the static field; calls run directly on
     * the caller's thread and read and write the service's fields.
     */
    public class PlayerBinder extends Binder {

        public void play() {
            pauseOtherMedia();
            // Returns early only for song or songList launches that have no list; other sources go
            // on to play currentSong, which must already be set by loadSong or showDetails.
            if (("song".equals(whereFrom) || "songList".equals(whereFrom)) && (songList == null || songList.size() == 0)) {
                return;
            }
            // The old player is released before a new one is built so two players never hold the
            // audio at once.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            sendPlayerAction("ACTION_LOADING");
            try {
                initMediaPlayer();
                proxyCacheServer = App.getAudioCacheProxy(AudioPlayService.this);
                // Playback goes through the local caching proxy, so the stream is stored while it
                // plays and netEvent can later ask whether a URL is fully cached.
                String proxyUrl = proxyCacheServer.getProxyUrl(resolvePlayUrl(currentSong.getUrl()));
                mediaPlayer.setDataSource(proxyUrl);
                // prepareAsync returns at once; sound starts in onPrepared.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // An IOException from setDataSource is only printed; the player stays unprepared
                // and no error broadcast is sent.
                e.printStackTrace();
            }
        }

        public boolean isPlaying() {
            return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
        }

        /**
         * Pausing records the elapsed minutes, and starting stops other media and restarts the
         * timer; the button update and notification rebuild run even when no player exists.
         */
        public void togglePlayPause() {
            resumeAudioFocus();
            if (mediaPlayer != null) {
                if (isPlaying()) {
                    mediaPlayer.pause();
                    recordPlayTime();
                } else {
                    pauseOtherMedia();
                    mediaPlayer.start();
                    playStartTime = System.currentTimeMillis(); // 记录开始播放的时间
                }
            }
            sendPlayerAction("ACTION_UPDATE_PLAY_BUTTON");
            startForegroundNotification();
        }

        /**
         * Called by onPrepared as well as by clients; focus is requested again only if it had been
         * abandoned.
         */
        public void resumePlayback() {
            resumeAudioFocus();
            pauseOtherMedia();
            if (mediaPlayer != null) {
                mediaPlayer.start();
                playStartTime = System.currentTimeMillis(); // 记录开始播放的时间
            }
            sendPlayerAction("ACTION_UPDATE_PLAY_BUTTON");
            startForegroundNotification();
        }

        /**
         * isPlaying is read before pausing so time is recorded only for a stretch that was
         * running, and a second pause reports nothing; the notification is rebuilt in its paused
         * state instead of removed.
         */
        public void pausePlayback() {
            abandonAudioFocus();
            if (mediaPlayer != null) {
                boolean wasPlaying = mediaPlayer.isPlaying();
                mediaPlayer.pause();
                if (wasPlaying) {
                    recordPlayTime();
                }
            }
            sendPlayerAction("ACTION_PAUSE");
            startForegroundNotification();
        }

        /**
         * onDestroy passes true, which also removes the notification; false keeps it visible after
         * foreground status ends.
         */
        public void stopPlayback(boolean isRemoveForeground) {
            abandonAudioFocus();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                recordPlayTime();
            }
            sendPlayerAction("ACTION_PAUSE");
            stopForeground(isRemoveForeground);
        }

        public long getCurrentPosition() {
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        }

        public long getDuration() {
            return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
        }

        /**
         * Position is in milliseconds, narrowed to int for MediaPlayer.seekTo.
         */
        public void seekTo(long position) {
            if (mediaPlayer != null) {
                int pos = (int) position;
                mediaPlayer.seekTo(pos);
            }
        }

        public void playPrevious() {
            // Proceeds unless the device is offline and the list is empty.
            if (!(!NetworkUtils.isConnected() && songList.size() <= 0)) {
                pausePlayback();
                startForegroundNotification();
                resumeAudioFocus();
                sendPlayerAction("ACTION_LOADING");
                // 播放上一首歌曲
                if (playIndex > 0) {
                    playIndex--;
                } else if (playIndex == 0) {
                    playIndex = songList.size() - 1;
                }
                // loadSong broadcasts ACTION_PRE_NEXT and fetches details or loads the cover; the
                // new track starts only when that path reaches play.
                loadSong("ACTION_PRE_NEXT");
            } else {
                // 无网络，且播放列表为空时，弹出提示
                ToastUtils.show(getString(R.string.music_list_empty_tip_2));
            }
        }

        public void playNext() {
            // Pausing first records the skipped track's time and releases focus, which is then
            // requested again for the next track.
            pausePlayback();
            resumeAudioFocus();
            if (isSmoked) {
                requestPlayback();
            } else {
                if (!(!NetworkUtils.isConnected() && songList.size() <= 0)) {
                    sendPlayerAction("ACTION_LOADING");
                    // 播放下一首歌曲
                    if (playIndex < songList.size() - 1) {
                        playIndex++;
                    } else if (playIndex == songList.size() - 1) {
                        playIndex = 0;
                    }
                    loadSong("ACTION_PRE_NEXT");
                } else {
                    // 无网络，且播放列表为空时，弹出提示
                    ToastUtils.show(getString(R.string.music_list_empty_tip_2));
                }
            }

        }

        /**
         * Reloads the list from SpStore, moves playIndex to the song id stored for this user and
         * loads it; if that id is not in the list, playIndex keeps its value.
         */
        public void refreshSongList() {
            songList = (ArrayList<DetailsBean>) SpStore.getPlayList();
            if (songList != null && songList.size() > 0) {
                // 根据 id 播放内容
                int id = SPUtils.getInstance().getInt(userId + "_sp_music_id");
                selectSongById(id);
                loadSong("ACTION_LOADING");
            } else {
                ToastUtils.show(R.string.music_list_empty_tip_2);
            }
        }

        public void releasePlayer() {
            // Frees the native player; the next play() builds a new one.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        /**
         * Scans the whole list: with duplicate ids the last match wins, and with no match
         * playIndex is unchanged.
         */
        public void selectSongById(int id) {
            for (int i = 0; i < songList.size(); i++) {
                if (id == songList.get(i).getId()) {
                    playIndex = i;
                }
            }
        }

        public int getCurrentIndex() {
            return playIndex;
        }

        /**
         * Pauses, selects by id with the same last-match rule as selectSongById, then loads; an
         * unknown id reloads the current index.
         */
        public void playSongById(int songId) {
            pausePlayback();
            for (int i = 0; i < songList.size(); i++) {
                if (songId == songList.get(i).getId()) {
                    playIndex = i;
                }
            }
            loadSong("ACTION_LOADING");
        }

        /**
         * Cycles 0 to 1 to 2 and back to 0, and saves the result at once.
         */
        public void togglePlayMode() {
            switch (playMode) {
                case 0:
                    playMode = 1; // 当前是随机播放，切换到单曲循环
                    break;
                case 1:
                    playMode = 2; // 当前是单曲循环，切换到顺序播放
                    break;
                case 2:
                    playMode = 0; // 当前是顺序播放，切换到随机播放
                    break;
            }
            savePlayMode();
        }

        public int getPlayMode() {
            return playMode;
        }

        public DetailsBean getCurrentSong() {
            return currentSong;
        }

        /**
         * Stores the given list object itself and leaves playIndex and currentSong unchanged.
         */
        public void setSongList(ArrayList<DetailsBean> playList) {
            songList = playList;
        }

        public int getSongCount() {
            return songList.size();
        }

        /**
         * When the playing song is removed, the index moves back one first, or to the new last
         * slot when it was at 0. Example: size 5 at index 0 gives 3, which is the last index once
         * one item is gone. All items with the same id are then removed, loadSong("") then updates
         * currentSong and the stored id without playing, and the new size is returned.
         */
        public int removeSong(DetailsBean currentSong, boolean isCurrentPlay) {
            if (isCurrentPlay) {
                if (songList.size() == 1) {
                    playIndex = 0;
                } else {
                    if (playIndex == 0) {
                        playIndex = songList.size() - 2;
                    } else {
                        playIndex = playIndex - 1;
                    }
                }
            }
            for (int i = 0; i < songList.size(); i++) {
                if (currentSong.getId() == songList.get(i).getId()) {
                    songList.remove(i);
                }
            }
            if (isCurrentPlay) {
                loadSong("");
            }
            return songList.size();
        }

        /**
         * Can return null before the first play or after releasePlayer.
         */
        public MediaPlayer getMediaPlayer() {
            return mediaPlayer;
        }

        public void removeForeground() {
            stopForeground(true);
        }

        /**
         * If the loaded song is the one at playIndex, it is resumed when needed and announced with
         * ACTION_START; otherwise the current track is paused and the song at playIndex is loaded.
         */
        public void syncPlayState() {
            if (currentSong != null && currentSong.getId() == songList.get(playIndex).getId()) {
                if (!isPlaying()) {
                    resumePlayback();
                }
                sendPlayerAction("ACTION_START");
            } else {
                if (isPlaying()) {
                    pausePlayback();
                }
                loadSong("ACTION_LOADING");
            }
        }

        /**
         * With no player, or with one playing list content, switches to smoked mode: pause,
         * request new content, then set and persist the flag; with a player already in smoked mode
         * it resumes if needed and refreshes the UI.
         */
        public void resumeSmokedPlayback() {
            if (mediaPlayer == null || (mediaPlayer != null && !isSmoked)) {
                if (isPlaying()) {
                    pausePlayback();
                }
                requestPlayback();
                isSmoked = true;
                SPUtils.getInstance().put("sp_is_smoked", true);
            } else {
                if (mediaPlayer != null && isSmoked) {
                    if (!isPlaying()) {
                        resumePlayback();
                    }
                    sendPlayerAction("ACTION_START");
                    sendPlayerAction("ACTION_UPDATE_PLAY_BUTTON");
                }
            }
        }

        /**
         * With no player, smoked mode requests content and list mode reloads the stored list only
         * when online; with a player it resumes if needed and announces start.
         */
        public void playOrLoad() {
            if (mediaPlayer == null) {
                if (isSmoked) {
                    requestPlayback();
                } else {
                    if (NetworkUtils.isConnected()) {
                        refreshSongList();
                    }
                }
            } else {
                if (!isPlaying()) {
                    resumePlayback();
                }
                sendPlayerAction("ACTION_START");
                sendPlayerAction("ACTION_UPDATE_PLAY_BUTTON");
            }
        }

    }

    @Override
    public void onNoData(int position, boolean isRemoved) {
        // A first song launch becomes songList so later loads go through loadSong's
        // network-checked path.
        if ("song".equals(whereFrom)) {
            whereFrom = "songList";
        }
        errorMessage = "当前网络连接失败，请检查网络后重试!";
        sendPlayerAction("ACTION_ERROR");
    }

    @Override
    public void onLoadFailed(boolean isSmoked) {
        // Same handling as onNoData, with a load-failure message.
        if ("song".equals(whereFrom)) {
            whereFrom = "songList";
        }
        errorMessage = "数据加载失败";
        sendPlayerAction("ACTION_ERROR");
    }

    /**
     * Empty; the service shows no list.
     */
    @Override
    public void showList(List<DetailsBean> list, boolean isRefresh) {
    }

    @Override
    public void onItemRemoved() {
    }

    @Override
    public void showDetails(DetailsBean detailsBean) {
        // Fetched details become currentSong; smoked mode, or a notification launch while smoked,
        // keeps whereFrom at smoked and leaves the list alone.
        currentSong = detailsBean;
        if ("smoked".equals(whereFrom) || ("notification".equals(whereFrom) && isSmoked)) {
            whereFrom = "smoked";
        } else {
            if ("song".equals(whereFrom)) {
                whereFrom = "songList";
            }
            // Otherwise the details replace the stored playlist item at playIndex, and the list is
            // reloaded from SpStore so later loads see the updated item.
            SpStore.setPlayListItem(playIndex, currentSong);
            songList = (ArrayList<DetailsBean>) SpStore.getPlayList();
        }
        // loadCover ends by calling play, so this is the success path into playback.
        loadCover();
    }

    private void loadCover() {
        // URLs containing http load as given and other values are joined to the image base URL; an
        // empty or missing cover loads the bundled default image.
        if (currentSong.getCover_big() != null && !"".equals(currentSong.getCover_big())) {
            if (currentSong.getCover_big().contains("http") || currentSong.getCover_big().contains("https")) {
                loadCoverUrl(currentSong.getCover_big());
            } else {
                // 相对路径拼接图片基础地址
                loadCoverUrl(ApiUrls.imageBaseUrl + currentSong.getCover_big());
            }
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(R.mipmap.music_default)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            coverBitmap = resource;
                        }
                    });
        }
        // Glide works asynchronously, so the bitmap can arrive after play has run; a later
        // notification rebuild picks it up.
        binder.play();
    }

    private void loadCoverUrl(String url) {
        // SimpleTarget receives only successful loads, so on failure coverBitmap keeps its
        // previous value.
        Glide.with(this).asBitmap().load(url).apply(new RequestOptions().placeholder(R.mipmap.default_music_player).error(R.mipmap.default_music_player)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                coverBitmap = resource;
            }
        });
    }

    // 通知界面歌词不可用
    @Override
    public void onDownloadSuccess() {
        sendLrcResult(false);
    }

    // 下载 progress
    @Override
    public void onDownloadProgress(Progress progress, String tag) {
        // The fraction reaches 1.0 when the lyric download completes, and only then is success
        // broadcast.
        if (progress.fraction == 1.0) {
            sendLrcResult(true);
        }
    }

    private void initAudioFocus() {
        // The first call creates the shared focus manager from the application context and
        // requests focus; later calls request again only if focus was abandoned.
        if (audioFocusManager == null) {
            audioFocusManager = AudioFocusManager.getInstance(App.getInstance().getApplicationContext());
            audioFocusManager.requestFocus();
        } else {
            resumeAudioFocus();
        }
    }

    // 焦点已释放时重新申请
    private void resumeAudioFocus() {
        if (focusReleased && audioFocusManager != null) {
            focusReleased = false;
            audioFocusManager.requestFocus();
        }
    }

    // 释放音频焦点
    private void abandonAudioFocus() {
        if (!focusReleased && audioFocusManager != null) {
            focusReleased = true;
            audioFocusManager.abandonFocus();
        }
    }

    // 正常或断开
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void netEvent(Toggle toggle) {
        if (songList == null || songList.size() <= 0) {
            return;
        }
        if (currentSong != null) {
            int id = currentSong.getId();
            // When back online, playIndex is moved to the current song's position in the list.
            if (toggle.isOn()) {
                selectSongById(id);
            } else {
                // When offline, the list is cut down to songs whose resolved URL the proxy has
                // fully cached.
                ArrayList<DetailsBean> cacheList = new ArrayList<>();
                for (int i = 0; i < songList.size(); i++) {
                    String proxyUrl = resolvePlayUrl(songList.get(i).getUrl());
                    boolean fullyCached = proxyCacheServer.isCached(proxyUrl);
                    if (fullyCached) {
                        cacheList.add(songList.get(i));
                    }
                }
                songList = cacheList;
                // With nothing cached, a toast appears and playback pauses.
                if (songList.size() == 0) {
                    ToastUtils.show(getString(R.string.music_list_empty_tip));
                    binder.pausePlayback();
                } else {
                    // Reset to 0 first so the index stays valid if the current song was dropped;
                    // selectSongById then finds it if it remains.
                    playIndex = 0;
                    selectSongById(id);
                }
            }
        }
    }

    private String resolvePlayUrl(String url) {
	    // A null or empty URL falls back to ApiUrls.adAudioUrl; a relative path is joined to the
	    // recordings base when currentSong's user id is non-zero, otherwise to the audio base.
	    if (url == null || "".equals(url)) {
            url = ApiUrls.adAudioUrl;
        } else if (!url.contains("http") && !url.contains("https")) {
	        if (currentSong.getUser_id() != 0) {
	            url = ApiUrls.recordsAudioUrl + url;
            } else {
	            url = ApiUrls.audioBaseUrl + url;
            }
        }
	    return url;
    }

    /**
     * Same scan as the binder's selectSongById, used inside the service.
     */
    private void selectSongById(int id) {
        for (int i = 0; i < songList.size(); i++) {
            if (id == songList.get(i).getId()) {
                playIndex = i;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: focus, the three receivers, then stopping and freeing the player and
        // leaving EventBus; the receivers are created in onStartCommand, so this expects at least
        // one start command to have run.
        abandonAudioFocus();
        unregisterReceiver(screenOffReceiver);
        unregisterReceiver(networkReceiver);
        unregisterReceiver(headsetReceiver);
        binder.stopPlayback(true);
        binder.releasePlayer();
        EventBus.getDefault().unregister(this);
        stopSelf();
    }


    /**
     * Sticky payment result; nothing happens unless it succeeded and a list is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventVipPay(Result result) {
        if (result.isSuccess() && songList != null && songList.size() > 0) {
            Log.i("payStatus", "支付成功");
            if ("vip".equals(result.getMessage())) {
                Log.i("payStatus", "vip");
                // A vip result marks every fee_type 2 song as playable; if the current song is
                // fee_type 2 and its play_permission is not 2, its details are fetched again.
                if (currentSong.getFee_type() == 2 && currentSong.getPlay_permission() != 2) {
                    // 重新拉取当前歌曲详情
                    resumeAfterPurchase();
                }
                for (int i = 0; i < songList.size(); i++) {
                    if (songList.get(i).getFee_type() == 2) {
                        songList.get(i).setPlay_permission(1);
                    }
                }
            } else if ("pay".equals(result.getMessage())) {
                // A pay result uses the result code as a type id and marks matching fee_type 3
                // songs as playable; the current song is refetched under the same permission
                // check.
                int typeId = result.getCode();
                if (currentSong.getType_id() == typeId && currentSong.getFee_type() == 3 && currentSong.getPlay_permission() != 2) {
                    // 重新拉取当前歌曲详情
                    resumeAfterPurchase();
                }
                for (int i = 0; i < songList.size(); i++) {
                    if (songList.get(i).getType_id() == typeId && songList.get(i).getFee_type() == 3) {
                        songList.get(i).setPlay_permission(1);
                    }
                }
            }
            // The updated permissions are saved so the stored playlist matches the list in memory.
            SpStore.savePlayList(songList);
        }
    }

    /**
     * Pauses, then fetches the current song's details again; showDetails then reloads the cover
     * and calls play, so the track restarts from the beginning on a new player.
     */
    private void resumeAfterPurchase() {
        binder.pausePlayback();
        DetailsBean song = binder.getCurrentSong();
        playbackController.loadDetail(song.getId());
    }

}
