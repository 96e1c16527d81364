// Stand-in for ShareSDK: the Wechat platform's name; written from this app's calls.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";
}
