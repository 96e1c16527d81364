/*
 * Runs one of three flows, chosen by the "type" extra: setting a password, binding a new phone
 * number, or unbinding the current one. initData shows the section for that flow and creates the
 * presenter. The click handler checks the input for the active flow and passes it to
 * SetPasswordPresenter. Results come back through the PasswordView callbacks: success closes the
 * screen, and failure clears the code field and stops the countdown. Each edit of the number field
 * starts a registration check, and its answer is kept in phoneExists, which decides whether bind
 * mode may request a verification code.
 */
package com.evlador.music.module.mine.safety;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.BindEvent;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.views.CountDownButton;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：设置密码/绑定/解绑手机号
 */
public class SetNewPasswordActivity extends BaseToolBarActivity implements PasswordContract.PasswordView {

    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.iv_Right)
    ImageView iv_Right;
    @BindView(R.id.tv_phone_error)
    TextView tv_phone_error;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.bt_getcode)
    CountDownButton bt_getcode;
    @BindView(R.id.rl_code)
    RelativeLayout rl_code;
    @BindView(R.id.ll_mobile_binding)
    LinearLayout ll_mobile_binding;
    @BindView(R.id.ll_unbound)
    LinearLayout ll_unbound;
    @BindView(R.id.tv_unbound)
    TextView tv_unbound;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.ll_set_pass)
    LinearLayout ll_set_pass;
    private SetPasswordPresenter presenter;
    /**
     * Read once in initData; only "pass", "bind" and "unbound" match a branch in initData or the
     * confirm button.
     */
    private String type; // 模块类型 pass/bind/unbound
    /**
     * Set only in unbound mode, from the "mobile" extra; outside bind mode it is the number the
     * verification code is sent to.
     */
    private String mobile;
    private boolean phoneExists; //手机号是否存在

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_new_password;
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        //设置密码
        if ("pass".equals(type)) {
            toolbar_title.setText(R.string.set_pass);
            ll_set_pass.setVisibility(View.VISIBLE);
            ll_mobile_binding.setVisibility(View.GONE);
            TextHelper.setEmojiFilter(et_password, this);
        } else if ("bind".equals(type)) {
            toolbar_title.setText(R.string.binding);
            ll_mobile_binding.setVisibility(View.VISIBLE);
            ll_set_pass.setVisibility(View.GONE);
            // Bind mode shows ll_unbound and hides tv_unbound; unbound mode below does the
            // reverse.
            ll_unbound.setVisibility(View.VISIBLE);
            tv_unbound.setVisibility(View.GONE);
        } else if ("unbound".equals(type)) {
            toolbar_title.setText(getString(R.string.unbound));
            ll_mobile_binding.setVisibility(View.VISIBLE);
            ll_set_pass.setVisibility(View.GONE);
            tv_unbound.setVisibility(View.VISIBLE);
            ll_unbound.setVisibility(View.GONE);
            // Expects the "mobile" extra to be present and at least 8 characters long, or
            // substring throws; an 11-digit value such as 13812345678 is shown as 138****678.
            mobile = getIntent().getStringExtra("mobile");
            String num = mobile.substring(0, 3) + "****" + mobile.substring(8);
            tv_unbound.setText("为了您的" + num + "账户安全，我们会向您的手机发送验证码");
        }
        // Created after the layout is set up; every later click and text change goes through this
        // presenter.
        presenter = new SetPasswordPresenter(this, this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        //监听手机号输入框变化
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared before any new check so that a "registered" answer for the previous
                // number cannot block the code request.
                phoneExists = false;
                // Only a complete, valid mobile number starts a server lookup; a partial or
                // malformed one just shows the warning icon, with the error text hidden.
                if (RegexUtils.isMobileExact(s)) {
                    presenter.checkPhone(s.toString());
                } else {
                    updateWarningIcon(R.mipmap.login_warning, View.VISIBLE, View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    /**
     * Both buttons share this handler; the button id picks the action, then the mode picks the
     * variant.
     */
    @OnClick({R.id.bt_getcode, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Password rules are checked in order: not empty, letters and digits only, then 6
                // to 8 characters inclusive, so "abc12" fails on length and "abc123" passes.
                if ("pass".equals(type)) {
                    String password = et_password.getText().toString();
                    if (password.isEmpty()) {
                        ToastUtils.show(getString(R.string.toast_password_empty));
                        return;
                    }
                    if (!TextHelper.isAlphanumericCode(password)) {
                        ToastUtils.show(getString(R.string.toast_password_error_p));
                        return;
                    }
                    if (password.length() < 6 || password.length() > 8) {
                        ToastUtils.show(getString(R.string.toast_password_error));
                        return;
                    }
                    //设置密码
                    presenter.setPassword(et_password.getText().toString());
                } else if ("bind".equals(type)) {
                    //绑定手机号
                    if (et_num.getText().toString().isEmpty()) {
                        Toast.makeText(this, getString(R.string.toast_phone_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (et_code.getText().toString().isEmpty()) {
                        Toast.makeText(this, getString(R.string.toast_code_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!RegexUtils.isMobileExact(et_num.getText().toString())) {
                        Toast.makeText(this, getString(R.string.toast_phone_isMobileExact), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    presenter.verifyBind(et_num.getText().toString(), et_code.getText().toString());
                } else if ("unbound".equals(type)) {
                    //解绑手机号
                    if (et_code.getText().toString().isEmpty()) {
                        Toast.makeText(this, getString(R.string.toast_code_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    presenter.verifyUnbound(et_code.getText().toString());
                }
                break;
            case R.id.bt_getcode:
                String phone;
                if ("bind".equals(type)) {
                    // phoneExists is set by onPhoneChecked and cleared by each edit of the number;
                    // until a check returns it stays false and the code request is allowed.
                    if (phoneExists) {
                        // A registered number is refused before the empty and format checks run.
                        ToastUtils.show(getString(R.string.register_phone_exit));
                        return;
                    }
                    if (TextUtils.isEmpty(et_num.getText().toString())) {
                        Toast.makeText(this, getString(R.string.toast_phone_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!RegexUtils.isMobileExact(et_num.getText().toString())) {
                        Toast.makeText(this, getString(R.string.toast_phone_isMobileExact), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    phone = et_num.getText().toString();
                } else {
                    // Outside bind mode the code goes to the number received in the extra, with no
                    // format check here.
                    phone = mobile;
                }
                // The countdown starts before the request; onLoadFailed stops it if sending fails.
                bt_getcode.startCountDown();
                presenter.sendCode(phone,type);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPasswordSet() {
        // Shows a success toast, then closes the screen through App.finishActivity.
        ToastUtils.show(getString(R.string.set_password_success));
        App.finishActivity(this);
    }

    @Override
    public void onPhoneChecked(boolean exists) {
        phoneExists = exists;
        if (!exists) {
            updateWarningIcon(R.mipmap.login_pass, View.VISIBLE, View.GONE);
        } else {
            updateWarningIcon(R.mipmap.login_warning, View.VISIBLE, View.VISIBLE);
            tv_phone_error.setText(getString(R.string.register_phone_exit));
        }
    }

    @Override
    public void onNoData(int position, boolean check) {

    }

    @Override
    public void onCodeReceived(String code) {

    }

    @Override
    public void onLoadFailed(boolean isSelected) {
        et_code.setText("");
        if (bt_getcode.isCounting()) {
            bt_getcode.stopCountDown();
        }
    }

    @Override
    public void onBindSuccess() {
        // Posts BindEvent(true) so EventBus subscribers learn the binding changed, then closes
        // this screen.
        EventBus.getDefault().post(new BindEvent(true));
        App.finishActivity(this);
    }

    @Override
    public void onUnboundSuccess() {
        EventBus.getDefault().post(new BindEvent(true));
        // Closes BindingMobileActivity as well before closing this screen.
        App.finishActivityByClass(BindingMobileActivity.class);
        App.finishActivity(this);
    }

    /**
     * 更新手机号右侧图标和错误提示的状态
     */
    private void updateWarningIcon(int res, int iconVisibility, int errorVisibility) {
        iv_Right.setVisibility(iconVisibility);
        iv_Right.setImageResource(res);
        tv_phone_error.setVisibility(errorVisibility);
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown that is still running when the screen is destroyed.
        super.onDestroy();
        if (bt_getcode.isCounting()) {
            bt_getcode.stopCountDown();
        }
    }
}
