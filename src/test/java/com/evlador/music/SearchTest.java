/*
 * Robolectric tests that drive the search screens from home, the Sinology hall and the Recitation
 * tab, checking hot words, results, the screens they open and per-type history. The static helpers
 * read and tap flexbox tags, type and submit a keyword, and read stored history through SpStore.
 * Each test chains screens by taking the intent a screen started (started) and launching it
 * (start), and it polls with await until asynchronously loaded tags or rows appear. Row lookups
 * and clicks reuse HomeTest's list helpers.
 */
package com.evlador.music;

import static com.evlador.music.HomeTest.count;
import static com.evlador.music.HomeTest.home;
import static com.evlador.music.HomeTest.item;
import static com.evlador.music.HomeTest.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.evlador.music.model.net.HistorySearchBean;
import com.evlador.music.module.common.search.RecitationSearchActivity;
import com.evlador.music.module.common.search.SearchActivity;
import com.evlador.music.module.common.search.home.HomeSearchCategoryActivity;
import com.evlador.music.module.home.recommend.chinese_ancient.ChineseAncientActivity;
import com.evlador.music.module.home.recommend.small_classroom.SmallClassroomDetailsActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.module.recitation.recitation_content.RecitationActivity;
import com.evlador.music.utils.SpStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Search: the whole catalogue, scripts and classics, history per type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest extends StartSupport {

    /** The texts of the tags in a flexbox of the search screen. */
    static List<String> tags(SearchActivity search, int flexbox) {
        // Each flexbox child must hold a tv_flex_box TextView; the list keeps child order, so
        // index 0 is the first tag shown.
        List<String> out = new ArrayList<>();
        ViewGroup box = search.findViewById(flexbox);
        for (int i = 0; i < box.getChildCount(); i++) out.add(((TextView) box.getChildAt(i).findViewById(R.id.tv_flex_box)).getText().toString());
        return out;
    }

    /**
     * Clicks the first tag whose text matches exactly, case included, and stops there; if no tag
     * matches, it throws AssertionError so the test fails at the tap itself.
     */
    static void tapTag(SearchActivity search, int flexbox, String text) {
        ViewGroup box = search.findViewById(flexbox);
        for (int i = 0; i < box.getChildCount(); i++) {
            TextView tag = box.getChildAt(i).findViewById(R.id.tv_flex_box);
            if (tag.getText().toString().equals(text)) {
                tag.performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + text);
    }

    /** Types a keyword and presses "search". */
    static void search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        // Runs whatever setting the text queued on the main looper, so the click that follows sees
        // the typed keyword.
        shadowOf(Looper.getMainLooper()).idle();
        // On these screens tv_cancel is the view that submits the search.
        search.findViewById(R.id.tv_cancel).performClick();
    }

    /**
     * Keeps the stored order; the tests read index 0 as the newest keyword, e.g. "breath" comes
     * before "quiet" after the second search.
     */
    static List<String> history(String type) {
        List<String> out = new ArrayList<>();
        for (HistorySearchBean h : SpStore.getHistoryByType(type)) out.add(h.getText());
        return out;
    }

    /** Home search shows hot words; a keyword is kept in the history and searched in eight result tabs; a track found plays. */
    @Test
    public void homeSearchFindsTheCatalogue() {
        // The home fragment's search box opens a SearchActivity, which is launched from the intent
        // it started.
        MainActivity main = mainScreen();
        home(main).getView().findViewById(R.id.tv_search).performClick();
        SearchActivity search = start(started(main));
        // Hot words arrive asynchronously, so the test waits for a known tag instead of reading
        // the flexbox right away.
        await("hot words", () -> tags(search, R.id.fl_hot_search).contains("Quiet Night"));
        search(search, "quiet");
        // A home search is stored under the "index" type and also appears at once in the history
        // flexbox.
        assertEquals("quiet", history("index").get(0));
        assertTrue(tags(search, R.id.fl_history_search).contains("quiet"));
        Intent results = started(search);
        assertEquals(HomeSearchCategoryActivity.class.getName(), target(results));
        assertEquals("quiet", results.getStringExtra("text"));

        HomeSearchCategoryActivity categories = start(results);
        ViewPager tabs = categories.findViewById(R.id.vp);
        // One result tab per category, eight in all; tab 0 holds tracks and tab 7 holds articles.
        assertEquals(8, tabs.getAdapter().getCount());
        // instantiateItem is used here to reach the fragment shown at a page, so its list can be
        // read.
        RecyclerView tracks = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 0)).getView().findViewById(R.id.rv_home_search);
        await("tracks", () -> HomeTest.find(tracks, "Quiet Night Thought") >= 0);
        // Only the row's ll_audio part is clicked, because that part starts the player.
        item(tracks, HomeTest.find(tracks, "Quiet Night Thought")).findViewById(R.id.ll_audio).performClick();
        Intent music = started(categories);
        assertEquals(MusicActivity.class.getName(), target(music));
        assertEquals(101, music.getIntExtra("music_id", 0));

        // the article tab searches articles
        tabs.setCurrentItem(7);
        // Lets the page switch settle before the screen's own search field is used.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) categories.findViewById(R.id.et_search)).setText("breath");
        categories.findViewById(R.id.tv_cancel).performClick();
        RecyclerView articles = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 7)).getView().findViewById(R.id.rv_home_search);
        await("articles", () -> HomeTest.find(articles, "Breathing when reading aloud") >= 0);
        // Searching from the results screen also records the keyword, now first in the "index"
        // history.
        assertEquals("breath", history("index").get(0));
        item(articles, HomeTest.find(articles, "Breathing when reading aloud")).findViewById(R.id.ll_article).performClick();
        Intent article = started(categories);
        assertEquals(SmallClassroomDetailsActivity.class.getName(), target(article));
        assertEquals(1, article.getIntExtra("article_id", 0));
    }

    /** The Sinology hall's search finds classic tracks that play; the Recitation tab's search finds scripts to recite. */
    @Test
    public void scriptAndClassicSearch() {
        MainActivity main = mainScreen();
        // The hall is opened directly, and its toolbar button starts a search typed "sinology".
        ChineseAncientActivity hall = start(new Intent(main, ChineseAncientActivity.class));
        hall.findViewById(R.id.toolbar_right).performClick();
        Intent sinology = started(hall);
        assertEquals("sinology", sinology.getStringExtra("type"));
        SearchActivity search = start(sinology);
        await("hot words", () -> tags(search, R.id.fl_hot_search).contains("Confucius"));
        // A single tap on a hot tag both records it in the sinology history and starts the results
        // screen.
        tapTag(search, R.id.fl_hot_search, "Confucius");
        assertEquals("Confucius", history("sinology").get(0));
        Intent found = started(search);
        assertEquals(RecitationSearchActivity.class.getName(), target(found));
        RecitationSearchActivity classics = start(found);
        RecyclerView tracks = classics.findViewById(R.id.rv_recitation_search);
        // The keyword matches exactly two classics, so the count also checks that nothing else is
        // listed.
        await("classics", () -> count(tracks) == 2);
        item(tracks, HomeTest.find(tracks, "Friends from Afar")).performClick();
        Intent music = started(classics);
        assertEquals(MusicActivity.class.getName(), target(music));
        assertEquals(1502, music.getIntExtra("music_id", 0));
        // Once the player intent has been taken, no further start is queued, so one tap opens one
        // player.
        assertEquals("one player screen", null, shadowOf(classics).getNextStartedActivity());

        TabHost mainTabs = main.findViewById(android.R.id.tabhost);
        // The third tab's fragment holds iv_recitation, the entry point to the recitation search.
        mainTabs.getTabWidget().getChildTabViewAt(2).performClick();
        // Lets the tab's fragment attach and gain a view before it is looked up in main_content.
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(R.id.iv_recitation).performClick();
        Intent recitation = started(main);
        assertEquals("recitation", recitation.getStringExtra("type"));
        SearchActivity scripts = start(recitation);
        await("hot words", () -> tags(scripts, R.id.fl_hot_search).contains("Back View"));
        search(scripts, "father");
        RecitationSearchActivity results = start(started(scripts));
        RecyclerView list = results.findViewById(R.id.rv_recitation_search);
        await("scripts", () -> HomeTest.find(list, "The Back View") >= 0);
        item(list, HomeTest.find(list, "The Back View")).performClick();
        Intent recite = started(results);
        assertEquals(RecitationActivity.class.getName(), target(recite));
        // Scripts open the recitation screen, not the player, with their type and id as extras.
        assertEquals("recitation", recite.getStringExtra("recitation_type"));
        assertEquals(2, recite.getIntExtra("recitation_id", 0));
    }

    /** Each search type keeps its own history; clearing one leaves the others. */
    @Test
    public void searchHistoryIsKeptPerType() {
        MainActivity main = mainScreen();
        // The "type" extra picks the history key the screen reads and writes.
        SearchActivity index = start(new Intent(main, SearchActivity.class).putExtra("type", "index"));
        await("hot words", () -> !tags(index, R.id.fl_hot_search).isEmpty());
        search(index, "poems");
        SearchActivity sinology = start(new Intent(main, SearchActivity.class).putExtra("type", "sinology"));
        await("hot words", () -> !tags(sinology, R.id.fl_hot_search).isEmpty());
        // The history flexbox is hidden while the sinology history is empty, which shows that it
        // did not pick up the "index" entry.
        assertEquals(View.GONE, sinology.findViewById(R.id.fl_history_search).getVisibility());
        search(sinology, "analects");
        // Exactly one tag after the search: the new keyword, with nothing carried over from
        // "index".
        assertEquals(1, tags(sinology, R.id.fl_history_search).size());
        assertEquals("analects", tags(sinology, R.id.fl_history_search).get(0));

        // Flushes pending main-looper work so the delete click acts on the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        sinology.findViewById(R.id.iv_delete_his).performClick();
        // Clearing hides the flexbox and empties only the sinology store, while the "index" entry
        // from "poems" stays.
        assertEquals(View.GONE, sinology.findViewById(R.id.fl_history_search).getVisibility());
        assertTrue(history("sinology").isEmpty());
        assertEquals(1, history("index").size());
        // A fresh screen reloads the "index" history from storage, which shows the earlier keyword
        // lasted beyond its first screen.
        SearchActivity again = start(new Intent(main, SearchActivity.class).putExtra("type", "index"));
        await("hot words", () -> !tags(again, R.id.fl_hot_search).isEmpty());
        assertEquals("poems", tags(again, R.id.fl_history_search).get(0));
        assertFalse(tags(again, R.id.fl_history_search).contains("analects"));
    }

    /** Home search, works tab: a further page that fails keeps the rows and comes on retry; switching tabs keeps both pages. */
    @Test
    public void homeSearchKeepsItsPages() {
        MainActivity main = mainScreen();
        // Set up before the screen opens, so the failure hits a further page loaded by the works
        // tab's search.
        CommunityTest.failNextPage("3.0/search", 2);
        // Opening the results screen directly with text "a" skips the search screen.
        HomeSearchCategoryActivity categories = start(new Intent(main, HomeSearchCategoryActivity.class).putExtra("text", "a"));
        ViewPager tabs = categories.findViewById(R.id.vp);
        tabs.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView works = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 2)).getView().findViewById(R.id.rv_home_search);
        // The first page gives 10 rows; position 10 is the footer, which count leaves out.
        await("first page", () -> count(works) == 10);
        // The footer shows the failure text while the 10 loaded rows stay in place.
        await("the page failed", () -> shows(item(works, 10), "加载失败"));
        assertEquals(10, count(works));
        // Tapping the footer retries the page; 13 rows means 10 plus 3 from the second page.
        item(works, 10).performClick();
        await("the page again", () -> item(works, 10) != null && count(works) == 13);
        tabs.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Switching away to tab 3 and back must not reload or duplicate rows, so after pending
        // answers the count is still 13.
        tabs.setCurrentItem(2);
        answered();
        assertEquals(13, count(works));
    }
}
