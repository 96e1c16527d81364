package com.evlador.music.module.mine.redeem_code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.evlador.music.R;

/**
 * Binds ScanActivity's scanner view, flashlight row, icon and label from the layout, and forwards
 * clicks on the flashlight row, the back button and the image button to onClick. The clickable
 * views are kept so that unbind can detach their listeners after it clears the activity fields. A
 * second unbind throws IllegalStateException because target is already null.
 */
public class ScanActivity_ViewBinding implements Unbinder {
    private ScanActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View llFlashlightView;
    private View ivBackView;
    private View ivImgView;

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity target, View source) {
        this.target = target;

        View view;
        target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
        // The flashlight row is both a field and a click source, so it is looked up once, then
        // cast and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_flashlight, "field 'll_flashlight' and method 'onClick'");
        target.ll_flashlight = Utils.castView(view, R.id.ll_flashlight, "field 'll_flashlight'", LinearLayout.class);
        llFlashlightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_flashlight = Utils.findRequiredViewAsType(source, R.id.iv_flashlight, "field 'iv_flashlight'", ImageView.class);
        target.tv_flashlight = Utils.findRequiredViewAsType(source, R.id.tv_flashlight, "field 'tv_flashlight'", TextView.class);
        // The back and image buttons have no fields in the activity, so only the views are stored
        // for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_img, "method 'onClick'");
        ivImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this method.
     */
    @CallSuper
    @Override
    public void unbind() {
        ScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mZXingView = null;
        target.ll_flashlight = null;
        target.iv_flashlight = null;
        target.tv_flashlight = null;

        // Each listener is removed before its reference is dropped, so clicks no longer reach the
        // unbound activity.
        llFlashlightView.setOnClickListener(null);
        llFlashlightView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivImgView.setOnClickListener(null);
        ivImgView = null;
    }
}
