/*
 * Runs the last step of registering by mobile number: it shows the number it was given, lets the
 * user request a verification code, and submits that code together with a password. Button taps go
 * to a RegisterPresenter, which answers through the RegisterView callbacks implemented here. Those
 * callbacks show or dismiss a loading dialog, show errors in the tips view, or close the host
 * activity on success. The countdown view's enabled flag decides whether a code request is sent,
 * and its start and stop callbacks recolour the get-code text.
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.account.presenters.RegisterPresenter;
import com.garlanix.music.inland.account.views.RegisterView;
import com.garlanix.music.inland.widget.view.ErrorTipsView;
import com.garlanix.music.widget.CountdownView;

public class RegisterByMobileSetPasswordFragment extends AbsMvpFragment<RegisterView, RegisterPresenter> implements RegisterView, CountdownView.CountDownListener {
    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_MOBILE = "mobile";

    @BindView(R.id.error_tips_view)
    ErrorTipsView mErrorTipsView;
    @BindView(R.id.mobile_text_view)
    TextView mMobileTextView;
    @BindView(R.id.code_edit_text)
    ValidateEditText mCodeEditText;
    @BindView(R.id.password_edit_text)
    ValidateEditText passwordEditText;
    @BindView(R.id.count_down_view)
    CountdownView mCountdownView;
    @BindView(R.id.get_code_view)
    TextView mGetCodeView;

    /**
     * Read from the arguments in onCreate and stays null if the fragment was built without them;
     * every presenter call receives it unchanged.
     */
    private String mMobile;

    /**
     * Callers should use this factory, because putting the number in the arguments Bundle lets it
     * survive fragment recreation, unlike a constructor parameter.
     */
    public static RegisterByMobileSetPasswordFragment newInstance(String mobile) {
        RegisterByMobileSetPasswordFragment fragment = new RegisterByMobileSetPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MOBILE, mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMobile = getArguments().getString(ARG_MOBILE);
        }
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
        return inflater.inflate(R.layout.fragment_register_by_mobile_set_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound fields are null until this runs, and onActivityCreated runs after
        // onViewCreated, so it can already use them.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMobileTextView.setText(mMobile);
        mCountdownView.setCountDownListener(this);
        // While the countdown view is disabled, onGetCodeViewClick does nothing, so code requests
        // start out blocked here.
        mCountdownView.setEnabled(false);
        // Drops every space of the inserted text, so neither typed nor pasted spaces reach the
        // password.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                // Returning null keeps the inserted text as typed; otherwise the stripped copy
                // replaces it, e.g. pasting "ab c" inserts "abc".
                return text.contains(" ") ? text.replace(" ", "") : null;
            }
        };
        // setFilters replaces the whole filter array, so any filter set earlier on this field,
        // such as one from a maxLength attribute, no longer applies.
        passwordEditText.setFilters(new InputFilter[]{inputFilter});
    }

    @OnClick(R.id.confirm_button)
    public void onConfirmButtonClick(View v) {
        // Because && short-circuits, the password field is not validated at all when the code
        // field fails.
        if (mCodeEditText.validate() && passwordEditText.validate()) {
            getPresenter().registerByMobile(mMobile, mCodeEditText.getText().toString(), passwordEditText.getText().toString());
        }
    }


    @Override
    public void onRegisterStart() {
        showLoadingDialog();
    }

    @Override
    public void onRegisterSuccess() {
        dismissLoadingDialog();

        ToastUtils.show(getContext(), R.string.regest_password_successfully);
        // Finishes the host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onRegisterFailed(int errorCode, String errorMessage) {
        dismissLoadingDialog();
        // Errors appear inline in the tips view rather than as a toast.
        mErrorTipsView.show(errorMessage);
    }

    @OnClick(R.id.get_code_view)
    public void onGetCodeViewClick(View v) {
        if (mCountdownView.isEnabled()) {
            getPresenter().getVerificationCode(mMobile, 1);
        }
    }

    @Override
    public void onGetVerifyCodeStart() {
        showLoadingDialog();
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        dismissLoadingDialog();
        ToastUtils.show(getContext(), R.string.register_get_vcode_success);
        // Disabling the countdown view after a code is sent makes later taps on the get-code text
        // do nothing in onGetCodeViewClick.
        mCountdownView.setEnabled(false);
    }

    @Override
    public void onGetVerifyCodeFailed(int errorCode, String errorMessage) {
        dismissLoadingDialog();
        mErrorTipsView.show(errorMessage);
    }

    @Override
    public void onCountDownStart() {
        // The get-code text turns grey while the countdown runs, and onCountDownStop turns it back
        // to orange.
        mGetCodeView.setTextColor(getResources().getColor(R.color.grey));
    }

    @Override
    public void onCountDownStop() {
        mGetCodeView.setTextColor(getResources().getColor(R.color.orange));
    }
}
