/*
 * Connects MyLevelActivity to its layout. The constructor looks up each view by ID in the given
 * root, casts it and stores it in the activity's field, and it routes taps on tv_how_get_level to
 * the activity's onClick. unbind reverses this and may run only once; afterwards the activity's
 * view fields are null.
 */
package com.evlador.music.module.mine.other;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyLevelActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private MyLevelActivity target;

  /**
   * Kept so unbind can detach the click listener, since the activity has no field for this view.
   */
  private View howGetLevelView;

  @UiThread
  public MyLevelActivity_ViewBinding(final MyLevelActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the ID is missing or the view has
    // another type. A layout that drops one of these IDs therefore fails when the page is bound.
    target.iv_lv = Utils.findRequiredViewAsType(source, R.id.iv_lv, "field 'iv_lv'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", CircleImageView.class);
    target.tv_user_credit = Utils.findRequiredViewAsType(source, R.id.tv_user_credit, "field 'tv_user_credit'", TextView.class);
    target.bottom_seek_progress = Utils.findRequiredViewAsType(source, R.id.bottom_seek_progress, "field 'bottom_seek_progress'", SeekBar.class);
    target.tv_credit_level = Utils.findRequiredViewAsType(source, R.id.tv_credit_level, "field 'tv_credit_level'", TextView.class);
    target.ll_seekbar = Utils.findRequiredViewAsType(source, R.id.ll_seekbar, "field 'll_seekbar'", LinearLayout.class);
    target.tv_seekbar = Utils.findRequiredViewAsType(source, R.id.tv_seekbar, "field 'tv_seekbar'", TextView.class);
    target.ll_level_bg = Utils.findRequiredViewAsType(source, R.id.ll_level_bg, "field 'll_level_bg'", LinearLayout.class);
    target.ll_level = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'll_level'", LinearLayout.class);
    howGetLevelView = Utils.findRequiredView(source, R.id.tv_how_get_level, "method 'onClick'");
    // DebouncingOnClickListener drops a tap that arrives before the previous tap's handling has
    // finished on the main thread.
    howGetLevelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyLevelActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_lv = null;
    target.iv_icon = null;
    target.tv_user_credit = null;
    target.bottom_seek_progress = null;
    target.tv_credit_level = null;
    target.ll_seekbar = null;
    target.tv_seekbar = null;
    target.ll_level_bg = null;
    target.ll_level = null;

    howGetLevelView.setOnClickListener(null);
    howGetLevelView = null;

    // The superclass releases its own bindings last, after this subclass has cleared its fields.
    super.unbind();
  }
}
