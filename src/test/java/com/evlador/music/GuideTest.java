/*
 * Drives the app's launch flow under Robolectric with the helpers inherited from StartSupport. The
 * first test walks a fresh install from the launcher through the guide pager and its terms
 * checkbox to the main screen. The second turns the first-launch flag off beforehand and checks
 * where two launches in a row are routed. Both tests read the stored preference flags "isFirst"
 * and "is_show_article" and the intents each activity starts.
 */
package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.WebUrls;
import com.evlador.music.module.common.webview.WebViewActivity;
import com.evlador.music.module.login.guide.GuideActivity;
import com.evlador.music.module.login.guide.SplashActivity;
import com.evlador.music.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class GuideTest extends StartSupport {

    /** The launcher loads the start config and shows three guide pages; start needs the terms ticked (their link opens the terms); then the main screen. */
    @Test
    public void firstLaunchGoesThroughTheGuide() {
        GuideActivity guide = start(launcher());
        // The guide is driven only after the start config has been stored, so the pager and button
        // checks run against a loaded guide.
        await("start config", () -> SPUtils.getInstance().getBoolean("is_show_article"));
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        assertEquals(3, pager.getAdapter().getCount());
        View startButton = guide.findViewById(R.id.guide_ib_start);
        // The start button stays invisible until the last of the three pages (index 2) is current,
        // so setting page 2 is what makes it visible.
        assertEquals(View.INVISIBLE, startButton.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, startButton.getVisibility());

        startButton.performClick();
        // Idling the main looper runs whatever the click posted, so any start it caused would
        // already be recorded before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertEquals(guide.getString(R.string.register_check_service_terms), ShadowToast.getTextOfLatestToast());

        guide.findViewById(R.id.tv_register_doc).performClick();
        Intent terms = started(guide);
        assertEquals(WebViewActivity.class.getName(), target(terms));
        assertEquals(WebUrls.termsConditionsUrl, terms.getStringExtra("url"));
        assertFalse(terms.getBooleanExtra("isShowMain", true));

        ((CheckBox) guide.findViewById(R.id.cb_service)).setChecked(true);
        // With the box ticked, the same click starts the main screen, finishes the guide and
        // clears "isFirst"; the default of true means an absent key would fail the check.
        startButton.performClick();
        assertEquals(MainActivity.class.getName(), target(started(guide)));
        assertTrue(guide.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("isFirst", true));
    }

    /** After the first launch, the first launch of a process goes through the splash, later ones straight to the main screen. */
    @Test
    public void laterLaunchGoesThroughTheSplashOncePerProcess() {
        SPUtils.getInstance().put("isFirst", false);
        Activity first = start(launcher());
        assertEquals(SplashActivity.class.getName(), target(started(first)));
        assertTrue(first.isFinishing());
        // The second launch in the same process goes straight to the main screen, skipping the
        // splash.
        Activity second = start(launcher());
        assertEquals(MainActivity.class.getName(), target(started(second)));
    }
}
