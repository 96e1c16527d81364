/*
 * End-to-end Robolectric tests of the listening screens: an album opened from home, the
 * full-screen player, the stream with its dislike bin, the paid and VIP gate, the user's own
 * listening list and the publishing preview. Each test starts an activity, waits with await until
 * asynchronous content shows, taps a row or button, then follows the intent the current screen
 * started into the next one. So the order of taps and started() calls decides which screen is
 * checked. Assertions cover what is shown, what is stored locally (play list, play mode, stream
 * flag) and what the backend desks record.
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
import com.evlador.music.interfaces.Recorder;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.music.lock.LockActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.module.music.player.SmokeDustbinActivity;
import com.evlador.music.module.recitation.recitation_content.ReleaseActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.music_player.MusicPlayer;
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

import backend.PlayDesk;

import static org.robolectric.Shadows.shadowOf;

/**
 * A fixed 360x640 dp xhdpi screen keeps the rows that tests look up by title laid out the same way
 * on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayTest extends PlayerSupport {

    /** An album of the home floor opens with its header and tracks; a tap hands the whole list to the player. */
    @Test
    public void albumOpensFromTheHomeFloorAndPlaysATrack() {
        // setup() takes the activity through create, start and resume, so the home content begins
        // loading.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.findViewById(R.id.main_content);
        // The floor is filled asynchronously, so the test polls until the album title appears
        // before it looks up the row.
        await("albums floor", () -> shows(home, "Tang Poems for Children"));
        // The click goes to the block inside the row, which is the view that carries the listener.
        row(home.findViewById(R.id.rv_recommend), "Tang Poems for Children").findViewById(R.id.ll_item_block_3).performClick();
        // started(main) reads the intent the home screen launched, and start turns it into the
        // album activity.
        AlbumDetailsListActivity album = start(started(main));
        RecyclerView tracks = album.findViewById(R.id.rv_album_details);
        await("tracks", () -> shows(tracks, "Spring Dawn"));
        assertEquals("Tang Poems for Children", text(album, R.id.tv_album_title));
        // The total is shown as text, and this album holds two tracks.
        assertEquals("2", text(album, R.id.tv_album_total));
        // A free album keeps the try-listen bar hidden.
        assertEquals(View.GONE, album.findViewById(R.id.ll_try_listen_bottom).getVisibility());

        row(tracks, "Spring Dawn").performClick();
        Intent play = started(album);
        assertEquals(MusicActivity.class.getName(), target(play));
        // 102 is the id of the tapped track, "Spring Dawn", and "songList" tells the player where
        // it was opened from.
        assertEquals(102, play.getIntExtra("music_id", 0));
        assertEquals("songList", play.getStringExtra("whereFromToMusic"));
        // The whole album is stored as the play list in album order, so index 0 is the album's
        // first track and not the one that was tapped.
        List<DetailsBean> list = SpStore.getPlayList();
        assertEquals(2, list.size());
        assertEquals("Quiet Night Thought", list.get(0).getTitle());
        // The default of true makes this fail if the flag was never written: playing from an album
        // must set the stream flag to false.
        assertFalse(SPUtils.getInstance().getBoolean("sp_is_smoked", true));
    }

    /** A track tapped on an album plays in the full-screen player, with its lyrics; the play mode is kept; the play list sheet removes a track. */
    @Test
    public void playerPlaysTheTappedTrackWithLyricsModeAndList() {
        AlbumDetailsListActivity album = album(1, "Quiet Night Thought");
        row(album.findViewById(R.id.rv_album_details), "Quiet Night Thought").performClick();
        MusicActivity music = player(started(album));
        // awaitPlaying blocks until the service plays the named file, so the steps below run
        // against live playback.
        awaitPlaying("t101.mp3");
        assertEquals("Quiet Night Thought", text(music, R.id.tv_title));
        // Both conditions are needed: the lyric view is visible and the lyric file has been saved
        // where the parser reads it.
        await("lyrics", () -> music.findViewById(R.id.lrc_view).getVisibility() == View.VISIBLE
                && com.evlador.music.utils.lyric.LrcFileUtils.isLrcExists("lrc/l101.lrc"));
        // 10.5 s lies between the second lyric tag at 10.2 s and the third at 20 s, so after one
        // tick the highlighted line must be index 1.
        AudioPlayService.binder.seekTo(10500);
        tick(1);
        assertEquals(1, (int) ReflectionHelpers.getField(music.findViewById(R.id.lrc_view), "currentLine")); // "Like frost upon the ground"

        click(music.findViewById(R.id.iv_mode_album));
        SharedPreferences modes = music.getSharedPreferences("playmode.cfg", Context.MODE_PRIVATE);
        // The default of -1 tells a missing key apart from a stored mode, and one tap stores mode
        // 0.
        assertEquals(0, modes.getInt("playMode", -1));

        click(music.findViewById(R.id.iv_list_album));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rv_play_list);
        await("play list", () -> shows(list, "Spring Dawn"));
        // The delete control sits inside the sheet's row, so the row itself is not clicked.
        row(list, "Spring Dawn").findViewById(R.id.fl_delete).performClick();
        assertEquals(1, SpStore.getPlayList().size());
        // A removal from the sheet must update both the stored list and the service's queue, which
        // drops from 2 to 1.
        assertEquals(1, AudioPlayService.binder.getSongCount());
    }

    /** The stream opens from the home grid and plays a track for the user; a dislike moves on and lands in the bin, where it can be restored. */
    @Test
    public void streamPlaysDislikesAndRestoresFromTheBin() {
        // Dislikes are recorded per mobile number, so PlayDesk is later queried with the same
        // number.
        logIn("13800000003", "abc123");
        row(album(1, "Spring Dawn").findViewById(R.id.rv_album_details), "Spring Dawn").performClick(); // a stored play list
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rv_grid);
        // More than one child is required because the tap below goes to the child at index 1.
        await("home grid", () -> grid != null && grid.getChildCount() > 1);
        grid.getChildAt(1).findViewById(R.id.ll_recommend_class).performClick();
        Intent smoked = started(main);
        // "smoked" selects the stream mode of the player, not an album play list.
        assertEquals("smoked", smoked.getStringExtra("whereFromToMusic"));
        MusicActivity music = player(smoked);
        await("a stream track", () -> playing() != null);
        assertEquals(View.VISIBLE, music.findViewById(R.id.ll_music_smoked).getVisibility());
        DetailsBean first = AudioPlayService.binder.getCurrentSong();
        await("its title", () -> text(music, R.id.tv_title_smoked).equals(first.getTitle()));
        // Opening the stream sets the flag that album playback clears.
        assertTrue(SPUtils.getInstance().getBoolean("sp_is_smoked"));

        click(music.findViewById(R.id.iv_delete_smoked));
        // A dislike must skip to a different track, and the backend must record the disliked id.
        await("the next stream track", () -> playing() != null && AudioPlayService.binder.getCurrentSong().getId() != first.getId());
        assertTrue(PlayDesk.disliked("13800000003", first.getId()));
        DetailsBean second = AudioPlayService.binder.getCurrentSong();
        click(music.findViewById(R.id.iv_delete_smoked));
        await("a third stream track", () -> playing() != null && AudioPlayService.binder.getCurrentSong().getId() != second.getId());
        // Collecting during the stream must not disturb the album play list stored earlier;
        // answered() waits for the backend reply before the check.
        click(music.findViewById(R.id.iv_collect_smoked));
        answered();
        assertEquals(101, SpStore.getPlayList().get(0).getId()); // the stream's collect leaves the stored play list alone

        // A long press on the dislike button opens the bin, not another dislike.
        music.findViewById(R.id.iv_delete_smoked).performLongClick();
        SmokeDustbinActivity bin = start(started(music));
        RecyclerView disliked = bin.findViewById(R.id.rv_dustbin);
        await("the bin", () -> shows(disliked, first.getTitle()) && shows(disliked, second.getTitle()));
        row(disliked, first.getTitle()).findViewById(R.id.iv_recovery).performClick();
        // Only the first restore is confirmed in its dialog.
        shownDialog(first.getTitle()).findViewById(R.id.tv_dialog_determine).performClick();
        // This tap comes while the first restore's reply is pending, so the reply must remove only
        // its own row.
        row(disliked, second.getTitle()).findViewById(R.id.iv_recovery).performClick(); // another row, before the answer
        await("restored", () -> !PlayDesk.disliked("13800000003", first.getId()));
        // The backend restores before it answers: the bin's answer callback may not have run yet.
        answered();
        assertFalse(shows(disliked, first.getTitle()));
        // The second row stays, because its restore was tapped but never confirmed.
        assertTrue(shows(disliked, second.getTitle()));
    }


    /** A new process: the play-mode button, never disabled, is tapped before the player service has connected. */
    @Test
    public void modeButtonBeforeTheServiceConnects() {
        AlbumDetailsListActivity album = album(1, "Quiet Night Thought");
        row(album.findViewById(R.id.rv_album_details), "Quiet Night Thought").performClick();
        AudioPlayService.binder = null; // the service is not created yet
        MusicActivity music = start(started(album));
        // With no binder, the tap must neither throw nor close the player.
        click(music.findViewById(R.id.iv_mode_album));
        assertFalse(music.isFinishing());
    }

    /** The gate: a track of a paid or VIP album plays only when permitted or auditioned; try-listen queues only auditions; the player shows the VIP dialog and gets no audio for a locked track. */
    @Test
    public void lockedTracksDoNotPlay() {
        logIn("13800000003", "abc123");
        AlbumDetailsListActivity paid = album(4, "Moonlight over the Lotus Pond");
        // A paid album shows the try-listen bar, and its pay button carries the price text.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_try_listen_bottom).getVisibility());
        assertEquals("需要支付9.90元购买", text(paid, R.id.btn_try_listen_pay));
        RecyclerView tracks = paid.findViewById(R.id.rv_album_details);
        row(tracks, "Moonlight over the Lotus Pond").performClick();
        assertNotNull(shownDialog(paid.getString(R.string.pay_tip)));
        // A locked track only shows the pay dialog: no activity is started.
        assertNull(shadowOf(paid).getNextStartedActivity());
        row(tracks, "The Back View").performClick();
        // "The Back View" is playable here, so tapping it opens the player with its id, 106.
        assertEquals(106, started(paid).getIntExtra("music_id", 0));
        click(paid.findViewById(R.id.tv_try_listen));
        // The try-listen button opens the same track.
        assertEquals(106, started(paid).getIntExtra("music_id", 0));
        List<DetailsBean> trial = SpStore.getPlayList();
        assertEquals(1, trial.size());
        // Only one track of the album qualifies for the try-listen queue, and its play_permission
        // is 2.
        assertEquals(2, trial.get(0).getPlay_permission());

        AlbumDetailsListActivity vip = album(3, "The Little Tadpoles");
        assertEquals(View.VISIBLE, vip.findViewById(R.id.btn_try_listen_vip).getVisibility());
        row(vip.findViewById(R.id.rv_album_details), "The Little Tadpoles").performClick();
        // A locked track of a VIP album shows the VIP dialog instead of the pay dialog.
        assertNotNull(shownDialog(vip.getString(R.string.vip_tip)));
        assertNull(shadowOf(vip).getNextStartedActivity());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView floors = main.findViewById(R.id.rv_recommend);
        await("home floors", () -> shows(floors, "Albums"));
        // Opening the same VIP track from the home floor skips the album's gate, so the player
        // itself has to enforce it.
        scrolledTo(floors, "The Little Tadpoles").findViewById(R.id.ll_item_list).performClick();
        MusicActivity music = player(started(main));
        await("VIP dialog", () -> shownDialog(music.getString(R.string.vip_tip)) != null);
        assertEquals(View.VISIBLE, music.findViewById(R.id.trying_listen).getVisibility());
        // The empty URL shows that the service holds the locked track but was given no audio for
        // it.
        assertEquals("", AudioPlayService.binder.getCurrentSong().getUrl());
    }


    /** The user's own listening list offers deleting a track from the row's menu; the server's list loses it. */
    @Test
    public void ownListeningListDeletesATrack() {
        logIn("13800000002", "abc123");
        // The "listening_mine" type makes the album screen show the user's own list 2 instead of a
        // public album.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailsListActivity.class).putExtra("album_id", 2).putExtra("type", "listening_mine");
        AlbumDetailsListActivity mine = start(intent);
        RecyclerView rows = mine.findViewById(R.id.rv_album_details);
        await("the list", () -> shows(rows, "Spring Dawn"));
        assertEquals("Evening poems", text(mine, R.id.tv_album_title));
        row(rows, "Spring Dawn").findViewById(R.id.iv_more).performClick();
        // The row menu opens a dialog, and its delete entry opens a second dialog that asks for
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_determine).performClick();
        await("deleted", () -> !shows(rows, "Spring Dawn"));

        // Reopening with the same intent loads the list again from the server, which proves the
        // delete was made there and not only on screen.
        AlbumDetailsListActivity again = start(intent);
        await("the list again", () -> shows(again.findViewById(R.id.rv_album_details), "Lesson 2"));
        assertFalse(shows(again.findViewById(R.id.rv_album_details), "Spring Dawn"));
        // After the delete, the server's list holds two tracks.
        assertEquals("2", text(again, R.id.tv_album_total));
    }

    /** The publishing screen's preview: the recording is loaded without playing, and the first tap on play starts it. */
    @Test
    public void recordingPreviewPlaysOnTheFirstTap() {
        // The provider must be in place before recording starts, so the shadow player reports the
        // 40 s length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40000, 0)); // the recording plays 40 s, as on the recording tests' device
        MainActivity main = HomeTest.mainScreen();
        logIn("13800000003", "abc123");
        try {
            // Recording stops at 00:12 and the flow ends on the publishing screen with the preview
            // loaded.
            ReleaseActivity release = RecordingTest.recordedUntil(RecordingTest.recitation(main, 1, "Moonlight before my bed"), "00:12");
            // Loading the preview must not start playback; only the tap below does.
            assertFalse(MusicPlayer.getInstance().isPlaying());
            click(release.findViewById(R.id.fl_play));
            assertTrue(MusicPlayer.getInstance().isPlaying());
        } finally {
            Recorder.getInstance().setRecording(false); // a failure while recording would leave the recorder running
            Recorder.release();
        }
    }
}
