/*
 * Shows one pending app or firmware update and drives it to the end. launch puts the version info
 * and a copy of the device into the intent, and onCreate reads them back, registers an
 * AppUpdateImpl with UpdateManager and connects to the device. The update button calls onUpdate,
 * which either refuses a firmware update on battery power or puts the screen into its busy state
 * and starts the manager. The manager reports back through the forwarded callbacks, which move the
 * progress view, show an error state with a retry button, or finish the screen. mUpdateStatus is 1
 * while busy and 0 otherwise, and it decides whether key presses are swallowed.
 */
package com.garlanix.music.common.controller.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlanix.common.utils.ThemeHelper;
import com.garlanix.music.common.AppConfig;
import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.view.FirmwareUpdateView;
import com.garlanix.music.sdk.playback.SimpleMusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.model.UpdateInfo;

public class UpdateActivity extends AbsActivity {

    ImageButton headerReturnHome;
    TextView updateAppName;
    TextView updatePlag;
    TextView updateMessageNote;
    FirmwareUpdateView updateProgressLayout;
    TextView updateFwWarning;
    TextView updateButton;
    private MusicDevice mRemoteDevice;
    private UpdateInfo mUpdateInfo;
    private UpdateManager mUpdateManager;
    /**
     * 0 means idle or failed and 1 means an update is running; onKeyDown consumes every key while
     * this is non-zero.
     */
    private int mUpdateStatus = 0;


    public static void launch(Context activity, UpdateInfo newVersion, MusicDevice remoteDevice) {
        Intent starter = new Intent(activity, UpdateActivity.class);
        starter.putExtra("updateInfo", newVersion);
        // The intent gets objClone() of the device rather than the caller's instance; onCreate
        // reads it back with getParcelableExtra.
        starter.putExtra("remoteDevice", remoteDevice.objClone());
        activity.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared here and set back to true in onDestroy, so the flag stays off for exactly as
        // long as this screen exists.
        AppConfig.setLaunchSearchDeviceActvity(this, false);
        setContentView(R.layout.update_layout);
        headerReturnHome = (ImageButton) findViewById(R.id.header_return_home);
        updateAppName = (TextView) findViewById(R.id.update_app_name);
        updatePlag = (TextView) findViewById(R.id.update_plag);
        updateMessageNote = (TextView) findViewById(R.id.update_message_note);
        updateProgressLayout = (FirmwareUpdateView) findViewById(R.id.update_progress_layout);
        updateFwWarning = (TextView) findViewById(R.id.update_fw_warning);
        updateButton = (TextView) findViewById(R.id.update_button);
        findViewById(R.id.header_return_home).setOnClickListener(this::onReturnHome);
        findViewById(R.id.update_button).setOnClickListener(this::onUpdate);

        mUpdateManager = UpdateManager.getManager(this);//init updaet manager object
        // The observer wraps this activity weakly, so callbacks that arrive after the screen is
        // destroyed do not reach it.
        mUpdateManager.setObserver(new AppUpdateImpl(this));//add update call back cilent

        // Without the "updateInfo" extra, mUpdateInfo stays null and initView skips the version
        // text.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("updateInfo")) {
            mUpdateInfo = (UpdateInfo) getIntent().getExtras().get("updateInfo");// get update version info
        }
        mRemoteDevice = getIntent().getParcelableExtra("remoteDevice");
        initView();
        getMusicDeviceManagerDelegate().doConnect(); //for connect device
    }

    /**
     * Returns the screen to a retry state: the button is re-enabled with the retry label, back
     * navigation is shown again, and the status goes back to 0 so keys work. The progress is drawn
     * as 0 out of 100, with the error message shown.
     */
    private void updateError(String error) {
        updateButton.setEnabled(true);
        updateButton.setText(getString(R.string.retry));
        headerReturnHome.setEnabled(true);
        headerReturnHome.setVisibility(View.VISIBLE);
        mUpdateStatus = 0;
        updateProgressLayout.setProgress(100,0);
        updateProgressLayout.updateError(error);
        updateMessageNote.setVisibility(View.GONE);
        updateProgressLayout.setVisibility(View.VISIBLE);
    }
    private void initView() {
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText(R.string.software_update);
        headerReturnHome.setVisibility(View.VISIBLE);
        if(mUpdateInfo != null) {
            setUpdateMessage(mUpdateInfo);
        }
        updateButton.setText(R.string.update_now);
    }

    @Override
    protected MusicDeviceManagerObserver onCreateMusicPlayerManagerObserver() {
        return new MusicDeviceManagerObserverImpl();
    }
    public void onReturnHome(View view) {
        finish();
    }

    /**
     * A firmware update ("FW") on a RemoteDevice whose power port status is 1 is refused with the
     * insert-power error. Every other case first calls update(), which reads mUpdateInfo.plat to
     * pick the display mode, then zeroes the progress and hands the info to the manager.
     */
    public void onUpdate(View view) {
        if("FW".equals(mUpdateInfo.plat)
             && mRemoteDevice instanceof RemoteDevice
             && ((RemoteDevice)mRemoteDevice).getRemoteDeviceStatusInfo().getPowerPortStatus() == 1){
                updateError(getString(R.string.please_insert_the_power_supply));
        } else {
            update();
            mUpdateInfo.progress = 0;
            mUpdateManager.start(this, mUpdateInfo);//start update task
        }
    }

    public void setUpdateMessage(UpdateInfo newVersion){
        String appName = ThemeHelper.getString(this, R.attr.app_name_reference);// get app name
        updateAppName.setText(appName);
        StringBuilder plag = new StringBuilder();
        // Any plat containing "ANDROID" is shown as an app version; for example, version "2.1"
        // gives "Android : \t V.2.1". Any other plat gets the device version title as its prefix.
        if(newVersion.plat.contains("ANDROID")){// for update app display format
            plag.append("Android : \t V.");
            plag.append(newVersion.version);
        } else {// for update fw display format
            plag.append(getString(R.string.current_device_version_title));
            plag.append(newVersion.version);
        }
        updatePlag.setText(plag);// for show version number
        updateMessageNote.setText(newVersion.note);// display updating note
    }


    /**
     * Locks the screen while the update runs: the button is disabled, back is hidden and the
     * status becomes 1. A plat containing "ANDROID" switches the progress view to app mode with no
     * warning. A plat equal to "FW" shows the firmware warning and firmware mode. Any other plat
     * leaves the mode unchanged.
     */
    private void update(){// update status
        updateProgressLayout.clearError();
        updateButton.setEnabled(false);
        updateButton.setText(getString(R.string.update_ing));
        headerReturnHome.setEnabled(false);
        headerReturnHome.setVisibility(View.INVISIBLE);
        mUpdateStatus = 1;
        updateMessageNote.setVisibility(View.GONE);
        updateProgressLayout.setVisibility(View.VISIBLE);
        if(mUpdateInfo.plat != null && mUpdateInfo.plat.contains("ANDROID")){
            updateFwWarning.setText("");
            updateProgressLayout.updateApp();
        }else if("FW".equals(mUpdateInfo.plat)){
            updateFwWarning.setTextColor(ContextCompat.getColor(this, R.color.color4));
            updateFwWarning.setText(R.string.firmware_upgrade_warning);
            updateProgressLayout.updateFw();
        }
    }

        @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The check short-circuits: while mUpdateStatus is non-zero this returns true without
        // calling super, so the back key cannot leave the screen mid-update.
        return mUpdateStatus != 0 || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects the device and releases the manager before restoring the device-search flag
        // that onCreate cleared.
        getMusicDeviceManagerDelegate().doDisconnect();
        mUpdateManager.onDestroy();
        mUpdateInfo = null;
        mUpdateManager = null;
        AppConfig.setLaunchSearchDeviceActvity(this, true);

    }

    /**
     * Result 0 means success. It records a show-update-dialog flag keyed by the device MAC for
     * firmware, or by "update_phone" for the app, then toasts and finishes. Result 1 shows the
     * failure with retry, result 2 toasts the cloud completion and finishes, and any other value
     * is ignored.
     */
    public void fwUpdateEnd(int result) {
        if(result == 0){// update success
            if("FW".equals(mUpdateInfo.plat)) {
                AppConfig.setShowUpdateDialog(this, mRemoteDevice.getMac(), true);
            } else {
                AppConfig.setShowUpdateDialog(this, "update_phone", true);
            }
            ToastUtils.show(this, R.string.music_device_update_completed);
            finish();
        }else if(result == 1){// update fialed
            updateError(getString(R.string.firmware_upgrade_failed));
        }else if(result == 2){//upgrade completed for cloud
            ToastUtils.show(this, R.string.upgrade_complete_for_cloud);
            finish();
        }
    }

    public void downloadProgress(UpdateInfo info) {
        // Status 4 is treated as download progress and status 10 as failure; other statuses are
        // ignored. Firmware progress is drawn against a total of 300 and app progress against 100.
        if(info.status == 4) {
            if (updateProgressLayout != null) {
                if(info.plat.equals("FW")){
                    updateProgressLayout.setProgress(300, info.progress);
                    updateProgressLayout.setStatus(getString(R.string.downloading_firmware_for_cloud));
                }else {
                    updateProgressLayout.setProgress(100, info.progress);
                    updateProgressLayout.setStatus(getString(R.string.downloading_app_for_local));
                }
            }
        } else if(info.status == 10){//if download fialed error
             updateError(getString(R.string.download_faield));
        }
    }

    public void downloadFail() {
        updateError(getString(R.string.download_faield));
    }

    /**
     * The screen finishes whether or not an update is available; a false flag also shows the
     * file-error toast first.
     */
    public void appUpdateStatus(UpdateInfo newVersion, boolean available) {
        if(!available){
            ToastUtils.show(this, R.string.app_update_file_error);
        }
        finish();
    }

    public void fwUploadFail(String info) {
        updateError(info);
    }

    public void uploadProgress(String status, UpdateInfo updateInfo) {
        Log.i("xiang", " 2 status:" + status +","+updateInfo.toString());
        // Only the two statuses matching these strings move the progress view; any other status is
        // just logged. Progress is capped at 300, so 350 is drawn as 300 and 120 stays 120.
        if (status.equals(getString(R.string.upgrade_firmware_for_cloud)) || status.equals(getString(R.string.music_device_restart))) {
            Log.i("xiang", " 3 status:" + status +","+updateInfo.toString());

            updateProgressLayout.setProgress(300, updateInfo.progress > 300?300:updateInfo.progress);
            updateProgressLayout.setStatus(status);
        }

    }
    /**
     * Keeps mRemoteDevice current and keeps scanning, so the device being updated can be found
     * again after it drops off.
     */
    private class MusicDeviceManagerObserverImpl extends SimpleMusicDeviceManagerObserver {

        @Override
        public void onDeviceStatusChanged(MusicDeviceManager musicPlayerManager, MusicDevice musicDevice) {
            super.onDeviceStatusChanged(musicPlayerManager, musicDevice);
            // The device is replaced only when its MAC matches, so the power port status that
            // onUpdate checks reflects the latest report.
            if(musicDevice instanceof RemoteDevice && mRemoteDevice.getMac().equals(musicDevice.getMac())){
                mRemoteDevice = musicDevice;
            }
        }

        @Override
        public void onDeviceLost(MusicDeviceManager musicPlayerManager, MusicDevice musicDevice) {
            super.onDeviceLost(musicPlayerManager, musicDevice);
            // A rescan starts only if the lost device is the one being updated, but the lost flag
            // is set for any lost device.
            if(mUpdateManager.isUpdateDevice(musicDevice)){
                musicPlayerManager.startScan();
            }
            mUpdateManager.setDeviceLost(true);
        }

        @Override
        public void onScanDeviceStop(MusicDeviceManager musicPlayerManager) {
            super.onScanDeviceStop(musicPlayerManager);
            // During a firmware update, every scan stop starts a new scan, so scanning continues
            // for as long as this screen receives callbacks.
            if(mUpdateInfo.plat.contains("FW")) {
                musicPlayerManager.startScan();
            }
        }
        @Override
        public void onDeviceDiscover(MusicDeviceManager musicPlayerManager, MusicDevice musicDevice) {
            super.onDeviceDiscover(musicPlayerManager, musicDevice);
            // Passes the stored mUpdateInfo rather than the discovered device; the manager decides
            // what the discovery means.
            mUpdateManager.onDeviceDiscover(musicPlayerManager, mUpdateInfo);
        }
    }

}
