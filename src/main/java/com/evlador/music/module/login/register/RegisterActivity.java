/*
 * Runs one screen for two flows chosen by the "type" intent extra: registering a phone account
 * ("register") and resetting a forgotten password ("forget"). Typing a full mobile number asks the
 * presenter whether it is taken, and the answer comes back through showPhoneStatus, which sets the
 * registered flag and the icon next to the field. The code button and the submit button first copy
 * the text boxes into fields, check them locally and then call the presenter. Presenter results
 * return through the RegisterView callbacks, which clear the inputs, show toasts, store the user
 * id and close the screen. The code button's countdown is stopped when a request fails and when
 * the screen is destroyed.
 */
package com.evlador.music.module.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.app.WebUrls;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.RegisterBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.webview.WebViewActivity;
import com.evlador.music.utils.PushManager;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.ThemeResources;
import com.evlador.music.views.CountDownButton;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends BaseToolBarActivity implements RegisterContract.RegisterView {
    /**
     * Filled from the inputs on every click by readInputs; they stay null until the
     * first click, and submit calls isEmpty on them, so they must be read before any check.
     */
    private String type, code, password, phone;

    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_getcode)
    CountDownButton btGetcode;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register_doc)
    TextView tv_register_doc;//注册协议
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.iv_Right)
    ImageView ivRight;
    @BindView(R.id.textinputlayout_email)
    TextInputLayout textinputlayoutEmail;
    @BindView(R.id.tv_phone_error)
    TextView tv_phone_error;
    @BindView(R.id.cb_service)
    CheckBox cb_service;
    @BindView(R.id.ll_register_doc)
    LinearLayout ll_register_doc;

    private RegisterPresenter presenter;
    /**
     * The last existence answer for the typed number. Every edit resets it to false, so until
     * checkPhone answers, the code button treats the number as free: the forget flow then shows
     * the "no such number" toast, while the register flow goes on to send the code.
     */
    private boolean registered;

    @Override
    protected int getLayoutId() {
        // Both flows share the forgot-password layout; initContent switches title, hint and the
        // terms row by type.
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initData() {
        // Read before the presenter is built so initContent and all later branches see the flow
        // type.
        type = getIntent().getStringExtra("type");
        // The activity is passed as both the callback view and the Activity that the presenter's
        // network callbacks are built with.
        presenter = new RegisterPresenter(this, this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        toolbar.setNavigationIcon(ThemeResources.getThemeDrawable(R.attr.recitation_close, this));
        // The right toolbar text reads "login", and onClick closes this screen when it is tapped.
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setText(getString(R.string.login));
        // If type is neither value, the title, hint and terms row keep whatever the layout gives
        // them.
        if ("register".equals(type)) {
            ll_register_doc.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.register_title);
            etPassword.setHint(R.string.et_hint_password_p);
        } else if ("forget".equals(type)) {
            ll_register_doc.setVisibility(View.GONE);
            tv_title.setText(R.string.forget_password_title);
            etPassword.setHint(R.string.et_hint_new_password);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        etNum.addTextChangedListener(new TextWatcher() {//输入改变
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断手机号是否正确
                registered = false;
                // Only an exact mobile number starts a network check. Any other text, including a
                // partly typed or empty number, shows the warning icon and hides the error text.
                if (RegexUtils.isMobileExact(s)) {
                    presenter.checkPhone(s.toString());
                } else {
                    setPhoneWarning(R.mipmap.login_warning, View.VISIBLE, View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        TextHelper.setEmojiFilter(etPassword, this);

    }

    @OnClick({R.id.bt_getcode, R.id.btn_login, R.id.tv_register_doc, R.id.toolbar_right})
    public void onClick(View view) {
        // Runs before the switch so that sendCode and submit see the current text, and so that the
        // fields are not null on the first click.
        readInputs();
        switch (view.getId()) {
            case R.id.toolbar_right:
                App.finishActivity(this);
                break;
            case R.id.bt_getcode:
                // The check needs the flow and the flag together. For example, register with a
                // taken number shows a toast and sends nothing, forget with an unknown number does
                // the same, and every other pairing falls through to sendCode.
                if (registered && "register".equals(type)) {
                    ToastUtils.show(getString(R.string.register_phone_exit));
                } else if (!registered && "forget".equals(type)) {
                    ToastUtils.show(getString(R.string.register_phone_no_exit));
                } else {
                    sendCode();
                }
                break;
            case R.id.btn_login:
                submit();
                break;
            case R.id.tv_register_doc://注册协议
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("url", WebUrls.termsConditionsUrl);
                intent.putExtra("title", getString(R.string.setting_terms_of_service));
                startActivity(intent);
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, getString(R.string.toast_phone_empty), Toast.LENGTH_SHORT).show();
            return;
        } else if (!RegexUtils.isMobileExact(phone)) {
            Toast.makeText(this, getString(R.string.toast_phone_isMobileExact), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The countdown starts before the request is sent, and onError stops it if the request
            // fails.
            btGetcode.startCountDown();
            //发送验证码  注册
            if ("register".equals(type)) {
                // The server gets "reg" or "reset_pw" as the SMS type. If type is neither, the
                // countdown still runs but no request is sent.
                presenter.sendCode(phone, "reg");
            } else if ("forget".equals(type)) {
                //忘记密码  修改
                presenter.sendCode(phone, "reset_pw");
            }
        }
    }

    //提交
    private void submit() {
        // The checks run in this order: empty phone, code and password, then phone format, then
        // password characters, then length. Only the first failure is shown.
        if (phone.isEmpty()) {
            ToastUtils.show(getString(R.string.toast_phone_empty));
            return;
        } else if (code.isEmpty()) {
            ToastUtils.show(getString(R.string.toast_code_empty));
            return;
        } else if (password.isEmpty()) {
            ToastUtils.show(getString(R.string.toast_password_empty));
            return;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.show(getString(R.string.toast_phone_isMobileExact));
            return;
        }

        if (!TextHelper.isAlphanumericCode(password)) {
            ToastUtils.show(getString(R.string.toast_password_error_p));
            return;
        }

        // The length is measured after trimming and must be 6 to 8 inclusive. For example, "abc12"
        // passes the character check but fails here with length 5.
        if (password.length() < 6 || password.length() > 8) {
            ToastUtils.show(getString(R.string.toast_password_error));
            return;
        }

        if ("register".equals(type)) {//注册
            // The terms checkbox is enforced only when registering, because the forget flow hides
            // that row.
            if (!cb_service.isChecked()) {
                ToastUtils.show(getString(R.string.register_check_service_terms));
                return;
            }
            presenter.register(phone, password, code);
        } else if ("forget".equals(type)) {//修改
            // The presenter turns this into two requests: validating the code, then setting the
            // password.
            presenter.resetPassword(phone, password, code);
        }

    }

    /**
     * Copies the trimmed input of the three text boxes into the fields.
     */
    public void readInputs() {
        phone = etNum.getText().toString().trim();
        code = etCode.getText().toString().trim();
        password = etPassword.getText().toString().trim();
    }

    /**
     * Setting etNum to "" fires onTextChanged, which resets registered to false and shows the
     * warning icon, since an empty string is not a mobile number.
     */
    public void clearInputs() {
        etNum.setText("");
        etCode.setText("");
        etPassword.setText("");
        phone = "";
        code = "";
        password = "";
    }

    // 通过手机号判断用户是否已存在
    @Override
    public void showPhoneStatus(boolean registered) {
        // Stored so that the next tap on the code button can refuse numbers that do not fit the
        // flow.
        this.registered = registered;
        //registered 已存在
        if (registered) {
            if ("register".equals(type)) {
                setPhoneWarning(R.mipmap.login_warning, View.VISIBLE, View.VISIBLE);
                tv_phone_error.setText(getString(R.string.register_phone_exit));
            } else {
                setPhoneWarning(R.mipmap.login_pass, View.VISIBLE, View.GONE);
            }
        } else {
            if ("register".equals(type)) {
                setPhoneWarning(R.mipmap.login_pass, View.VISIBLE, View.GONE);
            } else {
                setPhoneWarning(R.mipmap.login_warning, View.VISIBLE, View.VISIBLE);
                tv_phone_error.setText(getString(R.string.register_phone_no_exit));
            }
        }
    }

    // 注册成功
    @Override
    public void onRegisterSuccess(RegisterBean responce) {
        // The new user id is saved to the default SPUtils store before the screen closes.
        SPUtils.getInstance().put("user_id", responce.getUser_id());
        clearInputs();
        ToastUtils.show(getString(R.string.register_success));
        PushManager.getInstance().trackRegister(this, true);
        App.finishActivity(this);
    }

    /**
     * 显示错误信息
     */
    @Override
    public void onError(String msg, String type) {
        // A failed code request keeps the typed text so the user can try again. Every other
        // failure empties all three boxes.
        if (!"getCode".equals(type)) {
            clearInputs();//清除输入栏
        }
        if (btGetcode.isCounting()) {
            btGetcode.stopCountDown();
        }
        CommonUiHelper.showCodeToast(this, msg);
        // Only the register request reports this tag, so only a failed registration is tracked as
        // one.
        if ("phone_register".equals(type)) {
            PushManager.getInstance().trackRegister(this, false);
        }
    }

    //重置密码成功
    @Override
    public void onPasswordReset() {
        clearInputs();
        ToastUtils.show(getString(R.string.set_password_success));
        App.finishActivity(this);
    }

    //验证码
    @Override
    public void onMessage(String message) {
    }

    /**
     * resId sets the icon beside the phone field, visibilityRight shows or hides that icon, and
     * visibilityErr shows or hides the error text below it.
     */
    private void setPhoneWarning(int resId, int visibilityRight, int visibilityErr) {
        ivRight.setVisibility(visibilityRight);
        ivRight.setImageResource(resId);
        tv_phone_error.setVisibility(visibilityErr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onPageStart( getString(R.string.register));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name has to match the one passed to onPageStart in onResume so the visit is
        // paired.
        MobclickAgent.onPageEnd( getString(R.string.register));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running so it does not go on after the screen is gone.
        if (btGetcode.isCounting()) {
            btGetcode.stopCountDown();
        }
    }

    /**
     * Required through RegisterView's parent LoadResultListener. Both methods are left empty on
     * this screen.
     */
    @Override
    public void onLoadFailed(boolean toggled) {

    }

    @Override
    public void onNoData(int adapterPosition, boolean toggled) {

    }
}
