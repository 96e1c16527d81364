package com.evlador.music.module.mine.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.app.WebUrls;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.EnabledModel;
import com.evlador.music.module.common.webview.WebViewActivity;
import com.evlador.music.module.login.login.LoginActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.PushManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseToolBarActivity implements View.OnClickListener {


    @BindView(R.id.ll_exit)
    LinearLayout ll_exit;
    private Dialog confirmDialog;

    @Override
    protected int getLayoutId() {
         return R.layout.activity_setting;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        toolbar_title.setText(getString(R.string.setting));
        if (SPUtils.getInstance().getBoolean("isLogin", false)) {
            ll_exit.setVisibility(View.VISIBLE);
        }else {
            ll_exit.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.tv_setting_about_us, R.id.tv_setting_clear_cache, R.id.tv_login_out, R.id.tv_web_service, R.id.tv_change_theme})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_setting_about_us:
                intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_web_service:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", WebUrls.termsConditionsUrl);
                intent.putExtra("title", getString(R.string.setting_terms_of_service));
                startActivity(intent);
                break;
            case R.id.tv_setting_clear_cache:
                intent = new Intent(SettingActivity.this, CacheCleanActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_dialog_cancel:
                confirmDialog.dismiss();
                break;
            case R.id.tv_dialog_determine:
                //用户标签清除
                PushManager.getInstance().deleteUserTags();
                //解绑别名
                PushManager.getInstance().unbindAlias();
                //注销
                PushManager.getInstance().onProfileSignOff();
                SPUtils.getInstance().remove("token");
                SPUtils.getInstance().remove("user_id");
                SPUtils.getInstance().remove("nick_name");
                SPUtils.getInstance().remove("photo");
                SPUtils.getInstance().remove("");
                SPUtils.getInstance().remove("user_level");
                SPUtils.getInstance().remove("user_vip");
                SPUtils.getInstance().remove("user_tound_wechat");
                SPUtils.getInstance().remove("user_tound_qq");
                SPUtils.getInstance().remove("user_perfect_info");
                //个人感兴趣的音乐的标签
                SPUtils.getInstance().remove("user_tags");
                //账户注册方式
                SPUtils.getInstance().remove("user_register_way");
                SPUtils.getInstance().remove("user_type");
                //登录方式
                SPUtils.getInstance().remove("login_way");
                SPUtils.getInstance().remove("sp_recitation_bgmusic_dialog");
                SPUtils.getInstance().put("isLogin", false);
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("from", "loginOut");
                startActivity(intent);
                stopService(new Intent(SettingActivity.this, AudioPlayService.class));
                App.finishActivityByClass(MainActivity.class);
                App.finishActivity(this);
                break;

            case R.id.tv_login_out:
                View dialogFollowV = LayoutInflater.from(this).inflate(R.layout.dialog_follow, null);
                TextView tvDialogTitle = dialogFollowV.findViewById(R.id.tv_dialog_title);
                TextView tvCancel = dialogFollowV.findViewById(R.id.tv_dialog_cancel);
                TextView tvDialogDetermine = dialogFollowV.findViewById(R.id.tv_dialog_determine);
                tvDialogTitle.setText("你确定退出“悦听”？");
                tvCancel.setOnClickListener(this);
                tvDialogDetermine.setOnClickListener(this);
                confirmDialog = DialogUtils.createNonCancelableDialog((Context) this, dialogFollowV);
                confirmDialog.show();
                break;
            case R.id.tv_change_theme:
                startActivity(new Intent(this, ChangeThemeActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void eventChangeTheme(EnabledModel event) {
        Log.i("theme","");
        if (event.isEnabled()) {
            recreate();
        }
    }

}
