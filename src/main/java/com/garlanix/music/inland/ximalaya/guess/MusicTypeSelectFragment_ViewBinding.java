/*
 * Connects MusicTypeSelectFragment to its layout. The constructor fills the fragment's three view
 * fields and routes submit clicks to onSubmitClick. unbind clears those fields and the submit
 * listener.
 */
package com.garlanix.music.inland.ximalaya.guess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class MusicTypeSelectFragment_ViewBinding implements Unbinder {
  private MusicTypeSelectFragment target;

  private View submitButtonView;

  @UiThread
  public MusicTypeSelectFragment_ViewBinding(final MusicTypeSelectFragment target, View source) {
    this.target = target;

    View view;
    target.mTipsTextView = Utils.findRequiredViewAsType(source, R.id.tips_text_view, "field 'mTipsTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The submit view is looked up once and serves two roles: the mSubmitButton field, after a
    // checked cast to Button, and the click source.
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClick'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicTypeSelectFragment target = this.target;
    // A second unbind throws here because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsTextView = null;
    target.mRecyclerView = null;
    target.mSubmitButton = null;

    // Detaching the listener releases its captured reference to the fragment.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
