package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.module.common.works.WorksActivity;
import com.evlador.music.module.login.login.LoginActivity;
import com.evlador.music.module.login.register.RegisterActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.mine.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.AccountDesk;

/** Jobs 7-11: log in with phone or e-mail, WeChat / QQ, register, reset the password, log out; session expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends StartSupport {

    /**
     * Added to the clock reading so that two calls within the same microsecond still produce
     * different numbers.
     */
    private static int next;

    /** A number nobody has registered in this run. */
    private static String newPhone() {
        // The modulo keeps the value to 8 digits, which gives an 11-digit number beginning 139.
        // For example, 12345 becomes 13900012345.
        return String.format("139%08d", (System.nanoTime() / 1000 + next++) % 100000000);
    }

    /** The main screen's Mine tab. */
    private static MainActivity mineTab() {
        // Tab index 4, the fifth tab, is Mine.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4).performClick();
        // Idling the main looper runs the tab's fragment switch before the caller looks for the
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** The login screen as a guest reaches it: Mine tab, "log in". */
    private static LoginActivity loginScreen() {
        MainActivity main = mineTab();
        // The guest header on the Mine tab has to open LoginActivity with from set to "other".
        shown(main).getView().findViewById(R.id.ll_personal_center_false).performClick();
        Intent intent = started(main);
        assertEquals(LoginActivity.class.getName(), target(intent));
        assertEquals("other", intent.getStringExtra("from"));
        return start(intent);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void toast(String text) {
        // String.valueOf turns "no toast yet" into "null", so the check simply keeps waiting
        // instead of throwing.
        await("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** From the login screen, its link to the register screen of the given type. */
    private static RegisterActivity registerScreen(LoginActivity login, int link, String type) {
        login.findViewById(link).performClick();
        Intent intent = started(login);
        assertEquals(RegisterActivity.class.getName(), target(intent));
        assertEquals(type, intent.getStringExtra("type"));
        return start(intent);
    }

    /** Types the number, waits for its lookup, asks for a code and waits for the SMS. */
    private static String smsCode(RegisterActivity screen, String phone, String smsType) throws IOException {
        // Records the previous code for this number, so the wait below only accepts a newly sent
        // code, not one left over from an earlier request.
        String before = AccountDesk.sms(smsType, phone);
        type(screen, R.id.et_num, phone);
        // The tick icon shows that the number lookup has come back.
        await("phone lookup", () -> screen.findViewById(R.id.iv_Right).getVisibility() == android.view.View.VISIBLE);
        answered();
        screen.findViewById(R.id.bt_getcode).performClick();
        // The code button is disabled as soon as it is tapped. registerAndResetRules shows it
        // becomes enabled again after tick(60).
        assertFalse(screen.findViewById(R.id.bt_getcode).isEnabled());
        await("SMS", () -> {
            try {
                String code = AccountDesk.sms(smsType, phone);
                return code != null && !code.equals(before);
            } catch (IOException e) {
                // The lambda cannot throw a checked exception, so the desk's IOException is
                // wrapped in an AssertionError.
                throw new AssertionError(e);
            }
        });
        return AccountDesk.sms(smsType, phone);
    }

    private static void submit(RegisterActivity screen, String code, String password) {
        type(screen, R.id.et_code, code);
        type(screen, R.id.et_password, password);
        screen.findViewById(R.id.btn_login).performClick();
    }

    /** Registers a new number through the register screen (terms ticked); returns it. */
    private static String register(String password) throws IOException {
        // The toolbar's right-hand link opens the register screen in "register" mode.
        RegisterActivity register = registerScreen(loginScreen(), R.id.toolbar_right, "register");
        String phone = newPhone();
        String code = smsCode(register, phone, "reg");
        ((CheckBox) register.findViewById(R.id.cb_service)).setChecked(true);
        submit(register, code, password);
        // A successful registration is detected by the screen finishing.
        await("registered", register::isFinishing);
        return phone;
    }

    /** Phone and password log in and the user's data lands in SP; a wrong password shows the server's message; guest closes. */
    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity login = loginScreen();
        assertNull(login.findViewById(R.id.user_name_edit_text)); // the garlanix log-in block is not on this screen
        type(login, R.id.et_user, "13800000002");
        type(login, R.id.et_password, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong-password toast shows the server's message text, not a string resource.
        toast("wrong mobile or password");
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));

        type(login, R.id.et_user, "13800000002");
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        await("log-in", () -> SPUtils.getInstance().getBoolean("isLogin"));
        SPUtils sp = SPUtils.getInstance();
        // These values are the seeded record for 13800000002, and the token is 32 characters long.
        assertEquals(2, sp.getInt("user_id"));
        assertEquals("Mei", sp.getString("nick_name"));
        assertEquals(2, sp.getInt("user_sex"));
        assertEquals(2, sp.getInt("user_level"));
        assertEquals("u2.png", sp.getString("photo"));
        assertEquals("phone", sp.getString("login_way"));
        assertEquals(0, sp.getInt("user_vip"));
        assertEquals(32, sp.getString("token").length());
        assertTrue(login.isFinishing());

        LoginActivity guest = loginScreen();
        // From the guest path, the guest button just closes the login screen and starts nothing.
        guest.findViewById(R.id.ll_login_tourist).performClick();
        assertTrue(guest.isFinishing());
        assertNull(shadowOf(guest).getNextStartedActivity());
    }

    /** Login rules: empty or malformed account stays on the screen; an e-mail logs in like a phone number. */
    @Test
    public void logInChecksTheAccount() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btn_login).performClick();
        // An empty account is reported before the password is checked. With an account typed, the
        // empty password is reported next.
        toast(login.getString(R.string.toast_phone_empty));
        type(login, R.id.et_user, "13800000002");
        login.findViewById(R.id.btn_login).performClick();
        toast(login.getString(R.string.toast_password_empty));
        // These accounts are too short, start with 2, or are a mail address with no dot after the
        // @. All three get the same malformed-account toast and the screen stays open.
        for (String account : new String[]{"1380000000", "23800000002", "reader@example"}) {
            type(login, R.id.et_user, account);
            type(login, R.id.et_password, "abc123");
            login.findViewById(R.id.btn_login).performClick();
            toast(login.getString(R.string.toast_user_isMobileExact));
        }
        assertFalse(login.isFinishing());

        type(login, R.id.et_user, "reader@example.com");
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        await("log-in", () -> SPUtils.getInstance().getBoolean("isLogin"));
        // The e-mail address belongs to seeded user 701.
        assertEquals(701, SPUtils.getInstance().getInt("user_id"));
    }

    /** WeChat, then QQ, through the ShareSDK stand-in's user: a new account on first use, the same one again later. */
    @Test
    public void logInWithWechatAndQq() throws IOException {
        String id = "wx" + System.nanoTime();
        // These settings supply the user returned by the third-party login. They are cleared in
        // the finally block so they cannot leak into later tests.
        System.setProperty("sharesdk.userID", id);
        System.setProperty("sharesdk.nickname", "Reed");
        System.setProperty("sharesdk.gender", "m");
        try {
            int first = 0;
            for (int i = 0; i < 2; i++) {
                // Resetting isLogin makes each pass wait for its own log-in, rather than being
                // satisfied by the previous pass.
                SPUtils.getInstance().put("isLogin", false);
                LoginActivity login = loginScreen();
                login.findViewById(R.id.ll_login_wx).performClick();
                await("WeChat log-in", () -> SPUtils.getInstance().getBoolean("isLogin"));
                assertEquals("wechat", SPUtils.getInstance().getString("login_way"));
                assertEquals("Reed", SPUtils.getInstance().getString("nick_name"));
                // Gender "m" is stored as user_sex 1.
                assertEquals(1, SPUtils.getInstance().getInt("user_sex"));
                assertEquals(1, SPUtils.getInstance().getInt("user_tound_wechat"));
                assertTrue(login.isFinishing());
                if (i == 0) first = SPUtils.getInstance().getInt("user_id");
            }
            // The second WeChat log-in with the same id reuses the account created by the first.
            assertEquals(first, SPUtils.getInstance().getInt("user_id"));
            assertEquals("wechat", AccountDesk.user("wechat_id", id).getString("register_way"));

            SPUtils.getInstance().put("isLogin", false);
            LoginActivity login = loginScreen();
            login.findViewById(R.id.ll_login_qq).performClick();
            await("QQ log-in", () -> SPUtils.getInstance().getBoolean("isLogin"));
            assertEquals("qq", SPUtils.getInstance().getString("login_way"));
            assertEquals(1, SPUtils.getInstance().getInt("user_tound_qq"));
            // The same third-party id through QQ produces a different account, because each
            // platform has its own accounts.
            assertNotEquals(first, SPUtils.getInstance().getInt("user_id"));
        } finally {
            System.clearProperty("sharesdk.userID");
            System.clearProperty("sharesdk.nickname");
            System.clearProperty("sharesdk.gender");
        }
    }

    /** Register with a new number, the SMS code and a password, terms ticked; then log in with it. */
    @Test
    public void registerWithSmsCodeThenLogIn() throws IOException {
        String phone = register("abc1234");
        int id = SPUtils.getInstance().getInt("user_id");
        // The user id the app stored must match the backend's row for that number, and the row
        // must record registration by mobile.
        assertEquals(id, AccountDesk.user("mobile", phone).getIntValue("user_id"));
        assertEquals("mobile", AccountDesk.user("mobile", phone).getString("register_way"));

        logIn(phone, "abc1234");
        assertEquals(id, SPUtils.getInstance().getInt("user_id"));
    }

    /** Reset a forgotten password with an SMS code; the new one logs in, the old one no longer does. */
    @Test
    public void resetPasswordWithSmsCodeThenLogIn() throws IOException {
        String phone = register("old123");
        LoginActivity login = loginScreen();
        RegisterActivity forget = registerScreen(login, R.id.tv_forget_password, "forget");
        String code = smsCode(forget, phone, "reset_pw");
        submit(forget, code, "new456");
        await("password reset", forget::isFinishing);

        // The login screen opened earlier is still underneath the reset screen, and it is reused
        // to try both passwords.
        type(login, R.id.et_user, phone);
        type(login, R.id.et_password, "old123");
        login.findViewById(R.id.btn_login).performClick();
        toast("wrong mobile or password");
        logIn(phone, "new456");
        assertEquals(AccountDesk.user("mobile", phone).getIntValue("user_id"), SPUtils.getInstance().getInt("user_id"));
    }

    /** Register and reset rules: taken or unknown number, password 6-8 letters or digits, terms, wrong / replaced / used code. */
    @Test
    public void registerAndResetRules() throws IOException {
        RegisterActivity register = registerScreen(loginScreen(), R.id.toolbar_right, "register");
        type(register, R.id.et_num, "13800000001");
        // 13800000001 is a seeded user, so the lookup shows the "taken" message. Asking for a code
        // then only shows a toast and leaves the button enabled.
        await("taken", () -> text(register, R.id.tv_phone_error).equals(register.getString(R.string.register_phone_exit)));
        register.findViewById(R.id.bt_getcode).performClick();
        toast(register.getString(R.string.register_phone_exit));
        assertTrue(register.findViewById(R.id.bt_getcode).isEnabled());

        String phone = newPhone();
        // Called "replaced" because a newer code is requested further down, after which this one
        // is refused.
        String replaced = smsCode(register, phone, "reg");
        // Each pair is a password and the name of the string resource for the expected toast. The
        // first is 5 characters, too short. The second is 9 characters, too long. The third
        // contains a hyphen. The last is valid but is submitted with the terms still unticked.
        String[][] refused = {{"abc12", "toast_password_error"}, {"abcd12345", "toast_password_error"}, {"abc-123", "toast_password_error_p"},
                {"abc123", "register_check_service_terms"}};
        for (String[] password : refused) {
            type(register, R.id.et_num, phone);
            submit(register, replaced, password[0]);
            // The toast's string is looked up by its resource name in the app's package.
            toast(register.getString(register.getResources().getIdentifier(password[1], "string", register.getPackageName())));
        }
        ((CheckBox) register.findViewById(R.id.cb_service)).setChecked(true);
        // After tick(60), the code button is enabled again, so a second code can be requested for
        // the same number.
        tick(60);
        assertTrue(register.findViewById(R.id.bt_getcode).isEnabled());
        String code = smsCode(register, phone, "reg");
        // The older code is refused once a newer one has been sent. The failure clears the number
        // field and no user is created.
        submit(register, replaced, "abc123");
        toast("wrong SMS code");
        assertEquals("", text(register, R.id.et_num));
        assertNull(AccountDesk.user("mobile", phone));

        // The number is typed again because the failed submit cleared it.
        type(register, R.id.et_num, phone);
        answered();
        submit(register, code, "abc123");
        await("registered", register::isFinishing);

        RegisterActivity unknown = registerScreen(loginScreen(), R.id.tv_forget_password, "forget");
        // In "forget" mode, an unregistered number gets the "no such number" message, and no code
        // is sent.
        type(unknown, R.id.et_num, newPhone());
        await("unknown", () -> text(unknown, R.id.tv_phone_error).equals(unknown.getString(R.string.register_phone_no_exit)));
        unknown.findViewById(R.id.bt_getcode).performClick();
        toast(unknown.getString(R.string.register_phone_no_exit));

        RegisterActivity forget = registerScreen(loginScreen(), R.id.tv_forget_password, "forget");
        String reset = smsCode(forget, phone, "reset_pw");
        submit(forget, reset, "new456");
        await("password reset", forget::isFinishing);
        RegisterActivity again = registerScreen(loginScreen(), R.id.tv_forget_password, "forget");
        type(again, R.id.et_num, phone);
        answered();
        // A reset code that has already been used once is reported as expired.
        submit(again, reset, "new789");
        toast("SMS code expired, please get a new one");
    }

    /** Mine, settings, log out, confirm: the SP keys the code names are gone and the login screen opens; as a guest from there, the main screen. */
    @Test
    public void logOutClearsTheUserAndOpensLogin() {
        logIn("13800000003", "abc123");
        // Set before logging out, so the check below can show that log-out also removes this key.
        SPUtils.getInstance().put("sp_recitation_bgmusic_dialog", true);
        MainActivity main = mineTab();
        // The settings icon on the Mine tab opens SettingActivity.
        shown(main).getView().findViewById(R.id.iv_recitation).performClick();
        SettingActivity settings = start(started(main));
        settings.findViewById(R.id.tv_login_out).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_determine).performClick();

        // Reads the raw preferences file so the checks can see whether keys exist at all. isLogin
        // passes only if it is present and false, because its default here is true. The other keys
        // must be removed entirely.
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
        assertFalse(sp.getBoolean("isLogin", true));
        for (String key : new String[]{"token", "user_id", "nick_name", "photo", "user_level", "user_vip", "user_tound_wechat", "user_tound_qq",
                "user_perfect_info", "user_tags", "user_register_way", "user_type", "login_way", "sp_recitation_bgmusic_dialog"}) {
            assertFalse(key, sp.contains(key));
        }
        Intent intent = started(settings);
        assertEquals(LoginActivity.class.getName(), target(intent));
        assertEquals("loginOut", intent.getStringExtra("from"));
        assertTrue(settings.isFinishing());
        // Log-out finishes both the settings screen and the main screen underneath it.
        assertTrue(main.isFinishing());

        LoginActivity login = start(intent);
        login.findViewById(R.id.ll_login_tourist).performClick();
        // Opened from log-out, the guest button starts the main screen, instead of just closing as
        // it does on the "other" path.
        assertEquals(MainActivity.class.getName(), target(started(login)));
        assertTrue(login.isFinishing());
    }

    /** A request with a session ended by a log-in elsewhere (10202) logs the user out and, where the screen needs a user, asks to log in. */
    @Test
    public void staleSessionLogsOut() throws IOException {
        logIn("13800000001", "abc123");
        // Seeded user 13800000001 is a VIP, so the reset to 0 below proves the app cleared this
        // value.
        assertEquals(1, SPUtils.getInstance().getInt("user_vip"));
        // The backend signs the same user in again, which ends the token the app holds.
        AccountDesk.logInElsewhere("13800000001");
        MainActivity main = mineTab();
        // The works screen's request carries the ended token and gets 10202 back.
        shown(main).getView().findViewById(R.id.ll_works).performClick();
        WorksActivity works = start(started(main));
        // The wait covers both effects of the forced log-out: isLogin becomes false and the VIP
        // flag is reset.
        await("log-out", () -> !SPUtils.getInstance().getBoolean("isLogin") && SPUtils.getInstance().getInt("user_vip") == 0);
        await("login screen", () -> shadowOf(works).peekNextStartedActivity() != null);
        Intent intent = started(works);
        assertEquals(LoginActivity.class.getName(), target(intent));
        assertEquals("other", intent.getStringExtra("from"));
        await("works screen closed", works::isFinishing);
    }
}
