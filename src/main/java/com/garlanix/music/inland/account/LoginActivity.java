/*
 * Sign-in screen that offers password, QQ and WeChat login, with links to registration and
 * password recovery. The activity is its own MVP view. Click handlers check the input and call
 * LoginActivityPresenter, which reports back through onLoginStart, onLoginSuccess and
 * onLoginFailed. Success opens MainActivity and finishes this screen. A WeichatLoginResult can
 * arrive as an intent extra, either at creation or through onNewIntent, and is handed to the
 * presenter. Activity results are passed on to UMShareAPI.
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.mvp.AbsMvpActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.menu.BottomPopupMenu;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.account.presenters.LoginActivityPresenter;
import com.garlanix.music.inland.account.views.LoginActivityView;
import com.garlanix.music.inland.main.MainActivity;
import com.garlanix.music.inland.model.WeichatLoginResult;
import com.garlanix.music.inland.widget.view.ErrorTipsView;
import com.umeng.socialize.UMShareAPI;

/**
 * 登录
 */
public class LoginActivity extends AbsMvpActivity<LoginActivityView, LoginActivityPresenter>
        implements LoginActivityView {

    /**
     * Key written by launchForWeichatLoginResult and read back by handlerIntent.
     */
    private static final String EXTRA_WEICHAT_LOGIN_RESULT = "weichatLoginResult";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.user_name_edit_text)
    ValidateEditText mUsernameEditText;

    @BindView(R.id.password_edit_text)
    ValidateEditText mPasswordEditText;

    @BindView(R.id.error_tips_view)
    ErrorTipsView mErrorTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_garlanix);
        // Views are bound before the intent is handled, so any presenter callback that follows can
        // use them.
        initView();

        Intent intent = getIntent();
        if (null != intent) {
            handlerIntent(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed explicitly because getIntent still returns the one the activity
        // was created with.
        handlerIntent(intent);
    }

    private void handlerIntent(Intent intent) {
        WeichatLoginResult weichatLoginResult = intent.getParcelableExtra(EXTRA_WEICHAT_LOGIN_RESULT);
        // Intents without the extra, such as those from launch, do nothing here.
        if (null != weichatLoginResult) {
            getPresenter().handlerWeichtLoginResult(weichatLoginResult);
        }

    }

    @Override
    protected LoginActivityPresenter onCreatePresenter(Context context) {
        return new LoginActivityPresenter(context);
    }

    @Override
    protected LoginActivityView onCreateMvpView() {
        return this;
    }

    private void initView() {
        ButterKnife.bind(this);
        initToolbar(mToolbar);

        // Drops every space of the inserted text, whether typed alone or pasted among other
        // characters.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                // Example: pasting "ab c d" returns "abcd" in place of the inserted text. Text
                // without spaces returns null, which keeps the source as typed.
                if (text.contains(" ")) {
                    return text.replace(" ", "");
                } else {
                    return null;
                }
            }
        };
        // setFilters replaces the field's filter array, so this space filter is the only filter
        // left on the password field.
        mPasswordEditText.setFilters(new InputFilter[]{inputFilter});

    }

    @OnClick(R.id.qq_login_view)
    void onQQLoginViewClick(View view) {
        getPresenter().startLoginByQQ(this);
    }

    @OnClick(R.id.weichat_login_view)
    void onWeiChatLoginViewClick(View view) {
        getPresenter().requestLoginByWeichat();
    }

    @OnClick(R.id.login_button)
    void onLoginButton(View view) {
        // The checks stop at the first failure, so an invalid username leaves the password
        // unchecked and no request is sent.
        if (!mUsernameEditText.validate() || !mPasswordEditText.validate()) {
            return;
        }
        String username = mUsernameEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();

        getPresenter().startLoginByPassword(username, password);
    }

    @OnClick(R.id.quick_register_view)
    void onQuickRegisterView(View view) {
        BottomPopupMenu bottomPopupMenu = new BottomPopupMenu(this);
        bottomPopupMenu.inflate(R.menu.register_menu);
        bottomPopupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.mobile_register:
                    // The mobile item passes 1 and the email item passes 2 to
                    // RegisterActivity.launch.
                    RegisterActivity.launch(this, 1);
                    break;
                case R.id.email_register:
                    RegisterActivity.launch(this, 2);
                    break;
            }
            // Any other item id does nothing but is still reported as handled.
            return true;
        });
        bottomPopupMenu.show();
    }

    @OnClick(R.id.forget_password_view)
    void onForgetPasswordView(View view) {
        BottomPopupMenu bottomPopupMenu = new BottomPopupMenu(this);
        bottomPopupMenu.inflate(R.menu.found_password_menu);
        bottomPopupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.mobile_found:
                    // Each recovery item opens its own activity; this screen stays open
                    // underneath.
                    FoundPasswordByMobileActivity.launch(this);
                    break;
                case R.id.email_found:
                    FoundPasswordByEmailActivity.launch(this);
                    break;
            }
            return true;
        });
        bottomPopupMenu.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 以下代码为QQ登录时回调执行方法
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The result travels as a parcelable extra that handlerIntent reads back under the same key.
     */
    public static void launchForWeichatLoginResult(Context context, WeichatLoginResult weichatLoginResult) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_WEICHAT_LOGIN_RESULT, weichatLoginResult);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onLoginStart() {
        showLoadingDialog();
    }

    @Override
    public void onLoginSuccess(String message) {
        dismissLoadingDialog();

        ToastUtils.show(LoginActivity.this, message);
        // finish() follows, so the login screen is closed once MainActivity has been started.
        MainActivity.launch(this);
        finish();
    }

    @Override
    public void onLoginFailed(int codeInt, String errorMessage) {
        dismissLoadingDialog();
        // The error appears inline and the screen stays open for another attempt.
        mErrorTipsView.show(errorMessage);
    }

}
