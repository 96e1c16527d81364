/*
 * Collects the Wi-Fi password for the phone's current network and chooses how the credentials
 * reach the device. The fragment is built with a DeviceTypeInfo in its arguments, and submit reads
 * it back. For sound-wave devices, submit either warns when the encoded data is too long or opens
 * an audio recording screen. That screen's result, handled in onActivityResult, opens the
 * preparation page. Other devices, and sound-wave devices when the recognition library is not
 * loaded, go straight to ConnectDeviceFragment with the typed SSID and password.
 */
package com.garlanix.music.common.guide;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.common.log.Logger;
import com.garlanix.common.utils.IMEUtils;
import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.model.DeviceTypeInfo;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.inland.widget.view.ClearEditText;

import hame.voicerecog.RecordAudioActivity;
import hame.voicerecog.Voicerecog;

import voice.encoder.DataEncoder;

public class InputPassFragment extends GuideToolbarFragment implements InterceptBackPressed {

  /**
   * Passed to RecordAudioActivity and matched again in onActivityResult.
   */
  public static final int REQUEST_CODE_RECORD_AUDIO = 1;

  @BindView(R.id.wifi_ssid)
  TextView mWifiSsid;
  @BindView(R.id.input_pass)
  ClearEditText mInputPass;
  @BindView(R.id.input_ssid)
  EditText mInputSsid;

  WifiTool mWifiTool;

  public static InputPassFragment newInstance(DeviceTypeInfo deviceTypeInfo) {

    Bundle args = new Bundle();
    // Stored under the key that both submit and onActivityResult read back.
    args.putParcelable("deviceTypeInfo", deviceTypeInfo);
    InputPassFragment fragment = new InputPassFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created in onCreate so that initView can read the SSID as soon as the view exists.
    mWifiTool = new WifiTool(getContext());
  }

  @Override
  protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.voice_input_pass_layout, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Binding must come before initView, which writes into the bound views.
    ButterKnife.bind(this, view);

    initView();
  }

  private void initView() {
    setTitleColor(R.color.white);
    setToolbarColor(R.color.color4);
    hideDivider();
    if (AppType.isKongMengZhiDao(getContext())) {
      setTitle(getString(R.string.add_box_kmzd));
    } else {
      setTitle(getString(com.garlanix.music.common.R.string.add_box));
    }

    showBackButton(true, R.drawable.white_return_selector);
    StringBuilder stringBuilder = new StringBuilder(getString(R.string.find_the_router));
    // The SSID comes from the connected network and its field is disabled below, so the user can
    // only type the password.
    stringBuilder.append(mWifiTool.getWifiSSID());
    mWifiSsid.setText(stringBuilder);
    mInputSsid.setText(mWifiTool.getWifiSSID());
    mInputSsid.setEnabled(false);
  }

  @OnClick(R.id.submit)
  public void submit() {
    // When the arguments hold no device info, submit does nothing.
    DeviceTypeInfo deviceTypeInfo = getArguments().getParcelable("deviceTypeInfo");
    if (deviceTypeInfo != null) {
      // The length of the SSID and password encoded together decides whether sound waves can carry
      // these credentials.
      IMEUtils.closeKeyboard(mInputPass);
      //检验数据长度
      String encodeSSIDWiFi = DataEncoder.encodeSSIDWiFi(mInputSsid.getText().toString(), mInputPass.getText().toString());

      Logger.getLogger("voicerecog").d("onRecognizeEnd", "mInputSsid : " + mInputSsid.getText().toString());
      Logger.getLogger("voicerecog").d("onRecognizeEnd", "encodeSSIDWiFi--length:" + encodeSSIDWiFi.length());
      // For example, an encoded length of 71 on a sound-wave device shows the dialog, while 70
      // goes on to the recording path. Devices without sound-wave support skip this check.
      if (encodeSSIDWiFi.length() > 70 && deviceTypeInfo.supportSoundWaves()) {
        new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setTitle("")
                .setMessage(getContext().getString(R.string.not_by_sound_waves))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Choosing OK falls back to connecting without sound waves, with the same SSID
                    // and password.
                    showFragment(ConnectDeviceFragment.newInstance(mInputSsid.getText().toString(), mInputPass.getText().toString()));
                  }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                  }
                })
                .show();
      } else {
        //请求录音权限
        if (deviceTypeInfo.supportSoundWaves() && Voicerecog.isLoadLibrary()) {
          // The recording screen reports back to onActivityResult under this request code.
          RecordAudioActivity.launch(this, REQUEST_CODE_RECORD_AUDIO);
        } else {
          // Also taken when the device supports sound waves but Voicerecog reports its library as
          // not loaded.
          showFragment(ConnectDeviceFragment.newInstance(mInputSsid.getText().toString(), mInputPass.getText().toString()));
        }
      }
    }


  }

  @Override
  public boolean onBackPressed() {
    // Only closes the keyboard and returns false, so this fragment does not take over the back
    // press.
    IMEUtils.closeKeyboard(mInputPass);
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case InputPassFragment.REQUEST_CODE_RECORD_AUDIO:
        if (resultCode == Activity.RESULT_OK) {
          DeviceTypeInfo deviceTypeInfo = getArguments().getParcelable("deviceTypeInfo");

          // The fields are read again at result time, so they hold what was typed before the
          // recording screen opened.
          if (deviceTypeInfo != null) {
            //准备页
            showFragment(PrepareFragment.newInstance(
                    mInputSsid.getText().toString(),
                    mInputPass.getText().toString(),
                    deviceTypeInfo));
          }
        } else {
          // Any result other than OK only logs, and the user stays on this page.
          Logger.getLogger().i("RecordAudioActivity", "没有权限无法使用声波通讯");
        }
        break;
      default:
        break;

    }
  }
}
