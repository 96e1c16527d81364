// Part of the backend stand-in (see Backend): the endpoints of one area of the app, written from the app's calls.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpHandler;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Account: phone lookup, SMS codes (printed on the console, valid for {@link #CODE_LIFE_MS}, used once, replaced
 * by a newer one), register, reset password, log-in with phone or e-mail, WeChat or QQ (a new user on first use);
 * opened pushes reported to their custom URL; maintenance (every API call answers 10902 with the tips and phone of
 * data_account.json's "maintenance"), switched with GET /admin/maintenance?on or ?off.
 */
final class AccountApi {

    static final long CODE_LIFE_MS = 5 * 60 * 1000;

    private AccountApi() {
    }

    static void install(Backend b) {
        Map<String, Long> sent = new HashMap<>();
        Map<String, String> resetKeys = new HashMap<>();
        b.on("GET 3.0/register/is_phone_exist", false, q -> {
            if (b.userByMobile(q.need("mobile")) != null) throw new Backend.Fail(10209, "mobile already registered");
            return null;
        });
        b.on("GET 3.0/sms/get_code", false, q -> {
            String mobile = q.need("mobile"), type = q.need("type");
            boolean mustBeFree = "reg".equals(type) || "bind_mobile".equals(type);
            boolean exists = b.userByMobile(mobile) != null;
            if (mustBeFree && exists) throw new Backend.Fail(10209, "mobile already registered");
            if (!mustBeFree && !exists) throw new Backend.Fail(10205, "mobile not registered");
            String code = String.format("%06d", b.random.nextInt(1000000));
            b.codes.put(type + ":" + mobile, code);
            sent.put(type + ":" + mobile, System.currentTimeMillis());
            System.out.println("[backend] SMS code for " + mobile + " (" + type + "): " + code);
            return new JSONObject();
        });
        b.on("POST 3.0/register/phone", false, q -> {
            String mobile = q.need("mobile"), password = q.need("password");
            if (b.userByMobile(mobile) != null) throw new Backend.Fail(10209, "mobile already registered");
            useCode(b, sent, "reg", mobile, q.need("captcha"));
            return Backend.obj("user_id", newUser(b, "mobile", Backend.obj("mobile", mobile, "password", password,
                    "nick_name", "user" + mobile.substring(Math.max(0, mobile.length() - 4)), "photo", "", "sex", 0)));
        });
        b.on("POST 3.0/forget/validate_captcha", false, q -> {
            String mobile = q.need("mobile");
            if (b.userByMobile(mobile) == null) throw new Backend.Fail(10205, "mobile not registered");
            useCode(b, sent, "reset_pw", mobile, q.need("captcha"));
            String key = Long.toHexString(b.random.nextLong());
            resetKeys.put(mobile, key);
            return Backend.obj("key", key);
        });
        b.on("POST 3.0/forget/set_password", false, q -> {
            String mobile = q.need("mobile");
            if (!q.need("key").equals(resetKeys.get(mobile))) throw new Backend.Fail(10207, "reset key not valid");
            resetKeys.remove(mobile);
            b.userByMobile(mobile).put("password", q.need("password"));
            return null;
        });
        b.on("POST 3.0/login/phone", false, q -> {
            String account = q.need("mobile");
            JSONObject u = account.contains("@") ? b.find("users", "email", account) : b.userByMobile(account);
            if (u == null || !u.getString("password").equals(q.need("password"))) throw new Backend.Fail(10203, "wrong mobile or password");
            return b.signIn(u, "phone");
        });
        b.on("POST 3.0/login/wechat", false, q -> thirdParty(b, q, "wechat", q.need("unionid")));
        b.on("POST 3.0/login/qq", false, q -> thirdParty(b, q, "qq", q.need("openid")));
        // a push's custom URL (E124), reported when its notification is opened
        b.on("GET 3.0/callback/ym_push", false, q -> {
            JSONObject open = new JSONObject(true);
            open.putAll(q.p);
            open.put("user_id", q.user == null ? 0 : q.user.getIntValue("user_id"));
            b.rows("push_opens").add(open);
            return null;
        });
        b.handlers.put("/admin/", x -> {
            maintenance(b, !"off".equals(x.getRequestURI().getQuery()));
            Backend.send(x, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        });
    }

    /** While on, every API call answers 10902 (maintenance) with the tips and phone number. */
    static void maintenance(Backend b, boolean on) {
        HttpHandler down = x -> {
            JSONObject envelope = Backend.obj("status", 10902, "message", "under maintenance", "data", b.db.getJSONObject("maintenance"));
            Backend.send(x, 200, "application/json; charset=utf-8", envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
        };
        if (on) b.handlers.put("/app/", down);
        else b.handlers.remove("/app/");
    }

    /** A code is good once, for CODE_LIFE_MS after it was sent; a newer code of the same type replaces it. */
    private static void useCode(Backend b, Map<String, Long> sent, String type, String mobile, String captcha) {
        String key = type + ":" + mobile;
        String code = b.codes.get(key);
        if (code == null || System.currentTimeMillis() - sent.getOrDefault(key, 0L) > CODE_LIFE_MS) {
            throw new Backend.Fail(10206, "SMS code expired, please get a new one");
        }
        if (!code.equals(captcha)) throw new Backend.Fail(10204, "wrong SMS code");
        b.codes.remove(key);
    }

    /** Signs in the user bound to this WeChat unionid / QQ openid, registering one from the platform's profile first. */
    private static JSONObject thirdParty(Backend b, Backend.Req q, String way, String id) {
        JSONObject u = b.find("users", way + "_id", id);
        if (u == null) {
            String photo = q.p.getOrDefault("headimgurl", "");
            newUser(b, way, Backend.obj(way + "_id", id, "mobile", "", "password", "", "nick_name", q.need("nickname"), "photo", photo,
                    "sex", Integer.parseInt(q.p.getOrDefault("sex", "0")), "bound_" + way, 1));
            u = b.find("users", way + "_id", id);
        }
        return b.signIn(u, way);
    }

    private static int newUser(Backend b, String way, JSONObject fields) {
        int id = b.nextId("users", "user_id");
        JSONObject user = Backend.obj("user_id", id, "level", 1, "user_exp", 0, "sign_count", 0, "signature", "", "vip", 0, "vip_exp_date", "",
                "user_type", 1, "register_way", way, "perfect_info", 0, "bound_wechat", 0, "bound_qq", 0, "user_tags", "");
        user.putAll(fields);
        b.db.getJSONArray("users").add(user);
        return id;
    }
}
