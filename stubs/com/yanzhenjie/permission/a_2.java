// Stand-in for yanzhenjie AndPermission 2.x: Action under its obfuscated name; a(data) = onAction.
// Written from this app's calls.
package com.yanzhenjie.permission;

public interface a_2<T> {
    void a(T data);
}
