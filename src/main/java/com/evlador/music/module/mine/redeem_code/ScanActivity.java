/*
 * A full-screen QR scanner that reads a redeem code from the camera or from a picked photo and
 * submits it through RedeemCodePresenter. The ZXingView opens the camera and starts detection in
 * onStart and closes the camera in onStop. Each decoded text reaches onScanQRCodeSuccess, which
 * sends a code only if the text contains "kmzd_". The outcome comes back in showResult as a
 * dialog, and its button calls startSpot to resume scanning. flashlightOn mirrors the torch state,
 * and the torch is turned off before closing, before picking a photo and when a scan succeeds.
 */
package com.evlador.music.module.mine.redeem_code;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseActivity;
import com.evlador.music.model.net.RedeemCodeListBean;
import com.evlador.music.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate, RedeemCodeContract.RedeemCodeView {
    /**
     * Kept in step with the torch and with the icon and label of the flashlight button. It is set
     * to true only in onClick and to false only in turnOffFlashlight.
     */
    private boolean flashlightOn;
    private RedeemCodePresenter presenter;
    private Dialog invalidCodeDialog;
    /**
     * The dialog created in showResult's success branch.
     */
    private Dialog errorDialog;
    @BindView(R.id.zxingview)
    ZXingView mZXingView;
    @BindView(R.id.ll_flashlight)
    LinearLayout ll_flashlight;
    @BindView(R.id.iv_flashlight)
    ImageView iv_flashlight;
    @BindView(R.id.tv_flashlight)
    TextView tv_flashlight;

    @Override
    protected void initData() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);     // 隐藏顶部通知栏
        // Registering this activity as delegate sends decoded text and brightness changes to the
        // callbacks below.
        mZXingView.setDelegate(this);
        presenter = new RedeemCodePresenter(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera();
        mZXingView.showScanRect();
        // Limits detection to QR codes before spotting starts, so other barcode types don't reach
        // onScanQRCodeSuccess.
        mZXingView.setType(BarcodeType.ONLY_QR_CODE, null);
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // The camera is released before the base onStop runs, and onStart opens it again when the
        // screen returns.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The scanner view is released before the dialog is dismissed and the activity is torn
        // down.
        mZXingView.onDestroy();
        if (invalidCodeDialog != null) {
            invalidCodeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @OnClick({R.id.iv_back, R.id.iv_img, R.id.ll_flashlight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closeScanner();
                break;
            case R.id.iv_img:
                // The torch is turned off so that it doesn't stay lit while the photo picker
                // covers the scanner.
                if (flashlightOn) {
                    turnOffFlashlight();
                }

                Intent intent = new BGAPhotoPickerActivity.IntentBuilder(this)
                        .cameraFileDir((File) null)   // 保存拍照图片的目录
                        .maxChooseCount(1)            // 图片选择张数的最大值
                        .selectedPhotos((ArrayList<String>) null) // 当前已选中的图片路径集合
                        .pauseOnScroll(false)
                        .build();
                // The same request code is checked in onActivityResult to recognise the picker's
                // result.
                startActivityForResult(intent, 666);
                break;
            case R.id.ll_flashlight:
                if (flashlightOn) {
                    turnOffFlashlight();
                } else {
                    iv_flashlight.setImageResource(R.mipmap.icon_flashlight_close);
                    tv_flashlight.setText(R.string.flashlight_close);
                    flashlightOn = true;
                    mZXingView.openFlashlight();
                }
                break;
            default:
                break;
        }
    }

    private void closeScanner() {
        if (flashlightOn) {
            turnOffFlashlight();
        }
        App.finishActivityByClass(ScanActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Spotting restarts every time a result comes back, even when the picker was cancelled.
        mZXingView.startSpotAndShowRect();
        if (resultCode == RESULT_OK && requestCode == 666) {
            ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            // 开始解析图片中的二维码
            String picPath = photos.get(0);
            mZXingView.decodeQRCode(picPath);
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.e("tag_scan", "扫描结果为：" + result);
        if (flashlightOn) {
            turnOffFlashlight();
        }
        vibrate2();

        // The text is lower-cased before the check, so "KMZD_" also passes. A passing text loses
        // its first five characters before it is sent; for example, "KMZD_AB12" is sent as "AB12".
        if (result.isEmpty() || !result.toLowerCase().contains("kmzd_")) {
            showInvalidCodeDialog(getString(R.string.redeem_invalid_qr_code));
        } else {
            presenter.redeemCode(result.substring(5));
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean dark) {
        // In the dark, the flashlight button is shown and the scan tip is cleared. In light, the
        // button is hidden and the tip restored only while the torch is off, so a lit torch keeps
        // its button available.
        String tipText = mZXingView.getScanBoxView().getTipText();
        if (dark) {
            ll_flashlight.setVisibility(View.VISIBLE);
            if (!tipText.isEmpty()) {
                mZXingView.getScanBoxView().setTipText("");
            }
        } else if (!flashlightOn) {
            ll_flashlight.setVisibility(View.GONE);
            if (tipText.isEmpty()) {
                mZXingView.getScanBoxView().setTipText(getString(R.string.qrCodeTipText));
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("tag_scan", "打开相机出错");
    }

    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration confirms that a code was read.
        vibrator.vibrate(200);
    }

    private void turnOffFlashlight() {
        iv_flashlight.setImageResource(R.mipmap.icon_flashlight_open);
        tv_flashlight.setText(R.string.flashlight_open);
        flashlightOn = false;
        // Updates the button and the flag before closing the torch, so the UI and flashlightOn
        // agree once this returns.
        mZXingView.closeFlashlight();
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeScanner, so the torch is turned off before the activity finishes.
        closeScanner();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    public void showRedeemCodes(List<RedeemCodeListBean> rccList, boolean more) {

    }

    @Override
    public void showResult(boolean success, int code, String msg) {
        // With success true, a result dialog is shown with the presenter's code and message, and
        // its action resumes spotting.
        if (success) {
            errorDialog = DialogUtils.showRedeemCodeResultDialog(this, code, msg, new DialogUtils.Callback() {
                @Override
                public void onAction() {
                    mZXingView.startSpot();  // 重新开始扫描
                }
            });
            errorDialog.show();
        } else {
            // Looks up a string resource named after the code; for example, code 1003 looks for
            // "code_1003". getIdentifier returns 0 when no such resource exists, and the generic
            // network error text is used instead.
            int resId = getResources().getIdentifier(
                    "code_" + code,
                    "string",
                    getPackageName());
            if (resId == 0) {
                showInvalidCodeDialog(getString(R.string.net_error_tip));
            } else {
                showInvalidCodeDialog(getString(resId));
            }
        }
    }

    /**
     * Builds a new dialog on each call and overwrites invalidCodeDialog, so onDestroy dismisses
     * only the latest one. Its scan button closes it and restarts spotting.
     */
    private void showInvalidCodeDialog(String tipText) {
        View ll_root = LayoutInflater.from(this).inflate(R.layout.dialog_invalid_code, null);
        invalidCodeDialog = DialogUtils.createTransparentDialog((Context) this, ll_root);
        ((TextView) ll_root.findViewById(R.id.tv_code_tip)).setText(tipText);
        ll_root.findViewById(R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invalidCodeDialog != null) {
                    invalidCodeDialog.dismiss();
                }
                mZXingView.startSpot();  // 重新开始扫描
            }
        });
        invalidCodeDialog.show();
    }

    @Override
    public void onNoData(int position, boolean selected) {

    }

    @Override
    public void onLoadFailed(boolean requested) {

    }
}
