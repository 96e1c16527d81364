/*
 * Shows the user's avatar and the mobile number passed in the "mobile" extra, and offers two
 * actions that both open SetNewPasswordActivity. Setting a new password sends type "pass".
 * Unbinding first asks for confirmation in a dialog, then sends type "unbound" with the number.
 * One onClick serves both the page's rows and the dialog's buttons, and the dialog field links
 * opening the dialog to its cancel and confirm clicks.
 */
package com.evlador.music.module.mine.safety;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.DialogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 已绑定手机页面
 */
public class BindingMobileActivity extends BaseToolBarActivity implements View.OnClickListener {

    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.iv_user_icon)
    CircleImageView iv_user_icon;
    /**
     * Built on each tap of the unbind row. The cancel and confirm branches dismiss it, so those
     * clicks rely on the dialog having been created first.
     */
    private Dialog dialog;
    /**
     * Kept from the launching intent so the confirm branch can pass the number on.
     */
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_mobile;
    }

    @Override
    protected void initData() {
        toolbar_title.setText(R.string.binding);

        // A stored photo containing "http" is used as a full URL. Any other value is appended to
        // ApiUrls.photoImageUrl, so "a/b.png" loads photoImageUrl + "a/b.png". A missing or empty
        // value shows the tourist placeholder.
        String photo = SPUtils.getInstance().getString("photo");
        if (null != photo && !"".equals(photo)) {
            if (photo.contains("http") || photo.contains("https")) {
                AppImageLoader.LoadImage(this, photo, R.mipmap.login_tourist, R.mipmap.login_tourist,
                        iv_user_icon);
            } else {
                AppImageLoader.LoadImage(this, ApiUrls.photoImageUrl +
                        photo, R.mipmap.login_tourist, R.mipmap.login_tourist, iv_user_icon);
            }
        } else {
            AppImageLoader.LoadImage(this, R.mipmap.login_tourist, R.mipmap.login_tourist,
                    iv_user_icon);
        }

        mobile = getIntent().getStringExtra("mobile");
        tv_user_phone.setText(mobile);

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
    }

    /**
     * Only the two page rows are bound through the annotation. The dialog's cancel and confirm
     * buttons reach this method because they are given this activity as their listener when the
     * dialog is built.
     */
    @OnClick({R.id.tv_set_new_password, R.id.tv_unbound})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_set_new_password:
                //设置新密码
                Intent intent1 = new Intent(this, SetNewPasswordActivity.class);
                intent1.putExtra("type", "pass");
                startActivity(intent1);
                break;
            case R.id.tv_unbound:
                //解绑手机号
                final View unbindMobileView = LayoutInflater.from(this).inflate(R.layout.dialog_follow,
                        null);

                final TextView unbindTitle = unbindMobileView.findViewById(R.id.tv_dialog_title);
                TextView cancel = unbindMobileView.findViewById(R.id.tv_dialog_cancel);
                TextView determine = unbindMobileView.findViewById(R.id.tv_dialog_determine);

                // The shared dialog_follow layout is reused, with its title replaced by the unbind
                // question.
                unbindTitle.setText("确定解绑手机号？");

                cancel.setOnClickListener(this);
                determine.setOnClickListener(this);

                // A new non-cancelable dialog replaces the field on every tap, so only its own
                // cancel or confirm button closes it.
                dialog = DialogUtils.createNonCancelableDialog(this, unbindMobileView);
                dialog.show();

                break;
            case R.id.tv_dialog_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_dialog_determine:
                // The dialog is dismissed before the next activity starts.
                dialog.dismiss();

                Intent intent = new Intent(this, SetNewPasswordActivity.class);
                intent.putExtra("type", "unbound");
                intent.putExtra("mobile", mobile);
                startActivity(intent);

                break;
        }

    }

}
