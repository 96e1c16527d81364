/*
 * Binds ShoppingMallActivity's rv_shopping_mall field to the RecyclerView with that id inside
 * source, after the parent binding has handled its own fields. unbind reverses this.
 * findRequiredViewAsType throws if the view is missing or has another type. unbind clears this
 * class's field before calling super, and it may run only once.
 */
package com.evlador.music.module.home.recommend.shopping_mall;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class ShoppingMallActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private ShoppingMallActivity activity;

  @UiThread
  public ShoppingMallActivity_ViewBinding(ShoppingMallActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.rv_shopping_mall = Utils.findRequiredViewAsType(source, R.id.rv_shopping_mall, "field 'rv_shopping_mall'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShoppingMallActivity target = this.activity;
    // A second unbind call fails here because activity was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.rv_shopping_mall = null;

    super.unbind();
  }
}
