/*
 * Lists the device types a user can add and passes the choice on. initView gets the
 * DeviceTypeManager, asks it to check its data through a callback, attaches an adapter and shows
 * the manager's current list at once. When the callback succeeds, setData replaces that list.
 * Unless the app is a custom-box build, setData appends an "other speakers" entry. Choosing type 2
 * launches AddDeviceActivity2 and closes the container, and any other type opens InputPassFragment
 * for it.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.model.DeviceTypeInfo;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.provider.DeviceTypeManager;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class SelectDeviceTypeFragment extends TTMediaPlayFragment implements
    DeviceTypeAdapter.OnItemClickListener,InterceptBackPressed{
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

  DeviceTypeManager mDeviceTypeManager;
  DeviceTypeAdapter mDeviceTypeAdapter;

  public static SelectDeviceTypeFragment newInstance() {
    Bundle args = new Bundle();
    SelectDeviceTypeFragment fragment = new SelectDeviceTypeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.select_device_type_layout,container,false);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    if (AppType.isKongMengZhiDao(getContext())) {
      setTitle(R.string.slelect_device_type);
    } else {
      setTitle(R.string.choose_you_want_to_add_the_speakers);
    }
    showBackButton(true);
    initView();
  }

  /**
   * Built fresh on each setData call. Type 0 sends it down the password path in onItemClick.
   */
  private DeviceTypeInfo initOtherDeviceInfo() {
    DeviceTypeInfo deviceTypeInfo = new DeviceTypeInfo();
    deviceTypeInfo.setName("other_speakers");
    deviceTypeInfo.setEname("other_speakers");
    deviceTypeInfo.setType(0);
    deviceTypeInfo.setDefault(1);
    deviceTypeInfo.setIcon("pic_add_bei0");
    deviceTypeInfo.setNext_img("");
    return deviceTypeInfo;
  }

  /**
   * Holds the fragment weakly so a late reply does not keep it alive. Start and failure are
   * ignored, so on failure the list shown by initView stays.
   */
  private static class Callback implements CommonCallback<List<DeviceTypeInfo>> {
    WeakReference<SelectDeviceTypeFragment> weakReference;

    Callback(SelectDeviceTypeFragment fragment) {
      this.weakReference = new WeakReference<>(fragment);
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {

    }

    @Override
    public void onSuccess(List<DeviceTypeInfo> res) {
      SelectDeviceTypeFragment selectDeviceTypeFragment = weakReference.get();
      if (selectDeviceTypeFragment != null) {
        selectDeviceTypeFragment.setData(res);
      }
    }
  }

  @OnClick(R.id.other_device)
  public void otherDevice() {
    // Same name and type as the appended entry, but without icon or default flag. Type 0 leads to
    // InputPassFragment.
    DeviceTypeInfo deviceTypeInfo = new DeviceTypeInfo();
    deviceTypeInfo.setName("other_speakers");
    deviceTypeInfo.setEname("other_speakers");
    deviceTypeInfo.setType(0);
    onItemClick(deviceTypeInfo);
  }

  private void initView() {
    mDeviceTypeManager =  DeviceTypeManager.getInstance(getContext());
    // If the callback arrives before the adapter below exists, setData skips it. The list then
    // comes from the direct call at the end.
    mDeviceTypeManager.checkData(new Callback(this));
    mDeviceTypeAdapter = new DeviceTypeAdapter(mDeviceTypeManager, getContext(), this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(mDeviceTypeAdapter);
    setData(mDeviceTypeManager.getDeviceTypeList());
  }

  public void setData(List<DeviceTypeInfo> data) {
    if (mDeviceTypeAdapter != null) {
      // The entry is added to the list passed in, not to a copy.
      if (!AppType.isCustomBox(getContext())) {
        data.add(initOtherDeviceInfo());
      }
      mDeviceTypeAdapter.setDataList(data);
    }

  }


  @Override
  public void onItemClick(DeviceTypeInfo t) {
    // For example, an entry of type 2 opens the other activity, and the container finishes so back
    // does not return here. Types 0 and others go to password input.
    if (t.getType() == 2) {
      AddDeviceActivity2.launch(getContext());
      getParentContainerActivity().finish();
    } else {
      showFragment(InputPassFragment.newInstance(t));
    }
  }

  @Override
  public boolean onBackPressed() {
    // Consumes back by closing the container activity instead of popping a fragment.
    getParentContainerActivity().finish();
    return true;
  }
}
