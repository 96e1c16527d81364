/*
 * Test steps shared by the Mine tab suites, built on StartSupport's log-in, start and wait
 * helpers. mineTab builds a fresh MainActivity and switches to its fifth tab, and fromMine taps an
 * entry there and starts the screen that tap launched. row, data and page read RecyclerView lists
 * and the fragments of an activity. click and confirm drive taps and dialogs, idling the main
 * looper after each tap so posted work runs before the next check. pull, offers, code and attr
 * cover a refresh gesture, shown AlertDialogs, AccountDesk.sms and a theme attribute.
 */
package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.mine.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;

import backend.AccountDesk;

/** Shared steps of the Mine tab tests: the tab, its entries, lists, dialogs. */
public abstract class MineSupport extends StartSupport {

    /** The main screen with the Mine tab (the fifth) chosen. */
    static Fragment mineTab() {
        // Every call builds a new MainActivity through setup, which runs create, start, resume and
        // visible, so an activity from an earlier call is never reused.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Index 4 is the fifth tab; the fragment transaction the switch commits runs on the main
        // looper, hence the idle before the manager is asked.
        tabs.getTabWidget().getChildTabViewAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Fails fast if the content area holds any other fragment, for example if the tab order
        // changes.
        assertEquals(MineFragment.class, mine.getClass());
        return mine;
    }

    /** Logs in, then taps an entry of the Mine tab and opens the screen it starts. */
    static <T extends Activity> T fromMine(String mobile, int entry) {
        // Every account in these tests shares the password abc123.
        logIn(mobile, "abc123");
        return fromMine(entry);
    }

    /**
     * Taps the entry on a newly built Mine tab and starts the intent that tap launched from the
     * tab's activity.
     */
    static <T extends Activity> T fromMine(int entry) {
        Fragment mine = mineTab();
        mine.getView().findViewById(entry).performClick();
        return start(started(mine.getActivity()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Calls the SwipeRefreshLayout's private listener directly, as if the user had pulled, without
     * the gesture or spinner; this depends on the support library keeping the listener in the
     * mListener field.
     */
    static void pull(SwipeRefreshLayout pull) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
    }

    /** The row of a list at an adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView binds view holders only in a layout pass, so each poll measures it at
        // exactly 720 by 4000 pixels and lays it out; a position that does not fit in that height
        // never binds and the wait times out.
        await("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again because the holder found inside the lambda is not kept.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView list) {
        // Unchecked cast: it works only for lists backed by a BaseQuickAdapter, and T is not
        // checked, so a wrong element type fails later at the caller's cast.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    static Fragment page(FragmentActivity host, Class<? extends Fragment> type) {
        // Returns the first fragment of that class the activity's manager holds; a pager page not
        // yet created is not among them and the AssertionError names the missing type.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A tap; ButterKnife's bound clicks take one per pass of the main looper. */
    static void click(View view) {
        // performClick runs the listener at once, and the idle drains whatever it posted, so the
        // next click and any check see its effects.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        // Idles first so a dialog shown by the previous step is on screen; the assertion message
        // carries the latest toast, which shows why no confirmation dialog came up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no dialog; toast: " + ShadowToast.getTextOfLatestToast(), ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_determine) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_determine));
    }

    static int offers(String text) {
        int n = 0;
        // Counts every AlertDialog shown so far, dismissed ones included, whose window contains
        // the text; dialogs of other classes are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog && shows(d.getWindow().getDecorView(), text)) n++;
        return n;
    }

    static String code(String type, String mobile) {
        try {
            // The checked IOException becomes an AssertionError so callers, including lambdas,
            // need no throws clause.
            return AccountDesk.sms(type, mobile);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static int attr(Activity activity, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed so data holds the final value; the
        // boolean result is ignored, so an attribute the theme lacks yields the fresh TypedValue's
        // data, 0.
        activity.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
