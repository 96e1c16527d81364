/*
 * Robolectric tests that drive the safety-centre, password, phone-binding, theme, about and cache
 * screens reached from the mine tab, using clicks and typed text against the backend. Each step
 * taps a view, takes the intent that tap started with started(), builds that screen with start(),
 * and waits with await() until the backend's answer has reached the main looper. State passes
 * between steps through SPUtils preferences (isLogin, app_theme, user_change_theme,
 * is_show_article) and the sharesdk.userID system property. signInToWechat sets that property, and
 * each WeChat test clears it in a finally block so no later test inherits the account.
 */
package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.model.net.ThirdInfoBean;
import com.evlador.music.module.login.login.LoginActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.mine.safety.BindingMobileActivity;
import com.evlador.music.module.mine.safety.SafetyCenterActivity;
import com.evlador.music.module.mine.safety.SetNewPasswordActivity;
import com.evlador.music.module.mine.setting.AboutUsActivity;
import com.evlador.music.module.mine.setting.CacheCleanActivity;
import com.evlador.music.module.mine.setting.ChangeThemeActivity;
import com.evlador.music.module.mine.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import backend.AccountDesk;

/**
 * Besides the StartSupport helpers, the tests use inherited helpers such as fromMine, click,
 * confirm, code, attr and text.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MineSupport {

    /** The safety centre shows the bound phone; WeChat is bound; a new password is set and logs in. */
    @Test
    public void safetyCentreBindsWeChatAndSetsPassword() {
        // The phone passed here is the number the next step expects the safety centre to show as
        // bound.
        SafetyCenterActivity safety = fromMine("13800000014", R.id.tv_mine_safety);
        // The phone field is filled only after the bindings answer is handled on the main looper,
        // so reading it at once could see an empty text.
        await("bindings", () -> "13800000014".equals(text(safety.getWindow().getDecorView(), R.id.tv_user_phone)));
        TextView wechat = safety.findViewById(R.id.tv_binding_wx);
        // Checking the unbound label first means the later change to binding_yes can only come
        // from this test's bind.
        assertEquals(safety.getString(R.string.binding_no), wechat.getText().toString());
        // The nanoTime suffix gives an id that no earlier run has bound, so the bind cannot clash
        // with an existing WeChat account.
        signInToWechat("wx-yun-" + System.nanoTime());
        // The finally block clears the id even when the await times out.
        try {
            click(wechat);
            await("WeChat bound", () -> safety.getString(R.string.binding_yes).equals(wechat.getText().toString()));
        } finally {
            System.clearProperty("sharesdk.userID");
        }

        // This row starts SetNewPasswordActivity; started() fails the test if no intent was
        // started.
        click(safety.findViewById(R.id.ll_mobile_login));
        SetNewPasswordActivity password = start(started(safety));
        EditText field = password.findViewById(R.id.et_password);
        // Five characters are refused with toast_password_error, as the nine-character "abc123456"
        // is in the rules test, while the seven-character "new1234" is accepted.
        field.setText("abc12");
        click(password.findViewById(R.id.btn_login));
        // The toast is posted to the main looper, so it is idled before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(password.getString(R.string.toast_password_error), ShadowToast.getTextOfLatestToast());
        field.setText("new1234");
        click(password.findViewById(R.id.btn_login));
        // The screen finishes only on a successful answer, so waiting for isFinishing waits for
        // the server.
        await("password set", password::isFinishing);
        // Logging in with the new password shows that the server stored it; logIn waits for
        // isLogin.
        logIn("13800000014", "new1234");
    }

    /** Password rules, and a WeChat user binding a phone (not one already registered, with the SMS code) and unbinding it again. */
    @Test
    public void passwordAndPhoneBindingRules() throws IOException {
        // A new WeChat id makes the WeChat log-in below create an account with no phone, which the
        // binding steps need.
        String wechatId = "wx-mine-" + System.nanoTime();
        // The phone is "139" followed by nanoTime modulo 10^8, zero-padded to eight digits, e.g.
        // 123456789012 gives 56789012 and so "13956789012", eleven digits that are unlikely to be
        // registered.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        signInToWechat(wechatId);
        try {
            LoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
            click(login.findViewById(R.id.ll_login_wx));
            await("WeChat log-in", () -> SPUtils.getInstance().getBoolean("isLogin"));
        } finally {
            System.clearProperty("sharesdk.userID");
        }
        SafetyCenterActivity safety = fromMine(R.id.tv_mine_safety);
        // The safety layout becomes visible once the bindings have loaded, so the binding row
        // below acts on real data.
        await("bindings", () -> safety.findViewById(R.id.ll_safety).getVisibility() == View.VISIBLE);
        click(safety.findViewById(R.id.ll_mobile_binding));
        SetNewPasswordActivity bind = start(started(safety));
        EditText number = bind.findViewById(R.id.et_num);
        // This number is the account logged in elsewhere, so the existence check reports it as
        // registered.
        number.setText("13800000001");
        // phoneExists is private and is set when the check answers; waiting for it makes the code
        // button act on this number's result.
        await("number checked", () -> (boolean) ReflectionHelpers.getField(bind, "phoneExists"));
        click(bind.findViewById(R.id.bt_getcode));
        assertEquals(bind.getString(R.string.register_phone_exit), ShadowToast.getTextOfLatestToast());
        // The backend recorded no bind_mobile SMS for the registered number, so the refusal
        // happened before any code was sent.
        assertNull(AccountDesk.sms("bind_mobile", "13800000001"));
        number.setText(phone);
        // Waiting for the flag to clear keeps the code button from using the previous number's
        // result.
        await("number checked", () -> !(boolean) ReflectionHelpers.getField(bind, "phoneExists"));
        click(bind.findViewById(R.id.bt_getcode));
        await("code", () -> code("bind_mobile", phone) != null);
        EditText code = bind.findViewById(R.id.et_code);
        // A six-digit code that surely differs from the issued one: "111111" if the issued code is
        // "000000", otherwise "000000".
        code.setText("000000".equals(code("bind_mobile", phone)) ? "111111" : "000000");
        click(bind.findViewById(R.id.btn_login));
        await("refused", () -> "wrong SMS code".equals(ShadowToast.getTextOfLatestToast()));
        // The refused bind leaves the screen open for another try with the right code.
        assertFalse(bind.isFinishing());
        code.setText(code("bind_mobile", phone));
        click(bind.findViewById(R.id.btn_login));
        await("bound", bind::isFinishing);

        // thirdInfo is refreshed after the bind; is_mobile becomes 1 only when the server reports
        // the phone.
        await("phone shown", () -> ((ThirdInfoBean) ReflectionHelpers.getField(safety, "thirdInfo")).getIs_mobile() == 1);
        // With a phone bound, the same row opens BindingMobileActivity instead of the bind screen.
        click(safety.findViewById(R.id.ll_mobile_binding));
        BindingMobileActivity bound = start(started(safety));
        click(bound.findViewById(R.id.tv_unbound));
        // Unbinding asks for confirmation before the SMS screen is started.
        confirm();
        SetNewPasswordActivity unbind = start(started(bound));
        click(unbind.findViewById(R.id.bt_getcode));
        // The unbind code is kept under its own purpose, so the earlier bind_mobile code cannot
        // satisfy this wait.
        await("code", () -> code("unbind_mobile", phone) != null);
        ((EditText) unbind.findViewById(R.id.et_code)).setText(code("unbind_mobile", phone));
        click(unbind.findViewById(R.id.btn_login));
        await("unbound", unbind::isFinishing);
        // is_mobile returns to 0 once the unbinding reaches the safety centre.
        await("no phone", () -> ((ThirdInfoBean) ReflectionHelpers.getField(safety, "thirdInfo")).getIs_mobile() == 0);

        // The "pass" type opens the same activity in password mode, with no SMS step.
        SetNewPasswordActivity password = start(new Intent(safety, SetNewPasswordActivity.class).putExtra("type", "pass"));
        EditText field = password.findViewById(R.id.et_password);
        // Each pair is an input and the toast expected for it: empty, with a disallowed '-', and
        // nine characters, which is too long.
        String[][] refused = {{"", password.getString(R.string.toast_password_empty)}, {"abc-123", password.getString(R.string.toast_password_error_p)},
                {"abc123456", password.getString(R.string.toast_password_error)}};
        for (String[] r : refused) {
            field.setText(r[0]);
            click(password.findViewById(R.id.btn_login));
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
            // No refused password may close the screen.
            assertFalse(password.isFinishing());
        }
    }

    /** A theme chosen in the settings is stored and the open screens are recreated with it. */
    @Test
    public void changedThemeIsAppliedToOpenScreens() {
        // iv_recitation on the mine tab leads to the settings screen; the cast fixes the expected
        // type.
        SettingActivity settings = fromMine("13800000003", R.id.iv_recitation);
        click(settings.findViewById(R.id.tv_change_theme));
        ChangeThemeActivity themes = start(started(settings));
        // The theme list is the first child of the screen's content frame.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) themes.findViewById(R.id.fl_content)).getChildAt(0);
        // The adapter is filled asynchronously; five themes are expected.
        await("themes", () -> list.getAdapter().getItemCount() == 5);
        int red = settings.getResources().getColor(R.color.red_f85d57);
        // This precondition keeps the final equality from passing when nothing changed.
        assertFalse(red == attr(settings, R.attr.colorPrimary));
        // Choosing this row should store new_year, as the next assertion checks.
        click(row(list, 1).findViewById(R.id.rb_theme));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new_year", SPUtils.getInstance().getString("app_theme"));
        for (Activity open : new Activity[]{settings, themes}) {
            // After a recreate, the Robolectric controller holds a new activity instance, so a
            // different object shows the screen was recreated.
            Activity now = ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(open), "controller")).get();
            assertFalse(now == open);
            // colorPrimary resolved from the recreated theme must be the new theme's red.
            assertEquals(red, attr(now, R.attr.colorPrimary));
        }
    }

    /** The theme the user chose outlives a restart; without a choice the start config's theme applies. */
    @Test
    public void chosenThemeIsKeptAcrossRestart() {
        int red = RuntimeEnvironment.getApplication().getResources().getColor(R.color.red_f85d57);
        // Two passes: with user_change_theme true the stored new_year theme stays, and with false
        // the start config's theme replaces it, so red shows exactly when chosen is true.
        for (boolean chosen : new boolean[]{true, false}) {
            // Both passes store the same theme; only the chosen flag differs.
            SPUtils.getInstance().put("app_theme", "new_year");
            SPUtils.getInstance().put("user_change_theme", chosen);
            Activity guide = start(launcher());
            // is_show_article is written when the start config arrives; resetting it to false
            // makes the next pass wait for a fresh answer instead of passing at once.
            await("start config", () -> SPUtils.getInstance().getBoolean("is_show_article"));
            SPUtils.getInstance().put("is_show_article", false);
            Activity main = start(new Intent(guide, MainActivity.class));
            assertEquals(chosen, red == attr(main, R.attr.colorPrimary));
        }
    }

    /** About offers the newer version from the server; the image cache is measured and emptied. */
    @Test
    public void aboutOffersUpdateAndCacheIsCleared() throws IOException {
        // The account must be logged in to reach the settings screen through the mine tab.
        SettingActivity settings = fromMine("13800000002", R.id.iv_recitation);
        click(settings.findViewById(R.id.tv_setting_about_us));
        AboutUsActivity about = start(started(settings));
        // The check button is the second child of the first child of the content frame.
        TextView check = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) about.findViewById(R.id.fl_content)).getChildAt(0)).getChildAt(1);
        // Counting offers before the tap keeps offers shown earlier in the run from satisfying the
        // wait.
        int offers = offers("Faster start-up.");
        click(check);
        await("update offer", () -> offers("Faster start-up.") == offers + 1);

        // The app reads this folder under its external cache directory; the name is used as it
        // stands.
        File images = new File(com.evlador.music.app.StoragePaths.externalCacheDir, ".image_catch");
        images.mkdirs();
        // A 2048-byte file gives the cache a non-zero size, so the size text must change after
        // clearing.
        Files.write(new File(images, "cover.png").toPath(), new byte[2048]);
        click(settings.findViewById(R.id.tv_setting_clear_cache));
        CacheCleanActivity cache = start(started(settings));
        android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) cache.findViewById(R.id.fl_content)).getChildAt(0);
        // The first row shows the cache size and the second row clears it.
        String before = ((TextView) rows.getChildAt(0)).getText().toString();
        click(rows.getChildAt(1));
        // Clearing may delete the folder or only empty it; either passes.
        assertFalse(images.exists() && images.list().length > 0);
        assertFalse(before.equals(((TextView) rows.getChildAt(0)).getText().toString()));
    }

    /** The WeChat account on the phone is another one (the platform signs in afresh). */
    static void signInToWechat(String id) {
        // The id is set before the platform signs in again, so the next WeChat authorisation
        // reports this user.
        System.setProperty("sharesdk.userID", id);
        // removeAccount(true) forgets the stored WeChat account, so the next tap signs in afresh
        // rather than reusing an earlier test's user.
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
    }
}
