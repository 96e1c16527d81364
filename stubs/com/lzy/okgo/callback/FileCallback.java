// Stand-in for OkGo's FileCallback, the readable name of `b.c`; written from this app's calls.
package com.lzy.okgo.callback;

public abstract class FileCallback extends com.lzy.okgo.b.c {
}
