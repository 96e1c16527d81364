/*
 * Builds its whole layout in code, giving views the ids that the @BindView and @OnClick
 * annotations name. onViewCreated binds those views and loads the first page. Paging state is
 * three things: mSubscription, which is non-null while a request runs; mNoMore; and the adapter's
 * item count, which is the offset of the next page. Pull-to-refresh reloads from zero, and
 * scrolling to the end fetches the next page. Header taps go to onClick, onShareClick and
 * onRelatedClick. onDestroyView cancels any running page request before unbinding.
 */
package com.garlanix.music.inland;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.common.helper.HMIApi;
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.setting.SetChannelActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.adapter.PlayableAdapter;
import com.garlanix.music.inland.setting.ShareActivity;
import com.garlanix.music.inland.setting.ShareData;
import com.garlanix.music.inland.util.OperatorMenuHelper;
import com.garlanix.music.provider.FavoritesManager;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The tracks of an album or playlist of the music cloud, a page at a time, under its header; a
 * track plays on the current device in the playlist's context. The header's actions add the
 * playlist to the favourites (not for the user's own), to a preset channel of the speaker, share
 * it, or list related playlists; this version has no likes or comments, so those are hidden.
 */
public class MusicListFragment extends ContainerChildFragment implements PlayableAdapter.PlayableAdapterListener<CloudMusicInfo> {
    /**
     * Argument keys. A missing ARG_MINE reads as false, which is what the one-argument newInstance
     * sets.
     */
    private static final String ARG_ALBUM = "album";
    private static final String ARG_MINE = "mine";
    /**
     * The number of tracks per page request, also used as the size of the related-playlists
     * request.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.album_image)
    ImageView albumImage;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tmp_view)
    View tmpView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.playlist_title)
    TextView playlistTitle;
    @BindView(R.id.header_song_count)
    TextView songCount;
    @BindView(R.id.header_author_image)
    SimpleDraweeView headerAuthorImage;
    @BindView(R.id.header_author_name)
    TextView headerAuthorName;
    @BindView(R.id.header_collect_count)
    TextView headerCollectCount;
    @BindView(R.id.header_play_count)
    TextView headerPlayCount;
    @BindView(R.id.nice_count)
    TextView niceCount;
    @BindView(R.id.nice_imgview)
    ImageView niceImgview;
    @BindView(R.id.collect_imgview)
    ImageView collectImgview;
    @BindView(R.id.playlist_info_v7)
    LinearLayout playlistInfoV7;
    @BindView(R.id.online_music_top_menu_layout)
    RelativeLayout onlineMusicTopMenuLayout;
    @BindView(R.id.share_playlist)
    ImageView sharePlaylist;
    @BindView(R.id.alpha_view)
    View alphaView;
    @BindView(R.id.comment_count)
    TextView mCommentCountTextView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar mProgressBar;
    @BindView(R.id.error_view)
    TextView mErrorView;

    /**
     * Read from the arguments in onCreate and then used without a null check by the header,
     * paging, playback and every header action.
     */
    private HameAlbumInfo mAlbum;
    private PlayableAdapter<CloudMusicInfo> mAdapter;
    private Unbinder mUnbinder;
    /**
     * Non-null only while a page request runs. The scroll listener checks it so that only one
     * next-page load starts at a time, and loadEnd sets it back to null.
     */
    private Subscription mSubscription;
    /**
     * Recomputed after each successful page as "adapter count >= server total". It stops
     * scroll-triggered loads but not refresh, which ignores it.
     */
    private boolean mNoMore;

    public static MusicListFragment newInstance(HameAlbumInfo albumInfo) {
        return newInstance(albumInfo, false);
    }

    /** mine: the playlist is the user's own. */
    public static MusicListFragment newInstance(HameAlbumInfo albumInfo, boolean mine) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ALBUM, albumInfo);
        args.putBoolean(ARG_MINE, mine);
        MusicListFragment fragment = new MusicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The album is read here, before the view is built, so it is available when onViewCreated
        // fills the header.
        mAlbum = getArguments().getParcelable(ARG_ALBUM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Each id set here must match a bound field or click id, because ButterKnife.bind in
        // onViewCreated finds views by these ids and expects them to exist.
        AppBarLayout appBar = add(root, new AppBarLayout(context), R.id.appbar_layout);
        RelativeLayout top = add(appBar, new RelativeLayout(context), R.id.online_music_top_menu_layout);
        ImageView cover = add(top, new ImageView(context), R.id.album_image);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // A black overlay at alpha 0x66, about 40%, laid over the cover image.
        add(top, new View(context), R.id.alpha_view).setBackgroundColor(0x66000000);
        add(top, new View(context), R.id.tmp_view);
        LinearLayout header = add(top, new LinearLayout(context), R.id.playlist_info_v7);
        header.setOrientation(LinearLayout.VERTICAL);
        // Aligns the bottoms of the cover, overlay and spacer with the header block. Their tops
        // stay at the parent's top, as does the header's, so they cover exactly the header's area.
        for (int id : new int[]{R.id.album_image, R.id.alpha_view, R.id.tmp_view}) ((RelativeLayout.LayoutParams) top.findViewById(id).getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, R.id.playlist_info_v7);
        add(header, new Toolbar(context), R.id.toolbar);
        add(header, new TextView(context), R.id.playlist_title);
        add(header, new TextView(context), R.id.header_song_count);
        // The author image is hidden from the start, and nothing in this class shows it.
        add(header, new SimpleDraweeView(context), R.id.header_author_image).setVisibility(View.GONE);
        add(header, new TextView(context), R.id.header_author_name);
        add(header, new TextView(context), R.id.header_collect_count);
        add(header, new TextView(context), R.id.header_play_count);
        // The action row itself has no id. Its children carry the ids that the click handlers use.
        LinearLayout actions = add(header, new LinearLayout(context), View.NO_ID);
        LinearLayout nice = add(actions, new LinearLayout(context), R.id.nice_layout);
        add(nice, new ImageView(context), R.id.nice_imgview).setImageResource(R.drawable.ico_playlist_nice);
        add(nice, new TextView(context), R.id.nice_count);
        LinearLayout collect = add(actions, new LinearLayout(context), R.id.collect_layout);
        add(collect, new ImageView(context), R.id.collect_imgview).setImageResource(R.drawable.ico_playlist_collect);
        add(actions, new ImageView(context), R.id.controller_channel_layout).setImageResource(R.drawable.ico_playlist_add);
        LinearLayout comment = add(actions, new LinearLayout(context), R.id.comment_layout);
        add(comment, new TextView(context), R.id.comment_count);
        add(actions, new ImageView(context), R.id.more_layout).setImageResource(R.drawable.ico_item_more);
        add(actions, new ImageView(context), R.id.share_playlist).setImageResource(R.drawable.ico_playlist_share);
        FrameLayout body = new FrameLayout(context);
        // Zero height with weight 1 makes the body take all the height left below the app bar.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        SwipeRefreshLayout refreshLayout = add(body, new SwipeRefreshLayout(context), R.id.refresh_layout);
        refreshLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        add(refreshLayout, new RecyclerView(context), R.id.recycler_view).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The progress bar and error text are stacked over the list in the same FrameLayout.
        add(body, new ContentLoadingProgressBar(context), R.id.progress_bar);
        add(body, new TextView(context), R.id.error_view);
        return root;
    }

    /** Adds the view, as wide as the parent, with the id. */
    private static <V extends View> V add(ViewGroup parent, V view, int id) {
        view.setId(id);
        // The two-int addView overload asks the parent for its default LayoutParams, such as
        // RelativeLayout.LayoutParams inside top. The ALIGN_BOTTOM cast above depends on that.
        parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before any field below is used. The Unbinder is kept for
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        setToolbar(toolbar);
        setTitle(mAlbum.getTitle());
        showBackButton(true);
        playlistTitle.setText(mAlbum.getTitle());
        headerAuthorName.setText(mAlbum.getSubTitle());
        // Glide loads the cover asynchronously into the bound image. The three lines after this
        // hide whole action groups through the parents of bound children: the like and comment
        // groups always, and the favourite group when ARG_MINE is true.
        Glide.with(this).load(mAlbum.getCoverUrl()).into(albumImage);
        ((View) niceImgview.getParent()).setVisibility(View.GONE);
        ((View) mCommentCountTextView.getParent()).setVisibility(View.GONE);
        ((View) collectImgview.getParent()).setVisibility(getArguments().getBoolean(ARG_MINE) ? View.GONE : View.VISIBLE);
        mAdapter = new PlayableAdapter<>(getContext());
        mAdapter.setPlayableAdapterListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Fetches the next page when a downward scroll reaches the end. It is skipped when the
        // total has been reached or a request is already running.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Requiring dy > 0 ignores upward scrolls and the zero-delta callbacks
                // RecyclerView sends after layout. canScrollVertically(1) false means the last row
                // is fully shown.
                if (dy > 0 && !mNoMore && mSubscription == null && !recyclerView.canScrollVertically(1)) {
                    load(RefreshDirection.Old);
                }
            }
        });
        // Refresh reloads from index 0 and replaces the list. Through load, it also cancels any
        // next-page request still running.
        mRefreshLayout.setOnRefreshListener(() -> load(RefreshDirection.New));
        load(RefreshDirection.New);
    }

    /** New: the first page in place of the list; Old: the next page after it. */
    private void load(RefreshDirection direction) {
        // Cancelling first means only the newest request can reach the adapter. A refresh during a
        // next-page load therefore drops that page.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The offset is the number of tracks already shown. For example, with 40 rows Old asks
        // from index 40, and New always asks from 0.
        int index = direction == RefreshDirection.New ? 0 : mAdapter.getItemCount();
        mErrorView.setVisibility(View.GONE);
        mProgressBar.show();
        // The request runs on the IO scheduler and delivers on the main thread, so both callbacks
        // can touch the adapter and views.
        mSubscription = HMIApi.getPlaylistById(mAlbum.getId(), index, PAGE_SIZE)
                .lift(OperatorCheckResult.<HameNativeResponse<List<CloudMusicInfo>>>instance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loadEnd();
                    if (direction == RefreshDirection.New) {
                        mAdapter.setDataList(response.getData());
                    } else {
                        mAdapter.addDataList(response.getData());
                    }
                    // Example: with a total of 45, pages of 20, 20 and 5 bring the count to 45,
                    // and mNoMore turns true. The song count label shows the server total, not the
                    // rows loaded.
                    mNoMore = mAdapter.getItemCount() >= response.getTotalCount();
                    songCount.setText(getString(R.string.kmzd_songs_count, String.valueOf(response.getTotalCount())));
                }, throwable -> {
                    // On failure the current rows stay and the error text appears over them.
                    // mNoMore is unchanged and mSubscription is cleared, so scrolling or refresh
                    // can try again.
                    loadEnd();
                    mErrorView.setText(R.string.load_fail);
                    mErrorView.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Shared by both outcomes. Clearing mSubscription lets scrolling fetch again, and both loading
     * indicators are stopped.
     */
    private void loadEnd() {
        mSubscription = null;
        mProgressBar.hide();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPlayableInfoItemClick(PlayableAdapter<CloudMusicInfo> adapter, CloudMusicInfo info, int position) {
        // Plays the track on whatever player is current, passing the playlist id as its context.
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(player -> player.startPlay(info, mAlbum.getId()));
    }

    @Override
    public void onPlayableInfoOperateClick(PlayableAdapter<CloudMusicInfo> adapter, CloudMusicInfo info, int position) {
        // Opens the per-track operations menu through the helper, with the hosting device
        // activity.
        OperatorMenuHelper.showMusicOperatorMenu(getContext(), getDeviceActivity(), info);
    }

    @OnClick({R.id.nice_layout, R.id.collect_layout, R.id.controller_channel_layout, R.id.comment_layout, R.id.more_layout})
    void onClick(View view) {
        // Three of the five bound ids have a case. Taps on nice_layout and comment_layout match
        // none and do nothing.
        switch (view.getId()) {
            case R.id.collect_layout:
                // Adds the playlist to favourites by its id. The loading dialog lasts from onStart
                // until success or failure, and on failure the server's message is shown as given.
                FavoritesManager.getInstance(getContext()).addMusicMenuToFavorite(mAlbum.getId(),
                        new CommonCallback<HameNativeResponse<MusicMenuData>>() {
                            @Override
                            public void onStart() {
                                showLoadingDialog();
                            }

                            @Override
                            public void onSuccess(HameNativeResponse<MusicMenuData> result) {
                                dismissLoadingDialog();
                                ToastUtils.show(getContext(), R.string.collect_success);
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMessage) {
                                dismissLoadingDialog();
                                ToastUtils.show(getContext(), errorMessage);
                            }
                        });
                break;
            case R.id.controller_channel_layout:
                // Channel presets are set on a remote speaker only. Any other current device gets
                // a prompt asking the user to select a device.
                getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
                    if (musicDevice instanceof RemoteDevice) {
                        SetChannelActivity.launch(getContext(), musicDevice, mAlbum.getId(), mAlbum.getTitle());
                    } else {
                        ToastUtils.show(getContext(), R.string.select_device);
                    }
                });
                break;
            case R.id.more_layout:
                onRelatedClick();
                break;
        }
    }

    @OnClick(R.id.share_playlist)
    void onShareClick(View view) {
        // Shares the playlist's title and subtitle, with null for the third value.
        ShareActivity.launch(getContext(), new ShareData(mAlbum.getTitle(), mAlbum.getSubTitle(), null));
    }

    /** Lists the related playlists; the one picked opens in place of this one's next screen. */
    @OnClick(R.id.playlist_info_v7)
    void onRelatedClick() {
        // Asks for the first page of related playlists, PAGE_SIZE items. The getContext check
        // drops a result that arrives after the fragment has left its host, and an empty result
        // shows nothing.
        new HameMusicManager(getContext()).getRelatedList(1, PAGE_SIZE, mAlbum).subscribe(albums -> {
            if (albums.isEmpty() || getContext() == null) {
                return;
            }
            String[] titles = new String[albums.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = albums.get(i).getTitle();
            }
            // Titles are built in list order, so the tapped index picks the matching album, which
            // showFragment opens as a new MusicListFragment.
            new AlertDialog.Builder(getContext())
                    .setItems(titles, (dialog, which) -> showFragment(MusicListFragment.newInstance(albums.get(which))))
                    .show();
        }, throwable -> ToastUtils.show(getContext(), R.string.load_fail));
    }

    @Override
    public void onDestroyView() {
        // The page request is cancelled before unbinding so that no late callback touches views
        // being released.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        // Sets the bound fields back to null, so after this the views are no longer reachable
        // through them.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
