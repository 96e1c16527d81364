/*
 * Binds CommentFragment's views: it assigns the comment_text field as a ValidateEditText and
 * routes clicks on the submit view to onSubmit through a debouncing listener. unbind undoes both
 * and may be called only once; a second call throws IllegalStateException.
 */
package com.garlanix.music.inland.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.ValidateEditText;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  /**
   * Holds the submit view so that unbind can detach its click listener.
   */
  private View view2131297854;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    target.mValidateEditText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mValidateEditText'", ValidateEditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmit'");
    view2131297854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mValidateEditText = null;

    view2131297854.setOnClickListener(null);
    view2131297854 = null;
  }
}
