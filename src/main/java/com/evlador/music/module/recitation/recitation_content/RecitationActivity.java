/*
 * Runs a screen where the user reads a text aloud, optionally over a background track, and turns
 * the recording into an MP3. The presenter delivers the text through onContentLoaded. That sets
 * contentLoaded, and only then does the record button call the shared Recorder. Recorder callbacks
 * and the SecondTimer's onTick keep isIdle, the elapsed-time label and the Complete button up to
 * date. The Complete button runs startSynthesis, which either mixes the chosen track first
 * (onBgMusicDecoded then encodes) or encodes the voice PCM alone; the result arrives in
 * onEncodeSuccess or onEncodeFailed. bgMusicPath, isIdle and the files under the recitation
 * directory are shared by the record, music-switch, reset and synthesis paths, and each of these
 * paths reads or clears them.
 */
package com.evlador.music.module.recitation.recitation_content;

import android.app.Dialog;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.audio.AudioEncoder;
import com.evlador.music.audio.AudioFileChecker;
import com.evlador.music.app.App;
import com.evlador.music.app.StoragePaths;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.config.BaseConfig;
import com.evlador.music.interfaces.ActionListener;
import com.evlador.music.interfaces.PlaybackListener;
import com.evlador.music.interfaces.RecordListener;
import com.evlador.music.interfaces.Recorder;
import com.evlador.music.interfaces.StateListener;
import com.evlador.music.model.data.TrackInfo;
import com.evlador.music.model.net.RecitationContentBean;
import com.evlador.music.module.recitation.bg_music.BgMusicActivity;
import com.evlador.music.module.recitation.recitation_category.RecitationCategoryActivity;
import com.evlador.music.module.recitation.recitation_category.RecitationCategoryListActivity;
import com.evlador.music.receiver.HeadsetReceiver;
import com.evlador.music.utils.BatteryUtils;
import com.evlador.music.utils.ConnectivityUtils;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.FileUtils2;
import com.evlador.music.utils.LocationHelper;
import com.evlador.music.utils.PermissionHelper;
import com.evlador.music.utils.SecondTimer;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.ThemeResources;
import com.evlador.music.utils.TimeUtils;
import com.evlador.music.utils.VolumeController;
import com.evlador.music.utils.audio.AudioFocusManager;
import com.evlador.music.utils.audio.BgMusicPlayer;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 朗读录制页面
 */
public class RecitationActivity extends BaseToolBarActivity implements View.OnClickListener, PlaybackListener, StateListener, RecordListener, ActionListener, ShareActions.ShareCallback, SecondTimer.TimerListener, LocationHelper.LocationCallback {

    /**
     * Used both to launch the location settings screen in onOpenSettings and to recognise that
     * screen's return in onActivityResult, where locating is restarted.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 777777;   // 打开定位设置请求码
    /**
     * Set in initContent. Its directory is emptied in initData, on reset, on music switch and in
     * onDestroy, so handleBack, the close button and eventBgMusic use this file's existence to
     * tell whether a take exists.
     */
    private  String recordFilePath;  // 录音文件路径
    /**
     * Target of the MP3 encoder; startSynthesis deletes it and creates it again before every
     * attempt.
     */
    private  String composeFilePath; //合成文件路径
    private RecitationPresenter presenter;
    private RecitationContentBean recitationContent;
    private String recitationType;//朗读类型
    /**
     * Checked by onTick to enable Complete and by startSynthesis to refuse synthesis; with 10, a
     * take whose last tick was 9 is rejected and one that reached 10 is accepted.
     */
    private  final int minRecordSeconds = 10;//录音最短秒数
    /**
     * When onTick reaches this count (1200 seconds, twenty minutes), it stops the recording and
     * starts synthesis itself.
     */
    private  final int maxRecordSeconds = 1200;//录音最长秒数
    /**
     * Only onTick writes this, so it holds the last second count the timer reported.
     */
    private  int recordSeconds = 0;
    /**
     * Only onRecordingStarted sets this to false. While it is false, the record button skips the
     * battery, storage and network checks, and the music change, re-record and synthesis paths
     * refuse to run.
     */
    private  boolean isIdle = true;//是否空闲，true为空闲（未在录音）
    /**
     * Makes focus requests and abandons alternate. Example: onPause abandons once and sets it; a
     * later onResume requests once and clears it; a second onResume does nothing.
     */
    private  boolean isControllerPaused = false;  // 控制器是否已暂停
    /**
     * Handed to startRecording. onPlayCompleted sets it when looping is off, and a fresh take
     * clears it only in that same non-looping case.
     */
    private boolean bgMusicStopped = false;  // 背景音乐是否已停止
    /**
     * Nothing in this class changes it, so here it stays true and onPlayCompleted takes the replay
     * branch.
     */
    private boolean bgMusicLooping = true;  // 背景音乐是否循环播放
    /**
     * onContentLoaded sets this even for a null result. Until then, the record button and the back
     * paths skip their Recorder calls.
     */
    private boolean contentLoaded = false;

    private PermissionHelper permissionHelper;
    private HeadsetReceiver headsetReceiver;
    /**
     * Created near the end of initData. The seekbar listener, eventBgMusic and onKeyDown all
     * dereference it.
     */
    private VolumeController volumeController;

    @BindView(R.id.seekbar_voice)
    SeekBar seekbar_voice;
    @BindView(R.id.ll_click_record) LinearLayout ll_click_record;
    @BindView(R.id.ll_re_record)LinearLayout ll_re_record;
    @BindView(R.id.ll_exchange_of_music)LinearLayout ll_exchange_of_music;
    @BindView(R.id.ll_bg_voice)
    LinearLayout ll_bg_voice;
    @BindView(R.id.ll_time_total) LinearLayout ll_time_total;//时长显示
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_music_name)
    TextView tv_music_name;
    @BindView(R.id.tv_click_record)
    TextView tv_click_record;//录音时长
    @BindView(R.id.tv_author_name)
    TextView tv_author_name;
    @BindView(R.id.iv_recitation_icon)
    ImageView iv_recitation_icon;
    @BindView(R.id.tv_recitation_headset)
    TextView tv_recitation_headset;
    @BindView(R.id.tv_recitation_headset_no)
    TextView tv_recitation_headset_no;
    @BindView(R.id.tv_bg_music)
    TextView tv_bg_music;

    /**
     * Built again on each re-record press. Its two buttons route back to onClick under
     * tv_dialog_cancel and tv_dialog_determine.
     */
    private  Dialog recordDialog;//重新录制确认Dialog
    private  Dialog loadingDialog;//合成加载中
    /**
     * Built by handleBack. Its tv_cancel_back, tv_give_up and tv_re_record buttons route back to
     * onClick.
     */
    private  Dialog backDialog; //返回提示Dialog

    private  int recitationId;
    /**
     * An empty value means no track has been chosen. eventBgMusic treats empty as the first
     * selection, and startSynthesis mixes only when this is non-empty and the file exists.
     */
    private   String bgMusicPath = "";//背景音乐路径
    /**
     * Intermediate PCM that is given both to the mixing step and to the MP3 encoder.
     */
    private  String decodeFilePath;//转码临时文件路径

    /**
     * Its ticks drive onTick. Pausing keeps the count, so a resumed take continues from where it
     * stopped; stop is used on failure and in onDestroy.
     */
    private  SecondTimer recordTimer = new SecondTimer();//录音计时器
    private LocationHelper locationChecker;//定位相关

    /**
     * Obtained once with the application context; later lifecycle calls only request or abandon
     * focus on it.
     */
    private AudioFocusManager bgMusicController;//音频焦点控制


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recitation;
    }

    /**
     * initContent uses recitationType and recitationId, which initData reads from the intent; if
     * initData has not run first, both are still null/0 and neither load branch is taken, so no
     * content is ever requested and contentLoaded stays false.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The presenter answers through onContentLoaded, and no recording can start before that
        // answer arrives.
        presenter = new RecitationPresenter(this, this);
        if ("recitation".equals(recitationType)) { //朗读界面
            presenter.loadContent(recitationId);
        } else if ("free_reading".equals(recitationType) || "send_blessing".equals(recitationType)) { //自由朗读/送祝福界面
            // Free reading and blessing load by category; if the intent lacks category_id, the id
            // is 0.
            int id = getIntent().getIntExtra("category_id", 0);
            presenter.loadByCategory(id);
        }

        //转码临时文件路径
        decodeFilePath = StoragePaths.recitationDir + "decodeFile.pcm";

        //录音文件路径
        recordFilePath = StoragePaths.recitationDir + "record.pcm";

        //合成文件路径
        composeFilePath = StoragePaths.composeDir + "compose.mp3";
    }
    @Override
    protected void initListeners() {
        // The toolbar arrow goes through handleBack, as the system back key does, so both ask
        // before discarding a take.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        //调整音量
        seekbar_voice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Volume is applied only when the drag ends, not on every progress change, and the
            // bar's progress is passed in as a percentage.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                volumeController.setVolumePercent(seekBar.getProgress());
            }
        });
    }
    /**
     * One switch serves the Butter Knife bound views and the buttons inside the two dialogs, since
     * those dialogs register this activity as their click listener.
     */
    @OnClick({R.id.ll_re_record, R.id.ll_click_record, R.id.ll_exchange_of_music, R.id.toolbar_right, R.id.toolbar_left})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.toolbar_left:
                // The close button finishes without a confirmation. If a take file exists and
                // content has loaded, it stops the Recorder first.
                if (FileUtils2.fileExists(recordFilePath)){
                    ToastUtils.show("录制的音频文件已删除！");
                    if (contentLoaded) {
                        Recorder.getInstance().stopRecording(bgMusicPath, RecitationActivity.this);
                    }
                }
                if ("recitation".equals(recitationType)) {
                    // 从首页栏目进入时，一并关闭分类页和分类列表页
                    App.finishActivityByClass(RecitationCategoryActivity.class);
                    App.finishActivityByClass(RecitationCategoryListActivity.class);
                }
                App.finishActivity(this);
                break;
            case R.id.ll_click_record:
                // 没有录音权限
                if (!AndPermission.hasPermissions(this, Permission.Group.MICROPHONE)) {
                    // 没有录音权限和存储权限
                    if (!AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
                        permissionHelper.requestMicAndStorage();
                    // 没有录音权限但有存储权限
                    } else {
                        permissionHelper.requestMicrophone();
                    }
                } else {    // 有录音权限
                    // Storage is required even when the microphone is granted. The press ends here
                    // and has to be repeated after the grant.
                    if (!AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
                        permissionHelper.requestStorage();
                        return;
                    }
                    //关闭外接设备插入提示框
                    if (tv_recitation_headset.getVisibility() == View.VISIBLE) {
                        setHeadsetTipVisibility(View.GONE, View.GONE);
                    }

                    //检测条件是否满足（电量，内存空间，网络），录音中不做限制
                    int power = BatteryUtils.getBatteryLevel();
                    // Example: at 9 percent battery, a press while idle only shows the warning.
                    // The same press while recording skips this check, so stopping an active take
                    // is not blocked.
                    if (power < 10 && isIdle) {
                        toolbar_content.setVisibility(View.VISIBLE);
                        toolbar_content.setText(getString(R.string.battery_low_title));
                        ToastUtils.show(getString(R.string.battery_low_toast));
                        return;
                    }
                    // Like the battery check, this only applies while idle, so a take already in
                    // progress is never refused for low storage.
                    if (!FileUtils2.hasEnoughStorage(RecitationActivity.this) && isIdle) {
                        toolbar_content.setVisibility(View.VISIBLE);
                        toolbar_content.setText(getString(R.string.sd_low_title));
                        ToastUtils.show(getString(R.string.sd_low_toast));
                        return;
                    }
                    if(!ConnectivityUtils.isNetworkAvailable(RecitationActivity.this) && isIdle){
                        toolbar_content.setText(getString(R.string.net_connected_toast));
                        ToastUtils.show(getString(R.string.net_connected_toast));
                        return;
                    }
                    // The same press both starts and stops recording; which one happens is decided
                    // inside Recorder, and the outcome comes back through onRecordingStarted or
                    // onRecordingPaused.
                    if (contentLoaded) {
                        Recorder.getInstance().startRecording(recordFilePath, bgMusicPath,
                                RecitationActivity.this, RecitationActivity.this, bgMusicStopped, bgMusicLooping);
                    }
                }

                break;
            case R.id.ll_exchange_of_music:
                // 正在录制时，禁止选择背景音乐
                if (!isIdle) {
                    ToastUtils.show(getString(R.string.stop_recording_while_synthesizing_select_music));
                } else {
                    // Defaults to true, so the warning keeps appearing until the user ticks the
                    // checkbox in showBgMusicSwitchDialog.
                    boolean isShowDialog = SPUtils.getInstance().getBoolean("sp_recitation_bgmusic_dialog", true);
                    // 已有录音时更换配乐先提示
                    if (!getString(R.string.click_record).equals(tv_click_record.getText().toString())
                            && isShowDialog) {
                        showBgMusicSwitchDialog();
                    // 不需提示时直接进入选择页面
                    } else {
                        startActivity(new Intent(RecitationActivity.this, BgMusicActivity.class));
                    }
                }
                break;
            case R.id.toolbar_right:
                // startSynthesis does its own isIdle and minimum-length checks. The button itself
                // stays disabled until onTick reaches the minimum.
                startSynthesis();
                break;
            case R.id.ll_re_record:
                // If the Recorder reports no recorded duration, there is nothing to discard and no
                // dialog opens.
                if(Recorder.getInstance().getDuration()<=0){
                    return;
                }
                // 录音过程中，禁止重新录制
                if (!isIdle) {
                    ToastUtils.show(getString(R.string.stop_recording_while_synthesizing));
                } else {
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_follow, null);
                    TextView tv_dialog;
                    TextView tv_dialog_cancel;
                    TextView tv_dialog_determine;

                    tv_dialog = view.findViewById(R.id.tv_dialog_title);
                    tv_dialog_cancel = view.findViewById(R.id.tv_dialog_cancel);
                    tv_dialog_determine = view.findViewById(R.id.tv_dialog_determine);

                    tv_dialog_cancel.setOnClickListener(RecitationActivity.this);
                    tv_dialog_determine.setOnClickListener(RecitationActivity.this);

                    tv_dialog.setText("删除上一段录音，重新录制？");
                    tv_dialog_determine.setText(getString(R.string.re_record));

                    // Not cancelable, so it closes only through its two buttons, handled in
                    // onClick.
                    recordDialog = DialogUtils.createNonCancelableDialog((Context) this, view);
                    recordDialog.show();
                }

                break;
            // These three cases come from the back dialog. Give up finishes without a reset here,
            // leaving file cleanup to onDestroy.
            case R.id.tv_cancel_back:
                backDialog.cancel();
                break;
            case R.id.tv_give_up:
                backDialog.cancel();
                App.finishActivity(this);
                break;
            case R.id.tv_re_record:
                backDialog.cancel();
                resetRecordState();
                break;
            // These two cases come from the re-record dialog. Confirm clears the files, the track
            // choice and the counters through resetRecordState.
            case R.id.tv_dialog_cancel:
                recordDialog.cancel();
                break;
            case R.id.tv_dialog_determine:
                recordDialog.cancel();
                resetRecordState();
                break;
            default:
                break;
        }
    }

    private void showBgMusicSwitchDialog() {
        // The checkbox writes the preference on every toggle, before either button is pressed.
        // Ticking it and then pressing cancel still suppresses future prompts.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle("更换配乐,将会删除已录制的音频文件，是否继续？")
                .setMultiChoiceItems(new String[]{"不再提醒"}, new boolean[]{false}, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            SPUtils.getInstance().put("sp_recitation_bgmusic_dialog",false);
                        } else {
                            SPUtils.getInstance().put("sp_recitation_bgmusic_dialog",true);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(RecitationActivity.this, BgMusicActivity.class));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onContentLoaded(RecitationContentBean content) {
        // Set before the null check, so a null result still unlocks recording and shows the
        // free-reading tip.
        contentLoaded = true;
        if (content != null) {
            recitationContent = content;
            tv_title.setText(content.getTitle());

            String author = content.getAuthor_name();
            // Both an empty and a null author fall back to the literal 佚名.
            if ("".equals(author) || author == null) {
                author = "佚名";
            }
            tv_author_name.setText(author);
            tv_content.setText(content.getBody());
        } else {
            tv_content.setText(getString(R.string.free_reading_tip));
        }
    }

    @Override
    protected void initData() {
        //防止锁屏
        Window window = getWindow();
        // onDestroy clears this flag again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //监听设备外接状态
        headsetReceiver = new HeadsetReceiver(this);
        headsetReceiver.syncHeadsetState();

        //定位检查
        locationChecker = new LocationHelper(this, this);
        // The outcome returns through the LocationCallback methods. onOpenSettings can send the
        // user to system settings.
        locationChecker.checkLocationPermission();

        permissionHelper = new PermissionHelper(this);

        toolbar_left.setVisibility(View.VISIBLE);
        Drawable drawable= ThemeResources.getThemeDrawable(R.attr.recitation_close, RecitationActivity.this);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
        // its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        toolbar_left.setCompoundDrawables(drawable, null, null, null);

        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setText(getString(R.string.complete));
        toolbar_content.setText(getString(R.string.time_less_10));
        toolbar_right.setTextColor(getResources().getColor(R.color.colorSecondaryInformation));
        // Complete stays disabled until onTick reports at least minRecordSeconds.
        toolbar_right.setEnabled(false);

        // recitationType is read here; initContent branches on it, so this assignment must happen
        // before that method runs.
        recitationType = getIntent().getStringExtra("recitation_type");
        if ("recitation".equals(recitationType)) {
            toolbar_title.setText(getString(R.string.home_tab_commend_read));
            // Only the recitation type carries an id; the other types leave recitationId at 0.
            recitationId = getIntent().getIntExtra("recitation_id", 0);

        } else if ("free_reading".equals(recitationType)) {
            toolbar_title.setText(getString(R.string.free_reading));

        } else if ("send_blessing".equals(recitationType)) {
            toolbar_title.setText(getString(R.string.send_blessing));

        }

        //跑马灯
        tv_music_name.setSelected(true);
        tv_bg_music.setSelected(true);

        //录音计时
        recordTimer.setListener(this);

        // Paired with the single unregisterReceiver call in onDestroy.
        registerHeadsetReceiver();

        initBgMusicController();//背景音乐

        // 清除残留的背景音乐和录音文件
        if(!FileUtils2.isDirectoryEmpty(StoragePaths.bgDir)){
            FileUtils2.deleteDirectoryContents(StoragePaths.bgDir);
        }
        if(!FileUtils2.isDirectoryEmpty(StoragePaths.recitationDir)){
            FileUtils2.deleteDirectoryContents(StoragePaths.recitationDir);
        }

        // 初始化音量
        volumeController = new VolumeController(this);
        int currentVolume = volumeController.getVolumePercent();
        seekbar_voice.setProgress(currentVolume);
    }

    // 注册耳机插拔广播
    private void registerHeadsetReceiver() {
        // Listens for wired plugging, Bluetooth headset connection changes and the
        // audio-becoming-noisy broadcast, all handled by headsetReceiver.
        IntentFilter headset =new IntentFilter();
        headset.addAction(Intent.ACTION_HEADSET_PLUG);
        headset.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        headset.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(headsetReceiver, headset);
    }
    /**
     * 更换背景音乐
     */
    private void switchBgMusic(TrackInfo current){
        // The track's album field is used as the music file path.
        bgMusicPath = current.getAlbum();
        // Runs only when a take has begun: the Recorder duration is zeroed and the label set to
        // the date string, discarding the old take along with clearBgMusicState.
        if (!getString(R.string.click_record).equals(tv_click_record.getText().toString())) {
            Recorder.getInstance().resetDuration();
            tv_click_record.setText(getString(R.string.date));
            if (!bgMusicLooping) {
                bgMusicStopped = false;
            }
        }
        clearBgMusicState();//清除状态
    }
    // 重置计时并清除录音文件
    private void clearBgMusicState(){
        // Writes the timer's count directly so counting restarts from zero. Complete is disabled
        // again because the take is gone.
        recordTimer.seconds =0;
        toolbar_right.setEnabled(false);
        toolbar_right.setTextColor(getResources().getColor(R.color.colorSecondaryInformation));
        // Emptying the recitation directory removes both record.pcm and decodeFile.pcm.
        FileUtils2.deleteDirectoryContents(StoragePaths.recitationDir);
    }

    // 订阅背景音乐
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBgMusic(TrackInfo trackInfo){
        // Tracks that are not playable are ignored: the label, volume bar and path all stay
        // unchanged.
        if (trackInfo.isPlayable()) {
            String SongName = trackInfo.getArtist();
            tv_music_name.setText(SongName);
            ll_bg_voice.setVisibility(View.VISIBLE);
            tv_bg_music.setText(SongName);
            seekbar_voice.setProgress(volumeController.getVolumePercent());
            // Cases: first pick with no take stores the path only; first pick after a take
            // discards it through switchBgMusic; a different pick also switches; the same pick
            // again changes nothing.
            if (TextUtils.isEmpty(bgMusicPath)) { //首次添加背景音乐
                if(FileUtils2.fileExists(recordFilePath)){ //已有录音文件
                    switchBgMusic(trackInfo);
                }else{//没有录音文件时直接赋值
                    bgMusicPath = trackInfo.getAlbum();
                }
            } else if (!bgMusicPath.equals(trackInfo.getAlbum())) {   // 选择了不同的背景音乐
                switchBgMusic(trackInfo);
            }
        }
    }

    /**
     * 初始化或恢复音频焦点控制器
     */
    private void initBgMusicController() {
        // The first call takes focus; any later call only resumes, and resuming does nothing
        // unless a pause came first.
        if (bgMusicController == null) {
            // 获取应用程序上下文
            Context context = App.getInstance().getApplicationContext();
            // 获取 AudioFocusManager 实例，并获取音频焦点
            bgMusicController = AudioFocusManager.getInstance(context);
            bgMusicController.requestFocus();
        } else {
            resumeBgMusicController();
        }
    }

    /**
     * Requests focus only after pauseBgMusicController has abandoned it, so repeated resumes do
     * not stack requests.
     */
    private void resumeBgMusicController() {
        // 已暂停时重新获取音频焦点
        if (isControllerPaused && bgMusicController != null) {
            isControllerPaused = false;
            bgMusicController.requestFocus();
        }
    }
    /**
     * Abandons focus only if focus was not already abandoned, which keeps focus changes paired
     * with resumes.
     */
    private void pauseBgMusicController() {
        // 未暂停时放弃音频焦点
        if (!isControllerPaused && bgMusicController != null) {
            isControllerPaused = true;
            bgMusicController.abandonFocus();
        }
    }
    //外接设备提示显示状态
    public void setHeadsetTipVisibility(int april, int janua) {
        // The first argument sets the visibility of tv_recitation_headset and the second sets that
        // of tv_recitation_headset_no.
        tv_recitation_headset.setVisibility(april);
        tv_recitation_headset_no.setVisibility(janua);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeBgMusicController();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onResume follows onRestart in the lifecycle, so its own resume call finds
        // isControllerPaused already cleared and does nothing.
        resumeBgMusicController();
    }
    @Override
    protected void onPause() {
        super.onPause();
        pauseBgMusicController();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //取消定位
        if (locationChecker != null) {
            locationChecker.stopLocating();
        }

        //移除防止锁屏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The teardown empties both working directories, resets the music label and releases the
        // shared player and Recorder, so the next screen starts clean.
        isIdle = true;
        FileUtils2.deleteDirectoryContents(StoragePaths.bgDir);
        tv_music_name.setText(getString(R.string.bg_music));
        ll_bg_voice.setVisibility(View.GONE);
        FileUtils2.deleteDirectoryContents(StoragePaths.recitationDir);
        // The player and Recorder are shared singletons. Releasing them here keeps a closed screen
        // from holding them.
        BgMusicPlayer.getInstance().release();
        Recorder.getInstance().setRecording(false);
        Recorder.getInstance().release();

        if (recordTimer != null) {
            recordTimer.stop();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Pairs with registerHeadsetReceiver in initData. unregisterReceiver throws if the
        // receiver is not registered.
        unregisterReceiver(headsetReceiver);
    }

    private void handleBack() {
        // With a take on disk, the Recorder is stopped first (if content loaded) and the user
        // chooses in the back dialog; without one, the screen closes at once.
        if (FileUtils2.fileExists(recordFilePath)){
            if (contentLoaded){
                Recorder.getInstance().stopRecording(bgMusicPath,RecitationActivity.this);
            }
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_recitation_back, null);
            TextView tv_re_record = view.findViewById(R.id.tv_re_record);
            TextView tv_give_up = view.findViewById(R.id.tv_give_up);
            TextView tv_cancel_back = view.findViewById(R.id.tv_cancel_back);

            tv_re_record.setOnClickListener(RecitationActivity.this);
            tv_give_up.setOnClickListener(RecitationActivity.this);
            tv_cancel_back.setOnClickListener(RecitationActivity.this);

            backDialog = DialogUtils.createNonCancelableDialog((Context) this, view);
            backDialog.show();
        }else {
            if ("recitation".equals(recitationType)) {
                // 从首页栏目进入时，一并关闭分类页和分类列表页
                App.finishActivityByClass(RecitationCategoryActivity.class);
                App.finishActivityByClass(RecitationCategoryListActivity.class);
            }
            App.finishActivity(this);
        }
    }

    /**
     * 重置录音
     */
    private void resetRecordState(){
        // Clears the timer, Complete button and take files first, then the music choice, the
        // Recorder duration and the player.
        clearBgMusicState();
        bgMusicPath = "";
        tv_music_name.setText(getString(R.string.bg_music));  // 恢复选择背景音乐文字
        ll_bg_voice.setVisibility(View.GONE);
        Recorder.getInstance().resetDuration();
        tv_click_record.setText(getString(R.string.date));
        if (!bgMusicLooping) {
            bgMusicStopped = false;
        }
        // The shared player is released, so the next playback has to set it up again.
        BgMusicPlayer.getInstance().release();
        FileUtils2.deleteDirectoryContents(StoragePaths.recitationDir);
    }
    /**
     * 停止录音并暂停计时
     */
    public void restartRecording(){
        // Stops the Recorder and marks the screen idle. The timer is paused rather than stopped,
        // so its count survives.
        Recorder.getInstance().stopRecording(bgMusicPath,RecitationActivity.this);
        isIdle = true;
        recordTimer.pause();//计时器暂停，不将数值清空

    }
    /**
     * 开始合成——转码
     */
    private void startSynthesis(){
        // The output file is deleted and created again before the checks below, so this runs even
        // when synthesis is then refused.
        if(FileUtils2.fileExists(composeFilePath)){
            FileUtils2.deleteFile(composeFilePath, true);
        }
        FileUtils2.createFile(StoragePaths.composeDir, "compose.mp3");
        if (!isIdle) {
            ToastUtils.show(getString(R.string.stop_recording_while_synthesizing));
        } else if (recordSeconds < minRecordSeconds) {    //录制时间长度小于最低时长
            ToastUtils.show(getString(R.string.recording_time));
            toolbar_content.setVisibility(View.VISIBLE);
        } else {
            isIdle = true;
            toolbar_content.setVisibility(View.GONE);
            toolbar_right.setEnabled(false);
            loadingDialog = DialogUtils.showLoadingDialogWithMessage(this, "合成中...");
            loadingDialog.show();

            // The local copy shadows the field for the rest of this method.
            String bgMusicPath = this.bgMusicPath;
            File checkExistFile = new File(bgMusicPath);

            // Mixing needs all three conditions. Example: a track is chosen and its file exists
            // but no headset is connected, so composeWithPcm encodes the voice alone.
            if (headsetReceiver.isHeadsetConnected()                                    // 耳机已连接
                    && !TextUtils.isEmpty(bgMusicPath)                                  // 已选择背景音乐
                    && (checkExistFile.exists())) {               // 背景音乐文件存在

                // Mixes from offset 0 over the Recorder's recorded duration into decodeFilePath,
                // with this activity as listener.
                AudioEncoder.mixBgMusic(bgMusicPath, decodeFilePath, 0,
                                Recorder.getInstance().getDuration() + 0,
                        this);
            } else {
                composeWithPcm();
            }
        }

    }
    //仅用录音pcm文件进行合成
    private void composeWithPcm(){
        // Creates the empty decode file first, because the encoder receives decodeFilePath next to
        // the recording.
        FileUtils2.createFile(StoragePaths.recitationDir, "decodeFile.pcm");

        // Uses the same arguments as onBgMusicDecoded, so voice-only and mixed output differ only
        // in what decodeFilePath holds.
        AudioEncoder.encodeToMp3(recordFilePath, decodeFilePath, composeFilePath, false, 1.8f, BaseConfig.dimAlpha, 22050, this);
    }

    @Override
    public void onTick(int seconds){
        recordSeconds = seconds;

        // 录制时长大于10秒启用右上角按钮
        if (seconds >= minRecordSeconds) {
            toolbar_content.setVisibility(View.GONE);
            toolbar_right.setEnabled(true);
            toolbar_right.setTextColor(ThemeResources.getThemeColor(R.attr.recitation_complete_text, RecitationActivity.this));
        }

        // Example: at 75 seconds the label shows formatDuration(75000). At 1200 the timer pauses,
        // the label shows the cap, recording stops and synthesis begins.
        if (seconds < maxRecordSeconds) {
            tv_click_record.setText(TimeUtils.formatDuration(seconds * 1000));
        }else if(seconds>=maxRecordSeconds){//录音时间达到上限时停止录音并合成
            recordTimer.pause();
            tv_click_record.setText(TimeUtils.formatDuration(maxRecordSeconds *1000));
            Recorder.getInstance().stopRecording(bgMusicPath,RecitationActivity.this);
            startSynthesis();//直接触发合成
        }
    }
    @Override
    public void onBgMusicDecoded() {
        // When BaseConfig.dimAlpha is zero or below, the decoded file is deleted and created again
        // empty before encoding.
        if (BaseConfig.dimAlpha <= 0) {  // 重建临时解码文件
            AudioFileChecker.delete(decodeFilePath);
            FileUtils2.createFile(StoragePaths.recitationDir, "decodeFile.pcm");
        }
        AudioEncoder.encodeToMp3(recordFilePath, decodeFilePath, composeFilePath, false, 1.8f, BaseConfig.dimAlpha, 22050, this);
    }
    @Override
    public void onRecitationUpdated() {

    }
    @Override
    public void onFileMissing(boolean isComposeFile) {
        // The flag chooses which missing-file message to show.
        if (isComposeFile) {
            ToastUtils.show(getString(R.string.data_does_not_exist_file));
        } else {
            ToastUtils.show(getString(R.string.data_does_not_exist_decode));
        }
        // Recording is disabled, and Complete is enabled again so synthesis can be retried.
        ll_click_record.setEnabled(false);
        toolbar_right.setEnabled(true);
        loadingDialog.dismiss();
    }

    @Override
    public void onPrepareFailed() {

    }
    @Override
    public void onPlayerPrepared() {

    }
    @Override
    public void onProgress(int progress) {
        int percent = progress * 50 / 100;
    }

    @Override
    public void onEncodeSuccess() {
        ToastUtils.show(getString(R.string.synthesis_success));
        // Saves the loaded content before this screen is reset.
        SpStore.saveRecitationContent(recitationContent);//保存朗读内容

        // 合成成功后的操作
        loadingDialog.dismiss();

        // The elapsed-time label is reused as the duration that is stored and sent to
        // ReleaseActivity.
        String time = tv_click_record.getText().toString();
        SPUtils.getInstance().put("sp_recitation_time",time);
        SPUtils.getInstance().put("sp_recitation_type", recitationType);
        // The reset empties the recitation directory but not the compose directory, so the MP3 is
        // still there for ReleaseActivity.
        resetRecordState();
        Intent intent = new Intent(RecitationActivity.this, ReleaseActivity.class);
        intent.putExtra("time", time);
        intent.putExtra("type", "recitation");
        intent.putExtra("recitation_type", recitationType);
        // Only the recitation type sends the content and script id; the other types send the time
        // and types only.
        if ("recitation".equals(recitationType)) {
            intent.putExtra("recitationContentBean", recitationContent);
            intent.putExtra("script_id", recitationId);
            SPUtils.getInstance().put("sp_recitation_id", recitationId);
        }
        startActivity(intent);
    }

    @Override
    public void onRecordingPaused() {
        // Pausing keeps the count, so the next start continues the same elapsed time.
        isIdle = true;
        recordTimer.pause();
        iv_recitation_icon.setImageResource(R.mipmap.recitation_icon);
    }

    @Override
    public void onEncodeFailed() {
        ToastUtils.show(getString(R.string.synthesis_fail));
        // Complete is enabled again so the user can retry synthesis after a failure.
        toolbar_right.setEnabled(true);
        loadingDialog.dismiss();
    }

    @Override
    public void onRecordingFailed() {
        // Resets as onDestroy does for the shared player and Recorder, and stops rather than
        // pauses the timer, so the count is lost.
        iv_recitation_icon.setImageResource(R.mipmap.recitation_icon);
        ToastUtils.show(getString(R.string.recording_fail));
        isIdle = true;
        BgMusicPlayer.getInstance().release();

        Recorder.getInstance().setRecording(false);
        Recorder.getInstance().release();

        if (recordTimer != null) {
            recordTimer.stop();
        }
    }
    @Override
    public void onBlessingFailed() {

    }
    @Override
    public void onPlaybackPaused() {

    }
    @Override
    public void onPlaybackStarted() {

    }
    @Override
    public void onPlayFailed() {

    }
    @Override
    public void onPlayCompleted() {
        // With looping on, the track restarts only while recording, once content has loaded, and
        // only if the file is still valid. Otherwise it is marked stopped, and the next
        // startRecording receives that.
        if (bgMusicLooping) {
            if (contentLoaded) {
                if (AudioFileChecker.isValid(bgMusicPath)) {
                    if (!isIdle) {  // 录音中时继续播放背景音乐
                        BgMusicPlayer.getInstance().play(bgMusicPath, this);
                    }
                }
            }
        } else {
            bgMusicStopped = true;
            BgMusicPlayer.getInstance().stop();
        }
    }
    @Override
    public void onReleaseFailed() {

    }
    @Override
    public void onRecordingStarted() {
        // Shows the pause icon, marks the screen busy and starts the timer. onRecordingPaused
        // reverses each of these.
        iv_recitation_icon.setImageResource(R.mipmap.recitation_icon_pause);
        isIdle = false;//录音中
        recordTimer.start();

        // 重置录音时长
        if (getString(R.string.click_record).equals(tv_click_record.getText().toString())) {
            Recorder.getInstance().resetDuration();
            tv_click_record.setText(getString(R.string.date));
            if (!bgMusicLooping) {
                bgMusicStopped = false;
            }
        }
        ll_time_total.setVisibility(View.VISIBLE);
    }
    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onLocationSuccess() {

    }


    @Override
    public void onLocationFailure() {

    }


    @Override
    public void onOpenSettings() {
        Intent openGpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(openGpsIntent, REQUEST_CODE_OPEN_GPS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever resultCode is returned: the location client is rebuilt and locating starts
        // again.
        if (requestCode == REQUEST_CODE_OPEN_GPS) {
            locationChecker.initLocationClient();
            locationChecker.startLocating();
        }
    }

    @Override
    public void onPermissionDenied() {

    }

    /**
     * 音量键调节音量，同步滑动条
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Volume keys are consumed here so the bar tracks the controller. Mute only moves the bar
        // to 0 and does not call the controller.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeController.increaseVolume();
                seekbar_voice.setProgress(volumeController.getVolumePercent());
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeController.decreaseVolume();
                seekbar_voice.setProgress(volumeController.getVolumePercent());
                 return true;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                seekbar_voice.setProgress(0);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * This and the remaining interface callbacks have empty bodies, so the events they report
     * change nothing on this screen.
     */
    @Override
    public void onNoData(int position, boolean isChecked) {

    }

    @Override
    public void onLoadFailed(boolean isChecked) {

    }


    @Override
    public void onLevel(int num) {

    }

    @Override
    public void onRecitationSubmitted(int id) {

    }

    @Override
    public void onBlessingSent(int id) {

    }

    @Override
    public void onDialogCancel() {

    }
}
