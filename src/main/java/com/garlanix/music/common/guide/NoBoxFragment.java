/*
 * Shows a dialog-style screen saying no box is set up, with an add button that leads to
 * device-type selection. Tapping the outer layout or pressing back finishes the hosting container
 * activity, while taps on the dialog body go to an empty handler. For one app variant, detected
 * through AppType, the button, title and subtitle texts are replaced with variant strings once the
 * views are bound.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.utils.AppType;

public class NoBoxFragment extends ContainerChildFragment implements InterceptBackPressed{

  @BindView(R.id.add)
  TextView mAddTextView;
  @BindView(com.garlanix.music.R.id.guide_no_music_title_tv)
  TextView mGuideTilteTv;
  @BindView(com.garlanix.music.R.id.guide_no_music_subtitle_tv)
  TextView mGuideSubTitleTv;

  public static NoBoxFragment newInstance() {
    Bundle args = new Bundle();
    NoBoxFragment fragment = new NoBoxFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(com.garlanix.music.R.layout.guide_welecome_no_box_layout,container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must run before the text changes below, because it fills the view fields they write to.
    ButterKnife.bind(this, view);

    if (AppType.isKongMengZhiDao(getContext())) {
      mAddTextView.setText(getResources().getString(com.garlanix.music.R.string.add_box_kmzd));
      mGuideTilteTv.setText(getResources().getString(com.garlanix.music.R.string.guide_no_music_box_kmzd));
      mGuideSubTitleTv.setText(getResources().getString(com.garlanix.music.R.string.guide_add_music_box_kmzd));
    }
  }

  @OnClick(com.garlanix.music.R.id.main_layout)
  public void cancelSet(){
    getParentContainerActivity().finish();
  }

  // Swallows clicks on the dialog so they don't reach the dismissing background
  @OnClick(com.garlanix.music.R.id.dialog_layout)
  public void dialogLayoutClick(){

  }

  @OnClick(R.id.add)
  public void addDevice() {
    // Replaces this screen with device-type selection inside the same container.
    showFragment(SelectDeviceTypeFragment.newInstance());
  }

  @Override
  public boolean onBackPressed() {
    getParentContainerActivity().finish();
    return true;
  }
}
