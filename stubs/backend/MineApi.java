// Part of the backend stand-in (see Backend): the endpoints of one area of the app, written from the app's calls.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mine: profile and children ("babies"), the message centre ("messages": type 1 notice, 2 comment notification,
 * 3 private message; user_id = receiver; notices and comment notifications are read once listed, private messages
 * once their conversation is opened; each side hides private messages for itself in "hidden_by"), one's listening
 * lists, play history ("history": {user_id, type 1 audio / 3 video / 4 article, item_id}), collections (the
 * "collections" rows {user_id, model, id} of the like/collect endpoints), help and feedback, themes, and the account's
 * bindings (password, phone with an SMS code, WeChat unionid, QQ openid).
 */
final class MineApi {

    private static final String[] PROFILE_FIELDS = {"nick_name", "signature", "sex", "birth", "photo"};

    private MineApi() {
    }

    static void install(Backend b) {
        // profile and children
        b.on("GET 3.0/user/info", true, q -> Backend.obj("photo", q.user.get("photo"), "nick_name", q.user.get("nick_name"),
                "signature", q.user.getString("signature") == null ? "" : q.user.get("signature"), "sex", q.user.getIntValue("sex"),
                "birth", q.user.getLongValue("birth"), "baby", babies(b, me(q))));
        b.on("POST 3.0/user/edit", true, q -> editProfile(q));
        b.on("POST 3.0/user/baby", true, q -> {
            b.rows("babies").add(Backend.obj("baby_id", b.nextId("babies", "baby_id"), "user_id", me(q), "sex", sex(q.need("sex")),
                    "birthday", seconds(q.need("birth"))));
            return null;
        });
        b.on("POST 3.0/user/update_baby", true, q -> {
            JSONObject baby = ownBaby(b, q, q.need("baby_id"));
            baby.put("sex", sex(q.need("sex")));
            baby.put("birthday", seconds(q.need("birth")));
            return null;
        });
        b.on("POST 3.0/user/del_baby/*", true, q -> {
            b.rows("babies").remove(ownBaby(b, q, q.id));
            return null;
        });
        // messages
        b.on("GET 3.0/message/lists", true, q -> {
            int type = Integer.parseInt(q.need("type"));
            List<JSONObject> page = Backend.page(messageList(b, q, type), q);
            // notices and comment notifications shown are read from now on
            if (type != 3) for (JSONObject n : page) b.find("messages", "id", n.get("notify_id")).put("is_read", 1);
            return Backend.obj("list", page);
        });
        b.on("GET 3.0/message/detail", true, q -> Backend.page(conversation(b, q, Integer.parseInt(q.need("user_id"))), q));
        b.on("POST 3.0/message/send", true, q -> {
            int to = Integer.parseInt(q.need("user_id"));
            String content = q.need("content");
            if (b.find("users", "user_id", to) == null || to == me(q)) throw new Backend.Fail(10404, "no such user");
            b.rows("messages").add(Backend.obj("id", b.nextId("messages", "id"), "user_id", to, "type", 3, "send_user_id", me(q),
                    "content", content, "is_read", 0, "create_date", now(), "hidden_by", new JSONArray()));
            return null;
        });
        b.on("POST 3.0/message/del_list", true, q -> {
            int friend = Integer.parseInt(q.need("user_id"));
            for (JSONObject m : privateMessages(b, me(q), friend)) hide(m, me(q));
            return null;
        });
        b.on("POST 3.0/message/del_one", true, q -> {
            int friend = Integer.parseInt(q.need("user_id"));
            for (JSONObject m : privateMessages(b, me(q), friend)) {
                if (m.getString("id").equals(q.need("id"))) {
                    hide(m, me(q));
                    return null;
                }
            }
            throw new Backend.Fail(10404, "no such message");
        });
        b.on("POST 3.0/message/del_notify_comment", true, q -> deleteNotice(b, q, 2));
        b.on("POST 3.0/message/del_notify", true, q -> deleteNotice(b, q, 1));
        // listening lists (detail, songs: PlayApi)
        b.on("GET 3.0/listening", true, q -> Backend.page(lists(b, q.p.containsKey("id") && !"-1".equals(q.p.get("id"))
                ? Integer.parseInt(q.p.get("id")) : me(q)), q));
        b.on("POST 3.0/listening/create", true, q -> {
            int id = b.nextId("listening", "l_id");
            b.rows("listening").add(Backend.obj("l_id", id, "user_id", me(q), "listening_name", q.need("name"), "listening_cover", q.need("cover"),
                    "listening_description", q.p.getOrDefault("description", ""), "song_ids", new JSONArray(), "play_total", 0, "share_total", 0, "good_total", 0));
            return Backend.obj("l_id", id);
        });
        b.on("POST 3.0/listening/edit", true, q -> {
            JSONObject l = ownList(b, q, q.need("id"));
            l.put("listening_name", q.need("name"));
            if (q.p.get("cover") != null && !q.p.get("cover").isEmpty()) l.put("listening_cover", q.p.get("cover"));
            l.put("listening_description", q.p.getOrDefault("description", ""));
            return null;
        });
        b.on("POST 3.0/listening/del/*", true, q -> {
            b.rows("listening").remove(ownList(b, q, q.id));
            return null;
        });
        // history and collections
        b.on("GET 3.0/user/play_history", true, q -> Backend.page(history(b, me(q), Integer.parseInt(q.need("type"))), q));
        b.on("POST 3.0/user/del_history", true, q -> {
            Set<String> ids = ids(q.need("id"));
            b.rows("history").removeIf(o -> mine(o, me(q)) && (ids == null || ids.contains(((JSONObject) o).getString("item_id"))));
            return null;
        });
        b.on("GET 3.0/user/collection", true, q -> Backend.page(collections(b, me(q), Integer.parseInt(q.need("type"))), q));
        b.on("POST 3.0/user/del_collection", true, q -> {
            Set<String> ids = ids(q.need("id"));
            String model = model(Integer.parseInt(q.need("type")));
            b.rows("collections").removeIf(o -> mine(o, me(q)) && model.equals(((JSONObject) o).getString("model"))
                    && (ids == null || ids.contains(((JSONObject) o).getString("id"))));
            return null;
        });
        // help, feedback, themes
        b.on("GET 3.0/system/help", false, q -> b.db.getJSONArray("help"));
        b.on("POST 3.0/system/feedback", true, q -> {
            int type = Integer.parseInt(q.need("type"));
            if (type < 1 || type > 3) throw new Backend.Fail(10001, "type is 1, 2 or 3");
            String img = q.p.getOrDefault("img", "");
            b.rows("feedback").add(Backend.obj("user_id", me(q), "type", type, "contact", q.p.getOrDefault("contact", ""),
                    "content", q.need("content"), "img", img.isEmpty() ? new JSONArray() : new JSONArray(new ArrayList<>(Arrays.asList(img.split(";")))),
                    "create_date", now()));
            return null;
        });
        b.on("GET 3.0/system/theme_list", false, q -> b.db.getJSONArray("themes"));
        // account security
        b.on("GET 3.0/user/third_info", true, q -> {
            String mobile = q.user.getString("mobile");
            return Backend.obj("is_mobile", mobile == null || mobile.isEmpty() ? 0 : 1, "is_wechat", q.user.getIntValue("bound_wechat"),
                    "is_qq", q.user.getIntValue("bound_qq"), "mobile", mobile == null ? "" : mobile, "register_way", q.user.get("register_way"),
                    "is_set_password", q.user.getString("password") == null || q.user.getString("password").isEmpty() ? 0 : 1);
        });
        b.on("POST 3.0/user/set_password", true, q -> {
            String password = q.need("password");
            if (password.length() < 6) throw new Backend.Fail(10208, "password too short");
            q.user.put("password", password);
            return null;
        });
        b.on("POST 3.0/user/bind_mobile", true, q -> {
            String mobile = q.need("mobile");
            if (b.userByMobile(mobile) != null) throw new Backend.Fail(10209, "mobile already registered");
            useCode(b, "bind_mobile", mobile, q.need("captcha"));
            q.user.put("mobile", mobile);
            return null;
        });
        b.on("POST 3.0/user/unbind_mobile", true, q -> {
            String mobile = q.user.getString("mobile");
            if (mobile == null || mobile.isEmpty()) throw new Backend.Fail(10210, "no mobile bound");
            if (q.user.getIntValue("bound_wechat") == 0 && q.user.getIntValue("bound_qq") == 0) {
                throw new Backend.Fail(10211, "bind WeChat or QQ first: the mobile is the only way to log in");
            }
            useCode(b, "unbind_mobile", mobile, q.need("captcha"));
            q.user.put("mobile", "");
            return null;
        });
        b.on("POST 3.0/user/bind_wechat", true, q -> bind(b, q, "wechat", q.need("unionid")));
        b.on("POST 3.0/user/bind_qq", true, q -> bind(b, q, "qq", q.need("openid")));
        b.on("POST 3.0/user/unbind_wechat", true, q -> unbind(q, "wechat"));
        b.on("POST 3.0/user/unbind_qq", true, q -> unbind(q, "qq"));
    }

    // ---- helpers ----

    private static int me(Backend.Req q) {
        return q.user.getIntValue("user_id");
    }

    private static boolean mine(Object row, int me) {
        return ((JSONObject) row).getIntValue("user_id") == me;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** "yyyy-MM-dd" as the seconds of that day's start, the way the app reads dates back. */
    private static long seconds(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000;
        } catch (ParseException e) {
            throw new Backend.Fail(10001, "date is yyyy-MM-dd");
        }
    }

    private static int sex(String s) {
        int sex = Integer.parseInt(s);
        if (sex != 1 && sex != 2) throw new Backend.Fail(10001, "sex is 1 or 2");
        return sex;
    }

    /** "all" gives null (every row), else the listed ids. */
    private static Set<String> ids(String list) {
        return "all".equals(list) ? null : new HashSet<>(Arrays.asList(list.split(",")));
    }

    /** An SMS code of AccountApi's get_code is good once. */
    private static void useCode(Backend b, String type, String mobile, String captcha) {
        String code = b.codes.get(type + ":" + mobile);
        if (code == null) throw new Backend.Fail(10206, "SMS code expired, please get a new one");
        if (!code.equals(captcha)) throw new Backend.Fail(10204, "wrong SMS code");
        b.codes.remove(type + ":" + mobile);
    }

    // ---- profile ----

    /** One field per request, as the profile screen sends it. */
    private static Object editProfile(Backend.Req q) {
        for (String field : PROFILE_FIELDS) {
            String value = q.p.get(field);
            if (value == null) continue;
            if ("nick_name".equals(field) && value.trim().isEmpty()) throw new Backend.Fail(10001, "nick name is empty");
            if ("sex".equals(field)) q.user.put(field, sex(value));
            else if ("birth".equals(field)) q.user.put(field, seconds(value));
            else q.user.put(field, value);
            return null;
        }
        throw new Backend.Fail(10001, "nothing to change");
    }

    private static List<JSONObject> babies(Backend b, int me) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : b.rows("babies")) {
            JSONObject baby = (JSONObject) o;
            if (mine(baby, me)) out.add(Backend.obj("baby_id", baby.get("baby_id"), "sex", baby.get("sex"), "birthday", baby.get("birthday")));
        }
        return out;
    }

    private static JSONObject ownBaby(Backend b, Backend.Req q, String id) {
        JSONObject baby = b.find("babies", "baby_id", id);
        if (baby == null || !mine(baby, me(q))) throw new Backend.Fail(10404, "no such child");
        return baby;
    }

    // ---- messages ----

    private static JSONObject person(Backend b, int id) {
        JSONObject u = b.find("users", "user_id", id);
        return u == null ? Backend.obj("nick_name", "", "photo", "") : u;
    }

    /** Notices (1) and comment notifications (2) newest first; conversations (3) by their latest message. */
    private static List<JSONObject> messageList(Backend b, Backend.Req q, int type) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : b.rows("messages")) all.add((JSONObject) o);
        all.sort((x, y) -> Long.compare(y.getLongValue("create_date"), x.getLongValue("create_date")));
        if (type == 3) return conversations(b, me(q), all);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : all) {
            if (!mine(m, me(q)) || m.getIntValue("type") != type) continue;
            JSONObject sender = person(b, m.getIntValue("send_user_id"));
            out.add(Backend.obj("notify_id", m.get("id"), "send_user_id", m.get("send_user_id"), "nick_name", sender.get("nick_name"),
                    "photo", sender.get("photo"), "content", m.get("content"), "origin_content", m.get("origin_content"),
                    "data_type", m.get("data_type"), "data_id", m.get("data_id"), "comment_id", m.get("comment_id"),
                    "type", type == 1 ? m.get("notify_type") : m.get("comment_type"), "is_read", m.getIntValue("is_read"), "create_date", m.get("create_date")));
        }
        return out;
    }

    private static List<JSONObject> conversations(Backend b, int me, List<JSONObject> newestFirst) {
        Map<Integer, JSONObject> byFriend = new LinkedHashMap<>();
        for (JSONObject m : newestFirst) {
            if (m.getIntValue("type") != 3 || hidden(m, me)) continue;
            boolean toMe = m.getIntValue("user_id") == me;
            if (!toMe && m.getIntValue("send_user_id") != me) continue;
            int friend = toMe ? m.getIntValue("send_user_id") : m.getIntValue("user_id");
            JSONObject c = byFriend.get(friend);
            if (c == null) {
                JSONObject f = person(b, friend);
                c = Backend.obj("friend_id", friend, "friend_name", f.get("nick_name"), "friend_img", f.get("photo"), "content", m.get("content"),
                        "create_date", m.get("create_date"), "modify_date", m.get("create_date"), "unread_nums", 0, "is_read", 1);
                byFriend.put(friend, c);
            }
            if (toMe && m.getIntValue("is_read") == 0) {
                c.put("unread_nums", c.getIntValue("unread_nums") + 1);
                c.put("is_read", 0);
            }
        }
        return new ArrayList<>(byFriend.values());
    }

    private static boolean hidden(JSONObject m, int me) {
        JSONArray by = m.getJSONArray("hidden_by");
        return by != null && by.contains(me);
    }

    private static void hide(JSONObject m, int me) {
        if (m.getJSONArray("hidden_by") == null) m.put("hidden_by", new JSONArray());
        if (!hidden(m, me)) m.getJSONArray("hidden_by").add(me);
        if (m.getIntValue("user_id") == me) m.put("is_read", 1);
    }

    /** The private messages between me and a friend that I have not deleted, oldest first. */
    private static List<JSONObject> privateMessages(Backend b, int me, int friend) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : b.rows("messages")) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("type") != 3 || hidden(m, me)) continue;
            int from = m.getIntValue("send_user_id"), to = m.getIntValue("user_id");
            if (from == me && to == friend || from == friend && to == me) out.add(m);
        }
        return out;
    }

    /** A conversation newest first (the app turns each page around); what the friend sent me is read now. */
    private static List<JSONObject> conversation(Backend b, Backend.Req q, int friend) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : privateMessages(b, me(q), friend)) {
            JSONObject sender = person(b, m.getIntValue("send_user_id"));
            out.add(0, Backend.obj("message_id", m.get("id"), "content", m.get("content"), "sender_id", m.get("send_user_id"),
                    "receiver_id", m.get("user_id"), "sender_name", sender.get("nick_name"), "sender_image", sender.get("photo"),
                    "create_date", m.get("create_date")));
            if (m.getIntValue("user_id") == me(q)) m.put("is_read", 1);
        }
        return out;
    }

    /** Deletes one of my notices (1) or comment notifications (2); user_id names its sender. */
    private static Object deleteNotice(Backend b, Backend.Req q, int type) {
        String id = q.need("id"), sender = q.need("user_id");
        for (Object o : b.rows("messages")) {
            JSONObject m = (JSONObject) o;
            if (mine(m, me(q)) && m.getIntValue("type") == type && id.equals(m.getString("id")) && sender.equals(m.getString("send_user_id"))) {
                b.rows("messages").remove(m);
                return null;
            }
        }
        throw new Backend.Fail(10404, "no such message");
    }

    // ---- listening lists ----

    private static List<JSONObject> lists(Backend b, int user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : b.table("listening")) {
            if (l.getIntValue("user_id") != user) continue;
            out.add(0, Backend.obj("l_id", l.get("l_id"), "listening_name", l.get("listening_name"), "listening_cover", l.get("listening_cover"),
                    "song_total", l.getJSONArray("song_ids").size(), "play_total", l.getIntValue("play_total"),
                    "share_total", l.getIntValue("share_total"), "good_total", l.getIntValue("good_total")));
        }
        return out;
    }

    private static JSONObject ownList(Backend b, Backend.Req q, String id) {
        JSONObject l = b.find("listening", "l_id", id);
        if (l == null || l.getIntValue("user_id") != me(q)) throw new Backend.Fail(10403, "not your listening list");
        return l;
    }

    // ---- history and collections ----

    private static List<JSONObject> history(Backend b, int me, int type) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : b.rows("history")) {
            JSONObject h = (JSONObject) o;
            if (!mine(h, me) || h.getIntValue("type") != type) continue;
            JSONObject item = item(b, type == 1 ? "book" : type == 3 ? "video" : "article", h.getIntValue("item_id"));
            if (item == null) continue;
            item.put("item_id", h.get("item_id"));
            item.put("item_name", type == 1 ? item.get("title") : type == 3 ? item.get("video_title") : item.get("article_title"));
            item.put("cover", type == 1 ? item.get("ablum_cover") : type == 3 ? item.get("video_cover") : item.get("article_cover"));
            item.put("create_date", h.get("create_date"));
            out.add(0, item);
        }
        return out;
    }

    /** The collection endpoints' type as the model the collect endpoints store. */
    private static String model(int type) {
        switch (type) {
            case 1: return "book";
            case 2: return "album";
            case 4: return "video";
            case 5: return "article";
            default: throw new Backend.Fail(10001, "type is 1, 2, 4 or 5");
        }
    }

    private static List<JSONObject> collections(Backend b, int me, int type) {
        String model = model(type);
        List<JSONObject> out = new ArrayList<>();
        for (Object o : b.rows("collections")) {
            JSONObject c = (JSONObject) o;
            if (!mine(c, me) || !model.equals(c.getString("model"))) continue;
            JSONObject item = item(b, model, c.getIntValue("id"));
            if (item != null) out.add(0, item);
        }
        return out;
    }

    /** A track, album, video or article in the fields the history and collection lists read. */
    private static JSONObject item(Backend b, String model, int id) {
        if ("book".equals(model)) {
            for (JSONObject album : b.table("albums")) {
                for (JSONObject t : album.getJSONArray("tracks").toJavaList(JSONObject.class)) {
                    if (t.getIntValue("id") != id) continue;
                    return Backend.obj("id", id, "title", t.get("title"), "author", t.get("author_name"), "author_name", t.get("author_name"),
                            "ablum_cover", album.get("cover_big"), "fee_type", album.getIntValue("fee_type"), "is_audition", t.getIntValue("is_audition"),
                            "play_total", t.getIntValue("play_total"));
                }
            }
            JSONObject w = b.find("works", "id", id);
            return w == null ? null : Backend.obj("id", id, "title", w.get("title"), "author", w.get("author_name"), "author_name", w.get("author_name"),
                    "fee_type", 1, "is_audition", 1, "play_total", w.getIntValue("play_total"));
        } else if ("album".equals(model)) {
            JSONObject a = b.find("albums", "id", id);
            return a == null ? null : Backend.obj("id", id, "title", a.get("title"), "author_name", a.get("author_name"), "ablum_cover", a.get("cover_big"),
                    "fee_type", a.getIntValue("fee_type"), "play_total", a.getIntValue("play_total"));
        } else if ("video".equals(model)) {
            JSONObject v = b.find("videos", "video_id", id);
            return v == null ? null : Backend.obj("id", id, "video_id", id, "video_title", v.get("video_title"), "video_cover", v.get("video_cover"),
                    "play_total", v.getIntValue("play_total"));
        }
        JSONObject a = b.find("articles", "article_id", id);
        return a == null ? null : Backend.obj("id", id, "article_id", id, "article_title", a.get("article_title"), "article_cover", a.get("article_cover"),
                "read_total", a.getIntValue("read_total"), "create_date", a.get("create_date"));
    }

    // ---- bindings ----

    /** Binds a WeChat unionid / QQ openid that no other user has. */
    private static Object bind(Backend b, Backend.Req q, String way, String id) {
        JSONObject other = b.find("users", way + "_id", id);
        if (other != null && other.getIntValue("user_id") != me(q)) throw new Backend.Fail(10212, way + " account bound to another user");
        q.user.put(way + "_id", id);
        q.user.put("bound_" + way, 1);
        return null;
    }

    /** Unbinds WeChat or QQ unless it is the account's only way to log in. */
    private static Object unbind(Backend.Req q, String way) {
        if (q.user.getIntValue("bound_" + way) == 0) throw new Backend.Fail(10210, way + " not bound");
        String mobile = q.user.getString("mobile");
        String other = "wechat".equals(way) ? "qq" : "wechat";
        if ((mobile == null || mobile.isEmpty()) && q.user.getIntValue("bound_" + other) == 0) {
            throw new Backend.Fail(10211, "bind a mobile first: " + way + " is the only way to log in");
        }
        q.user.remove(way + "_id");
        q.user.put("bound_" + way, 0);
        return null;
    }
}
