/*
 * Shows a preparation screen for networking a device. It plays the device type's setup animation,
 * shows the type's setup message and listens through a RecognizerManager. The ssid, password and
 * device type come from the arguments and are read in onCreate. A main-looper handler reposts
 * isRunning every 400 ms to restart the animation whenever it stops. onResume starts that loop, a
 * delayed showNextButton and recognition, and onPause cancels all three. Recognition success or a
 * next-button click runs startVoiceRecog, which stops recognition and moves on to the progress
 * screen with ssid and password.
 */
package com.garlanix.music.common.guide;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.garlanix.common.log.Logger;
import com.garlanix.music.R;
import com.garlanix.music.common.model.DeviceTypeInfo;
import com.garlanix.music.provider.DeviceTypeManager;

import hame.voicerecog.RecognizerManager;

import java.lang.ref.WeakReference;

public class PrepareFragment extends GuideToolbarFragment {
  @BindView(R.id.device_set) SimpleDraweeView mDeviceSetIcon;

  String mSsid;
  String mPass;
  /**
   * Set by the image controller once the animated picture is loaded. It is null until then, and
   * isRunning allows for that.
   */
  Animatable mAnimatable;
  RecognizerManager mRecognizerManager;
  @BindView(R.id.next_button) Button mNext;
  @BindView(R.id.textView8) TextView mSetMsg;
  DeviceTypeInfo mDeviceTypeInfo;
  Handler mHandler;
  /**
   * Set once recognition has led to the next screen, so onResume does not start recognition again
   * on return.
   */
  boolean isStartVoiceRecog = false;


  public static PrepareFragment newInstance(String ssid, String pass, DeviceTypeInfo deviceType) {
    Bundle bundle = new Bundle();
    bundle.putString("ssid", ssid);
    bundle.putString("pass", pass);
    // onCreate reads the device type back under the same key, so the keys here and there must
    // match.
    bundle.putParcelable("deviceType", deviceType);

    PrepareFragment fragment = new PrepareFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.prepare_layout,container,false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    setTitle(R.string.ready_to_networking);
    setTitleColor(R.color.white);
    setToolbarColor(R.color.color4);
    showBackButton(true, R.drawable.white_return_selector);
    hideDivider();
    ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>(){
      @Override
      public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
          @Nullable Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        // Stored so the isRunning loop can restart the animation. Autoplay starts it the first
        // time.
        mAnimatable = animatable;
      }
    };
    DraweeController draweeController = Fresco.newDraweeControllerBuilder()
        .setControllerListener(controllerListener)
        .setUri(DeviceTypeManager.getInstance(getContext()).getCacheSetPictureUri(mDeviceTypeInfo))
        .setAutoPlayAnimations(true)
        .build();
    mDeviceSetIcon.setController(draweeController);

    // mDeviceTypeInfo is read in onCreate, which runs before view creation. An empty message keeps
    // the layout's own text.
    String msg = mDeviceTypeInfo.getSetMsg(getContext());
    if (!TextUtils.isEmpty(msg)) {
      mSetMsg.setText(msg);
    }

    mNext.setVisibility(View.INVISIBLE);

    // Uses the main looper so the runnables touch views on the UI thread. It is created here
    // because onResume, which comes after onViewCreated, relies on it.
    mHandler = new Handler(Looper.getMainLooper());
    mHandler.post(isRunning);

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mPass = getArguments().getString("pass");
    mSsid = getArguments().getString("ssid");
    mDeviceTypeInfo = getArguments().getParcelable("deviceType");
    // The callback holds this fragment only weakly. The 4000 and "start" values are passed to
    // RecognizerManager as given.
    mRecognizerManager = new RecognizerManager(4000, "start", new RecognizerCallback(this));
  }

  // Keeps restarting the setup animation while it is shown
  Runnable isRunning = new Runnable(){
    @Override
    public void run() {
      if (mAnimatable != null) {
        Logger.getLogger().d("animatable",mAnimatable.isRunning() + "");
        if (!mAnimatable.isRunning()) {
          mAnimatable.start();
        }
      }
      // Reschedules itself every time, so only removeCallbacks in onPause ends the loop.
      mHandler.postDelayed(isRunning, 400);
    }

  };

  Runnable showNextButton = new Runnable() {
    @Override
    public void run() {
    }
  };

  @Override
  public void onResume() {
    super.onResume();
    // Schedules showNextButton 50 seconds after each resume. onPause and startVoiceRecog remove
    // it.
    mHandler.postDelayed(showNextButton, 50000);
    mHandler.post(isRunning);
    if (!isStartVoiceRecog) {
      mRecognizerManager.start();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    mHandler.removeCallbacks(isRunning);
    mHandler.removeCallbacks(showNextButton);
    mRecognizerManager.stop();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Dropped on detach. startVoiceRecog checks for null before stopping it.
    mRecognizerManager = null;
  }

  private static class RecognizerCallback implements hame.voicerecog.RecognizerCallback {
    WeakReference<PrepareFragment> weakReference;

    RecognizerCallback(PrepareFragment prepareFragment) {
      this.weakReference = new WeakReference<>(prepareFragment);
    }

    @Override
    public void onSuccess(String s) {
      PrepareFragment prepareFragment = weakReference.get();
      if (prepareFragment != null) {
        prepareFragment.mHandler.post(prepareFragment.startVoiceRecog);
      }
    }
  }

  private Runnable startVoiceRecog = new Runnable() {
    @Override
    public void run() {

      // Cancels the pending showNextButton, then stops listening, so neither fires after leaving
      // this screen.
      mHandler.removeCallbacks(showNextButton);
      if (mRecognizerManager != null) {

        mRecognizerManager.stop();
      }
      isStartVoiceRecog = true;
      showFragment(GuideVoiceRecogProgressFragment.newInstance(mSsid, mPass));
    }
  };

  @OnClick(R.id.next_button)
  public void nextClick() {
    // Runs the same steps directly, because clicks already arrive on the UI thread.
    startVoiceRecog.run();
  }
}
