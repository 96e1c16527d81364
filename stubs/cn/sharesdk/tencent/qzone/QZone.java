// Stand-in for ShareSDK: the QZone platform's name; written from this app's calls.
package cn.sharesdk.tencent.qzone;

public final class QZone {
    public static final String NAME = "QZone";
}
