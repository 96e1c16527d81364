/*
 * Account screen for the logged-in user: it shows the nickname, avatar and cover image, and offers
 * ways to change the images, nickname and password, get a web login code, open the device list and
 * log out. onCreate sets the layout, binds views and sets up the toolbar. User data arrives
 * through onUserInfoDisplay, and logout and image uploads report their progress through the view
 * callbacks at the end, each showing or dismissing a loading dialog. Image and password changes
 * run in other activities started for a result, and onActivityResult sends each request code to
 * the matching presenter call.
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.garlanix.common.utils.StatusBarCompat;
import com.garlanix.music.R;
import com.garlanix.music.common.model.LoginType;
import com.garlanix.music.common.model.UserInfo;
import com.garlanix.music.common.mvp.AbsMvpActivity;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.utils.ImageViewUtils;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.CloudDeviceListActivity;
import com.garlanix.music.inland.account.presenters.UserDetailActivityPresenter;
import com.garlanix.music.inland.account.views.UserDetailActivityView;
import com.garlanix.music.inland.common.ChoosePictureActivity;
import com.garlanix.music.inland.main.MainActivity;

public class UserDetailActivity extends AbsMvpActivity<UserDetailActivityView, UserDetailActivityPresenter> implements UserDetailActivityView {

    /**
     * onActivityResult tells results apart by these codes alone, so they must stay distinct.
     */
    private static final int REQUEST_CODE_SELECT_HEADER_IMAGE = 1;
    private static final int REQUEST_CODE_SELECT_BACKGROUND_IMAGE = 2;
    private static final int REQUEST_CODE_MODIFY_PASSWORD = 4;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.nickname_text_view)
    TextView mNicknameTextView;
    @BindView(R.id.header_image_view)
    SimpleDraweeView mHeaderImageView;
    @BindView(R.id.background_image_view)
    SimpleDraweeView mBackgroundImageView;
    @BindView(R.id.modify_password_layout)
    View mModifyPasswordLayout;
    @BindView(R.id.activity_user_detail)
    View mRootView;
    @BindView(R.id.my_device_textview)
    TextView mDeviceTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        StatusBarCompat.translucentStatusBar(this);
        initView();
    }

    private void initView() {
        // Binding here comes after setContentView in onCreate, so the views exist when the binding
        // searches the window for them.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        setCustomTitleColor(ContextCompat.getColor(this, R.color.white));
        showBackPressed(true, R.drawable.white_return_selector);
        // Turned off so the root layout is not padded for the translucent status bar set in
        // onCreate.
        ViewCompat.setFitsSystemWindows(mRootView, false);
        // Only the device label text changes for this app type.
        if (AppType.isKongMengZhiDao(this)) {
            mDeviceTextView.setText(R.string.my_guoxueji_kmzd);
        }
    }

    @Override
    public void onUserInfoDisplay(UserInfo userInfo, String accountName, LoginType loginType) {
        String nickName = userInfo.getNickname();
        // Shows the account name when the nickname is null or empty.
        mNicknameTextView.setText(TextUtils.isEmpty(nickName) ? accountName : nickName);
        // Images are decoded at reduced sizes, 128x128 for the avatar and 256x256 for the cover,
        // which keeps their bitmaps small.
        ImageViewUtils.showImage(mHeaderImageView, userInfo.getHeadPicUrl(), new ResizeOptions(128, 128));
        ImageViewUtils.showImage(mBackgroundImageView, userInfo.getBackgroundPicUrl(), new ResizeOptions(256, 256));

        // Changing the password is offered only for password logins; every other login type hides
        // that row.
        mModifyPasswordLayout.setVisibility(LoginType.Password == loginType ? View.VISIBLE : View.GONE);
    }

    @Override
    protected UserDetailActivityPresenter onCreatePresenter(Context context) {
        return new UserDetailActivityPresenter(context);
    }

    @Override
    protected UserDetailActivityView onCreateMvpView() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // Only the nickname item is handled here, but every item, handled or not, still goes
            // to the superclass.
            case R.id.modify_nickname:
                ModifyUserNameActivity.launch(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_SELECT_HEADER_IMAGE == requestCode) {
            // A result other than RESULT_OK, such as a cancelled picker, changes nothing.
            if (RESULT_OK == resultCode) {
                Uri uri = data.getData();
                getPresenter().modifyHeaderImage(uri);
            }
        } else if (REQUEST_CODE_SELECT_BACKGROUND_IMAGE == requestCode) {
            if (RESULT_OK == resultCode) {
                Uri uri = data.getData();
                getPresenter().modifyBackgroundImage(uri);
            }
        } else if (REQUEST_CODE_MODIFY_PASSWORD == requestCode) {
            if (RESULT_OK == resultCode) {
                // A successful password change ends in a logout, which then reaches
                // onLogoutFinished.
                getPresenter().logout();
            }
        }
    }

    @OnClick(R.id.header_image_view)
    public void onHeaderImageClick(View v) {
        // The avatar picker allows a default image and crops to a 270x270 square; the cover picker
        // below turns off the default and crops to 335x270.
        Bundle param = new Bundle();
        param.putBoolean("isShowDefault", true);
        param.putBoolean("isCropPicture", true);
        param.putInt("cropWidth", 270);
        param.putInt("cropHeight", 270);
        param.putString("title", getString(R.string.modify_avatar));
        ChoosePictureActivity.launchForResult(this, param, REQUEST_CODE_SELECT_HEADER_IMAGE);
    }


    @OnClick(R.id.background_image_view)
    public void onBackgroundImageClick(View v) {
        Bundle param = new Bundle();
        param.putBoolean("isShowDefault", false);
        param.putBoolean("isCropPicture", true);
        param.putInt("cropWidth", 335);
        param.putInt("cropHeight", 270);
        param.putString("title", getString(R.string.modified_cover));
        ChoosePictureActivity.launchForResult(this, param, REQUEST_CODE_SELECT_BACKGROUND_IMAGE);
    }

    @OnClick(R.id.modify_password_layout)
    public void onModifyPasswordClick(View v) {
        ModifyAccountPasswordActivity.launchForResult(this, REQUEST_CODE_MODIFY_PASSWORD);
    }

    @OnClick(R.id.web_login_layout)
    public void onWebLoginClick(View v) {
        Intent intent = new Intent(this, WebCodeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.logout_layout)
    public void onLogoutButtonClick(View v) {
        getPresenter().logout();
    }

    @OnClick(R.id.my_device_layout)
    public void onMyDeviceClick(View view) {
        CloudDeviceListActivity.launch(this);
    }


    public static void launch(Context context) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onLogoutStart() {
        showLoadingDialog();
    }

    @Override
    public void onLogoutFinished() {
        dismissLoadingDialog();
        // After logout MainActivity is launched; this activity is not finished here.
        MainActivity.launch(this);
    }

    @Override
    public void onModifyHeaderImageStart() {
        showLoadingDialog();
    }

    @Override
    public void onModifyHeaderImageSuccess() {
        dismissLoadingDialog();
    }

    @Override
    public void onModifyHeaderImageFailed(Uri fileUri, int errorCode, String errorMessage) {
        dismissLoadingDialog();
        // The failure message is shown as a toast; the file Uri and error code are not used by
        // this method.
        ToastUtils.show(this, errorMessage);
    }

    @Override
    public void onModifyBackgroundImageStart() {
        showLoadingDialog();
    }

    @Override
    public void onModifyBackgroundImageSuccess() {
        dismissLoadingDialog();
    }

    @Override
    public void onModifyBackgroundImageFailed(Uri fileUri, int errorCode, String errorMessage) {
        dismissLoadingDialog();
        ToastUtils.show(this, errorMessage);
    }
}
