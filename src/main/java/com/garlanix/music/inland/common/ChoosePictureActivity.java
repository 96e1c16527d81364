/*
 * Bottom-docked picker screen that returns an image Uri to its caller, chosen from a gallery pick,
 * a camera shot, or an optional grid of bundled default images. Callers start it through
 * launchForResult with extras for the title, whether to show defaults, and crop settings, and
 * onCreate reads these before initView builds the UI. Gallery and camera results go to
 * cropPicture, which either passes the Uri straight to onPictureCreate or launches a system crop
 * that writes to mTempSmallPic. The crop output is decoded, saved again as a JPEG in the cache dir
 * on an IO thread, and its file Uri is delivered. onPictureCreate sets RESULT_OK with the Uri and
 * finishes, cancel returns RESULT_CANCELED, and the temporary camera and crop Uris survive
 * recreation through the saved-instance state.
 */
package com.garlanix.music.inland.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.primitives.Ints;
import com.garlanix.common.utils.ResourceArrayUtils;
import com.garlanix.common.utils.UiUtils;
import com.garlanix.common.utils.UriUtils;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.helper.DialogHelper;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>选择图片<p/>
 */
@RuntimePermissions
public class ChoosePictureActivity extends Activity {

    /**
     * Bundle keys for persisting mTempPicUri and mTempSmallPic, which must survive the activity
     * being recreated while the camera or crop screen is in front.
     */
    private static final String DATA_TEMP_PIC_URI = "tempPicUri";
    private static final String DATA_TEMP_SMALL_PIC_URI = "smallTempPicUri";


    /**
     * Intent extras read in onCreate; when absent, cropping defaults to off and the crop size to
     * 100 by 100.
     */
    public static final String EXTRAS_IS_CROP_PICTURE = "isCropPicture";
    public static final String EXTRAS_CROP_WIDTH = "cropWidth";
    public static final String EXTRAS_CROP_HEIGHT = "cropHeight";

    /**
     * When absent, the default-image grid is shown and the title is hidden.
     */
    public static final String EXTRAS_IS_SHOW_DEFAULT = "isShowDefault";
    public static final String EXTRAS_TITLE = "title";

    /**
     * Request codes that onActivityResult switches on to tell gallery, camera and crop results
     * apart.
     */
    private static final int REQUEST_CODE_PHOTO = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_CROP_SELECT_PIC = 4;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.title_text_view)
    TextView mTitleTextView;
    /**
     * Output target handed to the camera; the camera branch of onActivityResult reads this field
     * and ignores the returned Intent.
     */
    private Uri mTempPicUri;

    /**
     * Output target of the crop step; the crop result is read back from this Uri, not from the
     * returned Intent.
     */
    private Uri mTempSmallPic;
    @BindView(R.id.default_pic_title)
    View mDefaultPicTitle;
    private boolean mIsShowDefault;
    private String mTitle;
    private boolean isCropPicture;
    private int mCropHeight;
    private int mCropWidth;
    /**
     * Side length in pixels of each default-image cell, a quarter of the screen width so four fit
     * in a row; for example, a 1080-pixel-wide screen gives 270.
     */
    private int picSize;
    final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Docks the window at the bottom, and widening its layout params to MATCH_PARENT after
        // setContentView makes the sheet span the full screen width.
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        setContentView(R.layout.activity_choose_picture);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        int screenWidth = UiUtils.getScreenWidth(this);
        picSize = screenWidth / 4;

        // All extras must be read before initView, which depends on mIsShowDefault and mTitle.
        Intent intent = getIntent();
        mIsShowDefault = intent.getBooleanExtra(EXTRAS_IS_SHOW_DEFAULT, true);
        mTitle = intent.getStringExtra(EXTRAS_TITLE);
        isCropPicture = intent.getBooleanExtra(EXTRAS_IS_CROP_PICTURE, false);
        mCropWidth = intent.getIntExtra(EXTRAS_CROP_WIDTH, 100);
        mCropHeight = intent.getIntExtra(EXTRAS_CROP_HEIGHT, 100);

        initView();

        // The temporary Uris are restored so that a camera or crop result arriving in the
        // recreated activity can still find its file.
        if (savedInstanceState != null) {
            mTempPicUri = savedInstanceState.getParcelable(DATA_TEMP_PIC_URI);
            mTempSmallPic = savedInstanceState.getParcelable(DATA_TEMP_SMALL_PIC_URI);
        }
    }

    private void initView() {
        // Binding looks views up through the window, so it only works after setContentView has run
        // in onCreate.
        ButterKnife.bind(this);
        if (mIsShowDefault) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mDefaultPicTitle.setVisibility(View.VISIBLE);

            // Four columns, matching picSize = screenWidth / 4.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            mRecyclerView.setHasFixedSize(true);

            int[] ids;

            // Selects which resource array of default images to use by app type; both arrays are
            // expanded to drawable resource ids.
            if (AppType.isKongMengZhiDao(this)) {
                ids = ResourceArrayUtils.getIdArray(this, R.array.default_image_kmzd);
            } else {
                ids = ResourceArrayUtils.getIdArray(this, R.array.default_image);
            }

            final PictureAdapter adapter = new PictureAdapter(this);
            mRecyclerView.setAdapter(adapter);
            // Ints.asList wraps the int array as a List<Integer> for the adapter's data.
            adapter.setDataList(Ints.asList(ids));

        } else {
            mRecyclerView.setVisibility(View.GONE);
            mDefaultPicTitle.setVisibility(View.GONE);
        }

        // Only a null title hides the title bar; an empty string still shows it, with no text.
        if (mTitle == null) {
            mTitleTextView.setVisibility(View.GONE);
        } else {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(mTitle);
        }

        // Recolors the title bar when AppType.isKongMengZhiDao returns true.
        if (AppType.isKongMengZhiDao(this)) {
            mTitleTextView.setTextColor(Color.WHITE);
            mTitleTextView.setBackgroundColor(getResources().getColor(R.color.orange));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(DATA_TEMP_PIC_URI, mTempPicUri);
        outState.putParcelable(DATA_TEMP_SMALL_PIC_URI, mTempSmallPic);
    }

    @OnClick(R.id.photo_view)
    public void onPhotoViewClick(View view) {
        // Picks from external image media; the result's data Uri goes to cropPicture.
        Intent photoIntent = new Intent(Intent.ACTION_PICK);
        photoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(photoIntent, REQUEST_CODE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the camera permission answer to launchCamera when it is granted, or to
        // showDeniedForLaunchCamera when it is refused.
        ChoosePictureActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.camera_view)
    public void onCameraViewClick(View view) {
        // Runs launchCamera directly if CAMERA is already granted, otherwise requests it first.
        ChoosePictureActivityPermissionsDispatcher.launchCameraWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void launchCamera() {
        // The capture file goes in the public Pictures directory, so external storage must be
        // mounted; otherwise a toast is shown and no camera is launched.
        final String sdState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdState)) {
            final File path = getPicturePath();
            // The timestamped name (temp_<millis>.jpg) gives each capture its own file.
            final File dir = new File(path, "temp_" + System.currentTimeMillis() + ".jpg");

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mTempPicUri = FileProvider.getUriForFile(this, "com.evlador.music.provider", dir);
            } else {
                mTempPicUri = Uri.fromFile(dir);
            }

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTempPicUri);
            startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);

        } else {
            ToastUtils.show(this, R.string.camera_error);
        }
    }

    /**
     * Either a denial or never-ask-again shows a dialog that points to the permission settings;
     * both of its buttons finish this activity without returning a picture.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void showDeniedForLaunchCamera() {
        DialogHelper.showPermissionSettingDialog(ChoosePictureActivity.this, getString(R.string.app_name_lt),
                0, getString(R.string.permission_camera), ChoosePictureActivity.this::finish, ChoosePictureActivity.this::finish);
    }


    private File getPicturePath() {
        // Public Pictures directory, created if it is missing; both the camera and crop temporary
        // files are written here.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!path.exists()) {
            path.mkdir();
        }
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK, such as backing out of the gallery, camera or crop, is ignored
        // and the picker stays open.
        if (Activity.RESULT_OK == resultCode) {

            if (REQUEST_CODE_PHOTO == requestCode) {
                final Uri uri = data.getData();
                cropPicture(uri);

            } else if (REQUEST_CODE_CAMERA == requestCode) {
                // Uses the remembered mTempPicUri because the camera wrote its image there and not
                // into data.
                cropPicture(mTempPicUri);

            } else if (REQUEST_CODE_CROP_SELECT_PIC == requestCode) {
                // Decodes the crop output and closes the stream whether or not decoding succeeds.
                // A null bitmap from decodeStream makes saveBitmapAsCache return null, which
                // onPictureCreate ignores.
                try {
                    final InputStream in = getContentResolver().openInputStream(mTempSmallPic);
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }

                    // Writing the JPEG runs on an IO thread and the Uri is delivered on the main
                    // thread, where setResult and finish are called; errors are only printed.
                    Observable.fromCallable(() -> saveBitmapAsCache(bitmap))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onPictureCreate, Throwable::printStackTrace);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Encodes the bitmap as a quality-90 JPEG under a timestamped name in the app cache dir, then
     * recycles it, so the caller must not use the bitmap afterwards. Returns the file Uri, or null
     * if the bitmap is null or writing fails.
     */
    private Uri saveBitmapAsCache(Bitmap bitmap) {
        Uri uri = null;
        if (bitmap != null) {
            try {
                final File path = getCacheDir();
                if (!path.exists()) {
                    path.mkdir();
                }
                File file = new File(path, System.currentTimeMillis() + ".jpg");
                OutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                bitmap.recycle();
                uri = Uri.fromFile(file);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    private void cropPicture(Uri uri) {
        // Without cropping, the picked or captured Uri is returned unchanged.
        if (isCropPicture) {
            // Asks an app that handles the crop action for a square 1:1 crop scaled to mCropWidth
            // by mCropHeight, written to a file rather than returned inside the Intent.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", mCropWidth);
            intent.putExtra("outputY", mCropHeight);
            // Crop档案
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("return-data", false);

            final File path = getPicturePath();
            // A new timestamped file for each crop keeps earlier results from being overwritten;
            // its Uri is remembered for onActivityResult.
            File dir = new File(path, "temp_small_" + System.currentTimeMillis() + ".jpg");
            mTempSmallPic = Uri.fromFile(dir);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mTempSmallPic);

            // Grants the crop app read access to the source and write access for the output.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivityForResult(intent, REQUEST_CODE_CROP_SELECT_PIC);

        } else {
            onPictureCreate(uri);
        }
    }

    /**
     * A null Uri is ignored and the picker stays open; otherwise the Uri is returned with
     * RESULT_OK and the activity closes.
     */
    private void onPictureCreate(Uri uri) {
        if (uri != null) {
            Intent result = new Intent();
            result.setData(uri);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    @OnClick(R.id.cancel_view)
    public void onCancelViewClick(View view) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Copies the caller's extras into the Intent; the result comes back to the fragment's
     * onActivityResult under requestCode.
     */
    public static void launchForResult(Fragment fragment, Bundle extras, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ChoosePictureActivity.class);
        intent.putExtras(extras);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void launchForResult(Activity activity, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, ChoosePictureActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * <p>adapter</p>
     */
    private class PictureAdapter extends BaseRecyclerAdapter<Integer, PictureAdapter.ItemHolder> {

        public PictureAdapter(Context context) {
            super(context);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is built in code as a square ImageView of picSize, with no layout
            // inflation.
            ImageView view = new ImageView(parent.getContext());

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(picSize, picSize);
            view.setLayoutParams(params);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            final ImageView view = (ImageView) holder.itemView;
            final int resId = getData(position);

            view.setClickable(true);
            view.setImageResource(resId);
            // Tapping a default image turns its resource id into a Uri through UriUtils and
            // returns it at once, skipping the crop step.
            view.setOnClickListener((v) -> {
                Uri uri = UriUtils.getUriByResId(getContext(), resId);
                onPictureCreate(uri);
            });
        }


        class ItemHolder extends RecyclerView.ViewHolder {

            public ItemHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
