/*
 * Email sign-up screen that acts as its own RegisterView for a RegisterPresenter and reacts to its
 * start, success and failure callbacks. Views are bound in onViewCreated, where a filter is also
 * installed on the password field. onActivityCreated sets the title and the terms text. Confirm
 * validates both fields before calling registerByEmail. The terms link opens a web page for the
 * current language, and the switch link calls changRegisterType(1). The verify-code callbacks of
 * the interface have empty bodies here.
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.common.utils.AppUtils;
import com.garlanix.common.utils.ThemeHelper;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.SimpleWebViewActivity;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.account.presenters.RegisterPresenter;
import com.garlanix.music.inland.account.views.RegisterView;
import com.garlanix.music.inland.widget.view.ErrorTipsView;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.HttpUrl;

/**
 * 邮箱注册
 */
public class RegisterByEmailFragment extends AbsRegisterFragment<RegisterView, RegisterPresenter> implements RegisterView {

    @BindView(R.id.email_edit_text) ValidateEditText mEmailEditText;
    @BindView(R.id.password_edit_text) ValidateEditText mPasswordEditText;
    @BindView(R.id.error_tips_view) ErrorTipsView mErrorTipsView;
    @BindView(R.id.terms_text_view) TextView mTermsTextView;

    /**
     * Takes no arguments and so sets no arguments bundle.
     */
    public static RegisterByEmailFragment newInstance() {

        RegisterByEmailFragment fragment = new RegisterByEmailFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RegisterPresenter onCreatePresenter(Context context) {
        return new RegisterPresenter(context);
    }

    @Override
    protected RegisterView onCreateMvpView() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_by_email, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Blocks spaces in the password: every space of the inserted text is dropped, typed
        // alone or pasted among other text.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Only the newly inserted span is checked; pasting "ab c" inserts "abc".
                String text = source.subSequence(start, end).toString();
                if(text.contains(" ")){
                    return text.replace(" ", "");
                }
                // Returning null tells Android to accept the inserted text unchanged.
                return null;
            }
        };
        // Replaces whatever filters the field already had with this single one.
        mPasswordEditText.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.register_email);
        // The app name, read from a theme attribute, fills the placeholder of app_service_terms,
        // and Html.fromHtml turns the markup into styled text.
        mTermsTextView.setText(Html.fromHtml(String.format(getString(R.string.app_service_terms),
                ThemeHelper.getString(getContext(), R.attr.app_name_reference))));
    }

    @OnClick(R.id.terms_text_view)
    void onTermsTextViewClick(View v) {
        try {
            String url = "https://www.service.example/app/service_info.php";
            String language = AppUtils.getCurLanguage(getContext());
            // Maps the current language to the lang parameter: "CN" gives "0", "TW" gives "2", and
            // any other value, including null, gives "1".
            String lang = "CN".equals(language)?"0":("TW".equals(language)?"2":"1");
                // The HttpUrl builder percent-encodes the parameter values it appends to the fixed
                // address.
                HttpUrl url_build = HttpUrl.get(new URL(url)).newBuilder()
                    .addQueryParameter("bag_name","com.evlador.music")
                    .addQueryParameter("lang",lang).build();
            // The page title is the same terms text, stripped to a plain string.
            String title = Html.fromHtml(String.format(getString(R.string.app_service_terms),
                    ThemeHelper.getString(getContext(), R.attr.app_name_reference))).toString();
            SimpleWebViewActivity.launch(getContext(), title, url_build.toString());
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        // Runs even when the launch was skipped.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.back_right_out);
    }

    @OnClick(R.id.confirm_button)
    public void onConfirmButtonClick(View v) {
        // The fields are checked in order: the password is validated only once the email passes,
        // and either failure stops the request.
        if (!mEmailEditText.validate()
                || !mPasswordEditText.validate()) {
            return;
        }
        // The outcome arrives through the RegisterView callbacks below.
        getPresenter().registerByEmail(mEmailEditText.getText().toString(), mPasswordEditText.getText().toString());
    }

    @OnClick(R.id.change_to_mobile_view)
    public void onChangeToMobileViewClick(View v) {
        changRegisterType(1);
    }

    @Override
    public void onRegisterStart() {
        showLoadingDialog();
    }

    @Override
    public void onRegisterSuccess() {
        dismissLoadingDialog();
        // The dialog must be acknowledged, and pressing OK finishes the host activity, which ends
        // the sign-up flow.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.regist_email_successfully)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    getActivity().finish();
                })
                .show();
    }

    @Override
    public void onRegisterFailed(int errorCode, String errorMessageMessage) {
        dismissLoadingDialog();
        // The failure message is shown as given; errorCode is not used.
        mErrorTipsView.show(errorMessageMessage);
    }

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
