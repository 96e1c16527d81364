/*
 * Connects SaveOptionActivity's three TextView fields to views under the activity's decor view,
 * and routes clicks on each to its method. save_to_draft goes to saveToDraft,
 * save_to_my_prodution_tv to saveToMyProduction and cancel_view to cancel. Each view is looked up
 * once, cast into its field, and also kept in a field of its own so that unbind can detach its
 * listener. Clicks pass through DebouncingOnClickListener, so rapid repeated taps do not all reach
 * the activity.
 */
package com.garlanix.music.inland.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class SaveOptionActivity_ViewBinding implements Unbinder {
  private SaveOptionActivity target;

  private View view2131624365;

  private View view2131624364;

  private View view2131624366;

  @UiThread
  public SaveOptionActivity_ViewBinding(SaveOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveOptionActivity_ViewBinding(final SaveOptionActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, and the message names both for the
    // error raised if the view is absent.
    view = Utils.findRequiredView(source, R.id.save_to_draft, "field 'mSaveToDraft' and method 'saveToDraft'");
    target.mSaveToDraft = Utils.castView(view, R.id.save_to_draft, "field 'mSaveToDraft'", TextView.class);
    view2131624365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveToDraft();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_to_my_prodution_tv, "field 'mSaveToMyProdutionTv' and method 'saveToMyProduction'");
    target.mSaveToMyProdutionTv = Utils.castView(view, R.id.save_to_my_prodution_tv, "field 'mSaveToMyProdutionTv'", TextView.class);
    view2131624364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveToMyProduction();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_view, "field 'mCancelView' and method 'cancel'");
    target.mCancelView = Utils.castView(view, R.id.cancel_view, "field 'mCancelView'", TextView.class);
    view2131624366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveOptionActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveToDraft = null;
    target.mSaveToMyProdutionTv = null;
    target.mCancelView = null;

    // Each listener is removed before its stored view is dropped, so the views stop holding
    // references back to the activity through the listeners.
    view2131624365.setOnClickListener(null);
    view2131624365 = null;
    view2131624364.setOnClickListener(null);
    view2131624364 = null;
    view2131624366.setOnClickListener(null);
    view2131624366 = null;
  }
}
