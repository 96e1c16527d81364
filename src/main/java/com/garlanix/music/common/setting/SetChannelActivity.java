package com.garlanix.music.common.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

/**
 * Lists a speaker's preset channel keys with what each plays; the key tapped is set to the track or
 * playlist given.
 */
public class SetChannelActivity extends AbsActivity {
    private static final String EXTRA_DEVICE = "device";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_TITLE = "title";

    public static void launch(Context context, MusicDevice device, String id, String title) {
        Intent intent = new Intent(context, SetChannelActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MusicDevice device = getIntent().getParcelableExtra(EXTRA_DEVICE);
        MusicDevice known = MusicDeviceManager.getInstance(this).deviceExist(device.getMac());
        if (!(known instanceof RemoteDevice)) {
            ToastUtils.show(this, R.string.select_device);
            finish();
            return;
        }
        RemoteDevice.StatusInfo statusInfo = ((RemoteDevice) known).getRemoteDeviceStatusInfo();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (int i = 0; i < RemoteDevice.StatusInfo.CHANNEL_COUNT; i++) {
            String title = statusInfo.getChannelTitle(i);
            adapter.add((i + 1) + "  " + (title == null ? "" : title));
        }
        LinearLayout root = setToolbarContentView();
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> setChannel(known, position));
        root.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
    }

    private void setChannel(MusicDevice device, int channel) {
        getMusicDeviceManagerDelegate().callOnDeviceSetting(device, controller -> controller.setChannel(channel,
                getIntent().getStringExtra(EXTRA_ID), getIntent().getStringExtra(EXTRA_TITLE), new CommonCallback<Void>() {
                    @Override
                    public void onStart() {
                        showLoadingDialog(getString(R.string.onsetting));
                    }

                    @Override
                    public void onSuccess(Void result) {
                        dismissLoadingDialog();
                        ToastUtils.show(SetChannelActivity.this, R.string.modify_success);
                        finish();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        dismissLoadingDialog();
                        ToastUtils.show(SetChannelActivity.this, errorMessage);
                    }
                }));
    }
}
