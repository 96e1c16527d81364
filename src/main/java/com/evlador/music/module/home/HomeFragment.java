/*
 * Builds the home screen: a tab bar over a ViewPager of three or four pages, a sign-in action, a
 * search entry, a play button and a floating image the user can drag and tap. The saved
 * "is_show_video" flag is read once in initViews and decides both the page list built in initData
 * and the mapping from tab views to page indexes, so the two must stay in step. The host calls
 * setHomeData to supply the couplet texts and images that a tap on the floating image later shows.
 * A tap plays a shake animation, and a Timer then posts message 200 to messageHandler, which
 * builds and shows the couplets dialog on the handler's thread. Sign-in goes from signIn through
 * showSignSuccess, which opens a dialog that a second Timer closes.
 */
package com.evlador.music.module.home;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.module.adapter.FragmentTabAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.search.SearchActivity;
import com.evlador.music.module.home.child.ChildFragment;
import com.evlador.music.module.home.recommend.RecommendFragment;
import com.evlador.music.module.home.teaching_material.TeachingMaterialFragment;
import com.evlador.music.module.home.video.VideoFragment;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.GifLoader;
import com.evlador.music.utils.ScreenUtils;
import com.evlador.music.utils.StatusBarUtils;
import com.evlador.music.utils.TextHelper;
import com.lzy.okgo.model.Response;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * Home page with the tab pager, the sign-in action and the draggable floating image.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ll_toolbar) LinearLayout ll_toolbar;

    @BindView(R.id.tab_recommend) TextView tab_recommend;

    @BindView(R.id.tab_audio) TextView tab_audio;

    @BindView(R.id.tab_child) TextView tab_child;

    @BindView(R.id.tab_teaching_material) TextView tab_teaching_material;

    @BindView(R.id.rl_tab) RelativeLayout rl_tab;

    @BindView(R.id.ll_indicate_line) LinearLayout ll_indicate_line;

    @BindView(R.id.view_pager) public ViewPager view_pager;

    @BindView(R.id.iv_music) GifImageView iv_music;

    @BindView(R.id.floating_image) GifImageView floating_image;

    /**
     * Created in initData over the fragments list; the list is not copied here, so later changes
     * to fragments reach the adapter.
     */
    private FragmentTabAdapter pagerAdapter = null;

    /**
     * Page fragments in pager order: Recommend, then Video only when showVideo is set, then Child,
     * then TeachingMaterial.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Class-name labels kept in the same order as fragments; this class fills the list but never
     * reads it.
     */
    public ArrayList<String> titles = new ArrayList<>();

    /** Width of the tab indicator line. */
    private int indicatorWidth;

    /**
     * Copy of the "is_show_video" preference taken in initViews. With it the pages are 0 to 3 and
     * tab_audio is shown; without it they are 0 to 2 and tab_audio is gone.
     */
    private boolean showVideo;

    /** Touch position inside the floating image when the finger went down. */
    private float downX;

    private float downY;

    /**
     * Login flag read from preferences in initViews.
     */
    private boolean isLogin;

    /**
     * Points into the most recent dialog from createSignDialog; the GIF end callback writes the
     * points text here.
     */
    private TextView integralText;

    private ImageView signGifView;

    /**
     * Set by showSignSuccess and closed by the Timer scheduled after the GIF ends.
     */
    private Dialog   signDialog;
    /**
     * Rebuilt on every message 200 and dismissed in onPause.
     */
    private Dialog   coupletsDialog;
    /**
     * Background of the couplets dialog: set to the bundled image when no config image is given,
     * and replaced once Glide delivers a bitmap.
     */
    private Drawable coupletsDrawable;
    /**
     * Filled by setHomeData; messageHandler picks one entry at random, so setHomeData must run
     * before the floating image is tapped.
     */
    private String[] couplets;
    /** Raw screen position where the finger went down on the floating image. */
    private float    touchRawX;
    private float    touchRawY;
    /**
     * Closes the sign dialog three seconds after the GIF ends; cancelled in onDestroy.
     */
    private Timer    dismissTimer;
    /**
     * Delays the couplets dialog by 700 ms after a tap on the floating image; cancelled in
     * onDestroy.
     */
    private Timer    clickTimer;

    /** Blocks repeated clicks on the floating image until the couplets dialog is shown. */
    private boolean floatingClickable = true;

    /**
     * Receives the message that clickTimer sends from its background thread, so the dialog is
     * built on this handler's thread and not the Timer's.
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Sent after the floating image shake animation has started.
            if (msg.what == 200) {
                // Clears the lock set by the click, so the next tap can open a new dialog.
                floatingClickable = true;

                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_couplets, null);
                final AppCompatTextView messageView = dialogView.findViewById(R.id.tv_message);
                messageView.setBackground(coupletsDrawable);

                final String coupletsText = TextHelper.pickRandom(couplets);

                // Example: a 20-character text gets the two prefix characters; a 15-character text
                // is shown as it is.
                if (coupletsText.length() > 15) {
                    // The first two characters are made transparent to indent long texts.
                    SpannableStringBuilder snippets =
                            new SpannableStringBuilder("\u7f29\u8fdb" +
                                    coupletsText);
                    // Span 0 to 2 covers only the two prefix characters; the couplet itself keeps
                    // its normal color.
                    snippets.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    messageView.setText(snippets);
                } else {
                    messageView.setText(coupletsText);
                }

                messageView.setOnLongClickListener(new View.OnLongClickListener() {

                    /**
                     * Copies the couplets text to the clipboard.
                     * @param v - the view
                     * @return true.
                     */
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The plain text is copied without the transparent prefix, because
                        // coupletsText is used and not the spannable.
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", coupletsText));
                        // Centers the toast and lifts it by half the message width.
                        ToastUtils.setGravity(Gravity.CENTER, 0, -messageView.getWidth() / 2);
                        ToastUtils.show(getString(R.string.code_success));
                        return true;
                    }
                });
                // A short tap goes to onClick, whose tv_message case shows a hint toast.
                messageView.setOnClickListener(HomeFragment.this);

                coupletsDialog = DialogUtils.createCancelableDialog(getActivity(), dialogView);
                Window window = coupletsDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Example: on a screen 1920 px high the dialog starts 480 px below the top,
                // because gravity is set to TOP once the dialog is shown.
                params.y = ScreenUtils.getScreenHeight(getActivity()) / 4;
                window.setAttributes(params);

                coupletsDialog.show();
                window.setGravity(Gravity.TOP);
            }
        }
    };

    @Override
    protected String getPageName() {
        return getString(R.string.home);
    }


    @Override
    protected void initViews() {

        // Real display metrics are read here for the drag bounds; the bounds are captured as
        // finals by the touch listener below.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Bounds the floating image may be dragged within.
        final int fullWidth  = outMetrics.widthPixels;
        // The usable height is reduced by a dp_20 dimension, read in pixels. This limits how far
        // down the image can be dragged.
        final int fullHeight = outMetrics.heightPixels -
                               getResources().getDimensionPixelSize(R.dimen.dp_20);

        StatusBarUtils.setViewPaddingTop(ll_toolbar, getActivity());

        // Read before initData runs, since initData uses showVideo to decide whether to add the
        // VideoFragment page.
        showVideo = SPUtils.getInstance().getBoolean("is_show_video", false);
        if (showVideo) {
            tab_audio.setVisibility(View.VISIBLE);
            // Layout weight equals the number of visible tabs: four with the video tab, three
            // without.
            rl_tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 4));
        } else {
            tab_audio.setVisibility(View.GONE);
            rl_tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
        }

        updatePlayButton();

        isLogin = SPUtils.getInstance().getBoolean("isLogin", false);

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // indicatorWidth is screen width / (pages + 2). Dividing the scroll offset by the
                // same count moves the line one indicatorWidth per page when the pager is as wide
                // as the screen. Example: 1080 px and 3 pages give 216 px; halfway from page 0 the
                // offset is 540 and the line sits at 0 + 540 / 5 = 108.
                int pageWidth = position * indicatorWidth + positionOffsetPixels / (fragments.size() + 2);
                // Duration 0 makes the line follow the finger with no lag.
                ViewPropertyAnimator.animate(ll_indicate_line).translationX(pageWidth).setDuration(0);
            }

            @Override
            public void onPageSelected(int position) {
                // Only a settled selection restyles the tabs; scrolling moves just the indicator
                // line.
                updateTabs();
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        floating_image.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are kept for the tap-or-drag test on release;
                        // view-local ones are kept for dragging.
                        touchRawX = event.getRawX();
                        touchRawY = event.getRawY();
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // getX is relative to the view, which moves with each step, so this delta
                        // is the move since the last position rather than since the press.
                        float movePointX = event.getX() - downX;
                        float movePointY = event.getY() - downY;

                        float currentX = floating_image.getX();
                        float currentY = floating_image.getY();

                        int height = floating_image.getHeight();
                        int width  = floating_image.getWidth();

                        // Keep the image inside the screen horizontally.
                        if ((width + (currentX + movePointX)) > fullWidth) {
                            // Example: screen 1080, image 200 wide at x 900, delta +10 gives 1110
                            // > 1080, so the image is pinned at 880.
                            floating_image.setX(fullWidth - width);
                        } else if ((currentX + movePointX) <= 0) {
                            floating_image.setX(0);
                        } else {
                            floating_image.setX(currentX + movePointX);
                        }

                        // Keep the image inside the screen vertically.
                        if ((height + (currentY + movePointY)) > fullHeight) {
                            floating_image.setY(fullHeight - height);
                        } else if ((currentY + movePointY) <= 0) {
                            floating_image.setY(0);
                        } else {
                            floating_image.setY(currentY + movePointY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release close to the press position is left to the click listener.
                        float x1 = event.getRawX();
                        float y1 = event.getRawY();
                        // Returns false when both axes moved less than 6 px, so the view still
                        // performs its click; a longer move returns true and swallows the click.
                        // Example: press at (100, 200) and release at (103, 204) is a tap; release
                        // at (110, 200) is a drag.
                        return !((Math.abs(touchRawX - x1) < 6 && (Math.abs(touchRawY - y1) < 6)));
                }

                // Returning false on down and move lets the view's own handling keep tracking the
                // press, which the click on release needs.
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only titles is cleared here; fragments is appended to as it stands.
        titles.clear();

        fragments.add(new RecommendFragment());
        titles   .add("RecommendFragment");

        if (showVideo) {
            fragments.add(new VideoFragment());
            titles   .add("VideoFragment");
        }

        fragments.add(new ChildFragment());
        titles   .add("ChildFragment");

        fragments.add(new TeachingMaterialFragment());
        titles   .add("TeachingMaterialFragment");

        // Must run after the pages are added, because the width is divided by their count.
        updateIndicatorWidth();

        pagerAdapter = new FragmentTabAdapter(getActivity().getSupportFragmentManager(), fragments);

        view_pager.setAdapter(pagerAdapter);
        view_pager.setCurrentItem(0);
        // Called directly because setCurrentItem(0) on a new adapter does not reliably reach
        // onPageSelected.
        updateTabs();

    }

    /**
     * Also reached by tv_message, whose listener is set to this fragment inside messageHandler.
     */
    @OnClick({R.id.floating_image, R.id.iv_home_sign_in, R.id.iv_music, R.id.tab_recommend, R.id.tab_audio, R.id.tab_teaching_material
            , R.id.tab_child, R.id.tv_search})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_music:
                CommonUiHelper.openPlayerIfPlaylist(getActivity());
                break;
            case R.id.tab_recommend:
                view_pager.setCurrentItem(0);
                break;
            case R.id.tab_audio:
                // The audio tab is hidden without video, and this check keeps a click on it from
                // moving the pager.
                if (showVideo) {
                    view_pager.setCurrentItem(1);
                }
                break;
            case R.id.tab_child:
                // Page indexes shift down by one when the Video page is absent; they must match
                // the order built in initData.
                if (showVideo) {
                    view_pager.setCurrentItem(2);
                } else {
                    view_pager.setCurrentItem(1);
                }
                break;
            case R.id.tab_teaching_material:
                if (showVideo) {
                    view_pager.setCurrentItem(3);
                } else {
                    view_pager.setCurrentItem(2);
                }
                break;
            case R.id.tv_search:
                intent = new Intent(context, SearchActivity.class);
                intent.putExtra("type", "index");
                startActivity(intent);
                break;
            case R.id.iv_home_sign_in:
                signIn();
                break;
            case R.id.floating_image:
                // Taps are ignored from here until messageHandler handles message 200, so quick
                // repeated taps start one animation and one dialog.
                if (floatingClickable) {
                    floatingClickable = false;

                    // Scales from 90% to 110% over 1 s while rocking ±10 degrees.
                    playShakeAnimation(floating_image, 0.9f, 1.1f, 10, 1000);

                    clickTimer = new Timer();
                    clickTimer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            messageHandler.sendEmptyMessage(200);
                        }
                    }, 700);
                }
                break;
            case R.id.tv_message:
                ToastUtils.show(getString(R.string.onclick_tip));
                break;
        }
    }


    @Override
    protected void updatePlayButton() {
        super.updatePlayButton();
        // Both playback hooks show the same icon state, passing false.
        CommonUiHelper.updatePlayIcon(iv_music, false);
    }

    @Override
    protected void onPlayPaused() {
        super.onPlayPaused();
        CommonUiHelper.updatePlayIcon(iv_music, false);
    }


    /** Highlights and enlarges the tab of the current page. */
    private void updateTabs() {
        int position = view_pager.getCurrentItem();
        // Selected tab uses the important color and scales to 1.14; every other tab returns to 1.0
        // over 200 ms.
        tab_recommend.setTextColor(position == 0 ? getResources().getColor(R.color.colorImportantInformation) : getResources().getColor(R.color.colorSecondaryInformation));
        ViewPropertyAnimator.animate(tab_recommend).scaleX(position == 0 ? (float) 1.14 : (float) 1.0).setDuration(200).scaleY(position == 0 ? (float) 1.14 : (float) 1.0).setDuration(200);
        // Tab-to-page mapping here must match the one in onClick and the page order in initData.
        if (showVideo) {
            tab_audio.setTextColor(position == 1 ? getResources().getColor(R.color.colorImportantInformation) : getResources().getColor(R.color.colorSecondaryInformation));
            tab_child.setTextColor(position == 2 ? getResources().getColor(R.color.colorImportantInformation) : getResources().getColor(R.color.colorSecondaryInformation));
            tab_teaching_material.setTextColor(position == 3 ? getResources().getColor(R.color.colorImportantInformation) : getResources().getColor(R.color.colorSecondaryInformation));
            ViewPropertyAnimator.animate(tab_audio).scaleX(position == 1 ? (float) 1.14 : (float) 1.0).setDuration(200).scaleY(position == 1 ? (float) 1.14 : (float) 1.0).setDuration(200);
            ViewPropertyAnimator.animate(tab_child).scaleX(position == 2 ? (float) 1.14 : (float) 1.0).setDuration(200).scaleY(position == 2 ? (float) 1.14 : (float) 1.0).setDuration(200);
            ViewPropertyAnimator.animate(tab_teaching_material).scaleX(position == 3 ? (float) 1.14 : (float) 1.0).setDuration(200).scaleY(position == 3 ? (float) 1.14 : (float) 1.0).setDuration(200);
        } else {
            tab_child.setTextColor(position == 1 ? getResources().getColor(R.color.colorImportantInformation) : getResources().getColor(R.color.colorSecondaryInformation));
            tab_teaching_material.setTextColor(position == 2 ? getResources().getColor(R.color.colorImportantInformation) : getResources().getColor(R.color.colorSecondaryInformation));
            ViewPropertyAnimator.animate(tab_child).scaleX(position == 1 ? (float) 1.14 : (float) 1.0).setDuration(200).scaleY(position == 1 ? (float) 1.14 : (float) 1.0).setDuration(200);
            ViewPropertyAnimator.animate(tab_teaching_material).scaleX(position == 2 ? (float) 1.14 : (float) 1.0).setDuration(200).scaleY(position == 2 ? (float) 1.14 : (float) 1.0).setDuration(200);
        }
    }

    /** Sizes the indicator line from the screen width and the page count. */
    private void updateIndicatorWidth() {
        Display display  = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth  = display.getWidth();
        // Example: 1080 px wide with 4 pages gives 1080 / 6 = 180 px.
        indicatorWidth   = screenWidth / (fragments.size() + 2);
        ViewGroup.LayoutParams params = ll_indicate_line.getLayoutParams();
        params.width = indicatorWidth;
        // requestLayout is needed because changing params.width alone does not re-measure the
        // view.
        ll_indicate_line.requestLayout();
    }

    /** Creates the non-cancelable dialog that shows the sign-in animation. */
    public Dialog createSignDialog() {
        // Replaces the view references on every call. The GIF callback in showSignSuccess
        // uses whichever dialog was created last.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_gif, null);
        signGifView = view.findViewById(R.id.iv_gif);
        integralText = view.findViewById(R.id.tv_integral);

        // Cannot be closed by touch or back; it is dismissed only by the timer in showSignSuccess.
        Dialog welcomeDialog =
                new Dialog(context, R.style.MyDialog);

        welcomeDialog.setCanceledOnTouchOutside(false);
        welcomeDialog.setCancelable(false);
        welcomeDialog.setContentView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                            ViewGroup.LayoutParams.WRAP_CONTENT));

        return welcomeDialog;
    }

    /** Sends the sign-in request. */
    public void signIn() {

        // Only a parsed status of 200 counts as success; any other status is dropped without a
        // message. Network errors show the exception text in a toast.
        HttpUtils.post(context, ApiUrls.userSignUrl, true, null, new ActivityDialogCallback(getActivity(), true, true, false) {

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    showSignSuccess();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                showMessage(response.getException().getMessage());
            }
        });
    }

    /**
     * Shows the sign-in animation and closes the dialog three seconds after it ends.
     */
    public void showSignSuccess() {
        // A new dialog is built on each success, which also rebinds signGifView and integralText
        // for the callback below.
        signDialog = createSignDialog();
        signDialog.show();

        GifLoader.loadGif(context, R.mipmap.sign_success, signGifView, 1, new GifLoader.AnimationEndCallback() {

            @Override
            public void onAnimationEnd() {
                // The points text stays blank until the GIF finishes.
                integralText.setText("+10  \u79ef\u5206");
                dismissTimer = new Timer();
                dismissTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // Runs on the Timer thread, three seconds after the animation ended.
                        signDialog.dismiss();
                    }
                }, 3000);
            }
        });
    }

    public void showMessage(String text) {
        CommonUiHelper.showCodeToast(getActivity(), text);
    }

    @Override
    public void onPause() {
        super.onPause();

        // A couplets dialog is not kept over a paused fragment; a new tap builds a fresh one.
        if (coupletsDialog != null) {
            coupletsDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both timers may still be pending, so they are cancelled here to stop late callbacks into
        // a destroyed fragment.
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
        if (clickTimer != null) {
            clickTimer.cancel();
        }
        // A couplets dialog still pending from a recent tap is dropped with the fragment.
        messageHandler.removeMessages(200);
    }


    /**
     * Sets the couplets texts (separated by ';'), the floating image and the couplets background image.
     */
    public void setHomeData(String configText, String floatingText, String configImage) {
        // Example: "a;b;c" gives three couplets; with no ';' the whole text is a single entry.
        couplets = configText.split(";");

        if (floatingText != null && !"".equals(floatingText)) {
            // Any value containing "http" is used as a full URL; anything else is taken as a path
            // on imageBaseUrl.
            if (floatingText.contains("http") || floatingText.contains("https")) {
                AppImageLoader.LoadImage(context, floatingText, R.mipmap.default_banner, R.mipmap.default_banner, floating_image);
            } else {
                AppImageLoader.LoadImage(context, ApiUrls.imageBaseUrl + floatingText, R.mipmap.default_banner, R.mipmap.default_banner, floating_image);
            }
        } else {
            // An empty or null floating value hides the image instead of showing a placeholder.
            floating_image.setVisibility(View.GONE);
        }

        if (configImage == null || "".equals(configImage)) {
            // The bundled drawable is set at once, so a tap works even before, or without, a Glide
            // result.
            coupletsDrawable = getActivity().getResources().getDrawable(R.mipmap.couplets);
            configImage = "";
        } else if (!configImage.contains("http") && !configImage.contains("https")) {
            configImage = ApiUrls.imageBaseUrl + configImage;
        }

        // Loads the config image as a bitmap in the background; coupletsDrawable is replaced only
        // when onResourceReady delivers one.
        Glide.with(this)
                .asBitmap()
                .load(configImage)
                .apply(new RequestOptions().placeholder(R.mipmap.default_music_player).error(R.mipmap.default_music_player))
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull      Bitmap       resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        coupletsDrawable = new BitmapDrawable(getResources(), resource);
                    }
                });
    }

    /**
     * @param isHidden true hides the floating image, false shows it
     */
    public void setFloatingVisible(boolean isHidden) {
        // The flag means hide when true, so callers pass the opposite of a visibility value.
        if (isHidden) {
            if (floating_image.getVisibility() == View.VISIBLE && floating_image != null) {
                floating_image.setVisibility(View.GONE);
            }
        } else {
            if (floating_image.getVisibility() != View.VISIBLE && floating_image != null) {
                floating_image.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Scales the view while rocking it back and forth. */
    private void playShakeAnimation(View view, float defaultScale, float maxScale, float degree, long duration) {
        if (view == null) {
            return;
        }
        // The four-argument ScaleAnimation pivots at the view's top-left corner, while the
        // rotation pivots at its center.
        Animation scaleAnimation = new ScaleAnimation(defaultScale, maxScale, defaultScale, maxScale);
        Animation rotateAnimation = new RotateAnimation(-1 * degree, degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(duration);
        // Each swing lasts a tenth of the total, so 1000 ms gives 100 ms swings.
        rotateAnimation.setDuration(duration / 10);

        rotateAnimation.setRepeatMode(Animation.REVERSE);
        // A repeat count of 10 gives 11 reversing swings, about 1.1 s, a little longer than the
        // scale.
        rotateAnimation.setRepeatCount(10);

        // false lets each animation keep its own interpolator and timing.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(rotateAnimation);

        view.startAnimation(animationSet);
    }

    /**
     * Requires the host activity to be MainActivity; any other host fails the cast.
     */
    public void openMenu() {
        ((MainActivity) getActivity()).showBlessingTips();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }
}
