/*
 * Drives the app's recitation flow end to end under Robolectric. A simulated microphone feeds a
 * sine tone. Each screen is built from the intent the previous one fired, and its result is passed
 * back by hand. Outcomes are checked against the DBFlow draft table, files on external storage,
 * and the works playlist on the test backend. Before each test, the static self-typed fields of
 * the recorder, audition and upload managers are cleared on top of the base class's reset. A
 * volatile deadline shared with record() holds a microphone read so that the tap to stop lands
 * while a read is under way.
 */
package com.garlanix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlanix.music.common.controller.base.ContainerActivity;
import com.garlanix.music.common.local.model.DraftModel;
import com.garlanix.music.common.local.model.DraftModel_Table;
import com.garlanix.music.inland.audio.AudioRecordingActivity;
import com.garlanix.music.inland.audio.LrcSearchActivity;
import com.garlanix.music.inland.audio.MyDraftFragment;
import com.garlanix.music.inland.audio.SaveOptionActivity;
import com.garlanix.music.inland.audio.operation.AudioRecordManager;
import com.garlanix.music.inland.audio.operation.AuditionManager;
import com.garlanix.music.inland.audio.operation.KmzdConstants;
import com.garlanix.music.inland.audio.upload.UploadAudioManager;
import com.garlanix.music.inland.audio.upload.UploadAudioService;
import com.garlanix.music.inland.main.MainActivity;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import backend.GarlanixDesk;

/** Recording a recitation over background music, drafts, and uploading to "my productions". */
@RunWith(RobolectricTestRunner.class)
public class GarlanixRecordingTest extends GarlanixSupport {

    /**
     * The seeded account's phone number, used both to sign in and to look up that account's works
     * on the backend.
     */
    private static final String USER = "13900000001";

    /** A fresh process: the recorder, player and uploader singletons of the last test's application start over. */
    @Before
    public void freshRecorder() throws IllegalAccessException {
        // Any static field whose type is its own class is treated as the held instance and set to
        // null, so no instance tied to an earlier test's application survives into this one.
        for (Class<?> c : new Class<?>[]{AudioRecordManager.class, AuditionManager.class, UploadAudioManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Until this time a read of the microphone is held, as a device's read of a whole buffer is still under way. */
    private static volatile long micHeldUntil;

    /** The phone's microphone: a 440 Hz tone, delivered in real time (16-bit samples at 16 kHz) in 20 ms frames. */
    @Before
    public void microphone() {
        // Granting these permissions up front lets the screens find them already held, with no
        // permission prompt in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        // Each read fills at most 320 shorts, which is 20 ms at 16 kHz (16000 × 0.02 = 320), and
        // sleeps 20 ms first, so samples arrive at real-time pace whatever size the recorder asks
        // for.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across every read so the tone continues without a phase jump between
            // frames. It lives in this source, so each test starts again from zero.
            private long n;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int size, boolean isBlocking) {
                int sizeInShorts = Math.min(size, 320);
                try {
                    // After the frame's 20 ms, the read also waits in 5 ms steps for as long as
                    // micHeldUntil lies in the future.
                    Thread.sleep(20);
                    while (System.currentTimeMillis() < micHeldUntil) Thread.sleep(5);
                } catch (InterruptedException e) {
                    // An interrupt during the wait ends the read with zero samples instead of an
                    // exception.
                    return 0;
                }
                for (int i = 0; i < sizeInShorts; i++) {
                    // The phase is 2π·440·n/16000, so one cycle spans about 36.4 samples. The
                    // amplitude of 8000 stays well inside the short range of ±32767.
                    audioData[offsetInShorts + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * n++ / 16000));
                }
                // Returns the number actually filled, which is less than size whenever size
                // exceeds 320.
                return sizeInShorts;
            }
        });
    }

    @After
    public void noMicrophone() {
        // The source is set on a static shadow, so it is cleared after each test so that it does
        // not carry over.
        ShadowAudioRecord.clearSource();
    }

    /** From the main screen's recitation tab a signed-in user picks a text and background music, records, keeps
     * the recording as a draft, listens to it on the current player, uploads it and finds it among the works. */
    @Test
    public void recordsOverMusicKeepsDraftListensAndUploadsToMyProductions() throws IOException {
        MainActivity home = loggedInHome();
        // Taken before recording so the uploaded work's index in the playlist equals this count.
        int works = works().size();
        AudioRecordingActivity recording = recordingScreen(home);

        pickText(recording, "Classical poems", "Quiet Night Thoughts");
        assertTrue(shows(recording.getWindow().getDecorView(), "I take it for frost upon the ground."));
        button(recording, R.string.bg_music).performClick();
        // started() takes the intent the tap launched, and start() builds that screen. The picked
        // music comes back only through the explicit receiveResult call below.
        Intent bgRequest = started(recording);
        ContainerActivity bg = start(bgRequest);
        RecyclerView styles = bg.findViewById(R.id.recycler_view);
        await("music styles", () -> listShows(styles, "Calm"));
        row(styles, "Calm").performClick();
        await("music of the style", () -> listShows(list(bg), "Bamboo Breeze"));
        row(list(bg), "Bamboo Breeze").performClick();
        // Tapping a music row must finish the chooser, or there is no result to hand back.
        assertTrue(bg.isFinishing());
        shadowOf(recording).receiveResult(bgRequest, shadowOf(bg).getResultCode(), shadowOf(bg).getResultIntent());
        assertEquals("Bamboo Breeze", button(recording, "Bamboo Breeze").getText().toString());

        // Existing drafts with this title are snapshotted so the new one can be told apart by its
        // file path.
        List<DraftModel> before = drafts("Quiet Night Thoughts");
        record(recording);
        record(recording); // done over at once, before the recorder has ended the first take
        save(recording, R.id.save_to_draft);
        // The draft row is written asynchronously, so the table is polled until exactly one row
        // has been added for both takes.
        await("draft row", () -> drafts("Quiet Night Thoughts").size() == before.size() + 1);
        DraftModel draft = added(before, drafts("Quiet Night Thoughts"));
        // A non-empty file shows microphone samples actually reached disk.
        assertTrue(new File(draft.getPath()).length() > 0);
        assertEquals("Garlan Listener", draft.getNickName());
        assertEquals("Li Bai", draft.getAuthor());
        recording.finish();

        home.findViewById(R.id.my_draft_layout).performClick();
        MyDraftFragment draftsPage = top(home);
        RecyclerView draftList = draftsPage.getView().findViewById(R.id.recycler_view);
        await("drafts list", () -> listShows(draftList, "Quiet Night Thoughts"));
        // Picks the listen entry from the draft's operation sheet by its shown text.
        operate(draftList, draft, "试听");
        // Listening must load the draft's own file path into the current music device, not some
        // copy of it.
        MusicInfo playing = MusicDeviceManager.getInstance(home).getCurrentMusicDevice().getPlaybackInfo().getMusicInfo();
        assertNotNull(playing);
        assertEquals(draft.getPath(), playing.getPlaybackUrl());

        operate(draftList, draft, "上传");
        // Tapping upload only asks for the service to start; runUploadService runs it as the
        // system would.
        runUploadService();
        await("uploaded work", () -> works().size() == works + 1);
        // The new work is expected at the old count's index; for example, with 3 works before, it
        // is element 3.
        JSONObject work = works().getJSONObject(works);
        assertEquals("Quiet Night Thoughts", work.getString("name"));
        assertTrue(work.getString("singerName").contains("Li Bai"));
        // The size the server stored must equal the size recorded in the draft row.
        assertEquals(draft.getSize(), work.getLongValue("size"));

        // Back leaves the drafts page before the productions entry is tapped.
        home.onBackPressed();
        home.findViewById(R.id.my_production_layout).performClick();
        Fragment productions = top(home);
        RecyclerView songs = productions.getView().findViewById(R.id.recycler_view);
        await("my productions", () -> listShows(songs, "Quiet Night Thoughts"));
    }

    /** The drafts rest on their rows (the text found by a search this time): a recording is saved once, a deleted draft
     * loses its row and its file, and an upload that cannot reach the server leaves the draft in place and adds no work. */
    @Test
    public void draftRowsSavedOnceDeletedWithFileAndKeptWhenUploadFails() throws IOException {
        MainActivity home = loggedInHome();
        AudioRecordingActivity recording = recordingScreen(home);
        searchText(recording, "zhu ziqing", "Back View");
        List<DraftModel> before = drafts("Back View");
        int drafts = before.size();
        record(recording);
        save(recording, R.id.save_to_draft);
        await("draft row", () -> drafts("Back View").size() == drafts + 1);
        List<DraftModel> first = drafts("Back View");
        // A second save of the same take must not add a row. The 500 ms tick gives any duplicate
        // insert time to land before the count is checked.
        save(recording, R.id.save_to_draft);
        tick(500);
        assertEquals("saved once", drafts + 1, drafts("Back View").size());
        // A new take is a different recording, so saving it must add a second row.
        record(recording);
        save(recording, R.id.save_to_draft);
        await("second draft row", () -> drafts("Back View").size() == drafts + 2);
        // gone is the row not in first, which is the second take. kept is the first take's row,
        // found by diffing first against before.
        DraftModel gone = added(first, drafts("Back View"));
        DraftModel kept = added(before, first);
        recording.finish();
        // Counts every draft of any title, since the drafts page lists all of them.
        int rows = SQLite.select().from(DraftModel.class).queryList().size();

        home.findViewById(R.id.my_draft_layout).performClick();
        MyDraftFragment draftsPage = top(home);
        RecyclerView draftList = draftsPage.getView().findViewById(R.id.recycler_view);
        await("drafts", () -> draftList.getAdapter().getItemCount() == rows);
        operate(draftList, gone, "删除");
        await("row deleted", () -> draftList.getAdapter().getItemCount() == rows - 1);
        assertEquals(drafts + 1, drafts("Back View").size());
        // Deleting must also remove the draft's audio file, not just its row.
        assertFalse(new File(gone.getPath()).exists());

        int works = works().size();
        String host = System.getProperty("api.host");
        // Port 9 on the loopback address normally has nothing listening, so the upload cannot
        // reach a server. The finally block restores the host so later requests reach the backend
        // again.
        System.setProperty("api.host", "http://127.0.0.1:9/");
        try {
            operate(draftList, kept, "上传");
            ServiceController<UploadAudioService> upload = runUploadService();
            // The service stopping itself marks that the upload has been given up.
            await("upload given up", () -> shadowOf(upload.get()).isStoppedBySelf());
        } finally {
            System.setProperty("api.host", host);
        }
        // A failed upload adds no work, leaves the draft row in place and keeps its file.
        assertEquals(works, works().size());
        assertEquals(drafts + 1, drafts("Back View").size());
        assertTrue(new File(kept.getPath()).exists());
    }

    /** A recording the user leaves without saving is not kept: its file goes when the screen is closed. */
    @Test
    public void recordingLeftUnsavedIsDeleted() {
        MainActivity home = loggedInHome();
        home.findViewById(R.id.start_recite_layout).performClick();
        // Built through an ActivityController so the screen's lifecycle can be driven to destroy
        // below.
        ActivityController<AudioRecordingActivity> screen = Robolectric.buildActivity(AudioRecordingActivity.class, started(home)).setup();
        pickText(screen.get(), "Classical poems", "Quiet Night Thoughts");
        File folder = new File(KmzdConstants.ROOT_PATH);
        // The folder is created first because list() on a missing folder would return null.
        folder.mkdirs();
        List<String> before = Arrays.asList(folder.list());
        record(screen.get());
        // Only names absent before recording count, and exactly one file is expected from the
        // single take.
        File[] recorded = folder.listFiles((dir, name) -> !before.contains(name));
        assertEquals(1, recorded.length);
        // The screen closes without any save; the deletion may happen off the main thread, hence
        // the await.
        screen.pause().stop().destroy();
        await("unsaved recording deleted", () -> !recorded[0].exists());
    }

    /** The system restarts the sticky upload service after a kill with no intent; it starts without a crash. */
    @Test
    public void uploadServiceRestartedWithoutIntent() {
        UploadAudioService service = Robolectric.buildService(UploadAudioService.class).create().get();
        // A null intent is what the system passes on a sticky restart; the call must return
        // START_STICKY rather than throw.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
    }

    // ---- helpers ----

    /** The main screen, signed in through its sidebar's log-in as the seeded user, on its recording tab. */
    private static MainActivity loggedInHome() {
        MainActivity home = loggedInHome(USER);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home;
    }

    private static AudioRecordingActivity recordingScreen(MainActivity home) {
        home.findViewById(R.id.start_recite_layout).performClick();
        return start(started(home));
    }

    private static void pickText(AudioRecordingActivity recording, String type, String title) {
        button(recording, R.string.kmzd_select_script).performClick();
        Intent request = started(recording);
        ContainerActivity lrc = start(request);
        // Text types and the texts of a type load asynchronously, so each list is awaited before
        // its row is tapped.
        await("text types", () -> listShows(list(lrc), type));
        row(list(lrc), type).performClick();
        await("texts of the type", () -> listShows(list(lrc), title));
        row(list(lrc), title).performClick();
        assertTrue(lrc.isFinishing());
        shadowOf(recording).receiveResult(request, shadowOf(lrc).getResultCode(), shadowOf(lrc).getResultIntent());
        // The title showing on the recording screen proves the chooser's result was applied.
        assertTrue(shows(recording.getWindow().getDecorView(), title));
    }

    /** Picks a text found by a search on the text screen's search page. */
    private static void searchText(AudioRecordingActivity recording, String query, String title) {
        button(recording, R.string.kmzd_select_script).performClick();
        Intent request = started(recording);
        ContainerActivity lrc = start(request);
        // This view on the text screen opens its search page.
        lrc.findViewById(R.id.right_tv).performClick();
        Intent searchRequest = started(lrc);
        LrcSearchActivity search = start(searchRequest);
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(query, false);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // The query must bring up both texts by the searched author and leave out a poem by
        // another author, showing the list was actually filtered.
        await("found texts", () -> listShows(found, "The Moon over the Lotus Pond") && listShows(found, title));
        assertFalse(listShows(found, "Quiet Night Thoughts"));
        row(found, title).performClick();
        assertTrue(search.isFinishing());
        // Results travel back in order: first from the search page to the text screen, then from
        // the text screen to the recording screen.
        shadowOf(lrc).receiveResult(searchRequest, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(lrc.isFinishing());
        shadowOf(recording).receiveResult(request, shadowOf(lrc).getResultCode(), shadowOf(lrc).getResultIntent());
        assertTrue(shows(recording.getWindow().getDecorView(), title));
    }

    /** Records about half a second: a tap starts, a tap stops. */
    private static void record(AudioRecordingActivity recording) {
        // The record button reads one label before any take and another after one, so both are
        // tried.
        TextView record = button(recording, R.string.click_record, R.string.re_record);
        record.performClick();
        tick(1000); // a player that is playing is paused first, and recording starts a second later
        // The label turns to complete only once recording has begun, which the await waits for.
        await("recording", () -> record.getText().toString().equals(recording.getString(R.string.complete)));
        try {
            // Half a second of real time is about 25 microphone frames of 20 ms.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        micHeldUntil = System.currentTimeMillis() + 300; // the tap to stop comes while the recorder waits on a read
        record.performClick();
        // The label must switch to re-record at once on the stop tap, while the recorder is still
        // held on a read.
        assertEquals(recording.getString(R.string.re_record), record.getText().toString());
    }

    /** Confirms the recording and takes the save option with the given view. */
    private static void save(AudioRecordingActivity recording, int option) {
        // Confirming opens the save options screen, whose chosen view then decides how the
        // recording is kept.
        button(recording, R.string.confirm).performClick();
        Intent request = started(recording);
        SaveOptionActivity options = start(request);
        options.findViewById(option).performClick();
        shadowOf(recording).receiveResult(request, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
    }

    /** Opens a draft's operations and takes the one with this title. */
    private static void operate(RecyclerView drafts, DraftModel draft, String title) {
        View operation = null;
        for (int i = 0; i < drafts.getChildCount(); i++) {
            View item = drafts.getChildAt(i);
            // Rows are matched by the path of the DraftModel in their tag, and only laid-out
            // children are searched. The operations view of the last matching row is kept.
            if (draft.getPath().equals(((DraftModel) item.getTag()).getPath())) operation = item.findViewById(R.id.down_image_layout);
        }
        assertNotNull("no row for " + draft.getPath(), operation);
        operation.performClick();
        // The newest dialog is the operation sheet the tap just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        find(sheet.getWindow().getDecorView(), title).performClick();
        // Idling runs whatever the chosen operation posted to the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the upload service the app asked to start, as the system does. */
    private static ServiceController<UploadAudioService> runUploadService() {
        // Each call consumes the next started-service intent, so one upload request is used per
        // call.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no upload started", intent);
        // Passes flags 0 and start id 1, as a first start from the system would.
        return Robolectric.buildService(UploadAudioService.class, intent).create().startCommand(0, 1);
    }

    /** The user's works playlist on the server. */
    private static JSONArray works() {
        try {
            // The works are the "songs" of the playlist whose id is stored in the account's
            // "lygdId".
            return GarlanixDesk.menu(GarlanixDesk.account(USER).getString("lygdId")).getJSONArray("songs");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<DraftModel> drafts(String title) {
        // Drafts are matched by exact displayName, so another title's rows never count.
        return SQLite.select().from(DraftModel.class).where(DraftModel_Table.displayName.eq(title)).queryList();
    }

    /** The draft in after whose file is not in before. */
    private static DraftModel added(List<DraftModel> before, List<DraftModel> after) {
        for (DraftModel d : after) {
            boolean old = false;
            // A draft is old if any row in before has the same path. The first new draft in
            // after's order is returned.
            for (DraftModel b : before) old |= b.getPath().equals(d.getPath());
            if (!old) return d;
        }
        throw new AssertionError("no new draft");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T top(MainActivity home) {
        // Idling first commits any pending fragment transaction, so the fragment returned is the
        // one the last tap opened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (T) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static RecyclerView list(ContainerActivity activity) {
        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return top.getView().findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row showing " + text);
    }

    private static TextView button(Activity activity, int... texts) {
        // String ids are tried in order and the first one shown wins. The error names the first id
        // only.
        for (int text : texts) {
            View found = find(activity.getWindow().getDecorView(), activity.getString(text));
            if (found != null) return (TextView) found;
        }
        throw new AssertionError("no button " + activity.getString(texts[0]));
    }

    private static TextView button(Activity activity, String text) {
        // Returns null when no view shows the text.
        return (TextView) find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search in child order for a TextView whose whole text equals the given text; it
     * returns the first match or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
