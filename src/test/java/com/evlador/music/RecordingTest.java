/*
 * Drives the recitation flow, from the main screen's recitation tab through recording, encoding,
 * background music and publishing, to drafts. The static helpers build on one another.
 * recitationTab opens tab 2 and waits for its lists, and recitation opens a script on
 * RecitationActivity. microphoneHears feeds the shadow AudioRecord a sine tone, tapRecord and
 * clockShows drive the recording on the looper clock, and recorderStopped waits for the recorder
 * thread. recordedUntil chains these steps into a ReleaseActivity that is ready to publish.
 * Results are checked against files under StoragePaths and against what RecordingDesk and
 * TestBackend's object store hold for the logged-in user.
 */
package com.evlador.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.StoragePaths;
import com.evlador.music.model.net.RecitationHeaderCategoryBean;
import com.evlador.music.module.login.login.LoginActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.recitation.recitation_category.RecitationCategoryActivity;
import com.evlador.music.module.recitation.recitation_category.RecitationCategoryListActivity;
import com.evlador.music.module.recitation.recitation_content.RecitationActivity;
import com.evlador.music.module.recitation.recitation_content.ReleaseActivity;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evlador.music.model.net.BgMusicCategoryBean;
import com.evlador.music.module.common.works.WorksActivity;
import com.evlador.music.module.recitation.bg_music.BgMusicActivity;
import com.evlador.music.module.recitation.bg_music.BgMusicFragment;
import com.evlador.music.module.recitation.mine_drafts.DraftsActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Stream;

import backend.RecordingDesk;
import backend.TestBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.DecimalFormatSymbols;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Recitation tab, scripts, recording over background music, publish or draft, drafts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordingTest extends RecorderSupport {

    /**
     * The account that most recording tests log in as. Works and drafts are looked up under this
     * number.
     */
    private static final String READER = "13800000003";

    /** The main screen on the recitation tab (tab 2), its three lists loaded. */
    static Fragment recitationTab(MainActivity main) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Tab index 2 is the recitation tab. Idling lets its fragment attach before it is looked
        // up in main_content.
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        RecyclerView today = tab.getView().findViewById(R.id.rv_today_recommend);
        // Today's list must hold more than 2 items. The category strip rv_heard_class is found
        // inside today's list, and it is ready when it holds 8 entries; the last one, index 7, is
        // free reading in later tests.
        await("today's scripts", () -> today.getAdapter().getItemCount() > 2);
        await("categories", () -> ((RecyclerView) today.findViewById(R.id.rv_heard_class)).getAdapter().getItemCount() == 8);
        return tab;
    }

    /** Categories, reciters and today's scripts from the stand-in; each needs a user, then leads to its screen. */
    @Test
    public void recitationTabListsScriptsAndOpensThem() {
        MainActivity main = HomeTest.mainScreen();
        Fragment tab = recitationTab(main);
        RecyclerView today = tab.getView().findViewById(R.id.rv_today_recommend);
        RecyclerView categories = today.findViewById(R.id.rv_heard_class);
        RecyclerView reciters = today.findViewById(R.id.rv_heard_recommend);
        // Reciters load on their own, so they are awaited before the checks that category 1 reads
        // Prose and today's item 1 is Quiet Night Thought.
        await("reciters", () -> reciters.getAdapter().getItemCount() > 0);
        assertTrue(shows(HomeTest.item(categories, 1), "Prose"));
        assertTrue(shows(HomeTest.item(today, 1), "Quiet Night Thought"));

        // Without a user, a category tap opens LoginActivity with from set to other instead of the
        // category.
        HomeTest.item(categories, 0).findViewById(R.id.ll_category).performClick();
        Intent login = started(main);
        assertEquals(LoginActivity.class.getName(), target(login));
        assertEquals("other", login.getStringExtra("from"));

        logIn("13800000002", "abc123");
        shadowOf(Looper.getMainLooper()).idle(); // the tab rebuilds its lists for the user
        // The lists are fetched from the tab again after login, because the tab has rebuilt them.
        today = recitationTab(main).getView().findViewById(R.id.rv_today_recommend);
        categories = today.findViewById(R.id.rv_heard_class);
        // Category 1 opens RecitationCategoryActivity and carries its bean as a serializable
        // extra.
        HomeTest.item(categories, 1).findViewById(R.id.ll_category).performClick();
        Intent category = started(main);
        assertEquals(RecitationCategoryActivity.class.getName(), target(category));
        assertEquals("Prose", ((RecitationHeaderCategoryBean) category.getSerializableExtra("category")).getCategory_name());

        // Category index 7 opens the recording screen for free reading, with category_id 1.
        HomeTest.item(categories, 7).findViewById(R.id.ll_category).performClick();
        Intent free = started(main);
        assertEquals(RecitationActivity.class.getName(), target(free));
        assertEquals("free_reading", free.getStringExtra("recitation_type"));
        assertEquals(1, free.getIntExtra("category_id", 0));

        // The start button of today's item 1 opens its script as type recitation, with
        // recitation_id 1.
        HomeTest.item(today, 1).findViewById(R.id.tv_recitation_start).performClick();
        Intent script = started(main);
        assertEquals(RecitationActivity.class.getName(), target(script));
        assertEquals("recitation", script.getStringExtra("recitation_type"));
        assertEquals(1, script.getIntExtra("recitation_id", 0));
    }

    /** A category's albums, an album's scripts, a script opens the recording screen. */
    @Test
    public void categoryLeadsThroughAlbumToScript() {
        MainActivity main = HomeTest.mainScreen();
        logIn("13800000002", "abc123");
        RecyclerView today = recitationTab(main).getView().findViewById(R.id.rv_today_recommend);
        HomeTest.item(today.findViewById(R.id.rv_heard_class), 0).findViewById(R.id.ll_category).performClick();
        // With a user logged in, each started intent is launched for real, one screen after the
        // next: category, then album, then script.
        RecitationCategoryActivity category = start(started(main));
        RecyclerView albums = category.findViewById(R.id.rv_recitation_category);
        await("albums", () -> albums.getAdapter().getItemCount() > 0 && shows(HomeTest.item(albums, 0), "Tang poems"));
        HomeTest.item(albums, 0).performClick();
        RecitationCategoryListActivity list = start(started(category));
        RecyclerView scripts = list.findViewById(R.id.rv_recitation_category_content);
        // Item 1 of the album's scripts is Climbing Stork Tower, which must open with
        // recitation_id 3.
        await("scripts", () -> scripts.getAdapter().getItemCount() >= 2 && shows(HomeTest.item(scripts, 1), "Climbing Stork Tower"));
        HomeTest.item(scripts, 1).performClick();
        Intent recite = started(list);
        assertEquals(RecitationActivity.class.getName(), target(recite));
        assertEquals(3, recite.getIntExtra("recitation_id", 0));
    }

    /** Today's script at that position of the recitation tab opened on the recording screen, its text loaded. */
    static RecitationActivity recitation(MainActivity main, int position, String text) {
        RecyclerView today = recitationTab(main).getView().findViewById(R.id.rv_today_recommend);
        HomeTest.item(today, position).findViewById(R.id.tv_recitation_start).performClick();
        RecitationActivity recitation = start(started(main));
        // Waiting for the expected text confirms that the chosen script, not just any content, has
        // loaded.
        await("script", () -> shows(recitation.findViewById(R.id.tv_content), text));
        return recitation;
    }

    /** The user allows microphone and storage; the microphone hears a 440 Hz tone of the given amplitude, in real time. */
    static void microphoneHears(int amplitude) {
        // Microphone and storage permissions are granted to the application before any record tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The field t counts samples across reads, so the sine wave continues from one buffer to
        // the next without a jump.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long t;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    // Each read sleeps a twentieth of the time its samples span. For example, 4410
                    // samples span 100 ms, so the read sleeps 5 ms.
                    Thread.sleep(size * 1000L / 44100 / 20);
                } catch (InterruptedException e) {
                    // An interrupt ends the read with 0 samples written.
                    return 0;
                }
                // Sample t is amplitude × sin(2π × 440 × t / 44100), a 440 Hz tone at 44.1 kHz. An
                // amplitude of 8000 fits a short, and 0 gives silence.
                for (int i = 0; i < size; i++) data[offset + i] = (short) (amplitude * Math.sin(2 * Math.PI * 440 * t++ / 44100));
                return size;
            }
        });
    }

    /**
     * The level is sent against a scale of 100, so percent is the charge. Because the broadcast is
     * sticky, receivers that register later still get it.
     */
    static void battery(int percent) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** Taps the record button (start or pause) and lets the debounce pass. */
    static void tapRecord(RecitationActivity recitation) {
        recitation.findViewById(R.id.ll_click_record).performClick();
        // Idling runs the work the click posted, so the next tap is taken as a new one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the recording run, a second at a time, until its clock shows the time. */
    static void clockShows(RecitationActivity recitation, String time) {
        TextView clock = recitation.findViewById(R.id.tv_click_record);
        // Ticks one second at a time, up to 1300 s: enough for the 20:00 limit (1200 s) with
        // margin. If the clock never shows the time, the assertion below fails with its last text.
        for (int i = 0; i < 1300 && !time.equals(clock.getText().toString()); i++) tick(1);
        assertEquals(time, clock.getText().toString());
        // the clock runs on the looper's time, the recorder thread in real time: under load it may not have written yet
        await("recorder writing", () -> new File(StoragePaths.recitationDir, "record.pcm").length() > 0);
    }

    /** Waits until the recorder thread has stopped writing the PCM file: its length holds for ten polls. */
    static void recorderStopped() {
        File pcm = new File(StoragePaths.recitationDir, "record.pcm");
        // One-element arrays hold the last length and the streak, because the lambda can only
        // capture effectively final locals.
        long[] last = {-1};
        int[] unchanged = {0};
        await("recorder stopped", () -> {
            long now = pcm.length();
            // The streak grows only while the length is non-zero and unchanged. An empty file or
            // any growth resets it to 0, so ten equal polls in a row mean the writing has ended.
            unchanged[0] = now > 0 && now == last[0] ? unchanged[0] + 1 : 0;
            last[0] = now;
            return unchanged[0] >= 10;
        });
    }

    /** The largest sample of a 16-bit little-endian file (the stand-in LAME writes the samples it is given). */
    static int peak(File file) throws IOException {
        // Reads the whole file as little-endian shorts and keeps the largest absolute value. A
        // trailing odd byte is ignored.
        ByteBuffer samples = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int peak = 0;
        while (samples.remaining() >= 2) peak = Math.max(peak, Math.abs(samples.getShort()));
        return peak;
    }

    /** The microphone's PCM recorded for 12 s, paused, "done" encodes compose.mp3 and opens publishing. */
    @Test
    public void recordingIsEncodedAndOffered() throws IOException {
        MainActivity main = HomeTest.mainScreen();
        logIn("13800000002", "abc123");
        RecitationActivity recitation = recitation(main, 1, "Moonlight before my bed");
        // A tone of amplitude 8000 is recorded until the clock shows 12 s, then paused.
        // recorderStopped makes the PCM length final before it is read.
        microphoneHears(8000);
        tapRecord(recitation);
        clockShows(recitation, "00:12");
        tapRecord(recitation);
        recorderStopped();
        long pcm = new File(StoragePaths.recitationDir, "record.pcm").length();

        // toolbar_right is the done button. Encoding finishes asynchronously, so the test waits
        // for the started ReleaseActivity intent.
        recitation.findViewById(R.id.toolbar_right).performClick();
        await("encoded", () -> shadowOf(recitation).peekNextStartedActivity() != null);
        Intent release = started(recitation);
        assertEquals(ReleaseActivity.class.getName(), target(release));
        assertEquals("recitation", release.getStringExtra("recitation_type"));
        // script_id 1 and time 00:12 travel in the intent, and the time is also stored under
        // sp_recitation_time.
        assertEquals(1, release.getIntExtra("script_id", 0));
        assertEquals("00:12", release.getStringExtra("time"));
        assertEquals("00:12", SPUtils.getInstance().getString("sp_recitation_time"));
        File mp3 = new File(StoragePaths.composeDir, "compose.mp3");
        // compose.mp3 must have exactly as many bytes as record.pcm.
        assertEquals(pcm, mp3.length());
        // recorded at a quarter (8000 >> 2), raised by 1.8 when encoded
        assertEquals(3600, peak(mp3), 2);
    }

    /** Start refused below 10 % battery and offline; "done" waits for 10 s; at 1200 s recording stops and is encoded. */
    @Test
    public void recordingKeepsItsLimits() {
        MainActivity main = HomeTest.mainScreen();
        logIn("13800000002", "abc123");
        RecitationActivity recitation = recitation(main, 1, "Moonlight before my bed");
        microphoneHears(8000);
        TextView notice = recitation.findViewById(R.id.toolbar_content);
        // At 9 % the tap only shows the low-battery title in the toolbar and creates no
        // record.pcm. 10 % is then accepted, which makes 10 the lowest level that records.
        battery(9);
        tapRecord(recitation);
        assertEquals(recitation.getString(R.string.battery_low_title), notice.getText().toString());
        assertFalse(new File(StoragePaths.recitationDir, "record.pcm").exists());
        battery(10);
        // The active network is removed in the shadow alone, with no broadcast, and restored after
        // the refused tap.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapRecord(recitation);
        // Offline, the tap only shows a toast and still creates no PCM file.
        assertEquals(recitation.getString(R.string.net_connected_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(StoragePaths.recitationDir, "record.pcm").exists());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // This tap starts the recording that the following steps time.
        tapRecord(recitation);
        View done = recitation.findViewById(R.id.toolbar_right);
        // Done stays disabled through 00:09 and becomes enabled at 00:10.
        clockShows(recitation, "00:09");
        assertFalse(done.isEnabled());
        clockShows(recitation, "00:10");
        assertTrue(done.isEnabled());
        // at 20:00 it stops and encodes by itself (the clock may already be reset when the screen opens)
        for (int i = 0; i < 1300 && shadowOf(recitation).peekNextStartedActivity() == null; i++) tick(1);
        // Encoding may still be running when the loop ends, hence the wait. The started intent
        // must carry 20:00, the 1200 s limit.
        await("encoded", () -> shadowOf(recitation).peekNextStartedActivity() != null);
        assertEquals("20:00", started(recitation).getStringExtra("time"));
    }

    /** Today's first script recorded for 12 s and done: the publishing screen, its recording ready to play. */
    static ReleaseActivity recorded(MainActivity main) {
        // Uses today's item 1 and records until the clock shows 00:12.
        return recordedUntil(recitation(main, 1, "Moonlight before my bed"), "00:12");
    }

    /** Recorded on the screen until its clock shows the time and done: the publishing screen, its recording ready to play. */
    static ReleaseActivity recordedUntil(RecitationActivity recitation, String clock) {
        microphoneHears(8000);
        tapRecord(recitation);
        clockShows(recitation, clock);
        tapRecord(recitation);
        recorderStopped();
        recitation.findViewById(R.id.toolbar_right).performClick();
        await("encoded", () -> shadowOf(recitation).peekNextStartedActivity() != null);
        ReleaseActivity release = start(started(recitation));
        // tv_play_total reads 00:40 because this device plays every audio file as 40 s long,
        // whatever length was recorded.
        await("recording ready", () -> "00:40".equals(((TextView) release.findViewById(R.id.tv_play_total)).getText().toString()));
        return release;
    }

    /** A recording made after one was done and published is guarded too: changing the music asks before it discards it. */
    @Test
    public void musicChangeAsksAgainAfterARecordingIsDone() {
        MainActivity main = HomeTest.mainScreen();
        logIn(READER, "abc123");
        RecitationActivity recitation = recitation(main, 1, "Moonlight before my bed");
        // The returned publishing screen is ignored. The test goes back to the same recording
        // screen and makes a second take of 1 s.
        recordedUntil(recitation, "00:11");
        tapRecord(recitation);
        clockShows(recitation, "00:01");
        tapRecord(recitation);
        recorderStopped();
        // Changing the music must now ask first, in a dialog found by its text, rather than
        // opening the chooser, so no activity may be queued.
        recitation.findViewById(R.id.ll_exchange_of_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更换配乐"));
        assertNull(shadowOf(recitation).peekNextStartedActivity());
    }

    static long objectCount() throws IOException {
        // Counts the regular files in every folder under the parent of the object store's audio
        // path. try-with-resources closes the stream, because Files.walk holds directory handles
        // open.
        try (Stream<java.nio.file.Path> files = Files.walk(TestBackend.objects().file("audio").getParent())) {
            return files.filter(Files::isRegularFile).count();
        }
    }

    /**
     * Last element of the list; an empty list throws IndexOutOfBoundsException.
     */
    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /** Styles and tracks from the stand-in, a preview plays, a track downloads and is chosen for the recording. */
    @Test
    public void backgroundMusicIsPreviewedDownloadedAndChosen() {
        MainActivity main = HomeTest.mainScreen();
        logIn(READER, "abc123");
        RecitationActivity recitation = recitation(main, 1, "Moonlight before my bed");
        recitation.findViewById(R.id.ll_exchange_of_music).performClick();
        BgMusicActivity music = start(started(recitation));
        ViewPager pages = music.findViewById(R.id.vp);
        // The chooser shows two style pages, and page 1 is titled Bright. Idling lets the first
        // page's fragment create its view.
        await("styles", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        assertEquals("Bright", pages.getAdapter().getPageTitle(1).toString());
        shadowOf(Looper.getMainLooper()).idle();
        BgMusicFragment calm = (BgMusicFragment) music.getSupportFragmentManager().getFragments().get(0);
        RecyclerView tracks = calm.getView().findViewById(R.id.rv_bg_music);
        await("tracks", () -> tracks.getAdapter().getItemCount() > 0 && shows(HomeTest.item(tracks, 0), "Still water"));
        // The bean behind item 0 is kept, so its status and downloaded flag can be polled as the
        // taps change them.
        BgMusicCategoryBean still = (BgMusicCategoryBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) tracks.getAdapter()).getItem(0);

        HomeTest.item(tracks, 0).findViewById(R.id.fl_play).performClick();
        // Tapping fl_play starts a preview, which shows as the status play.
        await("preview", () -> "play".equals(still.getStatus()));

        HomeTest.item(tracks, 0).findViewById(R.id.fl_add_music).performClick();
        await("download", () -> still.isDownloaded());
        // The downloaded file is expected in the "0/" folder under bgDir, named by TextHelper.md5
        // of "Still water1", and it must not be empty.
        File track = new File(StoragePaths.bgDir + "0/" + com.evlador.music.utils.TextHelper.md5("Still water1"));
        assertTrue(track.length() > 0);

        // Tapping the row itself chooses the track. The chooser finishes, and the recording screen
        // shows the name and reveals ll_bg_voice.
        HomeTest.item(tracks, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(music.isFinishing());
        assertEquals("Still water", ((TextView) recitation.findViewById(R.id.tv_music_name)).getText().toString());
        assertEquals(View.VISIBLE, recitation.findViewById(R.id.ll_bg_voice).getVisibility());
    }

    /** The music chooser opened from the recording screen, the tracks of the style on that page loaded. */
    static RecyclerView musicTracks(RecitationActivity recitation, int page, String first) {
        recitation.findViewById(R.id.ll_exchange_of_music).performClick();
        BgMusicActivity music = start(started(recitation));
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until more than page fragments exist, so get(page) is in range.
        await("styles", () -> music.getSupportFragmentManager().getFragments().size() > page);
        RecyclerView tracks = music.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.rv_bg_music);
        await("tracks", () -> tracks.getAdapter().getItemCount() > 0 && shows(HomeTest.item(tracks, 0), first));
        return tracks;
    }

    /** A download that fails clears only the file it was writing: the same track, already chosen for the recording, stays. */
    @Test
    public void failedDownloadKeepsTheChosenTrack() {
        MainActivity main = HomeTest.mainScreen();
        logIn(READER, "abc123");
        RecitationActivity recitation = recitation(main, 1, "Moonlight before my bed");
        // Sunrise, the first track of page 1, is chosen straight from its row. Its file is
        // expected directly under bgDir, named by TextHelper.md5 of "Sunrise2".
        HomeTest.item(musicTracks(recitation, 1, "Sunrise"), 0).performClick();
        await("chosen", () -> "Sunrise".equals(((TextView) recitation.findViewById(R.id.tv_music_name)).getText().toString()));
        File chosen = new File(StoragePaths.bgDir + com.evlador.music.utils.TextHelper.md5("Sunrise2"));
        // The chooser is opened a second time and the network removed in the shadow, so the
        // add-music download fails with the loading_error toast.
        RecyclerView tracks = musicTracks(recitation, 1, "Sunrise");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        HomeTest.item(tracks, 0).findViewById(R.id.fl_add_music).performClick();
        await("failed", () -> recitation.getString(R.string.loading_error).equals(ShadowToast.getTextOfLatestToast()));
        // The failed download must leave the file that was already chosen in place.
        assertTrue(chosen.exists());
    }

    /** The recording is uploaded to the object store and published with its intro; my works open. */
    @Test
    public void recordingIsUploadedAndPublished() throws IOException {
        MainActivity main = HomeTest.mainScreen();
        logIn(READER, "abc123");
        ReleaseActivity release = recorded(main);
        File compose = new File(StoragePaths.composeDir, "compose.mp3");
        // The encoded bytes are read before publishing, because publishing deletes compose.mp3, as
        // the last assertion checks.
        byte[] mp3 = Files.readAllBytes(compose.toPath());
        // The works are counted first, so exactly one new work is expected.
        int before = RecordingDesk.works(READER).size();
        ((EditText) release.findViewById(R.id.et_content)).setText("Read at dawn");
        release.findViewById(R.id.tv_release).performClick();
        await("published", () -> shadowOf(release).peekNextStartedActivity() != null);
        Intent works = started(release);
        assertEquals(WorksActivity.class.getName(), target(works));
        assertEquals("mine", works.getStringExtra("type"));

        assertEquals(before + 1, RecordingDesk.works(READER).size());
        JSONObject work = last(RecordingDesk.works(READER));
        // The work takes the script's title and the typed intro, with book_type 2, script_id 1 and
        // play_time 00:00:40 from the device's 40 s length.
        assertEquals("Quiet Night Thought", work.getString("title"));
        assertEquals("Read at dawn", work.getString("content"));
        assertEquals(2, work.getIntValue("book_type"));
        assertEquals(1, work.getIntValue("script_id"));
        assertEquals("00:00:40", work.getString("play_time"));
        // The uploaded object, found under audio/records/ plus the work's url, must match the
        // encoded bytes exactly.
        assertArrayEquals(mp3, Files.readAllBytes(TestBackend.objects().file("audio/records/" + work.getString("url"))));
        assertFalse(compose.exists());
    }

    /** On a phone whose language writes decimals with a comma, the recording still opens for publishing. */
    @Test
    @Config(qualifiers = "+de-rDE")
    public void recordingOpensForPublishingWithADecimalComma() {
        // Confirms the qualifier took effect: under de-DE the decimal separator is a comma.
        assertEquals(',', DecimalFormatSymbols.getInstance().getDecimalSeparator());
        MainActivity main = HomeTest.mainScreen();
        logIn(READER, "abc123");
        // recorded has already waited for 00:40 on the publishing screen; that screen must also
        // still be open.
        assertFalse(recorded(main).isFinishing());
    }

    /** Leaves the publishing screen through its exit dialog, keeping the recording as a draft: the drafts open. */
    static DraftsActivity savedAsDraft(ReleaseActivity release) {
        // Back on the publishing screen asks whether to keep a draft. tv_dialog_cancel is the
        // choice that saves it, and the drafts screen is then started.
        release.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView(), "是否存入草稿箱？"));
        ask.findViewById(R.id.tv_dialog_cancel).performClick();
        await("draft saved", () -> shadowOf(release).peekNextStartedActivity() != null);
        DraftsActivity drafts = start(started(release));
        RecyclerView list = drafts.findViewById(R.id.rv_works);
        // The saved draft is expected as the first row, titled after the script.
        await("drafts", () -> list.getAdapter().getItemCount() > 0 && shows(HomeTest.item(list, 0), "Quiet Night Thought"));
        return drafts;
    }

    /** A saved draft is listed (its upload kept in the object store) and deleted from the list. */
    @Test
    public void draftIsSavedListedAndDeleted() throws IOException {
        MainActivity main = HomeTest.mainScreen();
        logIn(READER, "abc123");
        int before = RecordingDesk.drafts(READER).size();
        DraftsActivity drafts = savedAsDraft(recorded(main));
        assertEquals(before + 1, RecordingDesk.drafts(READER).size());
        JSONObject draft = last(RecordingDesk.drafts(READER));
        // Saving a draft uploads the recording: the object named by the draft's url holds data,
        // and the local compose.mp3 is deleted.
        assertTrue(Files.size(TestBackend.objects().file("audio/records/" + draft.getString("url"))) > 0);
        assertFalse(new File(StoragePaths.composeDir, "compose.mp3").exists());

        RecyclerView list = drafts.findViewById(R.id.rv_works);
        // The row count is taken before deleting, so the list must lose exactly one row once the
        // backend is also back to its earlier count.
        int shown = list.getAdapter().getItemCount();
        // Deleting goes through the row's more button, the delete entry and a confirmation dialog.
        HomeTest.item(list, 0).findViewById(R.id.iv_item_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_determine).performClick();
        await("deleted", () -> RecordingDesk.drafts(READER).size() == before);
        await("list", () -> list.getAdapter().getItemCount() == shown - 1);
    }

    /** A draft publishes without a new upload: the work names the draft's object, and the draft is gone. */
    @Test
    public void draftPublishesWithoutUpload() throws IOException {
        MainActivity main = HomeTest.mainScreen();
        logIn(READER, "abc123");
        DraftsActivity drafts = savedAsDraft(recorded(main));
        JSONObject draft = last(RecordingDesk.drafts(READER));
        // The object files are counted before the draft is published. The same count afterwards
        // shows that no new upload was made.
        long objects = objectCount();
        HomeTest.item(drafts.findViewById(R.id.rv_works), 0).performClick();
        Intent open = started(drafts);
        // A draft opens on the publishing screen as type drafts, and its recording loads to 00:40
        // like a fresh one.
        assertEquals("drafts", open.getStringExtra("type"));
        ReleaseActivity release = start(open);
        await("draft ready", () -> "00:40".equals(((TextView) release.findViewById(R.id.tv_play_total)).getText().toString()));
        ((EditText) release.findViewById(R.id.et_content)).setText("Second take");
        release.findViewById(R.id.tv_release).performClick();
        await("published", () -> shadowOf(release).peekNextStartedActivity() != null);
        assertEquals(WorksActivity.class.getName(), target(started(release)));
        JSONObject work = last(RecordingDesk.works(READER));
        // The work reuses the draft's url and takes the new intro, and no draft with that
        // drafts_id is left.
        assertEquals(draft.getString("url"), work.getString("url"));
        assertEquals("Second take", work.getString("content"));
        assertEquals(objects, objectCount());
        assertTrue(RecordingDesk.drafts(READER).stream().noneMatch(d -> d.getIntValue("drafts_id") == draft.getIntValue("drafts_id")));
    }

    /** The user's drafts saved straight through the API with the app's session, as from another device: "Draft 0" onwards. */
    static void savedDrafts(int count) throws IOException {
        OkHttpClient http = new OkHttpClient();
        for (int i = 0; i < count; i++) {
            // Each draft posts the title "Draft i", the url audio/records/draft i .mp3 and size 1
            // to addDraftUrl, with the app's stored token as the session header, so it belongs to
            // the logged-in user.
            Request save = new Request.Builder().url(ApiUrls.addDraftUrl).header("session", SPUtils.getInstance().getString("token"))
                    .post(new FormBody.Builder().add("title", "Draft " + i).add("url", "audio/records/draft" + i + ".mp3").add("size", "1").build()).build();
            try (Response r = http.newCall(save).execute()) {
                // Any status other than 200 in the JSON answer fails the helper.
                // try-with-resources closes each response.
                assertEquals(200, JSONObject.parseObject(r.body().string()).getIntValue("status"));
            }
        }
    }

    /** A further page of drafts that fails to load comes with the retry footer; no page is skipped. */
    @Test
    public void draftsPageFailedIsAskedForAgain() throws IOException {
        MainActivity main = HomeTest.mainScreen();
        logIn(READER, "abc123");
        // Eleven drafts fill the first page of 10, with one left over for a second page.
        savedDrafts(11);
        // The back icon on the recitation tab opens a dialog, and its tv_draft entry starts the
        // drafts screen.
        recitationTab(main).getView().findViewById(R.id.iv_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_draft).performClick();
        DraftsActivity drafts = start(started(main));
        RecyclerView list = drafts.findViewById(R.id.rv_works);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        await("first page", () -> rows.getData().size() == 10);
        HomeTest.footerRetried(list, 10);
        await("second page", () -> rows.getData().size() > 10);
        // Row 10, the first row past the first page, must read Draft 0, so the page that failed
        // was loaded after the retry rather than skipped.
        assertTrue(shows(HomeTest.item(list, 10), "Draft 0"));
    }

    /** Free reading needs a title; the title keeps 20 characters and the intro 140, each counted; the work is named after both. */
    @Test
    public void freeReadingTitleAndIntroKeepTheirLengths() {
        MainActivity main = HomeTest.mainScreen();
        logIn(READER, "abc123");
        RecyclerView today = recitationTab(main).getView().findViewById(R.id.rv_today_recommend);
        // Category index 7 opens free reading, whose content area shows free_reading_tip instead
        // of a script.
        HomeTest.item(today.findViewById(R.id.rv_heard_class), 7).findViewById(R.id.ll_category).performClick();
        RecitationActivity recitation = start(started(main));
        await("free reading", () -> shows(recitation.findViewById(R.id.tv_content), recitation.getString(R.string.free_reading_tip)));
        ReleaseActivity release = recordedUntil(recitation, "00:11");

        int works = RecordingDesk.works(READER).size();
        // Publishing without a title only shows the add_title_tip toast. The count taken before
        // must later grow by exactly one.
        release.findViewById(R.id.tv_release).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(release.getString(R.string.add_title_tip), ShadowToast.getTextOfLatestToast());

        EditText title = release.findViewById(R.id.et_title);
        EditText intro = release.findViewById(R.id.et_content);
        // The 28-character title is cut to its first 20 characters, "Evening by the river".
        title.setText("Evening by the river, slowly");
        // new char[150] is all '\0' characters, and replacing them gives 150 a's, which the intro
        // cuts to 140.
        intro.setText(new String(new char[150]).replace('\0', 'a'));
        assertEquals("Evening by the river", title.getText().toString());
        assertEquals("20/20", ((TextView) release.findViewById(R.id.tv_title_font_count)).getText().toString());
        assertEquals(140, intro.getText().length());
        assertEquals("140/140", ((TextView) release.findViewById(R.id.tv_editor_detail_font_count)).getText().toString());
        release.findViewById(R.id.tv_release).performClick();
        await("published", () -> RecordingDesk.works(READER).size() == works + 1);
        JSONObject work = last(RecordingDesk.works(READER));
        // The work's title is the free_reading string, a hyphen and the title that was kept.
        assertEquals(release.getString(R.string.free_reading) + "-Evening by the river", work.getString("title"));
        assertEquals(140, work.getString("content").length());
    }

    /** With a headset on, "done" mixes the chosen music (decoded from its file) under the voice while the recording lasted. */
    @Test
    public void recordingIsMixedWithTheChosenMusic() throws Exception {
        // A wired headset is set on first, because the mix is expected only with one.
        RuntimeEnvironment.getApplication().getSystemService(android.media.AudioManager.class).setWiredHeadsetOn(true);
        MainActivity main = HomeTest.mainScreen();
        logIn(READER, "abc123");
        RecitationActivity recitation = recitation(main, 1, "Moonlight before my bed");
        recitation.findViewById(R.id.ll_exchange_of_music).performClick();
        BgMusicActivity music = start(started(recitation));
        shadowOf(Looper.getMainLooper()).idle();
        await("styles", () -> music.getSupportFragmentManager().getFragments().size() > 0);
        RecyclerView tracks = music.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_bg_music);
        await("tracks", () -> tracks.getAdapter().getItemCount() > 0 && shows(HomeTest.item(tracks, 0), "Still water"));
        HomeTest.item(tracks, 0).performClick();
        await("chosen", () -> "Still water".equals(((TextView) recitation.findViewById(R.id.tv_music_name)).getText().toString()));
        // The chosen track is expected directly under bgDir, named by TextHelper.md5 of "Still
        // water1", and the shadow extractor is given a track for that exact path.
        File track = new File(StoragePaths.bgDir + com.evlador.music.utils.TextHelper.md5("Still water1"));
        assertTrue(track.exists());
        // the device decodes the file as a steady tone of 1000 (16-bit mono, 44.1 kHz, 30 s)
        ByteBuffer tone = ByteBuffer.allocate(44100 * 2 * 30).order(ByteOrder.LITTLE_ENDIAN);
        while (tone.hasRemaining()) tone.putShort((short) 1000);
        // Mono audio/mpeg at 44.1 kHz, registered with the tone as its data.
        android.media.MediaFormat format = android.media.MediaFormat.createAudioFormat("audio/mpeg", 44100, 1);
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(track.getPath()), format, tone.array());
        // The decoder copies its input to its output unchanged, through 8192-byte buffers, so the
        // tone reaches the mixer as written.
        org.robolectric.shadows.ShadowMediaCodec.addDecoder("audio/mpeg", new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));

        // Amplitude 0 makes the voice silent, so the mix holds only the music.
        microphoneHears(0);
        tapRecord(recitation);
        clockShows(recitation, "00:11");
        // Waits 2.1 s of wall-clock time before pausing, because the recorder thread runs in real
        // time while the clock follows the looper.
        Thread.sleep(2100);
        tapRecord(recitation);
        recorderStopped();
        recitation.findViewById(R.id.toolbar_right).performClick();
        await("mixed", () -> shadowOf(recitation).peekNextStartedActivity() != null);
        ByteBuffer mixed = ByteBuffer.wrap(Files.readAllBytes(new File(StoragePaths.composeDir, "compose.mp3").toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // a silent voice: the music alone, at the mix's music weight (0.6), for the recording's 2 s
        assertEquals(600, mixed.getShort(0));
        // Sample 44100 × 2 − 1 is the last one in the first 2 s at 44.1 kHz. Each sample takes 2
        // bytes, so its byte offset is twice its index, and the sample must still read 600, which
        // is 1000 × 0.6.
        assertEquals(600, mixed.getShort(2 * (44100 * 2 - 1)));
        // The sample right after, at byte 2 × 44100 × 2, must be 0: the music stops where the
        // recording ends.
        assertEquals(0, mixed.getShort(2 * 44100 * 2));
    }
}
