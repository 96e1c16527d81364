/*
 * Hosts the registration steps in a container built in code, starting with mail registration for
 * type 2 and with mobile registration for any other type, including a missing extra, which
 * defaults to 1. Steps switch kinds through changeRegisterType, which clears every shown step and
 * starts the other kind afresh.
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerActivity;

/** Registering an account, by mobile number (type 1) or by mail (type 2); the steps show in turn. */
public class RegisterActivity extends ContainerActivity {
    private static final String EXTRA_TYPE = "type";

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = setToolbarContentView();
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        root.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (savedInstanceState == null) {
            // Example: launch(context, 2) shows RegisterByEmailFragment, while launch(context, 3)
            // falls to RegisterByMobileFragment.
            pushFragment(getIntent().getIntExtra(EXTRA_TYPE, 1) == 2
                    ? RegisterByEmailFragment.newInstance() : RegisterByMobileFragment.newInstance());
        }
    }

    /** Starts over with the other kind of registering. */
    void changeRegisterType(int type) {
        // A null name with the inclusive flag pops the whole back stack, and doing it immediately
        // empties it before the push, so Back can't return to the abandoned kind's steps.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        pushFragment(type == 2 ? RegisterByEmailFragment.newInstance() : RegisterByMobileFragment.newInstance());
    }

    @Override
    protected int containerLayoutId() {
        return R.id.container;
    }
}
