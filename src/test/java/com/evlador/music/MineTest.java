/*
 * Robolectric tests of the Mine tab and the screens behind its entries: profile header, guest
 * gating, profile and child editing, listening lists, play history, collections and their paging,
 * level, help and feedback. Each test logs in with a seeded account and opens a screen through
 * fromMine or by an explicit intent. Because loads and uploads finish asynchronously, the tests
 * then wait on adapter data, toasts or finishing activities. Results are checked on screen and,
 * where it matters, in the test backend through MineDesk rows or TestBackend's object store.
 * Screens the app launches are brought up by starting the intent it queued, and activity results
 * are handed back by hand with receiveResult.
 */
package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.model.net.UserInfoBean;
import com.evlador.music.model.net.UserListeningListBean;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.common.listening.CreateListeningActivity;
import com.evlador.music.module.common.listening.ListeningListActivity;
import com.evlador.music.module.login.login.LoginActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.mine.info.AddBabyActivity;
import com.evlador.music.module.mine.info.UserInfoActivity;
import com.evlador.music.module.mine.my_tab.CollectAlbumFragment;
import com.evlador.music.module.mine.my_tab.CollectAudioFragment;
import com.evlador.music.module.mine.my_tab.CollectTabActivity;
import com.evlador.music.module.mine.my_tab.HistoryTabActivity;
import com.evlador.music.module.mine.other.MyCommonProblemActivity;
import com.evlador.music.module.mine.other.MyHelp2Activity;
import com.evlador.music.module.mine.other.MyLevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import backend.MineDesk;
import backend.TestBackend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uses the seeded accounts of the test backend, each logged in with abc123, and builds its own
 * MainActivity in every test through the MineSupport steps.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends MineSupport {

    /** A VIP user sees the header from the log-in, the unread badge, and after a pull the counts from the server. */
    @Test
    public void mineTabShowsProfileVipAndUnreadBadge() {
        // The header is filled from the log-in data before any refresh: nick name, VIP tip and an
        // expiry date beginning 2030-12-3.
        logIn("13800000001", "abc123");
        View mine = mineTab().getView();
        assertEquals("Lin", text(mine, R.id.tv_mine_nick_name));
        assertEquals(mine.getContext().getString(R.string.vip_tip_mine_2), text(mine, R.id.tv_vip_tip));
        assertTrue(text(mine, R.id.tv_vip_time).contains("2030-12-3"));
        await("unread badge", () -> mine.findViewById(R.id.tv_index).getVisibility() == View.VISIBLE);

        // Fans, follows and introduction match the server only after this pull has refreshed the
        // profile.
        pull(mine.findViewById(R.id.sl_pull));
        await("fans", () -> "2".equals(text(mine, R.id.tv_fans)));
        assertEquals("1", text(mine, R.id.tv_follow_list));
        assertEquals("Reading aloud every day", text(mine, R.id.tv_mine_introduction));
    }

    /** A guest's header opens the log-in screen, after which the tab shows the user; entries that need a user ask a guest to log in and open nothing. */
    @Test
    public void guestIsSentToLogIn() {
        // With isLogin false in shared preferences the tab treats the user as a guest and shows
        // the logged-out header layout.
        SPUtils.getInstance().put("isLogin", false);
        Fragment mine = mineTab();
        View view = mine.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_personal_center_false).getVisibility());
        // Seven entries that need a user; for each, a tap must launch nothing and leave the
        // not-logged-in tip as the latest toast.
        int[] gated = {R.id.tv_mine_news, R.id.tv_mine_listening_list, R.id.tv_mine_historical, R.id.tv_mine_collection,
                R.id.tv_mine_level, R.id.tv_mine_help, R.id.tv_mine_safety};
        for (int entry : gated) {
            click(view.findViewById(entry));
            // getNextStartedActivity also removes the intent it returns, so each entry is checked
            // on its own.
            assertNull(shadowOf(mine.getActivity()).getNextStartedActivity());
            assertEquals(mine.getString(R.string.mine_no_login_tip), ShadowToast.getTextOfLatestToast());
        }
        click(view.findViewById(R.id.ll_personal_center_false));
        Intent login = started(mine.getActivity());
        assertEquals(LoginActivity.class.getName(), target(login));
        // The log-in screen must receive "other" as its from extra.
        assertEquals("other", login.getStringExtra("from"));

        LoginActivity screen = start(login);
        ((EditText) screen.findViewById(R.id.et_user)).setText("13800000002");
        ((EditText) screen.findViewById(R.id.et_password)).setText("abc123");
        click(screen.findViewById(R.id.btn_login));
        // The log-in runs on a real LoginActivity, and success is read from the isLogin
        // preference.
        await("log-in", () -> SPUtils.getInstance().getBoolean("isLogin"));
        // The Mine view kept from before the log-in must switch to the logged-in header without
        // the tab being rebuilt.
        await("profile header", () -> view.findViewById(R.id.ll_personal_center_true).getVisibility() == View.VISIBLE);
        assertEquals("Mei", text(view, R.id.tv_mine_nick_name));
        // After log-in the same gated entry now launches its screen.
        click(view.findViewById(R.id.tv_mine_historical));
        assertEquals(HistoryTabActivity.class.getName(), target(started(mine.getActivity())));
    }

    /** The profile shows the server's data; the nick name is changed, a child added, changed and deleted, the avatar taken with the camera and uploaded; back leads to the Mine tab. */
    @Test
    public void profileEditsNameChildAndAvatar() throws IOException {
        // Camera permission is granted up front so the avatar dialog's photograph option can go
        // straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserInfoActivity info = fromMine("13800000015", R.id.ll_user_message);
        RecyclerView list = info.findViewById(R.id.rv_user_baby);
        // Row 0 of the profile list is a header with nick name and birthday, so the wait needs
        // more than one item and the name text with its trailing arrow.
        await("profile", () -> list.getAdapter().getItemCount() > 1 && shows(row(list, 0), "Hua >"));
        View header = row(list, 0);
        assertEquals("1990-01-01 >", text(header, R.id.tv_birthday));

        // The name dialog is confirmed with its determine button, and the header's text follows
        // the saved name.
        click(header.findViewById(R.id.tv_nick_name));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_info)).setText("Hua Reader");
        click(edit.findViewById(R.id.tv_dialog_determine));
        await("new name", () -> "Hua Reader >".equals(text(header, R.id.tv_nick_name)));

        click(info.findViewById(R.id.tv_add_baby));
        // The add button's intent is kept so the result can later be matched to it.
        Intent add = started(info);
        AddBabyActivity baby = start(add);
        click(baby.findViewById(R.id.tv_baby_sex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_men));
        click(baby.findViewById(R.id.tv_baby_birthday));
        // The date picker is accepted with whatever date it opens on.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        click(baby.findViewById(R.id.btn_submission));
        await("child saved", baby::isFinishing);
        // The child screen's result code goes back to the profile by hand, paired with the same
        // intent that started it.
        shadowOf(info).receiveResult(add, shadowOf(baby).getResultCode(), null);
        // Data counts the children only; with the header at row 0, the first child is row 1.
        await("child listed", () -> data(list).size() == 1);
        click(row(list, 1).findViewById(R.id.tv_baby_sex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_women));
        // The women option stores sex 2, checked both in the adapter data and in MineDesk's babies
        // rows.
        await("child changed", () -> ((UserInfoBean.BabyBean) data(list).get(0)).getSex() == 2);
        assertEquals(2, MineDesk.rows("babies", 15).get(0).getIntValue("sex"));
        click(row(list, 1).findViewById(R.id.iv_delete));
        await("child deleted", () -> data(list).isEmpty());
        assertTrue(MineDesk.rows("babies", 15).isEmpty());

        click(header.findViewById(R.id.iv_user_icon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.photograph));
        Intent camera = started(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A tiny file starting with the JPEG start-of-image bytes is written at
        // kmzd_user_photo.jpg in external storage before the capture result is reported as
        // RESULT_OK.
        Files.write(new File(Environment.getExternalStorageDirectory(), "kmzd_user_photo.jpg").toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        await("uploaded", () -> info.getString(R.string.photo_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        // Once the upload answer is saved, the photo preference ends in .jpg, and the object store
        // holds that name under images/photo/.
        await("profile photo", () -> SPUtils.getInstance().getString("photo").endsWith(".jpg"));
        assertTrue(Files.exists(TestBackend.objects().file("images/photo/" + SPUtils.getInstance().getString("photo"))));

        // Back does not only finish: it launches MainActivity with tab extra 4, the Mine tab.
        info.onBackPressed();
        Intent back = started(info);
        assertEquals(MainActivity.class.getName(), target(back));
        assertEquals(4, back.getIntExtra("tab", 0));
    }

    /** The user's lists are shown; a new list gets the default cover uploaded and is created, renamed, given a track from the player, deleted. */
    @Test
    public void listeningListsAreCreatedAndDeleted() {
        ListeningListActivity lists = fromMine("13800000002", R.id.tv_mine_listening_list);
        RecyclerView rows = lists.findViewById(R.id.rv_listening_list);
        // The wait passes once the adapter has an item, except for the case of a single item with
        // no data behind it, which does not count as a loaded list.
        await("lists", () -> rows.getAdapter().getItemCount() > 0 && !(data(rows).isEmpty() && rows.getAdapter().getItemCount() == 1));
        // Number of lists before the test adds one; every later count is measured against it.
        int before = data(rows).size();

        click(lists.findViewById(R.id.toolbar_right));
        CreateListeningActivity create = start(started(lists));
        // The create screen uploads a default cover by itself; the form is filled only after the
        // progress view is gone and coverPath is set.
        await("cover uploaded", () -> create.findViewById(R.id.update_seek_progress).getVisibility() == View.GONE
                && ReflectionHelpers.getField(create, "coverPath") != null);
        ((EditText) create.findViewById(R.id.et_listening_name)).setText("Bedtime poems");
        ((EditText) create.findViewById(R.id.et_listening_describe)).setText("Short and slow.");
        click(create.findViewById(R.id.btn_complete));
        await("created", create::isFinishing);

        // A new screen in mine mode with getList and user_id -1 reloads from the server; the
        // newest list is expected first.
        ListeningListActivity again = start(new Intent(lists, ListeningListActivity.class).putExtra("type", "mine")
                .putExtra("what_are_you_doing", "getList").putExtra("user_id", -1));
        RecyclerView reloaded = again.findViewById(R.id.rv_listening_list);
        await("new list", () -> data(reloaded).size() == before + 1);
        UserListeningListBean first = (UserListeningListBean) data(reloaded).get(0);
        assertEquals("Bedtime poems", first.getListening_name());

        // The row's operation button opens a dialog whose edit option launches the create screen
        // for that list, which loads the current name.
        click(row(reloaded, 0).findViewById(R.id.iv_listening_operation));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_edit));
        CreateListeningActivity edit = start(started(again));
        EditText name = edit.findViewById(R.id.et_listening_name);
        await("list loaded", () -> "Bedtime poems".equals(name.getText().toString()));
        name.setText("Poems for Tom");
        click(edit.findViewById(R.id.btn_complete));
        await("edited", edit::isFinishing);

        // the player's "add to a list" opens the same screen for the track playing
        ListeningListActivity add = start(new Intent(lists, ListeningListActivity.class).putExtra("type", "mine")
                .putExtra("what_are_you_doing", "addListening").putExtra("song_id", 101).putExtra("user_id", -1));
        // In addListening mode with song_id 101, tapping a list adds the track and closes the
        // screen.
        RecyclerView choices = add.findViewById(R.id.rv_listening_list);
        await("lists to add to", () -> data(choices).size() == before + 1);
        click(row(choices, 0).findViewById(R.id.ll_listening));
        await("added", add::isFinishing);
        // Reloaded once more, the first list carries the new name and a song_total of 1.
        ListeningListActivity after = start(new Intent(lists, ListeningListActivity.class).putExtra("type", "mine")
                .putExtra("what_are_you_doing", "getList").putExtra("user_id", -1));
        RecyclerView edited = after.findViewById(R.id.rv_listening_list);
        await("edited list", () -> data(edited).size() == before + 1);
        first = (UserListeningListBean) data(edited).get(0);
        assertEquals("Poems for Tom", first.getListening_name());
        assertEquals(1, first.getSong_total());

        // Deletion runs on the screen reloaded earlier, still alive and not refreshed since; after
        // confirmation its data shrinks back to the starting count.
        click(row(reloaded, 0).findViewById(R.id.iv_listening_operation));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete));
        confirm();
        await("deleted", () -> data(reloaded).size() == before);
    }

    /** The audio history lists what was played; one selected entry is deleted, the rest stay. */
    @Test
    public void historyDeletesTheSelectedEntry() {
        HistoryTabActivity history = fromMine("13800000001", R.id.tv_mine_historical);
        // The manager's first fragment is taken as the audio history page.
        View page = history.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView audio = page.findViewById(R.id.rv_history);
        await("history", () -> data(audio).size() == 2);
        assertEquals("Lesson 1: Sky and Earth", ((MyTabBean) data(audio).get(0)).getItem_name());
        // The toolbar's right button puts the list into edit mode, where rows show checkboxes.
        click(history.findViewById(R.id.toolbar_right));
        click(row(audio, 0).findViewById(R.id.cb_checkbox));
        click(page.findViewById(R.id.btn_delete));
        confirm();
        await("deleted", () -> data(audio).size() == 1);
        assertEquals("Quiet Night Thought", ((MyTabBean) data(audio).get(0)).getItem_name());

        // A fresh screen loads from the server, proving the delete was stored and not only removed
        // from the adapter.
        HistoryTabActivity again = start(new Intent(history, HistoryTabActivity.class));
        RecyclerView reloaded = again.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_history);
        await("reloaded", () -> data(reloaded).size() == 1);

        // Every media source reports a 600000 ms duration and a zero preparation delay, so the
        // player can start t102.mp3.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        AlbumDetailsListActivity album = start(new Intent(history, AlbumDetailsListActivity.class).putExtra("album_id", 1).putExtra("type", "album"));
        RecyclerView tracks = album.findViewById(R.id.rv_album_details);
        await("tracks", () -> data(tracks).size() == 2);
        click(row(tracks, 1)); // Spring Dawn
        PlayerSupport.player(started(album));
        PlayerSupport.awaitPlaying("t102.mp3");
        // Playing the track enters it in the history, so there are two entries again with the
        // played one first.
        HistoryTabActivity played = fromMine(R.id.tv_mine_historical);
        RecyclerView latest = played.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_history);
        await("the played track first", () -> data(latest).size() == 2 && "Spring Dawn".equals(((MyTabBean) data(latest).get(0)).getItem_name()));
    }

    /** Deleting with "select all" clears the whole history, not only the loaded page. */
    @Test
    public void historySelectAllDeletesEverything() {
        HistoryTabActivity history = fromMine("13800000002", R.id.tv_mine_historical);
        View page = history.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView audio = page.findViewById(R.id.rv_history);
        await("history", () -> data(audio).size() == 2);
        click(history.findViewById(R.id.toolbar_right));
        // select_all ticks every row; the fresh screen afterwards shows the server has nothing
        // left, beyond the loaded page.
        click(page.findViewById(R.id.select_all));
        click(page.findViewById(R.id.btn_delete));
        confirm();
        await("deleted", () -> data(audio).isEmpty());
        HistoryTabActivity again = start(new Intent(history, HistoryTabActivity.class));
        RecyclerView reloaded = again.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_history);
        // The reloaded screen must stay open while its list is empty.
        await("reloaded", () -> reloaded.getAdapter() != null && data(reloaded).isEmpty() && !again.isFinishing());
    }

    /** Collected albums are listed; one is removed from the collection. */
    @Test
    public void collectionsRemoveTheSelectedAlbum() {
        CollectTabActivity collect = fromMine("13800000001", R.id.tv_mine_collection);
        View page = collect.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView albums = page.findViewById(R.id.rv_history);
        await("albums", () -> data(albums).size() >= 2);
        int before = data(albums).size();
        // Row 0 must show the title of the first data item.
        assertTrue(shows(row(albums, 0), ((MyTabBean) data(albums).get(0)).getTitle()));
        click(collect.findViewById(R.id.toolbar_right));
        click(row(albums, 0).findViewById(R.id.cb_checkbox));
        click(page.findViewById(R.id.btn_delete));
        confirm();
        await("removed", () -> data(albums).size() == before - 1);
    }

    /** "Select all" removes every collected album, also those of pages not loaded. */
    @Test
    public void collectionsSelectAllRemovesEverything() {
        CollectTabActivity collect = fromMine("13800000002", R.id.tv_mine_collection);
        View page = collect.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView albums = page.findViewById(R.id.rv_history);
        await("albums", () -> data(albums).size() == 2);
        click(collect.findViewById(R.id.toolbar_right));
        click(page.findViewById(R.id.select_all));
        click(page.findViewById(R.id.btn_delete));
        confirm();
        await("removed", () -> data(albums).isEmpty());
        CollectTabActivity again = start(new Intent(collect, CollectTabActivity.class));
        View reloaded = again.getSupportFragmentManager().getFragments().get(0).getView();
        await("empty", () -> reloaded.findViewById(R.id.rv_history) != null && !"".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = reloaded.findViewById(R.id.rv_history);
        // The list holds no data yet still has at least one adapter item.
        await("reloaded", () -> data(list).isEmpty() && list.getAdapter().getItemCount() > 0);
    }

    /**
     * An album's screen reports on closing whether its album is still collected, not which album it is: the
     * list drops the album opened from it and uncollected there, and no row for one opened elsewhere.
     */
    @Test
    public void collectedAlbumsDropOnlyTheOneUncollectedFromTheList() throws IOException {
        logIn("13800000003", "abc123");
        // Three albums are collected through the API for this account and listed newest first, as
        // [150, 2, 1].
        collected("album", 1, 2, 150);
        CollectTabActivity collect = fromMine(R.id.tv_mine_collection);
        View page = page(collect, CollectAlbumFragment.class).getView();
        RecyclerView albums = page.findViewById(R.id.rv_history);
        await("albums", () -> albums.getAdapter() != null && ids(albums).equals("[150, 2, 1]"));
        // Row 1 is album 2; it is opened and closed while still collected, which must leave the
        // list unchanged.
        click(row(albums, 1));
        closed(start(started(collect))); // looked at and left collected
        // Album 151 has no row in the list; it is collected, uncollected and closed, and its
        // not-collected report must not drop any row.
        AlbumDetailsListActivity linked = start(new Intent(collect, AlbumDetailsListActivity.class).putExtra("album_id", 151).putExtra("type", "album"));
        collectTapped(linked, R.string.collect_success);
        collectTapped(linked, R.string.collect_cancel);
        closed(linked);
        assertEquals("[150, 2, 1]", ids(albums));
        click(collect.findViewById(R.id.toolbar_right));
        // In edit mode row 1 is ticked, then opened and uncollected; closing it removes album 2,
        // so album 1 moves up into position 1.
        click(row(albums, 1).findViewById(R.id.cb_checkbox));
        click(row(albums, 1));
        AlbumDetailsListActivity opened = start(started(collect));
        collectTapped(opened, R.string.collect_cancel);
        closed(opened);
        assertEquals("[150, 1]", ids(albums));
        // the tick went with its row; the album that moved up into its place is not deleted
        click(page.findViewById(R.id.btn_delete));
        confirm();
        answered();
        assertEquals("[150, 1]", ids(albums));
    }

    /**
     * Renders the adapter's ids with List.toString, for example [150, 2, 1], so order is compared
     * as well as content.
     */
    private static String ids(RecyclerView list) {
        return String.valueOf(MineSupport.<MyTabBean>data(list).stream().map(MyTabBean::getId).collect(Collectors.toList()));
    }

    private static void collectTapped(AlbumDetailsListActivity album, int toast) {
        // An enabled collect button is taken as the album having loaded; the toast then confirms
        // which way the tap switched the state.
        await("album", () -> album.findViewById(R.id.ll_album_collect).isEnabled());
        click(album.findViewById(R.id.ll_album_collect));
        await("toast", () -> album.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void closed(Activity activity) {
        ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(activity), "controller")).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Items collected straight through the API with the app's session, as from another device. */
    private static void collected(String model, int... ids) throws IOException {
        OkHttpClient http = new OkHttpClient();
        for (int id : ids) {
            // Each id is posted with the session token from preferences, so this must run after
            // logIn.
            Request collect = new Request.Builder().url(ApiUrls.extraCollectionUrl + id).header("session", SPUtils.getInstance().getString("token"))
                    .post(new FormBody.Builder().add("model", model).build()).build();
            try (Response r = http.newCall(collect).execute()) {
                // The check is on status 200 in the JSON body, not on the HTTP response code.
                assertEquals(200, JSONObject.parseObject(r.body().string()).getIntValue("status"));
            }
        }
    }

    /** A further page of collected audio that fails to load is asked for again from its footer; no page is skipped. */
    @Test
    public void collectedAudioPageFailedIsAskedForAgain() throws IOException {
        logIn("13800000003", "abc123");
        // Eleven items are collected, so the first page shows 10 and one is left for the second
        // page.
        collected("book", 101, 102, 103, 104, 105, 106, 107, 1501, 1502, 1511, 201);
        CollectTabActivity collect = fromMine(R.id.tv_mine_collection);
        ((ViewPager) collect.findViewById(R.id.vp)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView audio = page(collect, CollectAudioFragment.class).getView().findViewById(R.id.rv_history);
        await("first page", () -> audio.getAdapter() != null && data(audio).size() == 10);
        // HomeTest's footerRetried step is reused for a second page that fails to load and is
        // asked for again from its footer.
        HomeTest.footerRetried(audio, 10);
        // The retried page must add exactly the one remaining item, with none skipped or doubled.
        await("second page", () -> data(audio).size() == 11);
    }

    /** The level page shows the experience from the profile. */
    @Test
    public void levelShowsExperience() {
        logIn("13800000001", "abc123");
        View mine = mineTab().getView();
        pull(mine.findViewById(R.id.sl_pull));
        // The credit shows 120 only after the pull has loaded the profile; the level screen must
        // show the same figure.
        await("profile", () -> "120".equals(text(mine, R.id.tv_credit)));
        MyLevelActivity level = fromMine(R.id.tv_mine_level);
        assertEquals("120", text(level.getWindow().getDecorView(), R.id.tv_user_credit));
    }

    /** Help lists the common questions; feedback is sent. */
    @Test
    public void helpShowsQuestionsAndSendsFeedback() throws IOException {
        MyHelp2Activity help = fromMine("13800000002", R.id.tv_mine_help);
        click(help.findViewById(R.id.toolbar_right));
        MyCommonProblemActivity problems = start(started(help));
        RecyclerView list = problems.findViewById(R.id.rv_problem);
        // At least three common questions must be listed, the first being the listening-list one.
        await("questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        assertTrue(shows(row(list, 0), "How do I make a listening list?"));

        // Storage permissions are granted so the add-photo tile can launch a pick intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Row 0 of the picture list is the add-photo tile.
        click(row(help.findViewById(R.id.rv_pic), 0).findViewById(R.id.tv_add_photo));
        Intent pick = started(help);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(Environment.getExternalStorageDirectory(), "screen.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 9, 9});
        // A small file with JPEG start bytes is handed back as the pick result through its file
        // Uri.
        shadowOf(help).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // uploadedPics and uploading are private fields read by reflection; the upload is done
        // when one picture is listed and uploading is false.
        await("picture uploaded", () -> ((List<?>) ReflectionHelpers.getField(help, "uploadedPics")).size() == 1 && !(boolean) ReflectionHelpers.getField(help, "uploading"));
        Object uploaded = ((List<?>) ReflectionHelpers.getField(help, "uploadedPics")).get(0);
        // The uploaded picture's URL names a file under images/feedback/ in the object store.
        assertTrue(Files.exists(TestBackend.objects().file("images/feedback/" + ReflectionHelpers.callInstanceMethod(uploaded, "getPic_url"))));

        ((EditText) help.findViewById(R.id.et_describe)).setText("The player stops when the screen turns off.");
        ((EditText) help.findViewById(R.id.et_tel)).setText("13800000002");
        // The program-error option is the feedback type stored as 2 in the backend row.
        click(help.findViewById(R.id.rb_program_error));
        click(help.findViewById(R.id.btn_submission));
        // A cleared description box marks the send as done.
        await("sent", () -> ((EditText) help.findViewById(R.id.et_describe)).getText().length() == 0);
        assertEquals(help.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());
        // The last feedback row is the one just sent; its img field holds the uploaded URL as a
        // one-element JSON array.
        JSONObject sent = MineDesk.rows("feedback", 2).get(MineDesk.rows("feedback", 2).size() - 1);
        assertEquals(2, sent.getIntValue("type"));
        assertEquals("[\"" + ReflectionHelpers.callInstanceMethod(uploaded, "getPic_url") + "\"]", sent.getString("img"));
    }
}
