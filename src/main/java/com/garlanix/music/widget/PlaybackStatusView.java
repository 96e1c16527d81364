/*
 * Shows an equaliser for one track's row. It compares the current player's playback id with the id
 * given through setUUID, re-checking whenever that id changes, when the view is attached, and on
 * each device status change while it stays attached. When the ids match and playback is not
 * stopped, the view is visible. When the track is playing, onDraw animates three bars from the
 * uptime clock and schedules its own next frame. In any other visible case the bars stay still.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.sdk.playback.SimpleMusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;

/**
 * Marks the row of the track the current player holds (by playback id): moving bars while it
 * plays, still bars while paused or loading, hidden for any other track.
 */
public class PlaybackStatusView extends View {
    private static final int BARS = 3;
    private static final long FRAME_MILLIS = 120;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleMusicDeviceManagerObserver mObserver = new SimpleMusicDeviceManagerObserver() {
        @Override
        public void onDeviceStatusChanged(MusicDeviceManager manager, MusicDevice device) {
            refresh();
        }
    };
    private String mUUID;
    /**
     * Set only by refresh(). It decides both how high the bars are and whether onDraw keeps
     * scheduling frames.
     */
    private boolean mPlaying;

    public PlaybackStatusView(Context context) {
        this(context, null);
    }

    public PlaybackStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.orange));
    }

    public void setUUID(String playbackId) {
        mUUID = playbackId;
        refresh();
    }

    private void refresh() {
        PlaybackInfo info = MusicDeviceManager.getInstance(getContext()).getCurrentPlayerController().getPlaybackInfo();
        MusicInfo musicInfo = info.getMusicInfo();
        // A null id, a player with no track, a different playback id or a Stop status all hide the
        // view. Paused and loading tracks with a matching id stay visible.
        boolean current = mUUID != null && musicInfo != null && mUUID.equals(musicInfo.getPlaybackId())
                && info.getPlayStatus() != PlayStatus.Stop;
        mPlaying = current && info.getPlayStatus() == PlayStatus.Playing;
        setVisibility(current ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and unregistered on detach, so status changes are only received while
        // the view is on screen. refresh() then catches up on any change missed while detached.
        MusicDeviceManager.getInstance(getContext()).registerObserver(mObserver);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        MusicDeviceManager.getInstance(getContext()).unregisterObserver(mObserver);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Three bars with two equal gaps divide the width into 5 slots. For a width of 50 px, each
        // bar is 10 px wide and the bars start at 0, 20 and 40.
        float barWidth = getWidth() / (BARS * 2f - 1);
        long frame = SystemClock.uptimeMillis() / FRAME_MILLIS;
        for (int i = 0; i < BARS; i++) {
            // While playing, each bar's height runs from 30% to 100% of the view height. Each bar
            // is 2 frames ahead of the previous one in the sine phase. For example, at frame 0 the
            // levels are 0.30, 0.95 and 0.77. Not playing, every bar is drawn at 40%.
            float level = mPlaying ? 0.3f + 0.7f * (float) Math.abs(Math.sin((frame + i * 2) * 0.6)) : 0.4f;
            float left = i * barWidth * 2;
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), mPaint);
        }
        if (mPlaying) {
            // This delayed redraw is the only thing that keeps the animation running. Once
            // mPlaying turns false, the next onDraw posts nothing and the animation stops.
            postInvalidateDelayed(FRAME_MILLIS);
        }
    }
}
