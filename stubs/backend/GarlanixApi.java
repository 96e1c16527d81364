// Part of the backend stand-in (see Backend): the garlanix screens' server under /hmi/ (HttpEngine's envelope {code, message, ...}), written from their calls.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Serves the garlanix network layer (v7.net.HttpEngine: api.host + "hmi/"): answers are one JSON object
 * {code: 0 = success, message, ...fields of the call} with lists under "data" and "totalCount". Accounts
 * (mobile, mail, QQ, WeChat) live in table ga_users with their password as the app sends it (hex MD5);
 * a session token is sent as the parameter "key". Uploaded files are kept in memory and served under
 * /hmi/files/.
 */
final class GarlanixApi implements HttpHandler {

    interface Route {
        /** The fields the answer adds to {code, message}; null for none. */
        JSONObject run(Call c);
    }

    static class Call {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        /** Name of each uploaded file part, by field. */
        final Map<String, String> fileNames = new HashMap<>();
        JSONObject body = new JSONObject();
        JSONObject user;
        String host;

        String need(String key) {
            String v = p.containsKey(key) ? p.get(key) : body.getString(key);
            if (v == null || v.isEmpty()) throw new Backend.Fail(10001, "missing " + key);
            return v;
        }

        int num(String key, int otherwise) {
            String v = p.get(key);
            return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
        }
    }

    private final Backend b;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> auth = new HashSet<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    private GarlanixApi(Backend b) {
        this.b = b;
    }

    /** The /hmi/ server of this backend (GarlanixMusicApi adds its calls to it). */
    static GarlanixApi of(Backend b) {
        return (GarlanixApi) b.handlers.get("/hmi/");
    }

    static void install(Backend b) {
        GarlanixApi api = new GarlanixApi(b);
        b.handlers.put("/hmi/", api);
        api.on("POST user/login", false, api::login);
        api.on("POST user/register_for_app", false, api::registerForApp);
        api.on("POST user/send_code", false, api::sendCode);
        api.on("POST user/register_by_mobile", false, c -> {
            String mobile = c.need("mobile");
            api.checkCode(mobile, "1", c.need("code"));
            api.newUser("mobile", mobile, c.need("password"), true);
            return null;
        });
        api.on("POST user/register_by_email", false, c -> {
            String email = c.need("email");
            api.newUser("email", email, c.need("password"), false);
            System.out.println("[backend] activation link for " + email + ": " + c.host + "hmi/user/activate?email=" + email);
            return null;
        });
        api.on("GET user/activate", false, c -> {
            api.account(c.need("email")).put("active", true);
            return null;
        });
        api.on("POST user/find_password_by_mobile", false, c -> {
            String mobile = c.need("mobile");
            JSONObject u = api.account(mobile);
            api.checkCode(mobile, "0", c.need("code"));
            u.put("password", c.need("password"));
            return null;
        });
        api.on("POST user/find_password_by_email", false, c -> {
            String email = c.need("email");
            api.account(email);
            System.out.println("[backend] password link for " + email + ": " + c.host + "hmi/user/reset?email=" + email);
            return null;
        });
        api.on("POST user/modify_password", true, c -> {
            if (!c.user.getString("password").equals(c.need("old_password"))) throw new Backend.Fail(1003, "wrong password");
            c.user.put("password", c.need("new_password"));
            return null;
        });
        api.on("POST user/modify_nickname", true, c -> {
            c.user.put("nickname", c.need("nickname"));
            return Backend.obj("data", userInfo(c.user));
        });
        api.on("POST user/modify_pic", true, c -> {
            String type = c.need("type");
            if (!c.files.containsKey("file")) throw new Backend.Fail(10001, "missing file");
            String name = type + "-" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            api.uploads.put(name, c.files.get("file"));
            c.user.put("head".equals(type) ? "headPicUrl" : "backgroundPicUrl", c.host + "hmi/files/" + name);
            return Backend.obj("data", userInfo(c.user));
        });
        api.on("POST user/web_login", true, c -> {
            if (!c.user.getString("account").equals(c.need("openid"))) throw new Backend.Fail(1004, "not this account's session");
            String webkey = String.format("%06d", b.random.nextInt(1000000));
            c.user.put("webkey", webkey);
            return Backend.obj("webkey", webkey);
        });
        // speakers: the kinds the set-up guide offers, and those bound to an account (ga_cloud_devices)
        api.on("GET device/type_list", false, c -> Backend.obj("data", b.db.getJSONArray("ga_device_types")));
        api.on("GET device/cloud_list", true, c -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : b.table("ga_cloud_devices")) {
                if (d.getIntValue("owner") == c.user.getIntValue("id")) out.add(Backend.obj("name", d.get("name"), "mac", d.get("mac")));
            }
            return Backend.obj("data", out, "totalCount", out.size());
        });
        api.on("POST device/cloud_add", true, c -> {
            String mac = c.need("mac");
            if (api.boundDevice(c.user, mac) != null) throw new Backend.Fail(1007, "speaker already bound");
            b.db.getJSONArray("ga_cloud_devices").add(Backend.obj("owner", c.user.getIntValue("id"), "name", c.need("name"), "mac", mac));
            return null;
        });
        api.on("POST device/cloud_remove", true, c -> {
            JSONObject bound = api.boundDevice(c.user, c.need("mac"));
            if (bound == null) throw new Backend.Fail(1002, "speaker not bound");
            b.db.getJSONArray("ga_cloud_devices").remove(bound);
            return null;
        });
        api.on("GET config/odm_list", false, c -> Backend.obj("data", b.db.getJSONArray("ga_odms")));
        api.on("GET layout/list", false, api::layouts);
    }

    void on(String key, boolean needsUser, Route route) {
        routes.put(key, route);
        if (needsUser) auth.add(key);
    }

    /** Whether a call is served already (an area that shares a call with another leaves it to the one installed first). */
    boolean has(String key) {
        return routes.containsKey(key);
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceAll("/+", "/").substring("/hmi/".length());
        if (path.startsWith("files/") && uploads.containsKey(path.substring(6))) {
            Backend.send(x, 200, path.endsWith(".mp3") ? "audio/mpeg" : "image/jpeg", uploads.get(path.substring(6)));
            return;
        }
        Call c = new Call();
        c.host = "http://" + x.getRequestHeaders().getFirst("Host") + "/";
        Backend.form(x.getRequestURI().getRawQuery(), c.p);
        if ("POST".equals(x.getRequestMethod())) {
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(x.getRequestBody());
            if (type.startsWith("application/json")) c.body = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            else if (type.startsWith("multipart/form-data")) multipart(body, type.substring(type.indexOf("boundary=") + 9), c);
            else Backend.form(new String(body, StandardCharsets.UTF_8), c.p);
        }
        String key = x.getRequestMethod() + " " + path;
        JSONObject answer = new JSONObject(true);
        try {
            Route route = routes.get(key);
            if (route == null) throw new Backend.Fail(404, "no such call: " + path);
            String token = c.p.containsKey("key") ? c.p.get("key") : c.body.getString("token");
            Integer id = token == null ? null : sessions.get(token);
            if (id != null) c.user = user(id);
            if (auth.contains(key) && c.user == null) throw new Backend.Fail(10201, "please log in");
            JSONObject fields = route.run(c);
            answer.put("code", 0);
            answer.put("message", "ok");
            if (fields != null) answer.putAll(fields);
        } catch (Backend.Fail f) {
            answer.put("code", f.status);
            answer.put("message", f.getMessage());
        }
        Backend.send(x, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Fields of a multipart form into c.p, file parts into c.files. */
    private static void multipart(byte[] body, String boundary, Call c) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (text.contains("--" + boundary + "--")) text = text.substring(0, text.indexOf("--" + boundary + "--")); // the epilogue is not a part
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            String file = attribute(headers, "filename");
            if (name == null) continue;
            if (file != null) {
                c.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                c.fileNames.put(name, file);
            } else {
                c.p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        headers = headers.replaceAll("(?i)([ ;])" + name + "=\"", "$1" + name + "=\""); // parameter names are case-insensitive
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) at = headers.indexOf(";" + name + "=\"");
        if (at < 0) return null;
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    // ---- accounts ----

    JSONObject user(int id) {
        for (Object o : b.db.getJSONArray("ga_users")) {
            if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        }
        return null;
    }

    private JSONObject findAccount(String account) {
        for (Object o : b.db.getJSONArray("ga_users")) {
            if (account.equals(((JSONObject) o).getString("account"))) return (JSONObject) o;
        }
        return null;
    }

    private JSONObject account(String account) {
        JSONObject u = findAccount(account);
        if (u == null) throw new Backend.Fail(1002, "no such account");
        return u;
    }

    private JSONObject newUser(String kind, String account, String password, boolean active) {
        if (findAccount(account) != null) throw new Backend.Fail(1001, "account already registered");
        JSONArray users = b.db.getJSONArray("ga_users");
        int id = b.nextId("ga_users", "id");
        JSONObject u = Backend.obj("id", id, "kind", kind, "account", account, "password", password, "active", active,
                "nickname", "", "headPicUrl", "", "backgroundPicUrl", "", "lygdId", "lygd-" + id);
        users.add(u);
        b.db.getJSONArray("ga_menus").add(Backend.obj("id", "lygd-" + id, "owner", id, "title", "My recitations", "subTitle", "",
                "picUrl", "", "description", "", "songs", new JSONArray()));
        return u;
    }

    static JSONObject userInfo(JSONObject u) {
        return Backend.obj("nickname", u.get("nickname"), "headPicUrl", u.get("headPicUrl"),
                "backgroundPicUrl", u.get("backgroundPicUrl"), "lygdId", u.get("lygdId"));
    }

    private JSONObject login(Call c) {
        JSONObject u = findAccount(c.need("userName"));
        boolean app = "APP".equals(c.body.getString("loginType"));
        boolean thirdParty = u != null && ("qq".equals(u.getString("kind")) || "wechat".equals(u.getString("kind")));
        if (u == null || app != thirdParty || !u.getString("password").equals(c.need("password"))) {
            throw new Backend.Fail(1003, "wrong user name or password");
        }
        if (!u.getBooleanValue("active")) throw new Backend.Fail(1005, "account not activated");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.getInteger("id"));
        return Backend.obj("token", token, "userInfo", userInfo(u));
    }

    /** A QQ user (openid) or a WeChat user (the sign-in code, whose user id is derived from it): made once, with a password of the server's. */
    private JSONObject registerForApp(Call c) {
        String type = c.need("type");
        String openid = "wechat".equals(type) ? "wx" + Integer.toHexString(c.need("code").hashCode()) : c.need("openid");
        JSONObject u = findAccount(openid);
        if (u == null) u = newUser(type, openid, UUID.randomUUID().toString().replace("-", ""), true);
        return Backend.obj("password", u.get("password"), "openid", openid);
    }

    /** Type 1: a code to register a free number; 0: a code to find the password of a registered one. */
    private JSONObject sendCode(Call c) {
        String mobile = c.need("mobile"), type = c.need("type");
        boolean exists = findAccount(mobile) != null;
        if ("1".equals(type) && exists) throw new Backend.Fail(1001, "account already registered");
        if (!"1".equals(type) && !exists) throw new Backend.Fail(1002, "no such account");
        String code = String.format("%06d", b.random.nextInt(1000000));
        b.codes.put("hmi" + type + ":" + mobile, code);
        System.out.println("[backend] SMS code for " + mobile + " (hmi type " + type + "): " + code);
        return null;
    }

    private void checkCode(String mobile, String type, String code) {
        if (!code.equals(b.codes.get("hmi" + type + ":" + mobile))) throw new Backend.Fail(1006, "wrong verification code");
        b.codes.remove("hmi" + type + ":" + mobile);
    }

    /** The account's binding of the speaker with this MAC, or null. */
    private JSONObject boundDevice(JSONObject user, String mac) {
        for (Object o : b.db.getJSONArray("ga_cloud_devices")) {
            JSONObject d = (JSONObject) o;
            if (d.getIntValue("owner") == user.getIntValue("id") && mac.equalsIgnoreCase(d.getString("mac"))) return d;
        }
        return null;
    }

    // ---- layouts ----

    /** The sections of a page for the brand (odm; "" the app's own), the signed-in user's lists filled in. */
    private JSONObject layouts(Call c) {
        String type = c.need("type"), odm = c.p.containsKey("odm") ? c.p.get("odm") : "";
        List<JSONObject> out = new ArrayList<>();
        for (Object o : b.db.getJSONArray("ga_layouts")) {
            JSONObject l = (JSONObject) o;
            if (!type.equals(l.getString("type")) || !odm.equals(l.getString("odm"))) continue;
            JSONObject section = Backend.with(l);
            section.remove("type");
            section.remove("odm");
            if ("Mine".equals(type)) section.put("musicMenuDataList", menusOf(c.user, l.getString("layoutKey")));
            out.add(section);
        }
        return Backend.obj("data", out, "totalCount", out.size());
    }

    /** The user's recitation playlist (LYGD) or own music menus (MyMusicMenu), as music menus; none without a user. */
    List<JSONObject> menusOf(JSONObject user, String layoutKey) {
        List<JSONObject> out = new ArrayList<>();
        if (user == null) return out;
        for (Object o : b.db.getJSONArray("ga_menus")) {
            JSONObject m = (JSONObject) o;
            boolean lygd = m.getString("id").equals(user.getString("lygdId"));
            boolean own = m.getIntValue("owner") == user.getIntValue("id");
            if ("LYGD".equals(layoutKey) ? lygd : own && !lygd) out.add(menu(m));
        }
        return out;
    }

    /** A playlist as the app reads a music menu. */
    static JSONObject menu(JSONObject m) {
        JSONArray songs = m.getJSONArray("songs");
        return Backend.obj("id", m.get("id"), "menuId", m.containsKey("menuId") ? m.get("menuId") : m.get("id"), "title", m.get("title"),
                "subTitle", m.get("subTitle"), "picUrl", m.get("picUrl"), "description", m.get("description"),
                "songCounts", songs == null ? 0 : songs.size(), "playCounts", m.getIntValue("playCounts"),
                "praiseCounts", m.getIntValue("praiseCounts"), "collectsCounts", m.getIntValue("collectsCounts"));
    }
}
