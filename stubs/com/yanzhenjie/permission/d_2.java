// Stand-in for yanzhenjie AndPermission 2.x: Rationale under its obfuscated name; a(...) = showRationale.
// Written from this app's calls.
package com.yanzhenjie.permission;

import android.content.Context;

public interface d_2<T> {
    void a(Context context, T data, e_2 executor);
}
