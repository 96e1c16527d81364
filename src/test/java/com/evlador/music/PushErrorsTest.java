/*
 * Exercises push-notification routing and the app's reactions to server and network trouble. Push
 * tests build a message with message or custom, hand it to UmengPushActivity on a separate thread
 * through open, and check the single activity intent that screen starts. Other tests switch the
 * backend's maintenance flag through AccountDesk, plant a token the server never issued, or swap
 * the emulated network with the local network helper. They then look at the screens started, the
 * values stored in SPUtils, the dialogs shown and the player state. Each test that turns
 * maintenance on or registers an EventBus subscriber undoes it in a finally block, so later tests
 * start from the default backend and bus.
 */
package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.app.StoragePaths;
import com.evlador.music.model.data.Toggle;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.common.webview.WebViewActivity;
import com.evlador.music.module.login.guide.ServerDownActivity;
import com.evlador.music.module.login.guide.UmengPushActivity;
import com.evlador.music.module.login.login.LoginActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.mine.setting.SettingActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.music_player.MusicPlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.AccountDesk;

/** Jobs 5-6: push notifications open their screens; maintenance, session expiry and network changes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushErrorsTest extends StartSupport {

    /**
     * Builds a notification-type push payload. The body carries the after_open kind plus a fixed
     * title and text, and the varargs are read in key/value pairs: message("go_url", "url", x)
     * adds body.url = x. Each key must be a String, and the values must come in pairs, because the
     * loop reads body[i + 1] for every even i.
     */
    private static JSONObject message(String afterOpen, Object... body) {
        JSONObject b = JSONObject.parseObject("{}");
        b.put("after_open", afterOpen);
        b.put("title", "Tune");
        b.put("text", "Something new");
        for (int i = 0; i < body.length; i += 2) b.put((String) body[i], body[i + 1]);
        JSONObject m = new JSONObject();
        // System.nanoTime gives every message its own msg_id within the run, so
        // AccountDesk.pushOpens(id) in the first test counts only the opens of that one message.
        m.put("msg_id", "m" + System.nanoTime());
        m.put("display_type", "notification");
        m.put("body", b);
        return m;
    }

    /**
     * Builds a go_custom push whose extra names the target location and, when value is given, its
     * value. data_title is a fixed text that the personal-letter route passes on as
     * friend_nick_name.
     */
    private static JSONObject custom(String location, String value) {
        JSONObject m = message("go_custom");
        JSONObject extra = new JSONObject();
        extra.put("location", location);
        // With a null value the key is left out entirely rather than stored as null. The tab and
        // unknown-location cases run this way.
        if (value != null) extra.put("value", value);
        extra.put("data_title", "Lin");
        m.put("extra", extra);
        return m;
    }

    /**
     * The user taps the notification: UmengPushActivity opens, and the push SDK hands it the message as its
     * callback onMessage(intent with "body") from the SDK's worker thread. Returns the screen it opened.
     */
    private static Intent open(JSONObject message) throws InterruptedException {
        // The message travels as a JSON string in the body extra, and the same intent is later
        // passed to onMessage.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UmengPushActivity.class).putExtra("body", message.toJSONString());
        UmengPushActivity push = Robolectric.buildActivity(UmengPushActivity.class, intent).setup().get();
        // onMessage runs on a fresh thread, like a callback from the SDK's worker. The join
        // ensures the call has returned before the idle below runs whatever it posted to the main
        // looper.
        Thread sdk = new Thread(() -> push.onMessage(intent));
        sdk.start();
        sdk.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The push screen must finish itself once it has routed the message.
        assertTrue(push.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // After the first started activity has been taken, the queue must be empty, so each push
        // opens exactly one screen. Leftover starts from logging in would also trip this check,
        // which is why pushRoutingTable clears the queue after logIn.
        assertEquals("one screen", null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        return next;
    }

    /** A push with a custom location opens the album it names, its custom URL is reported to the backend, the start-up data is stored. */
    @Test
    public void pushOpensTheAlbumAndReportsTheOpen() throws Exception {
        // Album 1 is named by the kmzd_album location with the string value "1". It is expected
        // back as the int extra album_id together with type album.
        JSONObject message = custom("kmzd_album", "1");
        String id = message.getString("msg_id");
        // The custom field holds the report URL with this message's id in its query, so the
        // backend files the open under that id.
        message.getJSONObject("body").put("custom", ApiUrls.pushCallbackUrl + "?msg_id=" + id);
        Intent intent = open(message);
        assertEquals(AlbumDetailsListActivity.class.getName(), target(intent));
        assertEquals(1, intent.getIntExtra("album_id", 0));
        assertEquals("album", intent.getStringExtra("type"));
        // The report goes out asynchronously, so it is polled. The IOException from reading the
        // backend is rethrown as an AssertionError, so the condition lambda throws nothing
        // checked.
        await("report", () -> {
            try {
                return AccountDesk.pushOpens(id).size() == 1;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("android", AccountDesk.pushOpens(id).get(0).getString("os"));
        // Handling a push also fetches start-up data, which shows up as a positive
        // sp_slog_latest_timestamp and is_show_video set to true.
        await("start-up data", () -> SPUtils.getInstance().getInt("sp_slog_latest_timestamp") > 0 && SPUtils.getInstance().getBoolean("is_show_video"));
        // The routed intent is then started for real, to show that the album it names loads its
        // tracks.
        AlbumDetailsListActivity album = start(intent);
        await("album", () -> shows(album.getWindow().getDecorView(), "Quiet Night Thought"));
    }

    /** The routing table: after_open kinds, main tabs, and the six private targets only for a logged-in user. */
    @Test
    public void pushRoutingTable() throws Exception {
        // go_app leads to the main screen, go_url to the web view with body.url passed on as the
        // url extra, and go_activity to the class named in body.activity.
        assertEquals(MainActivity.class.getName(), target(open(message("go_app"))));
        Intent web = open(message("go_url", "url", "https://m.example/news.html"));
        assertEquals(WebViewActivity.class.getName(), target(web));
        assertEquals("https://m.example/news.html", web.getStringExtra("url"));
        assertEquals(SettingActivity.class.getName(), target(open(message("go_activity", "activity", SettingActivity.class.getName()))));

        // The tab locations map in this order to tab extras 1 to 4 (index i gives i + 1), so
        // kmzd_slog gives 1 and kmzd_my gives 4.
        String[] tabs = {"kmzd_slog", "kmzd_recitation", "kmzd_discover", "kmzd_my"};
        for (int i = 0; i < tabs.length; i++) {
            Intent main = open(custom(tabs[i], null));
            assertEquals(MainActivity.class.getName(), target(main));
            assertEquals(i + 1, main.getIntExtra("tab", 0));
        }
        // An unknown location falls back to the main screen.
        assertEquals(MainActivity.class.getName(), target(open(custom("kmzd_unknown", null))));
        // kmzd_listening is checked only for its type extra. kmzd_song reaches MusicActivity,
        // which is compared by name, and its value "101" is parsed into music_id 101.
        Intent listening = open(custom("kmzd_listening", "1"));
        assertEquals("listening", listening.getStringExtra("type"));
        Intent song = open(custom("kmzd_song", "101"));
        assertEquals("com.evlador.music.module.music.player.MusicActivity", target(song));
        assertEquals(101, song.getIntExtra("music_id", 0));

        // Each pair holds a location and the simple class name it should reach for a logged-in
        // user. Before logIn, all six must land on MainActivity.
        String[][] private6 = {{"kmzd_article", "SmallClassroomDetailsActivity"}, {"kmzd_video", "VideoDetailsActivity"},
                {"kmzd_personal_letter", "NewsPrivateDetailsActivity"}, {"kmzd_notice", "MessageTabActivity"},
                {"kmzd_comment", "MessageTabActivity"}, {"kmzd_my_info", "UserInfoActivity"}};
        for (String[] p : private6) assertEquals(p[0], MainActivity.class.getName(), target(open(custom(p[0], "2"))));
        logIn("13800000002", "abc123");
        // Login may leave activity starts in the application's queue, and open would take them as
        // the push's screen or count them as a second one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Targets are compared by the suffix "." plus the simple name, so the packages of these
        // screens need not be listed.
        for (String[] p : private6) assertTrue(p[0], target(open(custom(p[0], "2"))).endsWith("." + p[1]));
        // The personal letter passes value 2 as friend_id and data_title as friend_nick_name.
        // kmzd_notice and kmzd_comment reach the same message screen, on tabs 2 and 1.
        Intent letter = open(custom("kmzd_personal_letter", "2"));
        assertEquals(2, letter.getIntExtra("friend_id", 0));
        assertEquals("Lin", letter.getStringExtra("friend_nick_name"));
        assertEquals(2, open(custom("kmzd_notice", "2")).getIntExtra("tab", 0));
        assertEquals(1, open(custom("kmzd_comment", "2")).getIntExtra("tab", 0));
    }

    /** While the server is under maintenance the app shows its tips and phone, blocks back and only exits. */
    @Test
    public void maintenanceShowsTheServerDownScreen() throws IOException {
        // Maintenance is switched on before the main screen is built. It is switched off in
        // finally, so a failed assertion does not leave later tests under maintenance.
        AccountDesk.maintenance(true);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The redirect follows a network answer, so the test waits until the main screen has
            // started something before it takes the intent.
            await("server down", () -> shadowOf(main).peekNextStartedActivity() != null);
            Intent intent = started(main);
            assertEquals(ServerDownActivity.class.getName(), target(intent));
            ServerDownActivity down = start(intent);
            // The tips and phone number come from the backend's maintenance answer and are
            // expected word for word.
            assertEquals("We are moving to new servers. Back at 06:00.", ((TextView) down.findViewById(R.id.tv_tips)).getText().toString());
            assertEquals("400-800-1234", ((TextView) down.findViewById(R.id.tv_phone_no)).getText().toString());
            // Back is sent straight to onKeyDown. The screen must consume it and stay open.
            down.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertFalse(down.isFinishing());
            // The exit button must ask System.exit for status 0. exitStatus records that request
            // instead of letting it stop the test's JVM.
            assertEquals(Integer.valueOf(0), exitStatus(() -> down.findViewById(R.id.btn_service_down).performClick()));
            assertTrue(main.isFinishing());
        } finally {
            AccountDesk.maintenance(false);
        }
    }

    /** Maintenance met by a call that answers to the application (the share count) opens the server-down screen too. */
    @Test
    public void maintenanceMetBySharingShowsTheServerDownScreen() throws IOException {
        // The album is opened, and its share button awaited, before maintenance begins, so only
        // the later share-count call meets the maintenance answer.
        AlbumDetailsListActivity album = start(new Intent(RuntimeEnvironment.getApplication(), AlbumDetailsListActivity.class)
                .putExtra("album_id", 1).putExtra("type", "album"));
        await("album", () -> album.findViewById(R.id.iv_share).isEnabled());
        answered();
        AccountDesk.maintenance(true);
        try {
            album.findViewById(R.id.iv_share).performClick();
            // Choosing item 1 of the share dialog leads to the share-count call, which answers to
            // the application rather than to the album screen.
            shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            ServerDownActivity down = PaidTest.opened(ServerDownActivity.class);
            // Only the phone number is checked here. The full server-down screen is covered by the
            // previous test.
            assertEquals("400-800-1234", ((TextView) down.findViewById(R.id.tv_phone_no)).getText().toString());
        } finally {
            AccountDesk.maintenance(false);
        }
    }

    /** Runs the action with System.exit refused; returns the status it asked to exit with, or null. */
    @SuppressWarnings("removal")
    private static Integer exitStatus(Runnable action) {
        // A one-element array lets the anonymous SecurityManager hand the status back out of its
        // method.
        Integer[] status = new Integer[1];
        // The previous manager is kept and put back in finally, so exits are refused only while
        // the action runs.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                // The code is recorded, then SecurityException is thrown, so System.exit does not
                // halt the JVM.
                status[0] = code;
                throw new SecurityException("exit " + code);
            }

            // Every other permission check is allowed. With a plain SecurityManager installed,
            // ordinary operations in the action would be refused.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            action.run();
        } finally {
            System.setSecurityManager(before);
        }
        // The status stays null if the action never asked to exit.
        return status[0];
    }

    /** Session statuses: a session the server does not know (10201) on a screen that does not need a user logs out without asking to log in. */
    @Test
    public void unknownSessionLogsOutQuietly() {
        // This user logs in with user_vip 1, so a later drop to 0 shows that the user's stored
        // data was cleared.
        logIn("13800000001", "abc123");
        assertEquals(1, SPUtils.getInstance().getInt("user_vip"));
        // A token the server never issued makes the next request meet an unknown session (status
        // 10201).
        SPUtils.getInstance().put("token", "never-issued");
        // The main screen is built with the bad token, and tab 4 is tapped; per the test's
        // contract, that tab needs no user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4).performClick();
        await("log-out", () -> !SPUtils.getInstance().getBoolean("isLogin") && SPUtils.getInstance().getInt("user_vip") == 0);
        // After log-out, every activity the main screen started is drained, and none of them may
        // be LoginActivity.
        settle();
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(LoginActivity.class.getName().equals(target(i)));
        }
    }

    /**
     * Replaces the emulated connectivity with one connected network of the given type, or with
     * none when type is null. The change is then announced by a plain, non-sticky connectivity
     * broadcast.
     */
    private static void network(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        NetworkInfo info = null;
        if (type != null) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
            // The shadow leaves the type name unset, so it is filled in here. Any type other than
            // TYPE_WIFI is named MOBILE.
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            // The handle is type + 1, so mobile (type 0) gets handle 1 and Wi-Fi (type 1) gets
            // handle 2.
            shadowOf(cm).addNetwork(ShadowNetwork.newInstance(type + 1), info);
        }
        shadowOf(cm).setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast to the app's receivers before the caller checks what it
        // caused.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * EventBus subscriber that records, in order, the isOn value of each Toggle event posted while
     * it is registered. ThreadMode.MAIN delivers events on the main thread, which the network
     * helper's idle drains.
     */
    public static class Toggles {
        final List<Boolean> seen = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(Toggle toggle) {
            seen.add(toggle.isOn());
        }
    }

    /**
     * While an album plays, switching to mobile data pauses it and asks before playing on; going offline keeps
     * only the tracks already in the audio cache in the play queue.
     */
    @Test
    public void mobileDataAsksBeforePlayingOnAndOfflineKeepsCachedTracks() {
        // In this test every source plays for 60 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        File cache = new File(StoragePaths.externalCacheDir, ".audio-cache");
        // The audio cache is emptied, so that after going offline only the tracks this test caches
        // can remain. listFiles returns null when the directory doesn't exist, hence the empty
        // array.
        for (File f : cache.listFiles() == null ? new File[0] : cache.listFiles()) f.delete();
        // The test starts on Wi-Fi, so the later switch to mobile is a real change of network
        // type.
        network(ConnectivityManager.TYPE_WIFI);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailsListActivity.class).putExtra("album_id", 1).putExtra("type", "album");
        AlbumDetailsListActivity album = start(intent);
        RecyclerView tracks = album.findViewById(R.id.rv_album_details);
        // ll_button must be visible too before the track is tapped.
        await("tracks", () -> shows(tracks, "Quiet Night Thought") && album.findViewById(R.id.ll_button).getVisibility() == View.VISIBLE);
        row(tracks, "Quiet Night Thought").performClick();
        Intent play = started(album);
        // Robolectric does not run a service from a start request on its own. The service is
        // created here and registered as the bind target, and the start requests are passed to it
        // below with startId 1.
        ServiceController<AudioPlayService> service = Robolectric.buildService(AudioPlayService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayService.class), AudioPlayService.binder);
        Activity music = start(play);
        shadowOf(Looper.getMainLooper()).idle();
        // Only start requests addressed to AudioPlayService are delivered; all others are dropped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (AudioPlayService.class.getName().equals(i.getComponent().getClassName())) service.withIntent(i).startCommand(0, 1);
        }
        await("playing", () -> AudioPlayService.binder.isPlaying());
        // The album's two tracks make up the play queue.
        assertEquals(2, AudioPlayService.binder.getSongCount());
        String first = AudioPlayService.binder.getCurrentSong().getUrl();
        // A relative track path is prefixed with audioBaseUrl, which gives the URL that is checked
        // against the cache proxy.
        String url = first.startsWith("http") ? first : ApiUrls.audioBaseUrl + first;
        // The first track must be fully cached before the network changes, so it is the track that
        // survives the offline filter.
        await("cached", () -> App.getAudioCacheProxy(music).isCached(url));

        // The pause is checked right after the broadcast, so the switch to mobile must stop
        // playback by the time the looper has idled. Confirming in the dialog resumes it.
        network(ConnectivityManager.TYPE_MOBILE);
        assertFalse(AudioPlayService.binder.isPlaying());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView(), music.getString(R.string.net_mobile_tip_2)));
        ask.findViewById(R.id.tv_dialog_determine).performClick();
        assertTrue(AudioPlayService.binder.isPlaying());

        // Offline, the queue shrinks from 2 tracks to 1, keeping the cached first track, which
        // stays current.
        network(null);
        assertEquals(1, AudioPlayService.binder.getSongCount());
        assertEquals(first, AudioPlayService.binder.getCurrentSong().getUrl());
    }

    /** Feed playback (no player service yet) is paused and asked about too; the players hear of offline and back online. */
    @Test
    public void feedPlaybackAsksTooAndPlayersHearOfOffline() {
        // No player service exists here; feed audio plays through MusicPlayerManager, with the
        // main screen as its context.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // feed.mp3 gets its own 60 s media info, so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("feed.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MusicPlayerManager.getInstance().play("feed.mp3", main);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MusicPlayerManager.getInstance().isPlaying());

        network(ConnectivityManager.TYPE_MOBILE);
        // The network state is stored in sp_net_state as mobile, disconnect or wifi, and it is
        // checked after each switch.
        assertEquals("mobile", SPUtils.getInstance().getString("sp_net_state"));
        assertFalse(MusicPlayerManager.getInstance().isPlaying());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(shows(ask.getWindow().getDecorView(), main.getString(R.string.net_mobile_tip_2)));
        ask.findViewById(R.id.tv_dialog_determine).performClick();
        assertTrue(MusicPlayerManager.getInstance().isPlaying());

        // The subscriber is registered only after the mobile step, so seen must hold exactly the
        // offline event and then the back-online event: false, then true.
        Toggles toggles = new Toggles();
        EventBus.getDefault().register(toggles);
        try {
            network(null);
            assertEquals("disconnect", SPUtils.getInstance().getString("sp_net_state"));
            network(ConnectivityManager.TYPE_WIFI);
            assertEquals("wifi", SPUtils.getInstance().getString("sp_net_state"));
            assertEquals(java.util.Arrays.asList(false, true), toggles.seen);
        } finally {
            // Unregistering the subscriber and clearing the manager stop this test's listener and
            // playback from reaching later tests.
            EventBus.getDefault().unregister(toggles);
            MusicPlayerManager.getInstance().clear();
        }
    }
}
