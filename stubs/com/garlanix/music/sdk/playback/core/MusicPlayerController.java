// Stand-in for the speaker SDK's player of one device. The simulated speaker keeps a play queue (the
// local playlist named by the playlist id, else the single track), a play state and a position that
// runs with the clock while playing; it moves to the next queued track when one ends. Every state
// change is reported to the manager's observers; written from this app's calls.
package com.garlanix.music.sdk.playback.core;

import android.os.SystemClock;

import com.garlanix.music.sdk.local.HttpLocalMusicProvider;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicPlayerController {
    private static final Map<MusicDevice, MusicPlayerController> sControllers = new HashMap<>();

    private final MusicDevice mDevice;
    private final List<MusicInfo> mQueue = new ArrayList<>();
    private int mIndex;
    private PlayStatus mStatus = PlayStatus.Stop;
    /** Position while not playing; while playing, the clock time at which position 0 was. */
    private long mPosition;

    private MusicPlayerController(MusicDevice device) {
        mDevice = device;
    }

    public static synchronized MusicPlayerController forDevice(MusicDevice device) {
        MusicPlayerController controller = sControllers.get(device);
        if (controller == null) {
            controller = new MusicPlayerController(device);
            sControllers.put(device, controller);
        }
        return controller;
    }

    public MusicDevice getMusicDevice() {
        return mDevice;
    }

    public void startPlay(MusicInfo musicInfo) {
        startPlay(musicInfo, null);
    }

    public synchronized void startPlay(MusicInfo musicInfo, String playlistId) {
        mQueue.clear();
        if (playlistId != null) {
            mQueue.addAll(HttpLocalMusicProvider.getInstance().getPlaylistByCloudId(playlistId, 1, Integer.MAX_VALUE));
        }
        mIndex = mQueue.indexOf(musicInfo);
        if (mIndex < 0) {
            mQueue.clear();
            mQueue.add(musicInfo);
            mIndex = 0;
        }
        mStatus = PlayStatus.Playing;
        mPosition = SystemClock.elapsedRealtime();
        changed();
    }

    public synchronized void pausePlay() {
        if (mStatus == PlayStatus.Playing) {
            mPosition = position();
            mStatus = PlayStatus.Pause;
            changed();
        }
    }

    public synchronized void resumePlay() {
        if (mStatus == PlayStatus.Pause) {
            mPosition = SystemClock.elapsedRealtime() - mPosition;
            mStatus = PlayStatus.Playing;
            changed();
        }
    }

    public synchronized void stopPlay() {
        if (mStatus != PlayStatus.Stop) {
            mStatus = PlayStatus.Stop;
            mPosition = 0;
            changed();
        }
    }

    public synchronized void seekTo(int millis) {
        mPosition = mStatus == PlayStatus.Playing ? SystemClock.elapsedRealtime() - millis : millis;
        changed();
    }

    public synchronized PlaybackInfo getPlaybackInfo() {
        MusicInfo current = advance();
        MusicTime duration = current == null ? null : current.getDurationTime();
        return new PlaybackInfo(current, mStatus, MusicTime.create((int) position()), duration == null ? MusicTime.create(0) : duration);
    }

    private long position() {
        return mStatus == PlayStatus.Playing ? SystemClock.elapsedRealtime() - mPosition : mPosition;
    }

    /** Applies track ends that the clock has passed; returns the current track. */
    private MusicInfo advance() {
        if (mQueue.isEmpty()) {
            return null;
        }
        MusicTime duration = mQueue.get(mIndex).getDurationTime();
        while (mStatus == PlayStatus.Playing && duration != null && duration.toInt() > 0 && position() >= duration.toInt()) {
            if (mIndex + 1 < mQueue.size()) {
                mPosition += duration.toInt();
                mIndex++;
                duration = mQueue.get(mIndex).getDurationTime();
            } else {
                mStatus = PlayStatus.Stop;
                mPosition = 0;
            }
            changed();
        }
        return mQueue.get(mIndex);
    }

    private void changed() {
        MusicDeviceManager manager = MusicDeviceManager.peek();
        if (manager != null) {
            manager.notifyStatusChanged(mDevice);
        }
    }
}
