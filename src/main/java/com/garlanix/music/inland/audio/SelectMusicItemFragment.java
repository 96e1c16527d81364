/*
 * Lists the background music of one category, given by the "id" argument, in a paged list fed by
 * SelectBgMusicPresenter. It pages the same way as the lyric item list: New for the first load,
 * Old when a downward scroll nears the end. Each row has a play button that previews its track
 * through the presenter. The adapter's playingPosition lets only one row at a time show the
 * playing icon. Tapping the row itself returns its KmzdMusicInfo under "musicInfo" with RESULT_OK
 * and finishes the host.
 */
package com.garlanix.music.inland.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.KmzdMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.audio.listener.OnItemClickListener;
import com.garlanix.music.inland.audio.presenters.SelectBgMusicPresenter;
import com.garlanix.music.inland.audio.views.SelectBgMusicView;

import java.util.List;

public class SelectMusicItemFragment extends
    AbsMvpFragment<SelectBgMusicView, SelectBgMusicPresenter> implements SelectBgMusicView,OnItemClickListener {

  private int mPage;
  @BindView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.error_view) TextView mErrorView;
  @BindView(R.id.progress_bar) ContentLoadingProgressBar mProgressBar;
  private MusicItemAdapter mAdapter;
  private String id;
  private final int PLAY_STATE_VALUE_NORMAL = 0;
  private final int PLAY_STATE_VALUE_PLAYING = 1;

  public SelectMusicItemFragment() {
  }

  /**
   * The id is stored in the arguments so it survives recreation. onViewCreated reads it back
   * before the first request.
   */
  public static SelectMusicItemFragment newInstance(String id) {
    SelectMusicItemFragment fragment = new SelectMusicItemFragment();
    Bundle bundle = new Bundle();
    bundle.putString("id", id);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_select_music_type,null);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
        LinearLayoutManager.VERTICAL));
    mAdapter = new MusicItemAdapter(getContext());
    mAdapter.setOnItemClickListener(this);
    mRecyclerView.setAdapter(mAdapter);
    mRefreshLayout.setEnabled(false);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager linearLayoutManager =
            (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        int totalItemCount = linearLayoutManager.getItemCount();
        // Same rule as the lyric list. Example: with 20 items, scrolling down while position 17 or
        // later is visible requests the next page.
        if (lastVisibleItem >= totalItemCount - 3 && dy > 0) {
          //上拉
          getPresenter().getKmzdBgMusicList(id, RefreshDirection.Old);
        }
      }
    });
    id = getArguments().getString("id");
    // The first page uses New, so its results replace whatever the adapter held.
    getPresenter().getKmzdBgMusicList(id,RefreshDirection.New);
  }

  @Override public void onLoadStart() {
    mProgressBar.show();
  }

  /**
   * New replaces the data and Old appends. The error view is hidden only after the adapter has
   * been updated.
   */
  @Override public void onLoadMusicListSuccess(List<KmzdMusicInfo> list,
      RefreshDirection refreshDirection) {
    mProgressBar.hide();
    if(refreshDirection == RefreshDirection.New){
      mAdapter.setDataList(list);
    } else {
      mAdapter.addDataList(list);
    }
    mErrorView.setVisibility(View.GONE);
  }

  /**
   * Unlike a success, a failure keeps the rows already shown and just reveals the error text above
   * or among them.
   */
  @Override public void onLoadMusicListFail(int code, String message) {
    mProgressBar.hide();
    mErrorView.setText(R.string.load_fail);
    mErrorView.setVisibility(View.VISIBLE);
  }

  @Override public void showTips(String msg) {
    ToastUtils.show(getContext(), msg);
  }

  @Override protected SelectBgMusicPresenter onCreatePresenter(Context context) {
    return new SelectBgMusicPresenter(context);
  }

  @Override protected SelectBgMusicView onCreateMvpView() {
    return this;
  }

  /**
   * The row's tag holds the KmzdMusicInfo set in onBindViewHolder. It is returned under
   * "musicInfo", and the host activity is finished.
   */
  @Override public void onItemClick(View view, int positon) {
    KmzdMusicInfo musicInfo = (KmzdMusicInfo) view.getTag();
    Intent intent = new Intent();
    intent.putExtra("musicInfo",musicInfo);
    getActivity().setResult(Activity.RESULT_OK, intent);
    getParentContainerActivity().finish();
  }

  /**
   * Binds music rows and tracks which row is previewing. A tap on the play icon flips playback and
   * rebinds every row so the icons match.
   */
  private class MusicItemAdapter extends BaseRecyclerAdapter<KmzdMusicInfo, MusicItemViewHolder> {

    OnItemClickListener onItemClickListener;
    /**
     * Adapter position of the row whose preview is playing, or -1 for none. Only one row can hold
     * it.
     */
    int playingPosition = -1;
    LayoutInflater inflater;

    public MusicItemAdapter(Context context) {
      super(context);
      // Keeps its own inflater built from the given context for inflating row views.
      inflater = LayoutInflater.from(context);
    }

    @Override public MusicItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = inflater.inflate(R.layout.item_bg_music, parent, false);
      return new MusicItemViewHolder(itemView);
    }

    @Override public void onBindViewHolder(MusicItemViewHolder holder, int position) {
      KmzdMusicInfo musicInfo = getData(position);
      holder.mMusicNameTv.setText(musicInfo.getTitle());
      holder.itemView.setOnClickListener(view -> {
        if (onItemClickListener != null) {
          // Passes holder.itemView, the clicked view, whose tag holds the music info that
          // onItemClick reads.
          onItemClickListener.onItemClick(holder.itemView, position);
        }
      });
      // The icon depends only on playingPosition, so the full rebind after a toggle resets every
      // other row to the normal icon.
      if(position == playingPosition){
        holder.mPlayImage.setImageResource(R.drawable.ico_list_break);
      } else {
        holder.mPlayImage.setImageResource(R.drawable.ico_list_nor);
      }
      holder.mPlayImage.setOnClickListener(view -> {
        // Position and music info are read from tags that are written at the end of each bind, so
        // they always belong to the latest data bound to this view.
        int p = (int) view.getTag(R.id.kmzd_music_list_play_position);
        // Example: if row 2 is playing, tapping row 2 sets -1 and stops playback. Tapping row 5
        // instead sets 5 and calls playMusic with row 5's mp3, with no separate stop call.
        if(p == playingPosition){
          playingPosition = -1;
          getPresenter().stopPlayMusic();
        }else{
          playingPosition = p;
          KmzdMusicInfo select = (KmzdMusicInfo) view.getTag(R.id.kmzd_music_list_play_info);
          getPresenter().playMusic(select.getMp3());
        }
        // A full refresh is needed because both the old and the new playing rows must change their
        // icons.
        notifyDataSetChanged();
      });
      holder.itemView.setTag(musicInfo);
      // The two tags are keyed by resource ids, so the music info and the position can both sit on
      // the one play icon view.
      holder.mPlayImage.setTag(R.id.kmzd_music_list_play_info,musicInfo);
      holder.mPlayImage.setTag(R.id.kmzd_music_list_play_position,position);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
      this.onItemClickListener = l;
    }
  }

  private class MusicItemViewHolder extends RecyclerView.ViewHolder {
    ImageView mChooseIv;
    TextView mMusicNameTv;
    ImageView mPlayImage;

    public MusicItemViewHolder(View itemView) {
      super(itemView);
      mChooseIv = (ImageView) itemView.findViewById(R.id.choose_image);
      mMusicNameTv = (TextView) itemView.findViewById(R.id.bg_music_name_tv);
      mPlayImage = (ImageView) itemView.findViewById(R.id.play_image);
    }
  }
}
