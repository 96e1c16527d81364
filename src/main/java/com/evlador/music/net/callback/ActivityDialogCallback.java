package com.evlador.music.net.callback;

import android.app.Activity;
import android.app.Dialog;

import com.evlador.music.utils.DialogUtils;
import com.lzy.okgo.request.base.Request;

/**
 * ActivityCallback that also shows a loading dialog for the life of the request when asked to.
 */
public abstract class ActivityDialogCallback extends ActivityCallback {

    private Dialog dialog;
    private final Activity context;
    private final boolean isShowDialog;

    public ActivityDialogCallback(Activity context, boolean isShowDialog, boolean needLogin, boolean finishOnFail) {
        super(context, needLogin, finishOnFail);
        this.context = context;
        this.isShowDialog = isShowDialog;
    }

    /**
     * The dialog is created, and shown by the helper, when the request starts, on the main thread (a
     * request may be made from another thread, e.g. an upload's callback).
     */
    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        if (isShowDialog) dialog = DialogUtils.showLoadingDialog(context);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismissed on both finish and error, so a request that ends either way does not leave the
        // dialog up.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
