package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class SelectDeviceTypeFragment_ViewBinding implements Unbinder {
  private SelectDeviceTypeFragment target;

  private View view2131298175;

  @UiThread
  public SelectDeviceTypeFragment_ViewBinding(final SelectDeviceTypeFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.other_device, "method 'otherDevice'");
    view2131298175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherDevice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view2131298175.setOnClickListener(null);
    view2131298175 = null;
  }
}
