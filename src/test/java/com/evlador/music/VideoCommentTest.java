/*
 * Robolectric tests of video and album comments, replies from the message centre, trial playback
 * limits and comment paging, driven through the home, video details, comment and message screens.
 * home() starts from the launcher, waits for the start config and builds the main screen. video()
 * opens a titled video from that screen's video tab. rowOf and clickRow find a control inside the
 * list row that shows a given text, and drawn() waits like await while moving the clock 50 ms a
 * round so lists lay out new data. Every test logs in first, and texts sent carry a nanoTime
 * suffix so each run's comment is unique in lists that keep earlier ones.
 */
package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.module.common.comment.CommentActivity;
import com.evlador.music.module.common.comment.CommentFromMessageActivity;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.mine.message.MessageTabActivity;
import com.evlador.music.module.vip_pay.VIPCardActivity;
import com.evlador.music.views.MyVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A 2400dp-high screen lets RecyclerViews lay out more rows at once, so rows searched by text can
 * be found without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp-mdpi")
public class VideoCommentTest extends StartSupport {

    /** The view with the given id in the list row (or else the nearest view) around a view showing the text, under root. */
    static View rowOf(View root, String text, int id) {
        // From the matched text view, the search climbs parents and returns the first ancestor's
        // view with the id. Stopping at the RecyclerView keeps the search inside one row, so a
        // like button from a neighbouring row is never returned.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            // The top of a view tree has a parent that is not a View, which ends the climb with
            // null.
            for (View v = root; v != null && !(v instanceof RecyclerView); v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.findViewById(id) != null) return v.findViewById(id);
            }
        }
        // The search is depth-first in child order, so the first row showing the text wins when
        // several match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) root).getChildAt(i), text, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the part with the given id of the row showing the text. */
    static void clickRow(View root, String text, int id) {
        // The row may not be laid out yet, so it is awaited with the clock moving, then looked up
        // again for the click.
        drawn(text, () -> rowOf(root, text, id) != null);
        rowOf(root, text, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As await, letting the clock run a frame each round so that lists lay out what arrived. */
    static void drawn(String what, BooleanSupplier done) {
        // Plain await runs due messages without moving the clock; idleFor inside the condition
        // advances it 50 ms each round, so delayed layout passes run.
        await(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    /** The app started from the launcher (the start config arrives), then the home tab of the main screen with its floors. */
    static MainActivity home() {
        // The launcher start sends the start config request; the main screen is built only after
        // is_show_video is stored, so it reads the answered flags.
        start(launcher());
        await("start config", () -> SPUtils.getInstance().getBoolean("is_show_video"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // The home fragment's floors arrive from the backend; the "Albums" title shows that they
        // are laid out.
        drawn("floors", () -> shows(home.getView(), "Albums"));
        return main;
    }

    /**
     * Only types and taps; callers wait for the result themselves.
     */
    static void send(android.app.Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_comment)).setText(text);
        screen.findViewById(R.id.btn_send).performClick();
    }

    /** From the home video tab to a video: details, episodes, comments; like, collect; a comment sent shows in the list. */
    @Test
    public void videoFromHomeShowsEpisodesAndTakesAComment() {
        logIn("13800000002", "abc123");
        MainActivity main = home();
        // The video rows searched next are under this tab.
        main.findViewById(R.id.tab_audio).performClick();
        clickRow(main.getWindow().getDecorView(), "How to read a poem aloud", R.id.ll_item_video);
        Intent intent = started(main);
        assertEquals(VideoDetailsActivity.class.getName(), target(intent));
        VideoDetailsActivity video = start(intent);
        View screen = video.getWindow().getDecorView();
        drawn("details", () -> shows(screen, "Pauses, breath and tone."));
        drawn("first episode in the player", () -> shows(video.findViewById(R.id.videoplayer), "Part 1: pauses"));
        // The episode list shows only when the video has more than one episode.
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_video_list).getVisibility()); // two episodes
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_relation).getVisibility());
        View comments = video.findViewById(R.id.rv_comment);
        drawn("comments", () -> shows(comments, "The part on pauses helped me."));

        // The like and collect counters are looked up under the comment list.
        TextView good = comments.findViewById(R.id.tv_good), collect = comments.findViewById(R.id.tv_collect);
        // The counters are parsed so each tap can be checked against an exact count, e.g. 3 likes
        // become 4 and then 3 again.
        int likes = Integer.parseInt(good.getText().toString()), collections = Integer.parseInt(collect.getText().toString());
        good.performClick();
        drawn("liked", () -> good.getText().toString().equals(String.valueOf(likes + 1)));
        collect.performClick();
        drawn("collected", () -> collect.getText().toString().equals(String.valueOf(collections + 1)));
        // A second tap on like takes it back.
        good.performClick();
        drawn("like taken back", () -> good.getText().toString().equals(String.valueOf(likes)));

        String mine = "Clear and kind, thank you " + System.nanoTime();
        send(video, mine);
        drawn("my comment", () -> shows(comments, mine));
        // A successful send clears the input.
        assertEquals("", ((EditText) video.findViewById(R.id.et_comment)).getText().toString());
    }

    /** From a home floor album to its comments; a comment sent shows and the total goes up. */
    @Test
    public void albumCommentsTakeAComment() {
        logIn("13800000002", "abc123");
        MainActivity main = home();
        clickRow(main.getWindow().getDecorView(), "Tang Poems for Children", R.id.ll_item_block_3);
        android.app.Activity album = start(started(main));
        drawn("album details", () -> shows(album.getWindow().getDecorView(), "Tang Poems for Children"));
        album.findViewById(R.id.ll_album_evaluate).performClick();
        Intent intent = started(album);
        assertEquals(CommentActivity.class.getName(), target(intent));
        CommentActivity comment = start(intent);
        View list = comment.findViewById(R.id.rv_comment);
        drawn("comments", () -> shows(list, "My son reads these every night."));
        String total = ((TextView) comment.findViewById(R.id.tv_comment_total)).getText().toString();
        // The total label counts the album's one earlier comment.
        assertEquals("当前评论（1）", total); // the album's earlier comment counts

        String mine = "We read them too " + System.nanoTime();
        send(comment, mine);
        drawn("my comment", () -> shows(list, mine));
        // Sending must change the total; the exact new count is not checked.
        assertTrue(!total.equals(((TextView) comment.findViewById(R.id.tv_comment_total)).getText().toString()));
    }

    /** A reply in the message centre opens with the video, the reply and the comment replied to; a reply sent from there shows. */
    @Test
    public void replyFromMessageCentreOpensItsVideoComments() {
        logIn("13800000002", "abc123");
        // The extra opens the message centre on tab 1, where the reply is listed.
        android.app.Activity messages = start(new Intent(RuntimeEnvironment.getApplication(), MessageTabActivity.class).putExtra("tab", 1));
        clickRow(messages.getWindow().getDecorView(), "Thank you, glad it helps.", R.id.ll_content);
        // Tapping the reply shows an action dialog; its comment-details entry starts the comment
        // screen.
        android.app.Dialog actions = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        actions.findViewById(R.id.tv_comment_details).performClick();
        Intent intent = started(messages);
        assertEquals(CommentFromMessageActivity.class.getName(), target(intent));
        CommentFromMessageActivity screen = start(intent);
        View list = screen.findViewById(R.id.rv_comment);
        drawn("the video", () -> shows(list, "How to read a poem aloud"));
        // The answered comment is shown as "@" followed by its author, a full-width colon and its
        // text.
        drawn("the reply and what it answers", () -> shows(list, "@Mei：The part on pauses helped me."));
        assertTrue(shows(list, "Thank you, glad it helps."));

        String mine = "Happy to hear it " + System.nanoTime();
        send(screen, mine);
        drawn("my reply", () -> shows(list, mine));
        // The header leads back to the video the comments belong to.
        screen.findViewById(R.id.ll_header_content).performClick();
        assertEquals(VideoDetailsActivity.class.getName(), target(started(screen)));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The home video tab's video with the given title, opened. */
    static VideoDetailsActivity video(String title) {
        MainActivity main = home();
        main.findViewById(R.id.tab_audio).performClick();
        clickRow(main.getWindow().getDecorView(), title, R.id.ll_item_video);
        return start(started(main));
    }

    static void cdn(String src) {
        // Registers a 60-second media file with no preparation delay for the URL, so
        // ShadowMediaPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://cdn.example/" + src), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * The trial: without play permission a VIP video stops at its trial_duration (5 s) and shows the VIP overlay,
     * which opens the VIP card; a paid video (3 s) shows the pay overlay with its price; a VIP user watches on.
     */
    @Test
    public void trialStopsAtItsEndWithTheVipOrPayOverlay() {
        // Both trial videos need media info before their players start.
        cdn("video/v3a_720p.mp4");
        cdn("video/v4_720p.mp4");
        logIn("13800000002", "abc123");
        VideoDetailsActivity vipVideo = video("Reading with feeling (VIP)");
        MyVideoView player = vipVideo.findViewById(R.id.videoplayer);
        // Playback begins only after the details answer and preparation, so the wait moves the
        // clock.
        drawn("trial playing", () -> player.mediaPlayer != null && player.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_try_see).getVisibility());
        assertEquals(vipVideo.getString(R.string.open_vip), text(player, R.id.tv_try_see));
        // The trial lasts 5 s: after 3 s it still plays, and after 6 s it has stopped.
        tick(3);
        assertTrue(player.mediaPlayer.isPlaying());
        tick(3);
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_vip_or_pay).getVisibility());
        assertEquals(vipVideo.getString(R.string.video_vip), text(player, R.id.tv_vip_or_pay));
        player.findViewById(R.id.iv_vip_or_pay).performClick();
        // The VIP card is read from the application's started activities.
        assertEquals(VIPCardActivity.class.getName(), target(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));

        VideoDetailsActivity paidVideo = video("Stage reading course");
        MyVideoView paidPlayer = paidVideo.findViewById(R.id.videoplayer);
        drawn("trial playing", () -> paidPlayer.mediaPlayer != null && paidPlayer.mediaPlayer.isPlaying());
        assertEquals(paidVideo.getString(R.string.pay_video), text(paidPlayer, R.id.tv_try_see));
        // The paid trial lasts 3 s, so 4 ticks are past its end.
        tick(4);
        assertFalse(paidPlayer.mediaPlayer.isPlaying());
        assertEquals(paidVideo.getString(R.string.video_pay), text(paidPlayer, R.id.tv_vip_or_pay));
        // The pay button's label carries the price 6.00.
        assertEquals("需要支付6.00元", text(paidPlayer, R.id.iv_vip_or_pay));
        paidPlayer.findViewById(R.id.iv_vip_or_pay).performClick(); // an order for the video, then the pay sheet
        // The pay sheet comes after the order answer, so the wait checks that the latest dialog is
        // showing with the price.
        drawn("pay sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "6.00"));

        // Logging in again switches to the VIP account for the rest of the test.
        logIn("13800000001", "abc123");
        VideoDetailsActivity asVip = video("Reading with feeling (VIP)");
        MyVideoView vipPlayer = asVip.findViewById(R.id.videoplayer);
        drawn("playing", () -> vipPlayer.mediaPlayer != null && vipPlayer.mediaPlayer.isPlaying());
        assertEquals(View.GONE, vipPlayer.findViewById(R.id.ll_try_see).getVisibility());
        // Six seconds is past the 5 s trial, yet a VIP user keeps playing.
        tick(6);
        assertTrue(vipPlayer.mediaPlayer.isPlaying());
        assertEquals(View.GONE, vipPlayer.findViewById(R.id.ll_vip_or_pay).getVisibility());
    }

    /**
     * Comments: under 4 characters nothing is sent, over 200 the text is cut; a reply names the comment it answers;
     * a like of a comment counts once and a second tap takes it back.
     */
    @Test
    public void commentLengthReplyAndLikeToggle() {
        logIn("13800000003", "abc123");
        VideoDetailsActivity video = video("Stories with gestures");
        View list = video.findViewById(R.id.rv_comment);
        EditText input = video.findViewById(R.id.et_comment);
        drawn("details", () -> shows(video.getWindow().getDecorView(), "Hands that tell."));
        String first = "First words " + System.nanoTime();
        send(video, first);
        drawn("comment", () -> shows(list, first));

        // Three characters are below the minimum of four: a toast shows and the text stays in the
        // box.
        send(video, "abc");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(video.getString(R.string.comment_min), ShadowToast.getTextOfLatestToast());
        assertEquals("abc", input.getText().toString());
        StringBuilder tooLong = new StringBuilder();
        while (tooLong.length() < 201) tooLong.append("x");
        input.setText(tooLong);
        assertEquals(200, input.getText().length());

        // The box is emptied so the reply hint shows.
        input.setText("");
        clickRow(list, first, R.id.tv_item_re_comment);
        // The keyboard callback is what sets the reply hint, so it is called by hand.
        video.onKeyboardChanged(true); // the keyboard the tap opens, the box still empty
        assertEquals("回复Tao：", input.getHint().toString());
        String reply = "A reply " + System.nanoTime();
        send(video, reply);
        drawn("reply", () -> shows(list, reply));
        // The reply shows quoting the comment it answers.
        assertTrue(shows(list, "@Tao：" + first));

        // tv_item_collect is each comment row's like counter.
        TextView good = (TextView) rowOf(list, first, R.id.tv_item_collect);
        int before = Integer.parseInt(good.getText().toString());
        good.performClick();
        drawn("liked", () -> ((TextView) rowOf(list, first, R.id.tv_item_collect)).getText().toString().equals(String.valueOf(before + 1)));
        rowOf(list, first, R.id.tv_item_collect).performClick();
        drawn("like taken back", () -> ((TextView) rowOf(list, first, R.id.tv_item_collect)).getText().toString().equals(String.valueOf(before)));
        String reload = "Reload " + System.nanoTime();
        // Sending reloads the list from the server, so the count checked after it is the stored
        // one, not only what the screen shows.
        send(video, reload); // the list comes again from the server
        drawn("reloaded", () -> shows(list, "Reload"));
        assertEquals(String.valueOf(before), ((TextView) rowOf(list, first, R.id.tv_item_collect)).getText().toString());

        // a like, then another comment tapped before the answer: the like stays with its comment
        rowOf(list, reload, R.id.tv_item_collect).performClick();
        // A reply tapped on another row before the like answers must not move the like to that
        // row.
        rowOf(list, reply, R.id.tv_item_re_comment).performClick();
        drawn("liked the reloaded one", () -> "1".equals(((TextView) rowOf(list, reload, R.id.tv_item_collect)).getText().toString()));
        // The reply row's counter stays at 0.
        assertEquals("0", ((TextView) rowOf(list, reply, R.id.tv_item_collect)).getText().toString());
    }

    /** Comments on the video sent straight through the API with the app's session, as from another device. */
    static void commented(int videoId, int count) throws IOException {
        // A separate client posts with the app's session token and does not go through the app's
        // own client.
        OkHttpClient http = new OkHttpClient();
        for (int i = 0; i < count; i++) {
            Request post = new Request.Builder().url(ApiUrls.videoCommentUrl).header("session", SPUtils.getInstance().getString("token"))
                    .post(new FormBody.Builder().add("id", "" + videoId).add("comment", "Comment number " + i).build()).build();
            try (Response r = http.newCall(post).execute()) {
                // Each comment must be accepted, with status 200 in the JSON body, before the
                // screen is opened.
                assertEquals(200, JSONObject.parseObject(r.body().string()).getIntValue("status"));
            }
        }
    }

    /** A further page of comments that fails to load comes with the retry footer; no page is skipped. */
    @Test
    public void commentsPageFailedIsAskedForAgain() throws IOException {
        logIn("13800000003", "abc123");
        // Ten new comments plus the video's earlier ones make more than one page of 10.
        commented(1, 10);
        VideoDetailsActivity video = video("How to read a poem aloud");
        RecyclerView list = video.findViewById(R.id.rv_comment);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds exactly 10 comments.
        drawn("first page", () -> rows.getData().size() == 10);
        // Position 11 is the first one after the first page of 10.
        HomeTest.footerRetried(list, 11);
        drawn("second page", () -> rows.getData().size() > 10);
        // The oldest comment, which shows last, appears only if the next page followed the first
        // without a gap.
        assertTrue(shows(HomeTest.item(list, rows.getData().size()), "The part on pauses helped me."));
    }
}
