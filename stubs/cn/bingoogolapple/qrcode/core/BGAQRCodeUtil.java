// Stand-in for BGAQRCode-Android: its utility; setDebug turns on the scanner's log. Written from this app's calls.
package cn.bingoogolapple.qrcode.core;

public class BGAQRCodeUtil {
    static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
