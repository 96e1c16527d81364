// Stand-in for the old WeChat SDK (libammsdk): a request to WeChat; written from this app's calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
