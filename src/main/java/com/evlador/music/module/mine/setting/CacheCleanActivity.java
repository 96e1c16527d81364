/*
 * Builds two text rows in code inside fl_content: a label with the cache size and a "clean cache"
 * row that acts as the button. The size is read when the content is set up and again after every
 * tap. That way the label follows the folder's state whether or not the delete worked.
 */
package com.evlador.music.module.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlador.music.R;
import com.evlador.music.app.StoragePaths;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.utils.CacheManager;
import com.evlador.music.utils.ScreenUtils;
import com.hjq.toast.ToastUtils;

/**
 * Shows the size of the image cache (externalCacheDir/.image_catch) and empties it on request.
 */
public class CacheCleanActivity extends BaseToolBarActivity {
    private TextView sizeText;
    private TextView cleanText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void setupContentView() {
        setContentView(getLayoutId());
        contentFrame = findViewById(R.id.fl_content);
        int padding = ScreenUtils.dp2px(this, 16);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        sizeText = new TextView(this);
        sizeText.setPadding(padding, padding, padding, padding);
        content.addView(sizeText);
        cleanText = new TextView(this);
        cleanText.setPadding(padding, padding, padding, padding);
        content.addView(cleanText);
        contentFrame.addView(content);
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText("清除缓存");
        cleanText.setText("清除缓存");
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Fills the size label as soon as the screen opens.
        showCacheSize();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        cleanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of deletePath only decides the success toast. A false result shows no
                // message at all.
                if (CacheManager.getInstance().deletePath(StoragePaths.externalCacheDir + "/.image_catch")) {
                    ToastUtils.show("缓存已清除");
                }
                // The size is refreshed even after a failed delete, so the label shows whatever is
                // left.
                showCacheSize();
            }
        });
    }

    private void showCacheSize() {
        // The text after the label comes as it stands from CacheManager.getCacheSize; no
        // formatting is added here.
        sizeText.setText("图片缓存：" + CacheManager.getInstance().getCacheSize(this));
    }
}
