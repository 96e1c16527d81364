/*
 * Checks under Robolectric that the manifest's application sets up its static context and main
 * handler, that a toast from ToastUtils reaches the shadow toast once the main looper runs, and
 * that App's static activity stack follows two launched screens through finishing by class and
 * finishing all.
 */
package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlador.music.app.App;
import com.evlador.music.module.find.ActivitiesActivity;
import com.evlador.music.module.main.MainActivity;
import com.hjq.toast.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class AppProcessTest extends StartSupport {

    /** The manifest's application runs its whole onCreate; the stack helpers track and finish the screens. */
    @Test
    public void applicationStartsAndKeepsItsActivityStack() {
        assertSame(RuntimeEnvironment.getApplication(), App.appContext);
        assertNotNull(App.mainHandler);
        ToastUtils.show("ready");
        // The toast is shown by work queued on the main looper, so the looper is idled before the
        // shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ready", ShadowToast.getTextOfLatestToast());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivitiesActivity page = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        // The activity built last is expected to be the top of the stack.
        assertSame(page, App.getTopActivity());
        assertSame(main, App.getActivityByClass(MainActivity.class));
        App.finishActivityByClass(ActivitiesActivity.class);
        assertTrue(page.isFinishing());
        // Finishing the top screen by class leaves the first one on top.
        assertSame(main, App.getTopActivity());
        App.finishAllActivities();
        assertTrue(main.isFinishing());
        // Finishing all activities is expected to empty the stack, not only mark each activity
        // finishing.
        assertTrue(App.activityStack.isEmpty());
    }
}
