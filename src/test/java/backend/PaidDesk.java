package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * What the payment tests see of the backend stand-in from outside the app: new users, orders, balances, and the
 * payment provider (WeChat Pay / Alipay) that settles a trade only when a test says it is paid.
 */
public final class PaidDesk {

    private static int next;

    private PaidDesk() {
    }

    /** A user registered with the code the backend texts (the way a phone registers); password abc123. */
    public static synchronized String newUser() throws IOException {
        String mobile;
        do {
            mobile = String.format("137%08d", (System.nanoTime() / 1000 + next++) % 100000000);
        } while (TestBackend.running().userByMobile(mobile) != null);
        call(System.getProperty("api.host") + "app/3.0/sms/get_code?type=reg&mobile=" + mobile, null, null);
        String code = TestBackend.running().codes.get("reg:" + mobile);
        JSONObject answer = call(System.getProperty("api.host") + "app/3.0/register/phone", null, "mobile=" + mobile + "&password=abc123&captcha=" + code);
        if (answer.getIntValue("status") != 200) throw new IllegalStateException(answer.toJSONString());
        return mobile;
    }

    /** The backend's answer to a request to the URL, with the session (or none) and the form posted (or a GET). */
    static JSONObject call(String url, String session, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (session != null) c.setRequestProperty("session", session);
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    public static JSONObject user(String mobile) {
        return TestBackend.running().userByMobile(mobile);
    }

    /** The user's newest order. */
    public static JSONObject lastOrder(String mobile) {
        int user = user(mobile).getIntValue("user_id");
        JSONObject last = null;
        for (JSONObject o : TestBackend.running().table("orders")) if (o.getIntValue("user_id") == user) last = o;
        return last;
    }

    public static JSONObject order(int orderId) {
        return TestBackend.running().find("orders", "order_id", orderId);
    }

    public static String balance(String mobile) {
        JSONObject row = TestBackend.running().find("balances", "user_id", user(mobile).get("user_id"));
        return row == null ? "0.00" : row.getString("balance");
    }

    /** WeChat Pay or Alipay settles the trade the app opened for this order; returns the provider's trade number. */
    public static String paid(String orderSn) {
        return PaidApi.settle(TestBackend.running(), orderSn);
    }

    /** Time passes on the server past the order's expiry. */
    public static void expire(int orderId) {
        order(orderId).put("expire_date", PaidApi.now() - 1);
    }

    /** A row of one of the backend's tables. */
    public static JSONObject row(String table, String key, Object value) {
        return TestBackend.running().find(table, key, value);
    }

    public static JSONObject redeemCode(String code) {
        return TestBackend.running().find("redeem_codes", "code", code);
    }

    /** The last share the backend logged. */
    public static JSONObject lastShare() {
        java.util.List<JSONObject> shares = TestBackend.running().table("shares");
        return shares.isEmpty() ? null : shares.get(shares.size() - 1);
    }
}
