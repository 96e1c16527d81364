/*
 * First step of phone sign-up: the fragment is its own GetVerifyCodeView for a
 * GetVerifyCodePresenter. Confirm validates the number and asks the presenter for a code. On
 * success it shows a toast and moves on to RegisterByMobileSetPasswordFragment with that number,
 * and on failure the message is shown in the error tips view. The terms link and title follow the
 * same steps as the email screen, and the switch link calls changRegisterType(2).
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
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
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.account.presenters.GetVerifyCodePresenter;
import com.garlanix.music.inland.account.views.GetVerifyCodeView;
import com.garlanix.music.inland.widget.view.ErrorTipsView;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.HttpUrl;

public class RegisterByMobileFragment extends AbsRegisterFragment<GetVerifyCodeView, GetVerifyCodePresenter> implements GetVerifyCodeView{

    @BindView(R.id.mobile_edit_text) ValidateEditText mMobileEditText;
    @BindView(R.id.error_tips_view) ErrorTipsView mErrorTipsView;
    @BindView(R.id.terms_text_view) TextView mTermsTextView;

    public static RegisterByMobileFragment newInstance() {
        return new RegisterByMobileFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected GetVerifyCodePresenter onCreatePresenter(Context context) {
        return new GetVerifyCodePresenter(context);
    }

    @Override
    protected GetVerifyCodeView onCreateMvpView() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_by_mobile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, once the inflated view exists; unlike the email screen, no input
        // filter is installed.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.register_user);
        // The app name, read from a theme attribute, fills the placeholder of the terms string,
        // which is then rendered as styled HTML.
        mTermsTextView.setText(Html.fromHtml(String.format(getString(R.string.app_service_terms),
                ThemeHelper.getString(getContext(), R.attr.app_name_reference))));
    }

    @OnClick(R.id.terms_text_view)
    void onTermsTextViewClick(View v) {
        try {
            String url = "https://www.service.example/app/service_info.php";
            String language = AppUtils.getCurLanguage(getContext());
            // "CN" gives "0", "TW" gives "2", and any other language, including null, gives "1".
            String lang = "CN".equals(language)?"0":("TW".equals(language)?"2":"1");
            HttpUrl url_build = HttpUrl.get(new URL(url)).newBuilder()
                    .addQueryParameter("bag_name","com.evlador.music")
                    .addQueryParameter("lang",lang).build();
            String title = Html.fromHtml(String.format(getString(R.string.app_service_terms),
                    ThemeHelper.getString(getContext(), R.attr.app_name_reference))).toString();
            SimpleWebViewActivity.launch(getContext(), title, url_build.toString());
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        // The transition is applied whether or not the page was launched.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.back_right_out);
    }

    @OnClick(R.id.confirm_button)
    void onConfirmButtonClick(View v) {
        // An invalid number stops here, and the second argument 1 is passed through as it stands.
        if (mMobileEditText.validate()) {
            getPresenter().getVerificationCode(mMobileEditText.getText().toString(), 1);
        }
    }

    @OnClick(R.id.change_to_email_view)
    void onChangeToEmailView(View v) {
        changRegisterType(2);
    }

    @Override
    public void onGetVerifyCodeStart() {
        showLoadingDialog();
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        dismissLoadingDialog();
        ToastUtils.show(getContext(), R.string.register_get_vcode_success);
        // The number is read from the field again at success time, not taken from the request.
        showNextFragment(RegisterByMobileSetPasswordFragment.newInstance(mMobileEditText.getText().toString()));
    }

    @Override
    public void onGetVerifyCodeFailed(int errorCode, String errorMessage) {
        dismissLoadingDialog();
        // Only the message is shown; errorCode is not used.
        mErrorTipsView.show(errorMessage);
    }
}
