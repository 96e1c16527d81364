// Stand-in for JiaoZiVideoPlayer: Jzvd, the static side shared by all players. backPress() is true when it
// left fullscreen; clearSavedProgress(context, null) clears all. Written from this app's calls.
package cn.jzvd;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Tracks one current player, which the lifecycle, back-press and tilt helpers act on, and keeps
 * saved playback positions in the JZVD_PROGRESS preferences keyed by URL; setVideoImageDisplayType
 * ignores its argument here, whereas the library uses it to choose how the video is scaled.
 */
public abstract class Jzvd extends FrameLayout {
    public static JzvdStd CURRENT_JZVD;
    public static boolean SAVE_PROGRESS = true;
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private static boolean resumeOnReturn;

    Jzvd(Context context) {
        super(context);
    }

    Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The video always fills the player's box: type 1, the one the app sets. */
    public static void setVideoImageDisplayType(int type) {
    }

    public static void goOnPlayOnResume() {
        if (CURRENT_JZVD != null && resumeOnReturn && CURRENT_JZVD.state == JzvdStd.PAUSE) {
            CURRENT_JZVD.mediaPlayer.start();
            CURRENT_JZVD.onStatePlaying();
        }
        resumeOnReturn = false;
    }

    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == JzvdStd.PLAYING) {
            CURRENT_JZVD.mediaPlayer.pause();
            CURRENT_JZVD.save();
            CURRENT_JZVD.onStatePause();
            resumeOnReturn = true;
        }
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.reset();
            CURRENT_JZVD = null;
        }
    }

    public static boolean backPress() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.screen == 1) {
            CURRENT_JZVD.gotoScreenNormal();
            return true;
        }
        return false;
    }

    public static void clearSavedProgress(Context context, String url) {
        SharedPreferences.Editor progress = progress(context).edit();
        (url == null ? progress.clear() : progress.remove(url)).apply();
    }

    static SharedPreferences progress(Context context) {
        return context.getSharedPreferences("JZVD_PROGRESS", Context.MODE_PRIVATE);
    }

    /** Turns the playing video to fullscreen when the device is held sideways. */
    public static class JZAutoFullscreenListener implements SensorEventListener {
        private long last;

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1];
            long now = SystemClock.uptimeMillis();
            if (CURRENT_JZVD != null && CURRENT_JZVD.state == JzvdStd.PLAYING && CURRENT_JZVD.screen != 1 && Math.abs(x) > 8 && Math.abs(y) < 4 && now - last > 2000) {
                last = now;
                CURRENT_JZVD.fullscreen();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
