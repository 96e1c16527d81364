/*
 * Drives the blessing screens through real activities, logged in as one sender. The helpers open
 * the blessing page from the recommend floor of the home tab and find a tab's list fragment by its
 * index. The tests open a blessing's details and send it through the share dialog, checking the
 * backend's record of sent blessings and the wall. One test records and publishes a blessing from
 * the community feed. Another checks that an empty receiver name blocks sending. Sends are found
 * by comparing RecordingDesk.blessingsSent before and after each action.
 */
package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlador.music.module.home.recommend.RecommendFragment;
import com.evlador.music.module.home.recommend.blessing.BlessingActivity;
import com.evlador.music.module.home.recommend.blessing.BlessingDetailsActivity;
import com.evlador.music.module.home.recommend.blessing.BlessingFragment;
import com.evlador.music.module.home.recommend.blessing.BlessingWallActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.recitation.recitation_content.RecitationActivity;
import com.evlador.music.module.recitation.recitation_content.ReleaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;

import backend.RecordingDesk;
import backend.TestBackend;

/** Blessings: browsing the campaign and its wall, sending one recorded from the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BlessingTest extends RecorderSupport {

    /**
     * Phone number every test logs in with; also the key for looking up this user's sent blessings
     * and works in RecordingDesk.
     */
    private static final String SENDER = "13800000002";

    /** The blessing page from the home tab's blessing entry, its campaign loaded. */
    static BlessingActivity blessingPage(MainActivity main) {
        RecommendFragment recommend = HomeTest.page(HomeTest.home(main), RecommendFragment.class);
        RecyclerView floors = recommend.getView().findViewById(R.id.rv_recommend);
        // Waits for more than one floor, so the first floor, which holds the blessing entry, is
        // bound before it is clicked.
        await("floors", () -> floors.getAdapter().getItemCount() > 1);
        // Waits until campaign id 1 is stored in SPUtils under blessing_album_id, so the entry is
        // clicked only once the campaign is known.
        await("blessing campaign", () -> com.blankj.utilcode.util.SPUtils.getInstance().getInt("blessing_album_id") == 1);
        HomeTest.item(floors, 0).findViewById(R.id.iv_blessing).performClick();
        // The click starts the page from the main screen, so the intent is taken from main and
        // then launched.
        return start(started(main));
    }

    static RecyclerView list(BlessingActivity page, int index) {
        // Idles the main looper so the pager's fragments are attached before the fragment manager
        // is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Each BlessingFragment carries its tab in the "index" argument; the tests use 0 for
            // the campaign's list and 1 for the user's own blessings.
            if (f instanceof BlessingFragment && f.getArguments().getInt("index") == index) return f.getView().findViewById(R.id.rv_blessing);
        }
        // Fails the test instead of returning null when no attached fragment has that index.
        throw new AssertionError("no blessing list " + index);
    }

    /** The campaign's blessings, one played and sent to a named receiver, who then shows on the wall. */
    @Test
    public void blessingIsPlayedSentAndOnTheWall() {
        MainActivity main = HomeTest.mainScreen();
        logIn(SENDER, "abc123");
        BlessingActivity page = blessingPage(main);
        RecyclerView all = list(page, 0);
        await("blessings", () -> all.getAdapter().getItemCount() >= 2 && shows(HomeTest.item(all, 0), "Spring wishes"));
        HomeTest.item(all, 0).performClick();
        Intent open = started(page);
        // A blessing opened from the campaign list is expected to carry id 1 and isMine false.
        assertEquals(1, open.getIntExtra("blessing_id", 0));
        assertFalse(open.getBooleanExtra("isMine", true));
        BlessingDetailsActivity details = start(open);
        await("details", () -> shows(details.findViewById(R.id.tv_music_content), "May spring bring you new strength."));

        // Counting first lets the new send be found by index even when earlier tests already sent
        // blessings as this user.
        int sent = RecordingDesk.blessingsSent(SENDER).size();
        details.findViewById(R.id.tv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.et_share_name)).setText("Aunt Mei");
        share.findViewById(R.id.tv_share_wechat).performClick();
        // Sending is asynchronous, so this waits for exactly one more record.
        await("sent", () -> RecordingDesk.blessingsSent(SENDER).size() == sent + 1);
        // The new record is appended at index sent; with 3 earlier sends, for example, it is at
        // index 3.
        JSONObject blessing = RecordingDesk.blessingsSent(SENDER).get(sent);
        assertEquals("Aunt Mei", blessing.getString("receiver_name"));
        // book_id 1 ties the sent blessing to the blessing opened above.
        assertEquals(1, blessing.getIntValue("book_id"));

        page.findViewById(R.id.iv_blessing).performClick();
        BlessingWallActivity wall = start(started(page));
        ViewGroup cloud = wall.findViewById(R.id.tag_cloud);
        await("wall", () -> cloud.getChildCount() >= 2);
        cloud.getChildAt(0).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // The card shows the receiver name followed by a full-width colon.
        assertEquals("Aunt Mei：", ((TextView) card.findViewById(R.id.tv_receiver_name)).getText().toString());
        assertEquals("May spring bring you new strength.", ((TextView) card.findViewById(R.id.tv_content)).getText().toString());
    }

    /** From the feed's "send blessing", a recording published as a blessing, sent to a receiver and shared; it shows among mine. */
    @Test
    public void blessingIsRecordedFromTheFeedAndSent() throws IOException {
        MainActivity main = HomeTest.mainScreen();
        logIn(SENDER, "abc123");
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Tab 1 of the main screen's tab host holds the feed with the recitation entry.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        // Idles so the tab's fragment is attached before it is looked up in main_content.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment feed = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        feed.getView().findViewById(R.id.iv_recitation).performClick();
        // The dialog's works option starts the recitation screen in blessing mode, as the extra
        // below confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_works).performClick();
        Intent intent = started(main);
        assertEquals("send_blessing", intent.getStringExtra("recitation_type"));
        RecitationActivity recitation = start(intent);
        await("blessing text", () -> shows(recitation.findViewById(R.id.tv_content), recitation.getString(R.string.free_reading_tip)));

        // Records until the timer reads 00:11 and returns the release screen.
        ReleaseActivity release = RecordingTest.recordedUntil(recitation, "00:11");
        // Reads the local composed file now, so it can be compared byte for byte with the uploaded
        // object.
        byte[] mp3 = Files.readAllBytes(new java.io.File(com.evlador.music.app.StoragePaths.composeDir, "compose.mp3").toPath());

        ((EditText) release.findViewById(R.id.et_content_blessing)).setText("All the best in the new year");
        release.findViewById(R.id.tv_release).performClick();
        // The share sheet is recognised by its name field and its showing state, because the
        // latest dialog can still be an earlier one.
        await("share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_share_name) != null
                && ShadowDialog.getLatestDialog().isShowing());
        JSONObject work = RecordingTest.last(RecordingDesk.works(SENDER));
        // A blessing published from a recording is stored as a work with book_type 3 and the typed
        // text as content.
        assertEquals(3, work.getIntValue("book_type"));
        assertEquals("All the best in the new year", work.getString("content"));
        // The object stored under audio/records/ plus the work's url must equal the local composed
        // file.
        assertTrue(java.util.Arrays.equals(mp3, Files.readAllBytes(TestBackend.objects().file("audio/records/" + work.getString("url")))));

        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.et_share_name)).setText("Grandpa");
        share.findViewById(R.id.tv_share_qq).performClick();
        // Sharing starts the next screen only after the backend answers, so this waits until an
        // intent is queued.
        await("shared", () -> shadowOf(release).peekNextStartedActivity() != null);
        Intent mine = started(release);
        assertEquals(BlessingActivity.class.getName(), target(mine));
        // After sharing, the blessing page opens on tab 1, the user's own list.
        assertEquals(1, mine.getIntExtra("tab_index", 0));
        JSONObject blessing = RecordingTest.last(RecordingDesk.blessingsSent(SENDER));
        // The sent blessing references the published work by its id.
        assertEquals(work.getIntValue("id"), blessing.getIntValue("book_id"));
        assertEquals("Grandpa", blessing.getString("receiver_name"));

        BlessingActivity page = start(mine);
        RecyclerView my = list(page, 1);
        await("my blessings", () -> my.getAdapter().getItemCount() > 0 && shows(HomeTest.item(my, 0), "All the best in the new year"));
    }

    /** A blessing goes to a named receiver: with the name left empty nothing is sent. */
    @Test
    public void blessingNeedsAReceiverName() {
        MainActivity main = HomeTest.mainScreen();
        logIn(SENDER, "abc123");
        BlessingActivity page = blessingPage(main);
        RecyclerView all = list(page, 0);
        await("blessings", () -> all.getAdapter().getItemCount() >= 2);
        // The second blessing is used so this test's details differ from the first test's.
        HomeTest.item(all, 1).performClick();
        BlessingDetailsActivity details = start(started(page));
        await("details", () -> shows(details.findViewById(R.id.tv_music_content), "Thank you for every patient word."));
        int sent = RecordingDesk.blessingsSent(SENDER).size();
        details.findViewById(R.id.tv_share).performClick();
        // Presses send with the name field left empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        // Idles so the toast posted by the refusal is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(details.getString(R.string.share_name_empty_tips), ShadowToast.getTextOfLatestToast());
        // An unchanged count confirms that nothing reached the backend.
        assertEquals(sent, RecordingDesk.blessingsSent(SENDER).size());
    }
}
