/*
 * Runs the outdoor-mode setup for one remote speaker and returns a result to the screen that
 * launched it. Launch stores the device and a forcedOpen flag as extras. onCreate reads them,
 * builds a SetOutdoorModelManager with a callback, and connects the music service; the actual
 * setup starts only in onMusicServiceConnected. The manager reports back through
 * OutdoorModelCallback. AP or mobile-data errors open helper screens, and their results come back
 * in onActivityResult, which either resumes the device search or ends the activity through
 * noDevice.
 */
package com.garlanix.music.common.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.garlanix.music.common.AppConfig;
import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.model.OutdoorSetErrorType;
import com.garlanix.music.common.outdoormodel.OpenMobileErrorActivity;
import com.garlanix.music.common.outdoormodel.SetApErrorActivity;
import com.garlanix.music.common.outdoormodel.SetOutdoorModelManager;
import com.garlanix.music.common.permissions.WriteSettingPermissionsActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;

/**
 * Desc:户外模式设置界面
 */

public class OutdoorSettingActivity extends AbsActivity {


    /**
     * Request codes let onActivityResult tell the three child screens apart; OPEN_MOBILE and
     * SET_AP share one branch there.
     */
    private static int REQUEST_CODE_OPEN_MOBILE = 3;
    private static int REQUEST_CODE_SET_AP = 4;
    private static int REQUEST_CODE_PERMISSION = 5;

    private RemoteDevice mMusicDevice;
    private boolean mForcedOpen;

    /**
     * Created once in onCreate and reused by onMusicServiceConnected and onActivityResult, so it
     * must exist before the service connects.
     */
    SetOutdoorModelManager mSetOutdoorModelManager;

    /**
     * Bound to the main looper so the 5000 ms auto-dismiss posted by onSetOutdoorSuccessDialog
     * runs on the UI thread; the dismiss listener removes it again.
     */
    Handler mMainHandler;
    private Dialog mSuccessDialog;

    /**
     * Closes the success dialog if it is still showing when the timer fires; that dismissal runs
     * the dismiss listener, which finishes the activity.
     */
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSuccessDialog != null && mSuccessDialog.isShowing()) {
                mSuccessDialog.dismiss();
            }
        }
    };

    /**
     * The extra keys "device" and "forcedOpen" must match the ones onCreate reads; the outcome
     * reaches the caller's onActivityResult under requestCode.
     */
    public static void launch(Activity context, boolean forcedOpen, RemoteDevice musicDevice, int requestCode){
        Intent intent = new Intent(context, OutdoorSettingActivity.class);
        intent.putExtra("device", musicDevice);
        intent.putExtra("forcedOpen", forcedOpen);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity variant, but the result is delivered to the fragment.
     */
    public static void launch(Fragment context, boolean forcedOpen, RemoteDevice musicDevice, int requestCode){
        Intent intent = new Intent(context.getContext(), OutdoorSettingActivity.class);
        intent.putExtra("device", musicDevice);
        intent.putExtra("forcedOpen", forcedOpen);
        context.startActivityForResult(intent, requestCode);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMusicDevice = getIntent().getParcelableExtra("device");
        // If the extra is absent, forcedOpen defaults to false.
        mForcedOpen = getIntent().getBooleanExtra("forcedOpen", false);
        mMainHandler = new Handler(Looper.getMainLooper());

        // The callback holds this activity only weakly, so each callback method checks it for null
        // before touching the UI.
        mSetOutdoorModelManager = new SetOutdoorModelManager(this, new OutdoorModelCallback(this));
        // Paired with doDisconnect in onDestroy; the outdoor setup waits for
        // onMusicServiceConnected.
        getMusicDeviceManagerDelegate().doConnect();

    }


    @Override
    protected void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
        super.onMusicServiceConnected(musicDeviceManager);
        // The setting controller passed to the lambda is ignored; the manager gets the delegate,
        // the flag, the device and the permission check as a method reference it can call.
        getMusicDeviceManagerDelegate().callOnDeviceSetting(mMusicDevice,
                settingController ->
                mSetOutdoorModelManager.accessibilityAndOutdoorSet(getMusicDeviceManagerDelegate(), mForcedOpen, mMusicDevice, this::toCheckWriteSettingPermisson));
     }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMusicDeviceManagerDelegate().doDisconnect();
        Log.i("xiang", "onDestroy");
    }

    /**
     * Returns true when the app may write system settings: always below Android M, and on M or
     * later when the permission is held or Settings.System.canWrite is true. When it returns
     * false, the permission screen has already been launched, and the flow resumes in the
     * REQUEST_CODE_PERMISSION branch of onActivityResult.
     */
    private boolean toCheckWriteSettingPermisson(){
        boolean shouldEnsureWriteSettings = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasWriteSettingPermission = PermissionUtils.hasSelfPermissions(
                    this, Manifest.permission.WRITE_SETTINGS);
            shouldEnsureWriteSettings = hasWriteSettingPermission || Settings.System.canWrite(this);
            if (!shouldEnsureWriteSettings) {
                WriteSettingPermissionsActivity.startActivityForResult(this, REQUEST_CODE_PERMISSION);
            }
        }
        return shouldEnsureWriteSettings;
    }

    /**
     * On success it sets RESULT_OK and finishes only when outdoor mode was not opened; when it
     * was, the success dialog's dismiss listener finishes instead. On failure it finishes without
     * setting a result.
     */
    private void noDevice(boolean isSuccess, boolean isOpenOutdoor) {
        MusicDeviceManager manager = getMusicDeviceManagerDelegate().getMusicPlayerManager();
        if (manager != null && manager.getAllMusicDevice().size() == 0) {
        }
        if (isSuccess) {
            setResult(Activity.RESULT_OK, null);
            if (!isOpenOutdoor) {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Builds a cancelable dialog; tapping its view, touching outside it, or the 5000 ms timer all
     * dismiss it, and any dismissal cancels the timer and finishes the activity.
     */
    private void onSetOutdoorSuccessDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.hot_spot_set_success_dialog, null);
        mSuccessDialog = new Dialog(this, R.style.TransparentBackgroundDialog);
        mSuccessDialog.setContentView(view);
        mSuccessDialog.setCancelable(true);
        mSuccessDialog.setCanceledOnTouchOutside(true);
        mSuccessDialog.show();
        mSuccessDialog.setOnDismissListener(dialogInterface -> {
            mMainHandler.removeCallbacks(delayRunnable);
            finish();
        });
        view.setOnClickListener(view1 -> mSuccessDialog.dismiss());
        mMainHandler.postDelayed(delayRunnable, 5000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from either error screen lets the manager continue with searchOutdoorDevice;
        // any other result re-enables the launch flag, hides the loading dialog and finishes.
        if (requestCode == REQUEST_CODE_OPEN_MOBILE || requestCode == REQUEST_CODE_SET_AP) {
            if (resultCode == RESULT_OK) {
                mSetOutdoorModelManager.searchOutdoorDevice();
            } else {
                AppConfig.setLaunchSearchDeviceActvity(this, true);
                dismissLoadingDialog();
                noDevice(false, true);
            }
        } else if(requestCode == REQUEST_CODE_PERMISSION){
            if (resultCode == RESULT_OK) {
                // After the permission is granted the flow re-enters through setOutdoor, not
                // accessibilityAndOutdoorSet.
                getMusicDeviceManagerDelegate().callOnDeviceSetting(mMusicDevice,
                        settingController -> mSetOutdoorModelManager.setOutdoor(
                                    getMusicDeviceManagerDelegate(), mMusicDevice));
            }else{
                AppConfig.setLaunchSearchDeviceActvity(this, true);
                noDevice(false, true);
            }
        }
    }


    /**
     * Receives progress from SetOutdoorModelManager; the activity is held through a WeakReference,
     * and all UI work is skipped when it is gone.
     */
    private class OutdoorModelCallback implements SetOutdoorModelManager.SetHotspotCallback {
        WeakReference<OutdoorSettingActivity> weakReference;

        public OutdoorModelCallback(OutdoorSettingActivity context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void onStartSetHotSpot(boolean outdoor) {
            OutdoorSettingActivity context = weakReference.get();
            if (context != null) {
                // The launch flag stays false while setup runs; every terminal path below sets it
                // back to true.
                AppConfig.setLaunchSearchDeviceActvity(context, false);
                context.showLoadingDialog(getString(R.string.onsetting));
            }
            Log.i("xiang", "onStartSetHotSpot");
        }


        @Override
        public void onFailed(OutdoorSetErrorType errorType) {
            OutdoorSettingActivity context = weakReference.get();
            if (context != null) {
                // For SET_AP_ERROR and OPEN_MOBILE_ERROR the loading dialog stays up while a
                // helper screen opens; every other error shows its message and ends the activity.
                if (errorType == OutdoorSetErrorType.SET_AP_ERROR) {
                    SetApErrorActivity.launch(context, REQUEST_CODE_SET_AP);
                } else if (errorType == OutdoorSetErrorType.OPEN_MOBILE_ERROR) {
                    OpenMobileErrorActivity.launch(context, REQUEST_CODE_OPEN_MOBILE);
                } else {
                    context.dismissLoadingDialog();
                    ToastUtils.show(context, errorType.getMsg(context));
                    AppConfig.setLaunchSearchDeviceActvity(context, true);
                    context.noDevice(false, true);
                }
            }
            Log.i("xiang", "onStartSetHotSpot, onFail");
        }

        @Override
        public void onSuccess(boolean outdoor) {
            OutdoorSettingActivity context = weakReference.get();
            if (context != null) {
                // The dialog is shown before noDevice, so an outdoor success keeps the activity
                // open until the dialog is dismissed.
                if (outdoor) {
                    context.onSetOutdoorSuccessDialog();
                }
                AppConfig.setLaunchSearchDeviceActvity(context, true);
                context.dismissLoadingDialog();
                context.noDevice(true, outdoor);
            }
            Log.i("xiang", "onStartSetHotSpot onSuccess");
        }

    }




}
