/*
 * Shows radio groups of tracks from XiamiDataManager.getRadioInfo in one list without paging, plus
 * a guess entry that requests a radio group and plays its first track. SimpleRecyclerStateFragment
 * drives loading through this delegate, and SimpleGroupListAdapter reports taps on group items
 * back through the SimpleGroupListener methods. Both playback paths hand the track to whichever
 * player getMusicDeviceManagerDelegate reports as current.
 */
package com.garlanix.music.inland.xiami;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.adapter.SimpleGroupListAdapter;
import com.garlanix.music.inland.adapter.SimpleGroupListener;
import com.garlanix.music.inland.util.OperatorMenuHelper;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.util.List;

import rx.Observable;

public class XiamiRadioFragment extends SimpleRecyclerStateFragment<HameGroupInfo<HameMusicInfo>>
          implements SimpleRecyclerFragmentDelegate<HameGroupInfo<HameMusicInfo>>, SimpleGroupListener<HameMusicInfo> {

    /**
     * Set in onAttach and read by getRefreshObserver.
     */
    private XiamiDataManager mXiamiDataManager;

    @BindView(R.id.guess_subtitle)
    TextView mGuessSubtitle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mXiamiDataManager = XiamiDataManager.getInstance(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDelegate(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiami_radio, container, false);
        return view;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean isGridRecycle() {
        return false;
    }

    @Override
    public boolean enableRefreshMore() {
        // Load-more is off, matching getRefreshObserver, which returns the whole radio list on
        // every call.
        return false;
    }

    @Override
    public BaseRecyclerAdapter<HameGroupInfo<HameMusicInfo>, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleGroupListAdapter<>(getContext(), this);
    }

    @Override
    public Observable<List<HameGroupInfo<HameMusicInfo>>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameGroupInfo<HameMusicInfo>, ? extends RecyclerView.ViewHolder> adapter) {
        // Direction and adapter are unused; each refresh asks for the full set of groups.
        return mXiamiDataManager.getRadioInfo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Set only after binding, because mGuessSubtitle is null until ButterKnife.bind runs.
        mGuessSubtitle.setText(getString(R.string.xiami_guess_subtitle, 40));
    }

    @Override
    public void onGroupMoreClick(HameGroupInfo<HameMusicInfo> hameGroupInfo) {
    }

    @Override
    public void onGroupItemClick(HameGroupInfo<HameMusicInfo> hameGroupInfo,
            HameMusicInfo itemDataInfo) {
        // Plays the tapped track on the current player with the track's own playback id.
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(
                  musicPlayerController -> musicPlayerController
                            .startPlay(itemDataInfo, itemDataInfo.getPlaybackId())
        );
    }

    @Override
    public void onGroupItemOperateClick(HameGroupInfo<HameMusicInfo> hameGroupInfo,
            HameMusicInfo itemDataInfo) {
        // Opens the operations menu for the tapped track.
        OperatorMenuHelper
                  .showMusicOperatorMenu(getContext(), getDeviceActivity(), itemDataInfo);
    }

    @OnClick(R.id.radio_category_guess_layout)
    public void onRadioGuessClick(View guessTextView) {
        // The loading dialog brackets the request: it is shown in onStart and dismissed in both
        // onFailed and onSuccess, so neither outcome leaves it on screen.
        XiamiDataManager
                  .getInstance(getContext())
                  .getGuessRadio(10,
                            new CommonCallback<HameGroupInfo<HameMusicInfo>>() {
                                @Override
                                public void onStart() {
                                    showLoadingDialog();
                                }

                                @Override
                                public void onFailed(int errorCode, String errorMessage) {
                                    dismissLoadingDialog();
                                    // A failure only shows a toast; nothing is played.
                                    ToastUtils.show(getContext(), R.string.request_faild);
                                }

                                @Override
                                public void onSuccess(HameGroupInfo<HameMusicInfo> result) {
                                    dismissLoadingDialog();
                                    // Plays the first track of the returned group, passing the
                                    // group's id as the playback id rather than the track's own,
                                    // unlike onGroupItemClick.
                                    getMusicDeviceManagerDelegate()
                                              .callOnCurrentPlayer(
                                                        musicPlayerController -> musicPlayerController
                                                                  .startPlay(result
                                                                            .getDataList().get(0),
                                                                            result.getId()));

                                }
                            });
    }

}
