/*
 * Connects TrendsDetailsActivity to its layout. The constructor finds the required recycler view,
 * input and send button in source and routes send-button clicks to onClick; unbind detaches them
 * again. unbind may run only once, since a second call finds target null and throws
 * IllegalStateException.
 */
package com.evlador.music.module.trends.trends_details;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class TrendsDetailsActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private TrendsDetailsActivity target;

  private View sendView;

  @UiThread
  public TrendsDetailsActivity_ViewBinding(final TrendsDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_trends_details = Utils.findRequiredViewAsType(source, R.id.rv_trends_details, "field 'rv_trends_details'", RecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    sendView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a fast double tap on
    // send reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TrendsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_trends_details = null;
    target.et_comment = null;

    sendView.setOnClickListener(null);
    sendView = null;

    super.unbind();
  }
}
