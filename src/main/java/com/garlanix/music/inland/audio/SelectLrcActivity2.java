/*
 * Hosts the lyric-selection flow in a fragment container and hands the chosen LrcItemInfo back to
 * whoever started it, under the "lrcInfo" extra with RESULT_OK. The flow starts with
 * SelectLrcTypeFragment. A pick made in a pushed fragment finishes the activity directly. A pick
 * made in LrcSearchActivity, launched with request code 1, comes back through onActivityResult and
 * is forwarded under the same key.
 */
package com.garlanix.music.inland.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerActivity;
import com.garlanix.music.common.model.LrcItemInfo;

/**
 * 选择歌词列表
 */
public class SelectLrcActivity2 extends ContainerActivity {
  @BindView(R.id.toolbar) Toolbar mToolbar;

  /**
   * Request code 1 is the value onActivityResult checks before relaying the search result.
   */
  @OnClick(R.id.right_tv) public void moveToSearchActivity() {
    LrcSearchActivity.launchforResult(this, 1);
  }

  public static void launchforResult(Activity context, int requestCode) {
    Intent intent = new Intent(context, SelectLrcActivity2.class);
    context.startActivityForResult(intent, requestCode);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lrc_select_container);
    // Binding must come before initToolbar, because mToolbar stays null until ButterKnife fills
    // it.
    ButterKnife.bind(this);
    initToolbar(mToolbar);
    pushFragment(SelectLrcTypeFragment.newInstance());
  }

  @Override protected int containerLayoutId() {
    return R.id.container;
  }

  /**
   * After the base class handles the press, the title is put back when the type list is on top
   * again, since SelectLrcItemFragment replaces the title in its onStart.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    Fragment fragment = getTopStackFragment();
    if (fragment instanceof SelectLrcTypeFragment) {
      setTitle(R.string.kmzd_select_script_type);
    }
    Log.i("xiang", "onBackPressed");
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result for request 1 is relayed, and it keeps the "lrcInfo" key, so callers read
    // search picks and list picks the same way.
    if (1 == requestCode && RESULT_OK == resultCode) {
      LrcItemInfo lrcItemInfo = data.getParcelableExtra("lrcInfo");
      Intent intent = new Intent();
      intent.putExtra("lrcInfo", lrcItemInfo);
      setResult(RESULT_OK, intent);
      finish();
    }
  }
}
