package com.evlador.music.module.music.lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseActivity;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.music_player.HandlerFactory;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.lyric.LrcFileUtils;
import com.evlador.music.utils.lyric.LrcView;
import com.evlador.music.views.CustomTextView;
import com.evlador.music.views.SlidingFinishLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class LockActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.lock_time)
    TextView mTime;
    @BindView(R.id.lock_date)
    TextView mDate;
    @BindView(R.id.lock_music_name)
    TextView mMusicName;
    @BindView(R.id.lock_music_artist)
    TextView mMusicArtist;
    @BindView(R.id.lock_music_lrc)
    TextView mLrc;
    @BindView(R.id.lock_music_pre)
    ImageView lockMusicPre;
    @BindView(R.id.lock_music_play)
    ImageView play;
    @BindView(R.id.lock_music_next)
    ImageView lockMusicNext;
    @BindView(R.id.lock_control)
    LinearLayout lockControl;
    @BindView(R.id.lock_tip)
    CustomTextView lockTip;
    @BindView(R.id.lock_root)
    SlidingFinishLayout mView;
    @BindView(R.id.lrc_view)
    LrcView lrc_view;
    @BindView(R.id.sv_lrc)
    ScrollView sv_lrc;
    private boolean smoked;
    private boolean firstLrcLoad = true;      //第一次加载歌词

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock;
    }

    @Override
    protected void initData() {
        smoked = SPUtils.getInstance().getBoolean("sp_is_smoked", false);
        if (smoked) {
            lockMusicPre.setVisibility(View.GONE);
        } else {
            lockMusicPre.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        //设置全屏的相关属性
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
        );
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        timeHandler = HandlerFactory.create(this);
        timeHandler.post(timeRunnable);
        if (!smoked) {
            lrcHandler = HandlerFactory.create(this);
        }
        showCurrentSong();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mView.setOnSlidingFinishListener(new SlidingFinishLayout.OnSlidingFinishListener() {
            @Override
            public void onSlidingFinish() {
                App.finishActivity(LockActivity.this);
            }
        });
        mView.setTouchView(getWindow().getDecorView());
        lrc_view.setOnViewClickListener(null);
        lrc_view.setOnPlayClickListener(null);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lock_music_pre:
                networkReceiver.playAfterNetworkCheck("pre_activity", this, "music_pre");
                break;
            case R.id.lock_music_play:
                networkReceiver.playAfterNetworkCheck("play_activity", this, "music");
                sendBroadcast(new Intent("ACTION_UPDATE_PLAY_BUTTON"));
                updatePlayButton();
                break;
            case R.id.lock_music_next:
                networkReceiver.playAfterNetworkCheck("next_activity", this, "music_next");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPrepare(Intent intent) {
        showCurrentSong();
    }

    @Override
    protected void onCompletion(Intent intent) {
        if (lrcHandler != null) {
            lrcHandler.removeCallbacks(lrcRunnable);
        }
    }

    @Override
    protected void updatePlayButton() {
        if (AudioPlayService.binder != null) {
            play.setBackgroundResource(AudioPlayService.binder.isPlaying() ?
                    R.mipmap.ic_pause_write : R.mipmap.ic_play_write);
            if (!smoked) {
                if (AudioPlayService.binder.isPlaying()) {
                    lrcHandler.post(lrcRunnable);
                } else {
                    lrcHandler.removeCallbacks(lrcRunnable);
                }
            }
        }
    }

    @Override
    protected void onLrcUpdate(Intent intent) {
        if (smoked) {
            return;
        }
        lrcHandler.removeCallbacks(lrcRunnable);
        if (intent.getBooleanExtra("download_lrc_success", false)) {
            lrc_view.loadLrc(LrcFileUtils.readLrc(AudioPlayService.binder.getCurrentSong().getLrc_url()));
            lrcHandler.post(lrcRunnable);
        } else {
            lrc_view.loadLrc("");
            lrc_view.setLabel(getString(R.string.lrc_label_noFind));
        }
    }

    private void showCurrentSong() {
        DetailsBean detailsBean = AudioPlayService.binder.getCurrentSong();
        if (smoked) {
            lrc_view.setVisibility(View.INVISIBLE);
        } else {
            if (detailsBean.getLrc_url() == null || "".equals(detailsBean.getLrc_url())) {
                sv_lrc.setVisibility(View.VISIBLE);
                lrc_view.setVisibility(View.GONE);
                mLrc.setText(detailsBean.getBody().replace("\r", "\n"));
            } else {
                sv_lrc.setVisibility(View.GONE);
                lrc_view.setVisibility(View.VISIBLE);
                if (firstLrcLoad) {
                    firstLrcLoad = false;
                    if (LrcFileUtils.isLrcExists(detailsBean.getLrc_url())) {
                        lrc_view.loadLrc(LrcFileUtils.readLrc(AudioPlayService.binder.getCurrentSong().getLrc_url()));
                        lrcHandler.post(lrcRunnable);
                    } else {
                        lrc_view.setLabel(getString(R.string.lrc_label_noFind));
                    }
                }
            }
        }
        mMusicName.setText(TextHelper.stripExtension(detailsBean.getTitle()));
        String artist = detailsBean.getAuthor_name();
        if (artist == null || "".equals(artist)) {
            artist = getString(R.string.name_less);
        }
        mMusicArtist.setText(artist);
        if (AudioPlayService.binder.isPlaying()) {
            play.setBackgroundResource(R.mipmap.ic_pause_write);
        } else {
            play.setBackgroundResource(R.mipmap.ic_play_write);
        }
        if (detailsBean.getCover_big() == null || "".equals(detailsBean.getCover_big())) {
            iv_bg.setImageResource(R.mipmap.ranking_list_bg);
        } else {
            if (detailsBean.getCover_big().contains("http") || detailsBean.getCover_big().contains("https")) {
                loadBlurBackground(detailsBean.getCover_big());
            } else {
                loadBlurBackground(ApiUrls.imageBaseUrl + detailsBean.getCover_big());
            }
        }

    }

    //设置模糊背景
    private void loadBlurBackground(String cover) {
        Glide.with(this)
                .load(cover)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 10)))
                .into(iv_bg);
    }

    private Handler timeHandler;
    private Handler lrcHandler;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        timeHandler.removeCallbacks(timeRunnable);
        timeHandler.removeCallbacksAndMessages(null);
        if (lrcHandler != null) {
            lrcHandler.removeCallbacks(lrcRunnable);
            lrcHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    //时间
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            SimpleDateFormat format = new SimpleDateFormat("", Locale.CHINESE);
            String date = format.format(new Date());
            String[] datetime = date.split("-");
            mTime.setText(datetime[0]);
            mDate.setText(datetime[1]);
            timeHandler.postDelayed(timeRunnable, 300);
        }
    };
    //歌词
    Runnable lrcRunnable = new Runnable() {
        @Override
        public void run() {
            lrc_view.updateTime(AudioPlayService.binder.getCurrentPosition());
            lrcHandler.post(lrcRunnable);
        }
    };


}
