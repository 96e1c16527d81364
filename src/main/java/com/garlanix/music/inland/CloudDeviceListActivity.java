/*
 * Screen with two device lists. One holds the devices already tied to the cloud account, loaded
 * through HameP2PDeviceManager. The other holds remote devices found by the local music-device
 * scan. onCreate binds views, builds both adapters, asks the delegate to connect to the music
 * service and requests the cloud list. Once the service connects, an observer is registered and a
 * scan started, and every device-list change rebuilds the remote list. Tapping a remote device
 * adds it to the cloud unless its MAC is already listed there, tapping a cloud device removes it,
 * and either success reloads the cloud list. The connection opened in onCreate is closed in
 * onDestroy.
 */
package com.garlanix.music.inland;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.common.utils.ThemeHelper;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.model.CloudDeviceInfo;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.SimpleListDividerDecorator;
import com.garlanix.music.common.widget.view.ErrorView;
import com.garlanix.music.inland.adapter.CloudDeviceAdapter;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.SimpleMusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CloudDeviceListActivity extends AbsActivity implements CloudDeviceAdapter.OnClickListener {

    @BindView(R.id.cloud_device_recyclerview)
    RecyclerView mCloudDeviceRecyclerView;
    @BindView(R.id.cloud_device_error_view)
    ErrorView mCloudDeviceErrorView;

    @BindView(R.id.remote_device_recyclerview)
    RecyclerView mRemoteDeviceRecyclerView;
    @BindView(R.id.remote_device_error_view)
    ErrorView mRemoteDeviceErrorView;

    /**
     * Holds the cloud-side devices; its data list is also the source for the duplicate-MAC check
     * in onItemClick.
     */
    CloudDeviceAdapter mCloudDeviceAdapter;
    HameP2PDeviceManager mHameP2PDeviceManager;
    /**
     * Holds RemoteDevice entries filtered out of the music device manager's map by
     * getRemoteDeviceList.
     */
    CloudDeviceAdapter mRemoteDeviceAdapter;

    @BindView(R.id.local_progress_bar)
    ContentLoadingProgressBar mLocalProgressBar;
    @BindView(R.id.refresh)
    TextView mRefresh;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.local_music_device_textview)
    TextView mLocalMusicDeviceTextView;
    @BindView(R.id.cloud_device_textview)
    TextView mCloudDeviceTextView;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CloudDeviceListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_device_list_layout);
        ButterKnife.bind(this);
        // Must exist before getCloudDevice and onItemClick run, since both go through it.
        mHameP2PDeviceManager = new HameP2PDeviceManager(this);
        // Must run before getCloudDevice, because the cloud callbacks write to
        // mCloudDeviceAdapter, which initView creates.
        initView();

        // The service connection completes later; scanning and the first remote list only start in
        // onMusicServiceConnected.
        getMusicDeviceManagerDelegate().doConnect();
        getCloudDevice();
    }

    /**
     * Loads the cloud list and switches between list and error view. Start shows the dialog and
     * hides the error view. Failure hides the list and shows a network error. Success replaces the
     * data, and an empty result swaps the list for an empty-state view, while a non-empty one
     * shows the list again.
     */
    private void getCloudDevice() {
        mHameP2PDeviceManager.getCloudDeviceList(new CommonCallback<List<CloudDeviceInfo>>() {
            @Override
            public void onStart() {
                showLoadingDialog();
                mCloudDeviceErrorView.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dismissLoadingDialog();

                mCloudDeviceRecyclerView.setVisibility(View.GONE);

                mCloudDeviceErrorView.setVisibility(View.VISIBLE);
                // Tapping this error view retries the load, through the click listener set in
                // initView.
                mCloudDeviceErrorView.show(getString(R.string.click_refresh_error_network),
                        ThemeHelper.getResourcedId(CloudDeviceListActivity.this, R.attr.error_view_network_icon));
            }

            @Override
            public void onSuccess(List<CloudDeviceInfo> result) {
                dismissLoadingDialog();
                mCloudDeviceAdapter.setDataList(result);
                // Tests the adapter count after setDataList, so the empty state follows what the
                // adapter actually holds.
                if (mCloudDeviceAdapter.getItemCount() == 0) {

                    mCloudDeviceRecyclerView.setVisibility(View.GONE);

                    mCloudDeviceErrorView.setVisibility(View.VISIBLE);
                    mCloudDeviceErrorView.show(getString(R.string.refresh_error_empty),
                            ThemeHelper.getResourcedId(CloudDeviceListActivity.this, R.attr.error_view_empty_icon));

                } else {

                    mCloudDeviceRecyclerView.setVisibility(View.VISIBLE);
                    mCloudDeviceErrorView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Ties scan state to the UI. A scan start disables the refresh button and shows the progress
     * bar, and a scan stop undoes both; any device-list change rebuilds the remote list.
     */
    private MusicDeviceManagerObserver mObserver = new SimpleMusicDeviceManagerObserver() {

        @Override
        public void onDeviceListChanged(MusicDeviceManager musicDeviceManager, Map<MusicDevice, List<MusicDevice>> allDeviceMap) {
            super.onDeviceListChanged(musicDeviceManager, allDeviceMap);
            getRemoteDeviceList();
        }

        @Override
        public void onScanDeviceStart(MusicDeviceManager musicDeviceManager) {
            super.onScanDeviceStart(musicDeviceManager);
            mRefresh.setEnabled(false);
            mLocalProgressBar.show();
        }

        @Override
        public void onScanDeviceStop(MusicDeviceManager musicDeviceManager) {
            super.onScanDeviceStop(musicDeviceManager);
            mRefresh.setEnabled(true);
            mLocalProgressBar.hide();
        }
    };

    @Override
    protected void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
        super.onMusicServiceConnected(musicDeviceManager);
        // Registered before startScan so the scan-start and list-change callbacks of this first
        // scan reach the observer.
        musicDeviceManager.registerObserver(mObserver);
        musicDeviceManager.startScan();
        // Disabled right away so refresh cannot be tapped before the scan-start callback arrives.
        mRefresh.setEnabled(false);
        // Shows devices the manager already knows, without waiting for a list-change callback.
        getRemoteDeviceList();
    }

    @Override
    protected void onMusicServiceDisconnected(MusicDeviceManager musicDeviceManager) {
        super.onMusicServiceDisconnected(musicDeviceManager);
        // Balances the registration in onMusicServiceConnected so the observer stops touching
        // views after disconnect.
        musicDeviceManager.unregisterObserver(mObserver);
    }


    @OnClick(R.id.refresh)
    public void onRefresh() {
        // Null until the service connects; a tap before that is ignored.
        MusicDeviceManager musicDeviceManager = getMusicDeviceManagerDelegate().getMusicPlayerManager();
        if (musicDeviceManager != null) {
            musicDeviceManager.startScan();
        }
    }

    /**
     * Rebuilds the remote list from the keys of the manager's device map, keeping only
     * RemoteDevice keys; the child lists in the map values are not read. For example, keys {local
     * A, remote B, remote C} give [B, C]. With no manager yet, the adapter keeps its previous
     * data, but the empty check below still runs.
     */
    public void getRemoteDeviceList() {

        MusicDeviceManager musicDeviceManager = getMusicDeviceManagerDelegate().getMusicPlayerManager();
        if (musicDeviceManager != null) {
            List<RemoteDevice> deviceList = new ArrayList<>();
            Set<MusicDevice> musicDevices = musicDeviceManager.getAllMusicDevice().keySet();
            for (MusicDevice musicDevice : musicDevices) {
                if (musicDevice instanceof RemoteDevice) {
                    deviceList.add((RemoteDevice) musicDevice);
                }
            }
            mRemoteDeviceAdapter.setDataList(deviceList);
        }

        // Only the error view is toggled here; unlike the cloud list, the recycler view's
        // visibility is left as it is.
        if (mRemoteDeviceAdapter.getItemCount() == 0) {

            mRemoteDeviceErrorView.show(getString(R.string.refresh_error_empty),
                    ThemeHelper.getResourcedId(CloudDeviceListActivity.this, R.attr.error_view_empty_icon));

            mRemoteDeviceErrorView.setVisibility(View.VISIBLE);
        } else {
            mRemoteDeviceErrorView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        initToolbar(toolbar);
        // In the KongMengZhiDao app variant, the title and both section headings use that
        // variant's own strings.
        if (AppType.isKongMengZhiDao(this)) {
            setTitle(R.string.my_guoxueji_kmzd);
            mLocalMusicDeviceTextView.setText(R.string.local_guoxueji_kmzd);
            mCloudDeviceTextView.setText(R.string.remote_guoxueji_kmzd);
        }
        showBackPressed(true);

        // Both adapters report taps to this activity, so onItemClick gets taps from both lists and
        // tells them apart by device type.
        mCloudDeviceAdapter = new CloudDeviceAdapter(this, this);

        mCloudDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCloudDeviceRecyclerView.setHasFixedSize(false);
        mCloudDeviceRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(this, R.drawable.shape_divider_dark), true));
        mCloudDeviceRecyclerView.setAdapter(mCloudDeviceAdapter);

        mRemoteDeviceAdapter = new CloudDeviceAdapter(this, this);

        mRemoteDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRemoteDeviceRecyclerView.setHasFixedSize(false);
        mRemoteDeviceRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(this, R.drawable.shape_divider_dark), true));
        mRemoteDeviceRecyclerView.setAdapter(mRemoteDeviceAdapter);

        mCloudDeviceErrorView.setOnClickListener(v -> {
            getCloudDevice();
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the connection that onCreate opened through doConnect.
        getMusicDeviceManagerDelegate().doDisconnect();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(MusicDevice musicDevice) {
        // One raw callback serves both add and remove. Failure only dismisses the dialog without a
        // message, and success reloads the cloud list to show the change.
        CommonCallback commonCallback = new CommonCallback() {
            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.onsetting));
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                getCloudDevice();
            }
        };

        // A remote device is added to the cloud only if no cloud entry has the same MAC; for a
        // duplicate, a toast is shown and no request is made.
        if (musicDevice instanceof RemoteDevice) {

            List<MusicDevice> list = mCloudDeviceAdapter.getDataList();
            for (MusicDevice tmp : list) {
                if (tmp.getMac().equals(musicDevice.getMac())) {
                    ToastUtils.show(this, getString(R.string.add_to_channel_exist_error));
                    return;
                }
            }

            mHameP2PDeviceManager.addDeviceToCloud((RemoteDevice) musicDevice, commonCallback);
        } else if (musicDevice instanceof CloudDeviceInfo) {
            mHameP2PDeviceManager.removeP2pDevice((CloudDeviceInfo) musicDevice, commonCallback);
        }

    }
}
