/*
 * Lets the user review a new or drafted recitation or blessing recording, play it back, add text,
 * and publish it or save it as a draft. The intent extras "type" (a fresh recording or a draft)
 * and "recitation_type" (free reading, recitation or blessing) are read once in initData and then
 * decide the layout, the audio source and which presenter call is made. For a fresh recording,
 * submit first uploads the local mp3 through OssManager, and onUploadSuccess passes the stored key
 * to the presenter; a draft already has a key and goes straight to submitRecitation. Presenter
 * callbacks close the loading dialog and navigate away, and for blessings they open a share sheet
 * whose buttons lead to sendBlessing and then onBlessingSent. While audio plays, a Handler polls
 * the player every 500 ms, gated by isPaused.
 */
package com.evlador.music.module.recitation.recitation_content;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.app.StoragePaths;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.interfaces.ActionListener;
import com.evlador.music.model.net.DraftsBean;
import com.evlador.music.model.net.RecitationContentBean;
import com.evlador.music.model.net.ShareBean;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.works.WorksActivity;
import com.evlador.music.module.home.recommend.blessing.BlessingActivity;
import com.evlador.music.module.recitation.mine_drafts.DraftsActivity;
import com.evlador.music.module.recitation.recitation_category.RecitationCategoryActivity;
import com.evlador.music.module.recitation.recitation_category.RecitationCategoryListActivity;
import com.evlador.music.music_player.MusicPlayer;
import com.evlador.music.oss.OssManager;
import com.evlador.music.oss.UploadListener;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.FileUtils2;
import com.evlador.music.utils.ShareHelper;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.TimeUtils;
import com.evlador.music.utils.VolumeController;

public class ReleaseActivity extends BaseToolBarActivity implements View.OnClickListener, UploadListener, ActionListener, ListContract.ReleaseCallback, ShareActions.ShareCallback {

    @BindView(R.id.iv_music_play)
    ImageView iv_music_play;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content_blessing)
    EditText et_content_blessing;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.ll_edit_blessing)
    LinearLayout ll_edit_blessing;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_editor_detail_font_count)
    TextView tv_editor_detail_font_count;
    @BindView(R.id.tv_play_num)
    TextView tv_play_num;
    @BindView(R.id.tv_play_total)
    TextView tv_play_total;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_empty_get_content)
    TextView tv_empty_get_content;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_title_font_count)
    TextView tv_title_font_count;
    @BindView(R.id.tv_release_tips)
    TextView tv_release_tips;

    /**
     * The limits only feed the "n/140" and "n/20" counters; nothing in this class truncates the
     * text.
     */
    private int maxDetailLength = 140;
    private int maxTitleLength = 20;
    /**
     * Set when the length reaches one below the limit, and cleared when it later reaches the limit
     * itself.
     */
    private boolean detailLimitReached;
    private boolean titleLimitReached;
    /**
     * Message code for the progress poll: the handler acts only on this what value, and
     * onPlayCompleted removes pending messages by it.
     */
    private final int initialStatus = 0;
    /**
     * Starts true so a stray poll message does nothing until onPlaybackStarted clears it;
     * onPlaybackPaused and onPause set it again, which lets the poll loop die at its next message.
     */
    private boolean isPaused = true;
    /**
     * For a fresh recording this is the fixed compose.mp3; for a draft it is
     * ApiUrls.recordsAudioUrl plus the draft's key, so playback streams from the server.
     */
    private String localFilePath;
    /**
     * Key relative to "audio/records/": from the draft, or cut out of the upload URL in
     * onUploadSuccess.
     */
    private String remoteUrl;
    private String type;
    private String recitationType;
    /**
     * Formatted total length, set in onPlayerPrepared; every submission sends it as "00:" +
     * durationText.
     */
    private String durationText;
    /**
     * "release" or "drafts", set by the button that called submit and read after the upload
     * finishes to choose between submitRecitation and updateRecitation.
     */
    private String action;
    /**
     * For a fresh recording this comes from FileUtils2.getFileSize(path, 3); for a draft it is the
     * draft's stored size.
     */
    private double durationSec;
    private Dialog loadingDialog;
    private RecitationPresenter presenter;
    //用来退出时判断是否保存至草稿
    private Dialog exitDialog;
    //分享dialog
    private Dialog shareDialog;
    private OSS oss;
    private OssManager uploader;
    private RecitationContentBean recitationContent;
    /**
     * Kept only so onDestroy can cancel an upload that is still running.
     */
    private OSSAsyncTask uploadTask;

    /**
     * Left at -1 (like scriptId) for free reading and blessings, which have no script.
     */
    private int authorId;//诵读作品作者ID
    private int scriptId;
    private int draftsId;
    private String body;
    private String title;
    /**
     * Set to 2 for free reading and recitation and to 3 for blessings; stays 0 if recitation_type
     * matches none of them.
     */
    private int recitationCode;
    /**
     * Null until onRecitationSubmitted builds the share sheet.
     */
    private EditText shareNameEdit;

    //主动更新播放进度条
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Messages only come from updateProgress's own delayed send, so dropping one while
            // paused ends the loop until onPlaybackStarted calls updateProgress again.
            if (message.what == initialStatus) {
                if (!isPaused) {
                    updateProgress();
                }
            }
        }
    };
    /**
     * The id returned by onRecitationSubmitted, which becomes the id sent to sendBlessing.
     */
    private int releaseId;
    private String shareName;
    private String sharePlatform;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    protected void initData() {

        // Everything below branches on these two extras; they are read once and never change while
        // the screen is open.
        type = getIntent().getStringExtra("type");

        recitationType = getIntent().getStringExtra("recitation_type");
        // Blessings swap the normal editor for the blessing editor and hide the release tips, so
        // submit and onUploadSuccess must read et_content_blessing in that case.
        if ("free_reading".equals(recitationType)) {
            ll_title.setVisibility(View.VISIBLE);
            recitationCode = 2;//朗诵
        } else if ("recitation".equals(recitationType)) {
            ll_title.setVisibility(View.GONE);
            recitationCode = 2;//朗诵
        } else if ("send_blessing".equals(recitationType)) {
            ll_title.setVisibility(View.GONE);
            recitationCode = 3;//祝福
            tv_release_tips.setVisibility(View.GONE);
            ll_edit.setVisibility(View.GONE);
            ll_edit_blessing.setVisibility(View.VISIBLE);
        }
        // The client is created before the branches because the draft branch needs it to check the
        // object exists before playing.
        uploader = new OssManager(this);
        // 初始化OSSClient
        oss = uploader.createClient(getApplicationContext());

        authorId = -1;
        scriptId = -1;
        body = "";
        /*来自朗诵页面*/
        if ("recitation".equals(type)) {
            // New recordings always come from this one fixed file, which is deleted after release,
            // re-record or discard.
            localFilePath = StoragePaths.composeDir + "compose.mp3";

            if ("recitation".equals(recitationType)) {
                recitationContent = (RecitationContentBean) getIntent().getSerializableExtra("recitationContentBean");
                title = recitationContent.getTitle();
                authorId = recitationContent.getAuthor_id();
                body = recitationContent.getBody();
                // Defaults to 0 if the caller omitted script_id.
                scriptId = getIntent().getIntExtra("script_id", 0);
            } else if ("free_reading".equals(recitationType)) {
                title = getString(R.string.free_reading);
            } else if ("send_blessing".equals(recitationType)) {
                title = getString(R.string.send_blessing);
            }

            durationSec = FileUtils2.getFileSize(localFilePath, 3);

            //本地文件是否存在
            playOrShowEmpty(FileUtils2.fileExists(localFilePath));

            /*来自个人草稿箱*/
        } else if ("drafts".equals(type)) {
            DraftsBean draftsBean = (DraftsBean) getIntent().getSerializableExtra("draftsBean");
            title = draftsBean.getTitle();
            authorId = draftsBean.getAuthor_id();
            scriptId = draftsBean.getScript_id();
            body = draftsBean.getBody();
            remoteUrl = draftsBean.getUrl();
            // Drafts are played from the server, so localFilePath holds a URL here, not a file
            // path.
            localFilePath = ApiUrls.recordsAudioUrl + remoteUrl;
            durationSec = draftsBean.getSize();
            draftsId = draftsBean.getDrafts_id();

            //云端文件是否存在 (the object's key, as uploaded: the play URL's host is not the bucket's)
            playOrShowEmpty(uploader.objectExists(oss, "audio/records/" + remoteUrl));
        }

        // The title comes from the script, a fixed string or the draft; it stays null if type is
        // neither value.
        toolbar_title.setText(title);

        //设置70%音量
        new VolumeController(this).setVolumePercent(70);
    }

    /**
     * When the audio exists, playback starts automatically and the result arrives through
     * onPlayerPrepared and onPlaybackStarted, or onPrepareFailed; otherwise it shows the same
     * empty state that onPrepareFailed shows.
     */
    private void playOrShowEmpty(boolean exists) {
        if (exists) {
            MusicPlayer.getInstance().playWithAutoStart(localFilePath, this, this, true);
        } else {
            ll_content.setVisibility(View.GONE);
            ll_loading.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            tv_empty_get_content.setText(getString(R.string.data_does_not_exist_music));
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The presenter is created here, so every path that submits relies on initContent having
        // run.
        presenter = new RecitationPresenter(this, this);
    }

    @Override
    protected void initListeners() {
        // The toolbar arrow behaves exactly like the back key, so both go through the draft and
        // discard prompt.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        //进度条拖动事件
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {//如果是人为拖进度条，更随进度拖动而变化
                    // The bar works in percent: for example, progress 25 on a duration of 200000
                    // gives a seek position of 50000. Multiplying before dividing keeps the int
                    // result exact.
                    int seekPos = progress * MusicPlayer.getInstance().getDuration() / 100;
                    MusicPlayer.getInstance().seekTo(seekPos);
                    tv_play_num.setText(TimeUtils.formatDuration(seekPos));
                    tv_play_total.setText(TimeUtils.formatDuration(MusicPlayer.getInstance().getDuration()));
                    // Dragging also resumes playback if the player was stopped.
                    if (!MusicPlayer.getInstance().isPlaying()) {
                        MusicPlayer.getInstance().start();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @OnTextChanged(value = R.id.et_title, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextTitleChange(Editable editable) {
        // For example, 19 characters shows "19/20" and sets titleLimitReached; typing the 20th
        // character clears it again.
        int editLength = editable.length();
        tv_title_font_count.setText(editLength + "/" + maxTitleLength);
        if (editLength == maxTitleLength - 1) {
            titleLimitReached = true;
        }
        if (editLength == maxTitleLength && titleLimitReached) {
            titleLimitReached = false;
        }
    }

    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable editable) {
        // The detail counter is hidden until the first edit.
        tv_editor_detail_font_count.setVisibility(View.VISIBLE);
        int editLength = editable.length();
        tv_editor_detail_font_count.setText(editLength + "/" + maxDetailLength);
        if (editLength == maxDetailLength - 1) {
            detailLimitReached = true;
        }
        if (editLength == maxDetailLength && detailLimitReached) {
            detailLimitReached = false;
        }
    }

    /**
     * Besides the three bound views, this switch handles the exit dialog buttons and the share
     * sheet buttons, because those views register this activity with setOnClickListener.
     */
    @OnClick({R.id.fl_play, R.id.tv_re_record, R.id.tv_release})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_re_record://重新录制
                // For a fresh recording, this deletes the composed file and returns to the
                // recorder beneath. For a draft, it opens a new recorder for the same script and
                // also closes the drafts list.
                if ("recitation".equals(type)) {
                    FileUtils2.deleteFile(localFilePath, true);
                    App.finishActivity(ReleaseActivity.this);
                } else if ("drafts".equals(type)) {
                    Intent intent = new Intent(ReleaseActivity.this, RecitationActivity.class);
                    intent.putExtra("recitation_id", scriptId);
                    startActivity(intent);
                    App.finishActivityByClass(DraftsActivity.class);
                    App.finishActivity(ReleaseActivity.this);
                }
                break;
            case R.id.tv_release://发布
                // action must be set before submit, because it is read only later in
                // onUploadSuccess.
                action = "release";
                submit();
                break;
            case R.id.fl_play:
                togglePlay();
                break;
            // For blessings this button is labelled "exit" and discards the file; otherwise it is
            // the "yes" answer to saving a draft, which goes through the upload path.
            case R.id.tv_dialog_cancel://保存 or 退出
                exitDialog.cancel();
                if ("send_blessing".equals(recitationType)) {
                    FileUtils2.deleteFile(localFilePath, true);
                    App.finishActivity(ReleaseActivity.this);
                } else {
                    action = "drafts";
                    submit();
                }
                break;
            // For blessings this button means "stay", so only the dialog closes; otherwise it is
            // "no", which discards the recording and leaves.
            case R.id.tv_dialog_determine://直接返回上一页
                exitDialog.cancel();
                if (!"send_blessing".equals(recitationType)) {
                    FileUtils2.deleteFile(localFilePath, true);
                    App.finishActivity(ReleaseActivity.this);
                }
                break;
            // Each share button passes the platform key the share helper expects and the share
            // library's platform name.
            case R.id.tv_share_wechat://微信好友
                shareToPlatform("wechat", Wechat.NAME);
                break;
            case R.id.tv_share_wechatmoments://微信朋友圈
                shareToPlatform("we_friends", WechatMoments.NAME);
                break;
            case R.id.tv_share_qq://QQ
                shareToPlatform("qq", QQ.NAME);
                break;
            case R.id.tv_share_qq_zone://QQ空间
                shareToPlatform("q_zone", QZone.NAME);
                break;
            // The done button skips sharing: it opens the blessing screen on tab 1 and closes the
            // recorder and this screen.
            case R.id.bottom_dialog_share_cancel://完成，跳转祝福页面诵读讯
                Intent intent1 = new Intent(ReleaseActivity.this, BlessingActivity.class);
                intent1.putExtra("tab_index", 1);
                startActivity(intent1);
                App.finishActivityByClass(RecitationActivity.class);
                App.finishActivity(ReleaseActivity.this);
        }
    }

    /**
     * 分享发布
     */
    private void shareToPlatform(String sharePlatform, String shareName) {
        // The platform and name are kept in fields because the actual share happens later in
        // onBlessingSent, after sendBlessing answers.
        this.sharePlatform = sharePlatform;
        this.shareName = shareName;
        // An empty recipient name stops here with a toast, and nothing is sent.
        if (shareNameEdit != null && "".equals(shareNameEdit.getText().toString())) {
            ToastUtils.show(getString(R.string.share_name_empty_tips));
            return;
        }
        // releaseId comes from onRecitationSubmitted, so this is only reachable from the share dialog
        // shown after a blessing is released.
        presenter.sendBlessing(releaseId, et_content_blessing.getText().toString(), shareNameEdit.getText().toString());
    }

    //播放录音文件
    public void togglePlay() {
        // The player counts as active when it is playing or when getState() returns 1; either way,
        // stopPrevious stops it and the button goes back to play.
        if (MusicPlayer.getInstance().isPlaying() || MusicPlayer.getInstance().getState() == 1) {
            //播放中停止
            MusicPlayer.getInstance().stopPrevious();
            resetPlayButton();
        } else {
            //如果当前播放的音频是选择的音频
            if (MusicPlayer.getInstance().getCurrentPath().equals(localFilePath)) {
                MusicPlayer.getInstance().start();
                iv_music_play.setImageResource(R.mipmap.ic_pause_red);
            } else {
                progress_bar.setVisibility(View.VISIBLE);
                iv_music_play.setVisibility(View.GONE);
                MusicPlayer.getInstance().play(localFilePath, this, this);
            }
        }
    }

    public void resetPlayButton() {
        progress_bar.setVisibility(View.GONE);
        iv_music_play.setVisibility(View.VISIBLE);
        iv_music_play.setImageResource(R.mipmap.ic_play_red);
    }

    /**
     * 提交发布
     */
    private void submit() {
        // Checks run before the loading dialog appears, so a failed check leaves no dialog open. A
        // free-reading title becomes the fixed label, "-", and the typed text.
        if ("free_reading".equals(recitationType)) {
            if ("".equals(et_title.getText().toString())) {
                ToastUtils.show(getString(R.string.add_title_tip));
                return;
            }
            title = getString(R.string.free_reading) + "-" + et_title.getText().toString();
        } else if ("send_blessing".equals(recitationType)) {
            if ("".equals(et_content_blessing.getText().toString())) {
                ToastUtils.show(getString(R.string.add_blessing_tip));
                return;
            }
            title = getString(R.string.send_blessing);

        }
        // Dismissed by onRecitationSubmitted, onRecitationUpdated, onReleaseFailed,
        // onFileUploadFailed or onDestroy.
        loadingDialog = DialogUtils.showLoadingDialog(this);
        loadingDialog.show();

        // Drafts reuse their stored key and skip the upload. showExitDialog closes draft screens
        // without prompting, so this branch is only reached from the release button.
        if ("drafts".equals(type)) {
            presenter.submitRecitation(type, title, authorId, scriptId, body, et_content.getText().toString(), remoteUrl, "mp3", durationSec, "00:" + durationText, draftsId, recitationCode);
        } else {
            // The object name is the lower-cased md5 of the user id, "records" and the current
            // date-time, placed under audio/records/ and rootDir. The result arrives in
            // onUploadSuccess or onFileUploadFailed.
            String tempName = TextHelper.md5(SPUtils.getInstance().getInt("user_id", 0) + "records" + TimeUtils.getCurrentDateTime()).toLowerCase().toLowerCase();
            uploadTask = uploader.uploadFile(oss, "audio/records/" + com.evlador.music.oss.StoragePaths.rootDir + tempName + ".mp3", localFilePath);
        }
    }

    //更新播放进度条
    private void updateProgress() {
        // The position is turned into a percent with int arithmetic before it is converted: for
        // example, 30000 of 120000 gives 25.
        float percent = MusicPlayer.getInstance().getCurrentPosition() * 100 / MusicPlayer.getInstance().getDuration();
        seekbar.setProgress((int) Math.rint(percent));
        tv_play_num.setText(TimeUtils.formatDuration(MusicPlayer.getInstance().getCurrentPosition()));
        tv_play_total.setText(TimeUtils.formatDuration(MusicPlayer.getInstance().getDuration()));
        // Each call schedules the next one; the handler only repeats it while isPaused is false.
        progressHandler.sendEmptyMessageDelayed(initialStatus, 500);//间隔0.5s重复执行
    }

    //音频就绪，显示内容和总时长
    @Override
    public void onPlayerPrepared() {
        // Swaps the loading view for the content. The durationText set here is what every later
        // submission sends.
        ll_content.setVisibility(View.VISIBLE);
        ll_loading.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        durationText = TimeUtils.formatDuration(MusicPlayer.getInstance().getDuration());
        tv_play_total.setText(durationText);
    }

    //音频不可用，显示空数据页
    @Override
    public void onPrepareFailed() {
        ll_content.setVisibility(View.GONE);
        ll_loading.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        tv_empty_get_content.setText(getString(R.string.data_does_not_exist_music));
    }

    //开始播放，更新UI状态
    @Override
    public void onPlaybackStarted() {
        progress_bar.setVisibility(View.GONE);
        iv_music_play.setVisibility(View.VISIBLE);
        iv_music_play.setImageResource(R.mipmap.ic_pause_red);
        // isPaused must be cleared before updateProgress so that the message it schedules is acted
        // on.
        isPaused = false;
        updateProgress();//开始自动更新进度条
    }

    //更新播放时间，停止自动更新进度条
    @Override
    public void onPlaybackPaused() {
        tv_play_num.setText(TimeUtils.formatDuration(MusicPlayer.getInstance().getCurrentPosition()));
        tv_play_total.setText(TimeUtils.formatDuration(MusicPlayer.getInstance().getDuration()));
        // The poll stops at its next message; the labels keep the position where playback paused.
        isPaused = true;
    }

    @Override
    public void onRecitationUpdated() {
        // Runs after a draft save: it deletes the local file, opens the drafts list and closes
        // every screen of the recording flow.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        FileUtils2.deleteFile(localFilePath, true);

        startActivity(new Intent(this, DraftsActivity.class));
        App.finishActivityByClass(RecitationActivity.class);
        App.finishActivityByClass(RecitationCategoryActivity.class);
        App.finishActivityByClass(RecitationCategoryListActivity.class);
        App.finishActivity(ReleaseActivity.this);
    }

    @Override
    public void onPlayFailed() {
        // Resets the button and stops the player, the same as when playback completes.
        stopPlayback();
    }

    //播放结束，进度条到头并停止
    @Override
    public void onPlayCompleted() {
        seekbar.setProgress(MusicPlayer.getInstance().getDuration());//进度条自动到头
        stopPlayback();
        tv_play_num.setText(TimeUtils.formatDuration(MusicPlayer.getInstance().getDuration()));
        tv_play_total.setText(TimeUtils.formatDuration(MusicPlayer.getInstance().getDuration()));
        // Removes the pending poll so it cannot overwrite the final labels.
        progressHandler.removeMessages(initialStatus);
    }

    /**
     * Shared by onPlayFailed and onPlayCompleted.
     */
    private void stopPlayback() {
        progress_bar.setVisibility(View.GONE);
        iv_music_play.setVisibility(View.VISIBLE);
        iv_music_play.setImageResource(R.mipmap.ic_play_red);
        MusicPlayer.getInstance().stopPrevious();
    }

    /**
     * Not used by this screen; kept empty for the listener interface.
     */
    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onLoadFailed(boolean off) {

    }

    @Override
    public void onBackPressed() {
        //退出提示弹窗
        showExitDialog();
    }

    private void showExitDialog() {
        //草稿箱直接返回就行
        if ("drafts".equals(type)) {
            // Leaving a draft needs no prompt and deletes nothing, since its audio is already on
            // the server.
            App.finishActivity(ReleaseActivity.this);
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_follow, null);
            TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
            TextView tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
            TextView tv_dialog_determine = (TextView) view.findViewById(R.id.tv_dialog_determine);
            // The two buttons change meaning with the mode, and onClick reads recitationType again
            // to act on them. The dialog cannot be cancelled, so the user must choose.
            if ("send_blessing".equals(recitationType)) {
                tv_dialog_title.setText("退出后该音频文件将会被销毁，是否继续退出？");
                tv_dialog_cancel.setText("退出");
                tv_dialog_determine.setText("留下");
            } else {
                tv_dialog_title.setText("是否存入草稿箱？");
                tv_dialog_cancel.setText("是");
                tv_dialog_determine.setText("否");
            }
            tv_dialog_cancel.setOnClickListener(this);
            tv_dialog_determine.setOnClickListener(this);
            exitDialog = DialogUtils.createNonCancelableDialog(this, view);
            exitDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops audio, and setting isPaused ends the poll loop.
        isPaused = true;
        MusicPlayer.getInstance().stopPrevious();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicPlayer.getInstance();
        // Releases the shared player, then clears every pending handler message, cancels any
        // running upload and dismisses open dialogs so none outlive the activity.
        MusicPlayer.release();
        //取消发送handler信息
        progressHandler.removeCallbacksAndMessages(null);
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onFileUploadFailed(String message) {
        // The upload message is ignored and a generic release-failed toast is shown; the user
        // stays and can try again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.show(getString(R.string.error_release));
    }

    @Override
    public void onUploadSuccess(final String url) {
        // Keeps only the part after "audio/records/"; for example, ".../audio/records/a/b.mp3"
        // becomes "a/b.mp3". If the marker is absent, indexOf returns -1 and the cut starts at
        // index 13.
        remoteUrl = url.substring(url.indexOf("audio/records/") + "audio/records/".length());
        // 数据请求
        if ("drafts".equals(action)) {
            presenter.updateRecitation(title, authorId, scriptId, body, et_content.getText().toString(), remoteUrl, "mp3", durationSec, "00:" + durationText);
        } else if ("send_blessing".equals(recitationType)) {
            presenter.submitRecitation(type, title, authorId, scriptId, body, et_content_blessing.getText().toString(), remoteUrl, "mp3", durationSec, "00:" + durationText, draftsId, recitationCode);
        } else {
            presenter.submitRecitation(type, title, authorId, scriptId, body, et_content.getText().toString(), remoteUrl, "mp3", durationSec, "00:" + durationText, draftsId, recitationCode);
        }
    }

    /**
     * Not used by this screen; kept empty for the callback interface.
     */
    @Override
    public void onDeleteSuccess2() {

    }

    @Override
    public void onDeleteFailed() {

    }

    /**
     * Called once sharing completes; it follows the same route as the share sheet's done button.
     */
    @Override
    public void onShareFinished() {
        //返回祝福首页，诵读讯
        Intent intent1 = new Intent(ReleaseActivity.this, BlessingActivity.class);
        intent1.putExtra("tab_index", 1);
        startActivity(intent1);

        App.finishActivityByClass(RecitationActivity.class);
        App.finishActivity(ReleaseActivity.this);
    }

    /**
     * Not used by this screen; kept empty for the callback interface.
     */
    @Override
    public void onNoData(int position, boolean checked) {

    }

    @Override
    public void onContentLoaded(RecitationContentBean responseBody) {

    }

    @Override
    public void onBytesUploadFailed(byte[] data) {

    }

    // 发布成功回调
    @Override
    public void onRecitationSubmitted(int draftsId) {
        // 1. 顶部Toast提示
        // 2. 进入我的作品页或弹出分享
        // 3. 本地文件删除
        this.releaseId = draftsId;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.show(getString(R.string.success_release));
        // Stores the current time cut to whole seconds, plus 60 s, in ms: for example, 1000400 ms
        // gives (1000 + 60) * 1000 = 1060000.
        SPUtils.getInstance().put("sp_slog_local_timestamp", (TimeUtils.getCurrentTimestamp() / 1000 + 60) * 1000);
        // Only fresh recordings have a local file to delete; a draft's localFilePath is a URL.
        if ("recitation".equals(type)) {
            FileUtils2.deleteFile(localFilePath, true);
        }
        // Blessings open a share sheet that cannot be cancelled; its buttons come back through
        // onClick. Other kinds open the user's works and close the recording flow.
        if ("send_blessing".equals(recitationType)) {
            View bottomSheetDialogView = getLayoutInflater().inflate(R.layout.layout_bottom_dialog_release_share, null);
            shareDialog = DialogUtils.createNonCancelableBottomDialog(this, bottomSheetDialogView);
            bottomSheetDialogView.findViewById(R.id.bottom_dialog_share_cancel).setOnClickListener(this);
            bottomSheetDialogView.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
            bottomSheetDialogView.findViewById(R.id.tv_share_wechatmoments).setOnClickListener(this);
            bottomSheetDialogView.findViewById(R.id.tv_share_qq).setOnClickListener(this);
            bottomSheetDialogView.findViewById(R.id.tv_share_qq_zone).setOnClickListener(this);
            shareNameEdit = bottomSheetDialogView.findViewById(R.id.et_share_name);
            shareDialog.show();
        } else {
            Intent intent = new Intent(this, WorksActivity.class);
            intent.putExtra("type", "mine");
            startActivity(intent);

            App.finishActivityByClass(RecitationActivity.class);
            App.finishActivityByClass(RecitationCategoryActivity.class);
            App.finishActivityByClass(RecitationCategoryListActivity.class);
            App.finishActivity(ReleaseActivity.this);
        }
    }

    @Override
    public void onReleaseFailed() {
        // Only closes the dialog; the screen stays as it was so the user can try again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    //分享祝福
    @Override
    public void onBlessingSent(int blessingId) {
        // The share helper uses the platform and name saved earlier in shareToPlatform, and the
        // links built below carry the returned blessing id.
        ShareBean shareBean = new ShareBean();
        shareBean.setType("blessing");
        shareBean.setTitle(SPUtils.getInstance().getString("nick_name") + " 通过 示例APP 给您拜年了！");
        shareBean.setText(et_content_blessing.getText().toString());
        shareBean.setImageUrl("http://resource.example/images/album/20200117/DrZDYsai37cMM8C6eAd7sTkbpdGF.jpg");
        shareBean.setTitleUrl("http://m.example/app_page/blessing.html?id=" + blessingId);
        shareBean.setUrl("http://m.example/app_page/blessing.html?id=" + blessingId);
        ShareHelper shareHelper = new ShareHelper(ReleaseActivity.this, ReleaseActivity.this, shareBean, blessingId, "blessing");
        shareHelper.setShareTo(sharePlatform);
        shareHelper.shareToPlatform(shareName);
    }

    @Override
    public void onBlessingFailed() {
        // Shows a toast; the share sheet stays open so the user can try again.
        ToastUtils.show(getString(R.string.share_failed_tips));
    }
}
