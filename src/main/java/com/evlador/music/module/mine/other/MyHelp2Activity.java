/*
 * Collects a feedback type, a description of at most 500 characters, an optional phone or email
 * contact and up to nine pictures, and posts them to the feedback URL. Each picked picture is
 * added to the grid and uploaded to OSS at once through OssManager, which reports back through the
 * UploadListener methods here. uploadPosition names the adapter cell those callbacks update, and
 * uploading blocks another upload, a delete or leaving the page while it runs. Adapter position p
 * holds the picture at uploadedPics index p-1, because cell 0 is the add-photo tile. Leaving
 * without submitting deletes the uploaded objects, while a successful submit clears the list
 * instead.
 */
package com.evlador.music.module.mine.other;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.MyHelpBean;
import com.evlador.music.module.adapter.PicUploadAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.evlador.music.oss.OssManager;
import com.evlador.music.oss.StoragePaths;
import com.evlador.music.oss.UploadListener;
import com.evlador.music.utils.FileUtils;
import com.evlador.music.utils.PermissionHelper;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.TimeUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 *  帮助与反馈
 */
public class MyHelp2Activity extends BaseToolBarActivity implements UploadListener{
    @BindView(R.id.rg_type)
    RadioGroup rg_type;
    @BindView(R.id.et_describe)
    EditText et_describe;
    @BindView(R.id.et_tel)
    EditText et_tel;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    private PicUploadAdapter picAdapter;
    private OSS ossClient;
    /**
     * Adapter position of the cell being uploaded; set before each upload and read by the
     * progress, success and failure callbacks.
     */
    private int uploadPosition;
    private OssManager ossUploader;
    private OSSAsyncTask uploadTask;
    private PermissionHelper permissionHelper;
    /**
     * 1 product suggestion, 2 program error, 3 missing content; sent as the "type" parameter.
     */
    private int feedbackType = 1;
    private OSSAsyncTask deleteTask;
    /**
     * Index i belongs to adapter position i+1. Successful entries hold the object path after
     * images/feedback/, and failed ones hold the local file path for a retry.
     */
    ArrayList<MyHelpBean> uploadedPics = new ArrayList<>();// 上传过的图片列表（含上传失败的）
    /**
     * Set when an upload starts and cleared by the success or failure callback; while it is true,
     * adding, deleting, retrying and leaving only show a toast.
     */
    private boolean uploading = false; // 正在上传图片

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_help;
    }

    @Override
    protected void initData() {
        toolbar_title.setText(R.string.help_and_feedback);
        toolbar_right.setVisibility(View.VISIBLE);
        // The right toolbar text shows the common problems label at the sp_14 size, given in
        // pixels; tapping it opens MyCommonProblemActivity through onClick.
        toolbar_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
        toolbar_right.setText(getString(R.string.common_problem));
        permissionHelper = new PermissionHelper(this);

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        //OSS服务初始化
        ossUploader = new OssManager(this);
        ossClient = ossUploader.createClient(getApplicationContext());
        // With no item animator, the frequent notifyItemChanged calls from progress updates redraw
        // the cell without a change animation.
        rv_pic.setItemAnimator(null);
        picAdapter = new PicUploadAdapter(null, this);
        // Five columns; the decoration gives each cell dp_4 on both sides and dp_8 below.
        rv_pic.setLayoutManager(new GridLayoutManager(this, 5));
        rv_pic.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = params.getSpanIndex();
                int bottom = getResources().getDimensionPixelSize(R.dimen.dp_8);
                int side = getResources().getDimensionPixelSize(R.dimen.dp_4);
                outRect.bottom = bottom;
                outRect.left = side;
                outRect.right = side;
            }
        });
        rv_pic.setAdapter(picAdapter);

        // Item type 0 is the add-photo tile. It stays at position 0, which is why every picture
        // index is its position minus one.
        MyHelpBean bean = new MyHelpBean();
        bean.setItemType(0);
        picAdapter.addData(bean);
    }

    @Override
    protected void initListeners() {
        //返回监听
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        //问题类型监听
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids outside these three leave feedbackType unchanged.
                switch (checkedId){
                    case R.id.rb_product_recommendations://产品建议
                        feedbackType = 1;
                        break;
                    case R.id.rb_program_error://程序错误
                        feedbackType = 2;
                        break;
                    case R.id.rb_lack_of_content://内容缺失
                        feedbackType = 3;
                        break;
                }
            }
        });

        //picAdapter点击事件
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_pic_close:
                        //删除上传成功的图片
                        if (uploading) {
                            ToastUtils.show(getString(R.string.isUpload));
                            return;
                        }
                        // Because position 0 is the tile, the picture at adapter position p is
                        // uploadedPics index p-1. For example, closing position 2 deletes the OSS
                        // object of index 1 and removes both entries.
                        ossUploader.deleteFile(ossClient,"images/feedback/"+ uploadedPics.get(position-1).getPic_url());
                        uploadedPics.remove(position - 1);
                        picAdapter.remove(position);
                        break;
                    case R.id.tv_add_photo:
                        // Without the storage group the tap only requests it; the user taps again
                        // after granting.
                        if (AndPermission.hasPermissions(MyHelp2Activity.this, Permission.Group.STORAGE)) {
                            // Ten cells means the tile plus nine pictures, the maximum.
                            if (picAdapter.getData().size() == 10) {
                                ToastUtils.show(MyHelp2Activity.this.getString(R.string.add_image_max));
                            } else {
                                if (!uploading) {
                                    //选择相册
                                    openImagePicker();
                                }else {
                                    ToastUtils.show(getString(R.string.isUpload));
                                }
                            }
                        } else {
                            //获取应用的文件读取权限
                            permissionHelper.requestStorage();
                        }
                        break;
                    case R.id.tv_error_upload:
                        //上传失败，重新上传
                        if (uploading) {
                            ToastUtils.show(getString(R.string.isUpload));
                            return;
                        }
                        // Only entries marked as failed upload again, and only then is uploading
                        // set; a tap on a good picture starts nothing.
                        if (uploadedPics.get(position - 1).isUploadError()) {
                            uploading = true;
                            uploadPosition = position;
                            // Clears the cell's error mark before the retry so it shows progress
                            // again; a repeat failure sets it back in onFileUploadFailed.
                            MyHelpBean item = (MyHelpBean) picAdapter.getItem(uploadPosition);
                            item.setUploadError(false);
                            picAdapter.notifyItemChanged(uploadPosition);

                            //生成图片在OSS里的名称
                            String md5 = TextHelper.md5(SPUtils.getInstance().getInt("user_id", 0) + "help" + TimeUtils.getCurrentDateTime()).toLowerCase();
                            // The retry uploads from the stored local path under a fresh name
                            // built as for a new pick. onUploadSuccess then overwrites the same
                            // index, because that index is below the list size.
                            uploadTask = ossUploader.uploadFile(ossClient, "images/feedback/" + StoragePaths.rootDir+ md5 + ".jpg", uploadedPics.get(position - 1).getPic_url());
                        }
                        break;
                }
            }
        });

        et_describe.addTextChangedListener(new TextWatcher() {
            int maxLength;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: pasting text that brings the field to 520 characters cuts it to the
                // first 500 and puts the cursor at the end. The setText call fires this method
                // again, but 500 is not over the limit, so it stops there.
                maxLength = 500;
                if (s.length() > maxLength) {
                    et_describe.setText(s.toString().substring(0, maxLength));
                    et_describe.setSelection(maxLength);
                    ToastUtils.show(getString(R.string.comment_max));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextHelper.setEmojiFilter(et_describe, this);
        //限制输入特殊字符
        TextHelper.setEmojiFilter(et_tel, this);
    }

    @OnClick({R.id.toolbar_right, R.id.btn_submission})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_submission: //提交
                // The description is required; an empty one stops submission.
                if ("".equals(et_describe.getText().toString())) {
                    ToastUtils.show(getString(R.string.feedback_content_tip));
                    return;
                }
                String tel = et_tel.getText().toString();
                // "".endsWith(tel) is true only for an empty tel, so the format check runs only
                // when a contact was typed, which must then be an exact mobile number or an email.
                if (!"".endsWith(tel) && (tel != null)) { //不为空
                    if (!RegexUtils.isMobileExact(tel) && !RegexUtils.isEmail(tel)) {//不为手机号或邮箱
                        ToastUtils.show(getString(R.string.et_format_error));
                        return;
                    }
                }
                submitFeedback();
                break;
            case R.id.toolbar_right: //常见问题
                startActivity(new Intent(this, MyCommonProblemActivity.class));
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // Contact, type and content go as form fields; img carries the successfully uploaded
        // paths.
        HttpParams params = new HttpParams();
        params.put("contact", et_tel.getText().toString(), new boolean[0]);
        params.put("type", feedbackType, new boolean[0]);
        params.put("content", et_describe.getText().toString(), new boolean[0]);
        String pic_url_str = "";
        if (uploadedPics.size() > 0) {
            // Failed entries are left out, and a ';' follows each kept path.
            for (int i = 0; i < uploadedPics.size(); i++) {
                if (!uploadedPics.get(i).isUploadError()) {
                    pic_url_str += uploadedPics.get(i).getPic_url()+ ";";
                }
            }
            // Cuts the trailing separator; for example a, b (failed), c builds "a;c;", which
            // becomes "a;c". With no good picture, img stays empty.
            if (pic_url_str.length() > 0) {
                pic_url_str = pic_url_str.substring(0, pic_url_str.length() - 1);
            }
        }
        params.put("img", pic_url_str, new boolean[0]);

        HttpUtils.post(this, ApiUrls.feedbackUrl, true, params, new ActivityDialogCallback(this, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject dataJson = JSON.parseObject(response.body());
                // 返回200成功
                if (dataJson.getInteger("status") == 200) {
                    // On status 200 the form returns to its first state: empty fields, product
                    // suggestion, no pictures and only the add tile. Clearing uploadedPics also
                    // keeps exitPage from deleting the pictures just submitted.
                    ToastUtils.show(getString(R.string.commit_success));
                    et_tel.setText("");
                    et_describe.setText("");
                    // Resets the type to product suggestion and checks its button.
                    feedbackType = 1;
                    rg_type.check(R.id.rb_product_recommendations);
                    uploadedPics.clear();
                    List<MyHelpBean> datas = new ArrayList<>();
                    MyHelpBean bean = new MyHelpBean();
                    bean.setItemType(0);
                    datas.add(bean);
                    picAdapter.setNewData(datas);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Shows the exception message and keeps the form, so the user can submit again.
                CommonUiHelper.showCodeToast(MyHelp2Activity.this, response.getException().getMessage());
            }
        });
    }

    /**
     * 通过系统方式打开图片选择器
     */
    private void openImagePicker() {
        Intent pickIntent = new Intent();
        pickIntent.setAction(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        // Request code 2 is matched in onActivityResult.
        startActivityForResult(pickIntent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String fileUrl = null;
        switch (requestCode) {
            case 2:
                // Only a successful pick with a resolvable file path adds a cell; a null or empty
                // path breaks out before fileUrl is set, so nothing uploads.
                if (resultCode == MyHelp2Activity.this.RESULT_OK) {
                    Uri originalUri = data.getData(); // 获得图片的uri
                    String realImagePath = FileUtils.getPathFromUri(this, originalUri);
                    if (realImagePath == null || "".equals(realImagePath)) {
                        break;
                    }
                    MyHelpBean bean = new MyHelpBean();
                    bean.setItemType(1);
                    bean.setPic_url(realImagePath);
                    bean.setUploadError(false);
                    picAdapter.addData(bean);
                    // The new cell is last, so its position is the item count minus one. With the
                    // tile and two pictures it is 3, and onUploadSuccess finds 3-1 = 2 equal to
                    // the list size and appends.
                    uploadPosition = picAdapter.getItemCount() - 1;
                    fileUrl = realImagePath;

                }
                break;
        }
        // fileUrl is set only by a successful pick above, so other request codes skip the upload.
        if ((fileUrl != null) && !"".equals(fileUrl)) {
            uploading = true;
            // 上传文件
            String md5 = TextHelper.md5(SPUtils.getInstance().getInt("user_id", 0) + "help" + TimeUtils.getCurrentDateTime()).toLowerCase();
            uploadTask = ossUploader.uploadFile(ossClient, "images/feedback/" + StoragePaths.rootDir + md5 + ".jpg", fileUrl);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUploadSuccess(String url) {
        uploading = false;
        String tag_path = "images/feedback/";
        // Keeps only what follows images/feedback/ in the returned url; submission uses that
        // remainder, and deletion adds the prefix back.
        int s = url.indexOf(tag_path);
        int len = tag_path.length();
        MyHelpBean helpBean = new MyHelpBean();
        helpBean.setPic_url(url.substring(s + len));
        helpBean.setUploadError(false);
        // An index below the list size is a retry of an existing entry and is overwritten; a new
        // pick is one past the end and is appended.
        if (uploadPosition - 1 < uploadedPics.size()) {
            uploadedPics.set(uploadPosition - 1, helpBean);
        } else {
            uploadedPics.add(helpBean);
        }
    }

    @Override
    public void onBytesUploadFailed(byte[] idCard) {
    }

    @Override
    public void onFileUploadFailed(String file) {
        uploading = false;
        ToastUtils.show(getString(R.string.upload_fail));
        MyHelpBean helpBean = new MyHelpBean();
        // Stores the local file path with the error flag, so the tv_error_upload retry can upload
        // it again.
        helpBean.setPic_url(file);
        helpBean.setUploadError(true);
        if (uploadPosition - 1 < uploadedPics.size()) {
            uploadedPics.set(uploadPosition - 1, helpBean);
        } else {
            uploadedPics.add(helpBean);
        }
        //更新adapter的错误标识
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MyHelpBean)picAdapter.getItem(uploadPosition)).setUploadError(true);
                // The adapter update is posted to the UI thread, as in onProgress.
                picAdapter.notifyItemChanged(uploadPosition);
            }
        });
    }

    @Override
    public void onProgress(int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //显示传个图片上传的进度
                ((MyHelpBean) picAdapter.getItem(uploadPosition)).setProgress(progress);
                // Redraws the cell named by uploadPosition, which stays the cell being uploaded
                // because uploading blocks a second start.
                picAdapter.notifyItemChanged(uploadPosition);
            }
        });
    }

    @Override
    public void onDeleteFailed() {

    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    private void exitPage() {
        // While uploading, leaving only shows a toast.
        if (uploading) {
            ToastUtils.show(getString(R.string.isUpload));
            return;
        }
        // Before finishing, each picture that uploaded successfully is deleted from OSS, and
        // failed entries, which hold local paths, are skipped. After a successful submit the list
        // is empty, so nothing is deleted.
        if (uploadedPics.size() != 0) {
            for (int i = 0; i < uploadedPics.size(); i++) {
                if (!uploadedPics.get(i).isUploadError()) {
                    deleteTask = ossUploader.deleteFile(ossClient, "images/feedback/" + uploadedPics.get(i).getPic_url());
                }
            }
        }
        App.finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last upload task if one was started.
        if (uploadTask != null) {
            uploadTask.cancel(); // 可以取消掉该任务
        }

    }

    @Override
    public void onDeleteSuccess2() {

    }
}
