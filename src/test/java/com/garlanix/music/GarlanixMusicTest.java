/*
 * Drives the main screen in Robolectric to reach recitation charts, a track's add-to-menu screen
 * and a sidebar section's "more" page, then checks both the widgets and the records GaMusicDesk
 * returns. Every test starts from loggedInHome. The helpers chart, morePage and addToList chain
 * clicks, and the screen each click opens is read back with top for fragments or
 * start(started(...)) for activities. Lists fill asynchronously, so each one is awaited with
 * listShows before a row is tapped. Within a test, later assertions depend on the menu and
 * favourite records that earlier clicks wrote.
 */
package com.garlanix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.inland.AddMusicToCloudMenuActivity;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.dynamic.DynamicLayoutMoreFragment;
import com.garlanix.music.inland.lygd.LygdItemFragment;
import com.garlanix.music.inland.main.MainActivity;
import com.garlanix.music.inland.myself.playlist.CreateMusicMenuActivity;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import backend.GaMusicDesk;

/**
 * Jobs 66, 67 and 69: tracks of a recitation chart added to the user's cloud music menus, the chart kept as a
 * favourite, a track played on the speaker, and a laid-out section's "more" page, from the garlanix main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GarlanixMusicTest extends GarlanixSupport {

    /**
     * Account every test logs in with; the menus and favourites asserted below are looked up under
     * it.
     */
    private static final String USER = "13900000001";
    /**
     * Exact label of the track sheet's entry that addToList searches for with find; if the label
     * differs, find returns null and the click throws NullPointerException.
     */
    private static final String ADD_TO_LIST = "添加到歌单";

    /** The recording tab's charts, a chart's track added through its menu to "Evening Songs"; the chart favourited; its related playlists. */
    @Test
    public void chartTrackAddedToMyMusicMenuAndChartFavourited() {
        MainActivity home = loggedInHome(USER);
        MusicListFragment chart = chart(home, "Spring Recitals");
        RecyclerView tracks = chart.getView().findViewById(R.id.recycler_view);
        await("chart's tracks", () -> listShows(tracks, "Willow Wind"));

        // Adds a track to an existing menu; tapping the menu's row is expected to finish the add
        // screen once the add succeeds.
        AddMusicToCloudMenuActivity add = addToList(home, tracks, "Willow Wind");
        RecyclerView menus = add.findViewById(R.id.recycler_view);
        await("my music menus", () -> listShows(menus, "Evening Songs"));
        rowWith(menus, "Evening Songs").performClick();
        await("added", add::isFinishing);
        // Checks the stored menu by id rather than the screen, so an add screen that finishes
        // without storing the song still fails.
        assertTrue(GaMusicDesk.songs("menu-11").contains("gm-3"));

        chart.getView().findViewById(R.id.collect_layout).performClick();
        // Both the record and the toast are awaited, because the favourite answer arrives
        // asynchronously.
        await("favourite", () -> GaMusicDesk.favorites(USER).contains("lygd-90"));
        await("toast", () -> home.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));

        chart.getView().findViewById(R.id.more_layout).performClick();
        // Waits for an AlertDialog that is showing, since until the request returns the latest
        // dialog may still be the track sheet.
        await("related playlists", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView related = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Together with the count check below, this pins the list exactly: two entries, Morning
        // Classics first.
        assertEquals(Arrays.asList("Morning Classics", "Tea Time"), Arrays.asList(related.getAdapter().getItem(0), related.getAdapter().getItem(1)));
        assertEquals(2, related.getAdapter().getCount());
        // Item 1 is Tea Time; tapping it puts its track list on top of R.id.container, where top
        // reads it.
        shadowOf(related).performItemClick(1);
        MusicListFragment teaTime = top(home);
        RecyclerView teaTracks = teaTime.getView().findViewById(R.id.recycler_view);
        await("related playlist's tracks", () -> listShows(teaTracks, "River Song"));
    }

    /** A tapped track of a chart plays on the current device of the speaker SDK; its row is marked as playing. */
    @Test
    public void chartTrackPlaysOnTheDevice() {
        MainActivity home = loggedInHome(USER);
        MusicListFragment chart = chart(home, "Spring Recitals");
        RecyclerView tracks = chart.getView().findViewById(R.id.recycler_view);
        await("chart's tracks", () -> listShows(tracks, "Tea House"));
        // Device state is read right after the click with no waiting; only the row's playing
        // marker gets tick(100) before it is checked.
        rowWith(tracks, "Tea House").performClick();
        PlaybackInfo playing = MusicDeviceManager.getInstance(home).getCurrentMusicDevice().getPlaybackInfo();
        assertEquals(PlayStatus.Playing, playing.getPlayStatus());
        assertEquals("Tea House", playing.getMusicInfo().getName());
        // Only the end of the URL is compared, so the host part can be anything.
        assertTrue(playing.getMusicInfo().getPlaybackUrl().endsWith("/media/gamusic-song-4.mp3"));
        tick(100);
        assertEquals(View.VISIBLE, rowWith(tracks, "Tea House").findViewById(R.id.play_back_status_view).getVisibility());
        assertEquals(View.GONE, rowWith(tracks, "Willow Wind").findViewById(R.id.play_back_status_view).getVisibility());
    }

    /** The sidebar's "Recitation charts" opens its "more" page, whose playlist opens with its tracks. */
    @Test
    public void sidebarSectionShowsItsPlaylistsAndOpensOne() {
        MainActivity home = loggedInHome(USER);
        DynamicLayoutMoreFragment more = morePage(home, "Recitation charts");
        RecyclerView lists = more.getView().findViewById(R.id.recycler_view);
        await("charts", () -> listShows(lists, "Spring Recitals"));
        rowWith(lists, "Spring Recitals").performClick();
        MusicListFragment chart = top(home);
        RecyclerView tracks = chart.getView().findViewById(R.id.recycler_view);
        await("chart's tracks", () -> listShows(tracks, "Morning Light"));
        assertTrue(shows(chart.getView(), "Spring Recitals"));
        // Forces a layout pass so the rows get on-screen rectangles that can be measured.
        tracks.requestLayout();
        tick(100);
        Rect row = new Rect(), header = new Rect();
        // getGlobalVisibleRect returns false for a view that is not visible, so this fails if the
        // header or first row is hidden, and also if the row starts above the header's bottom
        // edge.
        assertTrue("first track row on screen below the header", chart.getView().findViewById(R.id.appbar_layout).getGlobalVisibleRect(header)
                && tracks.getChildCount() > 0 && tracks.getChildAt(0).getGlobalVisibleRect(row) && row.top >= header.bottom);
    }

    /** A "more" page shows 20 playlists, and the next ones once scrolled to its end. */
    @Test
    public void morePageLoadsTheNextPageAtItsEnd() {
        MainActivity home = loggedInHome(USER);
        DynamicLayoutMoreFragment more = morePage(home, "Recitation charts");
        RecyclerView lists = more.getView().findViewById(R.id.recycler_view);
        await("first page", () -> listShows(lists, "Recital 19"));
        // The first page holds exactly 20 entries, and Recital 21 is not among them.
        assertEquals(20, lists.getAdapter().getItemCount());
        assertFalse(shows(lists, "Recital 21"));
        // Measured and laid out by hand at 720 by 600 pixels so scrollBy has a viewport to move
        // in; the 100000-pixel scroll is clamped at the list's end, which is the point where the
        // next page should load.
        lists.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        lists.layout(0, 0, 720, 600);
        lists.scrollBy(0, 100000);
        await("second page", () -> listShows(lists, "Recital 21"));
        // More than 21 entries shows the second page was added after the first 20.
        assertTrue(lists.getAdapter().getItemCount() > 21);
    }

    /**
     * A new music menu needs a name; a track goes into a menu once (the server refuses it again, the screen stays
     * with the failure shown); a playlist is a favourite once.
     */
    @Test
    public void newMenuNamedTrackAddedOnceAndFavouriteOnce() {
        // nanoTime makes the name unique per run, so a menu left from an earlier run can neither
        // match ownMenu nor already hold the track.
        String title = "Walks " + System.nanoTime();
        MainActivity home = loggedInHome(USER);
        MusicListFragment chart = chart(home, "Recital 01");
        RecyclerView tracks = chart.getView().findViewById(R.id.recycler_view);
        await("chart's tracks", () -> listShows(tracks, "Morning Light"));

        AddMusicToCloudMenuActivity add = addToList(home, tracks, "Morning Light");
        shadowOf(add).clickMenuItem(R.id.create);
        CreateMusicMenuActivity create = start(started(add));
        TextView confirm = (TextView) find(create.getWindow().getDecorView(), create.getString(R.string.confirm));
        // An empty name must show the listener_name toast and keep the screen open.
        confirm.performClick();
        assertEquals(create.getString(R.string.listener_name), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        ((EditText) find(create.getWindow().getDecorView(), EditText.class)).setText(title);
        confirm.performClick();
        await("menu made", create::isFinishing);
        assertNotNull(GaMusicDesk.ownMenu(USER, title));

        // Two passes with the same track and menu: pass 0 must finish the add screen, and pass 1
        // must show request_faild and leave the screen open.
        for (int i = 0; i < 2; i++) {
            add = addToList(home, tracks, "Morning Light");
            RecyclerView menus = add.findViewById(R.id.recycler_view);
            await("new menu listed", () -> listShows(menus, title));
            rowWith(menus, title).performClick();
            if (i == 0) {
                await("added", add::isFinishing);
            } else {
                // Effectively final copy for the lambda, because add is reassigned inside the
                // loop.
                AddMusicToCloudMenuActivity second = add;
                await("refused", () -> second.getString(R.string.request_faild).equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(add.isFinishing());
            }
        }
        // The menu holds the track once, as a one-element list.
        assertEquals(Collections.singletonList("gm-1"), GaMusicDesk.songs(GaMusicDesk.ownMenu(USER, title).getString("id")));

        for (int i = 0; i < 2; i++) {
            // Cleared so the await below cannot match a toast left over from the previous tap.
            ShadowToast.reset();
            chart.getView().findViewById(R.id.collect_layout).performClick();
            // Final copy of i for the lambda: the first tap expects collect_success, the second
            // request_faild.
            int tap = i;
            await("favourite answer", () -> home.getString(tap == 0 ? R.string.collect_success : R.string.request_faild).equals(ShadowToast.getTextOfLatestToast()));
        }
        // frequency counts duplicates, so a second stored favourite fails this check even though
        // contains would still pass.
        assertEquals(1, Collections.frequency(GaMusicDesk.favorites(USER), "lygd-100"));
    }

    // ---- helpers ----

    /** The recording tab's recitation charts, and the chart of that title opened. */
    private static MusicListFragment chart(MainActivity home, String title) {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Idling the main looper runs the tab switch before the chart entry on tab 1 is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.findViewById(R.id.langsongbang_layout).performClick();
        // Each click opens a new fragment in R.id.container, and top returns whatever is there, so
        // the chart opened from this list is what gets returned.
        LygdItemFragment charts = top(home);
        RecyclerView list = charts.getView().findViewById(R.id.recycler_view);
        await("charts", () -> listShows(list, title));
        rowWith(list, title).performClick();
        return top(home);
    }

    /** The sidebar's section of that title, its "more" page opened. */
    private static DynamicLayoutMoreFragment morePage(MainActivity home, String section) {
        Fragment sidebar = home.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        RecyclerView menu = sidebar.getView().findViewById(R.id.menu_recycler_view);
        await("sidebar menu", () -> listShows(menu, section));
        rowWith(menu, section).performClick();
        return top(home);
    }

    /** The track's menu, "add to list": the screen that adds it to a cloud music menu. */
    private static AddMusicToCloudMenuActivity addToList(MainActivity home, RecyclerView tracks, String track) {
        // The boolean result is discarded; callers await the track first, so rowWith is expected
        // to find it.
        listShows(tracks, track);
        rowWith(tracks, track).findViewById(R.id.operate_view).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        find(sheet.getWindow().getDecorView(), ADD_TO_LIST).performClick();
        // The sheet entry starts the add screen from home; started(home) gives that intent and
        // start launches it.
        return start(started(home));
    }

    /**
     * Unchecked cast to the type the caller assigns; a mismatch throws ClassCastException at the
     * call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T top(MainActivity home) {
        // Idling first lets pending fragment transactions commit before the container is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (T) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text exactly, buttons
     * included; returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same depth-first search, returning the first view, view itself included, that is an instance
     * of type.
     */
    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
