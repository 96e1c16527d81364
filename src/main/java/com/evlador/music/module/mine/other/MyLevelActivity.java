/*
 * Shows the user's level page. It reads the stored experience total and photo from SPUtils, picks
 * a level badge and a 0–100 progress value for the current tier, and fills the avatar, credit and
 * next-threshold views. The page has two modes: the level details and a panel on how to earn
 * levels. showLevelMode switches between them and records the mode in pageMode. The toolbar
 * navigation and the back key both read pageMode to decide whether to return to the details or to
 * finish the activity.
 */
package com.evlador.music.module.mine.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.utils.AppImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyLevelActivity extends BaseToolBarActivity {
    @BindView(R.id.iv_icon)
    CircleImageView iv_icon;

    @BindView(R.id.iv_lv)
    ImageView iv_lv;
    @BindView(R.id.bottom_seek_progress)
    SeekBar bottom_seek_progress;
    @BindView(R.id.tv_user_credit)
    TextView tv_user_credit;
    @BindView(R.id.tv_credit_level)
    TextView tv_credit_level;
    @BindView(R.id.ll_seekbar)
    LinearLayout ll_seekbar;
    @BindView(R.id.tv_seekbar)
    TextView tv_seekbar;
    @BindView(R.id.ll_level_bg)
    LinearLayout ll_level_bg;
    @BindView(R.id.ll_level)
    LinearLayout ll_level;

    /**
     * Either "level" or "get_level", as set by showLevelMode. Any other value, including null,
     * makes both back and toolbar navigation do nothing.
     */
    private String pageMode;
    /**
     * Experience total read from the "user_exp" preference, or 0 if none is stored.
     */
    private int userExp;

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_level;
    }

    @Override
    protected void initData() {
        super.initData();
        //默认显示等级页面
        showLevelMode(true);
        toolbar_right_image.setVisibility(View.VISIBLE);
        // Disabled so the seek bar only displays progress and cannot be dragged by the user.
        bottom_seek_progress.setEnabled(false);
        userExp = SPUtils.getInstance().getInt("user_exp", 0);
        String photo = SPUtils.getInstance().getString("photo");
        // A null or empty photo falls back to the local tourist image. A value containing "http"
        // is loaded as a full URL, and any other value is treated as a path appended to
        // ApiUrls.photoImageUrl.
        if (photo != null && !"".equals(photo)) {
            if (photo.contains("http") || photo.contains("https")) {
                AppImageLoader.LoadImage(this, photo, R.mipmap.login_tourist, R.mipmap.login_tourist, this.iv_icon);
            } else {
                AppImageLoader.LoadImage(this, ApiUrls.photoImageUrl + photo, R.mipmap.login_tourist, R.mipmap.login_tourist, this.iv_icon);
            }
        } else {
            AppImageLoader.LoadImage(this, R.mipmap.login_tourist, R.mipmap.login_tourist, this.iv_icon);
        }
        tv_user_credit.setText(String.valueOf(userExp));
        // goal becomes the seek bar progress and next the experience needed to reach the next
        // tier; both stay 0 in the top branch.
        int goal = 0;
        int next = 0;
        // Resets to the seek-bar layout first; only the final branch swaps it for the plain text
        // line.
        ll_seekbar.setVisibility(View.VISIBLE);
        tv_seekbar.setVisibility(View.GONE);
        // Each branch maps its tier onto the 0–100 bar by integer division by the tier width over
        // 100. For example, 1250 experience falls in the 500–2000 tier, which gives (1250 - 500) /
        // 15 = 50 and next = 2000.
        if (userExp >= 0 && userExp < 100) {
            iv_lv.setImageResource(R.mipmap.lv1);
            goal = userExp;
            next = 100;
        } else if (userExp >= 100 && userExp < 500) {
            iv_lv.setImageResource(R.mipmap.lv2);
            //进度条最大是100  每个等级是400的经验
            goal = (userExp - 100) / 4;
            next = 500;
        } else if (userExp >= 500 && userExp < 2000) {
            iv_lv.setImageResource(R.mipmap.lv3);
            //进度条最大是100  每个等级是1500的经验
            goal = (userExp - 500) / 15;
            next = 2000;
        } else if (userExp >= 2000 && userExp < 5000) {
            iv_lv.setImageResource(R.mipmap.lv4);
            //进度条最大是100  每个等级是3000的经验
            goal = (userExp - 2000) / 30;
            next = 5000;
        } else if (userExp >= 5000 && userExp < 10000) {
            iv_lv.setImageResource(R.mipmap.lv5);
            //进度条最大是100  每个等级是5000的经验
            goal = (userExp - 5000) / 50;
            next = 10000;
        } else if (userExp >= 10000 && userExp < 30000) {
            iv_lv.setImageResource(R.mipmap.lv6);
            //进度条最大是100  每个等级是20000的经验
            goal = (userExp - 10000) / 200;
            next = 30000;
        } else if (userExp >= 30000 && userExp < 100000) {
            iv_lv.setImageResource(R.mipmap.lv8);
            //进度条最大是100  每个等级是70000的经验
            goal = (userExp - 30000) / 700;
            next = 100000;
        } else {
            iv_lv.setImageResource(R.mipmap.lv10);
            ll_seekbar.setVisibility(View.GONE);
            tv_seekbar.setVisibility(View.VISIBLE);
            String exp = userExp + getString(R.string.mine_credit);
            tv_seekbar.setText(exp);
        }
        //升级所需经验
        tv_credit_level.setText(String.valueOf(next));
        bottom_seek_progress.setProgress(goal);
    }

    @Override
    protected void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows the same rule as onBackPressed: from the how-to panel it returns to the
                // level details, and from the details it finishes the activity through
                // App.finishActivity.
                if ("get_level".equals(pageMode)) {
                    showLevelMode(true);
                } else if ("level".equals(pageMode)) {
                    App.finishActivity(MyLevelActivity.this);
                }

            }
        });
    }


    @OnClick({R.id.tv_how_get_level})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_how_get_level:
                // Switches to the how-to panel, so the next back press or navigation tap returns
                // to the details instead of closing the page.
                showLevelMode(false);
                break;

        }
    }

    /**
     * 是否显示等级页面
     */
    private void showLevelMode(boolean flag) {
        // true shows ll_level with the level_bg background and the level title; false hides
        // ll_level and shows the get_level background and the how-to title. The pageMode value set
        // here is what back handling checks.
        if (flag) {
            pageMode = "level";
            ll_level.setVisibility(View.VISIBLE);
            ll_level_bg.setBackgroundResource(R.mipmap.level_bg);
            toolbar_title.setText(getString(R.string.level_description));
        } else {
            pageMode = "get_level";
            ll_level.setVisibility(View.GONE);
            ll_level_bg.setBackgroundResource(R.mipmap.get_level);
            toolbar_title.setText(getString(R.string.how_level_description));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the default back behaviour never runs and both
        // modes are handled only here.
        if ("get_level".equals(pageMode)) {
            showLevelMode(true);
        } else if ("level".equals(pageMode)) {
            App.finishActivity(MyLevelActivity.this);
        }
    }

}
