package com.garlanix.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evlador.music.StartSupport;
import com.garlanix.music.common.helper.DevelopModelManager;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.account.LoginActivity;
import com.garlanix.music.inland.main.MainActivity;
import com.garlanix.music.provider.DynamicLayoutManager;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;

import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.TestBackend;

/**
 * Shared set-up of the com.garlanix screens' tests: the backend stand-in (before HttpEngine first reads
 * api.host), the device's external storage, and a native-library folder for Fresco's SoLoader (the host
 * gives every app one; Robolectric leaves it unset).
 */
public abstract class GarlanixSupport {

    private static Path storage;

    /**
     * Robolectric keeps the app's statics between tests, but each test is a fresh process on a fresh device: the
     * singletons that hold the last test's application (its accounts, preferences) start over, and so do ButterKnife's
     * click listeners, which a tap left pending at the end of the last test would keep shut.
     */
    @Before
    public void freshProcess() throws IOException {
        TestBackend.forClass(getClass());
        if (storage == null) storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        File lib = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "lib");
        lib.mkdirs();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (Class<?> c : new Class<?>[]{LTAccountManager.class, DevelopModelManager.class, DynamicLayoutManager.class, MusicDeviceManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    try {
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    /** The garlanix main screen, started by the Intent the manifest declares. */
    static Intent mainScreen() {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.garlanix.music.inland.main.MainActivity");
    }

    static <T extends Activity> T start(Intent intent) {
        return StartSupport.start(intent);
    }

    static Intent started(Activity from) {
        return StartSupport.started(from);
    }

    /** Logs in on the garlanix login screen as a user does (name, password, the button); returns the screen, finished. */
    static LoginActivity logIn(String account, String password) {
        return signIn(start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), account, password);
    }

    /** The main screen, signed in through its sidebar's log-in (password abc123). */
    static MainActivity loggedInHome(String account) {
        MainActivity main = start(mainScreen());
        main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView().findViewById(R.id.setting_view).performClick();
        return start(started(signIn(start(started(main)), account, "abc123")));
    }

    private static LoginActivity signIn(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.user_name_edit_text)).setText(account);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        await("log-in", login::isFinishing);
        return login;
    }

    /** The row of the list (laid out as in listShows) that shows the text, or null. */
    static View rowWith(RecyclerView list, String text) {
        if (!listShows(list, text)) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Runs the main looper (no clock advance) until the condition holds, waiting for answers from the backend. */
    static void await(String what, BooleanSupplier done) {
        StartSupport.await(what, done);
    }

    static void tick(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Whether a row of the list shows the text, the list laid out tall enough for all its rows (a closed drawer's list has no height). */
    static boolean listShows(RecyclerView list, String text) {
        int width = list.getWidth() > 0 ? list.getWidth() : 720;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 4000);
        return shows(list, text);
    }

    static boolean shows(View view, String text) {
        return StartSupport.shows(view, text);
    }
}
