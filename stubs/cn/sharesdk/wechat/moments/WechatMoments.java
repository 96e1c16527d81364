// Stand-in for ShareSDK: the WechatMoments platform's name; written from this app's calls.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";
}
