/*
 * Binds CommentFromMessageActivity's list, text box and refresh layout fields to views found under
 * the given root. It also binds three empty-state views: two LinearLayouts and a TextView. Each
 * lookup fails if its id is absent or holds another view type, and the send button is routed to
 * the activity's onClick through a debouncing listener. unbind clears all six fields and the
 * button listener, then releases the base bindings, and calling it again throws.
 */
package com.evlador.music.module.common.comment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class CommentFromMessageActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private CommentFromMessageActivity target;

  private View btnSend;

  @UiThread
  public CommentFromMessageActivity_ViewBinding(final CommentFromMessageActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
    // These three empty-state views are the fields this screen binds beyond those
    // CommentActivity's binding sets.
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.ll_get_content = Utils.findRequiredViewAsType(source, R.id.ll_get_content, "field 'll_get_content'", LinearLayout.class);
    target.tv_empty_get_content = Utils.findRequiredViewAsType(source, R.id.tv_empty_get_content, "field 'tv_empty_get_content'", TextView.class);
    // Looked up as a plain View only to attach the click listener; the target receives no field
    // for it.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    btnSend = view;
    // Repeat clicks arriving in quick succession are dropped, so a burst of taps makes one onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentFromMessageActivity target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_comment = null;
    target.et_comment = null;
    target.sl_pull = null;
    target.ll_no_data = null;
    target.ll_get_content = null;
    target.tv_empty_get_content = null;

    // Detaching the listener ensures a later click on the send button no longer reaches the
    // activity after unbind.
    btnSend.setOnClickListener(null);
    btnSend = null;

    super.unbind();
  }
}
