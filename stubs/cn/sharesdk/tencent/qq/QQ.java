// Stand-in for ShareSDK: the QQ platform's name; written from this app's calls.
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";
}
