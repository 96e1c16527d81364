package com.evlador.music.module.common.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.module.main.MainActivity;

/**
 * In-app web page for the "url" extra. The toolbar shows the "title" extra, or the page's own title
 * when none is given. With "isShowMain" true (the default) leaving the page opens the main screen
 * when it is not running, e.g. for pages opened from the start ad or a push.
 */
public class WebViewActivity extends BaseToolBarActivity {

    private WebView webView;
    private String title;
    private boolean isShowMain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void setupContentView() {
        // The page is the only content, so the web view goes straight into the base frame.
        setContentView(getLayoutId());
        contentFrame = findViewById(R.id.fl_content);
        webView = new WebView(this);
        contentFrame.addView(webView);
    }

    @Override
    protected void initData() {
        super.initData();
        title = getIntent().getStringExtra("title");
        isShowMain = getIntent().getBooleanExtra("isShowMain", true);
        toolbar_title.setText(title);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title)) {
                    toolbar_title.setText(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen at its first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitPage();
        }
    }

    private void exitPage() {
        if (isShowMain && App.getActivityByClass(MainActivity.class) == null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("tab", 0);
            startActivity(intent);
        }
        App.finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        contentFrame.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
