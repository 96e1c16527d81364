// Stand-in for yanzhenjie AndPermission 2.x: explains a request before it is made; written from this app's calls.
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
