/*
 * Robolectric tests drive MainActivity through its tab bar, a "tab" extra delivered as a new
 * intent, the update offer and download, and the registration of a close-system-dialogs receiver
 * across lifecycle changes. Each test builds the activity with setup() and then polls with await
 * until a view or dialog shows the expected text. The update tests first call apkFrom so the
 * package manager reports the archive at apk() with a chosen package name, signed like the host
 * app.
 */
package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TabHost;
import android.widget.TextView;

import com.evlador.music.app.StoragePaths;
import com.evlador.music.model.net.VersionBean;
import com.evlador.music.module.find.FindFragment;
import com.evlador.music.module.home.HomeFragment;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.mine.MineFragment;
import com.evlador.music.module.recitation.RecitationFragment;
import com.evlador.music.module.trends.TrendsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest extends StartSupport {

    /**
     * The same instance goes on both the host package and the archive, so their signature arrays
     * compare equal.
     */
    private static final Signature CERT = new Signature(new byte[]{0x30, 0x03, 0x02, 0x01, 0x07});

    private static File apk() {
        // Fixed download target; two tests check whether it still exists once the flow ends.
        return new File(StoragePaths.downloadDir, "tune.apk");
    }

    /** The host installs the app signed with CERT; the downloaded APK parses as the given package, signed with CERT
     * (Robolectric reads no signatures from APK files). */
    private void apkFrom(String packageName) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Edits the shadow's stored PackageInfo for the running app in place, so later lookups of
        // the host package return CERT.
        shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{CERT};
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = new Signature[]{CERT};
        // Archive info is keyed by the absolute path string, so a lookup succeeds only when it
        // passes that same path.
        shadowOf(pm).setPackageArchiveInfo(apk().getAbsolutePath(), archive);
        // Makes canRequestPackageInstalls return true so the install step is not held up by that
        // permission.
        shadowOf(pm).setCanRequestPackageInstalls(true);
    }

    private static AlertDialog updateOffer(String text) {
        // Once the wait succeeds, the dialog is looked up again and returned.
        await("update offer", () -> offer(text) != null);
        return offer(text);
    }

    private static AlertDialog offer(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing is checked because ShadowDialog.getShownDialogs still lists dialogs that
            // have since been dismissed; the text is searched in the whole decor view, so a title
            // or a message both match.
            if (dialog instanceof AlertDialog && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) return (AlertDialog) dialog;
        }
        return null;
    }

    /** Five tabs filled from the stand-in, the extra "tab", and the update: downloaded with progress, verified, installed. */
    @Test
    public void mainScreenShowsItsTabsAndInstallsTheUpdate() {
        apkFrom("com.evlador.music");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        Class<?>[] fragments = {HomeFragment.class, TrendsFragment.class, RecitationFragment.class, FindFragment.class, MineFragment.class};
        // Null entries skip the text wait, so Find and Mine (indices 3 and 4) are checked only by
        // fragment class.
        String[] fromBackend = {"Albums", "The Back View", "Quiet Night Thought", null, null};
        for (int i = 0; i < fragments.length; i++) {
            tabs.getTabWidget().getChildTabViewAt(i).performClick();
            // Idling the main looper runs the pending fragment transaction before findFragmentById
            // reads the container.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
            assertEquals(fragments[i], shown.getClass());
            String text = fromBackend[i];
            if (text != null) await(text, () -> shows(shown.getView(), text));
        }
        // newIntent reaches the live activity; index 2 selects the third tab, RecitationFragment.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("tab", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RecitationFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.main_content).getClass());

        updateOffer("Faster start-up.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Read right after the click, so the latest dialog is the download progress dialog.
        Dialog download = ShadowDialog.getLatestDialog();
        await("installer", () -> shadowOf(main).peekNextStartedActivity() != null);
        // By the time the installer intent is queued, the percent label reads 100% and the dialog
        // is closed.
        assertEquals("100%", ((TextView) download.findViewById(R.id.tv_download_percent)).getText().toString());
        assertFalse(download.isShowing());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk().exists());
    }

    /** A forced update keeps its offer up while downloading; an optional one closes it. */
    @Test
    public void forcedUpdateKeepsItsOfferUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs twice: necessary 0 is an optional update, 1 a forced one.
        for (int necessary = 0; necessary <= 1; necessary++) {
            VersionBean version = new VersionBean();
            version.setVersion_no("9.0." + necessary);
            version.setIs_necessary(necessary);
            version.setDescription("version " + necessary);
            // The base URL comes from the api.host system property.
            version.setDownload_url(System.getProperty("api.host") + "download/tune.apk");
            main.onVersionChecked(version);
            AlertDialog offer = updateOffer("version " + necessary);
            // Both offers are non-cancelable; they differ only in whether the positive button
            // closes them.
            assertFalse(shadowOf(offer).isCancelable());
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // With necessary 1 the offer must still be showing; with 0 it must be closed.
            assertEquals(necessary == 1, offer.isShowing());
        }
    }

    /** A downloaded APK of another package is deleted and not installed. */
    @Test
    public void updateOfAnotherPackageIsRefused() {
        apkFrom("com.example.other");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        updateOffer("Faster start-up.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        // Dismissal of the progress dialog marks the end of the download attempt.
        await("download", () -> shadowOf(download).hasBeenDismissed());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(apk().exists());
    }

    /** The Home-key watcher is registered once however often the main screen pauses and resumes, and released with it. */
    @Test
    public void homeWatcherIsRegisteredOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Three pause/resume cycles; registering on each resume would leave more than one matching
        // receiver.
        for (int i = 0; i < 3; i++) controller.pause().resume();
        // Receivers match on the action; the extra mirrors the Home-key broadcast.
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(home).size());
        controller.pause().stop().destroy();
        // After destroy no receiver for the broadcast may remain.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(home).isEmpty());
    }
}
