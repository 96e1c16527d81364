/*
 * Shows the full, paged content of one dynamic layout section, as a list or a grid. The static
 * factory picks the subclass and stores the LayoutInfo in the arguments. onCreate reads it back,
 * onViewCreated wires the subclass's adapter and layout manager and titles the toolbar, and
 * onActivityCreated hands the section to the presenter and starts the first load. The presenter
 * reports each page back through the loading callbacks: page 1 drives the full-screen loading view
 * and replaces the adapter content, while later pages append to it. Item clicks go by data type:
 * radio and music start playback on the current player, and music menus open a playlist screen.
 */
package com.garlanix.music.inland.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutKey;
import com.garlanix.music.common.model.LayoutStyle;
import com.garlanix.music.common.model.MusicData;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RadioData;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.adapter.BaseDynamicLayoutAdapter;
import com.garlanix.music.inland.adapter.DynamicItemListener;
import com.garlanix.music.inland.dynamic.presenters.DynamicLayoutMorePresenter;
import com.garlanix.music.inland.dynamic.presenters.DynamicLayoutMoreView;
import com.garlanix.music.inland.util.OperatorMenuHelper;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.widget.LoadingView;

import java.util.List;

public abstract class DynamicLayoutMoreFragment extends AbsMvpFragment<DynamicLayoutMoreView, DynamicLayoutMorePresenter>
        implements DynamicLayoutMoreView, LoadingView.LoadingViewListener, DynamicItemListener{
    /**
     * Bundle key under which newInstance stores the LayoutInfo and onCreate reads it back.
     */
    private static final String ARG_LAYOUT_INFO = "layoutInfo";

    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created in onViewCreated by the subclass's onCreateAdapter, so it and getAdapter are null
     * until the view exists.
     */
    private BaseDynamicLayoutAdapter<?> mAdapter;
    private LayoutInfo mLayoutInfo;

    /**
     * The List style gives ListDynamicLayoutMoreFragment and every other style, including a null
     * style, gives GridDynamicLayoutMoreFragment; layoutInfo itself must not be null.
     */
    public static DynamicLayoutMoreFragment newInstance(LayoutInfo layoutInfo) {
        DynamicLayoutMoreFragment dynamicLayoutMoreFragment;
        LayoutStyle layoutStyle = layoutInfo.getLayoutStyle();
        if (layoutStyle == LayoutStyle.List) {
            dynamicLayoutMoreFragment = new ListDynamicLayoutMoreFragment();
        } else {
            dynamicLayoutMoreFragment = new GridDynamicLayoutMoreFragment();
        }
        Bundle args = new Bundle();
        args.putParcelable(ARG_LAYOUT_INFO, layoutInfo);
        dynamicLayoutMoreFragment.setArguments(args);
        return dynamicLayoutMoreFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mLayoutInfo stays null, and onViewCreated reads its title, so the
            // fragment should be built through newInstance.
            mLayoutInfo = getArguments().getParcelable(ARG_LAYOUT_INFO);
        }
    }

    @Override
    protected DynamicLayoutMorePresenter onCreatePresenter(Context context) {
        return new DynamicLayoutMorePresenter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_layout_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mLoadingView.setLoadingViewListener(this);
        // The adapter and layout manager come from the subclass, and this fragment becomes the
        // adapter's click listener.
        mAdapter = onCreateAdapter();
        mAdapter.setDynamicItemListener(this);
        mRecyclerView.setLayoutManager(onCreateLayoutManager());
        mRecyclerView.setAdapter(mAdapter);

        // Subclass hook that runs after the adapter and layout manager are set and before the
        // toolbar is configured.
        onRecyclerViewInitFinished(mRecyclerView, mLayoutInfo);

        setToolbar(mToolbar);
        setTitle(mLayoutInfo.getTitle());
        showBackButton(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is given the section before the first load is requested.
        getPresenter().init(mLayoutInfo);
        getPresenter().startLoadLayout(RefreshDirection.New);
    }

    /**
     * Does nothing by default; subclasses can override it to adjust the RecyclerView for the given
     * section.
     */
    protected void onRecyclerViewInitFinished(RecyclerView recyclerView, LayoutInfo layoutInfo) {

    }

    @Override
    protected DynamicLayoutMoreView onCreateMvpView() {
        return this;
    }

    @Override
    public void onLoadingStart(int page) {
        // Only the first page switches the full-screen loading state; later pages load without it.
        if (page == 1) {
            mLoadingView.setStatus(LoadingView.Status.Loading);
        }
    }

    @Override
    public void onLoadingSuccess(int page, List<DynamicData> dataList) {
        // A null list returns early and leaves the view as it is, including a page-1 loading
        // indicator.
        if (dataList == null || dataList.size() < 0) {
            return;
        }
        // On page 1 the adapter content is replaced and the state is set: 0 items shows Empty and
        // 12 items dismisses the loading view. Pages 2 and up are appended to what is already
        // shown.
        if (page == 1) {
            mLoadingView.setStatus(dataList.size() > 0 ? LoadingView.Status.Dismiss : LoadingView.Status.Empty);
            mAdapter.setDynamicMore(mLayoutInfo, dataList);
        } else {
            mAdapter.addDataList(dataList);
        }
    }

    @Override
    public void onLoadingFailed(int page, int errorCode, String errorMessage) {
        // A failure on the first page shows the error state with a fixed text and ignores
        // errorMessage. On later pages the message is toasted and the items already loaded stay.
        if (page == 1) {
            mLoadingView.setErrorText(R.string.online_not_network_more);
            mLoadingView.setStatus(LoadingView.Status.Error);
        } else {
            ToastUtils.show(getContext(), errorMessage);
        }
    }

    @Override
    public void onLoadingViewClick(LoadingView.Status status) {
        // Tapping the loading view reloads from the first page, except while a load is running, so
        // repeated taps do not stack requests.
        if (status != LoadingView.Status.Loading) {
            getPresenter().startLoadLayout(RefreshDirection.New);
        }
    }

    @Override
    public void onItemDataClick(LayoutInfo layoutInfo, DynamicData dynamicData) {
        // Types are checked in this order, and data of any other type is ignored.
        if (dynamicData instanceof RadioData) {
            final RadioData radioData = (RadioData) dynamicData;
            getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController ->
                    musicPlayerController.startPlay(radioData.transformToCloudMusicInfo(), radioData.getId()));

        } else if (dynamicData instanceof MusicMenuData) {
            MusicMenuData menuData = (MusicMenuData) dynamicData;
            HameAlbumInfo playlist = menuData.transformToHameAlbumInfo();
            // A menu that gives no playlist, or a playlist without an id, opens nothing.
            if (playlist == null || TextUtils.isEmpty(playlist.getId())) {
                return;
            }
            LayoutKey layoutKey = layoutInfo.getLayoutKey();
            // The second argument is true only when this section's key is MyMusicMenu.
            showFragment(MusicListFragment.newInstance(playlist, LayoutKey.MyMusicMenu == layoutKey));
        } else if (dynamicData instanceof MusicData) {
            // The item itself is passed as the MusicInfo, together with its playback id.
            getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController ->
                    musicPlayerController.startPlay((MusicInfo) dynamicData,((MusicData)dynamicData).getPlaybackId()));
        }
    }

    @Override
    public void onOperateClick(LayoutInfo layoutInfo, DynamicData dynamicData) {
        // Only radio and music items get the operator menu. Each is converted to a cloud music
        // info first, and menu items do nothing.
        if (dynamicData instanceof RadioData) {
            OperatorMenuHelper.showMusicOperatorMenu(getContext(), getDeviceActivity(),
                    ((RadioData) dynamicData).transformToCloudMusicInfo());
        } else if (dynamicData instanceof MusicData) {
            OperatorMenuHelper.showMusicOperatorMenu(getContext(), getDeviceActivity(),
                    ((MusicData) dynamicData).transformToCloudMusicInfo());
        }
    }

    protected abstract BaseDynamicLayoutAdapter<?> onCreateAdapter();

    protected abstract RecyclerView.LayoutManager onCreateLayoutManager();

    public BaseDynamicLayoutAdapter<?> getAdapter() {
        return mAdapter;
    }
}
