/*
 * Wraps AndPermission runtime and notification requests for a single activity, explaining each
 * request with a dialog and steering the user to system settings after a lasting refusal. Each
 * request method builds a request and attaches a rationale that routes through showRationale,
 * which lets the library continue or stop. Runtime denials go to handleDenied, which can end in
 * openAppSettings. The stored activity supplies strings, colors, dialogs and the settings launch.
 * Only the camera and phone-call grants notify the optional Callback.
 */
package com.evlador.music.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Used as the library entry point, as the resource source for strings and colors, as the owner
     * of the denial dialog and to start the settings screen.
     */
    private Activity activity;
    /**
     * Stays null when the one-argument constructor is used, so each use is null-checked.
     */
    private Callback callback;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Requests the camera group; a grant calls the callback before logging, and a denial passes
     * request code 100 to handleDenied.
     */
    public void requestCamera() {
        AndPermission.with(activity).runtime().permission(Permission.Group.CAMERA)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        // The rationale names come from this fixed list, not from the data list
                        // the library passes in, so the dialog always names the camera.
                        ArrayList<String> mPermissionList = new ArrayList<>();
                        mPermissionList.add(Manifest.permission.CAMERA);
                        PermissionHelper.this.showRationale(context, executor, mPermissionList);
                    }
                })
                .onGranted(data -> {
                    if (callback != null) {
                        callback.onPermissionGranted();
                    }
                    // Success is logged at error level with a localized string from the activity.
                    Log.e("permission", activity.getString(R.string.permission_success));
                })
                .onDenied(data -> handleDenied(100, data)).start();
    }

    /**
     * Requests the microphone group; a grant is only logged, so the callback is never invoked
     * here.
     */
    public void requestMicrophone() {
        AndPermission.with(activity).runtime().permission(Permission.Group.MICROPHONE)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        ArrayList<String> mPermissionList = new ArrayList<>();
                        mPermissionList.add(Manifest.permission.RECORD_AUDIO);
                        PermissionHelper.this.showRationale(context, executor, mPermissionList);
                    }
                })
                .onGranted(data -> Log.e("permission", activity.getString(R.string.permission_success)))
                .onDenied(data -> handleDenied(200, data)).start();
    }

    public void requestMicAndStorage() {
        // Asks for the microphone and storage groups in one request, so one rationale dialog
        // covers all three listed permissions.
        AndPermission.with(activity).runtime().permission(Permission.Group.MICROPHONE, Permission.Group.STORAGE)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        ArrayList<String> mPermissionList = new ArrayList<>();
                        mPermissionList.add(Manifest.permission.RECORD_AUDIO);
                        mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        PermissionHelper.this.showRationale(context, executor, mPermissionList);
                    }
                })
                .onGranted(data -> Log.e("permission", activity.getString(R.string.permission_success)))
                .onDenied(data -> handleDenied(200, data)).start();
    }

    /**
     * Requests a single permission string rather than a group; a grant notifies the callback but
     * is not logged.
     */
    public void requestCallPhone() {
        AndPermission.with(activity).runtime().permission(Manifest.permission.CALL_PHONE)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        ArrayList<String> mPermissionList = new ArrayList<>();
                        mPermissionList.add(Manifest.permission.CALL_PHONE);
                        PermissionHelper.this.showRationale(context, executor, mPermissionList);
                    }
                })
                .onGranted(data -> {
                    if (callback != null) {
                        callback.onPermissionGranted();
                    }
                })
                .onDenied(data -> handleDenied(300, data)).start();
    }

    /**
     * Requests the storage group with request code 600 on denial.
     */
    public void requestStorage() {
        AndPermission.with(activity).runtime().permission(Permission.Group.STORAGE)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        ArrayList<String> mPermissionList = new ArrayList<>();
                        mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        PermissionHelper.this.showRationale(context, executor, mPermissionList);
                    }
                })
                .onGranted(data ->Log.e("permission",activity.getString(R.string.permission_success)))
                .onDenied(data ->handleDenied(600, data)).start();
    }

    /**
     * 请求显示通知的权限
     */
    public void requestNotification() {
        AndPermission.with(activity).notification().permission()
                .rationale(new Rationale<Void>() {
                    @Override
                    public void showRationale(Context context, Void data, RequestExecutor executor) {
                        ArrayList<String> mPermissionList = new ArrayList<>();
                        // A literal label is passed in place of a manifest permission name, since
                        // this request has no runtime permission list.
                        mPermissionList.add("显示通知");
                        PermissionHelper.this.showRationale(context, executor, mPermissionList);
                    }
                })
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {

                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {

                    }
                }).start();
    }

    /**
     * 请求读取通知的权限
     */
    public void requestNotificationAccess() {
        AndPermission.with(activity).notification().listener()
                .rationale(new Rationale<Void>() {
                    @Override
                    public void showRationale(Context context, Void data, RequestExecutor executor) {
                        ArrayList<String> mPermissionList = new ArrayList<>();
                        // As in requestNotification, the rationale receives a literal label
                        // instead of a permission name.
                        mPermissionList.add("访问通知");
                        PermissionHelper.this.showRationale(context, executor, mPermissionList);
                    }
                })
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {

                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {

                    }
                }).start();
    }

    /**
     * 权限说明
     *
     * @param executor    请求权限执行器
     * @param permissions 权限列表
     */
    public void showRationale(Context context, final RequestExecutor executor, List<String> permissions) {

        // Permission names are turned into display text and joined with the Chinese enumeration
        // comma, so two permissions become one phrase like "A、B".
        String permissionNames = TextUtils.join("、", Permission.transformText(context, permissions));
        String message = "孔孟之道需要 " + permissionNames + " 权限才能继续，请“继续”开启应用权限";

        SpannableString spannableString = new SpannableString(message);
        int indexS;
        // indexS points at the space before the suffix, so the colored span ends just after the
        // last permission name.
        indexS = message.indexOf(" 权限才能继续");
        // The fixed prefix is seven characters, the last being a space at offset 6, so the span
        // starts at that space; with a two-character name the suffix starts at 9, giving the span
        // [6, 9).
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorAccent)),
                6, indexS, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A non-cancelable dialog cannot be closed with back or an outside tap, so the user must
        // press one of the two buttons.
        AlertDialog.newBuilder(context).setCancelable(false)
                .setTitle("权限声明：")
                .setMessage(spannableString)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continue hands control back to the executor through execute(); cancel
                        // uses cancel().
                        executor.execute();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stops the pending request instead of letting it proceed.
                executor.cancel();
            }
        }).show();
    }

    /**
     * 当权限不可以继续使用
     *
     * @param permissions 权限列表
     * @param requestCode 申请请求
     */
    public void handleDenied(int requestCode, List<String> permissions) {
        // Acts only when at least one permission is marked as always denied; an ordinary denial
        // shows nothing.
        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
            //用户可能永久拒绝授权，引导用户到设置里去手动打开
            String permissionNames = TextUtils.join("、", Permission.transformText(activity, permissions));

            String message = permissionNames + " 权限被禁止";

            SpannableString spannableString = new SpannableString(message);
            int indexS;
            // The suffix begins right after the names, so for a five-character names string indexS
            // is 5.
            indexS = message.indexOf(" 权限被禁止");
            // Starting at 0 colors exactly the names, for example [0, 5) in the case above.
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorAccent)),
                    0, indexS, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The colored names go in the title, while the message gives the settings path for
            // granting them again.
            AlertDialog.newBuilder(activity).setCancelable(false)
                    .setTitle(spannableString)
                    .setMessage("请在【设置-应用信息页-权限管理】中重新授权")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Leaves the app for its details screen, where permissions can be
                            // changed by hand.
                            openAppSettings();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Reuses permissionNames from the enclosing scope and the same
                            // seven-character prefix as showRationale, so offset 6 again starts
                            // the span at the space before the names.
                            String message = "孔孟之道需要 " + permissionNames + " 权限才能继续，请在【设置-应用信息页-权限管理】中进行授权";

                            SpannableString spannableString = new SpannableString(message);
                            int indexS;
                            indexS = message.indexOf(" 权限才能继续");
                            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorAccent)),
                                    6, indexS, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            // Shows the colored reminder as a toast after the dialog is dismissed.
                            ToastUtils.show(spannableString);
                        }
                    }).show();
        }
    }

    /**
     * 开启应用设置页
     */
    private void openAppSettings() {
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later open the standard app-details screen, addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The URI names this app's own package, so the details screen opens for it.
            Uri uri = Uri.fromParts("package", AppUtils.getAppPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", AppUtils.getAppPackageName());
        }
        activity.startActivity(intent);
    }

    /**
     * Single hook run after a successful camera or phone-call request, and only when a callback
     * was given.
     */
    public interface Callback {
        void onPermissionGranted();
    }
}
