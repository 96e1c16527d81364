/*
 * Screen that takes an email address and requests a password reset for it through
 * FindPasswordPresenter. onCreatePresenter creates the presenter and onCreateMvpView makes this
 * activity its view. The FindPasswordView callbacks here show and dismiss the loading dialog, then
 * show either a confirmation dialog or an error tip.
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.mvp.AbsMvpActivity;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.account.presenters.FindPasswordPresenter;
import com.garlanix.music.inland.account.views.FindPasswordView;
import com.garlanix.music.inland.widget.view.ErrorTipsView;

public class FoundPasswordByEmailActivity extends AbsMvpActivity<FindPasswordView, FindPasswordPresenter>
        implements FindPasswordView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.email_edit_text)
    ValidateEditText mEmailEditText;
    @BindView(R.id.error_tips_view)
    ErrorTipsView mErrorTipsView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_password_by_email);
        // initView must follow setContentView, because binding looks up the views in the content
        // that was just set.
        initView();
    }

    @Override
    protected FindPasswordPresenter onCreatePresenter(Context context) {
        return new FindPasswordPresenter(context);
    }

    @Override
    protected FindPasswordView onCreateMvpView() {
        return this;
    }

    private void initView() {
        ButterKnife.bind(this);
        initToolbar(mToolbar);
    }

    @OnClick(R.id.confirm_button)
    void onConfirmButtonClick(View view) {
        // Nothing is sent when validation fails. The entered text is passed as is, without
        // trimming.
        if (mEmailEditText.validate()) {
            getPresenter().findPasswordByEmail(mEmailEditText.getText().toString());
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, FoundPasswordByEmailActivity.class);
        // No extras are passed, since the address is typed on this screen.
        context.startActivity(intent);
    }

    @Override
    public void onFindPasswordStart() {
        showLoadingDialog();
    }

    @Override
    public void onFindPasswordSuccess() {
        dismissLoadingDialog();
        // The screen stays open until the user taps OK, which dismisses the dialog and then
        // finishes the activity.
        new AlertDialog.Builder(this).setMessage(R.string.reset_email_successfully).setPositiveButton(R.string.ok,
                (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    finish();
                }).show();
    }

    @Override
    public void onFindPasswordFailed(int errorCode, String errorMessage) {
        dismissLoadingDialog();
        mErrorTipsView.show(errorMessage);
    }

    /**
     * This screen never asks for a verification code, so the three verification-code callbacks do
     * nothing.
     */
    @Override
    public void onGetVerifyCodeStart() {

    }

    @Override
    public void onGetVerifyCodeSuccess() {

    }

    @Override
    public void onGetVerifyCodeFailed(int errorCode, String errorMessage) {

    }
}
