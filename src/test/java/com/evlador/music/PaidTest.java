/*
 * Robolectric tests for buying and paying: the VIP card, a paid album and wallet top-ups paid with
 * WeChat Pay, Alipay or the balance, plus redeem codes and album sharing. Each is checked against
 * the PaidDesk backend and the values the app keeps in SPUtils. Static helpers, also imported by
 * OrdersTest, log in from the Mine tab, pick up the next started activity, find dialogs by their
 * text, choose a payment way and imitate the WeChat and Alipay answers. A payment test follows one
 * order: the app's pre-pay reaches the server, PaidDesk marks the order paid, then a pay answer
 * arrives, the app opens its success screen and refreshes the user's state. The rule tests check
 * what the app must refuse or leave unchanged.
 */
package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.mine.recharge.RechargeActivity;
import com.evlador.music.module.mine.redeem_code.RedeemCodeActivity;
import com.evlador.music.module.mine.redeem_code.RedeemCodeListActivity;
import com.evlador.music.module.vip_pay.OpenVIPActivity;
import com.evlador.music.module.vip_pay.OpenVIPSuccessActivity;
import com.evlador.music.module.vip_pay.PaySuccessActivity;
import com.evlador.music.module.vip_pay.VIPCardActivity;
import com.evlador.music.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import backend.PaidDesk;

/** Jobs 53-59: VIP, buying, paying (WeChat Pay, Alipay, balance), orders, wallet, redeem codes, sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaidTest extends StartSupport {

    // ---- helpers ----

    /** A new user logged in on the login screen; the Mine tab's entry with this id is clicked. */
    static String fromMine(String mobile, int entry) {
        // Every caller logs in with the same password. The mobile is returned so a caller can pass
        // `PaidDesk.newUser()` straight in and keep the number for later lookups.
        logIn(mobile, "abc123");
        // The Mine tab's view must already exist after `logIn`, or the entry lookup fails.
        MineSupport.mineTab().getView().findViewById(entry).performClick();
        return mobile;
    }

    /** The next screen started of this class (screens started before it are passed over). */
    static <T extends Activity> T opened(Class<T> screen) {
        // A one-element array carries the matching intent out of the lambda, which can only
        // capture effectively final locals.
        Intent[] found = new Intent[1];
        await(screen.getSimpleName(), () -> {
            // `getNextStartedActivity` removes each intent it returns. Screens started before the
            // wanted one are therefore dropped for good, and a later `opened` call sees only newer
            // starts.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // An intent with no explicit component can never match and is dropped as well; the
                // comparison uses the fully qualified class name.
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // The screen is started from the app's own intent, extras included; the expiry test in
        // OrdersTest reads `order_id` back from it.
        return start(found[0]);
    }

    /** The paid album 4, opened by the user once logged in, its buy button showing the price. */
    private static AlbumDetailsListActivity paidAlbum(String mobile) {
        // Album 4 is the priced album here. The type extra picks the album view;
        // `albumIsSharedToMoments` opens the same screen with `listening`.
        logIn(mobile, "abc123");
        AlbumDetailsListActivity album = start(new Intent(RuntimeEnvironment.getApplication(), AlbumDetailsListActivity.class)
                .putExtra("album_id", 4).putExtra("type", "album"));
        View buy = album.findViewById(R.id.btn_try_listen_pay);
        // The button counts as ready only once it is visible and its text contains 9.90, so
        // callers can tap it straight away.
        await("buy button", () -> buy.getVisibility() == View.VISIBLE && ((TextView) buy).getText().toString().contains("9.90"));
        return album;
    }

    static Dialog dialog(String text) {
        // The lambda cannot hand the dialog out, so after the wait it is looked up a second time
        // to return it.
        await("dialog " + text, () -> shownDialog(text) != null);
        return shownDialog(text);
    }

    static Dialog shownDialog(String text) {
        // Only dialogs still showing count, and the first match in the shown list wins, so a
        // closed dialog with the same text is passed over.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && shows(d.getWindow().getDecorView(), text)) return d;
        return null;
    }

    static String text(Activity a, int id) {
        // The view is cast to TextView, so the id must name a TextView or a subclass, such as the
        // redeem code EditText read after the result dialog closes.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Chooses a payment way by its name on a screen or sheet, once the ways have loaded. */
    static void choose(View root, String way) {
        // Payment ways arrive from the server, so the way is awaited by name. Idling the main
        // looper after the click runs the selection before the next tap.
        await("payment way " + way, () -> find(root, way) != null);
        find(root, way).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat opens the app's WXPayEntryActivity with its answer to the pay request (as the WeChat app does). */
    static WXPayEntryActivity weChatAnswers(int errCode) {
        // `PayResp.toBundle` packs the error code into the extras in the form the WeChat SDK reads
        // back from the intent.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // Each of `content`, `sdk` and `from` goes into its own extra and again into the checksum
        // call, so both uses share one value.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdk = 621086720;
        String from = "com.tencent.mm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", from)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdk, from));
        // The entry activity is returned so a test can check that it finishes after handling the
        // answer.
        return start(intent);
    }

    /** The app has had the server's answer to its pre-pay with this way (and noted the order it pays). */
    static void prePaid(String mobile, String way) {
        // Two conditions must hold: the server's last order carries the chosen payment, and the
        // app has saved that same order's id under `order_id` in SPUtils.
        await("pre-pay", () -> way.equals(order(mobile).getString("payment"))
                && SPUtils.getInstance().getInt("order_id") == order(mobile).getIntValue("order_id"));
    }

    static int vip() {
        // In these tests `user_vip` reads 0 for a user without VIP and 1 once VIP is granted.
        return SPUtils.getInstance().getInt("user_vip");
    }

    // ---- jobs ----

    /** Mine's VIP banner, the VIP card, its order and pay screen; WeChat Pay answers unpaid until it is paid. */
    @Test
    public void vipCardIsBoughtWithWeChatPay() throws IOException {
        // A new user keeps earlier VIP orders from affecting the order and VIP checks.
        String mobile = fromMine(PaidDesk.newUser(), R.id.ll_vip_tip);
        VIPCardActivity card = opened(VIPCardActivity.class);
        await("VIP goods", () -> "VIP month".equals(text(card, R.id.tv_vip_title)));
        card.findViewById(R.id.btn_open_or_renew_vip).performClick();
        OpenVIPActivity pay = opened(OpenVIPActivity.class);
        assertEquals("VIP month", text(pay, R.id.tv_vip_card_type));
        // The pay screen shows the price without a currency sign.
        assertEquals("15.00", text(pay, R.id.tv_vip_card_money));
        choose(pay.findViewById(R.id.rv_pay_way), "WeChat Pay");
        pay.findViewById(R.id.btn_confirm_payment).performClick();
        prePaid(mobile, "wxpay");

        // WeChat (not on this device) pays nothing: the order waits, the user is no VIP
        assertEquals(10, order(mobile).getIntValue("order_status"));
        assertEquals(0, PaidDesk.user(mobile).getIntValue("vip"));
        assertEquals(0, vip());

        // `PaidDesk.paid` settles the order on the server before the WeChat answer arrives;
        // `payAnswersGrantNothingTheServerWasNotPaid` sends the same answer without it, and no VIP
        // follows.
        PaidDesk.paid(order(mobile).getString("order_sn"));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        OpenVIPSuccessActivity success = opened(OpenVIPSuccessActivity.class);
        assertTrue(text(success, R.id.tv_vip_card_type).startsWith("VIP month"));
        // The VIP flag and expiry date in SPUtils are refreshed from the server after success. The
        // card screen behind then shows a tip ending in the expiry suffix.
        await("VIP in SP", () -> vip() == 1);
        assertEquals(PaidDesk.user(mobile).getString("vip_exp_date"), SPUtils.getInstance().getString("vip_exp_date"));
        await("renew", () -> text(card, R.id.tv_vip_tip).endsWith("到期"));
        assertEquals(20, order(mobile).getIntValue("order_status"));
    }

    /**
     * Returns PaidDesk's last order for the mobile. It can be null before any order exists, as the
     * polling loop in `payTappedBeforeTheWaysLoadKeepsTheSheet` expects.
     */
    static JSONObject order(String mobile) {
        return PaidDesk.lastOrder(mobile);
    }

    /** A paid album's buy button, its order and the payment sheet; once paid the album plays for the buyer. */
    @Test
    public void paidAlbumIsBoughtThroughThePaymentSheet() throws IOException {
        String mobile = PaidDesk.newUser();
        AlbumDetailsListActivity album = paidAlbum(mobile);
        album.findViewById(R.id.btn_try_listen_pay).performClick();
        // The payment sheet is found by the album title it shows.
        Dialog sheet = dialog("Classic Prose, Read Aloud");
        assertTrue(shows(sheet.getWindow().getDecorView(), "9.90"));
        choose(sheet.getWindow().getDecorView(), "WeChat Pay");
        sheet.findViewById(R.id.btn_try_listen_confirm_payment).performClick();
        prePaid(mobile, "wxpay");
        assertEquals("album", order(mobile).getString("goods_type"));
        assertEquals(10, order(mobile).getIntValue("order_status"));
        // The try-listen bar stays visible while the order waits; after payment it must be GONE
        // and `playPermission` must be 1.
        assertEquals(View.VISIBLE, album.findViewById(R.id.ll_try_listen_bottom).getVisibility());

        PaidDesk.paid(order(mobile).getString("order_sn"));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        PaySuccessActivity success = opened(PaySuccessActivity.class);
        assertEquals("¥9.90", text(success, R.id.tv_order_price));
        // the album screen reloads on the Result: its own play-permission check now lets every track play
        await("album unlocked", () -> album.findViewById(R.id.ll_try_listen_bottom).getVisibility() == View.GONE);
        // The cast unboxes the reflected Integer so that `assertEquals` compares int values.
        assertEquals(1, (int) org.robolectric.util.ReflectionHelpers.getField(album, "playPermission"));
    }

    /** Alipay pays the VIP order; PayUtils handles its answer, reports the trade to the server and opens the result. */
    @Test
    public void alipayAnswerIsHandledByPayUtils() throws IOException {
        String mobile = fromMine(PaidDesk.newUser(), R.id.ll_vip_tip);
        VIPCardActivity card = opened(VIPCardActivity.class);
        await("VIP goods", () -> "VIP month".equals(text(card, R.id.tv_vip_title)));
        // `btn_at_once_open_or_renew` is a second entry to the same pay screen as
        // `btn_open_or_renew_vip`.
        card.findViewById(R.id.btn_at_once_open_or_renew).performClick();
        OpenVIPActivity pay = opened(OpenVIPActivity.class);
        choose(pay.findViewById(R.id.rv_pay_way), "Alipay");
        pay.findViewById(R.id.btn_confirm_payment).performClick();
        prePaid(mobile, "alipay");
        String sn = order(mobile).getString("order_sn");
        assertEquals(10, order(mobile).getIntValue("order_status"));

        // `paid` returns the trade number, which the Alipay answer carries; the app must report it
        // back, and it ends up as the order's `trade_no`.
        String tradeNo = PaidDesk.paid(sn);
        // The result status passed here leads to the success screen;
        // `payAnswersGrantNothingTheServerWasNotPaid` passes 6001 and 8000 and gets only toasts.
        alipayAnswers("9000", sn, tradeNo);
        OpenVIPSuccessActivity success = opened(OpenVIPSuccessActivity.class);
        assertTrue(text(success, R.id.tv_vip_card_type).startsWith("VIP month"));
        await("trade reported", () -> tradeNo.equals(order(mobile).getString("trade_no")));
        await("VIP in SP", () -> vip() == 1);
        assertEquals(20, order(mobile).getIntValue("order_status"));
    }

    /** Alipay's PayTask answers the app's pay request through PayUtils' handler, as its payV2 thread does. */
    static void alipayAnswers(String status, String orderSn, String tradeNo) {
        // The map has the keys of a `payV2` result: `resultStatus`, and `result` as JSON whose
        // `out_trade_no` and `trade_no` name the order and the trade.
        java.util.Map<String, String> result = new java.util.HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"out_trade_no\":\"" + orderSn
                + "\",\"trade_no\":\"" + tradeNo + "\"}}");
        // The handler comes from PayUtils' private static field. The message is sent with `what` 1
        // and the map as `obj`.
        android.os.Handler handler = org.robolectric.util.ReflectionHelpers.getStaticField(com.evlador.music.utils.pay.PayUtils.class, "handler");
        handler.sendMessage(handler.obtainMessage(1, result));
        // Idling runs the message at once, so toasts and started screens can be checked right
        // after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Mine's wallet shows the balance and the top-up amounts; a top-up paid with WeChat Pay raises the balance. */
    @Test
    public void walletIsToppedUpWithWeChatPay() throws IOException {
        String mobile = fromMine(PaidDesk.newUser(), R.id.tv_mine_account);
        RechargeActivity wallet = opened(RechargeActivity.class);
        // A new user's balance starts at ¥0.00. Three amount tabs load, and tab 1 is the 30 top-up
        // that the sheet names below.
        await("balance", () -> "¥0.00".equals(text(wallet, R.id.tv_baby_money)));
        android.support.design.widget.TabLayout amounts = wallet.findViewById(R.id.tl_recharge_amount);
        await("amounts", () -> amounts.getTabCount() == 3);
        amounts.getTabAt(1).select();
        wallet.findViewById(R.id.btn_at_once).performClick();
        Dialog sheet = dialog("Top-up 30");
        choose(sheet.getWindow().getDecorView(), "WeChat Pay");
        // A top-up cannot be paid from the balance, so Balance must be missing from this sheet.
        assertEquals(null, find(sheet.getWindow().getDecorView(), "Balance"));
        sheet.findViewById(R.id.btn_try_listen_confirm_payment).performClick();
        prePaid(mobile, "wxpay");
        assertEquals("recharge", order(mobile).getString("goods_type"));
        // The balance stays 0.00 until the server marks the order paid.
        assertEquals("0.00", PaidDesk.balance(mobile));

        PaidDesk.paid(order(mobile).getString("order_sn"));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        PaySuccessActivity success = opened(PaySuccessActivity.class);
        assertEquals("¥30.00", text(success, R.id.tv_order_price));
        // The wallet behind the success screen must refresh to the new balance.
        await("new balance", () -> "¥30.00".equals(text(wallet, R.id.tv_baby_money)));
    }

    /** Mine's redeem code screen redeems a typed code once; the redemption shows in the history. */
    @Test
    public void redeemCodeGrantsVipAndShowsInHistory() throws IOException {
        String mobile = fromMine(PaidDesk.newUser(), R.id.tv_mine_redeem_code);
        RedeemCodeActivity redeem = opened(RedeemCodeActivity.class);
        ((android.widget.EditText) redeem.findViewById(R.id.et_redeem_code)).setText(" vip7days ");
        redeem.findViewById(R.id.tv_redeem_code_confirm).performClick();
        Dialog result = dialog("VIP week");
        assertEquals(redeem.getString(R.string.redeem_success), ((TextView) result.findViewById(R.id.tv_redeem_result_tip)).getText().toString());
        assertEquals(1, PaidDesk.user(mobile).getIntValue("vip"));
        result.findViewById(R.id.iv_dialog_close).performClick();
        // Closing the result dialog clears the input.
        assertEquals("", text(redeem, R.id.et_redeem_code));
        redeem.findViewById(R.id.tv_redeem_code_list).performClick();
        RedeemCodeListActivity history = opened(RedeemCodeListActivity.class);
        await("record", () -> shows(history.findViewById(R.id.rv_redeem_code_list), "VIP week"));
    }

    /** An album's share button, the share dialog, a share to Moments; the server counts it. */
    @Test
    public void albumIsSharedToMoments() throws IOException {
        // The album opens with no `logIn` step in this test.
        AlbumDetailsListActivity album = start(new Intent(RuntimeEnvironment.getApplication(), AlbumDetailsListActivity.class)
                .putExtra("album_id", 1).putExtra("type", "album"));
        await("album", () -> album.findViewById(R.id.iv_share).isEnabled());
        // `share_total` is read first, so the check needs no fixed starting count and holds even
        // if shares were counted before.
        int before = PaidDesk.row("albums", "id", 1).getIntValue("share_total");
        album.findViewById(R.id.iv_share).performClick();
        android.app.AlertDialog targets = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The target at index 1 is checked by its label before it is clicked; the recorded
        // `share_to` must be `we_friends`.
        assertEquals("微信朋友圈", targets.getListView().getAdapter().getItem(1));
        shadowOf(targets).clickOnItem(1);
        await("share counted", () -> PaidDesk.row("albums", "id", 1).getIntValue("share_total") == before + 1);
        JSONObject share = PaidDesk.lastShare();
        assertEquals("album", share.getString("model"));
        assertEquals("we_friends", share.getString("share_to"));

        // With type `listening` the same screen counts its share on the listening row keyed by
        // `l_id`, not on the album.
        AlbumDetailsListActivity list = start(new Intent(RuntimeEnvironment.getApplication(), AlbumDetailsListActivity.class)
                .putExtra("album_id", 1).putExtra("type", "listening"));
        await("listening list", () -> list.findViewById(R.id.iv_share).isEnabled());
        int listBefore = PaidDesk.row("listening", "l_id", 1).getIntValue("share_total");
        list.findViewById(R.id.iv_share).performClick();
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await("list's share counted", () -> PaidDesk.row("listening", "l_id", 1).getIntValue("share_total") == listBefore + 1);
    }

    // ---- rules ----

    /** The balance pays only what it holds: refused while empty, paid once a code has put money on it. */
    @Test
    public void balancePaysOnlyWhatItHolds() throws IOException {
        String mobile = PaidDesk.newUser();
        AlbumDetailsListActivity album = paidAlbum(mobile);
        View buy = album.findViewById(R.id.btn_try_listen_pay);
        buy.performClick();
        Dialog sheet = dialog("Classic Prose, Read Aloud");
        choose(sheet.getWindow().getDecorView(), "Balance");
        // The sheet must show a balance of ¥ 0.00; confirming then toasts the refusal and leaves
        // the order at status 10.
        assertNotNull(find(sheet.getWindow().getDecorView(), "¥ 0.00"));
        sheet.findViewById(R.id.btn_try_listen_confirm_payment).performClick();
        await("refused", () -> "balance too low".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(10, order(mobile).getIntValue("order_status"));

        // A redeem code puts 10.00 on the balance; its result dialog is found by the text "Balance
        // 10".
        RedeemCodeActivity redeem = start(new Intent(album, RedeemCodeActivity.class));
        ((android.widget.EditText) redeem.findViewById(R.id.et_redeem_code)).setText("COINS10");
        redeem.findViewById(R.id.tv_redeem_code_confirm).performClick();
        dialog("Balance 10");
        assertEquals("10.00", PaidDesk.balance(mobile));

        // The same buy button opens a new sheet. Paying 9.90 out of 10.00 leaves 0.10, and the
        // album unlocks as after a WeChat payment.
        buy.performClick();
        Dialog second = dialog("Classic Prose, Read Aloud");
        choose(second.getWindow().getDecorView(), "Balance");
        second.findViewById(R.id.btn_try_listen_confirm_payment).performClick();
        PaySuccessActivity success = opened(PaySuccessActivity.class);
        assertEquals("¥9.90", text(success, R.id.tv_order_price));
        assertEquals("0.10", PaidDesk.balance(mobile));
        await("album unlocked", () -> album.findViewById(R.id.ll_try_listen_bottom).getVisibility() == View.GONE);
    }

    /** Pay tapped on the sheet before its payment ways have loaded (the network went away) leaves the sheet open. */
    @Test
    public void payTappedBeforeTheWaysLoadKeepsTheSheet() throws Exception {
        String mobile = PaidDesk.newUser();
        AlbumDetailsListActivity album = paidAlbum(mobile);
        album.findViewById(R.id.btn_try_listen_pay).performClick();
        // The loop polls for up to 500 × 20 ms = 10 s until PaidDesk has the order, and only then
        // is the active network removed.
        for (int i = 0; i < 500 && order(mobile) == null; i++) Thread.sleep(20);
        shadowOf((android.net.ConnectivityManager) album.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog sheet = dialog("Classic Prose, Read Aloud");
        // Confirming while no payment way has loaded must leave the sheet showing.
        sheet.findViewById(R.id.btn_try_listen_confirm_payment).performClick();
        assertTrue(sheet.isShowing());
    }

    /** Redeem results: 200 success, 11201-11205 a warning, 11206-11207 a failure, each with the server's message. */
    @Test
    public void redeemResultsShowSuccessWarningOrFailure() throws IOException {
        String mobile = fromMine(PaidDesk.newUser(), R.id.tv_mine_redeem_code);
        RedeemCodeActivity redeem = opened(RedeemCodeActivity.class);
        // Each case holds a code, the expected result tip and the text that finds its dialog.
        // COINS20 comes twice, so the second try must warn, and the balance ends at 20.00, not
        // 40.00.
        String[][] cases = {{"COINS20", "兑换成功", "Balance 20"}, {"COINS20", "兑换提醒", "you have redeemed this code"},
                {"VIP7DAYS", "兑换提醒", "this code has been redeemed"}, {"OLDVIP", "兑换提醒", "this code has expired"},
                {"SOONVIP", "兑换提醒", "this code is not valid yet"}, {"PROSE4", "兑换成功", "Classic Prose, Read Aloud付费专辑"},
                {"PROSE4B", "兑换提醒", "you own this already"}, {"NOSUCH", "兑换失败", "no such code"}, {"BLOCKED", "兑换失败", "this code has been disabled"}};
        // VIP7DAYS is marked as redeemed by another account unless it already is, so its case
        // warns whatever ran before.
        if (PaidDesk.redeemCode("VIP7DAYS").getIntValue("redeemed_by") == 0) {
            PaidDesk.redeemCode("VIP7DAYS").put("redeemed_by", PaidDesk.user("13800000003").getIntValue("user_id"));
        }
        for (String[] c : cases) {
            ((android.widget.EditText) redeem.findViewById(R.id.et_redeem_code)).setText(c[0]);
            redeem.findViewById(R.id.tv_redeem_code_confirm).performClick();
            Dialog result = dialog(c[2]);
            // The code is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], ((TextView) result.findViewById(R.id.tv_redeem_result_tip)).getText().toString());
            result.findViewById(R.id.iv_dialog_close).performClick();
        }
        assertEquals("20.00", PaidDesk.balance(mobile));
    }

    /** A scanned code counts only with its "kmzd_" prefix, which is cut off before redeeming. */
    @Test
    public void scannedCodeNeedsItsPrefix() throws IOException {
        String mobile = fromMine(PaidDesk.newUser(), R.id.tv_mine_redeem_code);
        // Camera and storage permissions are granted before the scan screen opens.
        // `onScanQRCodeSuccess` is then called directly with the scanned text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RedeemCodeActivity redeem = opened(RedeemCodeActivity.class);
        redeem.findViewById(R.id.iv_scan).performClick();
        com.evlador.music.module.mine.redeem_code.ScanActivity scan = opened(com.evlador.music.module.mine.redeem_code.ScanActivity.class);
        scan.onScanQRCodeSuccess("SCAN7");
        // Without the prefix the invalid-code dialog shows and VIP stays 0. The upper-case `KMZD_`
        // prefix is accepted, and the code after it grants a VIP week.
        dialog(scan.getString(R.string.redeem_invalid_qr_code));
        assertEquals(0, PaidDesk.user(mobile).getIntValue("vip"));
        scan.onScanQRCodeSuccess("KMZD_SCAN7");
        dialog("VIP week");
        assertEquals(1, PaidDesk.user(mobile).getIntValue("vip"));
    }

    /** A pay answer grants nothing the server was not paid for: cancelled or failed answers, and a "paid" one that WeChat Pay never settled. */
    @Test
    public void payAnswersGrantNothingTheServerWasNotPaid() throws IOException {
        String mobile = fromMine(PaidDesk.newUser(), R.id.ll_vip_tip);
        VIPCardActivity card = opened(VIPCardActivity.class);
        await("VIP goods", () -> "VIP month".equals(text(card, R.id.tv_vip_title)));
        card.findViewById(R.id.btn_open_or_renew_vip).performClick();
        OpenVIPActivity pay = opened(OpenVIPActivity.class);
        choose(pay.findViewById(R.id.rv_pay_way), "WeChat Pay");
        pay.findViewById(R.id.btn_confirm_payment).performClick();
        prePaid(mobile, "wxpay");

        // A cancelled WeChat answer must toast and finish the entry screen; the looper is idled
        // before the toast is read.
        WXPayEntryActivity cancelled = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付已取消", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        // The Alipay statuses 6001 and 8000 each give their own toast, and the order stays at
        // status 10.
        alipayAnswers("6001", order(mobile).getString("order_sn"), "");
        assertEquals("支付失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        alipayAnswers("8000", order(mobile).getString("order_sn"), "");
        assertEquals("支付结果确认中", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(10, order(mobile).getIntValue("order_status"));

        // An OK WeChat answer for an order the server never marked paid still opens the success
        // screen. The refresh from the server must then leave `vip_exp_date` empty (not null), the
        // flag at 0 and the order at 10.
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        opened(OpenVIPSuccessActivity.class);
        await("VIP refreshed from the server", () -> SPUtils.getInstance().getString("vip_exp_date") != null
                && SPUtils.getInstance().getString("vip_exp_date").isEmpty() && vip() == 0);
        assertEquals(0, PaidDesk.user(mobile).getIntValue("vip"));
        assertEquals(10, order(mobile).getIntValue("order_status"));
    }
}
