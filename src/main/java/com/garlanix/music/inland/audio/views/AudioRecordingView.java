/*
 * Callbacks a presenter uses to tell the recording screen about record start, pause, resume and
 * stop, the post-record save step, tip text, and the start, failure or success of lyric-detail
 * loading.
 */
package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.model.LrcItemInfo;
import com.garlanix.music.common.mvp.MvpView;

public interface AudioRecordingView extends MvpView {

    void onStartRecord();

    void onPauseRecord();

    void onResumeRecord();

    void onStopRecord();

    /**
     * 录音完成后，保存或试听操作
     */
    void onSaveOptionDo();

    void showTips(String tips);


    void onLoadLrcDetailStart();

    void onLoadLrcDetailFail(int err, String message);

    void onLoadLrcDetailSuccss(LrcItemInfo lrcItemInfo);
}
