/*
 * Binds CommentActivity's list, text box and refresh layout fields to views found under the given
 * root, and each lookup fails if its id is missing or holds another view type. The send button is
 * wired to onClick through a debouncing listener. unbind nulls those fields and the button
 * listener before releasing the base bindings.
 */
package com.evlador.music.module.common.comment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class CommentActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private CommentActivity target;

  private View btnSend;

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
    // Kept only so unbind can detach the listener later; the activity itself has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    btnSend = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one burst of
    // taps makes one send attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_comment = null;
    target.et_comment = null;
    target.sl_pull = null;

    btnSend.setOnClickListener(null);
    btnSend = null;

    // Base-class fields are released after this class's own.
    super.unbind();
  }
}
