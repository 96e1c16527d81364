// Stand-in for yanzhenjie AndPermission 2.x: the executor a Rationale gets; the same as e_2 (its
// obfuscated name, which the app also calls). Written from this app's calls.
package com.yanzhenjie.permission;

public interface RequestExecutor extends e_2 {
}
