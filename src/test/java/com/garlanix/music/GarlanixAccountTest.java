/*
 * Walks the app's account screens end to end under Robolectric against a test server: registering
 * by mobile or e-mail, logging in, renaming, changing or recovering a password, a third-party
 * sign-in, the web-login code, the avatar upload and develop-mode brand switching. Each test taps
 * real views, waits on the looper until the screen or list reacts, and then checks both the app's
 * state and the server-side record that GarlanixDesk exposes. New users get a fresh number from a
 * shared serial, so reruns do not collide with accounts already on the server. The helpers at the
 * bottom handle typing, tapping and finding rows in dialogs.
 */
package com.garlanix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanix.music.inland.account.FoundPasswordByMobileActivity;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.account.LoginActivity;
import com.garlanix.music.inland.account.ModifyAccountPasswordActivity;
import com.garlanix.music.inland.account.ModifyUserNameActivity;
import com.garlanix.music.inland.account.RegisterActivity;
import com.garlanix.music.inland.account.UserDetailActivity;
import com.garlanix.music.inland.account.WebCodeActivity;
import com.garlanix.music.inland.common.ChoosePictureActivity;
import com.garlanix.music.inland.main.MainActivity;
import com.garlanix.music.inland.main.MineFragment;
import com.garlanix.music.inland.main.SidebarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.GarlanixDesk;

/**
 * The helpers start, started, await, tick, shows, listShows and mainScreen are inherited from
 * GarlanixSupport, not defined here.
 */
@RunWith(RobolectricTestRunner.class)
public class GarlanixAccountTest extends GarlanixSupport {

    /**
     * Seeded from the clock modulo 100000, so each run starts from a different serial; it only
     * grows within a run.
     */
    private static int serial = (int) (System.currentTimeMillis() % 100000);

    private static String newMobile() {
        // Produces 11 characters: "1870" plus the serial zero-padded to seven digits. For example,
        // serial 4321 gives "18700004321".
        return "1870" + String.format("%07d", serial++);
    }

    /** From the main screen's sidebar a new user registers by mobile, logs in, renames, changes the password
     * (which logs out) and logs back in with the new one. */
    @Test
    public void newUserRegistersLogsInRenamesAndChangesPassword() throws IOException {
        MainActivity main = start(mainScreen());
        // Tapping the sidebar's setting view has to have launched the login screen, which the next
        // line opens.
        sidebar(main).getView().findViewById(R.id.setting_view).performClick();
        LoginActivity login = start(started(main));

        String mobile = newMobile();
        login.findViewById(R.id.quick_register_view).performClick();
        menuRow("手机注册").performClick();
        RegisterActivity register = start(started(login));
        type(register, R.id.mobile_edit_text, mobile);
        register.findViewById(R.id.confirm_button).performClick();
        // The code-entry views exist only after the server has accepted the mobile, so the test
        // waits for code_edit_text to appear.
        await("code step", () -> register.findViewById(R.id.code_edit_text) != null);
        assertEquals(mobile, ((TextView) register.findViewById(R.id.mobile_text_view)).getText().toString());
        // Reads the code the server holds for this mobile under 1, the same number the countdown
        // test passes to the register screen as its "type" extra.
        type(register, R.id.code_edit_text, GarlanixDesk.code(1, mobile));
        type(register, R.id.password_edit_text, "first1");
        register.findViewById(R.id.confirm_button).performClick();
        await("registered", register::isFinishing);

        logInOn(login, mobile, "first1");
        assertEquals(mobile, LTAccountManager.getManager(login).getAccountName());
        MainActivity home = start(started(login));
        // The Mine page is the fragment that sits in R.id.container.
        MineFragment mine = (MineFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        await("my name", () -> shows(mine.getView(), mobile));

        mine.getView().findViewById(R.id.top_layout).performClick();
        UserDetailActivity detail = start(started(home));
        await("profile", () -> shows(detail.findViewById(R.id.nickname_text_view), mobile));
        shadowOf(detail).clickMenuItem(R.id.modify_nickname);
        ModifyUserNameActivity rename = start(started(detail));
        // substring(7) of the 11-character mobile keeps its last four digits, so "18700004321"
        // becomes "Reciter 4321".
        type(rename, R.id.modify_nickname_input_user, "Reciter " + mobile.substring(7));
        rename.findViewById(R.id.modify_nickname_button).performClick();
        await("renamed", rename::isFinishing);
        // The new name has to land in two places: the server's account record and the app's cached
        // user info.
        assertEquals("Reciter " + mobile.substring(7), GarlanixDesk.account(mobile).getString("nickname"));
        assertEquals("Reciter " + mobile.substring(7), LTAccountManager.getManager(detail).getUserInfo().getNickname());

        detail.findViewById(R.id.modify_password_layout).performClick();
        // This intent is kept because receiveResult must be handed the same intent that started
        // the password screen.
        Intent forResult = started(detail);
        ModifyAccountPasswordActivity password = start(forResult);
        type(password, R.id.old_password_edit_text, "first1");
        type(password, R.id.new_password_edit_text, "second2");
        type(password, R.id.confirm_password_edit_text, "second2");
        password.findViewById(R.id.confirm_button).performClick();
        await("password changed", password::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        // Robolectric does not route the result back on its own. Once RESULT_OK reaches the
        // profile, the user must be logged out and the main screen started.
        shadowOf(detail).receiveResult(forResult, Activity.RESULT_OK, null);
        assertFalse(LTAccountManager.getManager(detail).isLogin());
        assertEquals(MainActivity.class.getName(), started(detail).getComponent().getClassName());

        LoginActivity again = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        logInOn(again, mobile, "second2");
        assertEquals("Reciter " + mobile.substring(7), LTAccountManager.getManager(again).getUserInfo().getNickname());
    }

    /** The main screen's Mine page and sidebar follow the server's layouts; ten taps on the icon turn develop
     * mode on, whose version tap lists the brands (ODMs); picking one loads that brand's layouts. */
    @Test
    public void shellFollowsLayoutsAndDevelopModeSwitchesBrand() {
        LoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Logs in with a preset account that the server already holds.
        logInOn(login, "13900000001", "abc123");
        MainActivity main = start(started(login));
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView sections = mine.getView().findViewById(R.id.recycler_view);
        await("my music menu", () -> listShows(sections, "Evening Songs"));
        assertTrue(shows(mine.getView(), "Garlan Listener"));
        SidebarFragment sidebar = sidebar(main);
        RecyclerView menu = sidebar.getView().findViewById(R.id.menu_recycler_view);
        await("sidebar menu", () -> listShows(menu, "Recitation charts"));

        View developLabel = sidebar.getView().findViewById(R.id.develop_text_view);
        // Counts the dialogs shown so far, so a version tap outside develop mode can be proven to
        // add none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        sidebar.getView().findViewById(R.id.app_version_text_view).performClick();
        tick(500);
        assertEquals("no brand list outside develop mode", dialogs, ShadowDialog.getShownDialogs().size());
        // Ten taps bring up a confirmation dialog, and its positive button turns develop mode on.
        tapTenTimes(sidebar.getView().findViewById(R.id.icon_view));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tick(100);
        assertEquals(View.VISIBLE, developLabel.getVisibility());

        sidebar.getView().findViewById(R.id.app_version_text_view).performClick();
        await("brand list", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog brands = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the brand list reads as a label and a key joined by "->". Picking that row
        // stores the key under "odm" in the "dynamic_layout" preferences.
        assertEquals("Kongmeng->kmzd", brands.getListView().getAdapter().getItem(1).toString());
        shadowOf(brands.getListView()).performItemClick(1);
        assertEquals("kmzd", RuntimeEnvironment.getApplication().getSharedPreferences("dynamic_layout", 0).getString("odm", null));
        // Both the sidebar and the Mine page must reload with the chosen brand's layouts.
        await("brand's sidebar", () -> listShows(menu, "Kongmeng charts"));
        await("brand's mine page", () -> listShows(sections, "Kongmeng works"));

        // Another ten taps turn develop mode off. The default of true in getBoolean makes the
        // check fail if the flag were simply missing.
        tapTenTimes(sidebar.getView().findViewById(R.id.icon_view));
        assertEquals(View.GONE, developLabel.getVisibility());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("develop_model", 0).getBoolean("develop_mode", true));
    }

    /** Leaving the main screen while develop mode's brand list is on its way drops the answer: no list, no crash. */
    @Test
    public void brandListDroppedWhenTheScreenIsLeft() {
        // The controller is kept so the activity can be driven through pause, stop and destroy
        // later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, mainScreen()).setup();
        SidebarFragment sidebar = sidebar(screen.get());
        tapTenTimes(sidebar.getView().findViewById(R.id.icon_view));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tick(100);
        // The brand-list request goes out before the screen is destroyed, so its answer arrives
        // after the screen is gone.
        sidebar.getView().findViewById(R.id.app_version_text_view).performClick();
        screen.pause().stop().destroy();
        int dialogs = ShadowDialog.getShownDialogs().size();
        Throwable[] crash = new Throwable[1];
        // Swaps this thread's uncaught-exception handler to capture any throw from a late
        // callback. The finally block restores the old handler so later tests are unaffected.
        Thread.UncaughtExceptionHandler host = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            long answered = System.currentTimeMillis() + 1000;
            // The condition turns true only once a second of wall time has passed, so await keeps
            // pumping for at least that long and lets the answer arrive.
            await("the answer", () -> System.currentTimeMillis() > answered);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(host);
        }
        assertNull(crash[0]);
        // The late answer must not open any dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** Login fields must be filled in (the empty one takes the focus, nothing is sent); a wrong password is refused by
     * the server, shown on the screen, and no account is added. */
    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        EditText user = login.findViewById(R.id.user_name_edit_text);
        EditText password = login.findViewById(R.id.password_edit_text);
        // With both fields empty, the user field takes the focus. With only the user filled in,
        // the password field takes it. The error tip stays empty and the screen stays open.
        login.findViewById(R.id.login_button).performClick();
        tick(100);
        assertTrue(user.isFocused());
        user.setText("13900000001");
        login.findViewById(R.id.login_button).performClick();
        tick(100);
        assertTrue(password.isFocused());
        assertEquals(0, ((TextView) login.findViewById(R.id.error_tips_view)).getText().length());
        assertFalse(login.isFinishing());

        password.setText("wrong1");
        login.findViewById(R.id.login_button).performClick();
        TextView tips = login.findViewById(R.id.error_tips_view);
        await("refusal", () -> tips.getText().length() > 0);
        // The server's refusal is shown as the request_faild string.
        assertEquals(login.getString(R.string.request_faild), tips.getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(LTAccountManager.getManager(login).isLogin());
    }

    /** The code step counts down a minute from the code sent; a new code can be asked for only when it has run out, and
     * then the old code no longer registers. */
    @Test
    public void newCodeOnlyAfterTheCountdown() throws IOException {
        String mobile = newMobile();
        // Opens the register screen directly with type 1, the same number used for the code
        // lookups here.
        RegisterActivity register = start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", 1));
        type(register, R.id.mobile_edit_text, mobile);
        register.findViewById(R.id.confirm_button).performClick();
        await("code step", () -> register.findViewById(R.id.count_down_view) != null);
        String first = GarlanixDesk.code(1, mobile);
        TextView countdown = register.findViewById(R.id.count_down_view);
        assertEquals("(00:59)", countdown.getText().toString());
        // After 10 s the countdown is disabled and has moved on, and tapping get_code does
        // nothing: the server still holds the first code.
        tick(10_000);
        assertFalse(countdown.isEnabled());
        assertFalse("(00:59)".equals(countdown.getText().toString()));
        register.findViewById(R.id.get_code_view).performClick();
        tick(100);
        assertEquals(first, GarlanixDesk.code(1, mobile));

        // 10 s plus 51 s is 61 s, past the minute, so the countdown is enabled again and a tap
        // fetches a new code.
        tick(51_000);
        assertTrue(countdown.isEnabled());
        register.findViewById(R.id.get_code_view).performClick();
        await("second code", () -> !countdown.isEnabled());
        assertFalse(GarlanixDesk.code(1, mobile).equals(first));
        // The new code differs from the first one, and the countdown restarts at a full minute.
        assertEquals("(00:59)", countdown.getText().toString());

        // Submitting the old code gets an error tip and creates no account on the server.
        type(register, R.id.code_edit_text, first);
        type(register, R.id.password_edit_text, "pass12");
        register.findViewById(R.id.confirm_button).performClick();
        TextView tips = register.findViewById(R.id.error_tips_view);
        await("old code refused", () -> tips.getText().length() > 0);
        assertNull(GarlanixDesk.account(mobile));
    }

    /** A QQ sign-in gets an account of its own (no password to change), which lands in the system's AccountManager;
     * its web-login code shows, and logging out removes the entry. */
    @Test
    public void qqAccountEntryAddedWebCodeShownAndRemovedOnLogout() throws IOException {
        // The sign-in id is "qq" followed by a fresh number, so it is unique per run.
        String openid = "qq" + newMobile();
        // The property is set only for the duration of the sign-in and cleared in finally so that
        // later tests never see it.
        System.setProperty("sharesdk.userID", openid);
        try {
            LoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
            login.findViewById(R.id.qq_login_view).performClick();
            await("QQ log-in", login::isFinishing);
        } finally {
            System.clearProperty("sharesdk.userID");
        }
        // Exactly one system account of type "com.evlador.music" must exist, named by the sign-in
        // id.
        Account[] accounts = AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.evlador.music");
        assertEquals(1, accounts.length);
        assertEquals(openid, accounts[0].name);
        assertEquals("qq", GarlanixDesk.account(openid).getString("kind"));

        UserDetailActivity detail = start(new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class));
        tick(100);
        // This account kind has no password, so the password row is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.modify_password_layout).getVisibility());
        detail.findViewById(R.id.web_login_layout).performClick();
        WebCodeActivity web = start(started(detail));
        web.findViewById(R.id.get_code_button).performClick();
        TextView code = web.findViewById(R.id.web_code_text);
        await("web code", () -> code.getText().length() > 0);
        // The shown text must be the web_login_web_code string formatted with the server's
        // "webkey" for this account.
        assertEquals(web.getString(R.string.web_login_web_code, GarlanixDesk.account(openid).getString("webkey")), code.getText().toString());

        // Logging out must remove the system account entry and start the main screen.
        detail.findViewById(R.id.logout_layout).performClick();
        assertEquals(0, AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.evlador.music").length);
        assertEquals(MainActivity.class.getName(), started(detail).getComponent().getClassName());
    }

    /** A forgotten password is set anew with an SMS code (from the login screen's "forgot password"); the user then logs
     * in with it and changes the avatar, which is uploaded and kept with the profile. */
    @Test
    public void passwordFoundByMobileThenAvatarChanged() throws IOException {
        String mobile = "13900000004";
        LoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.forget_password_view).performClick();
        menuRow("通过手机找回").performClick();
        FoundPasswordByMobileActivity found = start(started(login));
        type(found, R.id.mobile_edit_text, mobile);
        found.findViewById(R.id.confirm_button).performClick();
        await("code step", () -> found.findViewById(R.id.code_edit_text) != null);
        // Password recovery reads the code kept under 0, where registration uses 1.
        type(found, R.id.code_edit_text, GarlanixDesk.code(0, mobile));
        // The new password is "new" plus the last four digits of a fresh number, so it differs on
        // every run.
        String newPassword = "new" + newMobile().substring(7);
        type(found, R.id.password_edit_text, newPassword);
        found.findViewById(R.id.confirm_button).performClick();
        await("password set", found::isFinishing);

        logInOn(login, mobile, newPassword);
        UserDetailActivity detail = start(new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class));
        detail.findViewById(R.id.header_image_view).performClick();
        // Tapping the avatar starts ChoosePictureActivity. The test then writes a small file into
        // the cache and returns its file Uri as the picked picture.
        Intent choose = started(detail);
        assertEquals(ChoosePictureActivity.class.getName(), choose.getComponent().getClassName());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        byte[] bytes = "a picture".getBytes(StandardCharsets.UTF_8);
        Files.write(picture.toPath(), bytes);
        shadowOf(detail).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waits until the uploaded avatar's URL shows up in the cached user info; the server
        // record must hold the same URL.
        await("avatar uploaded", () -> LTAccountManager.getManager(detail).getUserInfo().getHeadPicUrl().length() > 0);
        String url = LTAccountManager.getManager(detail).getUserInfo().getHeadPicUrl();
        assertEquals(url, GarlanixDesk.account(mobile).getString("headPicUrl"));
        try (InputStream in = new URL(url).openStream()) {
            // The buffer is one byte larger than the 9 bytes of "a picture", so a read returning
            // exactly 9 shows the served file has the uploaded length.
            byte[] served = new byte[bytes.length + 1];
            assertEquals(bytes.length, in.read(served));
        }
    }

    /** Registering by e-mail: the account can log in only once the link mailed to it has been opened. */
    @Test
    public void mailAccountLogsInOnceActivated() throws IOException {
        // The address embeds a fresh number, so each run registers a new e-mail.
        String email = "reader" + newMobile() + "@garlanix.example";
        LoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.quick_register_view).performClick();
        menuRow("邮箱注册").performClick();
        RegisterActivity register = start(started(login));
        type(register, R.id.email_edit_text, email);
        type(register, R.id.password_edit_text, "mail12");
        register.findViewById(R.id.confirm_button).performClick();
        // Registration ends in a showing alert dialog, and its positive button closes the register
        // screen.
        await("registered", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tick(100);
        assertTrue(register.isFinishing());

        type(login, R.id.user_name_edit_text, email);
        type(login, R.id.password_edit_text, "mail12");
        login.findViewById(R.id.login_button).performClick();
        TextView tips = login.findViewById(R.id.error_tips_view);
        // Before activation, the login attempt gets an error tip and no login.
        await("not yet activated", () -> tips.getText().length() > 0);
        assertFalse(LTAccountManager.getManager(login).isLogin());

        // Opening the activation link for this address enables the account. Reading one byte (not
        // end of stream) makes sure the request was answered.
        try (InputStream link = new URL(System.getProperty("api.host") + "hmi/user/activate?email=" + email).openStream()) {
            assertTrue(link.read() >= 0);
        }
        tick(100);
        logInOn(login, email, "mail12");
        assertEquals(email, LTAccountManager.getManager(login).getAccountName());
    }

    // ---- helpers ----
    /** Ten quick taps (a tap is taken again once the last one is handled, as ButterKnife's listeners debounce). */
    private static void tapTenTimes(View view) {
        for (int i = 0; i < 10; i++) {
            view.performClick();
            // The 100 ms tick after each tap lets it be handled before the next one, so none is
            // swallowed.
            tick(100);
        }
    }

    private static SidebarFragment sidebar(MainActivity main) {
        // The sidebar is the fragment that sits in R.id.fl_content.
        return (SidebarFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen as a user does; waits for the main screen to be started. */
    static void logInOn(LoginActivity login, String account, String password) {
        type(login, R.id.user_name_edit_text, account);
        type(login, R.id.password_edit_text, password);
        login.findViewById(R.id.login_button).performClick();
        // A finishing login screen marks a successful log-in. A refusal keeps it open, and await
        // then runs out.
        await("log-in", login::isFinishing);
    }

    private static View menuRow(String title) {
        // Looks in the latest dialog, which is the sheet opened by the tap just before.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        return find(sheet.getWindow().getDecorView(), title);
    }

    /**
     * A depth-first walk that returns the first TextView whose text equals the given text exactly,
     * or null if none matches. With null, menuRow's caller fails on performClick.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
