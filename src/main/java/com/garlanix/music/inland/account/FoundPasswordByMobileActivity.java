/*
 * Hosts the two steps of finding a password by mobile number in a container built in code: a
 * FrameLayout with id R.id.container under the toolbar, which containerLayoutId names so
 * pushFragment places steps there. The code-request step is pushed only on a fresh start, and once
 * it reports success the reset step is pushed with that number.
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerActivity;

/** Finding a password by mobile number: first the number gets a code, then code and new password. */
public class FoundPasswordByMobileActivity extends ContainerActivity
        implements GetVerifyCodeByMobileFragment.OnGetVerificationCodeListener {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FoundPasswordByMobileActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = setToolbarContentView();
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        root.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setTitle(R.string.forget_password_title);
        // On recreation the fragment manager restores the shown steps itself, so pushing here
        // again would stack a second first step.
        if (savedInstanceState == null) {
            pushFragment(GetVerifyCodeByMobileFragment.newInstance());
        }
    }

    @Override
    public void onGetVerificationCodeSuccess(String mobile) {
        // The number the code was sent to is handed on, so the second step only asks for the code
        // and the new password.
        pushFragment(FoundPasswordByMobileFragment.newInstance(mobile));
    }

    @Override
    protected int containerLayoutId() {
        return R.id.container;
    }
}
