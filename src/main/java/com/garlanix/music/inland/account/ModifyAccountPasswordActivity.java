/*
 * Changes the account password from an old, a new and a confirmation field, and one filter keeps
 * spaces out of all three. The confirm handler validates the fields and requires the confirmation
 * to equal the new password. Only then does it call ModifyAccountPasswordPresenter. The presenter
 * reports back through the start, success and failure callbacks. Success sets RESULT_OK and
 * finishes, so the activity that called launchForResult learns of the change. Failure leaves the
 * screen open and shows the message.
 */
package com.garlanix.music.inland.account;

import android.app.Activity;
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
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.account.presenters.ModifyAccountPasswordPresenter;
import com.garlanix.music.inland.account.views.ModifyAccountPasswordView;
import com.garlanix.music.inland.widget.view.ErrorTipsView;

/**
 * 帐号修改密码
 */
public class ModifyAccountPasswordActivity
        extends AbsMvpActivity<ModifyAccountPasswordView, ModifyAccountPasswordPresenter>
        implements ModifyAccountPasswordView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.old_password_edit_text)
    ValidateEditText mOldPasswordEditText;

    @BindView(R.id.new_password_edit_text)
    ValidateEditText mNewPasswordEditText;

    @BindView(R.id.confirm_password_edit_text)
    ValidateEditText mConfirmPasswordEditText;

    @BindView(R.id.error_tips_view)
    ErrorTipsView mErrorTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_account_password);

        // initView binds views from the layout set just above, so it has to run after
        // setContentView.
        initView();
    }

    @Override
    protected ModifyAccountPasswordPresenter onCreatePresenter(Context context) {
        return new ModifyAccountPasswordPresenter(context);
    }

    @Override
    protected ModifyAccountPasswordView onCreateMvpView() {
        return this;
    }

    private void initView() {
        ButterKnife.bind(this);
        initToolbar(mToolbar);

        // This matches the login screen's filter: typing or pasting "a b" inserts "ab", and text
        // with no space passes through unchanged.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                if (text.contains(" ")) {
                    return text.replace(" ", "");
                } else {
                    return null;
                }
            }
        };
        // The filter keeps no state, so one instance serves all three fields. setFilters replaces
        // any filters the fields had before.
        mOldPasswordEditText.setFilters(new InputFilter[]{inputFilter});
        mNewPasswordEditText.setFilters(new InputFilter[]{inputFilter});
        mConfirmPasswordEditText.setFilters(new InputFilter[]{inputFilter});
    }

    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ModifyAccountPasswordActivity.class);
        // The caller gets RESULT_OK only after a successful change; leaving any other way gives
        // Android's default RESULT_CANCELED.
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.confirm_button)
    public void onConfirmButtonClick(View view) {
        // The checks stop at the first field that fails, so later fields are not validated in that
        // pass.
        if (!mOldPasswordEditText.validate() || !mNewPasswordEditText.validate() ||
                !mConfirmPasswordEditText.validate()) {
            return;
        }
        String oldPassword = mOldPasswordEditText.getText().toString();
        String newPassword = mNewPasswordEditText.getText().toString();
        String confirmPassword = mConfirmPasswordEditText.getText().toString();
        // The comparison is exact and case-sensitive: "abc" and "abC" count as different, and no
        // request is sent.
        if (confirmPassword.equals(newPassword)) {
            getPresenter().startModifyPassword(oldPassword, newPassword);
        } else {
            mErrorTipsView.show(getString(R.string.pass_different));
            // Focus moves to the confirmation field so the user can retype it.
            mConfirmPasswordEditText.requestFocus();
        }

    }

    @Override
    public void onModifyAccountPasswordStart() {
        showLoadingDialog();
    }

    @Override
    public void onModifyAccountPasswordSuccess() {
        dismissLoadingDialog();
        ToastUtils.show(this, R.string.modify_success);
        // The result is set before finish so it is delivered to the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onModifyAccountPasswordFailed(int code, String errorMessage) {
        dismissLoadingDialog();
        // The screen stays open with the presenter's message shown inline.
        mErrorTipsView.show(errorMessage);
    }

}
