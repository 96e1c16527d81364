/*
 * End-to-end Robolectric tests of the home tab and the Find tab. Each test reaches the main screen
 * through mainScreen, locates a home page with home and page, and waits for asynchronous loads
 * with await. It lays out list rows with item so their views exist, taps them, and compares the
 * started intents and stored state with the data HomeDesk serves. State shared across steps
 * includes the SPUtils preferences, the SpStore play list and the HomeDesk arrays; one test edits
 * the tags array and restores it in a finally block. The class-level qualifiers fix the screen at
 * 360x640dp, xhdpi.
 */
package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;

import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.WebUrls;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.common.search.SearchActivity;
import com.evlador.music.module.common.webview.WebViewActivity;
import com.evlador.music.module.common.webview.WebViewSensorActivity;
import com.evlador.music.module.find.ActivitiesActivity;
import com.evlador.music.module.find.ControlTableActivity;
import com.evlador.music.module.home.HomeFragment;
import com.evlador.music.module.home.child.ChildFragment;
import com.evlador.music.module.home.recommend.RecommendFragment;
import com.evlador.music.module.home.recommend.RecommendMoreActivity;
import com.evlador.music.module.home.recommend.blessing.BlessingActivity;
import com.evlador.music.module.home.recommend.chinese_ancient.AlbumCategoryActivity;
import com.evlador.music.module.home.recommend.chinese_ancient.ChineseAncientActivity;
import com.evlador.music.module.home.recommend.shopping_mall.ShoppingMallActivity;
import com.evlador.music.module.home.recommend.small_classroom.SmallClassroomActivity;
import com.evlador.music.module.home.recommend.small_classroom.SmallClassroomDetailsActivity;
import com.evlador.music.module.home.teaching_material.TeachingMaterialFragment;
import com.evlador.music.module.home.video.VideoFragment;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.module.login.guide.GuideActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.utils.SpStore;
import com.youth.banner.Banner;

import backend.HomeDesk;
import backend.PaidDesk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** Home tab and discovery. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest extends StartSupport {

    /** From the launcher through the guide (start config loaded, terms ticked) to the main screen on its home tab. */
    static MainActivity mainScreen() {
        // Condensed guide walk: wait for the start config, jump the pager to its last page (index
        // 2) so the start button shows, tick the terms box, then click start.
        GuideActivity guide = start(launcher());
        await("start config", () -> SPUtils.getInstance().getBoolean("is_show_article"));
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(2);
        ((CheckBox) guide.findViewById(R.id.cb_service)).setChecked(true);
        guide.findViewById(R.id.guide_ib_start).performClick();
        // The intent the guide started is for the main screen; start brings that activity up so
        // the tests can drive it.
        return start(started(guide));
    }

    static HomeFragment home(MainActivity main) {
        // main_content holds whichever bottom tab is current; after switching to another tab this
        // cast would fail, so call it while the home tab is showing.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** The item view of an adapter position, laid out. */
    static View item(RecyclerView list, int position) {
        // Scrolling only requests the position; the explicit measure and layout below make the
        // RecyclerView bind it, otherwise no view holder would exist.
        list.scrollToPosition(position);
        // 1080x1920 pixels equals the 360x640dp qualifier at xhdpi (3 pixels per dp), giving the
        // list a full screen to lay out in.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Null when the position was not bound, for example past the adapter's end; the assertion
        // turns that into a message naming the position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no item at " + position, holder);
        return holder.itemView;
    }

    /**
     * Takes the network away until the load-more footer at the position shows its failure, then gives it back and
     * taps the footer; bound again, the footer asks for the page once more.
     */
    static void footerRetried(RecyclerView list, int footer) {
        // The current network info is kept so it can be restored once the footer has failed.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The footer's failure text is matched exactly, so a change to that string breaks this
        // wait.
        await("failed", () -> shows(item(list, footer), "加载失败，点击重试"));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        item(list, footer).performClick();
        // The result is dropped; this call only forces another layout pass so the footer is
        // rebound before the caller continues.
        item(list, footer);
    }

    /**
     * Taps the banner's page at the given index. A screen may load its banner more than once (the recommend page
     * does in initData and again in lazyLoad), and each answer sets the pager up anew, back on page 0; so the
     * tap waits until no request is in flight and every answer has been handled, then checks the page shown.
     */
    static void tapBanner(Banner banner, int index) {
        // Must come first: a banner answer handled after the page is chosen would rebuild the
        // pager and reset it to page 0.
        answered();
        // The banner's first child is taken to be its ViewPager; the cast fails if that layout
        // changes.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Passing false skips the scroll animation, so the scroll offset jumps straight to the
        // chosen page.
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out at 1080x400 gives each page a position, which the loop below
        // compares with the pager's scroll offset.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 400);
        assertEquals("banner page", index, pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the scroll offset is the one on screen. For example,
            // with 1080-pixel pages and no page margin, index 2 scrolls to 2160 and matches the
            // child laid out at left 2160; the other children are neighbours the pager keeps.
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        // Reached when no laid-out child sits at the scroll offset, for example if the pager has
        // not created that page.
        throw new AssertionError("no banner page " + index);
    }

    static <T extends Fragment> T page(HomeFragment home, Class<T> type) {
        // Returns the first fragment in the home list that is an instance of the type, so a
        // subclass of it also matches.
        for (Fragment f : home.fragments) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Banner, class grid, floors and blessing entry from the stand-in; each leads to its screen. */
    @Test
    public void homeShowsRecommendationsAndOpensThem() throws IOException {
        MainActivity main = mainScreen();
        HomeFragment home = home(main);
        RecommendFragment recommend = page(home, RecommendFragment.class);
        RecyclerView floors = recommend.getView().findViewById(R.id.rv_recommend);
        // Floors load asynchronously; waiting for more than ten items means the later find calls
        // search a loaded list.
        await("floors", () -> floors.getAdapter().getItemCount() > 10);
        // Compares adapter positions to check the floor order: "New tracks" must come after "Tang
        // Poems for Children".
        assertTrue(find(floors, "New tracks") > find(floors, "Tang Poems for Children"));
        // The blessing config and album ids are stored in preferences once loaded; both are 1 in
        // the served data.
        await("blessing", () -> SPUtils.getInstance().getInt("blessing_config_id") == 1);
        assertEquals(1, SPUtils.getInstance().getInt("blessing_album_id"));

        // banner: first entry is an album (type 3)
        Banner banner = recommend.getView().findViewById(R.id.banner);
        // Until the banner has loaded its images the adapter is null; two or more pages means it
        // is ready to tap.
        await("banner", () -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null && ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() >= 2);
        // The index is the image's position in the served "index" banner list, so reordering that
        // list does not break the test.
        tapBanner(banner, HomeDesk.banners("index").indexOf("b1.png"));
        Intent album = started(main);
        assertEquals(AlbumDetailsListActivity.class.getName(), target(album));
        // The album branch passes album id 1 and type "album" on to the album screen.
        assertEquals(1, album.getIntExtra("album_id", 0));
        assertEquals("album", album.getStringExtra("type"));

        // Position 0 of the floor list is the header holding the class grid and the blessing
        // entry.
        View header = item(floors, 0);
        RecyclerView grid = header.findViewById(R.id.rv_grid);
        // Four entries here; with articles turned off the grid has three, and the small classroom
        // entry is the one that goes.
        assertEquals(4, grid.getAdapter().getItemCount());
        // Grid index 0 is the Sinology hall entry, the same one the Sinology test opens.
        item(grid, 0).findViewById(R.id.ll_recommend_class).performClick();
        assertEquals(ChineseAncientActivity.class.getName(), target(started(main)));

        header.findViewById(R.id.iv_blessing).performClick();
        assertEquals(BlessingActivity.class.getName(), target(started(main)));

        // A floor's more link passes its floor id and content type on; for "Albums" these are 1
        // and "album".
        item(floors, find(floors, "Albums")).findViewById(R.id.tv_item_recommend_more).performClick();
        Intent more = started(main);
        assertEquals(RecommendMoreActivity.class.getName(), target(more));
        assertEquals(1, more.getIntExtra("floor_id", 0));
        assertEquals("album", more.getStringExtra("content_type"));

        // Tapping a track opens the player and leaves that track as the last entry of the stored
        // play list, which is checked below.
        item(floors, find(floors, "Quiet Night Thought")).findViewById(R.id.ll_item_list).performClick();
        Intent music = started(main);
        assertEquals(MusicActivity.class.getName(), target(music));
        assertEquals(101, music.getIntExtra("music_id", 0));
        assertEquals("song", music.getStringExtra("whereFromToMusic"));
        assertEquals(101, SpStore.getPlayList().get(SpStore.getPlayList().size() - 1).getId());

        // the blessing's floating image opens one of its couplets
        View floating = home.getView().findViewById(R.id.floating_image);
        // Checked after the blessing wait above, once blessing_config_id has been stored.
        assertEquals(View.VISIBLE, floating.getVisibility());
        floating.performClick();
        // The dialog's message view must also exist before it is read, because the dialog may show
        // before its content is set.
        await("couplets", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        String couplet = ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
        // Either of two couplets may be shown, so both endings are accepted; the couplet text is
        // given as the failure message.
        assertTrue(couplet, couplet.endsWith("Peace and joy to your home") || couplet.endsWith("Good health all year round"));
        ShadowDialog.getLatestDialog().dismiss();

        // Flushes main-thread work left by the dismissal before the search click.
        shadowOf(Looper.getMainLooper()).idle();
        home.getView().findViewById(R.id.tv_search).performClick();
        Intent search = started(main);
        assertEquals(SearchActivity.class.getName(), target(search));
        // The "type" extra tells the search screen it was opened from the home index.
        assertEquals("index", search.getStringExtra("type"));
    }

    static RecyclerView list(android.app.Activity activity, int id) {
        // Plain findViewById with the result typed as a RecyclerView, so it can be passed to item,
        // find and count.
        return activity.findViewById(id);
    }

    /** The adapter position of the first item that shows the text, or -1. */
    static int find(RecyclerView list, String text) {
        // Every position is laid out through item before its text is checked, so the scan binds
        // the whole adapter; a position that cannot be bound ends the test through item's
        // assertion.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (shows(item(list, i), text)) return i;
        return -1;
    }

    static int count(RecyclerView list) {
        // Counts the adapter's data rows only; BaseQuickAdapter's getItemCount also includes
        // header, footer, load-more and empty views.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** A list floor's "more" page lists its tracks; a track plays. */
    @Test
    public void floorMorePageListsItsItems() {
        MainActivity main = mainScreen();
        RecommendFragment recommend = page(home(main), RecommendFragment.class);
        RecyclerView floors = recommend.getView().findViewById(R.id.rv_recommend);
        await("floors", () -> floors.getAdapter().getItemCount() > 10);
        // The "New tracks" floor's more link opens a list of its tracks.
        item(floors, find(floors, "New tracks")).findViewById(R.id.tv_item_recommend_more).performClick();
        RecommendMoreActivity more = start(started(main));
        assertTrue(shows(more.findViewById(R.id.toolbar_title), "New tracks"));
        RecyclerView tracks = list(more, R.id.rv_recommend_more);
        // Counting data rows keeps a load-more footer out of the total; the floor has three
        // tracks.
        await("floor items", () -> count(tracks) == 3);
        assertTrue(shows(item(tracks, 2), "The Little Tadpoles"));
        // Row 1 is the second track, whose music id is 103.
        item(tracks, 1).findViewById(R.id.ll_item_list).performClick();
        Intent music = started(more);
        assertEquals(MusicActivity.class.getName(), target(music));
        assertEquals(103, music.getIntExtra("music_id", 0));
    }

    /** The child and teaching-material tabs list albums per category; a tab per category; an album opens. */
    @Test
    public void childAndTeachingTabsListAlbumsByCategory() {
        MainActivity main = mainScreen();
        HomeFragment home = home(main);
        // Tapping the label moves the home pager; idling lets that page's fragment and view exist
        // before page looks for it.
        home.getView().findViewById(R.id.tab_child).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChildFragment child = page(home, ChildFragment.class);
        RecyclerView albums = child.getView().findViewById(R.id.rv_teaching_child);
        await("child albums", () -> find(albums, "Tang Poems for Children") >= 0);
        TabLayout categories = child.getView().findViewById(R.id.tl_heard_class);
        // The child tab is served two categories.
        assertEquals(2, categories.getTabCount());
        categories.getTabAt(1).select();
        // Both conditions are needed: the new category's album must be present and the old one
        // gone, so a list still holding the first category's rows does not pass.
        await("stories", () -> find(albums, "Bedtime Stories") >= 0 && find(albums, "Tang Poems for Children") < 0);
        item(albums, find(albums, "Bedtime Stories")).performClick();
        Intent album = started(main);
        assertEquals(AlbumDetailsListActivity.class.getName(), target(album));
        assertEquals(3, album.getIntExtra("album_id", 0));
        assertEquals("album", album.getStringExtra("type"));

        home.getView().findViewById(R.id.tab_teaching_material).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TeachingMaterialFragment teaching = page(home, TeachingMaterialFragment.class);
        // The teaching tab reuses the rv_teaching_child id, so it is looked up inside this
        // fragment's own view and not the child tab's.
        RecyclerView lessons = teaching.getView().findViewById(R.id.rv_teaching_child);
        await("teaching albums", () -> find(lessons, "Chinese Lessons, Grade 1") >= 0);
    }

    /** Where the server has no child categories, the child tab shows its empty view. */
    @Test
    public void childTabWithoutCategoriesShowsItsEmptyView() throws IOException {
        com.alibaba.fastjson.JSONArray tags = HomeDesk.rows("tags");
        // A copy of the tags is kept so the finally block can put the array back as it was for the
        // tests that follow.
        List<Object> seeded = new java.util.ArrayList<>(tags);
        // Removes every tag whose type is 2 before the main screen loads.
        tags.removeIf(tag -> ((com.alibaba.fastjson.JSONObject) tag).getIntValue("type") == 2);
        try {
            HomeFragment home = home(mainScreen());
            home.getView().findViewById(R.id.tab_child).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ChildFragment child = page(home, ChildFragment.class);
            RecyclerView albums = child.getView().findViewById(R.id.rv_teaching_child);
            // With no categories the list shows an empty view as its only item, so position 0
            // holds tv_empty.
            await("empty view", () -> item(albums, 0).findViewById(R.id.tv_empty) != null);
            assertEquals(0, ((TabLayout) child.getView().findViewById(R.id.tl_heard_class)).getTabCount());
        } finally {
            // Restored in place rather than replaced, so anything holding this same array sees the
            // original tags again.
            tags.clear();
            tags.addAll(seeded);
        }
    }

    /** With video enabled by the start config, the video tab lists videos; one opens. */
    @Test
    public void videoTabListsVideos() {
        MainActivity main = mainScreen();
        HomeFragment home = home(main);
        // tab_audio is the video tab's label; it is visible because the start config loaded by
        // mainScreen enabled video.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.tab_audio).getVisibility());
        home.getView().findViewById(R.id.tab_audio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoFragment videos = page(home, VideoFragment.class);
        RecyclerView list = videos.getView().findViewById(R.id.rv_audio);
        await("videos", () -> find(list, "Stories with gestures") >= 0);
        // This video has id 2, the same one the floor test reaches through a two-column block.
        item(list, find(list, "Stories with gestures")).findViewById(R.id.ll_item_video).performClick();
        Intent video = started(main);
        assertEquals(VideoDetailsActivity.class.getName(), target(video));
        assertEquals(2, video.getIntExtra("video_id", 0));
    }

    /** The Sinology hall has a tab per section with its albums; "all" shows hot albums and the sections. */
    @Test
    public void sinologyHallListsAlbumsBySection() {
        MainActivity main = mainScreen();
        RecommendFragment recommend = page(home(main), RecommendFragment.class);
        RecyclerView floors = recommend.getView().findViewById(R.id.rv_recommend);
        await("floors", () -> floors.getAdapter().getItemCount() > 10);
        RecyclerView grid = item(floors, 0).findViewById(R.id.rv_grid);
        item(grid, 0).findViewById(R.id.ll_recommend_class).performClick();
        ChineseAncientActivity hall = start(started(main));
        ViewPager sections = hall.findViewById(R.id.vp);
        // Two sections are served; the adapter stays null until they load.
        await("sections", () -> sections.getAdapter() != null && sections.getAdapter().getCount() == 2);
        assertEquals("Classics", sections.getAdapter().getPageTitle(0));
        // Idling lets the pager attach its section fragments before position 0's fragment and its
        // view are used.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment first = (Fragment) sections.getAdapter().instantiateItem(sections, 0);
        RecyclerView albums = first.getView().findViewById(R.id.rv_album_category);
        await("section albums", () -> count(albums) == 1);
        assertTrue(shows(item(albums, 0), "The Analects, Read Aloud"));
        item(albums, 0).performClick();
        // Album 150 is the only album in the first section.
        assertEquals(150, started(hall).getIntExtra("album_id", 0));

        hall.findViewById(R.id.btn_all).performClick();
        AlbumCategoryActivity all = start(started(hall));
        await("hot albums", () -> shows(all.findViewById(R.id.fl_evaluate_hot), "Three Hundred Tang Poems"));
        RecyclerView tree = list(all, R.id.rv_chinese_ancient);
        // count reads data rows while item takes adapter positions, so position 3 can exist
        // although only three rows are counted.
        await("sections", () -> count(tree) == 3);
        assertTrue(shows(item(tree, 1), "Classics"));
        assertTrue(shows(item(tree, 1), "The Analects, Read Aloud"));
        assertTrue(shows(item(tree, 3), "Three Hundred Tang Poems"));
        // Tapping the flex-box entry for "Three Hundred Tang Poems" opens album 151.
        item(tree, 3).findViewById(R.id.tv_flex_box).performClick();
        Intent album = started(all);
        assertEquals(AlbumDetailsListActivity.class.getName(), target(album));
        assertEquals(151, album.getIntExtra("album_id", 0));
    }

    /** Small classroom list and banner; an article's detail with comments; comment, like and collect are stored. */
    @Test
    public void articlesAreReadCommentedLikedAndCollected() throws IOException {
        // A new user is logged in before the main screen is built, because the likes, collections
        // and comments below are stored against that user's mobile.
        String mobile = PaidDesk.newUser();
        logIn(mobile, "abc123");
        MainActivity main = mainScreen();
        RecommendFragment recommend = page(home(main), RecommendFragment.class);
        RecyclerView floors = recommend.getView().findViewById(R.id.rv_recommend);
        await("floors", () -> floors.getAdapter().getItemCount() > 10);
        RecyclerView grid = item(floors, 0).findViewById(R.id.rv_grid);
        // Grid index 3 is the small classroom entry, the one missing when articles are off.
        item(grid, 3).findViewById(R.id.ll_recommend_class).performClick();
        SmallClassroomActivity classroom = start(started(main));
        RecyclerView articles = list(classroom, R.id.rv_small_classroom);
        await("articles", () -> find(articles, "Reading slowly") >= 0);
        Banner banner = classroom.findViewById(R.id.banner_small_classroom);
        await("banner", () -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        // The small classroom banner uses the served "xkt" list; b3 targets article 1, the same
        // article the list opens next.
        tapBanner(banner, HomeDesk.banners("xkt").indexOf("b3.png"));
        Intent fromBanner = started(classroom);
        assertEquals(SmallClassroomDetailsActivity.class.getName(), target(fromBanner));
        assertEquals(1, fromBanner.getIntExtra("article_id", 0));

        item(articles, find(articles, "Breathing when reading aloud")).performClick();
        Intent open = started(classroom);
        assertEquals(1, open.getIntExtra("article_id", 0));
        SmallClassroomDetailsActivity details = start(open);
        await("article", () -> shows(details.findViewById(R.id.tv_toolbar_title), "Breathing when reading aloud"));
        // The article body is loaded into the web view from a page URL ending in the article's id.
        assertTrue(shadowOf((WebView) details.findViewById(R.id.wv_toolbar_content)).getLastLoadedUrl().endsWith("m/article/1.html"));
        RecyclerView comments = list(details, R.id.rv_small_classroom_comment);
        await("comments", () -> count(comments) >= 1);
        // The comment count before posting; the later checks are relative to it, so comments
        // already there do not matter.
        int before = count(comments);

        ((EditText) details.findViewById(R.id.et_comment)).setText("Slow breath, calm voice.");
        details.findViewById(R.id.btn_send).performClick();
        await("new comment", () -> count(comments) == before + 1);
        // A new comment is shown at position 0, the top of the list.
        assertTrue(shows(item(comments, 0), "Slow breath, calm voice."));
        // The toolbar counter follows the list and shows one more than before.
        assertTrue(shows(details.findViewById(R.id.tv_toolbar_comment), "" + (before + 1)));

        // reply to Mei's comment, then like the reply
        item(comments, find(comments, "This helped my breathing a lot.")).findViewById(R.id.tv_item_re_comment).performClick();
        details.onKeyboardChanged(true); // the keyboard the tap opens, the box still empty
        // The hint combines a fixed prefix with the name of the tapped comment's author, Mei.
        assertEquals("回复Mei：", ((EditText) details.findViewById(R.id.et_comment)).getHint().toString());
        ((EditText) details.findViewById(R.id.et_comment)).setText("Mine too, thank you.");
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.btn_send).performClick();
        await("reply", () -> count(comments) == before + 2);
        View reply = item(comments, 0);
        assertTrue(shows(reply, "Mine too, thank you."));
        // The reply row quotes the comment it answers, prefixed with @ and the author's name.
        assertTrue(shows(reply, "@Mei：This helped my breathing a lot."));
        shadowOf(Looper.getMainLooper()).idle();
        reply.findViewById(R.id.tv_good).performClick();
        item(comments, 1).findViewById(R.id.tv_item_re_comment).performClick(); // another comment tapped before the answer
        // Position 0 must still show one like even though another comment was tapped in between,
        // so the like belongs to the reply that was tapped and not to the comment selected last.
        await("comment liked", () -> shows(item(comments, 0).findViewById(R.id.tv_good), "1"));
        // Liked comments are kept in a per-user set whose key is the user id plus
        // "_sp_good_article_c"; each entry is "article_c_" followed by the comment id.
        assertTrue(SpStore.containsString(SPUtils.getInstance().getInt("user_id") + "_sp_good_article_c", "article_c_"
                + ((com.evlador.music.model.net.CommentBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().get(0)).getComment_id()));

        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.iv_toolbar_good).performClick();
        await("like", () -> SpStore.containsString(SPUtils.getInstance().getInt("user_id") + "_sp_good_article", "article_1"));
        // The red drawable's resource id, read through the shadow, shows that the liked state is
        // drawn and not only stored.
        assertEquals(R.mipmap.good_red_articel, shadowOf(((ImageView) details.findViewById(R.id.iv_toolbar_good)).getDrawable()).getCreatedFromResId());
        // The like is also checked on the served side, against this user's mobile.
        assertTrue(HomeDesk.has("likes", mobile, "article", 1));

        shadowOf(Looper.getMainLooper()).idle();
        // Collect toggles: the first tap stores the collection and shows the success toast, and
        // the second tap removes it and shows the cancel toast.
        details.findViewById(R.id.iv_toolbar_collect).performClick();
        await("collect", () -> details.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(HomeDesk.has("collections", mobile, "article", 1));
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.iv_toolbar_collect).performClick();
        await("uncollect", () -> details.getString(R.string.collect_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(HomeDesk.has("collections", mobile, "article", 1));
    }

    /** The shop's tiles open the product pages in the web view. */
    @Test
    public void shopOpensProductPages() {
        MainActivity main = mainScreen();
        RecommendFragment recommend = page(home(main), RecommendFragment.class);
        RecyclerView floors = recommend.getView().findViewById(R.id.rv_recommend);
        await("floors", () -> floors.getAdapter().getItemCount() > 10);
        RecyclerView grid = item(floors, 0).findViewById(R.id.rv_grid);
        // Grid index 2 is the shop entry.
        item(grid, 2).findViewById(R.id.ll_recommend_class).performClick();
        ShoppingMallActivity shop = start(started(main));
        RecyclerView tiles = list(shop, R.id.rv_shopping_mall);
        // Five tiles; the first opens the f3 product page in WebViewActivity.
        assertEquals(5, tiles.getAdapter().getItemCount());
        item(tiles, 0).findViewById(R.id.ll_shopping).performClick();
        Intent page = started(shop);
        assertEquals(WebViewActivity.class.getName(), target(page));
        assertEquals(WebUrls.f3ProductUrl, page.getStringExtra("url"));
        WebViewActivity web = start(page);
        // The web view is found by walking the activity's view tree, and its last loaded URL must
        // equal the intent's URL.
        assertEquals(WebUrls.f3ProductUrl, shadowOf(findWebView(web)).getLastLoadedUrl());
    }

    /** Signing in from the home tab shows the points animation; a second time the same day is refused. */
    @Test
    public void dailySignInOncePerDay() throws IOException {
        String mobile = PaidDesk.newUser();
        logIn(mobile, "abc123");
        MainActivity main = mainScreen();
        View signIn = home(main).getView().findViewById(R.id.iv_home_sign_in);
        signIn.performClick();
        // The points animation is a dialog holding iv_gif; the wait needs it both showing and
        // containing that view.
        await("sign-in animation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_gif) != null);
        Dialog animation = ShadowDialog.getLatestDialog();
        // One sign-in adds 1 to sign_count and 10 to user_exp on the served user record.
        assertEquals(1, HomeDesk.user(mobile).getIntValue("sign_count"));
        assertEquals(10, HomeDesk.user(mobile).getIntValue("user_exp"));
        animation.dismiss();
        signIn.performClick();
        // The refusal text is matched exactly against the latest toast.
        await("refusal", () -> "already signed in today".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, HomeDesk.user(mobile).getIntValue("sign_count"));
        // Passes when no new animation appeared: the latest dialog is still the first one, or it
        // has no iv_gif.
        assertFalse(ShadowDialog.getLatestDialog() != animation && ShadowDialog.getLatestDialog().findViewById(R.id.iv_gif) != null);
    }

    /** The Find tab's catalogue and control-table pages open in the web views with their URLs; activities and shop open. */
    @Test
    public void findTabOpensReferencePages() {
        MainActivity main = mainScreen();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Tab view 3 of the TabHost's widget is the Find tab.
        tabs.getTabWidget().getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the switch, main_content holds the Find fragment, whose view is used for the taps
        // below.
        View find = main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();

        find.findViewById(R.id.tv_catalog).performClick();
        Intent catalog = started(main);
        assertEquals(WebViewActivity.class.getName(), target(catalog));
        assertEquals(WebUrls.catalogUrl, catalog.getStringExtra("url"));
        // Counts the "?" characters: the length minus the length with "?" removed, so for "a?b=1"
        // it is 5 − 4 = 1; exactly one is required.
        assertEquals(1, WebUrls.catalogUrl.length() - WebUrls.catalogUrl.replace("?", "").length());
        assertEquals(WebUrls.catalogUrl, shadowOf(findWebView(start(catalog))).getLastLoadedUrl());

        shadowOf(Looper.getMainLooper()).idle();
        find.findViewById(R.id.tv_control_table).performClick();
        ControlTableActivity table = start(started(main));
        RecyclerView pages = list(table, R.id.rv_entertainment);
        // Four control-table pages; the first opens in the sensor web view with
        // versionDiscrepancyUrl.
        assertEquals(4, pages.getAdapter().getItemCount());
        item(pages, 0).findViewById(R.id.iv_icon).performClick();
        Intent sensor = started(table);
        assertEquals(WebViewSensorActivity.class.getName(), target(sensor));
        assertEquals(WebUrls.versionDiscrepancyUrl, sensor.getStringExtra("url"));
        assertEquals(WebUrls.versionDiscrepancyUrl, shadowOf(findWebView(start(sensor))).getLastLoadedUrl());

        shadowOf(Looper.getMainLooper()).idle();
        find.findViewById(R.id.tv_activity).performClick();
        assertEquals(ActivitiesActivity.class.getName(), target(started(main)));
        shadowOf(Looper.getMainLooper()).idle();
        find.findViewById(R.id.tv_shopping_mall).performClick();
        assertEquals(ShoppingMallActivity.class.getName(), target(started(main)));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView it meets, or null if
     * there is none.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static WebView findWebView(android.app.Activity activity) {
        // Starts from the window's decor view, so the web view is found whatever layout the
        // activity sets.
        return findWebView(activity.getWindow().getDecorView());
    }

    /** The banner routes each type: web pages with their parameters joined right, a song, a listening list, and "tab_level" to a home tab and category. */
    @Test
    public void bannerRoutesByType() throws IOException {
        MainActivity main = mainScreen();
        HomeFragment home = home(main);
        RecommendFragment recommend = page(home, RecommendFragment.class);
        Banner banner = recommend.getView().findViewById(R.id.banner);
        // At least seven pages must exist before the indexOf positions from the served list are
        // tapped (b2 to b8).
        await("banner", () -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null && ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() >= 7);
        List<String> images = HomeDesk.banners("index");
        // b2 opens the video detail for video id 1.
        tapBanner(banner, images.indexOf("b2.png"));
        Intent video = started(main);
        assertEquals(VideoDetailsActivity.class.getName(), target(video));
        assertEquals(1, video.getIntExtra("video_id", 0));
        tapBanner(banner, images.indexOf("b5.png"));
        Intent web2 = started(main);
        assertEquals(com.evlador.music.module.common.webview.WebView2Activity.class.getName(), target(web2));
        // The spring page's URL already has a query, so WebUrls.ampQueryParams is appended; the
        // summer page below has none and gets WebUrls.queryParams.
        assertEquals("http://m.example/app_page/spring.html?id=3" + WebUrls.ampQueryParams, web2.getStringExtra("url"));
        tapBanner(banner, images.indexOf("b6.png"));
        Intent web = started(main);
        assertEquals(WebViewActivity.class.getName(), target(web));
        assertEquals("http://m.example/app_page/summer.html" + WebUrls.queryParams, web.getStringExtra("url"));
        tapBanner(banner, images.indexOf("b7.png"));
        Intent listening = started(main);
        assertEquals(AlbumDetailsListActivity.class.getName(), target(listening));
        assertEquals("listening", listening.getStringExtra("type"));
        tapBanner(banner, images.indexOf("b8.png"));
        Intent song = started(main);
        assertEquals(MusicActivity.class.getName(), target(song));
        assertEquals(102, song.getIntExtra("music_id", 0));
        // As with floor tracks, the song played from the banner becomes the last entry of the
        // stored play list.
        assertEquals(102, SpStore.getPlayList().get(SpStore.getPlayList().size() - 1).getId());

        tapBanner(banner, images.indexOf("b4.png")); // "2_1": the child tab (video shown: recommend, video, child, teaching), second category
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.view_pager.getCurrentItem());
        ChildFragment child = page(home, ChildFragment.class);
        TabLayout categories = child.getView().findViewById(R.id.tl_heard_class);
        // The "2_1" target also selects category index 1, which can only happen after the child
        // tab's two categories have loaded, hence the wait.
        await("second category", () -> categories.getTabCount() == 2 && categories.getSelectedTabPosition() == 1);
        RecyclerView albums = child.getView().findViewById(R.id.rv_teaching_child);
        await("stories", () -> find(albums, "Bedtime Stories") >= 0);
    }

    /** Floor items route by floor: two-column blocks are videos, three-column blocks albums or listening lists. */
    @Test
    public void floorItemsRouteByType() {
        MainActivity main = mainScreen();
        RecyclerView floors = page(home(main), RecommendFragment.class).getView().findViewById(R.id.rv_recommend);
        await("floors", () -> floors.getAdapter().getItemCount() > 10);
        // Two-column block items open a video, here video id 2.
        item(floors, find(floors, "Stories with gestures")).findViewById(R.id.ll_item_block_2).performClick();
        Intent video = started(main);
        assertEquals(VideoDetailsActivity.class.getName(), target(video));
        assertEquals(2, video.getIntExtra("video_id", 0));
        // Three-column block items open the album screen with type "listening", here album id 1.
        item(floors, find(floors, "Morning reading")).findViewById(R.id.ll_item_block_3).performClick();
        Intent listening = started(main);
        assertEquals(AlbumDetailsListActivity.class.getName(), target(listening));
        assertEquals(1, listening.getIntExtra("album_id", 0));
        assertEquals("listening", listening.getStringExtra("type"));
    }

    /** Where the start config answered no video and no articles, the home tab has no video page and no small classroom. */
    @Test
    public void videoAndArticlesOnlyWhenTheServerShowsThem() {
        // Setting isFirst to false and starting MainActivity directly skips the guide that loads
        // the start config, so both flags stay false as set.
        SPUtils.getInstance().put("isFirst", false);
        SPUtils.getInstance().put("is_show_video", false);
        SPUtils.getInstance().put("is_show_article", false);
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        HomeFragment home = home(main);
        assertEquals(View.GONE, home.getView().findViewById(R.id.tab_audio).getVisibility());
        // Without video the home pager holds three pages, and none of them is a VideoFragment.
        assertEquals(3, home.fragments.size());
        for (Fragment f : home.fragments) assertFalse(f instanceof VideoFragment);
        home.getView().findViewById(R.id.tab_child).performClick();
        // The child tab is pager index 1 here, not 2 as when video is shown.
        assertEquals(1, home.view_pager.getCurrentItem());
        home.view_pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView floors = page(home, RecommendFragment.class).getView().findViewById(R.id.rv_recommend);
        await("floors", () -> floors.getAdapter().getItemCount() > 10);
        RecyclerView grid = item(floors, 0).findViewById(R.id.rv_grid);
        // Three grid entries instead of four, and none shows the small classroom label.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertFalse(shows(grid, main.getString(R.string.home_tab_commend_small_classroom)));
    }

    /** A comment needs 4 to 200 characters: a shorter one is not sent, a longer one is cut to 200. */
    @Test
    public void commentLengthIsFourToTwoHundred() throws IOException {
        logIn(PaidDesk.newUser(), "abc123");
        // Opens article 2 directly with the main screen as the context, skipping the classroom
        // list.
        SmallClassroomDetailsActivity details = start(new Intent(mainScreen(), SmallClassroomDetailsActivity.class).putExtra("article_id", 2));
        await("article", () -> shows(details.findViewById(R.id.tv_toolbar_title), "Choosing a text"));
        // Either the toolbar shows 0 or the no-comment text is on screen; both mean article 2
        // starts with no comments.
        await("no comments yet", () -> shows(details.findViewById(R.id.tv_toolbar_comment), "0") || shows(details.getWindow().getDecorView(), details.getString(R.string.no_comment_information)));
        EditText box = details.findViewById(R.id.et_comment);
        box.setText("abc");
        details.findViewById(R.id.btn_send).performClick();
        await("too short", () -> details.getString(R.string.comment_min).equals(ShadowToast.getTextOfLatestToast()));
        // The three-character text is still in the box because nothing was sent.
        assertEquals("abc", box.getText().toString());

        StringBuilder longText = new StringBuilder();
        // Builds 201 characters, the digits 0 to 9 repeating, one more than the limit.
        for (int i = 0; i < 201; i++) longText.append(i % 10);
        box.setText(longText);
        // The box cuts the input to 200 characters as it is set, and the too-long toast follows.
        assertEquals(200, box.getText().length());
        await("too long", () -> details.getString(R.string.comment_max).equals(ShadowToast.getTextOfLatestToast()));
        details.findViewById(R.id.btn_send).performClick();
        RecyclerView comments = list(details, R.id.rv_small_classroom_comment);
        // The sent comment must equal the first 200 characters of the built text.
        await("comment of 200", () -> count(comments) >= 1 && shows(item(comments, 0), longText.substring(0, 200)));
        // Sending the comment clears the box.
        assertEquals("", box.getText().toString());
    }
}
