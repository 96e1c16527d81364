/*
 * An alert dialog with a fixed message and two buttons, each forwarding to its own listener. The
 * caller decides what confirming and cancelling do.
 */
package com.evlador.music.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks for the "install unknown apps" permission before the downloaded update is installed.
 * Confirm leads to the system setting, cancel installs anyway.
 */
public class InstallPermissionDialog extends AlertDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public InstallPermissionDialog(Context context, final OnConfirmListener confirmListener,
                                   final OnCancelListener cancelListener) {
        super(context);
        // Not cancelable, so Back or a touch outside can't close it without one of the two
        // choices.
        setCancelable(false);
        setMessage("安装应用需要打开安装未知来源应用的权限，请在设置中允许");
        setButton(BUTTON_POSITIVE, "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listeners are called without a null check, so both must be set when a button
                // is pressed.
                confirmListener.onConfirm();
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelListener.onCancel();
            }
        });
    }
}
