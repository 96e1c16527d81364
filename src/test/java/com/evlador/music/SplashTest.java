/*
 * Robolectric tests of the splash screen: the start_ad advert with its skip button and countdown,
 * the screen each advert type opens, and the offline path. Time advances only through tick(),
 * which moves the paused main looper's clock by whole seconds, so each assertion fixes the tick at
 * which something appears or the main screen starts. Screens started by the splash are read as
 * intents through started() and target() and are not built. laterLaunch runs before every test so
 * each launch counts as a later one, not the first.
 */
package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.WebUrls;
import com.evlador.music.model.net.StartAdBean;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.common.webview.WebView2Activity;
import com.evlador.music.module.common.webview.WebViewActivity;
import com.evlador.music.module.home.recommend.small_classroom.SmallClassroomDetailsActivity;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.module.login.guide.SplashActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.music.player.MusicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends StartSupport {

    @Before
    public void laterLaunch() {
        SPUtils.getInstance().put("isFirst", false);
    }

    /**
     * Start_ad from the stand-in, shown in the advert view with "skip" at the second tick; tapping it opens its album and
     * the countdown waits while the album is open; back on the splash, the main screen at the fifth tick.
     */
    @Test
    public void splashShowsTheAdvertThenTheMainScreen() {
        // The splash is built from the intent the launcher screen started, and the controller is
        // kept so the test can stop and restart it.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, started(start(launcher()))).setup();
        SplashActivity splash = controller.get();
        // The timestamp is stored once the start_ad answer is handled, which shows that the advert
        // data has arrived.
        await("start_ad", () -> SPUtils.getInstance().getInt("sp_slog_latest_timestamp") > 0);
        View skip = splash.findViewById(R.id.tv_skip);
        ImageView advert = splash.findViewById(R.id.iv_splash_ad);
        // After one second skip is still hidden; after the second it shows.
        tick(1);
        assertEquals(View.GONE, skip.getVisibility());
        tick(1);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // A drawable from a resource other than splash2 shows that the advert image was loaded in
        // place of the default.
        await("advert image", () -> advert.getDrawable() != null && shadowOf(advert.getDrawable()).getCreatedFromResId() != R.mipmap.splash2);

        // A real touch at the centre is used, so the test fails if skip or another view covers the
        // advert there.
        tap(advert);
        Intent album = started(splash);
        assertEquals(AlbumDetailsListActivity.class.getName(), target(album));
        assertEquals(1, album.getIntExtra("album_id", 0));
        assertEquals("album", album.getStringExtra("type"));
        // Pausing and stopping plays the part of the album screen covering the splash.
        controller.pause().stop(); // the album covers the splash

        // Five seconds pass while stopped with nothing started and no finish, so the countdown is
        // held.
        tick(5);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // After resuming, two ticks start nothing and the third starts the main screen: two
        // seconds before the tap and three after make the fifth tick.
        controller.restart().resume(); // the album is closed
        tick(2);
        assertNull(shadowOf(splash).getNextStartedActivity());
        tick(1);
        assertEquals(MainActivity.class.getName(), target(started(splash)));
        assertTrue(splash.isFinishing());
    }

    /** A finger on the view's centre: the touch goes to whichever view lies on top there. */
    private static void tap(View view) {
        // For a view at (0, 100) sized 360 by 200, the centre is (180, 200).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // DOWN at time 0 and UP at 50 ms on the same point make one click, routed to whichever
        // view is on top at that point.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // The click handler runs from the main looper, so it is idled before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each advert type opens its own screen with the advert's content. */
    @Test
    public void advertTypesOpenTheirTargets() throws Exception {
        // Columns: advert type, content, expected screen, extra key and expected value. Type 1
        // appends queryParams to a URL without '?', while type 5 appends ampQueryParams to one
        // with '?'. Types 2, 6 and 7 turn the content into int extras, and types 3 and 4 open the
        // same screen told apart by "type".
        Object[][] types = {
                {"1", "http://a.example/p", WebView2Activity.class, "url", "http://a.example/p" + WebUrls.queryParams},
                {"2", "101", MusicActivity.class, "music_id", 101},
                {"3", "1", AlbumDetailsListActivity.class, "type", "album"},
                {"4", "1", AlbumDetailsListActivity.class, "type", "listening"},
                {"5", "http://a.example/p?x=1", WebViewActivity.class, "url", "http://a.example/p?x=1" + WebUrls.ampQueryParams},
                {"6", "2", VideoDetailsActivity.class, "video_id", 2},
                {"7", "2", SmallClassroomDetailsActivity.class, "article_id", 2}};
        // No launcher intent or advert answer is needed here, because each advert is set directly
        // on the screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // adBean is private, so reflection puts each advert in place of a server answer.
        Field adBean = SplashActivity.class.getDeclaredField("adBean");
        adBean.setAccessible(true);
        for (Object[] type : types) {
            StartAdBean ad = new StartAdBean();
            ad.setType((String) type[0]);
            ad.setContent((String) type[1]);
            adBean.set(splash, ad);
            // performClick skips touch routing, unlike tap, and reaches the advert's listener
            // directly.
            splash.findViewById(R.id.iv_splash_ad).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = started(splash);
            assertEquals("type " + type[0], ((Class<?>) type[2]).getName(), target(opened));
            // equals compares boxed values, so the int extras must match Integer values such as
            // 101.
            assertEquals("type " + type[0], type[4], opened.getExtras().get((String) type[3]));
        }
    }

    /** Offline the splash loads no advert and moves on at the third tick. */
    @Test
    public void offlineSplashMovesOnAtTheThirdTick() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(network).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Two ticks start nothing; the third starts the main screen.
        tick(2);
        assertNull(shadowOf(splash).getNextStartedActivity());
        tick(1);
        assertEquals(MainActivity.class.getName(), target(started(splash)));
        // With no advert, skip never becomes visible.
        assertNotEquals(View.VISIBLE, splash.findViewById(R.id.tv_skip).getVisibility());
    }
}
