/*
 * One step of password recovery for a known mobile number. The number arrives as a fragment
 * argument; the user requests a verification code, then submits that code with a new password
 * through FindPasswordPresenter. The fragment is its own MVP view, so the FindPasswordView
 * callbacks drive the loading dialog, toasts and error tips. It is also the countdown listener and
 * recolours the get-code label when the countdown starts and stops. Views are bound in
 * onViewCreated and filled in onActivityCreated, which depends on that binding already existing.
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
import com.garlanix.music.inland.account.presenters.FindPasswordPresenter;
import com.garlanix.music.inland.account.views.FindPasswordView;
import com.garlanix.music.inland.widget.view.ErrorTipsView;
import com.garlanix.music.widget.CountdownView;

public class FoundPasswordByMobileFragment extends AbsMvpFragment<FindPasswordView, FindPasswordPresenter>
        implements FindPasswordView,CountdownView.CountDownListener{
    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String EXTRA_MOBILE = "mobile";
    private String mMobile ;

    @BindView(R.id.mobile_text_view)
    TextView mMobileTextView;
    @BindView(R.id.code_edit_text)
    ValidateEditText mCodeEditText;
    @BindView(R.id.count_down_view)
    CountdownView mCountdownView;
    @BindView(R.id.get_code_view)
    TextView mGetCodeView;
    @BindView(R.id.password_edit_text)
    ValidateEditText mPasswordEditText;
    @BindView(R.id.error_tips_view)
    ErrorTipsView mErrorTipsView;


    /**
     * Create instances through this method. onCreate reads the number from the arguments and would
     * throw NullPointerException if no argument bundle were set.
     */
    public static FoundPasswordByMobileFragment newInstance(String mobile) {
        FoundPasswordByMobileFragment fragment = new FoundPasswordByMobileFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MOBILE, mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMobile = getArguments().getString(EXTRA_MOBILE);
    }

    @Override
    protected FindPasswordPresenter onCreatePresenter(Context context) {
        return new FindPasswordPresenter(context);
    }

    @Override
    protected FindPasswordView onCreateMvpView() {
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found_password_by_mobile, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the inflated view passed in, so the fields can be used from this point on.
        ButterKnife.bind(this,view);
        // Rejects typed spaces in the password field
        InputFilter inputFilter = new InputFilter() {

            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Every space of the inserted text is dropped, typed or pasted.
                String text = source.subSequence(start, end).toString();
                // Returning null accepts the inserted text unchanged. Returning a String also
                // drops any spans it had. For example, pasting "ab cd" inserts "abcd".
                if(text.contains(" "))return text.replace(" ", "");

                return null;

            }

        };

        // setFilters replaces the field's whole filter array, so any filter set on it earlier no
        // longer applies.
        mPasswordEditText.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMobileTextView.setText(mMobile);
        mCountdownView.setCountDownListener(this);
        // The countdown view starts disabled. onGetCodeViewClick sends a request only while it is
        // enabled, passing the stored number and 0 to the presenter.
        mCountdownView.setEnabled(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick(R.id.get_code_view)
    void onGetCodeViewClick(View v){
        if(mCountdownView.isEnabled()){
            getPresenter().getVerificationCode(mMobile,0);
        }
    }

    @OnClick(R.id.confirm_button)
    void onConfirmButtonClick(View view) {
        // The && stops at the first failing field, so an invalid code leaves the password field
        // unchecked. Both values are trimmed before sending, and the number sent is the one from
        // the arguments.
        if (mCodeEditText.validate() && mPasswordEditText.validate()) {
            String pass = mPasswordEditText.getText().toString().trim();
            String code = mCodeEditText.getText().toString().trim();
            getPresenter().findPasswordByMobile(mMobile,code,pass) ;
        }
    }

    @Override
    public void onFindPasswordStart() {
        showLoadingDialog();
    }

    @Override
    public void onFindPasswordSuccess() {
        dismissLoadingDialog();
        ToastUtils.show(getContext(),R.string.find_pass_success);
        // Success closes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void onFindPasswordFailed(int errorCode, String errorMessage) {
        dismissLoadingDialog();
        mErrorTipsView.show(errorMessage);
    }

    @Override
    public void onGetVerifyCodeStart() {
        showLoadingDialog();
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        dismissLoadingDialog();
        ToastUtils.show(getContext(),R.string.register_get_vcode_success);
        // Disabled again after a successful request, the same state onActivityCreated sets.
        mCountdownView.setEnabled(false);
    }

    @Override
    public void onGetVerifyCodeFailed(int errorCode, String errorMessage) {
        dismissLoadingDialog();
        // A failure only shows the message. The countdown view keeps its current enabled state.
        mErrorTipsView.show(errorMessage);
    }

    @Override
    public void onCountDownStart() {
        // The label turns grey while counting and orange once stopped. Only its colour changes
        // here.
        mGetCodeView.setTextColor(getResources().getColor(R.color.grey));
    }


    @Override
    public void onCountDownStop() {
        mGetCodeView.setTextColor(getResources().getColor(R.color.orange));
    }
}
