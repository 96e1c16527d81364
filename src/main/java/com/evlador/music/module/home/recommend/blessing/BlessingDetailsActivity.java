/*
 * Shows one blessing. It loads the details by id through BlessingPresenter, displays the text,
 * plays the audio under a spinning play button, and lets the user share it. initData reads
 * "isMine" and "blessing_id" and builds the animator; initContent then creates the presenter and
 * requests the details. showDetails fills the page, starts playback and only then enables play and
 * share. Sharing takes two steps: a platform tap stores shareType and platformName and calls
 * sendBlessing, and onBlessingSent builds the share content from the returned id. Playback state
 * arrives as "play" and "stop" strings in playTrends, which drive the icon and the animation.
 */
package com.evlador.music.module.home.recommend.blessing;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseActivity;
import com.evlador.music.model.net.BlessingDetailsBean;
import com.evlador.music.model.net.BlessingListBean;
import com.evlador.music.model.net.BlessingWallBean;
import com.evlador.music.model.net.ShareBean;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.music_player.MusicPlayerManager;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.ShareHelper;
import com.evlador.music.utils.StatusBarUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlessingDetailsActivity extends BaseActivity implements View.OnClickListener, ListContract.ReleaseCallback, BlessingContract.BlessingView {

    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.ll_toolbar)
    LinearLayout ll_toolbar;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_music_content)
    TextView tv_music_content;
    /**
     * Spins iv_play while audio plays; built in initAnimator, started by playAudio, paused and
     * resumed by playTrends, and ended in exitPage.
     */
    private ObjectAnimator rotateAnimator;

    /**
     * True when the list tab was not tab 0; it decides which base address a relative audio path is
     * joined to.
     */
    private boolean isMine;

    /**
     * A new dialog is created on each share tap; onDestroy dismisses the latest one if it exists.
     */
    private Dialog shareDialog;
    // 分享名字
    private EditText shareNameEdit;
    // 分享平台
    private String platformName;
    // 分享目标类型
    private String shareType;

    // 音频地址
    private String audioUrl;

    /**
     * Null until showDetails receives a result; share and onBlessingSent read it, which is why
     * share stays disabled until then.
     */
    private BlessingDetailsBean detailsBean;

    /**
     * Defaults to 0 when the extra is absent and is passed unchanged to loadDetails.
     */
    private int blessingId;

    private BlessingPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blessing_details;
    }

    @Override
    protected void initData() {
        // 全透状态栏
        StatusBarUtils.setTransparentStatusBar(this);
        // Play and share stay off until the details arrive; showDetails turns them on.
        setShareEnabled(false);
        isMine = getIntent().getBooleanExtra("isMine", false);
        blessingId = getIntent().getIntExtra("blessing_id", 0);
        initAnimator();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        presenter = new BlessingPresenter(this, this);
        presenter.loadDetails(blessingId);
    }

    private void setShareEnabled(boolean isEnabled) {
        tv_share.setEnabled(isEnabled);
        iv_play.setEnabled(isEnabled);
    }

    @OnClick({R.id.iv_play, R.id.tv_share, R.id.iv_back})
    @Override
    public void onClick(View v) {
        // The same handler serves the bound views and the share dialog's buttons, which are
        // registered with this when the dialog is built.
        switch (v.getId()) {
            case R.id.iv_play:
                // A getState of 0 starts playback from the address, 1 or 2 pause it, and any other
                // value resumes it; getState is read separately for each comparison.
                if (MusicPlayerManager.getInstance().getState() == 0) {
                    playAudio();
                } else if (MusicPlayerManager.getInstance().getState() == 2 ||
                        MusicPlayerManager.getInstance().getState() == 1) {
                    MusicPlayerManager.getInstance().pause();
                } else {
                    MusicPlayerManager.getInstance().resume();
                }
                break;
            case R.id.iv_back:
                exitPage();
                break;
            case R.id.bottom_dialog_share_cancel:
                shareDialog.dismiss();
                break;
            case R.id.tv_share:
                // A fresh dialog view is inflated on every tap, so shareNameEdit always points at
                // the field in the newest dialog.
                View view = getLayoutInflater().inflate(R.layout.layout_bottom_dialog_release_share, null);
                shareDialog = DialogUtils.createBottomDialog(this, view);
                view.findViewById(R.id.bottom_dialog_share_cancel).setOnClickListener(this);
                view.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
                view.findViewById(R.id.tv_share_wechatmoments).setOnClickListener(this);
                view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
                view.findViewById(R.id.tv_share_qq_zone).setOnClickListener(this);
                shareNameEdit = view.findViewById(R.id.et_share_name);
                shareDialog.show();
                break;
            case R.id.tv_share_qq:
                share("qq", QQ.NAME);
                break;
            case R.id.tv_share_qq_zone:
                share("q_zone", QZone.NAME);
                break;
            case R.id.tv_share_wechat:
                share("wechat", Wechat.NAME);
                break;
            case R.id.tv_share_wechatmoments:
                share("we_friends", WechatMoments.NAME);
                break;
        }
    }

    /**
     * Stores the target type and platform before the request, because onBlessingSent runs later
     * and needs them to share to the right place.
     */
    private void share(String shareTo, String shareWhat) {
        shareType = shareTo;
        platformName = shareWhat;
        if (shareNameEdit != null) {
            // An empty name stops here with a tip and sends nothing; the text is compared exactly,
            // so a name made only of spaces still goes through.
            if ("".equals(shareNameEdit.getText().toString())) {
                ToastUtils.show(getString(R.string.share_name_empty_tips));
                return;
            }
        }
        // Sends the blessing's id and body with the typed name; success comes back as
        // onBlessingSent with a new id, failure as onSendFailed.
        presenter.sendBlessing(detailsBean.getId(), detailsBean.getBody(), shareNameEdit.getText().toString());
    }

    @Override
    public void showDetails(BlessingDetailsBean detailsBean) {
        // A null result changes nothing, so play and share remain disabled.
        if (detailsBean != null) {
            this.detailsBean = detailsBean;
            tv_music_content.setText(detailsBean.getBody());
            // When the playback service binder exists and is playing, that playback is paused
            // before this blessing starts.
            if (AudioPlayService.binder != null) {
                if (AudioPlayService.binder.isPlaying()) {
                    AudioPlayService.binder.pausePlayback();
                }
            }
            audioUrl = detailsBean.getUrl();
            // Playback starts on its own as soon as the details arrive.
            playAudio();
            setShareEnabled(true);
        }
    }

    @Override
    public void onBlessingSent(int id) {
        ShareBean shareBean = new ShareBean();
        shareBean.setType("blessing");
        shareBean.setTitle(SPUtils.getInstance().getString("nick_name") + " 通过 示例APP 给您拜年了！");
        shareBean.setText(detailsBean.getBody());
        shareBean.setImageUrl("http://media.example/images/album/20200117/DrZDYsai37cMM8C6eAd7sTkbpdGF.jpg");
        shareBean.setTitleUrl("http://m.app.example/app_page/blessing.html?id=" + id);
        shareBean.setUrl("http://m.app.example/app_page/blessing.html?id=" + id);
        ShareHelper shareUtils = new ShareHelper(this, this, shareBean, id, "blessing");
        // shareType and platformName come from the last platform the user tapped before the
        // request was sent.
        shareUtils.setShareTo(shareType);
        shareUtils.shareToPlatform(platformName);
    }

    @Override
    public void onSendFailed() {
        ToastUtils.show(getString(R.string.share_failed_tips));
    }

    /**
     * Builds a full address from audioUrl. A null or empty value falls back to ApiUrls.adAudioUrl,
     * and a value containing "http" is used unchanged. Any other value is appended to
     * recordsAudioUrl when isMine is true, or to audioBaseUrl otherwise; for example "a.mp3" with
     * isMine false becomes audioBaseUrl + "a.mp3". The animator is started on every call.
     */
    private void playAudio() {
        String audioPlayUrl;
        if (audioUrl != null && !"".equals(audioUrl)) {
            // 非完整网址时，按是否为自己的祝福拼接不同的地址前缀
            if (!audioUrl.contains("http") && !audioUrl.contains("https")) {
                if (isMine) {
                    audioPlayUrl = ApiUrls.recordsAudioUrl + audioUrl;
                } else {
                    audioPlayUrl = ApiUrls.audioBaseUrl + audioUrl;
                }
            } else {
                audioPlayUrl = audioUrl;
            }
        } else {
            audioPlayUrl = ApiUrls.adAudioUrl;
        }
        MusicPlayerManager.getInstance().play(audioPlayUrl, this);
        rotateAnimator.start();
    }

    private void initAnimator() {
        // Turns iv_play from 0 to 360 degrees over 5000 ms at constant speed and repeats from 0
        // until it is ended or cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(iv_play, "rotation", 0.0f, 360.0f);
        rotateAnimator.setDuration(5 * 1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * This page does not use the interface callbacks from here to showList, nor onLoadFailed and
     * onShareFinished below.
     */
    @Override
    public void onNoData(int commentsNumber, boolean disLiked) {

    }

    @Override
    public void showBlessings(List<BlessingWallBean> blessingWallBeansList) {

    }

    @Override
    public void showList(List<BlessingListBean> listBeans, boolean isLoadMore) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playTrends(String state) {
        // Any other string is ignored; "stop" pauses the rotation at its current angle and "play"
        // continues it from there.
        if ("play".equals(state)) {
            iv_play.setImageResource(R.mipmap.blessing_music_play);
            rotateAnimator.resume();
        } else if ("stop".equals(state)) {
            iv_play.setImageResource(R.mipmap.blessing_music_pause);
            rotateAnimator.pause();
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {

    }

    @Override
    public void onShareFinished() {

    }

    /**
     * Releases the player before finishing, so audio stops whether the user leaves with the back
     * key or the back icon.
     */
    private void exitPage() {
        if (MusicPlayerManager.getInstance() != null) {
            MusicPlayerManager.release();
        }
        rotateAnimator.end();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        App.finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only if share was tapped, hence the null check; dismissing it keeps it
        // from staying attached to a destroyed activity.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }
}
