// Stand-in for OkGo's CacheMode: the app only asks for no cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
