/*
 * Base for screens with the shared toolbar. It inflates activity_base and puts the subclass layout
 * inside its fl_content frame, so the binding that BaseActivity.initialize runs afterwards finds
 * both the toolbar and the subclass views. The right image shows the play state: it is refreshed
 * in initData and on button or pause broadcasts, and opens the player when clicked.
 */
package com.evlador.music.base;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.utils.StatusBarUtils;

import pl.droidsonroids.gif.GifImageView;

/*
 * 带Toolbar的页面基类，子类布局填充到内容区域中。
 */
public abstract class BaseToolBarActivity extends BaseActivity {
    @BindView(R.id.appbar)
    protected AppBarLayout appbar;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.toolbar_left)
    protected TextView toolbar_left;
    @BindView(R.id.toolbar_title)
    protected TextView toolbar_title;
    @BindView(R.id.toolbar_content)
    protected TextView toolbar_content;
    @BindView(R.id.toolbar_right)
    protected TextView toolbar_right;
    @BindView(R.id.toolbar_right_image)
    protected GifImageView toolbar_right_image;
    @BindView(R.id.toolbar_line)
    protected View toolbar_line;
    protected FrameLayout contentFrame;

    @Override
    protected void initListeners() {
        // Shows the toolbar and uses the returned instance to make navigation finish this activity
        // through App.
        setToolbarVisible(true).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.finishActivity(BaseToolBarActivity.this);
            }
        });

    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_base);
        contentFrame = (FrameLayout) findViewById(R.id.fl_content);
        // The frame is the parent, so the subclass layout is attached under the toolbar.
        View.inflate(this, getLayoutId(), contentFrame);
    }

    @Override
    protected void initialize() {
        // super sets the content view and binds views first, so toolbar is non-null when padding
        // is applied.
        super.initialize();
        StatusBarUtils.setViewPaddingTop(toolbar, this);
    }

    @Override
    protected void initData() {
        // A subclass that overrides initData without calling super skips this first play-icon
        // refresh.
        updatePlayButton();
    }

    protected Toolbar setToolbarVisible(boolean visible) {
        if (visible) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        return toolbar;
    }

    /**
     * Empty click handlers, wired by the view binding, for subclasses to override.
     */
    @OnClick(R.id.toolbar_left)
    public void left(View view) {

    }

    @OnClick({R.id.toolbar_right_image})
    public void right_image(View view) {
        CommonUiHelper.openPlayerIfPlaylist(this);
    }

    @OnClick(R.id.toolbar_right)
    public void right(View view) {

    }


    @Override
    protected void updatePlayButton() {
        CommonUiHelper.updatePlayIcon(toolbar_right_image,false);

    }

    @Override
    protected void onPlayPaused() {
        super.onPlayPaused();
        CommonUiHelper.updatePlayIcon(toolbar_right_image,false);
    }


}
