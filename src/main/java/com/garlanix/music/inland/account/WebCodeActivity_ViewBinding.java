/*
 * Binds a WebCodeActivity's toolbar, code text view and get-code button to its fields and sends
 * debounced button clicks to the activity's mGetCodeButton handler. unbind later nulls those
 * fields and detaches the click listener.
 */
package com.garlanix.music.inland.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class WebCodeActivity_ViewBinding implements Unbinder {
  private WebCodeActivity target;

  private View webCodeGetView;

  @UiThread
  public WebCodeActivity_ViewBinding(WebCodeActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebCodeActivity_ViewBinding(final WebCodeActivity target, View source) {
    this.target = target;

    // Required lookups fail at bind time if the layout lacks the id or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebCodeText = Utils.findRequiredViewAsType(source, R.id.web_code_text, "field 'mWebCodeText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.get_code_button, "method 'mGetCodeButton'");
    // Kept so unbind can remove the listener, because the activity has no field for this button.
    webCodeGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mGetCodeButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebCodeActivity target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebCodeText = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    webCodeGetView.setOnClickListener(null);
    webCodeGetView = null;
  }
}
