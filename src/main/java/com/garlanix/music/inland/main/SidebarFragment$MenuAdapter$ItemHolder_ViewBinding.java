/*
 * Binds an ItemHolder's title and icon fields to the views with the matching ids under the given
 * row, and nulls them again in unbind. The constructor does all lookups at once, so a row missing
 * either view fails before the holder is used.
 */
package com.garlanix.music.inland.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.widget.DynamicTextView;

public class SidebarFragment$MenuAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SidebarFragment.MenuAdapter.ItemHolder target;

  @UiThread
  public SidebarFragment$MenuAdapter$ItemHolder_ViewBinding(SidebarFragment.MenuAdapter.ItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and its message names the field.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", DynamicTextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SidebarFragment.MenuAdapter.ItemHolder target = this.target;
    // A second unbind fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.iconView = null;
  }
}
