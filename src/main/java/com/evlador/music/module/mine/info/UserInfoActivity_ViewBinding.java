/*
 * Binds UserInfoActivity's RecyclerView rv_user_baby on top of the toolbar bindings of its parent
 * binding, and releases it before the parent's in unbind.
 */
package com.evlador.music.module.mine.info;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class UserInfoActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_user_baby = Utils.findRequiredViewAsType(source, R.id.rv_user_baby, "field 'rv_user_baby'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_user_baby = null;

    // The parent unbind runs last, so the toolbar fields are cleared after this class's field. A
    // second unbind throws above before reaching it.
    super.unbind();
  }
}
