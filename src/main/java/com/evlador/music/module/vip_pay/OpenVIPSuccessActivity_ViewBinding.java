package com.evlador.music.module.vip_pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class OpenVIPSuccessActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private OpenVIPSuccessActivity target;

    @UiThread
    public OpenVIPSuccessActivity_ViewBinding(OpenVIPSuccessActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_vip_card_type = Utils.findRequiredViewAsType(source, R.id.tv_vip_card_type, "field 'tv_vip_card_type'", TextView.class);
    }

    @Override
    public void unbind() {
        OpenVIPSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tv_vip_card_type = null;

        super.unbind();
    }
}
