/*
 * Lets the user change their nickname. On creation the layout is inflated, its views are bound and
 * the toolbar is set up. A click on the modify button validates the field, passes the text through
 * StringUtil.filterEmoString, and hands any non-empty result to a new ModifyUserNamePresenter. The
 * presenter's callback drives a loading dialog and a result toast, and closes the screen on
 * success. The Subscription it returns is kept so that onDestroy can cancel a request that is
 * still running.
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.utils.StringUtil;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.account.presenters.ModifyUserNamePresenter;
import com.garlanix.music.sdk.observer.CommonCallback;

import rx.Subscription;

public class ModifyUserNameActivity extends AbsActivity{

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.modify_nickname_input_user) ValidateEditText mNickNameEdit;

    /**
     * Null until the first valid click, and overwritten on each later one, which is why onDestroy
     * checks it before unsubscribing.
     */
    private Subscription subscription;

    public static void launch(Context context){
        Intent intent = new Intent(context, ModifyUserNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_user_nickname_layout);
        // Must follow setContentView so the bound views exist, and must precede initToolbar, which
        // reads mToolbar.
        ButterKnife.bind(this);
        initToolbar(mToolbar);
    }

    @OnClick(R.id.modify_nickname_button)
    public void modifyNicknameButton(View view){
        if(mNickNameEdit.validate()){
            String nickName = mNickNameEdit.getText().toString();
            // The name that is sent is the filtered text, not what was typed.
            String newNickName = StringUtil.filterEmoString(nickName);
            // If filtering leaves nothing, the user sees the emoji_string toast and the field is
            // cleared, so an empty name is never sent.
            if("".equals(newNickName)){
                ToastUtils.show(this, R.string.emoji_string);
                mNickNameEdit.setText("");
                return;
            }
            ModifyUserNamePresenter presenter = new ModifyUserNamePresenter(this);
            subscription = presenter.startModifyName(newNickName, new CommonCallback<String>() {
                @Override
                public void onStart() {
                    showLoadingDialog(getString(R.string.send_request));
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    // The toast is shown before the dialog is dismissed, and the screen stays open
                    // so the user can try again.
                    Toast.makeText(ModifyUserNameActivity.this, R.string.modify_faild, Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(String s) {
                    dismissLoadingDialog();
                    Toast.makeText(ModifyUserNameActivity.this, R.string.modify_success, Toast.LENGTH_SHORT).show();
                    // Finishing returns to the previous screen once the new name is accepted.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops callbacks from reaching this activity after it is destroyed.
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }
}
