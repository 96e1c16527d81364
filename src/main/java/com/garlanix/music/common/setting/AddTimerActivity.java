/*
 * Builds its screen in code from the extras set by launch: a 24-hour time picker and a confirm
 * button under the toolbar. Confirming wraps the track id and title in a CloudMusicInfo and asks
 * the speaker's setting controller to add the alarm, with a loading dialog shown until the speaker
 * answers. On success it shows a toast and closes; on failure it shows the speaker's message and
 * stays open so the user can try again.
 */
package com.garlanix.music.common.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

/** Sets an alarm on a speaker: at the time picked, the speaker plays the track (or radio) given. */
public class AddTimerActivity extends AbsActivity {
    private static final String EXTRA_DEVICE = "device";
    private static final String EXTRA_MUSIC_ID = "musicId";
    private static final String EXTRA_TITLE = "title";

    /**
     * The device goes in as a Parcelable extra and is read back with getParcelableExtra on
     * confirm. title serves both as the screen title and as the alarm track's name.
     */
    public static void launch(Context context, RemoteDevice device, String musicId, String title) {
        Intent intent = new Intent(context, AddTimerActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(EXTRA_MUSIC_ID, musicId);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = setToolbarContentView();
        TimePicker timePicker = new TimePicker(this);
        // getCurrentHour gives 0 to 23 either way; the 24-hour view makes the shown hour match the
        // value sent.
        timePicker.setIs24HourView(true);
        root.addView(timePicker);
        Button confirm = new Button(this);
        confirm.setText(R.string.confirm);
        root.addView(confirm, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // Hour and minute are read when the button is pressed, not when the screen is built.
        confirm.setOnClickListener(v -> addAlarm(timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
    }

    private void addAlarm(int hour, int minute) {
        CloudMusicInfo musicInfo = new CloudMusicInfo();
        musicInfo.setId(getIntent().getStringExtra(EXTRA_MUSIC_ID));
        musicInfo.setName(getIntent().getStringExtra(EXTRA_TITLE));
        // The extras are read again on each confirm, so every press builds its own CloudMusicInfo
        // and sends its own request.
        RemoteDevice device = getIntent().getParcelableExtra(EXTRA_DEVICE);
        getMusicDeviceManagerDelegate().callOnDeviceSetting(device, controller -> controller.addAlarm(hour, minute, musicInfo,
                new CommonCallback<Void>() {
                    @Override
                    public void onStart() {
                        showLoadingDialog(getString(R.string.onsetting));
                    }

                    @Override
                    public void onSuccess(Void result) {
                        dismissLoadingDialog();
                        ToastUtils.show(AddTimerActivity.this, R.string.commit_success);
                        finish();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        // The dialog is dismissed on both outcomes; without this, a failed request
                        // would leave the screen blocked.
                        dismissLoadingDialog();
                        ToastUtils.show(AddTimerActivity.this, errorMessage);
                    }
                }));
    }
}
