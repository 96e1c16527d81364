/*
 * Connects UserDetailActivity's bound fields and click handlers to its views, and undoes that in
 * unbind. The single-argument constructor uses the window's decor view as the search root, and the
 * two-argument one takes an explicit root. Each lookup throws if a required view is missing or of
 * the wrong type. Six views get debounced click listeners that call the activity's handlers, and
 * each one is kept in a field so unbind can detach its listener.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  private View view2131296575;

  private View view2131296336;

  private View view2131296705;

  private View view2131297115;

  private View view2131296664;

  private View view2131296728;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // The decor view covers the whole window, so this only finds the views after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNicknameTextView = Utils.findRequiredViewAsType(source, R.id.nickname_text_view, "field 'mNicknameTextView'", TextView.class);
    // The header image is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.header_image_view, "field 'mHeaderImageView' and method 'onHeaderImageClick'");
    target.mHeaderImageView = Utils.castView(view, R.id.header_image_view, "field 'mHeaderImageView'", SimpleDraweeView.class);
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.background_image_view, "field 'mBackgroundImageView' and method 'onBackgroundImageClick'");
    target.mBackgroundImageView = Utils.castView(view, R.id.background_image_view, "field 'mBackgroundImageView'", SimpleDraweeView.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_password_layout, "field 'mModifyPasswordLayout' and method 'onModifyPasswordClick'");
    // Bound as a plain View, so no cast is needed.
    target.mModifyPasswordLayout = view;
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyPasswordClick(p0);
      }
    });
    // The root view and the device label are bound as fields only, with no click handler.
    target.mRootView = Utils.findRequiredView(source, R.id.activity_user_detail, "field 'mRootView'");
    target.mDeviceTextView = Utils.findRequiredViewAsType(source, R.id.my_device_textview, "field 'mDeviceTextView'", TextView.class);
    // The web login, logout and device rows are click targets only; their views are kept just so
    // unbind can clear the listeners.
    view = Utils.findRequiredView(source, R.id.web_login_layout, "method 'onWebLoginClick'");
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_layout, "method 'onLogoutButtonClick'");
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_device_layout, "method 'onMyDeviceClick'");
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyDeviceClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNicknameTextView = null;
    target.mHeaderImageView = null;
    target.mBackgroundImageView = null;
    target.mModifyPasswordLayout = null;
    target.mRootView = null;
    target.mDeviceTextView = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
  }
}
