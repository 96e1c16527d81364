/*
 * Shows a connection-timeout screen with its own toolbar and offers cancel and retry. Cancel and
 * the back key both finish the host activity. Retry needs at least two back stack entries. It pops
 * back through the entry at index 1, found by its breadcrumb title, so the stack normally returns
 * to its first entry.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsFragment;
import com.garlanix.music.common.controller.base.InterceptBackPressed;

public class TimeOutFragment extends AbsFragment implements InterceptBackPressed{
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @Nullable
  @Override
  public View onCreateView ( LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_timeout, container, false);
    ButterKnife.bind(this, view);
    setToolbar(toolbar);
    setTitle(R.string.connect_internet);
    setTitleColor(R.color.white);
    return view;
  }

  @OnClick(R.id.cancel)
  public void onCancel() {
    getActivity().finish();
  }

  @OnClick(R.id.retry)
  public void onRetry() {
    // With fewer than two entries there is no index 1 to read, so retry does nothing.
    if (getFragmentManager().getBackStackEntryCount() < 2) return;
    // The breadcrumb title serves as the back stack name, and a null title would throw here.
    String title = getFragmentManager().getBackStackEntryAt(1).getBreadCrumbTitle().toString();
    // The inclusive flag removes the named entry as well as everything above it.
    getFragmentManager().popBackStackImmediate(title, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    Log.d("","");
  }

  @Override
  public boolean onBackPressed() {
    getActivity().finish();
    return true;
  }
}
