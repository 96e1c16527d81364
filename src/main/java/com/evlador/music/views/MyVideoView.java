/*
 * Plays a list of video episodes in a JzvdStd player and limits users without play permission to a
 * trial. setVideoData must supply the items, details and adapter before playCurrent loads the item
 * at position through the video cache proxy and starts it. On auto completion the view moves to
 * the next item and moves the adapter's highlighted row. While permission is 0, each progress tick
 * is checked against trialDuration; once it passes, playback pauses and a VIP or pay panel appears
 * whose button leads to handlePurchase.
 */
package com.evlador.music.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.OrderDetailBean;
import com.evlador.music.model.net.VideoDetailsBean;
import com.evlador.music.module.adapter.VideoItemAdapter;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.module.common.ListContract.OrderCallback;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.vip_pay.VIPCardActivity;
import com.evlador.music.utils.StatusBarUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class MyVideoView extends JzvdStd {

    private LinearLayout backLayout;
    private LinearLayout shareGoodLayout;
    private ImageView shareButton;
    private LinearLayout backNormalLayout;
    private ImageView backNormalButton;
    private RelativeLayout toolbar;
    private LinearLayout retryLayout;
    private TextView playRightAwayText;
    private LinearLayout vipOrPayLayout;
    private TextView vipOrPayTitle;
    private TextView vipOrPayButton;
    private ImageView vipOrPayIcon;
    private LinearLayout startLayout;
    private ProgressBar loadingBar;
    private LinearLayout trySeeLayout;
    private TextView trySeeText, trySeeTimeText, replayText;
    private ImageView defaultThumb;
    /**
     * Set by both constructors from the context, which must be an Activity or the cast throws.
     */
    private Activity activity;
    /**
     * Trial length in seconds for the current item; progress positions are compared with it in
     * milliseconds.
     */
    private int trialDuration = 0;
    private List<VideoDetailsBean.VideoItemBean> videoItems;
    /**
     * Index into videoItems of the item being played; set from outside and advanced by
     * onStateAutoComplete.
     */
    private int position = 0;
    private VideoItemAdapter adapter;
    private int playPermission = 1;//用户播放权限，1-有播放权限，0-无
    private int feeType = 1;//视频赞付费方式。1-免费 2-VIP 3-单集
    private DetailsBean details;
    /**
     * Set when the pay button on the trial-ended panel is clicked; read and written from outside
     * via getSkip and setSkip.
     */
    private boolean skip;

    public MyVideoView(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
    }

    /**
     * Every id looked up here must exist in the layout from getLayoutId; the four views given
     * click listeners would throw if missing.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        backLayout = findViewById(R.id.ll_back);
        shareGoodLayout = findViewById(R.id.share_good_layout);
        backNormalLayout = findViewById(R.id.ll_back_normal);
        shareButton = findViewById(R.id.share);
        backNormalButton = findViewById(R.id.back_normal);
        retryLayout = findViewById(R.id.retry_layout);
        playRightAwayText = findViewById(R.id.play_right_away_text);
        startLayout = findViewById(R.id.start_layout);
        loadingBar = findViewById(R.id.loading);
        defaultThumb = findViewById(R.id.default_thumb);
        vipOrPayLayout = findViewById(R.id.ll_vip_or_pay);
        vipOrPayTitle = findViewById(R.id.tv_vip_or_pay);
        vipOrPayButton = findViewById(R.id.iv_vip_or_pay);
        vipOrPayIcon = findViewById(R.id.icon_vip_or_pay);
        trySeeLayout = findViewById(R.id.ll_try_see);
        trySeeText = findViewById(R.id.tv_try_see);
        trySeeTimeText = findViewById(R.id.tv_try_see_time);
        replayText = findViewById(R.id.replay_text);
        toolbar = findViewById(R.id.rl_toolbar);
        shareButton.setOnClickListener(this);
        backNormalButton.setOnClickListener(this);
        vipOrPayButton.setOnClickListener(this);
        trySeeText.setOnClickListener(this);
        StatusBarUtils.setRelativeMarginTop(toolbar, App.getTopActivity());
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
    }

    /**
     * Must run before playCurrent, which reads videoItems and details; permission and fee type are
     * copied here once, so later changes to details are not seen.
     */
    public void setVideoData(List<VideoDetailsBean.VideoItemBean> items, DetailsBean details, VideoItemAdapter adapter) {
        videoItems = items;
        this.details = details;
        this.adapter = adapter;
        playPermission = details.getPlay_permission();
        feeType = details.getFee_type();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Undoes what showTrialEnded may have left (hidden banner, disabled seek bar) and starts the
     * item at position.
     */
    public void playCurrent() {
        trySeeLayout.setVisibility(GONE);
        progressBar.setEnabled(true);
        trialDuration = videoItems.get(position).getTrial_duration();
        String src = videoItems.get(position).getItem_src();
        // Every "ratio" in the path becomes "720p", e.g. "a/ratio.mp4" becomes "a/720p.mp4"; a
        // null path stays null.
        String url = src == null ? null : src.replace("ratio", "720p");
        // Without a path the player is set up with the title only.
        if (!"".equals(url) && url != null) {
            String proxyUrl = App.getVideoCacheProxy(activity).getProxyUrl("https://cdn.example/" + url);
            // All three quality labels point at the same proxied url; LinkedHashMap keeps their
            // order, so currentUrlIndex 0 picks the first.
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("高清", proxyUrl);
            map.put("标清", proxyUrl);
            map.put("普清", proxyUrl);
            JZDataSource dataSource = new JZDataSource(map,
                    videoItems.get(position).getItem_title());
            dataSource.looping = false;
            dataSource.currentUrlIndex = 0;
            dataSource.headerMap.put("key", "value");
            setUp(dataSource, 0);
        } else {
            setUp("", videoItems.get(position).getItem_title());
        }
        preloading = false;
        Glide.with(this).load(R.mipmap.video_bg).into(defaultThumb);
        startVideo();
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        fullscreenButton.setImageResource(R.drawable.screen);
        backNormalLayout.setVisibility(GONE);
        backLayout.setVisibility(VISIBLE);
        currentTimeTextView.setVisibility(VISIBLE);
        titleTextView.setVisibility(VISIBLE);
        shareGoodLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        fullscreenButton.setImageResource(R.drawable.screen_lan);
        backNormalLayout.setVisibility(VISIBLE);
        backLayout.setVisibility(GONE);
        currentTimeTextView.setVisibility(GONE);
        titleTextView.setVisibility(GONE);
        shareGoodLayout.setVisibility(GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_jz;
    }

    @Override
    public void onClick(View v) {
        // The player base handles its own controls first; only this view's ids are handled below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_vip_or_pay:
                //开通VIP/购买单集
                skip = true;
                handlePurchase();
                break;
            case R.id.back_normal:
                backToMain();
                break;
            case R.id.tv_try_see:
                handlePurchase();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless permission is 0. Fee type 2 opens the VIP card screen; fee type 3 leaves
     * fullscreen first (screen 1), then creates an order and passes its number and id to the
     * hosting activity, which must be a VideoDetailsActivity or the callback's cast throws.
     */
    private void handlePurchase() {
        if (playPermission == 0) {
            if (feeType == 2) {
                ActivityUtils.startActivity(new Intent(activity, VIPCardActivity.class));
            } else if (feeType == 3) {
                if (screen == 1) {
                    gotoScreenNormal();
                }
                OrderApi.createOrder(activity, details.getVideo_id(), details.getVideo_title(), details.getPrice(), 2, "", new OrderCallback() {
                    @Override
                    public void onOrderCreated(OrderDetailBean detail) {
                        ((VideoDetailsActivity) activity).showTryListen(detail.getOrder_sn(), detail.getOrder_id());
                    }
                });
            }
        }
    }

    public boolean getSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    /**
     * Resets the current player, opens the main screen on tab 0 when App.isDebug is set or
     * MainActivity has exited, and always finishes this activity.
     */
    private void backToMain() {
        Jzvd.CURRENT_JZVD.reset();
        if (App.isDebug || MainActivity.isExited) {
            //返回首页
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("tab", 0);
            activity.startActivity(intent);
        }
        App.finishActivity(activity);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        defaultThumb.setVisibility(VISIBLE);
        vipOrPayLayout.setVisibility(GONE);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        playRightAwayText.setVisibility(GONE);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        startLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        startLayout.setVisibility(VISIBLE);
        defaultThumb.setVisibility(GONE);
        // Without permission the trial banner shows the trial length and button text matching the
        // fee type, and the title is cleared; with permission 1 the banner is hidden.
        if (playPermission == 0) {
            trySeeLayout.setVisibility(VISIBLE);
            titleTextView.setText("");
            String trySeeTime = String.format(getResources().getString(R.string.video_try_and_see), trialDuration);
            trySeeTimeText.setText(trySeeTime);
            if (feeType == 2) {
                trySeeText.setText(activity.getString(R.string.open_vip));
            } else if (feeType == 3) {
                trySeeText.setText(activity.getString(R.string.pay_video));
            }
        } else if (playPermission == 1) {
            trySeeLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // Stops at the last item; with three items, finishing item 2 plays nothing further.
        if (position != videoItems.size() - 1) {
            position++;
            int last = adapter.selectedPosition;
            adapter.selectedPosition = position;
            // Both the old and new rows are redrawn so the highlight moves.
            adapter.notifyItemChanged(last);
            adapter.notifyItemChanged(adapter.selectedPosition);
            playCurrent();
        }
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        // An error shows the retry panel and hides the play, start and loading views.
        retryLayout.setVisibility(VISIBLE);
        playRightAwayText.setVisibility(GONE);
        startLayout.setVisibility(INVISIBLE);
        loadingBar.setVisibility(GONE);
    }

    @Override
    public void onProgress(int time, long position, long duration) {
        super.onProgress(time, position, duration);
        // Here position is in milliseconds; with permission 1 or fee type 1 no trial limit
        // applies.
        if (playPermission == 0) {
            if (feeType == 2) {
                showTrialEnded(position, true);
            } else if (feeType == 3) {
                showTrialEnded(position, false);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    /**
     * Ends the trial once position reaches trialDuration seconds, e.g. 30 stops at 30000 ms; a
     * trialDuration of 0 stops at the first tick. It runs on every tick, so past the limit it
     * pauses again each time.
     */
    private void showTrialEnded(long position, boolean isVip) {
        if (position >= trialDuration * 1000 || trialDuration == 0) {
            CURRENT_JZVD.mediaPlayer.pause();
            setAllControlsVisiblity(0, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
            defaultThumb.setVisibility(VISIBLE);
            trySeeLayout.setVisibility(GONE);
            // playCurrent enables progressBar again.
            progressBar.setEnabled(false);
            vipOrPayLayout.setVisibility(VISIBLE);
            loadingBar.setVisibility(GONE);
            startLayout.setVisibility(INVISIBLE);
            replayText.setVisibility(INVISIBLE);
            retryLayout.setVisibility(GONE);
            playRightAwayText.setVisibility(INVISIBLE);
            // isVip picks the VIP wording and icons; otherwise the button shows the item's price.
            if (isVip) {
                vipOrPayTitle.setText(activity.getString(R.string.video_vip));
                vipOrPayButton.setBackgroundResource(R.mipmap.icon_open_vip);
                vipOrPayButton.setText("");
                vipOrPayIcon.setImageResource(R.mipmap.icon_crown);
            } else {
                vipOrPayTitle.setText(activity.getString(R.string.video_pay));
                vipOrPayButton.setBackgroundResource(R.mipmap.icon_pay_video);
                vipOrPayButton.setText("需要支付" + details.getPrice() + "元");
                vipOrPayIcon.setImageResource(R.mipmap.icon_money);
            }
        }
    }
}
