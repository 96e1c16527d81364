// Stand-in for BGAQRCode-Android (camera preview + zxing decoding in reality): the camera and the
// decoder are devices this stand-in does not have. Starting the camera reports an open-camera error to
// the delegate, the flashlight does nothing, and decoding a picture finds no code (reported as "").
// Written from this app's calls.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import java.util.Map;

public class QRCodeView extends RelativeLayout {
    private final ScanBoxView scanBox;
    private Delegate delegate;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBox = new ScanBoxView(context);
        scanBox.setVisibility(INVISIBLE);
        addView(scanBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBox;
    }

    /** The code kinds only matter to a decoder, which this stand-in lacks. */
    public void setType(BarcodeType type, Map<?, Object> hints) {
    }

    public void startCamera() {
        log("no camera");
        if (delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        log("camera stopped");
    }

    public void startSpot() {
        log("scanning");
    }

    public void startSpotAndShowRect() {
        showScanRect();
        startSpot();
    }

    public void openFlashlight() {
        log("no flashlight");
    }

    public void closeFlashlight() {
        log("no flashlight");
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public void showScanRect() {
        scanBox.setVisibility(VISIBLE);
    }

    public void decodeQRCode(String picturePath) {
        log("no decoder for " + picturePath);
        if (delegate != null) {
            delegate.onScanQRCodeSuccess("");
        }
    }

    private static void log(String message) {
        if (BGAQRCodeUtil.debug) {
            Log.d("BGAQRCode", message);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
