/*
 * Gets the device location through the Baidu location client after making sure the app holds a
 * location permission and a location provider is on, and reports each outcome through
 * LocationCallback. checkLocationPermission is the entry point: it requests the location
 * permission group when needed. ensureLocationEnabled then either creates and starts the client or
 * shows a dialog whose two buttons lead to onClick. Results arrive in LocationReceiver, which maps
 * the result type to a success or failure callback and saves successful coordinates in SPUtils.
 * stopLocating stops the client and detaches the receiver.
 */
package com.evlador.music.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper implements View.OnClickListener {

    public Activity activity;
    /**
     * Stays null until initLocationClient runs, which ensureLocationEnabled does only when a
     * provider is on. startLocating and stopLocating do nothing while it is null.
     */
    public LocationClient locationClient = null;
    public LocationReceiver locationListener = new LocationReceiver();
    /**
     * Assigned each time the provider-off dialog is built. onClick is only reached from that
     * dialog's two views, so it is set whenever onClick dismisses it.
     */
    private Dialog dialog;
    private LocationCallback callback; // 用于回调的接口

    // 定义回调接口
    public interface LocationCallback {
        void onLocationSuccess(); // 定位成功
        void onLocationFailure(); // 定位失败
        void onPermissionDenied(); // 权限被拒绝
        void onOpenSettings(); // 跳转设置
        void onDialogCancel(); // 取消对话框
    }

    // 构造方法，传入Activity和回调接口
    public LocationHelper(Activity activity, LocationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    // 检查位置权限
    public void checkLocationPermission() {
        // A request is made only when neither fine nor coarse location is granted; holding either
        // one goes straight to the provider check.
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper permissionHelper = new PermissionHelper(activity);
            AndPermission.with(activity).runtime().permission(Permission.Group.LOCATION)
                    .rationale(new Rationale<List<String>>() {
                        @Override
                        public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                            ArrayList<String> messages = new ArrayList<>();
                            messages.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
                            messages.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
                            permissionHelper.showRationale(context, executor, messages);
                        }
                    })
                    .onGranted(l -> {
                        ensureLocationEnabled(); // 权限被允许后确保定位功能开启
                    })
                    .onDenied( l -> {
                        // The callback hears about the denial before PermissionHelper handles it
                        // with the denied list.
                        callback.onPermissionDenied(); // 权限被拒绝
                        permissionHelper.handleDenied(500, l);
                    })
                    .start();
        } else {
            ensureLocationEnabled();
        }
    }

    // 确保定位开启
    private void ensureLocationEnabled() {
        if (isLocationEnabled(activity)) {
            initLocationClient();
            startLocating();
        } else {
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_location, null);
            TextView tv_cancel = dialogView.findViewById(R.id.tv_dialog_cancel_location);
            TextView tv_determine = dialogView.findViewById(R.id.tv_dialog_determine_location);
            tv_cancel.setText("暂不开启");
            tv_determine.setText("去设置");
            tv_cancel.setOnClickListener(this);
            tv_determine.setOnClickListener(this);
            // Both buttons report through the callback, and this helper does not start locating on
            // this path, so a later call to checkLocationPermission is needed once a provider is
            // on.
            dialog = DialogUtils.createNonCancelableDialog((Context) activity, dialogView);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel_location:
                dialog.dismiss();
                callback.onDialogCancel(); // 回调处理取消操作
                break;
            case R.id.tv_dialog_determine_location:
                dialog.dismiss();
                callback.onOpenSettings(); // 跳转系统设置
                break;
        }
    }

    // 初始化定位客户端
    public void initLocationClient() {
        // Each call builds a new client from the application context and registers the shared
        // receiver on it. Options are applied here, so they are in place before startLocating can
        // run on this client.
        locationClient = new LocationClient(activity.getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        setLocationOptions();
    }

    private void setLocationOptions() {
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with GPS allowed, returning coordinates in the bd09ll system; these
        // are the values later stored as sp_longitude and sp_latitude.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIgnoreKillProcess(false);
        locationClient.setLocOption(option);
    }

    public void startLocating() {
        if (locationClient != null) {
            locationClient.start();
        }
    }

    public void stopLocating() {
        if (locationClient != null) {
            // Stops updates and detaches the receiver, while the client object stays assigned.
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    // 定位监听器
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            String strLongitude = "";
            String strLatitude = "";
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("");
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("");
            sb.append("\nradius : ");
            sb.append(location.getRadius());

            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                // Speed and satellite count go only into the log text.
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                strLongitude = String.valueOf(location.getLongitude());
                strLatitude = String.valueOf(location.getLatitude());
                callback.onLocationSuccess(); // 定位成功回调
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
                strLongitude = String.valueOf(location.getLongitude());
                strLatitude = String.valueOf(location.getLatitude());
                callback.onLocationSuccess();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
                strLongitude = String.valueOf(location.getLongitude());
                strLatitude = String.valueOf(location.getLatitude());
                callback.onLocationSuccess();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocationFail) {
                // This failure type is logged under its own tag and adds no description to the
                // summary log.
                Log.i("baidu_location_result", "offline location fail");
                callback.onLocationFailure(); // 定位失败回调
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                callback.onLocationFailure(); // 定位失败回调
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
                callback.onLocationFailure(); // 定位失败回调
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                callback.onLocationFailure(); // 定位失败回调
            } else {
                callback.onLocationFailure(); // 其他错误也回调失败
            }
            Log.i("BaiduLocationApiDem", sb.append("\nlocType : ").append(location.getLocType()).toString());
            // These are written only after a successful location result, so a failure keeps the
            // last stored coordinates.
            if (!strLongitude.isEmpty()) {
                SPUtils.getInstance().put("sp_longitude", strLongitude);
                SPUtils.getInstance().put("sp_latitude", strLatitude);
            }
        }
    }

    // 检查定位服务是否开启
    public static final boolean isLocationEnabled(Context context) {
        // True when either the GPS or the network provider is enabled; no other provider is
        // checked.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean locationGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean locationNetWork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return locationGPS || locationNetWork;
    }
}
