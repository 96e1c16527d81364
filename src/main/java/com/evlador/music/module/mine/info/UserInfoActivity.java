/*
 * Shows the user's profile and baby list and edits them. The profile rows sit in the adapter
 * header and the add-baby link in its footer, and the baby items fill the list between them.
 * UserInfoPresenter loads data into showUserInfo and reports each result through the callbacks.
 * editType records which field the latest dialog is editing; the option clicks, the date picker
 * and onUpdateSuccess all branch on it, so it must be set before a dialog opens. An avatar goes
 * camera or album, then onActivityResult, an OSS upload, onUploadSuccess and onUpdateSuccess,
 * which deletes the replaced object.
 */
package com.evlador.music.module.mine.info;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.Options;
import com.evlador.music.model.net.UserInfoBean;
import com.evlador.music.module.adapter.UserBabyAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.oss.OssManager;
import com.evlador.music.oss.StoragePaths;
import com.evlador.music.oss.UploadListener;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.FileUtils;
import com.evlador.music.utils.PermissionHelper;
import com.evlador.music.utils.PushManager;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.TimeUtils;
import com.evlador.music.views.DatePickerDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import org.greenrobot.eventbus.EventBus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * 描述：用户信息
 */

public class UserInfoActivity extends BaseToolBarActivity implements View.OnClickListener,
        UploadListener,UserInfoContract.UserInfoView {

    /**
     * These header views are found by hand in initContent, because they live in an adapter header
     * and not in the activity layout.
     */
    CircleImageView avatarView;

    TextView nickNameView;

    TextView signatureView;

    TextView sexView;

    TextView birthdayView;

    TextView addBabyView;

    private UserBabyAdapter babyAdapter;

    /**
     * Index into the adapter data of the baby tapped last; the save, delete and field-change
     * callbacks use whatever value is current when they run.
     */
    private int babyPosition;

    @BindView(R.id.rv_user_baby)
    RecyclerView rv_user_baby;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;

    private AlertDialog bottomDialog;

    private Dialog inputDialog;

    private EditText inputEdit;

    /**
     * Values used here: "photo", "nick_name", "signature", "user_sex", "user_birthday", "baby_sex"
     * and "baby_birthday".
     */
    private String editType;

    private UserInfoPresenter presenter;

    private Dialog photoDialog;

    private OssManager ossHelper;

    //阿里云的访问控制器
    private OSS oss;

    private PermissionHelper permissionHelper;
    private Uri photoUri;
    private File photoFile;

    /**
     * 1 or 2 after an option click, or copied from the tapped baby; onUpdateSuccess and
     * onUserInfoSaved read it back.
     */
    private int sex = 0;

    private DatePickerDialog birthdayPicker;

    /**
     * Date string shared by the user-birthday and baby edits; it is set by the picker callback or
     * copied from the tapped baby.
     */
    private String birthday = "";

    /**
     * Photo value from the last load; after a successful avatar update a relative key here is
     * deleted from OSS.
     */
    private String photoUrl;

    private OSSAsyncTask avatarUploadTask;
    private OSSAsyncTask oldPhotoTask;

    /**
     * Key, relative to images/photo/, of the avatar uploaded last in this activity; the next
     * successful upload deletes it.
     */
    private String photoKey;

    private TextView uploadErrorView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData() {
        toolbar_title.setText(R.string.user_info);
        initBirthdayPicker();
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Fixed file on external storage; the camera writes to it and onActivityResult reads it
        // back.
        photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/kmzd_user_photo.jpg");

        ossHelper = new OssManager(this);
        oss = ossHelper.createClient(getApplicationContext());
        // Starts with no data; showUserInfo fills it.
        babyAdapter = new UserBabyAdapter(null);
        rv_user_baby.setLayoutManager(new LinearLayoutManager(this));

        View headerView = LayoutInflater.from(this).inflate(R.layout.header_user_info,
                null);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.ll_header);
        avatarView = (CircleImageView) headerView.findViewById(R.id.iv_user_icon);
        uploadErrorView = (TextView) headerView.findViewById(R.id.tv_error_upload);
        nickNameView = (TextView) headerView.findViewById(R.id.tv_nick_name);
        signatureView = (TextView) headerView.findViewById(R.id.tv_autograph);
        sexView = (TextView) headerView.findViewById(R.id.tv_sex);
        birthdayView = (TextView) headerView.findViewById(R.id.tv_birthday);
        avatarView.setOnClickListener(this);
        uploadErrorView.setOnClickListener(this);
        nickNameView.setOnClickListener(this);
        signatureView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);

        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_user_info,
                null);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.ll_footer);
        addBabyView = (TextView) footerView.findViewById(R.id.tv_add_baby);
        addBabyView.setOnClickListener(this);

        // Header and footer stay hidden until showUserInfo makes them visible, so an empty form is
        // not shown before the load finishes.
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        babyAdapter.addHeaderView(headerView);
        babyAdapter.addFooterView(footerView);
        // Keeps the header and footer shown while the baby list is empty.
        babyAdapter.setHeaderFooterEmpty(true,true);
        rv_user_baby.setAdapter(babyAdapter);

        presenter = new UserInfoPresenter(this,this);
        // The result arrives in showUserInfo or onLoadFailed.
        presenter.loadUserInfo();
    }

    @Override
    protected void initListeners() {
        // This is registered here and not in initContent, so it relies on initListeners running
        // after babyAdapter is created.
        babyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click first records the position and copies that baby's sex and
                // birthday, so an edit of one field can send the other field unchanged.
                babyPosition = position;
                sex = babyAdapter.getData().get((position)).getSex();
                birthday = TimeUtils.formatDate(
                        babyAdapter.getItem(position).getBirthday());
                switch (view.getId()){
                    case R.id.iv_delete:    //删除宝宝信息
                        // On success, onBabyDeleted removes the item at babyPosition.
                        presenter.deleteBaby(babyAdapter.getData().get(position).getBaby_id());
                        break;
                    case R.id.tv_baby_sex:  //选择性别
                        editType = "baby_sex";
                        // The options lead to the tv_men and tv_women cases of onClick, which see
                        // "baby_sex" and save this baby.
                        View dialogSelect = showDialogView(R.layout.dialog_select_sex);
                        dialogSelect.findViewById(R.id.tv_men).setOnClickListener(UserInfoActivity.this);
                        dialogSelect.findViewById(R.id.tv_women).setOnClickListener(UserInfoActivity.this);
                        break;
                    case R.id.tv_baby_birthday:
                        editType = "baby_birthday";
                        // Opens on the tapped baby's current birthday.
                        birthdayPicker.show(birthday);
                        break;
                    default:break;
                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow and the back key both leave through exitPage.
                exitPage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        View dialogView;

        switch (v.getId()){
            // Tapping the avatar and tapping the upload-error label both open the photo chooser.
            case R.id.iv_user_icon: //选择修改头像
            case R.id.tv_error_upload:
                editType = "photo";
                dialogView = showDialogView(R.layout.dialog_select_photo);
                dialogView.findViewById(R.id.photograph).setOnClickListener(this);   //拍照
                dialogView.findViewById(R.id.photo).setOnClickListener(this);    //从相册里找
                break;
            case R.id.photograph:   //拍照获取照片
                // When the permission is missing, it is requested and the popup stays open, so the
                // user has to tap again once it is granted.
                if(!AndPermission.hasPermissions(this, Permission.Group.CAMERA)){
                    permissionHelper.requestCamera();
                    return;
                }
                if(bottomDialog!=null){
                    bottomDialog.dismiss();
                }
                openCamera();
                break;
            case R.id.photo:    //从相册里选择照片
                if(!AndPermission.hasPermissions(this, Permission.Group.STORAGE)){
                    permissionHelper.requestStorage();
                    return;
                }
                if(bottomDialog!=null){
                    bottomDialog.dismiss();
                }
                openAlbum();
                break;
            case R.id.tv_nick_name:
                editType = "nick_name";
                showEditDialog();
                break;
            case R.id.tv_autograph:
                editType = "signature";
                showEditDialog();
                break;
            case R.id.tv_sex:
                editType = "user_sex";
                dialogView = showDialogView(R.layout.dialog_select_sex);
                dialogView.findViewById(R.id.tv_men).setOnClickListener(this);
                dialogView.findViewById(R.id.tv_women).setOnClickListener(this);
                break;
            case R.id.tv_birthday:
                editType = "user_birthday";
                // The birthday text always ends in " >", and the date is cut off before it; for
                // "1990-05-01 >" the index is 10 and the picker opens on "1990-05-01".
                int target = birthdayView.getText().toString().indexOf(" \u003E");
                String dialogTime=birthdayView.getText().toString().substring(0,target);
                birthdayPicker.show(dialogTime);
                break;
            case R.id.tv_add_baby:
                intent = new Intent(this,AddBabyActivity.class);
                // Request 3: when AddBabyActivity returns RESULT_OK, onActivityResult reloads the
                // user info.
                startActivityForResult(intent,3);
                break;
            case R.id.tv_dialog_cancel:
                inputDialog.dismiss();
                break;
            case R.id.tv_dialog_determine:
                // An empty input is rejected before anything is sent.
                if("".equals(inputEdit.getText().toString())){
                    ToastUtils.show(getResources().getString(R.string.info_null));
                    return;
                }
                // editType is "nick_name" or "signature" here and is sent as the field name.
                presenter.updateUserField(editType,inputEdit.getText().toString());
                inputDialog.dismiss();
                break;
            case R.id.cancel:
                bottomDialog.dismiss();
                break;
            case R.id.tv_men:
                sex = 1;
                // The request sends the value as a string, while the local sex is kept for
                // onUpdateSuccess to show and store.
                if("user_sex".equals(editType)){
                    presenter.updateUserField("sex", "1");
                }else if("baby_sex".equals(editType)){
                    // Sends the new sex with the birthday copied from the tapped baby.
                    presenter.saveUserInfo(babyAdapter.getData().get((babyPosition)).getBaby_id(), sex, birthday);
                }
                bottomDialog.dismiss();
                break;
            case R.id.tv_women:
                sex = 2;
                if("user_sex".equals(editType)){
                    presenter.updateUserField("sex", "2");
                }else if("baby_sex".equals(editType)){
                    presenter.saveUserInfo(babyAdapter.getData().get((babyPosition)).getBaby_id(), sex, birthday);
                }
                bottomDialog.dismiss();
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String picturePath = null;
        // Request codes: 1 is the camera, 2 is the album, 3 is the add-baby screen.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 1: //拍照
                    // Below API 24 the camera URI is a file URI whose path can be read directly;
                    // from 24 on it is a FileProvider URI, so the path comes from the File
                    // instead.
                    if(Build.VERSION.SDK_INT <24){
                        picturePath = photoUri.getEncodedPath();
                    }else{
                        picturePath = String.valueOf(photoFile);
                    }

                    // The avatar preview is shown before the upload has finished.
                    Glide.with(this).load(picturePath).into(avatarView);

                    break;
                case 2: //相册
                    Uri uri = data.getData();
                    picturePath = FileUtils.getPathFromUri(this, uri);

                    Glide.with(this).load(picturePath).into(avatarView);
                    break;
                case 3: //刷新页面
                    presenter.loadUserInfo();
                    break;
            default:break;
            }
        }
        // Only camera and album results upload; for a cancelled result picturePath is still null,
        // so the upload is skipped.
        if(requestCode!=3){
            if(picturePath!=null&&!"".equals(picturePath)){
                //调起上传阿里云图片 显示进度框
                photoDialog = DialogUtils.showLoadingDialog(this);
                photoDialog.show();
                uploadErrorView.setVisibility(View.GONE);
                // The object name is the lowercase MD5 of the user id, "photo" and the current
                // date-time, so each upload gets a new key; for user id 7 the hashed text starts
                // with "7photo".
                String picGlobalName = TextHelper.md5(SPUtils.getInstance().getInt("user_id",0)+"photo"+ TimeUtils.getCurrentDateTime()).toLowerCase();
                String objectKey = "images/photo/"+ StoragePaths.rootDir+picGlobalName+".jpg";
                // The outcome arrives through UploadListener, as onUploadSuccess or
                // onFileUploadFailed.
                avatarUploadTask = ossHelper.uploadFile(oss, objectKey, picturePath);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        //退出时，停止异步任务
        super.onDestroy();
        // The picker is built in initData, so it is not null here.
        birthdayPicker.release();
        // Dialogs that were never opened are still null, hence the checks.
        if (photoDialog != null) {
            photoDialog.dismiss();
        }
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        // Cancelling keeps a running upload or delete from calling back after the activity is
        // gone.
        if (avatarUploadTask != null) {
            avatarUploadTask.cancel();
        }
        if (oldPhotoTask != null) {
            oldPhotoTask.cancel();
        }
    }

    /**
     * 选择弹窗
     */
    public View showDialogView(int resourceId){
        // Each call replaces bottomDialog, and the cancel item of every popup leads to the
        // R.id.cancel case.
        View dialogSelect = getLayoutInflater().inflate(resourceId, null);
        bottomDialog=DialogUtils.showBottomPopupDialog(this,dialogSelect);
        dialogSelect.findViewById(R.id.cancel).setOnClickListener(this);
        return dialogSelect;
    }


    /**
     * 弹出输入框
     */
    private void showEditDialog(){
        // 10 for a nickname, 20 for a signature, 0 otherwise; only those two edit types open this
        // dialog.
        final int maxLength;

        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_user_info, null);
        TextView dialogTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        TextView cancel = (TextView) rootView.findViewById(R.id.tv_dialog_cancel);
        TextView determine = (TextView) rootView.findViewById(R.id.tv_dialog_determine);
        inputEdit = (EditText) rootView.findViewById(R.id.et_info);

        if("nick_name".equals(editType)){
            dialogTitle.setText(getString(R.string.user_nick_name));
            inputEdit.setHint(getString(R.string.update_info_nick_name));
            maxLength = 10;
        }else if("signature".equals(editType)){
            dialogTitle.setText(getString(R.string.user_autograph));
            inputEdit.setHint(getString(R.string.update_info_autograph));
            maxLength = 20;
        }else{
            maxLength = 0;
        }
        cancel.setOnClickListener(this);
        determine.setOnClickListener(this);
        // Cannot be dismissed by the user directly; only the cancel and confirm cases close it.
        inputDialog = DialogUtils.createNonCancelableDialog(this,rootView);
        inputDialog.show();

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Over-long text is cut back to maxLength, the cursor moves to the end and a toast
                // is shown; pasting 12 characters into a nickname keeps the first 10. The setText
                // call runs this check again, and then the length of 10 passes.
                if(s.length() > maxLength) {
                    inputEdit.setText(s.toString().substring(0, maxLength));
                    inputEdit.setSelection(maxLength);
                    ToastUtils.show(getString(R.string.comment_max));
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // The emoji filter is added after the length watcher.
        TextHelper.setEmojiFilter(inputEdit,this);
    }

    /**
     * 选择出生日期
     */
    private void initBirthdayPicker() {
        // Selectable dates run from 1980-01-01 up to the moment the picker is built.
        final long beginDate = TimeUtils.parseTimestamp("1980-01-01", false);
        final long currentTime = System.currentTimeMillis();
        birthdayPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timestamp) {
                // The shared birthday is set before branching, so onUpdateSuccess and
                // onUserInfoSaved both read the picked date.
                birthday = TimeUtils.formatTimestamp(timestamp, false);
                if("user_birthday".equals (editType)){
                    // The user's own birthday is sent under the field name "birth".
                    presenter.updateUserField("birth", TimeUtils.formatTimestamp(timestamp, false));
                }else if("baby_birthday".equals(editType)){
                    // The baby save sends the picked date with the sex copied from the tapped
                    // baby.
                    presenter.saveUserInfo(babyAdapter.getData().get(babyPosition).getBaby_id()
                            , sex, birthday);
                }
            }
        }, beginDate, currentTime);

        birthdayPicker.setTimeVisible(false);
        birthdayPicker.setLoopEnabled(false);
        birthdayPicker.setAnimEnabled(false);
        birthdayPicker.setCancelable(false);
    }

    private void openAlbum(){
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent,2);   //打开相册
    }

    private void openCamera(){
        Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if(Build.VERSION.SDK_INT >= 24){
            //兼容android7.0
            photoUri = FileProvider.getUriForFile(this, "com.evlador.music.fileprovider",photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else{
            photoUri = Uri.fromFile(photoFile);
        }

        // The camera writes the full image to photoUri, so case 1 of onActivityResult does not
        // read the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent,1);
    }

    @Override
    public void showUserInfo(UserInfoBean info) {
        // The header and footer are first revealed here.
        headerLayout.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);

        // An empty photo shows the placeholder, a value containing "http" is used as it is, and
        // anything else is a relative key placed after photoImageUrl.
        if(info.getPhoto()==null||"".equals(info.getPhoto())){
            AppImageLoader.LoadImage(this,Integer.valueOf(R.mipmap.login_tourist),R.mipmap.login_tourist,avatarView);
        }else if((info.getPhoto().contains("http"))||(info.getPhoto().contains("https"))){
            AppImageLoader.LoadImage(this,info.getPhoto(),R.mipmap.login_tourist,R.mipmap.login_tourist,avatarView);
        }else{
            AppImageLoader.LoadImage(this,ApiUrls.photoImageUrl+info.getPhoto(),R.mipmap.login_tourist,R.mipmap.login_tourist,avatarView);
        }

        // Kept so that the old avatar object can be deleted once a new one is saved.
        photoUrl = info.getPhoto();

        nickNameView.setText(info.getNick_name()+" \u003E");

        String signature;
        // A signature longer than 10 characters is shown as its first 10 plus "... >"; a
        // 15-character signature loses its last 5.
        if(info.getSignature().length()>10){
            signature = info.getSignature().substring(0,10)+"... \u003E";
        }else{
            signature = info.getSignature()+" \u003E";
        }
        signatureView.setText(signature);

        // Any value other than 1 shows the second label.
        sexView.setText(info.getSex()==1?"男 \u003E":"女 \u003E");

        birthdayView.setText(TimeUtils.formatDate(info.getBirth())+" \u003E");

        //重载adapter数据
        babyAdapter.setNewData(info.getBaby());
    }

    @Override
    public void onUpdateSuccess() {
        //请求接口结果
        if("user_sex".equals(editType)){
            // sex was set by the option click before the request was sent.
            sexView.setText(sex==1?"男 \u003E":"女 \u003E");
            SPUtils.getInstance().put("user_sex",sex);
            // The push tags are rebuilt after the new sex is stored locally.
            PushManager.getInstance().addUserTags();
            PushManager.getInstance().fetchTags();
        }else if("nick_name".equals(editType)){
            String trueName;
            // Uses the same 10-character display truncation as the signature.
            if(inputEdit.getText().toString().length()>10){
                trueName = inputEdit.getText().toString().substring(0,10)+"... \u003E";
            }else{
                trueName = inputEdit.getText().toString()+" \u003E";
            }
            nickNameView.setText(trueName);
            // The stored nickname is the plain typed text, without display truncation or suffix.
            SPUtils.getInstance().put("nick_name",inputEdit.getText().toString());
        }else if("signature".equals(editType)){
            String signature;
            if(inputEdit.getText().toString().length()>10){
                signature = inputEdit.getText().toString().substring(0,10)+"... \u003E";
            }else{
                signature = inputEdit.getText().toString()+" \u003E";
            }
            signatureView.setText(signature);
        }else if("user_birthday".equals(editType)){
            // birthday was set in the picker callback before the request was sent.
            birthdayView.setText(birthday+" \u003E");
        }else if("photo".equals(editType)){
            // Closes the loading dialog opened when the upload began.
            if(photoDialog!=null){
                photoDialog.dismiss();
            }
            // Only relative keys are deleted from OSS; a full URL is left alone.
            if(photoUrl!=null&&!"".equals(photoUrl)&&!photoUrl.contains("http")){
                oldPhotoTask = ossHelper.deleteFile(oss, "images/photo/"+photoUrl);
            }
            // Cleared so that this delete runs at most once.
            photoUrl = null;
            ToastUtils.show(getString(R.string.photo_upload_success));
        }

        //发送用户信息更新事件
        Options options = new Options();
        // Posted sticky, so subscribers that register later still receive the update.
        options.setRepeat(true);
        EventBus.getDefault().postSticky(options);
    }

    @Override
    public void onUserInfoSaved() {
        // The tapped item is updated from the shared sex and birthday; position +1 is notified
        // because the header takes adapter position 0.
        babyAdapter.getData().get(babyPosition).setSex(sex);
        babyAdapter.getData().get(babyPosition).setBirthday(TimeUtils.dateToSeconds(birthday));
        babyAdapter.notifyItemChanged(babyPosition+1);
    }

    @Override
    public void onSaveFailed() {}

    @Override
    public void onDeleteSuccess2() {}

    @Override
    public void onDeleteFailed() {}

    @Override
    public void onBabyDeleted() {
        // Removes the item at the index recorded by the last child click.
        babyAdapter.remove(babyPosition);
    }

    @Override
    public void onLoadFailed(boolean refresh) {
        View.OnClickListener listener;
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadUserInfo();
            }
        };

        // Shows a state view on the adapter after a failed load; tapping it starts the load again.
        View stateView = CommonUiHelper.createStateView(this, 2,babyAdapter,"");
        stateView.setOnClickListener(listener);
    }

    @Override
    public void onUploadSuccess(String url) {
        // The key is everything after "images/photo/"; for ".../images/photo/a/b.jpg" it becomes
        // "a/b.jpg".
        int photoIndex = url.indexOf("images/photo/");
        int length = "images/photo/".length();
        // photoKey is null before the first upload, and then no delete is issued.
        if(photoKey!=null&&!"".equals(photoKey)){
            oldPhotoTask = ossHelper.deleteFile(oss, "images/photo/"+photoKey);
        }
        photoKey = url.substring(photoIndex+length);

        // editType is still "photo" here, so onUpdateSuccess takes the photo branch.
        presenter.updateUserField(editType,photoKey);
    }

    @Override
    public void onFileUploadFailed(String errorMsg) {
        if(photoDialog!=null){
            photoDialog.dismiss();
        }
        ToastUtils.show(getResources().getString(R.string.photo_upload_error));
        // The visibility change is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the error label, which also reopens the photo chooser when tapped.
                uploadErrorView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBytesUploadFailed(byte[] bytes) {}

    @Override
    public void onProgress(int progress) {}

    @Override
    public void onNoData(int position, boolean isSuccess) {}

    @Override
    public void onBackPressed() {
        Log.e("UM_PUSH_INIT","onBackPressed走没有zz");
        exitPage();
    }

    private void exitPage(){
        // In debug builds, or when MainActivity.isExited is set, MainActivity is started with tab
        // 4 before this screen finishes.
        if(App.isDebug||MainActivity.isExited){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("tab", 4);
            startActivity(intent);
        }
        App.finishActivity(this);
    }
}
