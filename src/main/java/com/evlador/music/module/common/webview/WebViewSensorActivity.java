package com.evlador.music.module.common.webview;

/**
 * WebViewActivity ("url", "title") that follows the sensor orientation; BaseActivity.initialize
 * allows the rotation for exactly this class.
 */
public class WebViewSensorActivity extends WebViewActivity {
}
