/*
 * Connects SafetyCenterActivity's thirteen view fields to views in the inflated layout. It
 * attaches debouncing click listeners on four of them, the mobile login and mobile binding rows
 * and the QQ and WeChat bind buttons, each forwarding to the activity's onClick. The superclass
 * binds the toolbar views before this constructor runs. unbind clears every field and listener set
 * here, then delegates to the superclass.
 */
package com.evlador.music.module.mine.safety;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class SafetyCenterActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private SafetyCenterActivity target;

    /**
     * This field and the three below hold the clickable views so unbind can remove their
     * listeners.
     */
    private View mobileLoginView;

    private View mobileBindingView;

    private View bindingWxView;

    private View bindingQqView;

    @UiThread
    public SafetyCenterActivity_ViewBinding(SafetyCenterActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if tv_user_phone is missing from the layout or is not a TextView.
        target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
        // For a view that is both a field and a click target, it is looked up once. castView then
        // checks its type for the field, and the same view object receives the listener. The
        // quoted text names both uses in any error.
        view = Utils.findRequiredView(source, R.id.ll_mobile_login, "field 'll_mobile_login' and method 'onClick'");
        target.ll_mobile_login = Utils.castView(view, R.id.ll_mobile_login, "field 'll_mobile_login'", LinearLayout.class);
        mobileLoginView = view;
        // The debouncing listener drops rapid repeated taps before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These rows are display-only and get no listener.
        target.ll_QQ_login = Utils.findRequiredViewAsType(source, R.id.ll_QQ_login, "field 'll_QQ_login'", LinearLayout.class);
        target.ll_wx_login = Utils.findRequiredViewAsType(source, R.id.ll_wx_login, "field 'll_wx_login'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_binding_qq, "field 'tv_binding_qq' and method 'onClick'");
        target.tv_binding_qq = Utils.castView(view, R.id.tv_binding_qq, "field 'tv_binding_qq'", TextView.class);
        bindingQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_QQ_binding = Utils.findRequiredViewAsType(source, R.id.ll_QQ_binding, "field 'll_QQ_binding'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_binding_wx, "field 'tv_binding_wx' and method 'onClick'");
        target.tv_binding_wx = Utils.castView(view, R.id.tv_binding_wx, "field 'tv_binding_wx'", TextView.class);
        bindingWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_WX_binding = Utils.findRequiredViewAsType(source, R.id.ll_WX_binding, "field 'll_WX_binding'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_mobile_binding, "field 'll_mobile_binding' and method 'onClick'");
        target.ll_mobile_binding = Utils.castView(view, R.id.ll_mobile_binding, "field 'll_mobile_binding'", LinearLayout.class);
        mobileBindingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_safety = Utils.findRequiredViewAsType(source, R.id.ll_safety, "field 'll_safety'", LinearLayout.class);
        // viewQq, viewWx and viewMobile are plain View fields, so no type check is needed and
        // findRequiredView is assigned directly.
        target.viewQq = Utils.findRequiredView(source, R.id.view_qq, "field 'viewQq'");
        target.viewWx = Utils.findRequiredView(source, R.id.view_wx, "field 'viewWx'");
        target.viewMobile = Utils.findRequiredView(source, R.id.view_mobile, "field 'viewMobile'");
    }

    @Override
    public void unbind() {
        SafetyCenterActivity target = this.target;
        // unbind may run only once. A second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.tv_user_phone = null;
        target.ll_mobile_login = null;
        target.ll_QQ_login = null;
        target.ll_wx_login = null;
        target.tv_binding_qq = null;
        target.ll_QQ_binding = null;
        target.tv_binding_wx = null;
        target.ll_WX_binding = null;
        target.ll_mobile_binding = null;
        target.ll_safety = null;
        target.viewQq = null;
        target.viewWx = null;
        target.viewMobile = null;

        // Removing the listeners drops the views' references back to the activity through the
        // anonymous listeners.
        mobileLoginView.setOnClickListener(null);
        mobileLoginView = null;
        mobileBindingView.setOnClickListener(null);
        mobileBindingView = null;
        bindingWxView.setOnClickListener(null);
        bindingWxView = null;
        bindingQqView.setOnClickListener(null);
        bindingQqView = null;

        // The superclass unbinds last, after this class has cleared its own fields and listeners.
        super.unbind();
    }
}
