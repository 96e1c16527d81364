/*
 * Runs the screen for creating a listening list or editing one: the user sets a name, a
 * description and a cover image, and the cover is uploaded to OSS storage before the presenter
 * submits anything. initData picks the mode from the "type" extra and, in edit mode, asks the
 * presenter for details, which come back in showDetails. Each cover source (default icon, custom
 * grid, camera, album) starts an upload that sets uploading. The upload callbacks clear that flag
 * and record coverPath, and submitting, leaving or picking again is refused while the flag is
 * true. Uploaded covers that end up unused are deleted when a newer upload ends or the user
 * leaves, and a replaced saved cover is deleted after an edit succeeds.
 */
package com.evlador.music.module.common.listening;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.SongInfo;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.UserListeningListBean;
import com.evlador.music.oss.OssManager;
import com.evlador.music.oss.StoragePaths;
import com.evlador.music.oss.UploadListener;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.FileUtils;
import com.evlador.music.utils.PermissionHelper;
import com.evlador.music.utils.ResourceUtils;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.TimeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays three roles: click handler for the picker dialog rows, receiver of OSS upload callbacks,
 * and the view side of ListeningListContract, whose results arrive in onAddSuccess, hideLoading
 * and showDetails.
 */
public class CreateListeningActivity extends BaseToolBarActivity implements View.OnClickListener, UploadListener, ListeningListContract.ListeningListView {
    @BindView(R.id.iv_listening_icon)
    RoundedImageView iv_listening_icon;
    @BindView(R.id.et_listening_name)
    EditText et_listening_name;
    @BindView(R.id.et_listening_describe)
    EditText et_listening_describe;
    @BindView(R.id.update_seek_progress)
    SeekBar update_seek_progress;
    @BindView(R.id.tv_error_upload)
    TextView tv_error_upload;

    /**
     * Bottom sheet offering camera, album, built-in icon and cancel; its rows report back to
     * onClick.
     */
    private Dialog selectDialog;
    /**
     * Grid dialog of built-in icons, dismissed when one is tapped.
     */
    private Dialog customDialog;
    /**
     * Target file for camera captures, named after the current milliseconds when the screen
     * content is built.
     */
    private File photoFile;
    /**
     * URI handed to the camera app; below API 24 its encoded path is also used as the file path of
     * the photo.
     */
    private Uri photoUri;

    private PermissionHelper permissionHelper;//获取权限
    private OSS ossClient;
    private OssManager ossUploader;//上传文件
    /**
     * Most recent upload; cancelled in onDestroy.
     */
    private OSSAsyncTask uploadTask;
    private OSSAsyncTask deleteTask;

    /**
     * True from the start of an upload until its success or failure callback; while set, submit,
     * exit and choosing another cover only show a toast.
     */
    private boolean uploading = false;
    /**
     * The cover key below "images/listening/", as the presenter receives it. It is null or "" when
     * there is no cover. After a failed upload it is "" in create mode and the saved cover in edit mode.
     */
    private String coverPath;
    /**
     * Cover stored on the server, set only by showDetails in edit mode; in create mode it stays
     * null, so every uploaded key counts as new when deciding what to delete.
     */
    private String originalCover;
    /**
     * Either "create" or "edit"; with any other value the title keeps its default and submitting
     * calls no presenter method.
     */
    private String type;
    private ListeningListPresenter presenter;
    /**
     * Id of the list being edited, from the "l_id" extra, 0 when absent.
     */
    private int listeningId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_listeing;
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        presenter = new ListeningListPresenter(this, this);
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setText(getString(R.string.complete));
        if ("edit".equals(type)){
            toolbar_title.setText(getString(R.string.my_listening_edit));
            listeningId = getIntent().getIntExtra("l_id", 0);
            // The answer arrives later in showDetails, which fills the fields and the cover.
            presenter.loadListeningDetails(listeningId);

        }else if ("create".equals(type)){
            toolbar_title.setText(getString(R.string.my_listening_create));
        }

        permissionHelper = new PermissionHelper(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Only the path is computed here; the camera app writes the file.
        photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");

        ossUploader = new OssManager(this);
        // One client, created here, serves every upload and delete on this screen.
        ossClient = ossUploader.createClient(getApplicationContext());

        // Create mode uploads a default cover at once so coverPath is filled without any user
        // action; edit mode does this only when the details have no cover.
        if ("create".equals(type)){
            uploadIcon(-1);
        }

    }

    /**
     * Shows a drawable resource as the cover and uploads its raw bytes; -1 means the first
     * default, "listening_01". The result comes through onProgress, onUploadSuccess or
     * onBytesUploadFailed.
     */
    private void uploadIcon(int defaultIcon) {
        if (defaultIcon == -1) {
            defaultIcon = getResources().getIdentifier("listening_01", "mipmap", getPackageName());
        }
        iv_listening_icon.setImageResource(defaultIcon);
        byte[] content = ResourceUtils.readBytes(this, defaultIcon);

        uploading = true;

        //新的文件名称
        String id = SPUtils.getInstance().getInt("user_id", 0) + "" + "listener" + TimeUtils.getCurrentDateTime();
        String newFileName = TextHelper.md5(id).toLowerCase();

        // onUploadSuccess cuts everything up to and including "images/listening/", so coverPath
        // keeps rootDir + hash + ".jpg".
        String objectKey = "images/listening/" + StoragePaths.rootDir + newFileName + ".jpg";
        uploadTask = ossUploader.uploadBytes(ossClient, objectKey, content);
        update_seek_progress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });

        //限制字数
        et_listening_name.addTextChangedListener(new TextWatcher() {
            // Text over 20 characters is cut back to the first 20 and the caret moved to the end;
            // the setText call fires this watcher again with length 20, which passes, so it does
            // not loop. Pasting 25 characters keeps the first 20.
            int maxNameLenth = 20;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > maxNameLenth) {
                    et_listening_name.setText(s.toString().substring(0, maxNameLenth));
                    et_listening_name.setSelection(maxNameLenth);
                    ToastUtils.show(getString(R.string.comment_max));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextHelper.setupEditText(et_listening_name, this);

        //限制字数
        et_listening_describe.addTextChangedListener(new TextWatcher() {
            // Same trimming as the name field, with a limit of 200 characters.
            int maxDescribeLenth = 200;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > maxDescribeLenth) {
                    et_listening_describe.setText(s.toString().substring(0, maxDescribeLenth));
                    et_listening_describe.setSelection(maxDescribeLenth);
                    ToastUtils.show(getString(R.string.comment_max));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextHelper.setupEditText(et_listening_describe, this);
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Shared by the toolbar back arrow and the system back key; while an upload runs the user must
     * wait for its result before leaving.
     */
    private void exitPage(){
        if (uploading) {
            ToastUtils.show(getString(R.string.isUpload));
            return;
        }

        // only a newly uploaded cover is removed, never the saved one
        if (!"".equals(coverPath) && coverPath != null && !coverPath.equals(originalCover)) {
            deleteTask = ossUploader.deleteFile(ossClient, "images/listening/" + coverPath);
        }

        App.finishActivity(this);
    }

    @OnClick({R.id.btn_complete, R.id.iv_listening_icon, R.id.toolbar_right, R.id.tv_error_upload})
    @Override
    public void onClick(View v) {
        // Handles the views bound by annotation and also the dialog rows, which showAlbumDialog
        // wires to this listener.
        switch (v.getId()) {
            case R.id.btn_complete:
            case R.id.toolbar_right:
                // Only create mode insists on a cover; edit mode may submit a null coverPath.
                if ("create".equals(type)){
                    if ("".equals(coverPath) || coverPath == null) {
                        ToastUtils.show(getString(R.string.please_select_listener_pic));
                        return;
                    }
                }

                // An empty name is checked before the upload state; a name of spaces only passes.
                if ("".equals(et_listening_name.getText().toString())) {
                    ToastUtils.show(getString(R.string.listener_name));
                    return;
                } else if (uploading) {
                    ToastUtils.show(getString(R.string.isUpload));
                    return;
                }

                // Success of create comes back through onAddSuccess, success of edit through
                // hideLoading.
                if ("create".equals(type)){
                    presenter.createListening(et_listening_name.getText().toString(), coverPath, et_listening_describe.getText().toString());
                }else if ("edit".equals(type)){
                    presenter.updateListening(et_listening_name.getText().toString(), coverPath, et_listening_describe.getText().toString(), listeningId);
                }
                break;
            // Both the cover and the error label reopen the picker, but not during an upload.
            case R.id.iv_listening_icon:
            case R.id.tv_error_upload:
                if (uploading) {
                    ToastUtils.show(getString(R.string.isUpload));
                    return;
                }
                showAlbumDialog();
                break;
            case R.id.ll_camera:
                // Without camera permission only the request is made and the sheet stays open; the
                // user taps again once it is granted.
                if (!AndPermission.hasPermissions(this, Permission.Group.CAMERA)) {
                    permissionHelper.requestCamera();
                    return;
                }
                if (selectDialog != null) {
                    selectDialog.dismiss();
                }
                takePhoto();
                break;
            case R.id.tv_cancel:
                if (selectDialog != null) {
                    selectDialog.dismiss();
                }
                break;
            case R.id.ll_album:
                // Same pattern as the camera row, with the storage permission.
                if (!AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
                    permissionHelper.requestStorage();
                    return;
                } else {
                    if (selectDialog != null) {
                        selectDialog.dismiss();
                    }
                    pickFromAlbum();
                }
                break;
            case R.id.ll_custom:
                if (selectDialog != null) {
                    selectDialog.dismiss();
                }
                showCustomDialog();
                break;
        }
    }

    /**
     * Rows are wired to this activity, so their taps go through onClick by id.
     */
    public void showAlbumDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_select_album, null);
        view.findViewById(R.id.ll_camera).setOnClickListener(this);
        view.findViewById(R.id.ll_album).setOnClickListener(this);
        view.findViewById(R.id.ll_custom).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        selectDialog = DialogUtils.createBottomDialog(this, view);
        selectDialog.show();
    }

    /**
     * Lists the built-in icons in a four-column grid; tapping one hides the error label, closes
     * the dialog and uploads that icon through uploadIcon.
     */
    private void showCustomDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_select_custom, null);

        customDialog = DialogUtils.createWrapContentDialog(this, view);
        customDialog.show();

        RecyclerView rv_icons = view.findViewById(R.id.rv_custom);
        rv_icons.setLayoutManager(new GridLayoutManager(this, 4));
        rv_icons.setAdapter(new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.adapter_custom, buildCustomIcons()) {
            @Override
            protected void convert(BaseViewHolder helper, final Integer iconRes) {
                helper.setImageResource(R.id.iv, iconRes);
                ((ImageView) helper.getView(R.id.iv)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_error_upload.setVisibility(View.GONE);

                        if (customDialog != null) {
                            customDialog.dismiss();
                        }
                        uploadIcon(iconRes);
                    }
                });
            }
        });
    }

    private void pickFromAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 2 marks an album result in onActivityResult.
        startActivityForResult(intent, 2);
    }

    /**
     * Request code 1 marks a camera result. From API 24 the file is shared as a FileProvider
     * content URI with read access granted; older versions pass a plain file URI.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            photoUri = FileProvider.getUriForFile(this, "com.evlador.music.fileprovider", photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request code, so the error label is hidden even when the user cancels.
        tv_error_upload.setVisibility(View.GONE);

        String picPath = null;
        //拍照
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // From API 24 photoUri is a content URI, so the real path comes from photoFile itself.
            if (Build.VERSION.SDK_INT >= 24) {
                picPath = String.valueOf(photoFile);
            } else {
                picPath = photoUri.getEncodedPath();
            }
            Log.d("拍照返回图片路径:", picPath);
            Glide.with(this).load(picPath).into(iv_listening_icon);
        }

        //相册
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Album results are turned into a file path; the upload below reads from that path.
            picPath = FileUtils.getPathFromUri(this, data.getData());
            Glide.with(this).load(picPath).into(iv_listening_icon);
        }

        // A cancelled or failed pick leaves picPath null, and no upload starts.
        if (picPath != null && !"".equals(picPath)) {

            uploading = true;

            //新的文件名称
            String id = SPUtils.getInstance().getInt("user_id", 0) + "" + "listener" + TimeUtils.getCurrentDateTime();
            String newFileName = TextHelper.md5(id).toLowerCase();

            String objectKey = "images/listening/" + StoragePaths.rootDir + newFileName + ".jpg";
            // File uploads report failure through onFileUploadFailed, byte uploads through
            // onBytesUploadFailed.
            uploadTask = ossUploader.uploadFile(ossClient, objectKey, picPath);
            update_seek_progress.setVisibility(View.VISIBLE);

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns ten resource ids: listening_01 to listening_09, then listening_10. The i == 9 branch
     * avoids the zero prefix, which would give "listening_010".
     */
    private List<Integer> buildCustomIcons() {
        List<Integer> dataList = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            if (i == 9) {
                dataList.add(getResources().getIdentifier("listening_" + (i + 1), "mipmap", getPackageName()));
            } else {
                dataList.add(getResources().getIdentifier("listening_0" + (i + 1), "mipmap", getPackageName()));
            }
        }
        return dataList;
    }

    @Override
    public void onUploadSuccess(String key) {
        uploading = false;
        //展示所需的key
        String singleKey = "images/listening/";
        int singleIndex = key.indexOf(singleKey);
        int length = singleKey.length();

        // the saved cover stays until the edit is confirmed
        if (!"".equals(coverPath) && coverPath != null && !coverPath.equals(originalCover)) {
            deleteTask = ossUploader.deleteFile(ossClient, "images/listening/" + coverPath);
        }
        coverPath = key.substring(singleIndex + length);
    }

    @Override
    public void onFileUploadFailed(String r) {
        resetUploadState();
    }

    @Override
    public void onBytesUploadFailed(byte[] r) {
        resetUploadState();
    }

    /**
     * Both failure callbacks end here; the work is posted to the UI thread because it changes
     * views.
     */
    private void resetUploadState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploading = false;
                // A cover uploaded earlier in this session is removed, since it will not be used.
                if (!"".equals(coverPath) && coverPath != null && !coverPath.equals(originalCover)) {
                    deleteTask = ossUploader.deleteFile(ossClient, "images/listening/" + coverPath);
                }
                // Clearing the path makes create refuse to submit until a new cover uploads; edit
                // falls back to the saved cover.
                coverPath = "edit".equals(type) ? originalCover : "";
                // The error label is clickable and reopens the picker.
                tv_error_upload.setVisibility(View.VISIBLE);
                update_seek_progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                update_seek_progress.setProgress(progress);
                if (progress == 100) update_seek_progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAddSuccess() {
        ToastUtils.show(getString(R.string.listening_create_success));
        SongInfo songInfo = new SongInfo();
        songInfo.setDownloaded(true);
        EventBus.getDefault().post(songInfo);
        App.finishActivity(this);
    }

    @Override
    public void onLoadFailed(boolean open) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Acts as the edit success path here: it posts a SongInfo with the cached flag, the new title
     * and the cover key, then closes.
     */
    @Override
    public void hideLoading() {
        ToastUtils.show(getString(R.string.listening_edit_success));
        SongInfo songInfo = new SongInfo();
        songInfo.setCached(true);
        songInfo.setTitle(et_listening_name.getText().toString());
        // With no cover the event carries no path.
        if (!"".equals(coverPath) && coverPath != null) {
            // the old cover is removed only when it was replaced
            if (!coverPath.equals(originalCover) && originalCover != null && !"".equals(originalCover)
                    && !originalCover.contains("http")) {
                deleteTask = ossUploader.deleteFile(ossClient, "images/listening/" + originalCover);
            }
            songInfo.setPath(coverPath);
        }
        EventBus.getDefault().post(songInfo);
        App.finishActivity(this);
    }

    @Override
    public void showListeningList(List<UserListeningListBean> listeningListBeans, boolean refreshList) {

    }

    @Override
    public void showDetails(DetailsBean result) {
        originalCover = result.getListening_cover();
        et_listening_name.setText(result.getListening_name());
        et_listening_describe.setText(result.getListening_description());
        et_listening_name.setSelection(result.getListening_name().length());
        et_listening_describe.setSelection(result.getListening_description().length());
        if (originalCover != null && !"".equals(originalCover)) {
            coverPath = originalCover;
            //判断是否含有http链接
            if (originalCover.contains("http") || originalCover.contains("https")) {
                AppImageLoader.LoadImage(this, originalCover, R.mipmap.default_listening, R.mipmap.default_listening, iv_listening_icon);
            } else {
                AppImageLoader.LoadImage(this, ApiUrls.listeningImageUrl + originalCover, R.mipmap.default_listening, R.mipmap.default_listening, iv_listening_icon);
            }
        } else {
            // No saved cover: upload the default, as in create mode.
            uploadIcon(-1);
        }
    }

    @Override
    public void onNoData(int id, boolean deletedCurrent) {

    }

    @Override
    public void onDeleteFailed() {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onDeleteSuccess2() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the bottom sheet from outliving the activity.
        if (selectDialog != null) selectDialog.dismiss();
        // Pending uploads are cancelled once the screen is gone; deletes are left to complete.
        if (uploadTask != null) uploadTask.cancel();
    }

}
