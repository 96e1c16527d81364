// Part of the backend stand-in (see Backend): the endpoints of one area of the app, written from the app's calls.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos, comments (per item, with replies), likes (once per user), collections, the community feed's
 * work details, users' pages, follows and fans, one's own works. Comments live in the table "comments"
 * (model album|listen|book|slog|video, item_id; articles' are HomeApi's); likes and collections are the
 * rows {user_id, model, id} of "likes" and "collections" (HomeApi serves E80/E81), added to the seeded
 * counts; a comment on someone's work or listening list, or a reply, adds a row to "messages" (type 2).
 */
final class CommunityApi {

    /** Comment list paths of the app by the model its likes use. */
    private static final String[][] COMMENTS = {
            {"album", "3.0/album/comment"}, {"listen", "3.0/listening/comment"}, {"book", "3.0/sound/comment"},
            {"video", "3.0/video/comment_list"}, {"slog", "3.0/slog/comment_list"}};
    private static final String[][] POSTS = {
            {"album", "3.0/album/comment"}, {"listen", "3.0/listening/comment"}, {"book", "3.0/sound/comment"},
            {"video", "3.0/video/comment"}, {"slog", "3.0/slog/comment"}};

    private CommunityApi() {
    }

    static void install(Backend b) {
        for (String[] c : COMMENTS) {
            String model = c[0];
            boolean wrapped = "video".equals(model) || "slog".equals(model);
            b.on("GET " + c[1] + "/*", false, q -> {
                List<JSONObject> all = comments(b, model, Integer.parseInt(q.id));
                List<JSONObject> page = Backend.page(all, paged(q));
                // past the last comment the wrapped lists answer a bare empty array: the screens end paging on it
                return wrapped && !page.isEmpty() ? Backend.obj("total", all.size(), "list", page) : page;
            });
        }
        for (String[] c : POSTS) {
            String model = c[0];
            b.on("POST " + c[1], true, q -> postComment(b, q, model));
        }
        b.on("GET 3.0/video/*", false, q -> video(b, q, Integer.parseInt(q.id)));
        b.on("GET 3.0/slog/*", false, q -> work(b, q, Integer.parseInt(q.id)));
        b.on("GET 3.0/message/current_comment", true, q -> currentComment(b, q));
        // likes (E80) and collections (E81) of any model are HomeApi's, over the same tables
        b.on("POST 3.0/extra/list_collection/*", true, q -> {
            String model = q.need("model");
            int id = Integer.parseInt(q.id);
            item(b, model, id);
            if (!collected(b, q, model, id)) b.rows("collections").add(Backend.obj("user_id", me(q), "model", model, "id", id, "create_date", now()));
            return null;
        });
        b.on("GET 3.0/user/slog", true, q -> Backend.page(works(b, q.p.containsKey("id") ? Integer.parseInt(q.p.get("id")) : me(q)), q));
        b.on("POST 3.0/user/del_records/*", true, q -> deleteWork(b, q));
        b.on("GET 3.0/user/personal_page/*", true, q -> personalPage(b, q, Integer.parseInt(q.id)));
        b.on("POST 3.0/user/follow", true, q -> follow(b, me(q), Integer.parseInt(q.need("follow_id"))));
        b.on("GET 3.0/user/follow", true, q -> people(b, q, "follow_list", 0));
        b.on("GET 3.0/user/fans", true, q -> people(b, q, "fans_list", 1));
    }

    private static int me(Backend.Req q) {
        return q.user == null ? 0 : q.user.getIntValue("user_id");
    }

    /** Some screens send the page under a blank name: it is read under the name sent. */
    private static Backend.Req paged(Backend.Req q) {
        if (!q.p.containsKey("p") && q.p.containsKey("")) q.p.put("p", q.p.get(""));
        return q;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- comments ----

    /** The item a comment, like or collection is about: its row, whose counters change with it. */
    private static JSONObject item(Backend b, String model, int id) {
        JSONObject row = null;
        if (model.endsWith("_c")) row = b.find("comments", "comment_id", id);
        else if ("album".equals(model)) row = b.find("albums", "id", id);
        else if ("listen".equals(model) || "listening".equals(model)) row = b.find("listening", "l_id", id);
        else if ("slog".equals(model)) row = b.find("works", "id", id);
        else if ("video".equals(model)) row = b.find("videos", "video_id", id);
        else if ("article".equals(model)) row = b.find("articles", "article_id", id);
        else if ("book".equals(model)) {
            for (JSONObject album : b.table("albums")) {
                for (Object t : album.getJSONArray("tracks")) if (((JSONObject) t).getIntValue("id") == id) row = (JSONObject) t;
            }
            if (row == null) row = b.find("works", "id", id);
        }
        if (row == null) throw new Backend.Fail(10804, "no such " + model + " " + id);
        return row;
    }

    /** Comments on one item, newest first, with the commenter and the comment replied to. */
    static List<JSONObject> comments(Backend b, String model, int id) {
        item(b, model, id);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : b.table("comments")) {
            if (model.equals(c.getString("model")) && c.getIntValue("item_id") == id) out.add(comment(b, c));
        }
        out.sort((x, y) -> y.getIntValue("comment_id") - x.getIntValue("comment_id"));
        return out;
    }

    private static JSONObject comment(Backend b, JSONObject c) {
        JSONObject u = b.find("users", "user_id", c.get("user_id"));
        JSONObject out = Backend.obj("comment_id", c.get("comment_id"), "user_id", c.get("user_id"), "nick_name", u.get("nick_name"),
                "photo", u.get("photo"), "content", c.get("content"), "create_date", c.get("create_date"),
                "good_total", c.getIntValue("good_total") + count(b, "likes", c.getString("model") + "_c", c.getIntValue("comment_id")),
                "re_nick_name", "", "re_content", "");
        JSONObject re = c.getIntValue("replay_id") > 0 ? b.find("comments", "comment_id", c.get("replay_id")) : null;
        if (re != null) {
            out.put("re_nick_name", b.find("users", "user_id", re.get("user_id")).get("nick_name"));
            out.put("re_content", re.get("content"));
        }
        return out;
    }

    /** A comment of 4-200 characters on an item, or a reply to a comment on the same item. */
    private static Object postComment(Backend b, Backend.Req q, String model) {
        String idText = q.p.containsKey("id") ? q.p.get("id") : q.p.get("");
        if (idText == null || idText.isEmpty()) throw new Backend.Fail(10001, "missing id");
        int id = Integer.parseInt(idText);
        JSONObject item = item(b, model, id);
        String text = q.need("comment").trim();
        if (text.length() < 4 || text.length() > 200) throw new Backend.Fail(10801, "a comment has 4 to 200 characters");
        int replay = q.p.containsKey("replay_id") ? Integer.parseInt(q.p.get("replay_id")) : 0;
        JSONObject target = null;
        if (replay > 0) {
            target = b.find("comments", "comment_id", replay);
            if (target == null || !model.equals(target.getString("model")) || target.getIntValue("item_id") != id) {
                throw new Backend.Fail(10804, "no such comment to reply to");
            }
        }
        int commentId = b.nextId("comments", "comment_id");
        b.rows("comments").add(Backend.obj("comment_id", commentId, "model", model, "item_id", id, "user_id", me(q), "content", text,
                "replay_id", replay, "good_total", 0, "create_date", now()));
        // the author of the work, or of the comment replied to, hears of it in the message centre
        int to = target != null ? target.getIntValue("user_id") : "slog".equals(model) || "listen".equals(model) ? item.getIntValue("user_id") : 0;
        if (to > 0 && to != me(q)) {
            b.rows("messages").add(Backend.obj("id", b.nextId("messages", "id"), "user_id", to, "type", 2, "send_user_id", me(q),
                    "content", text, "origin_content", target != null ? target.get("content") : item.containsKey("title") ? item.get("title") : item.get("listening_name"),
                    "data_type", dataType(model), "data_id", id, "comment_id", commentId,
                    "comment_type", target != null ? "replay" : "listen".equals(model) ? "listening" : "book", "is_read", 0, "create_date", now()));
        }
        return Backend.obj("comment_id", commentId);
    }

    /** The message centre names the listening lists' model "listen" "listening". */
    private static String dataType(String model) {
        return "listen".equals(model) ? "listening" : model;
    }

    /** One comment by id (data_type names the item kind); for a reply also the comment replied to. */
    private static JSONObject currentComment(Backend b, Backend.Req q) {
        JSONObject c = b.find("comments", "comment_id", q.need("id"));
        if (c == null || !q.need("data_type").equals(dataType(c.getString("model")))) throw new Backend.Fail(10804, "the comment is gone");
        JSONObject out = comment(b, c);
        if (!"reply".equals(q.p.get("is_reply"))) out.putAll(Backend.obj("re_nick_name", "", "re_content", ""));
        return out;
    }

    // ---- likes and collections ----

    /** Rows of a table of likes or collections about one item. */
    private static int count(Backend b, String table, String model, int id) {
        int n = 0;
        for (Object o : b.rows(table)) {
            JSONObject r = (JSONObject) o;
            if (model.equals(r.getString("model")) && r.getIntValue("id") == id) n++;
        }
        return n;
    }

    static boolean collected(Backend b, Backend.Req q, String model, int id) {
        for (Object o : b.rows("collections")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("user_id") == me(q) && model.equals(c.getString("model")) && c.getIntValue("id") == id) return true;
        }
        return false;
    }

    // ---- videos ----

    /** play_permission: free videos play; VIP ones for a VIP user; paid ones for a user who bought the video (PaidApi's "purchases"). */
    private static int playPermission(Backend b, Backend.Req q, JSONObject v) {
        int fee = v.getIntValue("fee_type");
        if (fee == 2) return q.user != null && q.user.getIntValue("vip") == 1 ? 1 : 0;
        if (fee == 3) {
            for (Object o : b.rows("purchases")) { // what PaidApi grants for a paid order
                JSONObject p = (JSONObject) o;
                if (p.getIntValue("user_id") == me(q) && p.getIntValue("goods_type") == 2 && p.getIntValue("goods_id") == v.getIntValue("video_id")) return 1;
            }
            return 0;
        }
        return 1;
    }

    private static JSONObject video(Backend b, Backend.Req q, int id) {
        JSONObject v = item(b, "video", id);
        v.put("play_total", v.getIntValue("play_total") + 1);
        JSONObject info = Backend.with(v, "fee_type", Math.max(1, v.getIntValue("fee_type")), "price", v.containsKey("price") ? v.get("price") : "0",
                "good_total", v.getIntValue("good_total") + count(b, "likes", "video", id),
                "collection_total", v.getIntValue("collection_total") + count(b, "collections", "video", id), "share_total", v.getIntValue("share_total"),
                "is_collection", collected(b, q, "video", id) ? 1 : 0, "play_permission", playPermission(b, q, v));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject i : b.table("video_items")) {
            if (i.getIntValue("video_id") == id) items.add(Backend.obj("item_src", i.get("item_src"), "item_title", i.get("item_title"), "trial_duration", i.getIntValue("trial_duration")));
        }
        List<JSONObject> relation = new ArrayList<>();
        for (JSONObject o : b.select("videos", null, null, "video_id", "video_title", "video_cover", "play_total")) {
            if (o.getIntValue("video_id") != id) relation.add(o);
        }
        return Backend.obj("video_info", info, "video_item", items, "relation", relation);
    }

    // ---- works, users ----

    private static JSONObject work(Backend b, Backend.Req q, int id) {
        JSONObject w = item(b, "slog", id);
        JSONObject u = b.find("users", "user_id", w.get("user_id"));
        JSONObject script = w.containsKey("script_id") ? b.find("scripts", "id", w.get("script_id")) : null;
        return Backend.with(counted(b, w), "nick_name", u.get("nick_name"), "photo", u.get("photo"), "body", script != null ? script.get("body") : w.get("content"),
                "is_collection", collected(b, q, "book", id) ? 1 : 0, "comment_total", comments(b, "slog", id).size());
    }

    /** Works with the likes and collections given to them here added to their seeded counts (the feed's too). */
    static List<JSONObject> counted(Backend b, List<JSONObject> works) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : works) out.add(counted(b, w));
        return out;
    }

    private static JSONObject counted(Backend b, JSONObject w) {
        int id = w.getIntValue("id");
        return Backend.with(w, "good_total", w.getIntValue("good_total") + count(b, "likes", "slog", id),
                "collection_total", w.getIntValue("collection_total") + count(b, "collections", "book", id));
    }

    /** A user's works, newest first. */
    private static List<JSONObject> works(Backend b, int userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : b.feed()) if (w.getIntValue("user_id") == userId) out.add(counted(b, w));
        return out;
    }

    /** Only the author deletes a work. */
    private static Object deleteWork(Backend b, Backend.Req q) {
        JSONObject w = b.find("works", "id", q.id);
        if (w == null) throw new Backend.Fail(10804, "no such work");
        if (w.getIntValue("user_id") != me(q)) throw new Backend.Fail(10403, "not your work");
        b.db.getJSONArray("works").remove(w);
        return null;
    }

    private static int count(Backend b, int index, int userId) {
        int n = 0;
        for (Object f : b.db.getJSONArray("follows")) if (((JSONArray) f).getIntValue(index) == userId) n++;
        return n;
    }

    private static JSONObject personalPage(Backend b, Backend.Req q, int uid) {
        JSONObject u = b.find("users", "user_id", uid);
        if (u == null) throw new Backend.Fail(10804, "no such user");
        List<JSONObject> lists = b.select("listening", "user_id", String.valueOf(uid), "l_id", "listening_name", "listening_cover", "play_total", "share_total", "good_total");
        for (JSONObject l : lists) l.put("song_total", b.find("listening", "l_id", l.get("l_id")).getJSONArray("song_ids").size());
        JSONObject info = Backend.obj("user_id", uid, "nick_name", u.get("nick_name"), "photo", u.get("photo"), "signature", u.get("signature"),
                "follow_total", count(b, 0, uid), "fans_total", count(b, 1, uid), "record_total", works(b, uid).size(),
                "listening_total", lists.size(), "user_exp", u.get("user_exp"));
        return Backend.obj("user_info", info, "user_listening", lists, "relation", b.follows(me(q), uid));
    }

    /** Follows or unfollows: "inc" when now following, "dec" when no longer. */
    private static String follow(Backend b, int me, int other) {
        if (b.find("users", "user_id", other) == null) throw new Backend.Fail(10804, "no such user");
        if (other == me) throw new Backend.Fail(10001, "one cannot follow oneself");
        JSONArray follows = b.db.getJSONArray("follows");
        for (Object f : follows) {
            JSONArray pair = (JSONArray) f;
            if (pair.getIntValue(0) == me && pair.getIntValue(1) == other) {
                follows.remove(pair);
                return "dec";
            }
        }
        JSONArray pair = new JSONArray();
        pair.add(me);
        pair.add(other);
        follows.add(pair);
        return "inc";
    }

    /**
     * Whom I follow (side 0) or who follows me (side 1), paged; relation by user id: 2 when both follow
     * each other, else 1 (followed by me in the follow list, a fan I do not follow in the fans list).
     */
    private static JSONObject people(Backend b, Backend.Req q, String key, int side) {
        List<JSONObject> all = new ArrayList<>();
        for (Object f : b.db.getJSONArray("follows")) {
            JSONArray pair = (JSONArray) f;
            if (pair.getIntValue(side) != me(q)) continue;
            JSONObject u = b.find("users", "user_id", pair.getIntValue(1 - side));
            all.add(0, Backend.obj("user_id", u.get("user_id"), "nick_name", u.get("nick_name"), "photo", u.get("photo"), "signature", u.get("signature")));
        }
        List<JSONObject> page = Backend.page(all, q);
        JSONObject relation = new JSONObject(true);
        for (JSONObject u : page) {
            int other = u.getIntValue("user_id");
            relation.put(String.valueOf(other), b.follows(me(q), other) && b.follows(other, me(q)) ? 2 : 1);
        }
        return Backend.obj(key, page, "relation", relation);
    }
}
