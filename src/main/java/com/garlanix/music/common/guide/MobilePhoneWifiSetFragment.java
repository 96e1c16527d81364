/*
 * Shows a Wi-Fi setup page with an animation while polling the phone's Wi-Fi state on the main
 * thread. The checkWifi runnable posts itself again every second until Wi-Fi is connected or
 * connecting. It then shows a searching dialog, starts a device scan and schedules gotoRun five
 * seconds later, which opens RestartFragment. The set_wifi button opens the system Wi-Fi settings,
 * and onDestroy cancels both runnables and the dialog.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.utils.SystemSettinglaunch;
import com.garlanix.music.widget.AnimationLayout;

public class MobilePhoneWifiSetFragment extends TTMediaPlayFragment implements InterceptBackPressed {

  public static MobilePhoneWifiSetFragment newInstance(){

    Bundle args = new Bundle();

    MobilePhoneWifiSetFragment fragment = new MobilePhoneWifiSetFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.animation_layout)
  AnimationLayout mAnimationLayout;


  @Override
  protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.mobile_wifi_set_layout,container,false);
  }

  WifiTool wifiTool;
  Handler handler;
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    wifiTool = new WifiTool(getContext());
    handler = new Handler(Looper.getMainLooper());
    // The post is queued on the main looper, so the first check runs after onViewCreated returns,
    // by which time the views are bound.
    handler.post(checkWifi);
    ButterKnife.bind(this,view);
    setToolbarColor(R.color.color4);
    setTitleColor(R.color.white);
    hideDivider();
    showBackButton(true,R.drawable.white_return_selector);
    setTitle(R.string.add_equipment);
    mAnimationLayout.start();

  }

  Runnable checkWifi = new Runnable() {
    @Override
    public void run() {
      if (wifiTool.isWifiConnectedOrConnecting()) {
        // Removing any pending checkWifi means the dialog and the scan start once for a detected
        // connection.
        handler.removeCallbacks(checkWifi);
        showLoadingDialog(getString(R.string.search_equipment));
        getMusicDeviceManagerDelegate().callOnDeviceManager(musicDeviceManager -> {
          musicDeviceManager.startScan();
        });
        // RestartFragment opens after this fixed 5000 ms, whatever the scan finds.
        handler.postDelayed(gotoRun,5000);
      } else {
        handler.postDelayed(checkWifi, 1000);
      }
    }
  };

  protected void gotoWelcomeFragment(){
    showFragment(RestartFragment.newInstance());
    dismissLoadingDialog();
  }

  Runnable gotoRun = () -> {
    gotoWelcomeFragment();
  };

  public final int SET_WIFI_REQUESTCODE =1;
  @OnClick(R.id.set_wifi)
  public void setUpWifi(){
    SystemSettinglaunch.SetUpWifiForResult(this, SET_WIFI_REQUESTCODE,getString(R.string.hotspot_intent_error));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Without these removals, a pending check or gotoRun could still run after the fragment is
    // destroyed.
    handler.removeCallbacks(checkWifi);
    handler.removeCallbacks(gotoRun);
    dismissLoadingDialog();
  }

  @Override
  public boolean onBackPressed() {
    // Back finishes the whole hosting activity and returns true, so the press goes no further.
    getParentContainerActivity().finish();
    return true;
  }
}
