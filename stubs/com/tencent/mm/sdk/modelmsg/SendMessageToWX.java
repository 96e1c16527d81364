// Stand-in for the old WeChat SDK (libammsdk): the answer to a share; written from this app's calls.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {
    public static class Resp extends BaseResp {
    }
}
