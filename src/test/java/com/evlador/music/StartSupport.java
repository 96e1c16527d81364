package com.evlador.music;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.App;
import com.evlador.music.module.login.login.LoginActivity;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.TestBackend;
import okhttp3.Dispatcher;

/** Shared set-up of the start tests: backend stand-in, a fresh process, the launcher, the paused main looper. */
public abstract class StartSupport {

    private static Path storage;

    /**
     * Robolectric keeps the app's statics between tests: a new process starts with these values, on the
     * device's one external storage (StoragePaths and FileProvider keep the first one they see). The user allows location.
     */
    @Before
    public void freshProcess() throws IOException {
        TestBackend.forClass(getClass());
        App.isDebug = true;
        App.activityStack = null;
        if (storage == null) storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // a new process has a new event bus: no screens of earlier tests subscribed, no sticky events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Lets the requests still running answer here, not in the next test. */
    @After
    public void settle() {
        answered();
    }

    /**
     * Waits until no request of the app is in flight, then runs the main looper. OkHttp marks a call
     * finished only after its callback has posted the answer to the main looper, so the screens have
     * then handled every answer.
     */
    static void answered() {
        Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        await("answers", () -> http.runningCallsCount() + http.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The manifest's launcher intent, resolved the way the host resolves it. */
    static Intent launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return intent;
    }

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Runs the main looper (no clock advance) until the condition holds, waiting for answers from the backend. */
    public static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Logs in on the login screen the way a user does (phone and password, then the button); returns the screen. */
    static LoginActivity logIn(String mobile, String password) {
        LoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_user)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await("log-in", () -> SPUtils.getInstance().getBoolean("isLogin"));
        return login;
    }

    static void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The text view showing the text, or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list that shows the text. */
    static View row(View list, String text) {
        View view = find(list, text);
        assertNotNull("no row " + text, view);
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }
}
