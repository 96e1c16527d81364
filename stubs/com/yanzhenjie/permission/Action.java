// Stand-in for yanzhenjie AndPermission 2.x: what a request calls when it is granted or denied.
// Written from this app's calls.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
