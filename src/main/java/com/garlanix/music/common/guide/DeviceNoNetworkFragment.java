/*
 * Prompt shown when the box has no network connection, offering cancel, Wi-Fi setup through
 * WifiListFragment, or outdoor mode settings for the device passed to newInstance. Cancel, the
 * back key and the outdoor route each finish the parent container activity.
 */
package com.garlanix.music.common.guide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.setting.OutdoorSettingActivity;
import com.garlanix.music.common.setting.OutdoorSettingActivity2;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

/**
 * 盒子没有联网时的提示页面
 */

public class DeviceNoNetworkFragment extends ContainerChildFragment implements InterceptBackPressed {
    /**
     * The device goes into the arguments and is read back by outdoorModel when the outdoor
     * settings screen is launched.
     */
    public static DeviceNoNetworkFragment newInstance(RemoteDevice musicDevice){
        Bundle args = new Bundle();
        args.putParcelable("device", musicDevice);
        DeviceNoNetworkFragment networkFragment = new DeviceNoNetworkFragment();
        networkFragment.setArguments(args);
        return networkFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_welecome_box_no_network_layout, container, false);
    }

    @BindView(R.id.box_network_status_text_view)
    TextView mNetworkStateTextView;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Only for this app type is the status text replaced with its own string; otherwise the
        // layout's text stays.
        if(AppType.isKongMengZhiDao(getContext())){
            mNetworkStateTextView.setText(getResources().getString(R.string.guide_music_box_no_network_kmzd));
        }
    }

    @OnClick(R.id.cancel_view)
    public void cancelSet(){
        getParentContainerActivity().finish();
    }
    /**
     * The empty handler makes the dialog body clickable, so taps on it are consumed there and do
     * nothing.
     */
    @OnClick(R.id.dialog_main_layout)
    public void dialogLayoutClick(){

    }
    @OnClick(R.id.config_net)
    public void connectInternet(){
        showFragment(WifiListFragment.newInstance());
    }
    @OnClick(R.id.outdoor_model_layout)
    public void outdoorModel(){//for into outdoor mode setting
        // Android N (API 24) and later get OutdoorSettingActivity2, earlier versions
        // OutdoorSettingActivity; both receive the device from the arguments and the same request
        // code.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            OutdoorSettingActivity2.launch(this, true, (RemoteDevice) getArguments().getParcelable("device"), REQUEST_CODE_OUTDOOR_SET);
        } else {
            OutdoorSettingActivity.launch(this, true, (RemoteDevice) getArguments().getParcelable("device"), REQUEST_CODE_OUTDOOR_SET);
        }
        // The parent is finished right after launching, in addition to the finish in
        // onActivityResult.
        getParentContainerActivity().finish();//main activity to finish
    }
    /**
     * Request code 0, matched in onActivityResult; the result code and data are not checked there.
     */
    private int REQUEST_CODE_OUTDOOR_SET = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(REQUEST_CODE_OUTDOOR_SET == requestCode){
            getParentContainerActivity().finish();// for call back from outdoor mode setting activity to finish main activity
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true reports the back press as handled after the parent has been finished.
        getParentContainerActivity().finish();
        return true;
    }
}
