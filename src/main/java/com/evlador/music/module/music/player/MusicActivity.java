/*
 * Full-screen player screen that controls a bound audio service. It binds and starts
 * AudioPlayService, and its buttons, seek bars and polling loops all act through the static
 * AudioPlayService.binder. Two presentations share the code. Normal mode has album, lyric and
 * "machine" panels driven by a play list stored through SpStore. Smoked mode has a single
 * rotating-disc view. The base class calls hooks such as onPrepare, onPlayStart, onLoading,
 * onCompletion, onPlayError and onLrcUpdate, which refresh the title, cover, lyrics, seek bars and
 * pay prompts. EventBus events update offline playability, like state after login, and payment
 * results. initContent reads whereFrom and currentIndex, which initData sets.
 */
package com.evlador.music.module.music.player;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.danikula.videocache.HttpProxyCacheServer;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseActivity;
import com.evlador.music.model.data.Options;
import com.evlador.music.model.data.Result;
import com.evlador.music.model.data.SettingsModel;
import com.evlador.music.model.data.Toggle;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.OrderDetailBean;
import com.evlador.music.model.net.ShareBean;
import com.evlador.music.module.adapter.MachineAdapter;
import com.evlador.music.module.adapter.PlayListAdapter;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.module.common.comment.CommentActivity;
import com.evlador.music.module.common.listening.ListeningListActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.vip_pay.VIPCardActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.ShareHelper;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.StatusBarUtils;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.lyric.LrcFileUtils;
import com.evlador.music.utils.lyric.LrcView;
import com.evlador.music.views.RangeSeekBar;
import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicActivity extends BaseActivity implements View.OnClickListener, ListContract.ActionView, SmokeDustbinContract.SmokeDustbinView {

    /**
     * Static so the service connection object can be reached from outside this screen; it is
     * cleared when this screen exits.
     */
    public static AudioServiceConnection audioConnection;
    /**
     * Bottom dialog holding the play list. showPlayListDialog builds a new one on each call, so
     * handlers check both that it exists and that it is showing before touching playListAdapter.
     */
    private Dialog playListDialog = null;
    /**
     * Songs as last read from SpStore. The dialog reloads it each time it opens. Each entry's
     * check flag marks the current song, and its canPlay flag is set by netEvent.
     */
    private ArrayList<DetailsBean> playList;
    private PlayListAdapter playListAdapter;
    /**
     * Id of the current song. Whenever the list handlers change it, they also write it to the
     * preference key userId + "_sp_music_id".
     */
    private int musicId;
    private OrderApi orderHelper;
    /**
     * Whether the current song is in the user's stored liked set. It decides whether the like
     * button sends "inc" or "dec".
     */
    private boolean liked;
    /**
     * Sent inside the SettingsModel that exitPlayer posts. It starts true and changes only on a
     * "public" collect result.
     */
    private boolean collected = true;
    private int userId;
    /**
     * rotateAnimator spins the smoked disc image. The other four pulse a seek bar thumb's alpha
     * while a song is loading.
     */
    private ObjectAnimator albumThumbAnimator, lrcThumbAnimator, smokedThumbAnimator, rotateAnimator, machineThumbAnimator;
    /**
     * Preference key of the user's liked set, for example "7_sp_good_book". Set in
     * updateLikeState.
     */
    private String goodKey;
    /**
     * Either "book" or "slog"; sent with the like request.
     */
    private String goodType;
    /**
     * Entry stored in the liked set, for example "book_42". Set in updateLikeState.
     */
    private String goodItemKey;
    private DetailsBean currentMusic;
    /**
     * Selects the smoked presentation. It is read from the "sp_is_smoked" preference and then
     * overridden by the entry route in initData.
     */
    private boolean smokedMode;
    private MachineAdapter machineAdapter;
    /**
     * True while the lyric panel replaces the album panel. toggleLrc flips it.
     */
    private boolean lrcVisible = false;
    private Dialog moreDialog;
    private SmokeDustbinPresenter musicPresenter;
    private Dialog clearDialog;
    /**
     * Set after a failed lyric download. While it is true, tapping the lyric text retries the
     * download instead of switching panels.
     */
    private boolean lrcFailed = false;
    /**
     * Position of the current song in playList. initContent also sends it to the service as
     * "currentPosition".
     */
    private int currentIndex = 0;
    /**
     * Entry route from the "whereFromToMusic" extra. Both bindMusicInfo and exitPlayer rewrite
     * "song" to "songList".
     */
    private String whereFrom = "other";
    private Dialog payDialog;
    /**
     * Result of bindService. It guards unbindService so that exitPlayer unbinds at most once.
     */
    private boolean serviceBound = false;
    private Dialog errorDialog;
    private Dialog orderDialog;
    /**
     * playAfterNetworkCheck stores the tapped list position here through setPlayMode before it
     * shows the network tip dialog.
     */
    public int playMode;
    /**
     * Audio cache proxy. netEvent asks it whether a song's URL is cached to decide whether that
     * song can play offline.
     */
    private HttpProxyCacheServer proxy;

    /**
     * Indices used below follow this id order: 0 blurred background, 1 album icon, 2 like, 3
     * collect, 4 play, 5 mode, 6 add to listening list, 7 comment, 8 previous, 9 next, 10 list.
     * Reordering the ids breaks every play_imgs.get call.
     */
    @BindViews({R.id.iv_bg_album, R.id.iv_album_icon, R.id.iv_good_album, R.id.iv_collect_album,
            R.id.iv_play_album, R.id.iv_mode_album, R.id.iv_add_listener_album, R.id.iv_comment_album,
            R.id.iv_pre_album, R.id.iv_next_album, R.id.iv_list_album})
    List<ImageView> play_imgs;
    /**
     * 0 is the elapsed time and 1 the total time on the album panel.
     */
    @BindViews({R.id.tv_play_time_album, R.id.tv_total_time_album})
    List<TextView> play_tvs;
    /**
     * Index order: 0 background, 1 mode, 2 play, 3 share, 4 previous, 5 next, 6 list.
     */
    @BindViews({R.id.iv_bg_lrc, R.id.iv_mode_lrc, R.id.iv_play_lrc, R.id.iv_share, R.id.iv_pre_lrc, R.id.iv_next_lrc,
            R.id.iv_list_lrc})
    List<ImageView> lrc_imgs;
    /**
     * 0 is the elapsed time, 1 the total time, and 2 the text shown instead of timed lyrics (body
     * text, empty tip or failure label).
     */
    @BindViews({R.id.tv_play_time_lrc, R.id.tv_total_time_lrc, R.id.tv_lrc})
    List<TextView> lrc_tvs;
    /**
     * Index order: 0 background, 1 mode, 2 play, 3 previous, 4 next, 5 list.
     */
    @BindViews({R.id.iv_bg_machine, R.id.iv_mode_machine, R.id.iv_play_machine, R.id.iv_pre_machine,
            R.id.iv_next_machine, R.id.iv_list_machine})
    List<ImageView> machine_imgs;
    @BindViews({R.id.tv_play_time_machine, R.id.tv_total_time_machine})
    List<TextView> machine_tvs;
    /**
     * Index order: 0 rotating disc, 1 collect, 2 play, 3 delete, 4 comment, 5 more, 6 blurred
     * background.
     */
    @BindViews({R.id.iv_round, R.id.iv_collect_smoked, R.id.iv_play_smoked, R.id.iv_delete_smoked,
            R.id.iv_comment_smoked, R.id.iv_more_smoked, R.id.iv_smoked_bg})
    List<ImageView> smoked_imgs;
    /**
     * Index order: 0 elapsed time, 1 total time, 2 title, 3 author name.
     */
    @BindViews({R.id.tv_play_time_smoked, R.id.tv_total_time_smoked, R.id.tv_title_smoked, R.id.tv_author_name})
    List<TextView> smoked_tvs;
    @BindView(R.id.seekbar_album)
    RangeSeekBar seekbar_album;
    @BindView(R.id.seekbar_lrc)
    RangeSeekBar seekbar_lrc;
    @BindView(R.id.seekbar_machine)
    RangeSeekBar seekbar_machine;
    @BindView(R.id.seekbar_smoked)
    SeekBar seekbar_smoked;
    @BindView(R.id.fl_music_lrc)
    FrameLayout fl_music_lrc;
    @BindView(R.id.fl_music_machine)
    FrameLayout fl_music_machine;
    @BindView(R.id.lrc_view)
    LrcView lrcView;
    @BindView(R.id.fl_music_play_list)
    FrameLayout fl_music_play_list;
    @BindView(R.id.ll_toolbar)
    LinearLayout ll_toolbar;
    @BindView(R.id.fl_toolbar)
    FrameLayout fl_toolbar;
    @BindView(R.id.ll_lrc)
    LinearLayout ll_lrc;
    @BindView(R.id.sv_lrc)
    ScrollView sv_lrc;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.ll_music_album)
    LinearLayout ll_music_album;
    @BindView(R.id.ll_music_smoked)
    LinearLayout ll_music_smoked;
    @BindView(R.id.fl_progress)
    FrameLayout fl_progress;
    @BindView(R.id.rv_machine)
    RecyclerView rv_machine;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.trying_listen)
    LinearLayout trying_listen;
    @BindView(R.id.tv_trying_listen)
    TextView tv_trying_listen;

    /**
     * Message codes for the handler. Each handled step posts its own code again after 500 ms,
     * which forms a polling loop that runs until removeMessages drops the pending message.
     */
    private final int msgProgress = 0;
    private final int msgLrc = 1;

    /**
     * Created together with the activity, so it runs on the main thread and can update views
     * directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgProgress:
                    updateProgress();
                    break;
                case msgLrc:
                    updateLrcProgress();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // The toolbars get a top margin because the screen draws under a transparent status bar.
        StatusBarUtils.setFullscreenTransparent(this);
        StatusBarUtils.setFrameMarginTop(ll_toolbar, this);
        StatusBarUtils.setFrameMarginTop(fl_toolbar, this);
        initAnimators();
        // Every control starts disabled. bindMusicInfo enables them once a song is bound.
        setControlsEnabled(false, false, false);
        // Without a stored user id this is 0, so the per-user preference keys start with "0_".
        userId = SPUtils.getInstance().getInt("user_id", 0);
        // If the intent has no extra, this replaces the default with null, and none of the
        // branches below runs.
        whereFrom = getIntent().getStringExtra("whereFromToMusic");
        smokedMode = SPUtils.getInstance().getBoolean("sp_is_smoked", false);
        proxy = App.getAudioCacheProxy(this);

        // The smoked route forces smokedMode on for this screen only. The preference keeps the
        // value that was read.
        if ("smoked".equals(whereFrom)) {
            ll_music_smoked.setVisibility(View.VISIBLE);
            fl_music_play_list.setVisibility(View.GONE);
            if (!smokedMode)
                smokedMode = true;
        } else if ("song".equals(whereFrom) || "songList".equals(whereFrom)) {
            if (smokedMode) {
                smokedMode = false;
                SPUtils.getInstance().put("sp_is_smoked", smokedMode);
            }
            musicId = getIntent().getIntExtra("music_id", 0);
            loadPlayList();
            updateLayout();
            if ("song".equals(whereFrom)) {
                // Because secondary is true and all is false, play, previous, next and list are
                // also disabled until the first song binds.
                setControlsEnabled(false, true, false);
            }
        } else if ("notification".equals(whereFrom)) {
            if (smokedMode) {
                ll_music_smoked.setVisibility(View.VISIBLE);
                fl_music_play_list.setVisibility(View.GONE);
            } else {
                musicId = SPUtils.getInstance().getInt(userId + "_sp_music_id");
                loadPlayList();
                updateLayout();
            }
        } else if ("other".equals(whereFrom)) {
            if (smokedMode) {
                ll_music_smoked.setVisibility(View.VISIBLE);
                fl_music_play_list.setVisibility(View.GONE);
            } else {
                musicId = SPUtils.getInstance().getInt(userId + "_sp_music_id");
                loadPlayList();
                updateLayout();
            }
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Stored in the static field before binding so that exitPlayer can unbind the same
        // connection.
        audioConnection = new AudioServiceConnection();
        Intent intent = new Intent(this, AudioPlayService.class);
        Bundle bundle = new Bundle();
        // Coming from the notification, the service gets the notification's view code. Otherwise
        // it gets the list position that loadPlayList found.
        if ("notification".equals(whereFrom)) {
            intent.putExtra("notification_view", getIntent().getIntExtra("notification_view", -1));
        } else {
            bundle.putInt("currentPosition", currentIndex);
            intent.putExtras(bundle);
        }
        intent.putExtra("whereFromToMusic", whereFrom);
        // BIND_AUTO_CREATE creates the service for the binding. The startService call that follows
        // makes it a started service, so unbinding on exit does not end it.
        serviceBound = bindService(intent, audioConnection, Context.BIND_AUTO_CREATE);
        startService(intent);
        orderHelper = new OrderApi(this, this);
        musicPresenter = new SmokeDustbinPresenter(this, this);
        SharedPreferences preferences = getSharedPreferences("playmode.cfg", Context.MODE_PRIVATE);
        // The stored play mode defaults to 2 (list loop). It is applied without a toast.
        updatePlayMode(false, preferences.getInt("playMode", 2));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        seekbar_album.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The album bar acts only when the touch is released. It seeks the service, updates
            // both time labels and moves the lyric view to the new position.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AudioPlayService.binder.seekTo(seekBar.getProgress());
                play_tvs.get(0).setText(TextHelper.formatDuration(seekBar.getProgress()));
                play_tvs.get(1).setText(TextHelper.formatDuration(AudioPlayService.binder.getDuration()));
                lrcView.updateTime(seekBar.getProgress());
            }
        });
        seekbar_lrc.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AudioPlayService.binder.seekTo(seekBar.getProgress());
                lrc_tvs.get(0).setText(TextHelper.formatDuration(seekBar.getProgress()));
                lrc_tvs.get(1).setText(TextHelper.formatDuration(AudioPlayService.binder.getDuration()));
                lrcView.updateTime(seekBar.getProgress());
            }
        });
        seekbar_machine.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AudioPlayService.binder.seekTo(seekBar.getProgress());
                machine_tvs.get(0).setText(TextHelper.formatDuration(seekBar.getProgress()));
                machine_tvs.get(1).setText(TextHelper.formatDuration(AudioPlayService.binder.getDuration()));
                lrcView.updateTime(seekBar.getProgress());
            }
        });
        seekbar_smoked.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AudioPlayService.binder.seekTo(seekBar.getProgress());
                smoked_tvs.get(0).setText(TextHelper.formatDuration(seekBar.getProgress()));
                smoked_tvs.get(1).setText(TextHelper.formatDuration(AudioPlayService.binder.getDuration()));
            }
        });
        lrcView.setOnPlayClickListener(new LrcView.OnPlayClickListener() {
            @Override
            public boolean onPlayClick(long time) {
                AudioPlayService.binder.seekTo((int) time);
                if (!AudioPlayService.binder.isPlaying())
                    AudioPlayService.binder.resumePlayback();
                return true;
            }
        });
        lrcView.setOnViewClickListener(new LrcView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                toggleLrc();
                return true;
            }
        });
        // machineAdapter is created in loadPlayList, so this listener is attached only if the list
        // was loaded before initListeners runs.
        if (machineAdapter != null) {
            // Tapping a machine item brings back the album panel.
            machineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    setPanelVisibility(View.GONE, View.VISIBLE);
                }
            });
        }
    }

    @OnClick({R.id.iv_back, R.id.fl_play_album, R.id.tv_lrc, R.id.sv_lrc, R.id.iv_share, R.id.ll_lrc,
            R.id.iv_good_album, R.id.iv_collect_album, R.id.iv_add_listener_album, R.id.iv_comment_album,
            R.id.iv_mode_album, R.id.iv_pre_album, R.id.iv_play_album, R.id.iv_next_album, R.id.iv_list_album,
            R.id.iv_mode_lrc, R.id.iv_pre_lrc, R.id.iv_play_lrc, R.id.iv_next_lrc, R.id.iv_list_lrc,
            R.id.iv_back_smoked, R.id.iv_more_smoked, R.id.iv_collect_smoked, R.id.iv_comment_smoked,
            R.id.iv_play_smoked, R.id.iv_next_smoked, R.id.iv_delete_smoked, R.id.trying_listen, R.id.iv_machine,
            R.id.ll_music_machine, R.id.iv_mode_machine, R.id.iv_pre_machine, R.id.iv_play_machine,
            R.id.iv_next_machine, R.id.iv_list_machine})
    public void onClick(View v) {
        // One handler serves the views bound above and the views inside dialogs built here whose
        // listener is set to this activity (list dialog, clear confirm, smoked "more" sheet). That
        // is why it has cases for ids missing from the annotation.
        Intent intent;
        switch (v.getId()) {
            case R.id.trying_listen:
                handlePurchase();
                break;
            case R.id.iv_back:
            case R.id.iv_back_smoked:
                exitPlayer();
                break;
            case R.id.iv_next_album:
            case R.id.iv_next_lrc:
            case R.id.iv_next_machine:
            case R.id.iv_next_smoked:
                // Previous and next go through the network receiver with an action name rather
                // than calling the service directly. Smoked mode has a next button but no previous
                // button.
                networkReceiver.playAfterNetworkCheck("next_activity", this, "music");
                break;
            case R.id.iv_pre_album:
            case R.id.iv_pre_lrc:
            case R.id.iv_pre_machine:
                networkReceiver.playAfterNetworkCheck("pre_activity", this, "music");
                break;
            case R.id.iv_play_album:
            case R.id.iv_play_lrc:
            case R.id.iv_play_machine:
            case R.id.iv_play_smoked:
                // Play taps go through the network check; a null media player outside smoked mode
                // uses its own action.
                if (AudioPlayService.binder.getMediaPlayer() == null) {
                    if (!smokedMode) {
                        networkReceiver.playAfterNetworkCheck("play_activity_media_player_null", this, "music_media_null");
                    }
                } else {
                    networkReceiver.playAfterNetworkCheck("play_activity", this, "music");
                }
                break;
            case R.id.iv_list_album:
            case R.id.iv_list_lrc:
            case R.id.iv_list_machine:
                showPlayListDialog();
                break;
            case R.id.iv_mode_album:
            case R.id.iv_mode_lrc:
            case R.id.iv_mode_machine:
                if (AudioPlayService.binder != null) {
                    // The service advances its own mode first. The icon then shows the mode read
                    // back from the service, with a toast.
                    AudioPlayService.binder.togglePlayMode();
                    updatePlayMode(true, AudioPlayService.binder.getPlayMode());
                }
                break;
            case R.id.tv_lrc:
                // After a failed lyric load, the tap starts a new download. The progress view
                // replaces the text while the file loads.
                if (lrcFailed) {
                    fl_progress.setVisibility(View.VISIBLE);
                    sv_lrc.setVisibility(View.GONE);
                    // The URL is the "api.host" system property, or its built-in default, followed
                    // by the song's lyric path. The file is saved to the local path LrcFileUtils
                    // derives from that same path. Download results arrive in onDownloadProgress
                    // and onDownloadSuccess.
                    musicPresenter.downloadFile(System.getProperty("api.host", "https://media.example/") + AudioPlayService.binder.getCurrentSong().getLrc_url(),
                            LrcFileUtils.getLrcPath(AudioPlayService.binder.getCurrentSong().getLrc_url()));
                } else {
                    toggleLrc();
                }
                break;
            case R.id.fl_play_album:
            case R.id.ll_lrc:
            case R.id.sv_lrc:
                toggleLrc();
                break;
            case R.id.iv_good_album:
                // Only the request is sent here. The icon and the stored liked set change in
                // onGoodChanged when the result comes back.
                if (liked) {
                    orderHelper.selectModel(musicId, "dec", goodType);
                } else {
                    orderHelper.selectModel(musicId, "inc", goodType);
                }
                break;
            case R.id.iv_comment_album:
            case R.id.iv_comment_smoked:
                intent = new Intent(this, CommentActivity.class);
                // The current song is passed whole as "albumBean", with type "book".
                intent.putExtra("albumBean", currentMusic);
                intent.putExtra("type", "book");
                startActivity(intent);
                break;
            case R.id.iv_add_listener_album:
            case R.id.ll_dialog_add_listening:
                // This case is also reached from the smoked "more" sheet, so the sheet is closed
                // first.
                if (smokedMode && moreDialog != null) {
                    moreDialog.dismiss();
                }
                intent = new Intent(this, ListeningListActivity.class);
                // Opens the user's own listening lists in add mode, with user id -1 and the
                // current song id.
                intent.putExtra("type", "mine");
                intent.putExtra("what_are_you_doing", "addListening");
                intent.putExtra("user_id", -1);
                intent.putExtra("song_id", musicId);
                startActivity(intent);
                break;
            case R.id.iv_collect_album:
            case R.id.iv_collect_smoked:
                // The collect result comes back through onCollectChanged.
                orderHelper.fetchModelData(musicId, "book");
                break;
            case R.id.tv_cancel:
                moreDialog.dismiss();
                break;
            case R.id.ll_music_machine:
                setPanelVisibility(View.GONE, View.VISIBLE);
                break;
            case R.id.iv_machine:
                setPanelVisibility(View.VISIBLE, View.GONE);
                break;
            case R.id.fl_delete_all:
                // 显示删除对话框
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_follow, null);
                TextView title = (TextView) view.findViewById(R.id.tv_dialog_title);
                TextView cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
                TextView determine = (TextView) view.findViewById(R.id.tv_dialog_determine);
                title.setText(getString(R.string.clear_play_list));
                determine.setText(getString(R.string.clear_play_list_btn));
                cancel.setOnClickListener(this);
                determine.setOnClickListener(this);
                clearDialog = DialogUtils.createNonCancelableDialog(this, view);
                clearDialog.show();
                break;
            case R.id.cancel:
                playListDialog.dismiss();
                break;
            case R.id.ll_dialog_share:
            case R.id.iv_share:
                if (smokedMode && moreDialog != null) {
                    moreDialog.dismiss();
                }
                shareMusic();
                break;
            case R.id.tv_dialog_cancel:
                clearDialog.dismiss();
                break;
            case R.id.tv_dialog_determine:
                // Clearing empties and saves the list, stops playback, then stops the service
                // before leaving the screen, so nothing can resume the old list.
                clearDialog.dismiss();
                playList.clear();
                SpStore.savePlayList(playList);
                AudioPlayService.binder.stopPlayback(true);
                Intent stopIntent = new Intent(this, AudioPlayService.class);
                stopService(stopIntent);
                playListDialog.dismiss();
                exitPlayer();
                break;
            case R.id.iv_delete_smoked:
                // In smoked mode, delete sends the song id to the presenter. onItemRemoved then
                // shows a toast and skips to the next song.
                musicPresenter.restoreItem(musicId);
                break;
            case R.id.iv_more_smoked:
                View v1 = getLayoutInflater().inflate(R.layout.dialog_smoked_item_more, null);
                v1.findViewById(R.id.ll_dialog_add_listening).setOnClickListener(this);
                v1.findViewById(R.id.ll_dialog_share).setOnClickListener(this);
                v1.findViewById(R.id.tv_cancel).setOnClickListener(this);
                // Kept in a field so the add and share cases above can dismiss it.
                moreDialog = DialogUtils.createBottomDialog(this, v1);
                moreDialog.show();
                break;
            default:
                break;
        }
    }

    @OnLongClick({R.id.iv_delete_smoked})
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_smoked:
                startActivity(new Intent(this, SmokeDustbinActivity.class));
                break;
        }
        return true;
    }

    /**
     * toggleLrc only flips the flag. updateLayout shows either the album panel or the lyric panel
     * and always hides the machine panel.
     */
    private void toggleLrc() {
        if (!lrcVisible) {
            lrcVisible = true;
        } else {
            lrcVisible = false;
        }
        updateLayout();
    }

    private void updateLayout() {
        if (!lrcVisible) {
            ll_music_album.setVisibility(View.VISIBLE);
            fl_music_machine.setVisibility(View.GONE);
            fl_music_lrc.setVisibility(View.GONE);
        } else {
            ll_music_album.setVisibility(View.GONE);
            fl_music_machine.setVisibility(View.GONE);
            fl_music_lrc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches between the machine and album panels. The lyric panel is always hidden.
     */
    private void setPanelVisibility(int machine, int album) {
        fl_music_machine.setVisibility(machine);
        ll_music_album.setVisibility(album);
        fl_music_lrc.setVisibility(View.GONE);
    }

    /**
     * all sets the like, collect, play, add, comment and share buttons, all smoked buttons except
     * the disc, and the smoked seek bar. seek sets the other three seek bars. When secondary is
     * true, the play, previous, next and list buttons also follow all. For example, (false, true,
     * false) on the "song" route disables both groups, and bindMusicInfo's (true, true, true)
     * enables everything.
     */
    private void setControlsEnabled(boolean all, boolean secondary, boolean seek) {
        smoked_imgs.get(1).setEnabled(all);
        smoked_imgs.get(2).setEnabled(all);
        smoked_imgs.get(3).setEnabled(all);
        smoked_imgs.get(4).setEnabled(all);
        smoked_imgs.get(5).setEnabled(all);
        play_imgs.get(2).setEnabled(all);
        play_imgs.get(3).setEnabled(all);
        play_imgs.get(4).setEnabled(all);
        play_imgs.get(6).setEnabled(all);
        play_imgs.get(7).setEnabled(all);
        lrc_imgs.get(2).setEnabled(all);
        machine_imgs.get(2).setEnabled(all);
        lrc_imgs.get(3).setEnabled(all);
        seekbar_album.setEnabled(seek);
        seekbar_lrc.setEnabled(seek);
        seekbar_machine.setEnabled(seek);
        seekbar_smoked.setEnabled(all);
        if (secondary) {
            setSecondaryControlsEnabled(all);
        }
    }

    /**
     * Covers play, previous, next and list on the album, lyric and machine panels. Some of these
     * are also set by setControlsEnabled, so the later call wins.
     */
    public void setSecondaryControlsEnabled(boolean enabled) {
        play_imgs.get(4).setEnabled(enabled);
        play_imgs.get(8).setEnabled(enabled);
        play_imgs.get(9).setEnabled(enabled);
        play_imgs.get(10).setEnabled(enabled);
        lrc_imgs.get(2).setEnabled(enabled);
        lrc_imgs.get(4).setEnabled(enabled);
        lrc_imgs.get(5).setEnabled(enabled);
        lrc_imgs.get(6).setEnabled(enabled);
        machine_imgs.get(2).setEnabled(enabled);
        machine_imgs.get(3).setEnabled(enabled);
        machine_imgs.get(4).setEnabled(enabled);
        machine_imgs.get(5).setEnabled(enabled);
    }

    /**
     * Teardown path for back, back buttons, clearing the list, deleting the last song and the
     * error dialog. It unbinds but does not stop the service.
     */
    private void exitPlayer() {
        if ("song".equals(whereFrom)) {
            whereFrom = "songList";
        }
        SettingsModel settings = new SettingsModel();
        settings.setSelected(collected);
        settings.setTitle("audio");
        // Posts the collect flag so another subscriber can read it. The "audio" title identifies
        // the sender.
        EventBus.getDefault().post(settings);
        if (serviceBound) {
            serviceBound = false;
            unbindService(audioConnection);
        }
        audioConnection = null;
        cancelThumbAnimators();
        if (clearDialog != null)
            clearDialog.dismiss();
        if (rotateAnimator != null)
            rotateAnimator.cancel();
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        dismissPayDialogs();
        // Drops pending progress and lyric messages so the polling loops stop once the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        // When the main screen has exited, or in debug builds, it is reopened on its first tab so
        // the app does not close to nothing.
        if (App.isDebug || MainActivity.isExited) {
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("tab", 0);
            startActivity(i);
        }
        App.finishActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here also restarts the progress polling if audio kept playing while the
        // screen was in the background.
        updatePlayButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Dismisses the pay and order dialogs when they exist.
     */
    public void dismissPayDialogs() {
        if (payDialog != null) {
            payDialog.dismiss();
        }
        if (orderDialog != null)
            orderDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        exitPlayer();
    }

    @Override
    public void onLoadFailed(boolean isLiked) {
    }

    @Override
    protected void onPreNext() {
        // Passing false clears the check mark of the song that is being left before the new
        // current song is found.
        syncCurrentMusic(false);
    }

    /**
     * Resyncs this screen with the service's current song. When flag is false, it first unchecks
     * the old row. It then looks up the service's song by id in playList. If more than one entry
     * matches, the last one wins. If none matches, currentIndex keeps its old value. It then saves
     * musicId and refreshes the title and cover. An empty service list changes nothing after the
     * unchecking.
     */
    private void syncCurrentMusic(boolean flag) {
        if (playList == null) {
            return;
        }
        if (!flag) {
            playList.get(currentIndex).setCheck(false);
            if (playListDialog != null && playListDialog.isShowing()) {
                playListAdapter.notifyItemChanged(currentIndex);
            }
        }

        if (AudioPlayService.binder.getSongCount() > 0) {
            currentMusic = AudioPlayService.binder.getCurrentSong();
            for (int i = 0; i < playList.size(); i++) {
                if (playList.get(i).getId() == currentMusic.getId()) {
                    currentIndex = i;
                    if (playListDialog != null && playListDialog.isShowing()) {
                        playList.get(currentIndex).setCheck(true);
                        playListAdapter.notifyItemChanged(currentIndex);
                    }
                }
            }
            musicId = playList.get(currentIndex).getId();
            SPUtils.getInstance().put(userId + "_sp_music_id", musicId);
            refreshTitleAndCover();
        }
    }

    /**
     * 更新播放模式图标，b 为 true 时弹出提示
     */
    private void updatePlayMode(boolean b, int mode) {
        // Mode 0 is shuffle, 1 is single-track loop and 2 is list loop, as the toasts say. The
        // album panel uses red icons and the dark panels use white ones. Any other value leaves
        // the icons unchanged.
        switch (mode) {
            case 0:
                if (b)
                    Toast.makeText(this, "随机播放", Toast.LENGTH_SHORT).show();
                play_imgs.get(5).setImageResource(R.mipmap.music_random_red);
                lrc_imgs.get(1).setImageResource(R.mipmap.music_random_write);
                machine_imgs.get(1).setImageResource(R.mipmap.music_random_write);
                break;
            case 1:
                if (b)
                    Toast.makeText(this, "单曲循环", Toast.LENGTH_SHORT).show();
                play_imgs.get(5).setImageResource(R.mipmap.music_single_red);
                lrc_imgs.get(1).setImageResource(R.mipmap.music_single_write);
                machine_imgs.get(1).setImageResource(R.mipmap.music_single_write);
                break;
            case 2:
                if (b)
                    Toast.makeText(this, "循环播放", Toast.LENGTH_SHORT).show();
                play_imgs.get(5).setImageResource(R.mipmap.music_list_red);
                lrc_imgs.get(1).setImageResource(R.mipmap.music_list_write);
                machine_imgs.get(1).setImageResource(R.mipmap.music_list_write);
                break;
        }
    }

    private void loadPlayList() {
        // Loading a list always switches to the normal layout.
        ll_music_smoked.setVisibility(View.GONE);
        fl_music_play_list.setVisibility(View.VISIBLE);
        playList = (ArrayList<DetailsBean>) SpStore.getPlayList();
        if (playList != null && playList.size() > 0) {
            // Finds musicId in the stored list. With a duplicate id the last match wins. With no
            // match, currentIndex keeps its value, which is 0 on first load.
            for (int i = 0; i < playList.size(); i++) {
                if (musicId == playList.get(i).getId()) {
                    currentIndex = i;
                }
            }
        }
        currentMusic = playList.get(currentIndex);
        refreshTitleAndCover();
        boolean netEnable = NetworkUtils.isConnected();
        // The current network state is applied directly, not through EventBus, so canPlay flags
        // are correct before the list is first shown.
        if (netEnable) {
            netEvent(new Toggle(true));
        } else {
            netEvent(new Toggle(false));
        }
        // The machine adapter exists only in normal mode. bindMusicInfo's normal-mode branch
        // relies on it.
        if (!smokedMode) {
            machineAdapter = new MachineAdapter(null);
            rv_machine.setLayoutManager(new LinearLayoutManager(this));
            rv_machine.setAdapter(machineAdapter);
        }
    }


    private void shareMusic() {
        if (currentMusic != null) {
            ShareBean shareBean = new ShareBean();
            shareBean.setType("song");
            shareBean.setTitle(currentMusic.getTitle());
            // Passing true means a song without a cover still shares the default cover URL instead
            // of null.
            shareBean.setImageUrl(getCoverUrl(true));
            if (currentMusic.getBook_type() == 1) {
                if (currentMusic.getUrl().startsWith("http://") || currentMusic.getUrl().startsWith("https://")) {
                    shareBean.setMusicUrl(currentMusic.getUrl());
                } else {
                    shareBean.setMusicUrl(ApiUrls.audioBaseUrl + currentMusic.getUrl());
                }
                shareBean.setText(currentMusic.getAuthor_name());
            } else if (currentMusic.getBook_type() == 2) {
                if (currentMusic.getUrl().startsWith("http://") || currentMusic.getUrl().startsWith("https://")) {
                    shareBean.setMusicUrl(currentMusic.getUrl());
                } else {
                    shareBean.setMusicUrl(ApiUrls.recordsAudioUrl + currentMusic.getUrl());
                }
                // For type 2, the share text names the author and, when there is a brief, a
                // reciter taken from the brief. Otherwise it reads "<author>'s work". Other book
                // types get neither a music URL nor text.
                if (currentMusic.getBrief() != null && !"".equals(currentMusic.getBrief())) {
                    shareBean.setText("作者：" + currentMusic.getAuthor_name() + " " + "朗诵者：" + currentMusic.getBrief());
                } else {
                    shareBean.setText(currentMusic.getAuthor_name() + "的作品");
                }
            }
            shareBean.setTitleUrl(ApiUrls.songShareUrl + currentMusic.getId());
            shareBean.setUrl(ApiUrls.songShareUrl + currentMusic.getId());
            ShareHelper shareHelper = new ShareHelper(this, this, shareBean, musicId, "book");
            shareHelper.showShareDialog();
        } else {
            // While no song is loaded, the user is only asked to try again later.
            ToastUtils.show(getString(R.string.loading_later));
        }
    }

    /**
     * 打开播放列表的对话框
     */
    public void showPlayListDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_dialog_list, null);
        playListDialog = DialogUtils.createBottomDialog(this, view);
        // 关闭
        View v1 = view.findViewById(R.id.cancel);
        // 清空
        View v2 = view.findViewById(R.id.fl_delete_all);
        v1.setOnClickListener(this);
        v2.setOnClickListener(this);
        // The list is re-read from storage each time, replacing the field. Any earlier change to
        // it must already have been saved through SpStore.
        playList = (ArrayList<DetailsBean>) SpStore.getPlayList();
        // 只勾选当前播放项
        if (playList != null && playList.size() > 0) {
            for (int i = 0; i < playList.size(); i++) {
                playList.get(i).setCheck(false);
            }
            playList.get(currentIndex).setCheck(true);
        }
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_play_list);
        playListAdapter = new PlayListAdapter(playList, this);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(playListAdapter);
        playListDialog.show();
        playListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a different song checks the "sp_net_state" preference first. On "wifi"
                // it plays at once, on "mobile" it goes through the mobile-data tip, and on
                // anything else it plays only if the song is marked playable offline. Tapping the
                // current song only shows the pay dialog when play permission is 0.
                if (playListAdapter.getItem(position).getId() != musicId) {
                    boolean isShow = SPUtils.getInstance().getBoolean("sp_is_show", false);
                    String netState = SPUtils.getInstance().getString("sp_net_state");
                    if (netState.equals("wifi")) {
                        playItem(position);
                    } else if (netState.equals("mobile")) {
                        playAfterNetworkCheck(isShow, getString(R.string.net_mobile_tip_2), position);
                    } else {
                        DetailsBean bean = playList.get(position);
                        if (bean.isCanPlay()) {
                            playAfterNetworkCheck(isShow, getString(R.string.net_mobile_tip), position);
                        } else {
                            ToastUtils.show(R.string.net_disconnect);
                        }
                    }
                } else {
                    DetailsBean bean = playListAdapter.getItem(position);
                    if (bean.getPlay_permission() == 0) {
                        showPayDialog();
                    }
                }
            }
        });
        playListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.fl_delete:
                        // 删除并播放下一首
                        int size = playListAdapter.getData().size();
                        DetailsBean bean = playListAdapter.getItem(position);
                        boolean canPlay = bean.isCanPlay();
                        playListAdapter.remove(position);

                        // Everything below reads playList after the removal and saves it, so the
                        // adapter's removal has to show up in playList.
                        SpStore.savePlayList(playList);
                        if (playList.size() == 0) {
                            Intent stopIntent = new Intent(MusicActivity.this, AudioPlayService.class);
                            stopService(stopIntent);
                            playListDialog.dismiss();
                            exitPlayer();
                        } else {
                            // Online, the service gets the whole new list. If the removed row was
                            // above the current one, the index shifts up and the same song is
                            // reselected without restarting. If it was the current row, the next
                            // song now sits at the same index and plays. For example, with 5 rows,
                            // removing current row 4 wraps to 0. Removing current row 2 plays the
                            // former row 3. Removing a row below the current one changes nothing
                            // else.
                            if (NetworkUtils.isConnected()) {
                                AudioPlayService.binder.setSongList(playList);
                                if (currentIndex > position) {
                                    currentIndex--;
                                    AudioPlayService.binder.selectSongById(playList.get(currentIndex).getId());
                                } else if (currentIndex == position) {
                                    if (currentIndex == size - 1)
                                        currentIndex = 0;
                                    playList.get(currentIndex).setCheck(true);
                                    playListAdapter.notifyItemChanged(currentIndex);
                                    musicId = playList.get(currentIndex).getId();
                                    SPUtils.getInstance().put(userId + "_sp_music_id", musicId);
                                    AudioPlayService.binder.playSongById(playList.get(currentIndex).getId());
                                }
                            } else {
                                // Offline, a playable song is also removed from the service. When
                                // the current song is removed, removeSong returns how many remain:
                                // with some left it skips ahead and resyncs without unchecking the
                                // deleted row, and with none left it stops and releases the
                                // player. In both cases the row at currentIndex is then shown as
                                // checked. That row is wrapped to 0 when the list ended at the
                                // removed song.
                                if (canPlay) {
                                    if (currentIndex > position) {
                                        AudioPlayService.binder.removeSong(bean, false);
                                        currentIndex--;
                                        AudioPlayService.binder.selectSongById(playList.get(currentIndex).getId());
                                    } else if (currentIndex == position) {
                                        int count = AudioPlayService.binder.removeSong(bean, true);
                                        if (count > 0) {
                                            AudioPlayService.binder.playNext();
                                            syncCurrentMusic(true);
                                        } else {
                                            ToastUtils.show(getString(R.string.music_list_empty_tip));
                                            AudioPlayService.binder.stopPlayback(true);
                                            AudioPlayService.binder.releasePlayer();
                                            if (currentIndex == playList.size()) {
                                                currentIndex = 0;
                                            }
                                            currentMusic = playList.get(currentIndex);
                                            musicId = currentMusic.getId();
                                            SPUtils.getInstance().put(userId + "_sp_music_id", musicId);
                                            refreshTitleAndCover();
                                        }
                                        playList.get(currentIndex).setCheck(true);
                                        playListAdapter.notifyItemChanged(currentIndex);
                                    } else {
                                        AudioPlayService.binder.removeSong(bean, false);
                                    }
                                } else {
                                    // A song that cannot play offline is not removed from the
                                    // service. The index only shifts when the service still has
                                    // songs and the removed row was above the current one. In
                                    // every other case the row now at currentIndex (wrapped to 0
                                    // past the end) becomes current and is shown.
                                    if (AudioPlayService.binder.getSongCount() != 0 && currentIndex > position) {
                                        currentIndex--;
                                    } else {
                                        if (currentIndex == playList.size()) {
                                            currentIndex = 0;
                                        }
                                        currentMusic = playList.get(currentIndex);
                                        musicId = currentMusic.getId();
                                        SPUtils.getInstance().put(userId + "_sp_music_id", musicId);
                                        refreshTitleAndCover();
                                        playList.get(currentIndex).setCheck(true);
                                        playListAdapter.notifyItemChanged(currentIndex);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Stores whatever value it is given. In this screen, the caller passes a list position.
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * isShow is the saved "sp_is_show" preference. When it is true the item plays directly;
     * otherwise no playback starts here, and the tapped position is stored through setPlayMode
     * before the network tip dialog is shown with the tip text.
     */
    private void playAfterNetworkCheck(boolean isShow, String mobile_tip, int position) {
        if (isShow) {
            playItem(position);
        } else {
            setPlayMode(position);
            networkReceiver.showFollowDialog(this, "music_list", mobile_tip);
        }
    }

    public void playItem(int position) {

        // The old row is unchecked before the index moves. After the index changes, that row could
        // no longer be reached.
        playList.get(currentIndex).setCheck(false);
        playListAdapter.notifyItemChanged(currentIndex);
        musicId = playList.get(position).getId();
        SPUtils.getInstance().put(userId + "_sp_music_id", musicId);
        currentIndex = position;

        AudioPlayService.binder.playSongById(playListAdapter.getItem(currentIndex).getId());
        // The song is read back from the service rather than from the list, so the title and
        // permissions match what the service actually loaded.
        currentMusic = AudioPlayService.binder.getCurrentSong();
        refreshTitleAndCover();
        // A song without play permission keeps the dialog open with its row checked and asks for
        // payment. Otherwise the dialog closes.
        if (currentMusic.getPlay_permission() == 0) {
            playList.get(currentIndex).setCheck(true);
            playListAdapter.notifyItemChanged(currentIndex);
            showPayDialog();
        } else {
            playListDialog.dismiss();
        }
    }

    private void handlePurchase() {
        // Fee type 2 opens the VIP card screen. Type 3 creates an order for the song's album and,
        // once it is created, swaps the list dialog for a try-listen dialog that shows the order
        // number and id. Any other fee type does nothing.
        if (currentMusic.getFee_type() == 2) {
            Intent intent = new Intent(this, VIPCardActivity.class);
            startActivity(intent);
        } else if (currentMusic.getFee_type() == 3) {
            OrderApi.createOrder(this, currentMusic.getType_id(), currentMusic.getAlbum_title(), currentMusic.getPrice(), 1, "",
                    new ListContract.OrderCallback() {
                        @Override
                        public void onOrderCreated(OrderDetailBean bean) {
                            if (playListDialog != null)
                                playListDialog.dismiss();
                            orderDialog = DialogUtils.showTryListenDialog(MusicActivity.this, -1, currentMusic.getAlbum_title(), currentMusic.getPrice(), bean.getOrder_sn(), bean.getOrder_id());
                            orderDialog.show();
                        }
                    });
        }
    }

    @Override
    protected void onPrepare(Intent intent) {
        // A new track is being prepared, so the loading pulse stops and the song from the
        // broadcast's "audioItem" extra is bound.
        endThumbAnimators();
        currentMusic = (DetailsBean) intent.getSerializableExtra("audioItem");
        bindMusicInfo();
    }

    @Override
    protected void onPlayStart(Intent intent) {
        // Same binding as onPrepare, but any running pulse is left alone.
        currentMusic = (DetailsBean) intent.getSerializableExtra("audioItem");
        bindMusicInfo();
    }

    @Override
    protected void onCompletion(Intent intent) {
        // Only an open list dialog needs fixing after a track ends. All rows are unchecked, the
        // row matching the service's new song by id is checked, and its id is saved as the current
        // song.
        if (!smokedMode) {
            if (playListAdapter != null) {
                if (playListDialog.isShowing()) {
                    for (int i = 0; i < playList.size(); i++) {
                        playListAdapter.getItem(i).setCheck(false);
                    }
                    DetailsBean bean = AudioPlayService.binder.getCurrentSong();
                    for (int i = 0; i < playList.size(); i++) {
                        if (playList.get(i).getId() == bean.getId()) {
                            currentIndex = i;
                        }
                    }
                    musicId = playList.get(currentIndex).getId();
                    SPUtils.getInstance().put(userId + "_sp_music_id", musicId);
                    playListAdapter.getItem(currentIndex).setCheck(true);
                    playListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onLoading() {
        // Ended first, so that repeated loading events restart the pulse from full alpha instead
        // of stacking.
        endThumbAnimators();
        if (smokedMode) {
            smokedThumbAnimator.start();
        } else {
            albumThumbAnimator.start();
            // Must run before the lyric and machine animators start. It swaps in red thumbs and
            // builds new animators on those drawables.
            startThumbAnimators();
            lrcThumbAnimator.start();
            machineThumbAnimator.start();
        }
    }

    @Override
    protected void updatePlayButton() {
        if (AudioPlayService.binder != null) {
            if (smokedMode) {
                smoked_imgs.get(2).setImageResource(AudioPlayService.binder.isPlaying() ? R.mipmap.ic_pause_red : R.mipmap.ic_play_red);
            } else {
                play_imgs.get(4).setImageResource(AudioPlayService.binder.isPlaying() ? R.mipmap.ic_pause_red : R.mipmap.ic_play_red);
                lrc_imgs.get(2).setImageResource(AudioPlayService.binder.isPlaying() ? R.mipmap.ic_pause_write : R.mipmap.ic_play_write);
                machine_imgs.get(2).setImageResource(AudioPlayService.binder.isPlaying() ? R.mipmap.ic_pause_write : R.mipmap.ic_play_write);
            }
            // While playing, the progress refresh (outside smoked mode also the lyric refresh) is
            // scheduled every 500 ms and the smoked disc rotation resumes; when stopped, both
            // handler messages are removed so refreshes stop.
            if (AudioPlayService.binder.isPlaying()) {
                if (smokedMode)
                    rotateAnimator.resume();
                handler.sendEmptyMessageDelayed(msgProgress, 500);
                if (!smokedMode) {
                    // Removing a pending lyric message first leaves only one lyric loop when this
                    // runs again, for example from onResume.
                    handler.removeMessages(msgLrc);
                    handler.sendEmptyMessageDelayed(msgLrc, 500);
                }
            } else {
                if (smokedMode)
                    rotateAnimator.pause();
                handler.removeMessages(msgProgress);
                handler.removeMessages(msgLrc);
            }
        }
    }

    @Override
    protected void onPlayPaused() {
        if (AudioPlayService.binder != null) {
            if (smokedMode) {
                smoked_imgs.get(2).setImageResource(R.mipmap.ic_play_red);
                smoked_tvs.get(0).setText(getString(R.string.date));
                smoked_tvs.get(1).setText(getString(R.string.date));
                seekbar_smoked.setProgress(0);
                rotateAnimator.end();
            } else {
                play_imgs.get(4).setImageResource(R.mipmap.ic_play_red);
                lrc_imgs.get(2).setImageResource(R.mipmap.ic_play_write);
                machine_imgs.get(2).setImageResource(R.mipmap.ic_play_write);
                lrc_tvs.get(0).setText(getString(R.string.date));
                lrc_tvs.get(1).setText(getString(R.string.date));
                machine_tvs.get(0).setText(getString(R.string.date));
                machine_tvs.get(1).setText(getString(R.string.date));
                play_tvs.get(0).setText(getString(R.string.date));
                play_tvs.get(1).setText(getString(R.string.date));
                seekbar_album.setProgress(0);
                seekbar_lrc.setProgress(0);
                seekbar_machine.setProgress(0);
                handler.removeMessages(msgLrc);
            }
            handler.removeMessages(msgProgress);
        }
    }

    @Override
    protected void onLrcUpdate(Intent intent) {
        // The success flag and song come from the intent's "download_lrc_success" and "audioItem"
        // extras. On success the parsed lyric file replaces the text view. On failure the failure
        // label is shown and lrcFailed lets a tap retry.
        boolean b = intent.getBooleanExtra("download_lrc_success", false);
        currentMusic = (DetailsBean) intent.getSerializableExtra("audioItem");
        if (b) {
            lrcView.setVisibility(View.VISIBLE);
            sv_lrc.setVisibility(View.GONE);
            lrcFailed = false;
            lrcView.setLrc(LrcFileUtils.parseLrc(currentMusic.getLrc_url()));
        } else {
            lrcView.setVisibility(View.GONE);
            sv_lrc.setVisibility(View.VISIBLE);
            fl_progress.setVisibility(View.GONE);
            lrc_tvs.get(2).setText(getString(R.string.lrc_label_fail));
            lrcFailed = true;
        }
    }

    @Override
    protected void onPlayError(Intent intent) {
        onPlayPaused();
        // Controls stay disabled until the next song binds.
        setControlsEnabled(false, false, false);
        endThumbAnimators();
        if (smokedMode) {
            // In smoked mode an error skips to the next song, but only while online. Offline it
            // shows a "network disconnected" toast and stays put.
            if (NetworkUtils.isConnected()) {
                ToastUtils.show(intent.getStringExtra("error_message"));
                AudioPlayService.binder.playNext();
            } else {
                ToastUtils.show("网络已断开");
            }
        } else {
            // On the "song" route the error dialog cannot be cancelled. Its button removes the
            // failing song from both the stored list and the service, stops the service and
            // leaves. Other routes show a toast and skip ahead.
            if ("song".equals(whereFrom)) {
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_error, null);
                TextView title = (TextView) view.findViewById(R.id.tv_dialog_title);
                TextView determine = (TextView) view.findViewById(R.id.tv_dialog_determine);
                title.setText(intent.getStringExtra("error_message"));
                determine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DetailsBean bean = playList.get(currentIndex);
                        SpStore.removePlayListItem(playList, currentIndex);
                        AudioPlayService.binder.removeSong(bean, true);
                        Intent intent1 = new Intent(MusicActivity.this, AudioPlayService.class);
                        stopService(intent1);
                        errorDialog.dismiss();
                        exitPlayer();
                    }
                });
                errorDialog = DialogUtils.createNonCancelableDialog(this, view);
                errorDialog.show();
            } else {
                ToastUtils.show(intent.getStringExtra("error_message"));
                AudioPlayService.binder.playNext();
            }
        }
    }

    private void bindMusicInfo() {
        if (currentMusic != null) {
            // Also updates the title and blurred backgrounds in normal mode. The returned cover is
            // null when the song has none.
            String cover = refreshTitleAndCover();
            setControlsEnabled(true, true, true);
            if (smokedMode) {
                rotateAnimator.start();
                musicId = currentMusic.getId();
                smoked_tvs.get(2).setText(currentMusic.getTitle());
                // Selecting the title lets a TextView set to marquee ellipsize scroll.
                smoked_tvs.get(2).setSelected(true);
                String name_less = getString(R.string.name_less);
                String name = "";
                // An author name that is null or empty shows the "name less" string.
                if (currentMusic.getAuthor_name() != null) {
                    if (currentMusic.getAuthor_name() == null || "".equals(currentMusic.getAuthor_name())) {
                        name = getString(R.string.name_less);
                    } else {
                        name = currentMusic.getAuthor_name();
                    }
                } else {
                    name = name_less;
                }
                smoked_tvs.get(3).setText(name);
                smoked_imgs.get(2).setImageResource(R.mipmap.ic_pause_red);
                // The duration from the service (a long) is cast to int for the bar's maximum.
                // Progress is later set in the same unit.
                seekbar_smoked.setMax((int) AudioPlayService.binder.getDuration());
                if (cover == null) {
                    smoked_imgs.get(6).setImageResource(R.mipmap.smoked_bg);
                    smoked_imgs.get(0).setImageResource(R.mipmap.smoked_round);
                } else {
                    AppImageLoader.LoadImage(this, cover, R.mipmap.smoked_round, smoked_imgs.get(0));
                    Glide.with(this).load(cover).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 10)).error(R.mipmap.smoked_bg)).into(smoked_imgs.get(6));
                }
            } else {
                if ("song".equals(whereFrom)) {
                    // Once a song has bound, a later error no longer takes the "song" route's
                    // dialog path in onPlayError.
                    whereFrom = "songList";
                }
                String lrc_url = currentMusic.getLrc_url();
                // A song without a lyric URL shows its body text, or the empty-lyrics tip when
                // there is no body.
                if (lrc_url == null || "".equals(lrc_url)) {
                    sv_lrc.setVisibility(View.VISIBLE);
                    lrcView.setVisibility(View.GONE);
                    if (!"".equals(currentMusic.getBody()) && currentMusic.getBody() != null) {
                        lrc_tvs.get(2).setText(currentMusic.getBody());
                    } else {
                        lrc_tvs.get(2).setText(getString(R.string.music_lrc_empty_tip));
                    }
                } else {
                    lrcView.setVisibility(View.VISIBLE);
                    sv_lrc.setVisibility(View.GONE);
                }
                updateLikeState();
                updateCollectIcon();
                machineAdapter.setNewData(currentMusic.getCatalog_code());
                seekbar_album.setMax((int) AudioPlayService.binder.getDuration());
                seekbar_lrc.setMax((int) AudioPlayService.binder.getDuration());
                seekbar_machine.setMax((int) AudioPlayService.binder.getDuration());

                updateTryListenVisibility();

                // A song with play permission 0 asks for payment as soon as it binds.
                if (currentMusic.getPlay_permission() == 0) {
                    showPayDialog();
                }
            }
            // The mode icons follow the service after each bind, without a toast.
            updatePlayMode(false, AudioPlayService.binder.getPlayMode());
        } else {
            lrc_tvs.get(2).setText(getString(R.string.music_empty_tip));
        }
    }

    /**
     * 显示支付弹窗
     */
    private void showPayDialog() {
        // The pay dialog is shown only when neither the order dialog nor an earlier pay dialog is
        // visible, so repeated binds cannot stack prompts.
        if (orderDialog == null || orderDialog != null && !orderDialog.isShowing()) {
            if (payDialog == null || payDialog != null && !payDialog.isShowing()) {
                payDialog = DialogUtils.showVipOrPayDialog(this, currentMusic.getFee_type(), getCoverUrl(false), currentMusic.getAlbum_title(), currentMusic.getPrice(), new DialogUtils.Callback() {
                    @Override
                    public void onAction() {
                        payDialog.dismiss();
                        // Choosing the pay action closes this dialog and goes to the purchase path
                        // for the song's fee type.
                        handlePurchase();
                    }
                });
                payDialog.show();
            }
        }
    }

    private void updateTryListenVisibility() {
        // Permission values 0 and 2 show the try-listen banner. Fee type 2 picks the VIP wording
        // and type 3 the pay wording. Any other fee type keeps the previous text.
        if (currentMusic.getPlay_permission() == 0 || currentMusic.getPlay_permission() == 2) {
            trying_listen.setVisibility(View.VISIBLE);
            if (currentMusic.getFee_type() == 2) {
                tv_trying_listen.setText(R.string.tip_try_listening_vip);
            } else if (currentMusic.getFee_type() == 3) {
                tv_trying_listen.setText(R.string.tip_try_listening_pay);
            }
        } else {
            trying_listen.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the cover URL (null when the song has none, or when no song is set). In normal mode
     * it also sets the marquee title and loads the cover, or the default image, into the
     * backgrounds and the album icon. In smoked mode it only returns the URL.
     */
    private String refreshTitleAndCover() {
        String cover = null;
        if (currentMusic != null) {
            cover = getCoverUrl(false);
            if (!smokedMode) {
                tv_title.setText(currentMusic.getTitle());
                tv_title.setSelected(true);
                if (cover == null || "".equals(cover)) {
                    loadBlurCover(R.mipmap.music_default);
                } else {
                    loadBlurCover(cover);
                }
            }
        }
        return cover;
    }

    /**
     * When the song has no big cover, flag decides between null (for display) and the default
     * cover URL (for sharing). A value containing "http" is used as is. Any other value is treated
     * as a relative path: for example "a/b.jpg" becomes imageBaseUrl + "a/b.jpg" in smoked mode,
     * and albumImageUrl + "a/b.jpg" otherwise.
     */
    private String getCoverUrl(boolean flag) {
        String cover;
        if (currentMusic.getCover_big() == null || "".equals(currentMusic.getCover_big())) {
            if (!flag) {
                cover = null;
            } else {
                cover = ApiUrls.defaultCoverUrl;
            }
        } else {
            if (!(currentMusic.getCover_big().contains("http") || currentMusic.getCover_big().contains("https"))) {
                if (smokedMode) {
                    cover = ApiUrls.imageBaseUrl + currentMusic.getCover_big();
                } else {
                    cover = ApiUrls.albumImageUrl + currentMusic.getCover_big();
                }
            } else {
                cover = currentMusic.getCover_big();
            }
        }
        return cover;
    }

    /**
     * The model is either a URL string or a drawable resource id. The three panel backgrounds get
     * a blurred copy with radius 25 and sampling 10. The album icon gets the plain image with its
     * own placeholder and error images.
     */
    private void loadBlurCover(Object model) {
        Glide.with(this).load(model)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 10)).error(R.mipmap.music_default_bg))
                .into(play_imgs.get(0));
        Glide.with(this).load(model)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 10)).error(R.mipmap.music_default_bg))
                .into(lrc_imgs.get(0));
        Glide.with(this).load(model)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 10)).error(R.mipmap.music_default_bg))
                .into(machine_imgs.get(0));
        AppImageLoader.LoadImage(this, model, R.mipmap.default_album, R.mipmap.music_default, play_imgs.get(1));
    }

    private void updateCollectIcon() {
        // Collection 0 shows the uncollected icons (grey on the album panel, red on smoked), and 1
        // shows the selected icon on both. Any other value leaves the icons unchanged.
        if (currentMusic.getIs_collection() == 0) {
            play_imgs.get(3).setImageResource(R.mipmap.collect_gray);
            smoked_imgs.get(1).setImageResource(R.mipmap.collect_red);
        } else if (currentMusic.getIs_collection() == 1) {
            play_imgs.get(3).setImageResource(R.mipmap.collect_selected);
            smoked_imgs.get(1).setImageResource(R.mipmap.collect_selected);
        }
    }

    private void updateLikeState() {
        // Read fresh here instead of from the field, so a login after initData is picked up.
        int userId = SPUtils.getInstance().getInt("user_id", 0);
        // For example, user 7 and book id 42 give the key "7_sp_good_book" and the entry
        // "book_42". A book type other than 1 or 2 keeps the previous keys.
        if (currentMusic.getBook_type() == 1) {// book
            goodKey = userId + "_sp_good_book";
            goodItemKey = "book_" + currentMusic.getId();
            goodType = "book";
        } else if (currentMusic.getBook_type() == 2) {// slog
            goodKey = userId + "_sp_good_slog";
            goodItemKey = "slog_" + currentMusic.getId();
            goodType = "slog";
        }
        boolean isLogin = SPUtils.getInstance().getBoolean("isLogin", false);
        // A logged-out user sees the grey icon, but liked keeps its old value.
        if (isLogin) {
            boolean contains = SpStore.containsString(goodKey, goodItemKey);
            if (contains) {
                liked = true;
                play_imgs.get(2).setImageResource(R.mipmap.good_red);
            } else {
                liked = false;
                play_imgs.get(2).setImageResource(R.mipmap.good_gray);
            }
        } else {
            play_imgs.get(2).setImageResource(R.mipmap.good_gray);
        }
        // This runs when a song binds, so the play buttons switch to the pause icon.
        play_imgs.get(4).setImageResource(R.mipmap.ic_pause_red);
        lrc_imgs.get(2).setImageResource(R.mipmap.ic_pause_write);
        machine_imgs.get(2).setImageResource(R.mipmap.ic_pause_write);
    }

    private void updateProgress() {
        // The position from the service is shown on the seek bars (cast to int) and as formatted
        // elapsed time. The total time is refreshed on every tick as well.
        long position = AudioPlayService.binder.getCurrentPosition();
        if (smokedMode) {
            seekbar_smoked.setProgress((int) position);
            smoked_tvs.get(0).setText(TextHelper.formatDuration(position));
            smoked_tvs.get(1).setText(TextHelper.formatDuration(AudioPlayService.binder.getDuration()));
        } else {
            seekbar_album.setProgress((int) position);
            seekbar_lrc.setProgress((int) position);
            seekbar_machine.setProgress((int) position);
            play_tvs.get(0).setText(TextHelper.formatDuration(position));
            lrc_tvs.get(0).setText(TextHelper.formatDuration(position));
            machine_tvs.get(0).setText(TextHelper.formatDuration(position));
            play_tvs.get(1).setText(TextHelper.formatDuration(AudioPlayService.binder.getDuration()));
            lrc_tvs.get(1).setText(TextHelper.formatDuration(AudioPlayService.binder.getDuration()));
            machine_tvs.get(1).setText(TextHelper.formatDuration(AudioPlayService.binder.getDuration()));
        }
        // Each tick schedules the next one, 500 ms later. The loop ends only when a removeMessages
        // call drops the pending message.
        handler.sendEmptyMessageDelayed(msgProgress, 500);
    }

    private void updateLrcProgress() {
        long position = AudioPlayService.binder.getCurrentPosition();
        // Moves the lyric highlight to the current position and schedules the next tick in 500 ms.
        lrcView.updateTime(position);
        handler.sendEmptyMessageDelayed(msgLrc, 500);
    }

    @Override
    public void onNoData(int position, boolean smokedModeToggle) {

    }

    @Override
    public void onGoodChanged(String mode, String arg) {
        // The result also updates the stored liked set. addUniqueString and removeString keep the
        // entry present or absent, so the icon survives reloads through updateLikeState.
        if ("inc".equals(mode)) {
            liked = true;
            SpStore.addUniqueString(goodKey, goodItemKey);
            play_imgs.get(2).setImageResource(R.mipmap.good_red);
        } else if ("dec".equals(mode)) {
            liked = false;
            SpStore.removeString(goodKey, goodItemKey);
            play_imgs.get(2).setImageResource(R.mipmap.good_gray);
        }
    }

    @Override
    public void onCollectChanged(String mode, String arg) {
        // Only a "public" collect result updates state. Outside smoked mode the changed song is
        // written back to the stored list at this screen's index, and when online the service gets
        // the reloaded list so both see the new flag.
        if ("public".equals(arg)) {
            if ("inc".equals(mode)) {
                collected = true;
                ToastUtils.show(getString(R.string.collect_success));
                play_imgs.get(3).setImageResource(R.mipmap.collect_selected);
                smoked_imgs.get(1).setImageResource(R.mipmap.collect_selected);
                currentMusic.setIs_collection(1);
            } else if ("dec".equals(mode)) {
                collected = false;
                ToastUtils.show(getString(R.string.collect_cancel));
                play_imgs.get(3).setImageResource(R.mipmap.collect_gray);
                smoked_imgs.get(1).setImageResource(R.mipmap.collect_red);
                currentMusic.setIs_collection(0);
            }
            if (!smokedMode) {
                SpStore.setPlayListItem(currentIndex, currentMusic);
                if (NetworkUtils.isConnected())
                    AudioPlayService.binder.setSongList((ArrayList<DetailsBean>) SpStore.getPlayList());
            }
        }
    }

    private void initAnimators() {
        // The disc turns once every 20 seconds at constant speed and repeats forever. It is
        // started in bindMusicInfo, and paused or resumed in updatePlayButton.
        rotateAnimator = ObjectAnimator.ofFloat(smoked_imgs.get(0), "rotation", 0f, 360f);
        rotateAnimator.setDuration(20000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // The thumb's alpha runs from 255 to 10 and back to 255 every 2 seconds while loading. The
        // lyric and machine animators are not built here because their thumb drawables are
        // replaced in startThumbAnimators.
        albumThumbAnimator = ObjectAnimator.ofInt(seekbar_album.getThumb(), "alpha", 0xFF, 0x0A, 0xFF);
        albumThumbAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        albumThumbAnimator.setRepeatMode(ObjectAnimator.RESTART);
        albumThumbAnimator.setDuration(2000);
        smokedThumbAnimator = ObjectAnimator.ofInt(seekbar_smoked.getThumb(), "alpha", 0xFF, 0x0A, 0xFF);
        smokedThumbAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        smokedThumbAnimator.setRepeatMode(ObjectAnimator.RESTART);
        smokedThumbAnimator.setDuration(2000);
    }

    /**
     * New red thumbs are set first and the animators are built on the new drawables returned by
     * getThumb. Starting them is left to onLoading.
     */
    private void startThumbAnimators() {
        seekbar_lrc.setThumb(getDrawable(R.drawable.shape_index_red_fd4b51_10));
        seekbar_machine.setThumb(getDrawable(R.drawable.shape_index_red_fd4b51_10));
        lrcThumbAnimator = ObjectAnimator.ofInt(seekbar_lrc.getThumb(), "alpha", 0xFF, 0x0A, 0xFF);
        machineThumbAnimator = ObjectAnimator.ofInt(seekbar_machine.getThumb(), "alpha", 0xFF, 0x0A, 0xFF);
        lrcThumbAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        lrcThumbAnimator.setRepeatMode(ObjectAnimator.RESTART);
        lrcThumbAnimator.setDuration(2000);
        machineThumbAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        machineThumbAnimator.setRepeatMode(ObjectAnimator.RESTART);
        machineThumbAnimator.setDuration(2000);
    }

    /**
     * end() jumps each animator to its final value, so the thumbs end fully opaque. The lyric and
     * machine bars get their white thumbs back.
     */
    private void endThumbAnimators() {
        seekbar_lrc.setThumb(getDrawable(R.drawable.shape_index_write_10));
        seekbar_machine.setThumb(getDrawable(R.drawable.shape_index_write_10));
        if (albumThumbAnimator != null)
            albumThumbAnimator.end();
        if (lrcThumbAnimator != null)
            lrcThumbAnimator.end();
        if (machineThumbAnimator != null)
            machineThumbAnimator.end();
        if (smokedThumbAnimator != null)
            smokedThumbAnimator.end();
    }

    /**
     * Used on exit. cancel() stops the animators where they are, without jumping to the final
     * alpha. The thumbs are reset to white as in endThumbAnimators.
     */
    private void cancelThumbAnimators() {
        seekbar_lrc.setThumb(getDrawable(R.drawable.shape_index_write_10));
        seekbar_machine.setThumb(getDrawable(R.drawable.shape_index_write_10));
        if (albumThumbAnimator != null)
            albumThumbAnimator.cancel();
        if (lrcThumbAnimator != null)
            lrcThumbAnimator.cancel();
        if (machineThumbAnimator != null)
            machineThumbAnimator.cancel();
        if (smokedThumbAnimator != null)
            smokedThumbAnimator.cancel();
    }

    @Override
    public void showList(List<DetailsBean> tempList, boolean isLoadMore) {

    }

    @Override
    public void showDetails(DetailsBean item) {
        // Reached after the presenter's detail load, for example after login. It only updates the
        // collect icons.
        if (item.getIs_collection() == 0) {
            play_imgs.get(3).setImageResource(R.mipmap.collect_gray);
            smoked_imgs.get(1).setImageResource(R.mipmap.collect_red);
        } else if (item.getIs_collection() == 1) {
            play_imgs.get(3).setImageResource(R.mipmap.collect_selected);
            smoked_imgs.get(1).setImageResource(R.mipmap.collect_selected);
        }
    }

    @Override
    public void onShareChanged() {

    }

    /**
     * Follows the smoked delete request. Playback moves on to the next song.
     */
    @Override
    public void onItemRemoved() {
        ToastUtils.show(getString(R.string.smoke_unlike));
        AudioPlayService.binder.playNext();
    }

    @Override
    public void onDownloadSuccess() {
        // Broadcasts the lyric state with a false success flag.
        broadcastLrcState(false);
    }

    @Override
    public void onDownloadProgress(Progress progress, String url) {
        // A true success flag is broadcast only once the reported fraction reaches exactly 1.
        if (progress.fraction == 1) {
            broadcastLrcState(true);
        }
    }

    private void broadcastLrcState(boolean b) {
        // The "ACTION_LRC" broadcast carries the service's current song and the success flag.
        Intent intent = new Intent("ACTION_LRC");
        intent.putExtra("audioItem", AudioPlayService.binder.getCurrentSong());
        intent.putExtra("download_lrc_success", b);
        sendBroadcast(intent);
    }

    /**
     * Publishes the service binder into the static AudioPlayService.binder field, which every
     * control in this screen reads. A disconnect leaves that field as it was.
     */
    class AudioServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioPlayService.binder = (AudioPlayService.PlayerBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshForLogin(Options options) {
        // Only an Options event with mute set triggers the refresh, and only in normal mode.
        // Because the subscription is sticky, it can also receive an event posted before this
        // screen subscribed.
        if (options.isMute()) {
            if (!smokedMode) {
                updateLikeState();
                musicPresenter.loadDetail(musicId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void netEvent(Toggle toggle) {
        // Online, every song is marked playable. Offline, a song is playable only if its resolved
        // URL is in the cache proxy. An empty or null URL resolves to the ad audio URL, and a
        // relative one gets the audio base prefix. The flags are saved, and an open list dialog is
        // redrawn.
        if (playList != null && playList.size() > 0) {
            if (toggle.isOn()) {
                for (int i = 0; i < playList.size(); i++) {
                    playList.get(i).setCanPlay(true);
                }
            } else {
                for (int i = 0; i < playList.size(); i++) {
                    String url;
                    if ("".equals(playList.get(i).getUrl()) || playList.get(i).getUrl() == null) {
                        url = ApiUrls.adAudioUrl;
                    } else {
                        if (!(playList.get(i).getUrl().contains("http") || playList.get(i).getUrl().contains("https"))) {
                            url = ApiUrls.audioBaseUrl + playList.get(i).getUrl();
                        } else {
                            url = playList.get(i).getUrl();
                        }
                    }
                    if (proxy.isCached(url)) {
                        playList.get(i).setCanPlay(true);
                    } else {
                        playList.get(i).setCanPlay(false);
                    }
                }
            }
            SpStore.savePlayList(playList);
            if (playListDialog != null && playListDialog.isShowing()) {
                playListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventVipPay(com.evlador.music.model.data.Result result) {
        // A successful payment closes any pay or order dialog still on screen.
        if (result.isSuccess()) {
            dismissPayDialogs();
        }
    }
}
