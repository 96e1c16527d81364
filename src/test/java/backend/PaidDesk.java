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

    private static Backend backend() {
        try {
            return TestBackend.get();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** A user registered with the code the backend texts (the way a phone registers); password abc123. */
    public static synchronized String newUser() throws IOException {
        String mobile;
        do {
            mobile = String.format("137%08d", (System.nanoTime() / 1000 + next++) % 100000000);
        } while (backend().userByMobile(mobile) != null);
        call("app/3.0/sms/get_code?type=reg&mobile=" + mobile, null);
        String code = backend().codes.get("reg:" + mobile);
        JSONObject answer = call("app/3.0/register/phone", "mobile=" + mobile + "&password=abc123&captcha=" + code);
        if (answer.getIntValue("status") != 200) throw new IllegalStateException(answer.toJSONString());
        return mobile;
    }

    private static JSONObject call(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.host") + path).openConnection();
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
        return backend().userByMobile(mobile);
    }

    /** The user's newest order. */
    public static JSONObject lastOrder(String mobile) {
        int user = user(mobile).getIntValue("user_id");
        JSONObject last = null;
        for (JSONObject o : backend().table("orders")) if (o.getIntValue("user_id") == user) last = o;
        return last;
    }

    public static JSONObject order(int orderId) {
        return backend().find("orders", "order_id", orderId);
    }

    public static String balance(String mobile) {
        JSONObject row = backend().find("balances", "user_id", user(mobile).get("user_id"));
        return row == null ? "0.00" : row.getString("balance");
    }

    /** WeChat Pay or Alipay settles the trade the app opened for this order; returns the provider's trade number. */
    public static String paid(String orderSn) {
        return PaidApi.settle(backend(), orderSn);
    }

    /** Time passes on the server past the order's expiry. */
    public static void expire(int orderId) {
        order(orderId).put("expire_date", PaidApi.now() - 1);
    }

    /** A row of one of the backend's tables. */
    public static JSONObject row(String table, String key, Object value) {
        return backend().find(table, key, value);
    }

    public static JSONObject redeemCode(String code) {
        return backend().find("redeem_codes", "code", code);
    }

    /** The last share the backend logged. */
    public static JSONObject lastShare() {
        java.util.List<JSONObject> shares = backend().table("shares");
        return shares.isEmpty() ? null : shares.get(shares.size() - 1);
    }
}
