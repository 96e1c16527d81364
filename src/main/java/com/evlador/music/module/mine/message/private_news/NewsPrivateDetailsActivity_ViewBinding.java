/*
 * Assigns NewsPrivateDetailsActivity's annotated fields from views found in the given root and
 * routes the send button's clicks to its onClick; unbind reverses this.
 */
package com.evlador.music.module.mine.message.private_news;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class NewsPrivateDetailsActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private NewsPrivateDetailsActivity target;

  private View viewBtnSend;

  @UiThread
  public NewsPrivateDetailsActivity_ViewBinding(NewsPrivateDetailsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rv_news_private_details = Utils.findRequiredViewAsType(source, R.id.rv_news_private_details, "field 'rv_news_private_details'", RecyclerView.class);
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
    target.et_send_message = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_send_message'", EditText.class);
    // findRequiredView fails if the id is absent, and the debouncing listener drops rapid repeated
    // clicks before forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClick'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", TextView.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsPrivateDetailsActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_news_private_details = null;
    target.sl_pull = null;
    target.et_send_message = null;
    target.btn_send = null;

    // The click listener is removed so the button no longer keeps a reference to the activity.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;

    super.unbind();
  }
}
