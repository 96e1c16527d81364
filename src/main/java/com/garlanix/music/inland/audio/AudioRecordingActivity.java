/*
 * Builds the recitation screen in code: a scrolling text area for the chosen script above a row of
 * four buttons. The activity also serves as the view for AudioRecordingPresenter. The picked
 * script and background music come back through onActivityResult; the script goes to the presenter
 * and the text area, and the music URL goes to the presenter while its title goes on the button.
 * Recording state changes arrive as view callbacks that relabel the record button. When the
 * presenter asks for save options, SaveOptionActivity returns an action that picks between a local
 * draft and the user's works.
 */
package com.garlanix.music.inland.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.model.KmzdMusicInfo;
import com.garlanix.music.common.model.LrcItemInfo;
import com.garlanix.music.common.mvp.AbsMvpActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.audio.presenters.AudioRecordingPresenter;
import com.garlanix.music.inland.audio.views.AudioRecordingView;

/**
 * Recording a recitation: pick the text to recite and, if wanted, background music; record (tap
 * again to stop, once more to record anew); then keep the recording as a draft or upload it to the
 * user's works.
 */
public class AudioRecordingActivity extends AbsMvpActivity<AudioRecordingView, AudioRecordingPresenter> implements AudioRecordingView {
    /**
     * Request codes for the three activities started for a result; onActivityResult dispatches on
     * them.
     */
    private static final int REQUEST_LRC = 1;
    private static final int REQUEST_BG_MUSIC = 2;
    private static final int REQUEST_SAVE = 3;

    private TextView mLrcView;
    private Button mBgMusicButton;
    private Button mRecordButton;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AudioRecordingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = setToolbarContentView();
        ScrollView scrollView = new ScrollView(this);
        mLrcView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mLrcView.setPadding(padding, padding, padding, padding);
        scrollView.addView(mLrcView);
        // Zero height with weight 1 lets the script area take all the height the button row
        // leaves.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button lrcButton = button(buttons, R.string.kmzd_select_script);
        mBgMusicButton = button(buttons, R.string.bg_music);
        mRecordButton = button(buttons, R.string.click_record);
        Button saveButton = button(buttons, R.string.confirm);
        root.addView(buttons, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setTitle(R.string.recitation);
        lrcButton.setOnClickListener(v -> {
            // The script picker opens only when isCanOperation allows it; otherwise the tap is
            // ignored without a tip.
            if (getPresenter().isCanOperation()) {
                SelectLrcActivity2.launchforResult(this, REQUEST_LRC);
            }
        });
        mBgMusicButton.setOnClickListener(v -> {
            if (getPresenter().isCanOperation()) {
                SelectBgMusicActivity.launchforResult(this, REQUEST_BG_MUSIC);
            } else {
                showTips(getString(R.string.stop_recording_while_synthesizing_select_music));
            }
        });
        mRecordButton.setOnClickListener(v -> {
            // When canStart refuses, the tip shown is the kmzd_select_script string.
            if (getPresenter().canStart()) {
                getPresenter().clickStartButton();
            } else {
                showTips(getString(R.string.kmzd_select_script));
            }
        });
        saveButton.setOnClickListener(v -> getPresenter().save());
        // Passes the presenter's setMusicPlayerController to the device delegate so the presenter
        // receives the current player.
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(getPresenter()::setMusicPlayerController);
    }

    private Button button(LinearLayout parent, int textRes) {
        Button button = new Button(this);
        button.setText(textRes);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    protected AudioRecordingPresenter onCreatePresenter(Context context) {
        return new AudioRecordingPresenter(context);
    }

    @Override
    protected AudioRecordingView onCreateMvpView() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored, so the extras below are never read
        // from a null Intent.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_LRC) {
            onLoadLrcDetailSuccss(data.getParcelableExtra("lrcInfo"));
        } else if (requestCode == REQUEST_BG_MUSIC) {
            KmzdMusicInfo musicInfo = data.getParcelableExtra("musicInfo");
            // The result must carry a musicInfo extra, because it is used without a null check.
            getPresenter().setBgMusicUrl(musicInfo.getMp3());
            mBgMusicButton.setText(musicInfo.getTitle());
        } else if (requestCode == REQUEST_SAVE) {
            // The action of the returned Intent picks the save target; any other action saves
            // nothing.
            if ("save_to_draft".equals(data.getAction())) {
                getPresenter().saveToLocal();
            } else if ("save_to_prodution".equals(data.getAction())) {
                getPresenter().saveToMyProdution();
            }
        }
    }

    @Override
    public void onStartRecord() {
        // Label cycle: complete while recording, recovery when paused, complete again on resume,
        // and re-record once stopped.
        mRecordButton.setText(R.string.complete);
    }

    @Override
    public void onPauseRecord() {
        mRecordButton.setText(R.string.recovery);
    }

    @Override
    public void onResumeRecord() {
        mRecordButton.setText(R.string.complete);
    }

    @Override
    public void onStopRecord() {
        mRecordButton.setText(R.string.re_record);
    }

    @Override
    public void onSaveOptionDo() {
        SaveOptionActivity.launchForResult(this, REQUEST_SAVE);
    }

    @Override
    public void showTips(String tips) {
        ToastUtils.show(this, tips);
    }

    @Override
    public void onLoadLrcDetailStart() {
        showLoadingDialog();
    }

    @Override
    public void onLoadLrcDetailFail(int err, String message) {
        dismissLoadingDialog();
        showTips(getString(R.string.lrc_label_fail));
    }

    @Override
    public void onLoadLrcDetailSuccss(LrcItemInfo lrcItemInfo) {
        // A script chosen in the picker arrives here directly, and dismissing the dialog is
        // harmless when none is showing.
        dismissLoadingDialog();
        getPresenter().setCurrentLrcItemInfo(lrcItemInfo);
        // The script area shows the title, the name, a blank line, then the body.
        mLrcView.setText(lrcItemInfo.getTitle() + "\n" + lrcItemInfo.getName() + "\n\n" + lrcItemInfo.getBody());
    }
}
