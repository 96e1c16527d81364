/*
 * Robolectric tests that drive the order screens against the PaidDesk backend. They check that the
 * order tabs list each kind of order with its status label, and that the order detail shows each
 * status with the cancel and pay buttons it allows. They also check that an unpaid order can be
 * paid again, created anew after it expires, or cancelled with a remark. Each test logs in and
 * reaches a screen by a tap or a started intent, and `opened` picks up the next activity the app
 * launched. Assertions compare the screens with PaidDesk's records, so the ids, order numbers,
 * prices and statuses depend on its data.
 */
package com.evlador.music;

import static com.evlador.music.PaidTest.fromMine;
import static com.evlador.music.PaidTest.opened;
import static com.evlador.music.PaidTest.order;
import static com.evlador.music.PaidTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evlador.music.module.mine.recharge.RechargeActivity;
import com.evlador.music.module.vip_pay.OpenVIPActivity;
import com.evlador.music.module.vip_pay.VIPCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import backend.PaidDesk;

/** Orders, their status, expiry, re-creating, cancelling and paying again (helpers from PaidTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest extends StartSupport {

    /** Mine's orders open on the purchases with their status; an unpaid one opens in detail and is paid again. */
    @Test
    public void ordersListTheirStatusAndAnUnpaidOneIsPaidAgain() {
        // The account already has orders, and `fromMine` taps the Mine tab's order entry; the
        // orders screen must open on page index 1 (purchases) without any tab tap.
        fromMine("13800000601", R.id.tv_mine_order);
        com.evlador.music.module.mine.order.OrderTabActivity orders = opened(com.evlador.music.module.mine.order.OrderTabActivity.class);
        android.support.v4.view.ViewPager pager = orders.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // The pages come from the activity's private fragments field by reflection. They are
        // index-aligned with the tabs used below: 0 is all orders, 1 is purchases and 2 is
        // top-ups.
        java.util.List<Fragment> pages = org.robolectric.util.ReflectionHelpers.getField(orders, "fragments");
        View buy = pages.get(1).getView();
        // The list loads after the screen opens, so one known title is awaited before the rest is
        // asserted. Purchases must include the course order and leave out every top-up order.
        await("purchases", () -> shows(buy, "Classic Prose, Read Aloud"));
        assertTrue(shows(buy, "Stage reading course"));
        assertTrue(!shows(buy, "Top-up"));
        row(buy.findViewById(R.id.rv_home_search), "Classic Prose, Read Aloud").performClick();
        com.evlador.music.module.vip_pay.OrderDetailActivity detail = opened(com.evlador.music.module.vip_pay.OrderDetailActivity.class);
        // The status text equal to `pay_await` marks the order as unpaid; the number and total are
        // read only after that text has loaded.
        await("detail", () -> text(detail, R.id.tv_type).equals(detail.getString(R.string.pay_await)));
        assertEquals("20231125090000000006", text(detail, R.id.tv_order_num));
        assertEquals("¥ 9.90", text(detail, R.id.tv_total_price));
        // For an unpaid order `btn_renew` leads to the pay screen for the same order. That screen
        // shows the amount without a currency sign and the pay-time tip rather than the time-out
        // tip.
        detail.findViewById(R.id.btn_renew).performClick();
        com.evlador.music.module.vip_pay.NoPaymentActivity again = opened(com.evlador.music.module.vip_pay.NoPaymentActivity.class);
        await("order to pay", () -> "9.90".equals(text(again, R.id.tv_pay_money)));
        assertEquals(again.getString(R.string.pay_time_tip), text(again, R.id.tv_time_tip));
        assertTrue(text(again, R.id.tv_order_detail).startsWith("Classic Prose, Read Aloud"));
        // This album order must offer Balance, unlike the failed top-up order in
        // `payingAgainKeepsTheOrdersPaymentWay`, where Balance is left out.
        await("payment ways", () -> find(again.findViewById(R.id.rv_pay_way), "Balance") != null);
    }

    /** Order status 10/11/15/20/-1 in the list (all orders) and in the detail with the buttons each status allows. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp-xhdpi")
    public void orderStatusShowsInListAndDetail() {
        // The h2000dp config gives the list room to lay out all six rows, because `row` must find
        // each one by its title in the loop below.
        fromMine("13800000601", R.id.tv_mine_order);
        com.evlador.music.module.mine.order.OrderTabActivity orders = opened(com.evlador.music.module.mine.order.OrderTabActivity.class);
        // Tab taps switch the pager, and the reflected fragments list stays index-aligned:
        // `tab_all` is page 0 and `tab_recharge` is page 2.
        orders.findViewById(R.id.tab_all).performClick();
        java.util.List<Fragment> pages = org.robolectric.util.ReflectionHelpers.getField(orders, "fragments");
        View all = pages.get(0).getView().findViewById(R.id.rv_home_search);
        await("all orders", () -> shows(all, "Top-up 50"));
        // Each pair is a row title and the label expected inside that row. The five distinct
        // labels match the five statuses in the method comment, and two completed orders share one
        // label.
        String[][] rows = {{"Classic Prose, Read Aloud", "待支付"}, {"Top-up 50", "支付中"}, {"Top-up 30", "支付失败"},
                {"Stage reading course", "已关闭"}, {"Top-up 10", "交易完成"}, {"VIP month", "交易完成"}};
        // The title and label form the assertion message, so a failure names the order whose label
        // differs.
        for (String[] r : rows) assertTrue(r[0] + " " + r[1], shows(row(all, r[0]), r[1]));
        orders.findViewById(R.id.tab_recharge).performClick();
        View recharges = pages.get(2).getView().findViewById(R.id.rv_home_search);
        await("top-ups", () -> shows(recharges, "¥30.00"));
        // Top-up rows are found by amount and use their own status wording, not the general
        // labels; the album's 9.90 must not appear on the top-up page.
        assertTrue(shows(row(recharges, "¥30.00"), "充值失败"));
        assertTrue(shows(row(recharges, "¥10.00"), "充值成功"));
        assertTrue(!shows(recharges, "¥9.90"));

        // order id, status text, cancel button, pay/re-create button
        Object[][] details = {{6, "等待支付", true, true}, {5, "支付中", false, false}, {4, "支付失败", true, true},
                {3, "已关闭", false, true}, {1, "交易完成", false, false}};
        // Each detail is started directly by `order_id` rather than from the list. For example,
        // order 5 (paying) must hide both buttons, while order 3 (closed) hides cancel but keeps
        // `btn_renew` so the goods can be bought again.
        for (Object[] d : details) {
            com.evlador.music.module.vip_pay.OrderDetailActivity detail = start(new Intent(orders, com.evlador.music.module.vip_pay.OrderDetailActivity.class)
                    .putExtra("order_id", (int) d[0]));
            // The buttons are read only after the status text has loaded; `d` is a fresh loop
            // variable on each pass, so the lambda can capture it.
            await("order " + d[0], () -> d[1].equals(text(detail, R.id.tv_type)));
            assertEquals("cancel " + d[0], d[2], detail.findViewById(R.id.btn_order_cancel).getVisibility() == View.VISIBLE);
            assertEquals("pay " + d[0], d[3], detail.findViewById(R.id.btn_renew).getVisibility() == View.VISIBLE);
        }
    }

    /** An unpaid order closes at its expiry: the detail offers to buy again (a new order), whose countdown ends in the
     * re-create dialog; an open order is cancelled with a remark. */
    @Test
    public void unpaidOrderExpiresIsCreatedAgainAndIsCancelled() throws IOException {
        // A new user keeps earlier orders out of the way, so `order(mobile)` always returns the
        // order this test just created.
        String mobile = fromMine(PaidDesk.newUser(), R.id.ll_vip_tip);
        VIPCardActivity card = opened(VIPCardActivity.class);
        await("VIP goods", () -> "VIP month".equals(text(card, R.id.tv_vip_title)));
        card.findViewById(R.id.btn_open_or_renew_vip).performClick();
        opened(OpenVIPActivity.class);
        // `expire` makes the first order overdue on the server before its detail is opened.
        int first = order(mobile).getIntValue("order_id");
        PaidDesk.expire(first);

        com.evlador.music.module.vip_pay.OrderDetailActivity detail = start(new Intent(card, com.evlador.music.module.vip_pay.OrderDetailActivity.class)
                .putExtra("order_id", first));
        // An expired unpaid order must show as closed. `btn_renew` then creates a new order rather
        // than reusing the old one: the second id is larger and is the one passed in the pay
        // screen's intent.
        await("closed", () -> "已关闭".equals(text(detail, R.id.tv_type)));
        detail.findViewById(R.id.btn_renew).performClick();
        com.evlador.music.module.vip_pay.NoPaymentActivity again = opened(com.evlador.music.module.vip_pay.NoPaymentActivity.class);
        int second = order(mobile).getIntValue("order_id");
        assertTrue(second > first);
        assertEquals(second, again.getIntent().getIntExtra("order_id", 0));
        // The countdown reads minutes:seconds and starts at 15 or 14, allowing for a second to
        // pass before the check.
        await("countdown", () -> text(again, R.id.tv_pay_time).matches("1[45]:\\d\\d"));

        // The second order is expired on the server, and `tick` moves time by 15 * 60 + 1 = 901
        // seconds, one second past the 15-minute window. The countdown must then show the time-out
        // tip and the re-create dialog.
        PaidDesk.expire(second);
        tick(15 * 60 + 1);
        assertEquals(again.getString(R.string.pay_time_out_tip), text(again, R.id.tv_time_tip));
        // The latest dialog is the re-create dialog. Confirming it makes a third order and
        // restarts the countdown on the same pay screen, and the expired second order is left at
        // status -1.
        Dialog renew = ShadowDialog.getLatestDialog();
        renew.findViewById(R.id.tv_dialog_commit).performClick();
        await("third order", () -> order(mobile).getIntValue("order_id") > second);
        int third = order(mobile).getIntValue("order_id");
        await("countdown again", () -> text(again, R.id.tv_pay_time).matches("1[45]:\\d\\d"));
        assertEquals(-1, PaidDesk.order(second).getIntValue("order_status"));

        com.evlador.music.module.vip_pay.OrderDetailActivity open = start(new Intent(card, com.evlador.music.module.vip_pay.OrderDetailActivity.class)
                .putExtra("order_id", third));
        await("awaiting", () -> "等待支付".equals(text(open, R.id.tv_type)));
        // The cancel dialog takes a remark with a trailing space, which must be trimmed before it
        // reaches the server. The detail screen finishes once the order reaches status -1.
        open.findViewById(R.id.btn_order_cancel).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) cancel.findViewById(R.id.et_order_cancel_remarks)).setText("changed my mind ");
        cancel.findViewById(R.id.tv_dialog_order_cancel).performClick();
        await("cancelled", () -> PaidDesk.order(third).getIntValue("order_status") == -1);
        assertEquals("changed my mind", PaidDesk.order(third).getString("cancel_remarks"));
        await("detail closed", open::isFinishing);
    }

    /** Paying again keeps the order's payment way chosen; "contact us" fills in the dialer; the goods open from the detail. */
    @Test
    public void payingAgainKeepsTheOrdersPaymentWay() {
        // Order 4 belongs to this account and failed after being placed with Alipay; the detail
        // must name that way through the `pay_way_zfb_2` string.
        logIn("13800000601", "abc123");
        com.evlador.music.module.vip_pay.OrderDetailActivity detail = start(new Intent(RuntimeEnvironment.getApplication(),
                com.evlador.music.module.vip_pay.OrderDetailActivity.class).putExtra("order_id", 4));
        await("failed order", () -> "支付失败".equals(text(detail, R.id.tv_type)));
        assertEquals(detail.getString(R.string.pay_way_zfb_2), text(detail, R.id.tv_order_pay_way));

        // `CALL_PHONE` is granted up front so the tap on contact us does not depend on a
        // permission prompt. The main looper is idled so the click's posted work runs before the
        // started intent is read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.tv_contact_us).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The dial intent must carry the `tel` string resource as its data.
        assertEquals("android.intent.action.DIAL", dial.getAction());
        assertEquals(detail.getString(R.string.tel), dial.getDataString());

        // The goods row of this top-up order leads to the wallet screen.
        detail.findViewById(R.id.ll_details).performClick();
        opened(RechargeActivity.class);

        // Paying again must keep Alipay selected and offer no Balance. Confirming then creates a
        // pre-pay trade for order 4's number, with its payment set to alipay.
        detail.findViewById(R.id.btn_renew).performClick();
        com.evlador.music.module.vip_pay.NoPaymentActivity again = opened(com.evlador.music.module.vip_pay.NoPaymentActivity.class);
        View ways = again.findViewById(R.id.rv_pay_way);
        await("ways", () -> find(ways, "Alipay") != null);
        assertTrue(find(ways, "Alipay").isSelected());
        assertEquals(null, find(ways, "Balance"));
        again.findViewById(R.id.btn_confirm_payment).performClick();
        await("pre-pay", () -> PaidDesk.row("trades", "order_sn", "20231115090000000004") != null);
        assertEquals("alipay", PaidDesk.row("trades", "order_sn", "20231115090000000004").getString("payment"));
    }
}
