// Stand-in for yanzhenjie AndPermission 2.x: RequestExecutor under its obfuscated name; a() = execute
// (go on and ask), b() = cancel (report denied). Written from this app's calls.
package com.yanzhenjie.permission;

public interface e_2 {
    void a();

    void b();
}
