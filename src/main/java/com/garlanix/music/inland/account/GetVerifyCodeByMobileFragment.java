/*
 * Collects a mobile number, asks the presenter to send a verification code to it, and passes the
 * number to the host activity once the request succeeds. The fragment acts as its own MVP view. A
 * confirm click is validated and then goes to GetVerifyCodePresenter, which reports back through
 * onGetVerifyCodeStart, onGetVerifyCodeSuccess and onGetVerifyCodeFailed. Those callbacks show and
 * hide a loading dialog around the request. The host must implement OnGetVerificationCodeListener
 * or attaching throws. The listener is cleared on detach, so a success reported after detach
 * notifies no one.
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.account.presenters.GetVerifyCodePresenter;
import com.garlanix.music.inland.account.views.GetVerifyCodeView;
import com.garlanix.music.inland.widget.view.ErrorTipsView;

public class GetVerifyCodeByMobileFragment
        extends AbsMvpFragment<GetVerifyCodeView, GetVerifyCodePresenter>
        implements GetVerifyCodeView {
    @BindView(R.id.mobile_edit_text)
    ValidateEditText mMobileEditText;

    @BindView(R.id.error_tips_view)
    ErrorTipsView mErrorTipsView;

    /**
     * Set in onAttach from the host context and cleared in onDetach; success callbacks check it
     * for null.
     */
    private OnGetVerificationCodeListener mListener;

    public static GetVerifyCodeByMobileFragment newInstance() {
        return new GetVerifyCodeByMobileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected GetVerifyCodePresenter onCreatePresenter(Context context) {
        return new GetVerifyCodePresenter(context);
    }

    @Override
    protected GetVerifyCodeView onCreateMvpView() {
        // The presenter sends its start, success and failure callbacks back to this fragment.
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_get_verify_code_by_mobile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs on the view that onCreateView returned, so the fields are set before any
        // click can reach onConfirmButtonClick.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.confirm_button)
    void onConfirmButtonClick(View view) {
        // A number that fails the field's own validation sends no request.
        if (!mMobileEditText.validate()) {
            return;
        }

        // The country code sent is always 0.
        int countryCode = 0;

        getPresenter().getVerificationCode(mMobileEditText.getText().toString(), countryCode);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener makes attach fail with a RuntimeException
        // that has no message.
        if (context instanceof OnGetVerificationCodeListener) {
            mListener = (OnGetVerificationCodeListener) context;
        } else {
            throw new RuntimeException();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onGetVerifyCodeStart() {
        // Both the success and failure callbacks dismiss this dialog.
        showLoadingDialog();
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        dismissLoadingDialog();
        ToastUtils.show(getContext(), R.string.register_get_vcode_success);
        if (null != mListener) {
            // The number is read from the field again when success arrives, not saved from the
            // click.
            mListener.onGetVerificationCodeSuccess(mMobileEditText.getText().toString());
        }

    }

    @Override
    public void onGetVerifyCodeFailed(int errorCode, String errorMessage) {
        dismissLoadingDialog();
        // Only the message is shown, inline in the error view; the fragment stays on screen so the
        // user can retry.
        mErrorTipsView.show(errorMessage);
    }

    /**
     * 获取验证码成功后通知监听者
     */
    public interface OnGetVerificationCodeListener {
        /**
         * Receives the text of the mobile field as it stands when success arrives.
         */
        void onGetVerificationCodeSuccess(String mobile);
    }

}
