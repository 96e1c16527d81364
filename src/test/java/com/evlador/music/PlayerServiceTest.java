/*
 * Robolectric tests of the background audio service: its notification buttons, the system
 * broadcasts it reacts to, listening time reported to the backend, play modes, play-list clearing,
 * offline queue filtering by the audio cache, lyric parsing and VIP unlocking. Tests reach the
 * service through the static AudioPlayService.binder and through service.get(), and read or shift
 * private fields with ReflectionHelpers. After each PendingIntent is sent, deliver() is called
 * before assertions, so the service has handled it. Backend totals are read from PlayDesk and
 * PaidDesk, and answered() or await gives asynchronous replies time to land.
 */
package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.app.StoragePaths;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.music.lock.LockActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.module.music.player.SmokeDustbinActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.utils.SpStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import backend.PaidDesk;
import backend.PlayDesk;

import static org.robolectric.Shadows.shadowOf;

/**
 * Uses the same fixed screen configuration as the other player tests, so row lookups by title
 * behave alike.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerServiceTest extends PlayerSupport {

    /** Playback goes on in the service: its notification's buttons drive it, the lock screen opens when the screen goes off, unplugging and a call pause it, and listening time is reported. */
    @Test
    public void serviceIsDrivenByNotificationLockScreenHeadsetAndCalls() {
        logIn("13800000002", "abc123");
        // The total is taken before playback, so later checks can compare against it.
        int learnt = PlayDesk.learnTime("13800000002");
        Context app = RuntimeEnvironment.getApplication();
        AlbumDetailsListActivity album = album(1, "Quiet Night Thought");
        row(album.findViewById(R.id.rv_album_details), "Quiet Night Thought").performClick();
        MusicActivity music = player(started(album));
        awaitPlaying("t101.mp3");
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The foreground notification posts to a channel whose id is the app's package name.
        assertEquals(app.getPackageName(), notification.getChannelId());

        send(notificationButton(3)); // next
        // Without deliver() the broadcast behind the button would not yet have reached the service
        // when awaitPlaying starts polling.
        deliver();
        awaitPlaying("t102.mp3");
        send(notificationButton(1)); // previous
        deliver();
        awaitPlaying("t101.mp3");
        send(notificationButton(2)); // play-pause
        deliver();
        assertFalse(AudioPlayService.binder.isPlaying());
        // Pausing reports the listening time, which raises the user's backend total above the
        // baseline.
        await("listening time", () -> PlayDesk.learnTime("13800000002") > learnt);
        send(notificationButton(2));
        deliver();
        assertTrue(AudioPlayService.binder.isPlaying());
        // FLAG_NO_CREATE returns only an existing PendingIntent with request code 5, so this reads
        // back the intent the notification's content action carries.
        Intent content = shadowOf(PendingIntent.getActivity(app, 5, new Intent(app, MusicActivity.class), PendingIntent.FLAG_NO_CREATE)).getSavedIntent();
        assertEquals("notification", content.getStringExtra("whereFromToMusic"));
        assertEquals(6, content.getIntExtra("notification_view", 0));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper runs the registered receivers before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LockActivity.class.getName(), target(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));

        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The noisy broadcast, as when headphones are unplugged, pauses playback.
        assertFalse(AudioPlayService.binder.isPlaying());

        click(music.findViewById(R.id.iv_play_album));
        assertTrue(AudioPlayService.binder.isPlaying());
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A ringing call state pauses playback.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(AudioPlayService.binder.isPlaying());
        answered();
        // The total is read only after answered(), so the report from the pause has already
        // arrived.
        int listened = PlayDesk.learnTime("13800000002");
        send(notificationButton(3)); // next, while paused
        deliver();
        awaitPlaying("t102.mp3");
        answered();
        // A skip made while paused starts t102, but it must report no extra listening time.
        assertEquals(listened, PlayDesk.learnTime("13800000002"));

        send(notificationButton(4)); // stop
        deliver();
        // The stop button takes the service out of the foreground.
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    /** Listening time is reported in minutes: an hour of listening adds 60 to the user's total. */
    @Test
    public void anHourOfListeningIsReportedAsSixtyMinutes() {
        logIn("13800000002", "abc123");
        int learnt = PlayDesk.learnTime("13800000002");
        AlbumDetailsListActivity album = album(1, "Quiet Night Thought");
        row(album.findViewById(R.id.rv_album_details), "Quiet Night Thought").performClick();
        player(started(album));
        awaitPlaying("t101.mp3");
        long started = ReflectionHelpers.getField(service.get(), "playStartTime");
        // Playback now appears to have started one hour earlier: 3,600,000 ms / 60,000 = 60
        // minutes, which is what the pause must report.
        ReflectionHelpers.setField(service.get(), "playStartTime", started - 3600000); // the hour the track has been playing
        send(notificationButton(2)); // pause
        deliver();
        await("listening time", () -> PlayDesk.learnTime("13800000002") > learnt);
        assertEquals(learnt + 60, PlayDesk.learnTime("13800000002"));
    }

    /**
     * Turns a cancelled PendingIntent into an assertion failure, so callers need no throws clause.
     */
    static void send(PendingIntent intent) {
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
    }

    /** Play modes: list order moves on at a track's end (wrapping round), single repeat plays the track again; the mode is kept. */
    @Test
    public void playModesChooseWhatFollows() {
        AlbumDetailsListActivity album = album(1, "Quiet Night Thought");
        row(album.findViewById(R.id.rv_album_details), "Quiet Night Thought").performClick();
        MusicActivity music = player(started(album));
        awaitPlaying("t101.mp3");
        // In list order, the end of t101 moves on to t102.
        playToTheEnd();
        awaitPlaying("t102.mp3");

        click(music.findViewById(R.id.iv_mode_album));
        click(music.findViewById(R.id.iv_mode_album));
        // After two taps the mode stored in playmode.cfg is 1.
        assertEquals(1, music.getSharedPreferences("playmode.cfg", Context.MODE_PRIVATE).getInt("playMode", -1));
        MediaPlayer before = mediaPlayer();
        playToTheEnd();
        // A new MediaPlayer instance shows the track was restarted, not left at its end, and the
        // file is still t102.
        await("the same track again", () -> mediaPlayer() != before && "t102.mp3".equals(playing()));

        click(music.findViewById(R.id.iv_mode_album));
        assertEquals(2, AudioPlayService.binder.getPlayMode());
        playToTheEnd();
        // In mode 2, the end of t102, the last of two tracks, wraps round to t101.
        awaitPlaying("t101.mp3");
    }

    /** The play list: a home track joins it once, and clearing it stops the service and closes the player. */
    @Test
    public void playListTakesHomeTracksOnceAndClears() {
        AlbumDetailsListActivity album = album(1, "Quiet Night Thought");
        row(album.findViewById(R.id.rv_album_details), "Quiet Night Thought").performClick();
        started(album);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView floors = main.findViewById(R.id.rv_recommend);
        await("home floors", () -> shows(floors, "Albums"));
        scrolledTo(floors, "Lesson 1: Sky and Earth").findViewById(R.id.ll_item_list).performClick();
        Intent song = started(main);
        // A second tap on the same home track must not add it again: the album's 2 tracks plus
        // this one make 3.
        scrolledTo(floors, "Lesson 1: Sky and Earth").findViewById(R.id.ll_item_list).performClick();
        assertEquals(3, SpStore.getPlayList().size());
        // "song" marks a player opened from a single home track.
        assertEquals("song", song.getStringExtra("whereFromToMusic"));

        MusicActivity music = player(song);
        awaitPlaying("t103.mp3");
        click(music.findViewById(R.id.iv_list_album));
        Dialog sheet = ShadowDialog.getLatestDialog();
        await("play list", () -> shows(sheet.findViewById(R.id.rv_play_list), "Spring Dawn"));
        click(sheet.findViewById(R.id.fl_delete_all));
        // Clearing asks for confirmation in a dialog of its own.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_determine).performClick();
        assertEquals(0, SpStore.getPlayList().size());
        assertFalse(AudioPlayService.binder.isPlaying());
        // Clearing stops the service itself, not only the playback.
        assertEquals(AudioPlayService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(music.isFinishing());
    }

    /** Offline only tracks the audio cache holds play: the service's queue shrinks to them, the album screen refuses the others. The audio cache is its own, also after a video was watched. */
    @Test
    public void offlineQueueKeepsCachedTracksOnly() {
        Context app = RuntimeEnvironment.getApplication();
        File cache = new File(StoragePaths.externalCacheDir, ".audio-cache");
        cache.mkdirs();
        // The directory is emptied first, so the file count below comes only from this test's
        // playback.
        for (File f : cache.listFiles()) f.delete(); // the device's storage as it is after earlier tests: nothing cached
        // The video cache proxy is created first, so the check below shows the audio cache keeps
        // its own directory.
        App.getVideoCacheProxy(app);
        AlbumDetailsListActivity album = album(1, "Quiet Night Thought");
        RecyclerView tracks = album.findViewById(R.id.rv_album_details);
        row(tracks, "Quiet Night Thought").performClick();
        MusicActivity music = player(started(album));
        awaitPlaying("t101.mp3");
        await("t101 cached", () -> App.getAudioCacheProxy(app).isCached(ApiUrls.audioBaseUrl + "t101.mp3"));
        // Exactly one file, t101, is in the audio cache directory.
        assertEquals(1, cache.listFiles().length);
        assertEquals(2, AudioPlayService.binder.getSongCount());

        network(null);
        // With no network the queue shrinks from 2 to the one cached track, and the playing track
        // stays current.
        assertEquals(1, AudioPlayService.binder.getSongCount());
        assertEquals(101, AudioPlayService.binder.getCurrentSong().getId());
        // The stored list marks the uncached second track as not playable, which the album screen
        // then checks.
        assertFalse(SpStore.getPlayList().get(1).isCanPlay());
        click(row(tracks, "Spring Dawn"));
        assertNull(shadowOf(album).getNextStartedActivity());
        // Tapping an uncached track starts nothing and shows the no-connection toast.
        assertEquals(album.getString(R.string.net_no_connect_music_no_cache), ShadowToast.getTextOfLatestToast());
        row(tracks, "Quiet Night Thought").performClick();
        // The cached track still opens the player while offline.
        assertEquals(101, started(album).getIntExtra("music_id", 0));
        device(); // back on Wi-Fi: the connectivity manager outlives the test
    }

    /** Offline with the playing track not cached and a later one cached: the queue keeps the cached one, and next plays it. */
    @Test
    public void offlineQueueWithoutThePlayingTrackMovesOn() {
        Context app = RuntimeEnvironment.getApplication();
        File cache = new File(StoragePaths.externalCacheDir, ".audio-cache");
        AlbumDetailsListActivity album = album(1, "Spring Dawn");
        row(album.findViewById(R.id.rv_album_details), "Spring Dawn").performClick();
        player(started(album));
        awaitPlaying("t102.mp3");
        await("t102 cached", () -> App.getAudioCacheProxy(app).isCached(ApiUrls.audioBaseUrl + "t102.mp3"));
        for (File f : cache.listFiles()) f.delete(); // the device's storage: only t101, from an earlier listen, is cached
        // Requesting the proxy URL makes the cache fetch t101 without playing it.
        App.getAudioCacheProxy(app).getProxyUrl(ApiUrls.audioBaseUrl + "t101.mp3");
        await("t101 cached", () -> App.getAudioCacheProxy(app).isCached(ApiUrls.audioBaseUrl + "t101.mp3"));

        network(null);
        // The queue keeps only the cached t101, although t102 is the one playing.
        assertEquals(1, AudioPlayService.binder.getSongCount());
        send(notificationButton(3)); // next
        deliver();
        // Next moves from t102, which is no longer in the queue, to t101.
        awaitPlaying("t101.mp3");
        device(); // back on Wi-Fi: the connectivity manager outlives the test
    }

    /** Lyrics: time tags (several may share a text) become lines in time order; tags without a time are skipped. */
    @Test
    public void lyricsAreParsedInTimeOrder() throws Exception {
        AlbumDetailsListActivity album = album(1, "Quiet Night Thought");
        row(album.findViewById(R.id.rv_album_details), "Quiet Night Thought").performClick();
        player(started(album));
        await("lyric file", () -> com.evlador.music.utils.lyric.LrcFileUtils.isLrcExists("lrc/l101.lrc"));
        List<?> lines = com.evlador.music.utils.lyric.LrcFileUtils.parseLrc("lrc/l101.lrc");
        // Four lines are expected: the time-less tags yield none, and one text shared by the 20 s
        // and 30 s tags yields two lines.
        long[] times = {500, 10200, 20000, 30000};
        String[] texts = {"Moonlight before my bed", "Like frost upon the ground", "I raise my head to the moon", "I raise my head to the moon"};
        assertEquals(times.length, lines.size());
        for (int i = 0; i < times.length; i++) {
            // Index i must match in time and text, which checks the lines are sorted by time.
            assertEquals(times[i], field(lines.get(i), "time"));
            assertEquals(texts[i], field(lines.get(i), "text"));
        }
    }

    /** A VIP track stays locked (no audio) until the payment result arrives; the service then fetches it again and plays it. */
    @Test
    public void purchaseUnlocksOnlyWithThePaymentResult() throws Exception {
        // A fresh user, so no earlier purchase unlocks the track.
        String mobile = PaidDesk.newUser();
        logIn(mobile, "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView floors = main.findViewById(R.id.rv_recommend);
        await("home floors", () -> shows(floors, "Albums"));
        scrolledTo(floors, "The Little Tadpoles").findViewById(R.id.ll_item_list).performClick();
        player(started(main));
        await("the locked track", () -> playing() != null && AudioPlayService.binder.getCurrentSong().getId() == 105);
        // The locked track 105 is current but has an empty URL, so nothing is audible.
        assertEquals("", playing());

        PaidDesk.user(mobile).put("vip", 1); // the VIP purchase went through on the server
        tick(1);
        // A change on the server alone does not unlock: after a tick the URL is still empty.
        assertEquals("", playing());
        // Posting the payment result on the EventBus makes the service fetch the track again, and
        // it then plays.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.evlador.music.model.data.Result(true, "vip"));
        awaitPlaying("t105.mp3");
    }

    /**
     * getDeclaredField looks only at the line's own class, and setAccessible lets it read a field
     * that is not public.
     */
    private static Object field(Object line, String name) throws ReflectiveOperationException {
        Field f = line.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(line);
    }
}
