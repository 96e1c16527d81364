/*
 * Login screen that signs the user in with a phone number or email plus password, or through a
 * WeChat or QQ account. Each click sets loginType. It then either validates the typed input and
 * calls LoginPresenter.loginByPhone, or asks ShareSDK for the platform user. ShareSDK's listener
 * callbacks pack the result into a Message, and UIHandler passes it to handleMessage, which hands
 * the platform id, name, icon and gender to loginByThirdParty. The presenter answers through
 * onLoginSuccess, which stores the profile, updates push state, posts a muted Options event and
 * closes the screen, or through onLoginFailure. The from extra decides what closing leads to.
 */
package com.evlador.music.module.login.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.Options;
import com.evlador.music.model.net.RegisterBean;
import com.evlador.music.module.login.register.RegisterActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.PushManager;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.ThemeResources;
import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseToolBarActivity implements Handler.Callback, PlatformActionListener, LoginContract.LoginView {

    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.textinputlayout_email)
    TextInputLayout textinputlayoutEmail;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.textinputlayout_password)
    TextInputLayout textinputlayoutPassword;
    @BindView(R.id.ll_login_wx)
    LinearLayout llLoginWx;
    @BindView(R.id.ll_login_qq)
    LinearLayout llLoginQq;
    /**
     * account and password hold the trimmed text from the last readInput; mobileModel and
     * osVersion hold the device details sent with each login request.
     */
    private String account;
    private String password;
    private String mobileModel;
    /**
     * Holds phone, wx or qq and is set by each click before its login starts; loginWithPlatform
     * and handleMessage read it later, after the platform answers.
     */
    private String loginType;
    private String osVersion;
    /**
     * Holds the most recent dialog from showLoading, which is the one hideLoading dismisses.
     */
    private Dialog loadingDialog;

    private LoginPresenter presenter;
    /**
     * Launch tag read from the intent: other and loginOut change how the screen closes, and any
     * other value, null included, adds no extra step.
     */
    private String from;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

        from = getIntent().getStringExtra("from");
        // The activity is both the view the presenter reports to and the Activity its request
        // dialogs attach to.
        presenter = new LoginPresenter(this, this);
        //过滤emoji表情
        TextHelper.setEmojiFilter(etUser, this);
        TextHelper.setEmojiFilter(etPassword, this);

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        toolbar.setNavigationIcon(ThemeResources.getThemeDrawable(R.attr.recitation_close, this));
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setText(getString(R.string.register));

    }

    @Override
    protected void initListeners() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishLogin();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity by default; finishLogin then adds the exit
        // step that depends on from.
        super.onBackPressed();
        finishLogin();

    }

    /**
     * When from is other, only this screen closes; when it is loginOut, App.exitApp runs; any
     * other value does nothing here.
     */
    private void finishLogin(){
        if ("other".equals(from)) {
            App.finishActivity(this);
        } else if ("loginOut".equals(from)) {
            App.exitApp(this);
        }

    }

    @OnClick({R.id.tv_forget_password, R.id.btn_login, R.id.ll_login_tourist, R.id.ll_login_wx, R.id.ll_login_qq, R.id.toolbar_right})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_login_tourist:

                // MainActivity is started first only when the user arrived from a logout; for
                // other callers this screen just closes.
                if ("loginOut".equals(from)){
                    Intent intent1 = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent1);

                }
                App.finishActivity(this);

                break;

            case R.id.toolbar_right:

                // Registration and password reset both open RegisterActivity, and only the type
                // extra tells them apart.
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("type", "register");
                startActivity(intent);
                break;

            case R.id.tv_forget_password:

                Intent intent2 = new Intent(LoginActivity.this, RegisterActivity.class);
                intent2.putExtra("type", "forget");
                startActivity(intent2);
                break;

            case R.id.btn_login:

                loginType = "phone";
                login();
                break;

            case R.id.ll_login_wx:

                loginType = "wx";
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.setPlatformActionListener(this);
                wx.SSOSetting(false);  //设置false表示使用SSO授权方式
                loginWithPlatform(wx);

                break;

            case R.id.ll_login_qq:

                loginType = "qq";
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.SSOSetting(false);
                loginWithPlatform(qq);

                break;
        }
    }

    private void login() {

        // readInput refreshes all four fields, so the checks below see the current text and device
        // details.
        readInput();


        // The text is trimmed, so input made only of spaces counts as empty here.
        if (account.isEmpty()) {
            ToastUtils.show(getString(R.string.toast_phone_empty));
            return;
        }

        if (password.isEmpty()) {
            ToastUtils.show(getString(R.string.toast_password_empty));
            return;
        }

        if (!RegexUtils.isMobileExact(account) && !RegexUtils.isEmail(account)) {
            ToastUtils.show(getString(R.string.toast_user_isMobileExact));
            return;
        }

        // The result comes back later, through onLoginSuccess or onLoginFailure.
        presenter.loginByPhone(account, password, mobileModel, osVersion);


    }

    //平台授权
    private void loginWithPlatform(Platform platform) {

        // The label depends on loginType, which the click handler sets before calling this method.
        if ("wx".equals(loginType)) {
            showLoading("微信登录");

        } else if ("qq".equals(loginType)) {
            showLoading("QQ登录");
        }

        // 如果授权状态有效则先删除授权
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        // showUser(null) requests the signed-in platform user's profile; the answer arrives in
        // onComplete, onError or onCancel, the listener set by the caller.
        platform.showUser(null);

    }

    public void readInput() {

        account = etUser.getText().toString().trim();
        password = etPassword.getText().toString().trim();

        //获取手机型号
        mobileModel = Build.MODEL;
        //获取手机系统版本号
        osVersion = Build.VERSION.RELEASE;

    }

    public void clearInput() {

        etUser.setText("");
        etPassword.setText("");
        account = "";
        password = "";
    }

    public void showLoading(String msg) {
        // The dialog can be cancelled, and cancelling it does not stop the pending platform
        // request.
        loadingDialog = DialogUtils.showCancelableLoadingDialog(this, msg);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    /**
     * These LoadResultListener events get no reaction on this screen.
     */
    @Override
    public void onNoData(int i, boolean b) {

    }

    @Override
    public void onLoadFailed(boolean b) {

    }

    @Override
    public void onLoginSuccess(RegisterBean registerBean, String type) {
        // The fields are cleared first, so the entered password does not stay in the inputs.
        clearInput();

        // type is whatever the presenter passed: phone for a password login, or wx or qq for a
        // platform login.
        if ("wx".equals(type) || "qq".equals(type)) {
            ToastUtils.show("授权登陆成功");
        } else {
            ToastUtils.show(getString(R.string.login_success));

        }

        // Each profile field goes into the default SharedPreferences, and isLogin is set to true
        // once they are written.
        SPUtils.getInstance().put("token", registerBean.getToken());
        SPUtils.getInstance().put("user_id", registerBean.getUser_id());
        SPUtils.getInstance().put("nick_name", registerBean.getNick_name());
        SPUtils.getInstance().put("user_sex", registerBean.getSex());
        SPUtils.getInstance().put("user_level", registerBean.getLevel());
        SPUtils.getInstance().put("user_tound_wechat", registerBean.getBound_wechat());
        SPUtils.getInstance().put("user_tound_qq", registerBean.getBound_qq());
        SPUtils.getInstance().put("user_perfect_info", registerBean.getPerfect_info());
        SPUtils.getInstance().put("user_tags", registerBean.getUser_tags());
        SPUtils.getInstance().put("user_register_way", registerBean.getRegister_way());
        SPUtils.getInstance().put("photo", registerBean.getPhoto());
        SPUtils.getInstance().put("user_type", registerBean.getUser_type());

        SPUtils.getInstance().put("login_way",registerBean.getLogin_way());
        SPUtils.getInstance().put("isLogin", true);

        SPUtils.getInstance().put("user_vip",registerBean.getVip());
        SPUtils.getInstance().put("vip_exp_date",registerBean.getVip_exp_date());

        // The push calls run after user_id is stored; onProfileSignIn gets the id as text, so an
        // id of 42 becomes "42".
        PushManager.getInstance().addUserTags();
        PushManager.getInstance().fetchTags();
        PushManager.getInstance().bindAlias();
        PushManager.getInstance().onProfileSignIn(registerBean.getLogin_way(), registerBean.getUser_id() + "");
        PushManager.getInstance().trackLogin(this,type, true);

        Options option = new Options();
        option.setMute(true);
        // A muted Options object goes to every subscriber on the default EventBus.
        EventBus.getDefault().post(option);

        if ("loginOut".equals(from)) {
            Intent intent2 = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent2);
        }
        // The screen closes for every caller, after MainActivity has been started for the loginOut
        // case.
        App.finishActivity(LoginActivity.this);
    }

    @Override
    public void onLoginFailure(String type) {

        // A failure is only recorded for analytics; the error toast comes from the presenter's
        // onError.
        PushManager.getInstance().trackLogin(this,type, false);

    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        // The UI is not touched in the listener. The outcome is packed into a Message whose arg1
        // is 1 for success, 2 for error and 3 for cancel, and passed to handleMessage through
        // UIHandler. handleMessage does not read what or arg2.
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 1;
        msg.arg2 = android.R.attr.action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        // On error, obj carries the Throwable instead of the Platform, although case 2 does not
        // use it.
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 2;
        msg.arg2 = android.R.attr.action;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 3;
        msg.arg2 = android.R.attr.action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The loading dialog is dismissed for every outcome before the case is chosen.
        hideLoading();

        switch (msg.arg1) {
            case 1:
                //获取手机型号
                mobileModel = Build.MODEL;
                //获取手机系统版本号
                osVersion = Build.VERSION.RELEASE;

                // 成功
                Platform platform = (Platform) msg.obj;
                //获取平台数据DB,分别获取user_id name icon gender
                platform.getDb().getUserId();

                // openid is the platform's user id; unionId is read only for WeChat and stays null
                // for QQ.
                String openid = platform.getDb().getUserId();
                String nickname = platform.getDb().getUserName();
                String headimgurl = platform.getDb().getUserIcon();
                String sex = platform.getDb().getUserGender();

                String unionId = null;

                if ("wx".equals(loginType)) {
                    unionId = platform.getDb().get("unionid");
                }

                // loginType still holds the value set by the click that started this
                // authorisation.
                presenter.loginByThirdParty(loginType, openid, unionId, nickname, sex, headimgurl, mobileModel, osVersion);
                break;

            case 2:
                // 失败
                hideLoading();
                Toast.makeText(this, "授权登陆失败", Toast.LENGTH_SHORT).show();

                break;

            case 3:

                hideLoading();
                // 取消
                Toast.makeText(this, "授权登陆取消", Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning false reports that the message was not consumed.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends with onPageEnd in onPause.
        MobclickAgent.onPageStart(getString(R.string.login)); // 统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.login));
    }
}
