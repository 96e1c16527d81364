/*
 * Connects BindingMobileActivity's avatar and phone fields to views in the inflated layout. It
 * routes clicks on the set-password and unbind rows to the activity's onClick through debouncing
 * listeners. The superclass binds the toolbar views first. unbind reverses this class's work
 * before delegating to the superclass.
 */
package com.evlador.music.module.mine.safety;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class BindingMobileActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private BindingMobileActivity target;

    /**
     * Kept, like unboundView, so unbind can remove the click listener.
     */
    private View setNewPasswordView;

    private View unboundView;

    @UiThread
    public BindingMobileActivity_ViewBinding(BindingMobileActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.iv_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'iv_user_icon'", CircleImageView.class);
        target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_set_new_password, "method 'onClick'");
        setNewPasswordView = view;
        // The debouncing listener ignores rapid repeated taps and forwards accepted ones to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_unbound, "method 'onClick'");
        unboundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindingMobileActivity target = this.target;
        // unbind may run only once. A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_user_icon = null;
        target.tv_user_phone = null;

        // Removing the listeners drops the views' references to the activity.
        setNewPasswordView.setOnClickListener(null);
        setNewPasswordView = null;
        unboundView.setOnClickListener(null);
        unboundView = null;

        super.unbind();
    }
}
