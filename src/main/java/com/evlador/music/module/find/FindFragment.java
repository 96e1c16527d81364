/*
 * Hosts the find page: a toolbar with a title and a music icon above four entries. initViews pads
 * the toolbar for the status bar and sets the icon's state. onClick routes each tap by view id to
 * the player, a catalog web page, or the activities, control table or shopping mall screens.
 * FindFragment_ViewBinding fills the fields and wires the click handler.
 */
package com.evlador.music.module.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlador.music.R;
import com.evlador.music.app.WebUrls;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.webview.WebViewActivity;
import com.evlador.music.module.home.recommend.shopping_mall.ShoppingMallActivity;
import com.evlador.music.utils.StatusBarUtils;

import pl.droidsonroids.gif.GifImageView;

public class FindFragment extends BaseFragment {

    @BindView(R.id.iv_music)
    GifImageView iv_music;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_toolbar)
    LinearLayout ll_toolbar;

    @Override
    protected String getPageName() {
        return getString(R.string.find);
    }

    @Override
    protected void initViews() {
        // 设置状态栏
        StatusBarUtils.setViewPaddingTop(ll_toolbar, getActivity());
        tv_title.setText(getString(R.string.find));
        // The music icon is made visible first, and its image is then set through
        // updatePlayButton.
        iv_music.setVisibility(View.VISIBLE);

        updatePlayButton();
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @OnClick({R.id.tv_activity, R.id.tv_control_table, R.id.tv_shopping_mall, R.id.tv_catalog, R.id.iv_music})
    public void onClick(View v) {
        // There is one case for each id in @OnClick; any other id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_music:
                // Opening the player is left to CommonUiHelper, which receives the hosting
                // activity.
                CommonUiHelper.openPlayerIfPlaylist(getActivity());
                break;
            case R.id.tv_catalog:
                // The catalog entry is the only one that opens a web page directly, passing its
                // title and url as extras; the other entries start screens with no extras.
                Intent intent1 = new Intent(context, WebViewActivity.class);
                intent1.putExtra("title", getString(R.string.find_entry_catalog));
                intent1.putExtra("url", WebUrls.catalogUrl);
                startActivity(intent1);
                break;
            case R.id.tv_activity:
                startActivity(new Intent(context, ActivitiesActivity.class));
                break;
            case R.id.tv_control_table:
                startActivity(new Intent(context, ControlTableActivity.class));
                break;
            case R.id.tv_shopping_mall:
                startActivity(new Intent(context, ShoppingMallActivity.class));
                break;
        }
    }

    /**
     * This method and onPlayPaused both call the base method first and then pass false to
     * CommonUiHelper.updatePlayIcon, so the icon gets the same update on either path.
     */
    @Override
    protected void updatePlayButton() {
        super.updatePlayButton();
        CommonUiHelper.updatePlayIcon(iv_music, false);
    }

    @Override
    protected void onPlayPaused() {
        super.onPlayPaused();
        CommonUiHelper.updatePlayIcon(iv_music, false);
    }
}
