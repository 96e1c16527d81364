/*
 * Shows the cloud recent-play list as a dynamic layout with the toolbar hidden. Tapping a music
 * item plays it on the current player, and the operate action opens a bottom menu. The menu
 * resource is picked from the item's id in a fixed order: radio ids, then Kuke-source ids, then
 * ids whose StringUtil origin is HAME, XIAMI or XIMALAYA, and every other id gets the remove-only
 * menu. Menu actions hand off to DownloadService, HameMusicManager, activity launchers or the
 * device delegate. A removal touches the adapter only after the server reports success.
 */
package com.garlanix.music.inland.recent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.MusicData;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.setting.AddTimerActivity;
import com.garlanix.music.common.setting.SetChannelActivity;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.menu.BaseMenu;
import com.garlanix.music.common.widget.menu.BottomIconMenu;
import com.garlanix.music.inland.AddMusicToCloudMenuActivity;
import com.garlanix.music.inland.HameMusicManager;
import com.garlanix.music.inland.adapter.BaseDynamicLayoutAdapter;
import com.garlanix.music.inland.dynamic.ListDynamicLayoutMoreFragment;
import com.garlanix.music.inland.dynamic.presenters.DynamicLayoutMorePresenter;
import com.garlanix.music.inland.service.DownloadService;
import com.garlanix.music.inland.setting.ShareActivity;
import com.garlanix.music.inland.setting.ShareData;
import com.garlanix.music.inland.setting.ShareDateUtils;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.v7.bean.MusicFrom;
import com.garlanix.music.v7.utils.StringUtil;

import java.util.ArrayList;

public class CloudRecentFragment extends ListDynamicLayoutMoreFragment {
    /**
     * Set in onCreate, so it is in place before any menu click; only the remove action uses it, to
     * send the delete-recent request.
     */
    private HameMusicManager mHameMusicManager;
    /**
     * The LayoutInfo goes into the argument Bundle under "layoutInfo" rather than a constructor,
     * so it survives when the system re-creates the fragment.
     */
    public static CloudRecentFragment newInstance(LayoutInfo layoutInfo) {
        Bundle args = new Bundle();
        CloudRecentFragment cloudReccentFragment = new CloudRecentFragment();
        args.putParcelable("layoutInfo", layoutInfo);
        cloudReccentFragment.setArguments(args);
        return cloudReccentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHameMusicManager = new HameMusicManager(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // RecentMainFragment hosts this page as a tab and sets the screen title itself, so this
        // page's own toolbar is not shown.
        hideToolbar();
    }

    @Override
    public void onItemDataClick(LayoutInfo layoutInfo, DynamicData dynamicData) {
        // Any item that is not MusicData is ignored. The cast and playback run inside the callback
        // that callOnCurrentPlayer invokes with the current player controller.
        if (dynamicData instanceof MusicData) {
            getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController -> {
                MusicData musicData = (MusicData) dynamicData;
                // The item is converted to a cloud MusicInfo and played together with its menu id.
                musicPlayerController.startPlay(musicData.transformToCloudMusicInfo(), musicData.getMusicMenuId());
            });
        }
    }

    @Override
    public void onOperateClick(LayoutInfo layoutInfo, DynamicData dynamicData) {
        // The cast to MusicData is unchecked, so every operate click on this list must come from a
        // music item. The origin is computed once and only the third branch below reads it.
        int musicFrom = StringUtil.getMusicFromById(((MusicData) dynamicData).getId());

        BaseMenu menu;
        // Branch order decides the menu. A radio id gets the radio menu even if it would match a
        // later test, and a non-radio Kuke id gets the Kuke menu before its origin is checked.
        if (HMIJni.isRadio(((MusicData) dynamicData).getId())) {
            menu = new BottomIconMenu(getContext(), R.menu.cloud_recent_radio_menu);
        }else if (HMIJni.getMusicSourceType(((MusicData) dynamicData).getId())== MusicSourceType.Kuke) {
            menu = new BottomIconMenu(getContext(), R.menu.cloud_recent_kuke_menu);
        }else if(musicFrom == MusicFrom.HAME.getFrom()
            || musicFrom == MusicFrom.XIAMI.getFrom()
            || musicFrom == MusicFrom.XIMALAYA.getFrom()) {
            // Within these three origins, the KongMengZhiDao app type gets its own menu resource.
            if (AppType.isKongMengZhiDao(getContext())) {
                menu = new BottomIconMenu(getContext(), R.menu.cloud_recent_menu_kmzd);
            }else {
                menu = new BottomIconMenu(getContext(), R.menu.cloud_recent_menu);
            }
        } else {
            // This is the fallback for any other origin, offering only removal.
            menu = new BottomIconMenu(getContext(), R.menu.remove_menu);
        }
        // One listener serves every menu resource. An id that is not in the chosen menu never
        // arrives here, and each click reports itself handled by returning true.
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.download:
                    ArrayList<MusicInfo> list = new ArrayList<>();
                    // The MusicData is added straight to a MusicInfo list, which compiles only
                    // because MusicData is a MusicInfo.
                    list.add(((MusicData)dynamicData));
                    DownloadService.downloadMusicInfo(getContext(),list);
                    break;
                case R.id.remove:
                    // onStart and onFailed do nothing, so a failed delete leaves the list
                    // unchanged and shows no message.
                    mHameMusicManager.deleteRecentMusic(dynamicData, getContext(), new CommonCallback<RestfulResult<DefaultCode>>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailed(int errorCode, String errorMessage) {

                        }

                        @Override
                        public void onSuccess(RestfulResult<DefaultCode> result) {
                            // Only a result flagged as successful removes the row locally, which
                            // keeps the list in step with the server.
                            if (result.isSuccess()) {
                                BaseDynamicLayoutAdapter<?> adapter = getAdapter();
                                if (adapter != null){
                                    adapter.removeItem(dynamicData);
                                    // If exactly 20 items remain after the removal, the presenter
                                    // is asked to load the older page with RefreshDirection.Old.
                                    // At any other count nothing more is loaded.
                                    if (getAdapter().getDataList().size() == 20) {
                                        //TODO 直接load
                                        ((DynamicLayoutMorePresenter) getPresenter()).startLoadLayout(RefreshDirection.Old);
                                    }
                                }
                            }
                        }
                    });
                    break;
                case R.id.add_to_channel:
                    // Binding a channel needs a RemoteDevice. With any other current device, a
                    // toast asks the user to pick one, and its text depends on the app type.
                    getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
                        if (musicDevice instanceof RemoteDevice) {
                            SetChannelActivity.launch(getContext(), musicDevice, ((MusicData) dynamicData).getId(),dynamicData.getTitle());
                        } else {
                            if (AppType.isKongMengZhiDao(getContext())) {
                                ToastUtils.show(getContext(), R.string.kmzd_select_device);
                            }else {
                                ToastUtils.show(getContext(), R.string.select_device);
                            }
                        }
                    });
                    break;
                case R.id.add_to_list:
                    // The cast to MusicInfo holds because MusicData extends it.
                    AddMusicToCloudMenuActivity.launch(getContext(), (MusicInfo) dynamicData);
                    break;
                case R.id.share:
                    // transformToShareDataInfo may return null, and in that case the share screen
                    // is not opened.
                    ShareData shareData = ShareDateUtils.transformToShareDataInfo(dynamicData);
                    if (shareData != null) {
                        ShareActivity.launch(getContext(), shareData);
                    }
                    break;
                case R.id.alarm:
                    // Unlike add_to_channel, a device that is not remote is ignored here silently,
                    // with no toast.
                    getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
                        if (musicDevice instanceof RemoteDevice) {
                            AddTimerActivity.launch(getContext(),(RemoteDevice) musicDevice,((MusicData) dynamicData).getId(),dynamicData.getTitle());
                        }
                    });
                    break;
            }
            return true;
        });
        menu.show();
    }
    
}
