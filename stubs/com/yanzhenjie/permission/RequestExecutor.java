// Stand-in for yanzhenjie AndPermission 2.x: the executor a Rationale gets; execute() goes on and asks,
// cancel() reports denied. Written from this app's calls.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}
