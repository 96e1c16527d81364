/*
 * Forwards each update callback from the update manager to an UpdateActivity, which it holds only
 * through a weak reference. Once that activity has been garbage-collected, every callback is
 * dropped without effect, so a late manager event never reaches a screen that is gone.
 */
package com.garlanix.music.common.controller.upgrade;

import android.util.Log;

import com.garlanix.music.sdk.playback.model.UpdateInfo;

import java.lang.ref.WeakReference;

public class AppUpdateImpl implements UpdateObserver {
    /**
     * Weak so that a manager keeping this observer does not keep the activity alive; get() returns
     * null once the activity has been collected.
     */
    WeakReference<UpdateActivity> weakReference;
    public AppUpdateImpl(UpdateActivity updateActivity){
        weakReference = new WeakReference<UpdateActivity>(updateActivity);
    }
    @Override
    public void fwUpdateEnd(int result) {
        UpdateActivity updateActivity = weakReference.get();
        if(updateActivity != null){
            updateActivity.fwUpdateEnd(result);
        }
    }

    @Override
    public void downloadProgress(UpdateInfo info) {
        // The log runs before the reference check, so progress is logged even when the activity is
        // gone; info must not be null here, or toString throws.
        Log.i("xiang", "1 status downaload :,"+info.toString());
        UpdateActivity updateActivity = weakReference.get();
        if(updateActivity != null){
            updateActivity.downloadProgress(info);
        }
    }

    @Override
    public void downloadFail() {
        UpdateActivity updateActivity = weakReference.get();
        if(updateActivity != null){
            updateActivity.downloadFail();
        }
    }

    @Override
    public void appUpdateStatus(UpdateInfo updateInfo, boolean available) {
        UpdateActivity updateActivity = weakReference.get();
        if(updateActivity != null){
            updateActivity.appUpdateStatus(updateInfo, available);
        }
    }

    @Override
    public void fwUploadFail(String info) {
        UpdateActivity updateActivity = weakReference.get();
        if(updateActivity != null){
            updateActivity.fwUploadFail(info);
        }
    }

    @Override
    public void uploadProgress(String status, UpdateInfo updateInfo) {
        UpdateActivity updateActivity = weakReference.get();
        if(updateActivity != null){
            updateActivity.uploadProgress(status, updateInfo);
        }
    }
}
