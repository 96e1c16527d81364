/*
 * Connects AudioRecordFragment's four layout fields to views in a source hierarchy and sends a
 * click on each view to the matching handler method. Each view is also kept in its own field so
 * that unbind can remove its listener later. unbind clears the fragment's fields and the
 * listeners, and a second call throws.
 */
package com.garlanix.music.inland.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class AudioRecordFragment_ViewBinding implements Unbinder {
  private AudioRecordFragment target;

  private View mProductionView;
  private View mDraftView;
  private View mLangsongbangView;
  private View mStartReciteView;

  @UiThread
  public AudioRecordFragment_ViewBinding(final AudioRecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error. castView throws when the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.my_production_layout, "field 'mProductionLayout' and method 'moveToMyProductionActivity'");
    target.mProductionLayout = Utils.castView(view, R.id.my_production_layout, "field 'mProductionLayout'", LinearLayout.class);
    mProductionView = view;
    // A debouncing listener drops taps that arrive too soon after the previous one, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToMyProductionActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_draft_layout, "field 'mDraftLayout' and method 'moveToMyDraftActivity'");
    target.mDraftLayout = Utils.castView(view, R.id.my_draft_layout, "field 'mDraftLayout'", LinearLayout.class);
    mDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToMyDraftActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.langsongbang_layout, "field 'mLangsongbangLayout' and method 'moveToLangsongbang'");
    target.mLangsongbangLayout = Utils.castView(view, R.id.langsongbang_layout, "field 'mLangsongbangLayout'", LinearLayout.class);
    mLangsongbangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToLangsongbang();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_recite_layout, "field 'mStartReciteLayout' and method 'moveToAudioRecordActivity'");
    target.mStartReciteLayout = Utils.castView(view, R.id.start_recite_layout, "field 'mStartReciteLayout'", LinearLayout.class);
    mStartReciteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler is the only one that receives the clicked view.
        target.moveToAudioRecordActivity(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordFragment target = this.target;
    // target is cleared first, so any later unbind call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductionLayout = null;
    target.mDraftLayout = null;
    target.mLangsongbangLayout = null;
    target.mStartReciteLayout = null;

    // Removing each listener drops the reference to the fragment held by the listener, and nulling
    // the saved view ends the binding's hold on it.
    mProductionView.setOnClickListener(null);
    mProductionView = null;
    mDraftView.setOnClickListener(null);
    mDraftView = null;
    mLangsongbangView.setOnClickListener(null);
    mLangsongbangView = null;
    mStartReciteView.setOnClickListener(null);
    mStartReciteView = null;
  }
}
