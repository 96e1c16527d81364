package com.evlador.music.module.common.webview;

/**
 * Web page for the "url" of banner and start-ad entries of type 1; shown like WebViewActivity,
 * titled by the page itself.
 */
public class WebView2Activity extends WebViewActivity {
}
