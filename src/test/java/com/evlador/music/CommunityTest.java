package com.evlador.music;

import static com.evlador.music.VideoCommentTest.clickRow;
import static com.evlador.music.VideoCommentTest.drawn;
import static com.evlador.music.VideoCommentTest.rowOf;
import static com.evlador.music.VideoCommentTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.module.common.homepage.HomePageActivity;
import com.evlador.music.module.common.works.WorksActivity;
import com.evlador.music.module.common.works.WorksPresenter;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.mine.operation.MyOperationActivity;
import com.evlador.music.module.trends.trends_details.TrendsDetailsActivity;
import com.evlador.music.music_player.MusicPlayerManager;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp-mdpi")
public class CommunityTest extends StartSupport {

    /** The main screen on the community tab (the second), its feed loaded. */
    static MainActivity feed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment trends = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        drawn("feed", () -> shows(trends.getView(), "Quiet Night Thought"));
        return main;
    }

    /** The Mine tab's entry with the given id, and the screen it starts. */
    static <T extends Activity> T fromMine(int entry) {
        Fragment mine = MineTest.mineTab();
        mine.getView().findViewById(entry).performClick();
        return start(started(mine.getActivity()));
    }

    static void audio(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(40000, 0));
    }

    /** The feed shows the works; a work plays inline and pauses, is collected; tapping it opens its detail. */
    @Test
    public void feedPlaysAWorkInlineAndOpensIt() {
        logIn("13800000003", "abc123");
        MainActivity main = feed();
        View screen = main.getWindow().getDecorView();
        assertTrue(shows(screen, "Mei"));
        audio(ApiUrls.recordsAudioUrl + "w201.mp3");
        clickRow(screen, "Quiet Night Thought", R.id.ll_play);
        drawn("playing", () -> MusicPlayerManager.getInstance().isPlaying());
        clickRow(screen, "Quiet Night Thought", R.id.ll_play);
        assertFalse(MusicPlayerManager.getInstance().isPlaying());

        TextView collected = (TextView) rowOf(screen, "Quiet Night Thought", R.id.tv_collect);
        int before = Integer.parseInt(collected.getText().toString());
        collected.performClick();
        drawn("collected", () -> ((TextView) rowOf(screen, "Quiet Night Thought", R.id.tv_collect)).getText().toString().equals(String.valueOf(before + 1)));

        clickRow(screen, "Quiet Night Thought", R.id.ll_item);
        Intent detail = started(main);
        assertEquals(TrendsDetailsActivity.class.getName(), target(detail));
        assertEquals(201, detail.getIntExtra("slog_id", 0));
    }

    /** A work's detail from the feed: text, comments; a comment sent shows; a like counts on the server and in the feed row. */
    @Test
    public void workDetailTakesACommentAndALike() {
        logIn("13800000003", "abc123");
        MainActivity main = feed();
        clickRow(main.getWindow().getDecorView(), "The Back View", R.id.ll_item);
        TrendsDetailsActivity detail = start(started(main));
        View list = detail.findViewById(R.id.rv_trends_details);
        drawn("detail", () -> shows(list, BACK_VIEW_BODY));
        String mine = "A moving reading " + System.nanoTime();
        send(detail, mine);
        drawn("my comment", () -> shows(list, mine));
        assertFalse(rowOf(list, mine, R.id.tv_re_content).isShown()); // a plain comment quotes nothing

        TextView good = workGood(list);
        int before = Integer.parseInt(good.getText().toString());
        good.performClick();
        drawn("like", () -> good.getText().toString().equals(String.valueOf(before + 1)));
        drawn("the feed row counts it too", () -> ((TextView) rowOf(main.getWindow().getDecorView(), "The Back View", R.id.tv_good)).getText().toString().equals(String.valueOf(before + 1)));
        detail.finish();
        TrendsDetailsActivity again = start(new Intent(detail.getIntent()));
        View againList = again.findViewById(R.id.rv_trends_details);
        // The work's own count, in the header its details fill and show: the comments are asked for apart and may come
        // first, and a tap before the details (the app reads whether I liked it there) would like again, not take back.
        drawn("like kept on the server", () -> workGood(againList) != null && workGood(againList).isShown()
                && workGood(againList).getText().toString().equals(String.valueOf(before + 1)));
        workGood(againList).performClick(); // takes it back
        drawn("unlike", () -> workGood(againList).getText().toString().equals(String.valueOf(before)));
    }

    static final String BACK_VIEW_BODY = "I remember my father walking to the platform.";

    /** The like count of the work in its detail screen's header (the comment rows have their own), null before it is laid out. */
    static TextView workGood(View detailList) {
        return (TextView) rowOf(detailList, BACK_VIEW_BODY, R.id.tv_good);
    }

    /** An author's page from the feed avatar: profile, works, lists; follow, then unfollow; private message. */
    @Test
    public void userPageFollowsAndUnfollows() {
        logIn("13800000003", "abc123");
        MainActivity main = feed();
        clickRow(main.getWindow().getDecorView(), "Quiet Night Thought", R.id.iv_icon);
        Intent intent = started(main);
        assertEquals(HomePageActivity.class.getName(), target(intent));
        HomePageActivity page = start(intent);
        View screen = page.getWindow().getDecorView();
        drawn("profile", () -> shows(screen, "Poems at night"));
        drawn("works", () -> shows(screen, "Quiet Night Thought"));
        TextView follow = page.findViewById(R.id.tv_follow);
        assertEquals(page.getString(R.string.home_page), follow.getText().toString());

        follow.performClick();
        drawn("followed", () -> page.getString(R.string.my_follow_true).equals(follow.getText().toString()));
        follow.performClick();
        drawn("unfollowed", () -> page.getString(R.string.home_page).equals(follow.getText().toString()));

        page.findViewById(R.id.tv_message).performClick();
        Intent message = started(page);
        assertEquals(2, message.getIntExtra("friend_id", 0));
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_listening_more).performClick();
        Intent lists = started(page);
        assertEquals("other", lists.getStringExtra("type"));
        assertEquals(2, lists.getIntExtra("user_id", 0));
    }

    /** My fans from the Mine tab: a fan I do not follow is followed back at once, then unfollowed after the question. */
    @Test
    public void fansAreFollowedBackAndUnfollowed() {
        logIn("13800000001", "abc123");
        MyOperationActivity fans = fromMine(R.id.ll_fans);
        View screen = fans.getWindow().getDecorView();
        drawn("fans", () -> shows(screen, "Tao") && shows(screen, "Mei"));
        assertEquals(fans.getString(R.string.my_follow_fans), ((TextView) rowOf(screen, "Tao", R.id.tv_follow_mutual)).getText().toString());
        assertEquals(fans.getString(R.string.my_follow_true), ((TextView) rowOf(screen, "Mei", R.id.tv_follow_mutual)).getText().toString());

        clickRow(screen, "Tao", R.id.tv_follow_mutual);
        drawn("followed back", () -> fans.getString(R.string.my_follow_true).equals(((TextView) rowOf(screen, "Tao", R.id.tv_follow_mutual)).getText().toString()));
        clickRow(screen, "Tao", R.id.tv_follow_mutual);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_dialog_determine).performClick();
        drawn("unfollowed", () -> fans.getString(R.string.my_follow_fans).equals(((TextView) rowOf(screen, "Tao", R.id.tv_follow_mutual)).getText().toString()));
    }

    /** My works from the Mine tab; one deleted after the question leaves the list and the server. */
    @Test
    public void myWorkIsDeleted() {
        logIn("13800000003", "abc123");
        WorksActivity works = fromMine(R.id.ll_works);
        View screen = works.getWindow().getDecorView();
        drawn("works", () -> shows(screen, "Spring Dawn") && shows(screen, "The Back View"));
        clickRow(screen, "Spring Dawn", R.id.iv_works_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_determine).performClick();
        drawn("deleted", () -> !shows(screen, "Spring Dawn"));

        WorksActivity again = start(new Intent(works.getIntent()));
        drawn("list from the server", () -> shows(again.getWindow().getDecorView(), "The Back View"));
        assertFalse(shows(again.getWindow().getDecorView(), "Spring Dawn"));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The session of another user's phone, logged in on the backend's API. */
    static String sessionOf(OkHttpClient http, String mobile) throws IOException {
        Request login = new Request.Builder().url(System.getProperty("api.host") + "app/3.0/login/phone")
                .post(new FormBody.Builder().add("mobile", mobile).add("password", "abc123").build()).build();
        try (Response r = http.newCall(login).execute()) {
            return JSON.parseObject(r.body().string()).getJSONObject("data").getString("token");
        }
    }

    /** Another user publishes a work from their phone (log-in and publish on the backend's API); returns its id. */
    static int publishAs(String mobile, String title) throws IOException {
        OkHttpClient http = new OkHttpClient();
        Request publish = new Request.Builder().url(System.getProperty("api.host") + "app/3.0/user/records").header("session", sessionOf(http, mobile))
                .post(new FormBody.Builder().add("title", title).add("records", "audio/records/" + title.hashCode() + ".mp3")
                        .add("book_type", "2").add("time", "00:00:10").build()).build();
        try (Response r = http.newCall(publish).execute()) {
            com.alibaba.fastjson.JSONObject answer = JSON.parseObject(r.body().string());
            assertEquals(200, answer.getIntValue("status"));
            return answer.getJSONObject("data").getIntValue("book_id");
        }
    }

    /** Another user deletes one of their works from their phone. */
    static void deleteAs(String mobile, int work) throws IOException {
        OkHttpClient http = new OkHttpClient();
        Request delete = new Request.Builder().url(System.getProperty("api.host") + "app/3.0/user/del_records/" + work).header("session", sessionOf(http, mobile))
                .post(new FormBody.Builder().build()).build();
        try (Response r = http.newCall(delete).execute()) {
            assertEquals(200, JSON.parseObject(r.body().string()).getIntValue("status"));
        }
    }

    /**
     * An author's page, both pages of works loaded, is given another author's page (the page is single-top, so a
     * second start reaches the open one): that author's profile and first page of works show.
     */
    @Test
    public void userPageTakesAnotherAuthorsPage() throws IOException {
        logIn("13800000003", "abc123");
        MainActivity main = feed();
        List<Integer> published = new ArrayList<>();
        try {
            for (int i = 0; i < 5; i++) published.add(publishAs("13800000002", "Night reading " + i + " " + System.nanoTime()));
            clickRow(main.getWindow().getDecorView(), "Quiet Night Thought", R.id.iv_icon);
            ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class, started(main)).setup();
            HomePageActivity page = controller.get();
            RecyclerView works = page.findViewById(R.id.rv_home_page);
            drawn("first page", () -> HomeTest.count(works) == 10);
            HomeTest.item(works, 10); // the load-more footer, bound, asks for the second page
            drawn("second page", () -> HomeTest.count(works) == 11);

            controller.newIntent(new Intent(page, HomePageActivity.class).putExtra("user_id", 1));
            drawn("Lin's profile", () -> shows(page.getWindow().getDecorView(), "Reading aloud every day"));
            drawn("Lin's works", () -> HomeTest.count(works) == 4 && shows(works, "Deer Enclosure"));
        } finally {
            answered();
            for (int work : published) deleteAs("13800000002", work);
        }
    }

    /**
     * New posts: the feed keeps the time of its last refresh; a further page shows the pill only when the server has
     * a work newer than that; the pill scrolls to the top, which refreshes and hides it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void newPostsPillShowsWorksNewerThanTheLastRefresh() throws Exception {
        logIn("13800000003", "abc123");
        MainActivity main = feed();
        RecyclerView list = main.findViewById(R.id.rv_trends);
        View pill = main.findViewById(R.id.tv_new_trends);
        int visited = SPUtils.getInstance().getInt("sp_slog_local_timestamp");
        assertTrue(visited > 0);
        Thread.sleep(1100);
        String title = "Fresh reading " + System.nanoTime();
        publishAs("13800000002", title);

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        drawn("the next page", () -> SPUtils.getInstance().getInt("sp_slog_latest_timestamp") > visited);
        assertEquals(View.VISIBLE, pill.getVisibility());
        pill.performClick();
        list.scrollToPosition(0);
        list.scrollBy(0, -1);
        drawn("refreshed", () -> pill.getVisibility() == View.GONE && shows(list, title));
        assertTrue(SPUtils.getInstance().getInt("sp_slog_local_timestamp") >= SPUtils.getInstance().getInt("sp_slog_latest_timestamp"));
    }

    /** Following counts on both sides: the author's fans and my follow list; unfollowing from that list takes both back. */
    @Test
    public void followCountsOnBothSides() {
        logIn("13800000003", "abc123");
        MainActivity main = feed();
        clickRow(main.getWindow().getDecorView(), "Quiet Night Thought", R.id.iv_icon);
        Intent meiPage = started(main);
        HomePageActivity page = start(meiPage);
        drawn("profile", () -> shows(page.getWindow().getDecorView(), "Poems at night"));
        int fans = Integer.parseInt(text(page.getWindow().getDecorView(), R.id.tv_fans));
        page.findViewById(R.id.tv_follow).performClick();
        drawn("followed", () -> page.getString(R.string.my_follow_true).equals(text(page.getWindow().getDecorView(), R.id.tv_follow)));
        HomePageActivity again = start(new Intent(meiPage));
        drawn("one more fan", () -> String.valueOf(fans + 1).equals(text(again.getWindow().getDecorView(), R.id.tv_fans)));

        MyOperationActivity follows = fromMine(R.id.ll_follow);
        View screen = follows.getWindow().getDecorView();
        drawn("follow list", () -> shows(screen, "Mei"));
        assertEquals(follows.getString(R.string.my_follow_true), ((TextView) rowOf(screen, "Mei", R.id.tv_follow_mutual)).getText().toString());
        clickRow(screen, "Mei", R.id.tv_follow_mutual);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_determine).performClick();
        drawn("unfollowed", () -> !shows(screen, "Mei"));
        HomePageActivity last = start(new Intent(meiPage));
        drawn("fans back", () -> String.valueOf(fans).equals(text(last.getWindow().getDecorView(), R.id.tv_fans)));
    }

    /** My works list holds only my works; deleting another's work is refused and it stays in the feed. */
    @Test
    public void onlyOwnWorksAreListedAndDeleted() {
        logIn("13800000003", "abc123");
        WorksActivity works = fromMine(R.id.ll_works);
        View screen = works.getWindow().getDecorView();
        drawn("works", () -> shows(screen, "The Back View"));
        assertFalse(shows(screen, "Quiet Night Thought"));
        WorksPresenter presenter = ReflectionHelpers.getField(works, "presenter");
        presenter.deleteWork(201);
        drawn("refused", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("not your work"));
        assertTrue(shows(screen, "The Back View"));
        MainActivity main = feed();
        assertTrue(shows(main.getWindow().getDecorView(), "Quiet Night Thought"));
    }

    /** The next request to the path for the given page fails as a dropped connection does. */
    static void failNextPage(String path, int page) {
        AtomicBoolean armed = new AtomicBoolean(true);
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            if (url.encodedPath().endsWith(path) && String.valueOf(page).equals(url.queryParameter("p")) && armed.getAndSet(false)) {
                throw new IOException("connection dropped");
            }
            return chain.proceed(chain.request());
        }).build());
    }

    /** A further page of the feed that fails is asked for again from its failure row, and its works show. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void feedRetriesAFailedPage() {
        logIn("13800000003", "abc123");
        failNextPage("3.0/slog", 2);
        MainActivity main = feed();
        RecyclerView list = main.findViewById(R.id.rv_trends);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        drawn("the page failed", () -> shows(list, "加载失败"));
        ((View) find(list, "加载失败").getParent()).performClick();
        drawn("the page again", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(list, "Green Stream");
        });
    }

    /** A like counts on the work liked, though another work was tapped before the answer came. */
    @Test
    public void feedLikeCountsOnTheLikedWork() {
        logIn("13800000003", "abc123");
        MainActivity main = feed();
        View screen = main.getWindow().getDecorView();
        drawn("rows", () -> rowOf(screen, "The Back View", R.id.tv_good) != null);
        int before = Integer.parseInt(((TextView) rowOf(screen, "Quiet Night Thought", R.id.tv_good)).getText().toString());
        String other = ((TextView) rowOf(screen, "The Back View", R.id.tv_good)).getText().toString();
        rowOf(screen, "Quiet Night Thought", R.id.tv_good).performClick();
        rowOf(screen, "The Back View", R.id.ll_item).performClick();
        drawn("liked", () -> ((TextView) rowOf(screen, "Quiet Night Thought", R.id.tv_good)).getText().toString().equals(String.valueOf(before + 1)));
        assertEquals(other, ((TextView) rowOf(screen, "The Back View", R.id.tv_good)).getText().toString());
    }

    /**
     * A work of the second page plays; the new-posts refresh leaves it out of the list. A work then opens, plays and
     * pauses in its row.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void feedRefreshesWhileASecondPageWorkPlays() throws Exception {
        logIn("13800000003", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.rv_trends);
        drawn("feed", () -> HomeTest.count(list) == 10); // works published by other tests may push a given one down
        Thread.sleep(1100);
        String title = "Evening reading " + System.nanoTime();
        publishAs("13800000002", title);
        drawn("the next page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(list, "Green Stream");
        });
        audio(ApiUrls.recordsAudioUrl + "w248.mp3");
        clickRow(list, "Green Stream", R.id.ll_play);
        drawn("playing", () -> MusicPlayerManager.getInstance().isPlaying());
        main.findViewById(R.id.tv_new_trends).performClick();
        list.scrollToPosition(0);
        list.scrollBy(0, -1);
        drawn("refreshed", () -> main.findViewById(R.id.tv_new_trends).getVisibility() == View.GONE && shows(list, title));

        clickRow(list, title, R.id.ll_item);
        assertFalse(started(main).hasExtra("play_music_id"));
        audio(ApiUrls.recordsAudioUrl + "audio/records/" + title.hashCode() + ".mp3");
        clickRow(list, title, R.id.ll_play);
        drawn("playing", () -> MusicPlayerManager.getInstance().isPlaying());
        clickRow(list, title, R.id.ll_play);
        assertFalse(MusicPlayerManager.getInstance().isPlaying());
        assertEquals(3, MusicPlayerManager.getInstance().getState()); // paused, not started again
    }

    /** A work above the playing one is deleted: the playing work still opens with its own id, and pauses. */
    @Test
    public void workAboveThePlayingOneIsDeleted() throws IOException {
        String mine = "Draft reading " + System.nanoTime();
        publishAs("13800000003", mine); // from the phone's other session, before the app logs in
        logIn("13800000003", "abc123");
        WorksActivity works = fromMine(R.id.ll_works);
        View screen = works.getWindow().getDecorView();
        drawn("works", () -> shows(screen, mine) && shows(screen, "The Back View"));
        audio(ApiUrls.recordsAudioUrl + "w202.mp3");
        clickRow(screen, "The Back View", R.id.ll_play);
        drawn("playing", () -> MusicPlayerManager.getInstance().isPlaying());
        clickRow(screen, mine, R.id.iv_works_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_determine).performClick();
        drawn("deleted", () -> !shows(screen, mine));
        clickRow(screen, "The Back View", R.id.ll_item);
        assertEquals(202, started(works).getIntExtra("play_music_id", 0));
        clickRow(screen, "The Back View", R.id.ll_play);
        assertFalse(MusicPlayerManager.getInstance().isPlaying());
    }
}
