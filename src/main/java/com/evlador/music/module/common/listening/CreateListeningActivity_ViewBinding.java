/*
 * Binds the cover, name, description, progress and error views of CreateListeningActivity by id
 * into its fields. It sends clicks on the cover, the error label, the complete button and the
 * toolbar's right button to its onClick. Each click goes through a debouncing listener, so rapid
 * repeated taps are dropped. unbind clears the fields and listeners once, and a second call
 * throws.
 */
package com.evlador.music.module.common.listening;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class CreateListeningActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private CreateListeningActivity target;

    private View listeningIconView;
    private View btnCompleteView;
    private View errorUploadView;
    private View toolbarRightView;

    @UiThread
    public CreateListeningActivity_ViewBinding(final CreateListeningActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws with the quoted description if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.iv_listening_icon, "field 'iv_listening_icon' and method 'onClick'");
        target.iv_listening_icon = Utils.castView(view, R.id.iv_listening_icon, "field 'iv_listening_icon'", RoundedImageView.class);
        listeningIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.et_listening_name = Utils.findRequiredViewAsType(source, R.id.et_listening_name, "field 'et_listening_name'", EditText.class);
        target.et_listening_describe = Utils.findRequiredViewAsType(source, R.id.et_listening_describe, "field 'et_listening_describe'", EditText.class);
        target.update_seek_progress = Utils.findRequiredViewAsType(source, R.id.update_seek_progress, "field 'update_seek_progress'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.tv_error_upload, "field 'tv_error_upload' and method 'onClick'");
        target.tv_error_upload = Utils.castView(view, R.id.tv_error_upload, "field 'tv_error_upload'", TextView.class);
        errorUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }
        });
        // The complete button is bound only for clicks, with no field in the activity.
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
        btnCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }
        });

        // The toolbar's right button also routes to onClick, where it acts like the complete
        // button.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onClick'");
        toolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CreateListeningActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any unbind call after this one throws.
        this.target = null;

        target.iv_listening_icon = null;
        target.et_listening_name = null;
        target.et_listening_describe = null;
        target.update_seek_progress = null;
        target.tv_error_upload = null;

        listeningIconView.setOnClickListener(null);
        listeningIconView = null;
        errorUploadView.setOnClickListener(null);
        errorUploadView = null;
        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;

        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;

        // The base bindings are released after this class clears its own.
        super.unbind();
    }
}
