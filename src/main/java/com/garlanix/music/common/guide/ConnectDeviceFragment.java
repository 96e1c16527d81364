/*
 * After the phone joins the box's own Wi-Fi, this screen polls once a second for a box whose IP
 * equals the Wi-Fi gateway IP. When it finds one, it activates that device if needed and opens
 * GuideWifiProgressFragment with the ssid and password from its arguments. The polling runs in
 * searchBox on a main-looper handler. It starts in onResume unless the progress fragment has
 * already been shown, and stops in onPause.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.R;
import com.garlanix.music.common.model.EncryptionEnum;
import com.garlanix.music.common.utils.SystemSettinglaunch;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.widget.AnimationLayout;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 连接盒子wifi后搜索盒子的页面
 */
public class ConnectDeviceFragment extends TTMediaPlayFragment {
    @BindView(R.id.set_up_wifi)
    Button setUpWifi;
    @BindView(R.id.animation_layout)
    AnimationLayout mAnimationLayout;
    /**
     * Request code passed to the system Wi-Fi settings screen launched by setUpWifi.
     */
    public final int SET_WIFI_REQUESTCODE = 1;
    Handler mHandler;
    WifiTool mWifiTool;

    /**
     * Each run restarts the device scan, then looks for a box at the gateway IP. If the current
     * device is a RemoteDevice at that IP, it shows the next step with 4 and activates nothing.
     * Otherwise it scans the keys of all discovered devices, activates the first RemoteDevice at
     * that IP, and shows the next step with 3 when the current device was another RemoteDevice, or
     * 6 when it was not. With no match, no manager or a null gateway IP, it reschedules itself
     * after 1000 ms.
     */
    private Runnable searchBox = new Runnable() {
        @Override
        public void run() {
            MusicDeviceManager musicDeviceManager = getParentContainerActivity().getMusicDeviceManagerDelegate().getMusicPlayerManager();
            String boxIp = mWifiTool.getGateWayIp();
            if (musicDeviceManager != null) {//if have search device
                musicDeviceManager.startScan();//start search device for after connect wifi
            }
            if (musicDeviceManager != null) {//if connected device
                MusicDevice musicDevice = musicDeviceManager.getCurrentMusicDevice();
                if (musicDevice instanceof RemoteDevice) {//if connected device is wifi
                    RemoteDevice remoteDevice = (RemoteDevice) musicDevice;
                    if (boxIp != null && remoteDevice.getIp().equals(boxIp)) {//if ceerent connect device's ip eq current gateway ip
                        showBoxWifiFragment(4);
                        // Removing pending callbacks here drops any queued copy, so polling ends
                        // once the box is found.
                        mHandler.removeCallbacks(searchBox);//cancel time task
                    } else {//if ceerent connect device's ip not eq current gateway ip
                        Map<MusicDevice, List<MusicDevice>> hashMap = musicDeviceManager.getAllMusicDevice();
                        for (Map.Entry<MusicDevice, List<MusicDevice>> entry : hashMap.entrySet()) {//loop discover device list
                            MusicDevice device = entry.getKey();
                            if (device instanceof RemoteDevice) {
                                if (boxIp != null && ((RemoteDevice) device).getIp().equals(boxIp)) {//if discover device's ip eq current gateway ip
                                    musicDeviceManager.activateDevice(device);//set connect device
                                    showBoxWifiFragment(3);
                                    mHandler.removeCallbacks(searchBox);//cancel time task
                                    return;
                                }
                            }
                        }
                        mHandler.postDelayed(searchBox, 1000);//start time task
                    }
                } else {//if connected device is lan or null
                    Map<MusicDevice, List<MusicDevice>> hashMap = musicDeviceManager.getAllMusicDevice();
                    for (Map.Entry<MusicDevice, List<MusicDevice>> entry : hashMap.entrySet()) {//loop discover device list
                        MusicDevice device = entry.getKey();
                        if (device instanceof RemoteDevice) {
                            if (boxIp != null && ((RemoteDevice) device).getIp().equals(boxIp)) {//if discover device's ip eq current gateway ip
                                musicDeviceManager.activateDevice(device);//set connect device
                                showBoxWifiFragment(6);
                                mHandler.removeCallbacks(searchBox);//cancel time task
                                return;
                            }
                        }
                    }
                    mHandler.postDelayed(searchBox, 1000);//start time task
                }
            } else {
                mHandler.postDelayed(searchBox, 1000);//start time task
            }
        }
    };

    /**
     * ssid and pass are kept in the arguments and read back by showBoxWifiFragment; a missing pass
     * is read as an empty string.
     */
    public static ConnectDeviceFragment newInstance(String ssid, String pass) {
        Bundle args = new Bundle();
        args.putString("ssid", ssid);
        args.putString("pass", pass);
        ConnectDeviceFragment ConnectDeviceFragment = new ConnectDeviceFragment();
        ConnectDeviceFragment.setArguments(args);

        return ConnectDeviceFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper so searchBox runs on the UI thread, where it may switch
        // fragments.
        mHandler = new Handler(Looper.getMainLooper());
        mWifiTool = new WifiTool(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setTitle(R.string.wifi_connection_equipment);
        showBackButton(true, R.drawable.white_return_selector);

        ButterKnife.bind(this, view);
        setToolbarColor(R.color.color4);
        setTitleColor(R.color.white);
        hideDivider();
        mAnimationLayout.start();
    }

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.connect_device_layout, container, false);
    }

    @OnClick(R.id.set_up_wifi)
    public void setUpWifi() {//for set up wifi
        SystemSettinglaunch.SetUpWifiForResult(this, SET_WIFI_REQUESTCODE, getString(R.string.hotspot_intent_error));

    }

    @Override
    public void onResume() {//restart searching for the box
        super.onResume();
        // Removing first means a resume never leaves two copies of the poll queued at once.
        mHandler.removeCallbacks(searchBox);
        if (!isShowWifiFragment) {
            mHandler.post(searchBox);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(searchBox);
    }


    /**
     * An empty password gives an open network with NONE encryption; any other password, such as
     * "abc12345", gives WPA. The flag is set before the fragment is shown, so a later onResume
     * does not restart polling.
     */
    private void showBoxWifiFragment(int i) {
        String curSSid = getArguments().getString("ssid", "");
        String curPass = getArguments().getString("pass", "");
        isShowWifiFragment = true;
        BoxWifiInfo boxWifiInfo = new BoxWifiInfo();
        boxWifiInfo.isInputSSID = true;
        boxWifiInfo.setSsidReplace(curSSid);
        if (TextUtils.isEmpty(curPass)) {
            boxWifiInfo.setPassword("");
            boxWifiInfo.setEncryption(EncryptionEnum.NONE.getKey());
            boxWifiInfo.setSsidPasswordReplace(curSSid, EncryptionEnum.NONE.getKey());
        } else {
            boxWifiInfo.setPassword(curPass);
            boxWifiInfo.setEncryption(EncryptionEnum.WPA.getKey());
            boxWifiInfo.setSsidPasswordReplace(curSSid, EncryptionEnum.WPA.getKey());
        }
        showFragment(GuideWifiProgressFragment.newInstance(boxWifiInfo));
    }

    /**
     * Never reset in this class, so after the progress fragment is shown once, this fragment does
     * not poll again.
     */
    private boolean isShowWifiFragment = false;
}
