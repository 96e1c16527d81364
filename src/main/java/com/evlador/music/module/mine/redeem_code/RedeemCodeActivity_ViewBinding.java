/*
 * Connects RedeemCodeActivity to its inflated layout after the base class binding has run. The
 * constructor finds each required view in source, stores the typed ones in the activity's fields,
 * and gives each clickable one a listener that forwards to onViewClicked. Clickable views are also
 * kept in private fields, so that unbind can remove their listeners before clearing the activity
 * fields and handing over to the base unbind. Calling unbind a second time throws
 * IllegalStateException, because target is set to null on the first call.
 */
package com.evlador.music.module.mine.redeem_code;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class RedeemCodeActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    /**
     * Set to null by unbind, so that a repeated unbind can be detected.
     */
    private RedeemCodeActivity target;

    /**
     * These views are kept only so that unbind can detach their click listeners.
     */
    private View etRedeemCodeView;
    private View ivClearEtView;
    private View ivScanView;
    private View tvRedeemCodeConfirmView;
    private View tvRedeemCodeListView;

    @UiThread
    public RedeemCodeActivity_ViewBinding(RedeemCodeActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout. The description string
        // names the field and method so the failure says which binding broke.
        view = Utils.findRequiredView(source, R.id.et_redeem_code, "field 'et_redeem_code' and method 'onViewClicked'");
        target.et_redeem_code = Utils.castView(view, R.id.et_redeem_code, "field 'et_redeem_code'", EditText.class);
        etRedeemCodeView = view;
        // The debouncing listener ignores a click that arrives right after another one, then
        // passes the view on, so onViewClicked can tell the source from view.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_et, "field 'iv_clear_et' and method 'onViewClicked'");
        target.iv_clear_et = Utils.castView(view, R.id.iv_clear_et, "field 'iv_clear_et'", ImageView.class);
        ivClearEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_redeem_code gets no click handler, so it is only cast into its field and not kept for
        // unbind.
        target.ll_redeem_code = Utils.findRequiredViewAsType(source, R.id.ll_redeem_code, "field 'll_redeem_code'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_scan, "field 'iv_scan' and method 'onViewClicked'");
        target.iv_scan = Utils.castView(view, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
        ivScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The confirm and list buttons have handlers but no fields in the activity, so only their
        // views are stored.
        view = Utils.findRequiredView(source, R.id.tv_redeem_code_confirm, "method 'onViewClicked'");
        tvRedeemCodeConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_redeem_code_list, "method 'onViewClicked'");
        tvRedeemCodeListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RedeemCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_redeem_code = null;
        target.iv_clear_et = null;
        target.ll_redeem_code = null;
        target.iv_scan = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the unbound activity.
        etRedeemCodeView.setOnClickListener(null);
        etRedeemCodeView = null;
        ivClearEtView.setOnClickListener(null);
        ivClearEtView = null;
        ivScanView.setOnClickListener(null);
        ivScanView = null;
        tvRedeemCodeConfirmView.setOnClickListener(null);
        tvRedeemCodeConfirmView = null;
        tvRedeemCodeListView.setOnClickListener(null);
        tvRedeemCodeListView = null;

        // The base unbind runs last, after this class has cleared its own bindings.
        super.unbind();
    }
}
