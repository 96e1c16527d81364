/*
 * Binds ControlTableActivity's RecyclerView after the superclass constructor has bound the base
 * toolbar views, and clears that binding on unbind.
 */
package com.evlador.music.module.find;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class ControlTableActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private ControlTableActivity target;

  @UiThread
  public ControlTableActivity_ViewBinding(ControlTableActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws an exception naming the field if the layout lacks rv_entertainment or if that view is
    // not a RecyclerView.
    target.rv_entertainment = Utils.findRequiredViewAsType(source, R.id.rv_entertainment, "field 'rv_entertainment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ControlTableActivity target = this.target;
    // A second unbind throws instead of doing nothing; this class's field is cleared before
    // super.unbind() clears the toolbar fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_entertainment = null;

    super.unbind();
  }
}
