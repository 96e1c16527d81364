/*
 * Connects CollectAlbumFragment's annotated fields to views found in its inflated layout, and
 * routes clicks on the select-all label and the delete button to the fragment's onClick. The
 * constructor fills the fields and installs debouncing listeners, and unbind undoes both.
 */
package com.evlador.music.module.mine.my_tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;

public class CollectAlbumFragment_ViewBinding implements Unbinder {
  private CollectAlbumFragment target;

  private View selectAllView;

  private View deleteButtonView;

  /**
   * Each lookup fails if the id is missing or has the wrong view type; the description strings
   * name the field or method in that error.
   */
  @UiThread
  public CollectAlbumFragment_ViewBinding(final CollectAlbumFragment target, View source) {
    this.target = target;

    View view;
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.ll_mycollection_bottom_dialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'll_mycollection_bottom_dialog'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_all, "field 'select_all' and method 'onClick'");
    target.select_all = Utils.castView(view, R.id.select_all, "field 'select_all'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectAlbumFragment target = this.target;
    // A second unbind throws because the first call nulls target. Clearing the listeners stops the
    // views from holding references back to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_history = null;
    target.ll_mycollection_bottom_dialog = null;
    target.select_all = null;

    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
