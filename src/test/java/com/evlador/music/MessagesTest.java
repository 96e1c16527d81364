/*
 * Robolectric tests of the message centre reached from the Mine tab: private chats, the unread
 * badge, comment notifications and notices. Each test logs in with a seeded account and drives the
 * real screens through MineSupport's steps. Those steps tap entries, read list rows and adapter
 * data, pick ViewPager pages by fragment class, and wait for asynchronous loads. Several tests
 * then log in as a second account and check that the backend passed the result on. Switching to a
 * ViewPager page is followed by a main-looper idle before its fragment is looked up.
 */
package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.module.mine.message.MessageTabActivity;
import com.evlador.music.module.mine.message.NewsCommentFragment;
import com.evlador.music.module.mine.message.NewsNoticeFragment;
import com.evlador.music.module.mine.message.NewsPrivateFragment;
import com.evlador.music.module.mine.message.private_news.NewsPrivateDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import backend.MineDesk;

/**
 * Runs under Robolectric so activities, fragments, dialogs and toasts exist in the JVM, with the
 * log-in, start and wait steps inherited from MineSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends MineSupport {

    /** Lin opens messages, the chat with Tao, and sends him a line; Tao finds it in his own message centre. */
    @Test
    public void privateMessageReachesTheFriend() {
        // The private-message page is found by fragment class, not by its position in the pager.
        MessageTabActivity messages = fromMine("13800000001", R.id.tv_mine_news);
        RecyclerView conversations = page(messages, NewsPrivateFragment.class).getView().findViewById(R.id.rv_history);
        // The conversation list fills asynchronously, so reading its data before this wait could
        // see an empty adapter.
        await("conversations", () -> data(conversations).size() > 0);
        List<MyTabBean> rows = data(conversations);
        // Linear search by friend name; if no row matches, get runs past the end and throws
        // IndexOutOfBoundsException, which fails the test.
        int tao = 0;
        while (!"Tao".equals(rows.get(tao).getFriend_name())) tao++;
        // The tap goes to the row's inner layout; the intent it launched is then started as its
        // own activity.
        click(row(conversations, tao).findViewById(R.id.ll_news_private));
        NewsPrivateDetailsActivity chat = start(started(messages));
        RecyclerView lines = chat.findViewById(R.id.rv_news_private_details);
        // Either the seeded opening line is shown or more than one line has loaded, so the history
        // is in place before a new line is typed.
        await("chat", () -> shows(lines, "Hi Tao, nice to meet you") || data(lines).size() > 1);
        ((EditText) chat.findViewById(R.id.et_comment)).setText("See you at the reading club");
        click(chat.findViewById(R.id.btn_send));
        // An emptied input box is taken as the sign that the send went through.
        await("sent", () -> ((EditText) chat.findViewById(R.id.et_comment)).getText().length() == 0);

        // Logging in again as the recipient replaces the session; its conversation with the sender
        // must carry the new line as content and exactly one unread.
        MessageTabActivity his = fromMine("13800000003", R.id.tv_mine_news);
        RecyclerView hisConversations = page(his, NewsPrivateFragment.class).getView().findViewById(R.id.rv_history);
        // Every conversation is scanned on each poll; a missing row returns false, so the wait
        // keeps polling rather than failing at once.
        await("Lin's line", () -> {
            for (Object o : data(hisConversations)) {
                MyTabBean c = (MyTabBean) o;
                if ("Lin".equals(c.getFriend_name())) return "See you at the reading club".equals(c.getContent()) && c.getUnread_nums() == 1;
            }
            return false;
        });
    }

    /** Unread messages light the Mine badge; reading the conversation puts it out. */
    @Test
    public void unreadBadgeFallsWhenTheConversationIsRead() {
        logIn("13800000001", "abc123");
        // The chat is opened straight by intent, with the friend's id and nick name as extras and
        // isFirst false, without going through the conversation list.
        NewsPrivateDetailsActivity chat = start(new Intent(RuntimeEnvironment.getApplication(), NewsPrivateDetailsActivity.class)
                .putExtra("friend_id", 15).putExtra("friend_nick_name", "Hua").putExtra("isFirst", false));
        ((EditText) chat.findViewById(R.id.et_comment)).setText("Welcome to the reading club");
        click(chat.findViewById(R.id.btn_send));
        await("sent", () -> ((EditText) chat.findViewById(R.id.et_comment)).getText().length() == 0);

        // The recipient's Mine tab is built fresh, and its tv_index view is the badge that must
        // light up for the unread line.
        logIn("13800000015", "abc123");
        Fragment mine = mineTab();
        View badge = mine.getView().findViewById(R.id.tv_index);
        await("badge", () -> badge.getVisibility() == View.VISIBLE);
        click(mine.getView().findViewById(R.id.tv_mine_news));
        MessageTabActivity messages = start(started(mine.getActivity()));
        RecyclerView conversations = page(messages, NewsPrivateFragment.class).getView().findViewById(R.id.rv_history);
        // The recipient has exactly one conversation, whose unread count must be 1 before it is
        // opened.
        await("conversation", () -> data(conversations).size() == 1);
        MyTabBean lin = (MyTabBean) data(conversations).get(0);
        assertEquals(1, lin.getUnread_nums());
        click(row(conversations, 0).findViewById(R.id.ll_news_private));
        NewsPrivateDetailsActivity read = start(started(messages));
        await("message", () -> shows(read.findViewById(R.id.rv_news_private_details), "Welcome to the reading club"));
        // The badge view kept from the Mine tab built earlier must turn INVISIBLE, not GONE, once
        // the chat has shown the message.
        await("badge out", () -> badge.getVisibility() == View.INVISIBLE);
    }

    /** A comment notification is answered from the message centre: the reply goes to the commented item. */
    @Test
    public void commentNotificationIsAnswered() {
        MessageTabActivity messages = fromMine("13800000001", R.id.tv_mine_news);
        ((ViewPager) messages.findViewById(R.id.vp)).setCurrentItem(1);
        // Idling lets the page switch settle before the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView comments = page(messages, NewsCommentFragment.class).getView().findViewById(R.id.rv_history);
        // The adapter may not be attached yet right after the switch, so it is null-checked before
        // its data is read.
        await("comment notifications", () -> comments.getAdapter() != null && !data(comments).isEmpty());
        List<MyTabBean> rows = data(comments);
        int nice = 0;
        while (!"Nice reading!".equals(rows.get(nice).getContent())) nice++;
        // Tapping a notification's content opens a dialog, and its reply option opens a second
        // dialog with the input box; each step takes the latest dialog shown.
        click(row(comments, nice).findViewById(R.id.ll_content));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comment_reply));
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_comment)).setText("Thank you, Mei!");
        click(reply.findViewById(R.id.btn_send));
        // Success is judged only by the latest toast matching the text the app shows once a reply
        // is accepted.
        await("reply sent", () -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));

        MessageTabActivity meis = fromMine("13800000002", R.id.tv_mine_news); // Mei's work heard of it: the row shows the comment
        ((ViewPager) meis.findViewById(R.id.vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView hers = page(meis, NewsCommentFragment.class).getView().findViewById(R.id.rv_history);
        await("Mei's notifications", () -> hers.getAdapter() != null && !data(hers).isEmpty());
        // Row 0 is taken as the newest notification, so the reply must sort to the top.
        assertEquals("Thank you, Mei!", text(row(hers, 0), R.id.tv_content));
    }

    /** A notice of a kind the app has no screen for opens nothing when tapped. */
    @Test
    public void noticeOfAnotherKindOpensNothing() throws IOException {
        // Before the screen loads, the stored message with id 42 among rows("messages", 1) gets
        // notify_type "system", a kind the app has no screen for.
        for (JSONObject n : MineDesk.rows("messages", 1)) if (n.getIntValue("id") == 42) n.put("notify_type", "system");
        MessageTabActivity messages = fromMine("13800000001", R.id.tv_mine_news);
        ((ViewPager) messages.findViewById(R.id.vp)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView notices = page(messages, NewsNoticeFragment.class).getView().findViewById(R.id.rv_history);
        await("notices", () -> notices.getAdapter() != null && !data(notices).isEmpty());
        List<MyTabBean> rows = data(notices);
        int system = 0;
        while (!"system".equals(rows.get(system).getType())) system++;
        click(row(notices, system));
        // getNextStartedActivity returns null when the tap queued no launch on the message
        // activity.
        assertNull(shadowOf(messages).getNextStartedActivity());
    }
}
