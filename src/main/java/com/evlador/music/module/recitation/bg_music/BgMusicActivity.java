/*
 * Hosts the background-music picker. It asks its presenter for the category list, builds one
 * BgMusicFragment per category and pages them under sliding tabs. The activity also holds the
 * shared playback cursor (playingCategory, playingPosition). The fragments read and move this
 * cursor, and they pass the activity to MusicPlayer.play as its ActionListener. notifyPlayStopped,
 * playCurrent and onPlaybackStarted forward player events to the fragment of the playing category.
 * The preview player is released whenever the activity pauses.
 */
package com.evlador.music.module.recitation.bg_music;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.interfaces.ActionListener;
import com.evlador.music.model.net.BgMusicCategoryBean;
import com.evlador.music.music_player.MusicPlayer;
import com.lzy.okgo.model.Progress;

import java.util.List;

/**
 * 背景音乐Activity
 */
public class BgMusicActivity extends BaseToolBarActivity implements ActionListener, BgMusicContract.BgMusicView {
  /**
   * Fragments keyed by category index 0..n-1. The adapter's count and items come from here, so it
   * must be filled before the adapter is set.
   */
  private SparseArray<Fragment> fragments = new SparseArray<>();
  //播放的类别
  public int playingCategory = -1;
  //类别中播放的列表的位置
  public int playingPosition = -1;

  /**
   * 设置actionBar
   */
  @Override
  protected void initData() {
    toolbar_title.setText(getString(R.string.bg_music));
    toolbar_right.setText(getString(R.string.confirm));
    toolbar_right.setVisibility(View.VISIBLE);
  }

  /**
   * 初始化presenter并加载背景音乐分类
   * @param savedInstanceState 状态值
   */
  @Override
  protected void initContent(Bundle savedInstanceState) {
    // The activity is both the view and the Activity for this presenter, so the category result
    // comes back to onCategoriesLoaded below.
    presenter = new BgMusicPresenter(this, this);
    presenter.loadCategories();
  }

  /**
   * Each category i gets a fragment with arguments category_position = i and style_id. The
   * fragment uses the index to name its download folder and the id to fetch its tracks. For
   * example, three categories yield fragments 0, 1 and 2, titled by the category names.
   */
  @Override
  public void onCategoriesLoaded(List<BgMusicCategoryBean> list) {
    for(int i = 0; i < list.size(); i++) {
      BgMusicFragment fragment = new BgMusicFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("category_position", i);
      bundle.putInt("style_id", list.get(i).getStyle_id());

      fragment.setArguments(bundle);
      fragments.put(i, fragment);
    }

    // Built only after the loop, because getCount reads fragments.size().
    pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), list);

    viewPager.setAdapter(pagerAdapter);
    tabLayout.setViewPager(viewPager);
    viewPager.setCurrentItem(0);
    // Keeps up to four pages on each side of the current one alive, so their lists and row states
    // survive swiping.
    viewPager.setOffscreenPageLimit(4);
  }

  /**
   * 通知播放结束
   */
  public void notifyPlayStopped() {
    // -1 means nothing has been played yet. On a FragmentPagerAdapter, instantiateItem returns the
    // fragment already added for that page and creates it through getItem only if none exists.
    if(playingCategory != -1) {
      ((BgMusicFragment) viewPager.getAdapter().instantiateItem(viewPager, playingCategory)).markStopped();
    }
  }

  /**
   * 切换当前类别中所选音频的播放状态
   */
  public void playCurrent() {
    // Delegates to the playing page's togglePlay, which acts on that page's own last-clicked row.
    if(playingCategory != -1) {
      ((BgMusicFragment) viewPager.getAdapter().instantiateItem(viewPager, playingCategory)).togglePlay();
    }
  }

  /**
   * 标记当前音频为播放中
   */
  @Override
  public void onPlaybackStarted() {
    // Marks the cursor row as "play" once the player reports playback started.
    if(playingCategory != -1) {
      ((BgMusicFragment) viewPager.getAdapter().instantiateItem(viewPager, playingCategory)).notifyPlaying();
    }
  }

  /**
   * The activity's presenter only loads categories, so these download, player and list callbacks
   * do nothing here; each fragment receives its own.
   */
  @Override
  public void onDownloadFailed() {

  }

  @Override
  public void onDownloadProgress(Progress progress, String path, boolean isAdd) {

  }

  @Override
  public void onNoData(int position, boolean status) {

  }

  @Override
  public void onPlayerPrepared() {

  }

  @Override
  public void onLoadFailed(boolean paginate) {

  }

  @Override
  public void onPlayFailed() {

  }

  @Override
  public void onPrepareFailed() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bg_music;
  }

  @Override
  public void onPlaybackPaused() {

  }

  @Override
  public void onPlayCompleted() {

  }

  @Override
  protected void onPause() {
    super.onPause();
    // Releasing on pause stops the preview when the user leaves. This includes when openPlayer
    // finishes the activity after a choice.
    MusicPlayer.release();
  }

  /**
   * Assigned by BgMusicActivity_ViewBinding.
   */
  @BindView(R.id.stl_bg_music)
  SlidingTabLayout tabLayout;
  @BindView(R.id.vp)
  ViewPager viewPager;
  private CategoryPagerAdapter pagerAdapter;
  private BgMusicPresenter presenter;

  /**
   * ViewPager适配器
   */
  private class CategoryPagerAdapter extends FragmentPagerAdapter {
    /**
     * Used only for page titles, so it must match the fragments map in size and order.
     */
    private List<BgMusicCategoryBean> categories;

    public CategoryPagerAdapter(FragmentManager fm, List<BgMusicCategoryBean> categories) {
      super(fm);
      this.categories = categories;
    }

    @Override
    public int getCount() {
      // The count comes from the fragments map, not from categories.
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return categories.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
      // Called only when the FragmentManager holds no fragment for the page yet.
      return fragments.get(position);
    }
  }
}
