/*
 * Binds LoginActivity's fields to views of the layout and routes clicks on six views to its
 * onClick, and later undoes all of it. The constructor lets the base binding run first, then
 * assigns four typed fields, two fields whose views also get click listeners, and four views that
 * only get listeners. Every listener is debounced and forwards to target.onClick. unbind nulls the
 * activity's fields, removes the listeners, and calls super.unbind last, after its own target
 * check.
 */
package com.evlador.music.module.login.login;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    /**
     * This is a separate reference from the base class's, so the subclass can check and clear it
     * independently.
     */
    private LoginActivity target;

    private View viewLoginQq;
    private View viewLoginWx;
    private View viewForgetPassword;
    private View viewToolbarRight;
    private View viewLogin;
    private View viewLoginTourist;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        // The base binding runs before this class adds its own fields and listeners.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not an EditText.
        target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
        target.textinputlayoutEmail = Utils.findRequiredViewAsType(source, R.id.textinputlayout_email, "field 'textinputlayoutEmail'", TextInputLayout.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.textinputlayoutPassword = Utils.findRequiredViewAsType(source, R.id.textinputlayout_password, "field 'textinputlayoutPassword'", TextInputLayout.class);
        // The views for the WeChat and QQ rows are used twice: once for the field and once for the
        // click listener.
        view = Utils.findRequiredView(source, R.id.ll_login_wx, "field 'llLoginWx' and method 'onClick'");
        // castView only checks the type of the view found above, so the same View object is also
        // kept for unbind.
        target.llLoginWx = Utils.castView(view, R.id.ll_login_wx, "field 'llLoginWx'", LinearLayout.class);
        viewLoginWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login_qq, "field 'llLoginQq' and method 'onClick'");
        target.llLoginQq = Utils.castView(view, R.id.ll_login_qq, "field 'llLoginQq'", LinearLayout.class);
        viewLoginQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
        viewForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // toolbar_right is looked up by id in the same source view as the other views.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onClick'");
        viewToolbarRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login_tourist, "method 'onClick'");
        viewLoginTourist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared first while it is still used to null the
        // activity's fields.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUser = null;
        target.textinputlayoutEmail = null;
        target.etPassword = null;
        target.textinputlayoutPassword = null;
        target.llLoginWx = null;
        target.llLoginQq = null;

        // Each listener is removed before its reference is dropped, so the view no longer points
        // back to the activity.
        viewLoginWx.setOnClickListener(null);
        viewLoginWx = null;
        viewLoginQq.setOnClickListener(null);
        viewLoginQq = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
        viewToolbarRight.setOnClickListener(null);
        viewToolbarRight = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewLoginTourist.setOnClickListener(null);
        viewLoginTourist = null;

        // The base unbind runs last; a repeated call already throws above, before reaching the
        // base.
        super.unbind();
    }
}
