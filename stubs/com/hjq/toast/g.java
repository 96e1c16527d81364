// Stand-in for hjq ToastUtils under its obfuscated name `g`: a(text) shows the toast.
package com.hjq.toast;

public final class g {
    public static void a(CharSequence text) {
        ToastUtils.show(text);
    }
}
