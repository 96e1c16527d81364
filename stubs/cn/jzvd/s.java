// Stand-in for JiaoZiVideoPlayer: Jzvd under its obfuscated name, the static side shared by all players.
// a = the current player; f = save progress; d_3 / e = screen orientation in fullscreen / normal;
// A() go on playing on resume, B() pause on pause, C() release all, D() back press (true when it left
// fullscreen), a(context, url) clear saved progress (null = all). Written from this app's calls.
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

public abstract class s extends FrameLayout {
    public static u a;
    public static boolean f = true;
    public static int d_3 = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int e = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private static boolean resumeOnReturn;

    s(Context context) {
        super(context);
    }

    s(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The video always fills the player's box: type 1, the one the app sets. */
    public static void setVideoImageDisplayType(int type) {
    }

    public static void A() {
        if (a != null && resumeOnReturn && a.state == u.PAUSE) {
            a.q.start();
            a.e();
        }
        resumeOnReturn = false;
    }

    public static void B() {
        if (a != null && a.state == u.PLAYING) {
            a.q.pause();
            a.save();
            a.d();
            resumeOnReturn = true;
        }
    }

    public static void C() {
        if (a != null) {
            a.f();
            a = null;
        }
    }

    public static boolean D() {
        if (a != null && a.l == 1) {
            a.r();
            return true;
        }
        return false;
    }

    public static void a(Context context, String url) {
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
            if (a != null && a.state == u.PLAYING && a.l != 1 && Math.abs(x) > 8 && Math.abs(y) < 4 && now - last > 2000) {
                last = now;
                a.fullscreen();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
