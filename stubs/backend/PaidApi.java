// Part of the backend stand-in (see Backend): goods, orders, payments (WeChat Pay / Alipay answer unpaid), balance, redeem codes, shares; written from the app's calls.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Orders live in the "orders" table: 10 awaiting payment until expire_date, then -1 closed; 11 paying (Alipay said
 * "being confirmed"); 15 failed; 20 paid. A WeChat Pay or Alipay pre-pay only opens a trade with the provider
 * ("trades"); nothing here settles it. The provider settles a trade only when a test says it is paid
 * ({@link #settle}); then the goods are granted: VIP days, a purchase, or a top-up of the balance. Balance payment
 * pays at once from "balances".
 */
final class PaidApi {

    /** Seconds an order waits for its payment. */
    static final int EXPIRE_SECONDS = 15 * 60;
    private static final String[] GOODS_TYPES = {null, "album", "video", "vip", "recharge"};

    private final Backend b;

    private PaidApi(Backend b) {
        this.b = b;
    }

    static void install(Backend b) {
        PaidApi api = new PaidApi(b);
        b.on("GET 3.0/balance", true, q -> Backend.obj("balance", api.balance(me(q))));
        b.on("GET 3.0/goods/lists", true, q -> b.select("goods", "type", q.need("type"), "goods_id", "goods_name", "goods_price", "goods_spec"));
        b.on("GET 3.0/pay/payments", true, api::payments);
        b.on("POST 3.0/order", true, api::create);
        b.on("POST 3.0/order/create_again", true, api::createAgain);
        b.on("POST 3.0/order/cancel", true, api::cancel);
        b.on("POST 3.0/order/pre_pay", true, api::prePay);
        b.on("GET 3.0/order/detial/*", true, q -> api.view(api.mine(q, q.id)));
        b.on("POST 3.0/order/alipay_notice", true, api::alipayNotice);
        b.on("GET 3.0/order/lists", true, api::list);
        b.on("POST 3.0/lottery/exchange", true, api::redeem);
        b.on("GET 3.0/lottery/exchange_record", true, q -> Backend.page(api.records(me(q)), q));
        b.on("POST 3.0/extra/share", false, api::share);
    }

    private static int me(Backend.Req q) {
        return q.user == null ? 0 : q.user.getIntValue("user_id");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The rows of a table, which may not exist yet. */
    private List<JSONObject> table(String name) {
        return b.rows(name).toJavaList(JSONObject.class);
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    // ---- balance and payment ways ----

    String balance(int user) {
        b.rows("balances");
        JSONObject row = b.find("balances", "user_id", user);
        return row == null ? money(0) : money(row.getDoubleValue("balance"));
    }

    private void addBalance(int user, double amount) {
        b.rows("balances");
        JSONObject row = b.find("balances", "user_id", user);
        if (row == null) b.rows("balances").add(row = Backend.obj("user_id", user, "balance", "0.00"));
        row.put("balance", money(row.getDoubleValue("balance") + amount));
    }

    /** type 1 or 2 (a top-up): only the ways that can top up, i.e. no balance payment. */
    private JSONObject payments(Backend.Req q) {
        boolean topUp = q.p.containsKey("type") && Integer.parseInt(q.p.get("type")) > 0;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : b.table("payments")) {
            if (topUp && p.getIntValue("top_up") == 0) continue;
            list.add(Backend.obj("payment_code", p.get("payment_code"), "payment", p.get("payment"), "icon", p.get("icon")));
        }
        return Backend.obj("balance", balance(me(q)), "list", list);
    }

    // ---- orders ----

    /** The goods of an order: name, description, image and the price the server asks (never the app's). */
    private JSONObject goods(int type, int id) {
        if (type == 3 || type == 4) {
            JSONObject g = b.find("goods", "goods_id", id);
            if (g == null || g.getIntValue("type") != (type == 3 ? 2 : 1)) throw new Backend.Fail(11101, "no such goods");
            return Backend.obj("goods_name", g.get("goods_name"), "goods_desc", g.get("goods_spec"), "goods_image", "", "price", g.get("goods_price"));
        }
        JSONObject item = type == 1 ? b.find("albums", "id", id) : type == 2 ? b.find("videos", "video_id", id) : null;
        if (item == null || item.getIntValue("fee_type") != 3) throw new Backend.Fail(11101, "not for sale");
        return type == 1
                ? Backend.obj("goods_name", item.get("title"), "goods_desc", item.get("brief"), "goods_image", "{host}images/album/" + item.get("cover_big"), "price", item.get("price"))
                : Backend.obj("goods_name", item.get("video_title"), "goods_desc", item.get("video_desc"), "goods_image", item.get("video_cover"), "price", item.get("price"));
    }

    private boolean owns(int user, int type, int id) {
        for (JSONObject p : table("purchases")) {
            if (p.getIntValue("user_id") == user && p.getIntValue("goods_type") == type && p.getIntValue("goods_id") == id) return true;
        }
        return false;
    }

    private JSONObject newOrder(int user, int type, int goodsId, String remarks) {
        if ((type == 1 || type == 2) && owns(user, type, goodsId)) throw new Backend.Fail(11102, "already bought");
        JSONObject g = goods(type, goodsId);
        int id = b.nextId("orders", "order_id");
        long created = now();
        JSONObject order = Backend.obj("order_id", id, "order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(created * 1000)) + String.format("%06d", id),
                "user_id", user, "goods_type", GOODS_TYPES[type], "goods_id", goodsId, "goods_name", g.get("goods_name"), "goods_desc", g.get("goods_desc"),
                "goods_image", g.get("goods_image"), "amount", g.get("price"), "total_price", g.get("price"), "payment", "", "order_status", 10,
                "order_remarks", remarks == null ? "" : remarks, "create_date", created, "expire_date", created + EXPIRE_SECONDS);
        b.rows("orders").add(order);
        return order;
    }

    private JSONObject create(Backend.Req q) {
        int type = Integer.parseInt(q.need("goods_type"));
        if (type < 1 || type > 4) throw new Backend.Fail(11101, "no such goods type");
        return view(newOrder(me(q), type, Integer.parseInt(q.need("goods_id")), q.p.get("order_remarks")));
    }

    /** The caller's order; an unpaid one past its expiry is closed first. */
    private JSONObject mine(Backend.Req q, String orderId) {
        JSONObject o = b.find("orders", "order_id", orderId);
        if (o == null || o.getIntValue("user_id") != me(q)) throw new Backend.Fail(11103, "no such order");
        return closeIfExpired(o);
    }

    private static JSONObject closeIfExpired(JSONObject o) {
        int status = o.getIntValue("order_status");
        if ((status == 10 || status == 15) && o.getLongValue("expire_date") <= now()) o.put("order_status", -1);
        return o;
    }

    private JSONObject view(JSONObject o) {
        JSONObject out = Backend.with(o);
        out.remove("user_id");
        out.remove("order_remarks");
        return out;
    }

    /** A closed order is bought again as a new order of the same goods. */
    private JSONObject createAgain(Backend.Req q) {
        JSONObject old = mine(q, q.need("order_id"));
        if (old.getIntValue("order_status") != -1) throw new Backend.Fail(11104, "the order is still open");
        int type = Arrays.asList(GOODS_TYPES).indexOf(old.getString("goods_type"));
        JSONObject order = newOrder(me(q), type, old.getIntValue("goods_id"), old.getString("order_remarks"));
        order.put("payment", old.get("payment"));
        return view(order);
    }

    private Object cancel(Backend.Req q) {
        JSONObject o = mine(q, q.need("order_id"));
        int status = o.getIntValue("order_status");
        if (status != 10 && status != 15) throw new Backend.Fail(11105, "the order cannot be cancelled");
        o.put("order_status", -1);
        o.put("cancel_remarks", q.p.getOrDefault("remarks", ""));
        return null;
    }

    private Object prePay(Backend.Req q) {
        JSONObject o = b.find("orders", "order_sn", q.need("order_sn"));
        if (o == null || o.getIntValue("user_id") != me(q)) throw new Backend.Fail(11103, "no such order");
        closeIfExpired(o);
        int status = o.getIntValue("order_status");
        if (status != 10 && status != 15) throw new Backend.Fail(11106, status == 20 ? "the order is paid" : "the order is closed");
        String payment = q.need("payment");
        if ("balancepay".equals(payment)) {
            if ("recharge".equals(o.getString("goods_type"))) throw new Backend.Fail(11107, "a top-up cannot be paid from the balance");
            double price = o.getDoubleValue("total_price");
            if (Double.parseDouble(balance(me(q))) < price) throw new Backend.Fail(11108, "balance too low");
            addBalance(me(q), -price);
            o.put("payment", payment);
            paid(o);
            return null;
        }
        if (!"wxpay".equals(payment) && !"alipay".equals(payment)) throw new Backend.Fail(11109, "no such payment");
        o.put("payment", payment);
        String prepayId = ("wxpay".equals(payment) ? "wx" : "ali") + Long.toHexString(b.random.nextLong() & Long.MAX_VALUE);
        b.rows("trades").add(Backend.obj("prepay_id", prepayId, "order_sn", o.get("order_sn"), "payment", payment, "paid", 0));
        if ("wxpay".equals(payment)) {
            // The sign is only the hex hash code of the prepay id joined to the order number,
            // unlike WeChat Pay, whose app payment request is signed with an MD5 or HMAC-SHA256
            // digest of the sorted parameters and the merchant key.
            return Backend.obj("prepay_order", Backend.obj("partnerid", "1900000109", "prepayid", prepayId, "noncestr", Long.toHexString(b.random.nextLong()),
                    "timestamp", String.valueOf(now()), "sign", Integer.toHexString((prepayId + o.get("order_sn")).hashCode())));
        }
        // The order string carries no sign or sign_type, unlike an Alipay app-pay order string,
        // which the merchant signs before the app hands it to Alipay.
        return Backend.obj("prepay_order", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + o.get("order_sn")
                + "&trade_no=" + prepayId + "&total_amount=" + o.get("total_price"));
    }

    /**
     * The payment provider (WeChat Pay or Alipay) settles the trade it opened for this order: the order is paid.
     * Only tests call this; the provider's trade number is returned.
     */
    static String settle(Backend b, String orderSn) {
        PaidApi api = new PaidApi(b);
        JSONObject trade = null;
        for (JSONObject t : api.table("trades")) if (orderSn.equals(t.getString("order_sn"))) trade = t;
        if (trade == null) throw new IllegalStateException("no trade opened for order " + orderSn);
        trade.put("paid", 1);
        api.paid(b.find("orders", "order_sn", orderSn));
        return trade.getString("prepay_id");
    }

    private void paid(JSONObject o) {
        if (o.getIntValue("order_status") == 20) return;
        o.put("order_status", 20);
        o.put("pay_date", now());
        int user = o.getIntValue("user_id");
        String type = o.getString("goods_type");
        if ("vip".equals(type)) {
            JSONObject days = b.find("vip_days", "goods_id", o.get("goods_id"));
            grantVip(user, days == null ? 0 : days.getIntValue("days"));
        } else if ("recharge".equals(type)) {
            addBalance(user, o.getDoubleValue("total_price"));
        } else {
            b.rows("purchases").add(Backend.obj("user_id", user, "goods_type", "album".equals(type) ? 1 : 2, "goods_id", o.get("goods_id")));
        }
    }

    private void grantVip(int user, int days) {
        JSONObject u = b.find("users", "user_id", user);
        String exp = u.getString("vip_exp_date");
        long from = u.getIntValue("vip") == 1 && exp != null && exp.matches("\\d+") ? Math.max(now(), Long.parseLong(exp)) : now();
        u.put("vip", 1);
        u.put("vip_exp_date", String.valueOf(from + days * 86400L));
    }

    /**
     * The app's report of Alipay's answer. It settles nothing: 9000 counts only when Alipay settled the trade,
     * 8000 (being confirmed) leaves the order paying (11), any other code marks it failed (15).
     */
    private Object alipayNotice(Backend.Req q) {
        JSONObject o = b.find("orders", "order_sn", q.need("out_trade_no"));
        if (o == null || o.getIntValue("user_id") != me(q)) throw new Backend.Fail(11103, "no such order");
        b.rows("trades");
        JSONObject trade = b.find("trades", "prepay_id", q.need("trade_no"));
        if (trade == null || !o.getString("order_sn").equals(trade.getString("order_sn"))) throw new Backend.Fail(11110, "no such trade");
        o.put("trade_no", trade.get("prepay_id"));
        if (o.getIntValue("order_status") == 20) return null;
        String code = q.need("return_code");
        o.put("order_status", "9000".equals(code) || "8000".equals(code) ? 11 : 15);
        return null;
    }

    private List<JSONObject> list(Backend.Req q) {
        String type = q.need("type");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : table("orders")) {
            if (o.getIntValue("user_id") != me(q)) continue;
            boolean recharge = "recharge".equals(o.getString("goods_type"));
            if ("buy".equals(type) && recharge || "recharge".equals(type) && !recharge) continue;
            out.add(view(closeIfExpired(o)));
        }
        out.sort((x, y) -> y.getIntValue("order_id") - x.getIntValue("order_id"));
        return Backend.page(out, q);
    }

    // ---- redeem codes ----

    /**
     * 200 grants what the code names (lottery_type 1 VIP days, 2 balance, 3 album) once. Warnings: 11201 already
     * redeemed by you, 11202 redeemed by someone else, 11203 expired, 11204 not valid yet, 11205 you already own it.
     * Failures: 11206 no such code, 11207 disabled.
     */
    private JSONObject redeem(Backend.Req q) {
        JSONObject c = null;
        for (JSONObject row : table("redeem_codes")) if (row.getString("code").equalsIgnoreCase(q.need("code").trim())) c = row;
        if (c == null) throw new Backend.Fail(11206, "no such code");
        if (c.getIntValue("disabled") == 1) throw new Backend.Fail(11207, "this code has been disabled");
        int used = c.getIntValue("redeemed_by");
        if (used != 0) throw used == me(q) ? new Backend.Fail(11201, "you have redeemed this code") : new Backend.Fail(11202, "this code has been redeemed");
        if (c.getLongValue("expire_date") != 0 && c.getLongValue("expire_date") <= now()) throw new Backend.Fail(11203, "this code has expired");
        if (c.getLongValue("start_date") > now()) throw new Backend.Fail(11204, "this code is not valid yet");
        int type = c.getIntValue("lottery_type");
        if (type == 3 && owns(me(q), 1, c.getIntValue("goods_id"))) throw new Backend.Fail(11205, "you own this already");
        if (type == 1) grantVip(me(q), c.getIntValue("days"));
        else if (type == 2) addBalance(me(q), c.getDoubleValue("amount"));
        else b.rows("purchases").add(Backend.obj("user_id", me(q), "goods_type", 1, "goods_id", c.get("goods_id")));
        c.put("redeemed_by", me(q));
        JSONArray records = b.rows("redemptions");
        records.add(Backend.obj("record_id", records.size() + 1, "user_id", me(q), "data_name", c.get("data_name"), "lottery_type", type, "create_date", now()));
        return Backend.obj("goods_name", c.get("data_name"), "goods_type", type == 3 ? "专辑" : type == 1 ? "vip" : "balance");
    }

    private List<JSONObject> records(int user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : table("redemptions")) {
            if (r.getIntValue("user_id") == user) {
                out.add(0, Backend.obj("record_id", r.get("record_id"), "data_name", r.get("data_name"), "lottery_type", r.get("lottery_type"), "create_date", r.get("create_date")));
            }
        }
        return out;
    }

    // ---- shares ----

    private static final String[][] SHARED = {{"book", "works", "id"}, {"album", "albums", "id"}, {"article", "articles", "article_id"},
            {"blessing", "blessings", "id"}, {"listen", "listening", "l_id"}, {"video", "videos", "video_id"}};

    /** A finished share: logged, and counted on the shared item where it keeps a count. */
    private JSONObject share(Backend.Req q) {
        String model = q.need("model"), id = q.need("id");
        b.rows("shares").add(Backend.obj("user_id", me(q), "model", model, "id", Integer.parseInt(id), "share_to", q.p.getOrDefault("share_to", ""), "create_date", now()));
        for (String[] s : SHARED) {
            JSONObject item = s[0].equals(model) && b.db.get(s[1]) instanceof JSONArray ? b.find(s[1], s[2], id) : null;
            if (item != null) {
                item.put("share_total", item.getIntValue("share_total") + 1);
                return Backend.obj("share_total", item.get("share_total"));
            }
        }
        return Backend.obj("share_total", 0);
    }
}
