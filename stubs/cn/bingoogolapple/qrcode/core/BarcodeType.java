// Stand-in for BGAQRCode-Android: the kinds of code to look for; written from this app's calls.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ONLY_QR_CODE
}
