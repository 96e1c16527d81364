// Part of the backend stand-in (see Backend): the endpoints of one area of the app, written from the app's calls.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home tab and discovery: floor pages, the Sinology hall, small-classroom articles with their comments,
 * daily sign-in, search (hot words, scripts and classics, the whole catalogue), and likes and collections
 * of any model (stored per user in the tables "likes" and "collections": {user_id, model, id}).
 */
final class HomeApi {

    private static final List<String> LIKE_MODELS = Arrays.asList("album", "listen", "book", "slog", "video", "article",
            "album_c", "listen_c", "book_c", "slog_c", "video_c", "article_c");
    private static final List<String> COLLECT_MODELS = Arrays.asList("album", "listen", "book", "video", "article");

    private HomeApi() {
    }

    static void install(Backend b) {
        b.on("GET 3.0/index/floor_more/*", false, q -> Backend.obj("list", Backend.page(floorMore(b, Integer.parseInt(q.id)), q)));
        // Sinology hall: top-level categories without c_id, the albums of a category with it
        b.on("GET 3.0/album", false, q -> Backend.page(q.p.containsKey("c_id") ? sinologyAlbums(b, Integer.parseInt(q.p.get("c_id"))) : sinologySections(b), q));
        b.on("GET 3.0/category", false, q -> categoryTree(b));
        b.on("GET 3.0/category/hot", false, q -> hotAlbums(b));
        // small classroom; the app sends the page and the article id under a blank name
        b.on("GET 3.0/article", false, q -> Backend.page(articles(b), pageOf(q)));
        b.on("GET 3.0/article/*", false, q -> article(b, q));
        b.on("GET 3.0/article/comment_list/*", false, q -> comments(b, Integer.parseInt(q.id), q));
        b.on("POST 3.0/article/comment", true, q -> comment(b, q));
        b.on("POST 3.0/user/sign", true, q -> sign(b, q));
        // search
        b.on("GET 3.0/search/hot", false, q -> b.select("hot_words", "type", q.need("type"), "keyword"));
        b.on("GET 3.0/search/*", false, q -> Backend.page(searchScripts(b, q.id, q.p.getOrDefault("keywords", "")), q));
        b.on("GET 3.0/search", false, q -> Backend.page(search(b, q.need("type"), q.p.getOrDefault("keywords", "")), q));
        // likes and collections of any model
        b.on("POST 3.0/extra/good/*", true, q -> like(b, q));
        b.on("POST 3.0/extra/collection/*", true, q -> collect(b, q));
    }

    private static Backend.Req pageOf(Backend.Req q) {
        if (!q.p.containsKey("p") && q.p.containsKey("")) q.p.put("p", q.p.get(""));
        return q;
    }

    private static boolean matches(String keyword, Object... fields) {
        String k = keyword.trim().toLowerCase();
        if (k.isEmpty()) return false;
        for (Object f : fields) if (f != null && String.valueOf(f).toLowerCase().contains(k)) return true;
        return false;
    }

    private static int me(Backend.Req q) {
        return q.user == null ? 0 : q.user.getIntValue("user_id");
    }

    // ---- floors ----

    /** The items of one floor, in the shape of the home floors (see Backend.floors). */
    private static List<JSONObject> floorMore(Backend b, int floorId) {
        JSONObject floor = b.find("floors", "floor_id", floorId);
        if (floor == null) throw new Backend.Fail(10404, "no floor " + floorId);
        for (JSONObject f : b.floors()) {
            if (f.getIntValue("floor_id") == floorId) return f.getJSONArray("content").toJavaList(JSONObject.class);
        }
        return new ArrayList<>();
    }

    // ---- Sinology hall ----

    private static List<JSONObject> sinologySections(Backend b) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : b.table("sinology_categories")) {
            if (c.getIntValue("p_id") == 0) out.add(Backend.obj("id", c.get("id"), "title", c.get("name"), "name", c.get("name")));
        }
        return out;
    }

    /** The albums filed under a section of the hall. */
    private static List<JSONObject> sinologyAlbums(Backend b, int categoryId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : b.table("albums")) {
            if (a.containsKey("c_id") && a.getIntValue("c_id") == categoryId) out.add(albumRow(a));
        }
        return out;
    }

    private static JSONObject albumRow(JSONObject a) {
        return Backend.obj("id", a.get("id"), "title", a.get("title"), "name", a.get("title"), "cover_big", a.get("cover_big"),
                "total", a.getJSONArray("tracks").size(), "play_count", a.get("play_total"));
    }

    /** The hall's sections (p_id 0; colum: 0 tags, 2 or 3 per row) followed by its albums, each under its section. */
    private static List<JSONObject> categoryTree(Backend b) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : b.table("sinology_categories")) out.add(Backend.obj("id", c.get("id"), "name", c.get("name"), "title", c.get("name"),
                "p_id", c.get("p_id"), "colum", c.get("colum"), "sort", c.get("sort"), "type", "category"));
        for (JSONObject a : b.table("albums")) {
            if (a.containsKey("c_id")) out.add(Backend.obj("id", a.get("id"), "name", a.get("title"), "title", a.get("title"), "p_id", a.get("c_id"),
                    "colum", 0, "sort", a.get("id"), "type", "album"));
        }
        return out;
    }

    private static List<JSONObject> hotAlbums(Backend b) {
        List<JSONObject> albums = new ArrayList<>();
        for (JSONObject a : b.table("albums")) if (a.containsKey("c_id")) albums.add(a);
        albums.sort((x, y) -> y.getIntValue("play_total") - x.getIntValue("play_total"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : albums.subList(0, Math.min(6, albums.size()))) out.add(Backend.obj("id", a.get("id"), "name", a.get("title")));
        return out;
    }

    // ---- articles ----

    private static List<JSONObject> articles(Backend b) {
        List<JSONObject> all = b.table("articles");
        all.sort((x, y) -> y.getIntValue("create_date") - x.getIntValue("create_date"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : all) out.add(Backend.obj("article_id", a.get("article_id"), "article_title", a.get("article_title"),
                "article_cover", a.get("article_cover"), "create_date", a.get("create_date"), "read_total", a.get("read_total")));
        return out;
    }

    /** One article; reading it counts a read. */
    private static JSONObject article(Backend b, Backend.Req q) {
        JSONObject a = b.find("articles", "article_id", q.id);
        if (a == null) throw new Backend.Fail(10804, "article " + q.id + " deleted");
        a.put("read_total", a.getIntValue("read_total") + 1);
        int id = a.getIntValue("article_id");
        JSONObject info = Backend.with(a, "article_url", "{host}m/article/" + id + ".html", "good_total", count(b, "likes", "article", id),
                "collection_total", count(b, "collections", "article", id), "is_collection", has(b, "collections", me(q), "article", id) ? 1 : 0);
        List<JSONObject> relation = new ArrayList<>();
        for (JSONObject r : articles(b)) if (r.getIntValue("article_id") != id) relation.add(r);
        return Backend.obj("video_info", info, "relation", relation);
    }

    private static JSONObject comments(Backend b, int articleId, Backend.Req q) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : b.table("article_comments")) if (c.getIntValue("article_id") == articleId) all.add(c);
        all.sort((x, y) -> y.getIntValue("comment_id") - x.getIntValue("comment_id"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : Backend.page(all, pageOf(q))) {
            JSONObject u = b.find("users", "user_id", c.get("user_id"));
            JSONObject row = Backend.obj("comment_id", c.get("comment_id"), "user_id", c.get("user_id"), "nick_name", u.get("nick_name"),
                    "photo", u.get("photo"), "content", c.get("content"), "create_date", c.get("create_date"),
                    "good_total", count(b, "likes", "article_c", c.getIntValue("comment_id")));
            JSONObject replied = b.find("article_comments", "comment_id", c.get("replay_id"));
            if (replied != null) {
                row.put("re_nick_name", b.find("users", "user_id", replied.get("user_id")).get("nick_name"));
                row.put("re_content", replied.get("content"));
            }
            list.add(row);
        }
        return Backend.obj("total", all.size(), "list", list);
    }

    /** A comment of 4 to 200 characters on an article, optionally a reply (replay_id) to another comment of it. */
    private static Object comment(Backend b, Backend.Req q) {
        String id = q.p.containsKey("id") ? q.p.get("id") : q.need("");
        if (b.find("articles", "article_id", id) == null) throw new Backend.Fail(10804, "article " + id + " deleted");
        String text = q.need("comment");
        if (text.length() < 4 || text.length() > 200) throw new Backend.Fail(10001, "a comment has 4 to 200 characters");
        Integer replay = null;
        if (q.p.containsKey("replay_id") && !"0".equals(q.p.get("replay_id"))) { // 0: no comment, a top-level one
            JSONObject target = b.find("article_comments", "comment_id", q.p.get("replay_id"));
            if (target == null || !id.equals(target.getString("article_id"))) throw new Backend.Fail(10804, "comment deleted");
            replay = target.getInteger("comment_id");
        }
        int next = b.nextId("article_comments", "comment_id");
        b.db.getJSONArray("article_comments").add(Backend.obj("comment_id", next, "article_id", Integer.parseInt(id), "user_id", me(q),
                "content", text, "replay_id", replay, "create_date", System.currentTimeMillis() / 1000));
        return Backend.obj("comment_id", next);
    }

    // ---- sign-in ----

    /** Once a day: ten points and one more sign-in day. */
    private static Object sign(Backend b, Backend.Req q) {
        String today = LocalDate.now().toString();
        for (JSONObject s : b.table("sign_ins")) {
            if (s.getIntValue("user_id") == me(q) && today.equals(s.getString("date"))) throw new Backend.Fail(10806, "already signed in today");
        }
        b.db.getJSONArray("sign_ins").add(Backend.obj("user_id", me(q), "date", today));
        q.user.put("sign_count", q.user.getIntValue("sign_count") + 1);
        q.user.put("user_exp", q.user.getIntValue("user_exp") + 10);
        return Backend.obj("user_exp", q.user.get("user_exp"), "sign_count", q.user.get("sign_count"));
    }

    // ---- search ----

    /** Scripts (recitation) or the tracks of the Sinology hall's albums (sinology) whose title, author or text has the keyword. */
    private static List<JSONObject> searchScripts(Backend b, String type, String keyword) {
        List<JSONObject> out = new ArrayList<>();
        if ("recitation".equals(type)) {
            for (JSONObject s : b.table("scripts")) {
                if (matches(keyword, s.get("title"), s.get("author_name"), s.get("body"))) {
                    out.add(Backend.obj("id", s.get("id"), "title", s.get("title"), "author_name", s.get("author_name"), "body", s.get("body"), "keyword", keyword));
                }
            }
        } else if ("sinology".equals(type)) {
            for (JSONObject a : b.table("albums")) {
                if (!a.containsKey("c_id")) continue;
                for (JSONObject t : a.getJSONArray("tracks").toJavaList(JSONObject.class)) {
                    if (matches(keyword, t.get("title"), t.get("author_name"), t.get("body"))) {
                        out.add(Backend.obj("id", t.get("id"), "title", t.get("title"), "author_name", t.get("author_name"), "body", t.get("body"), "keyword", keyword));
                    }
                }
            }
        } else {
            throw new Backend.Fail(404, "no such search: " + type);
        }
        return out;
    }

    /** The whole catalogue by type: tracks (book, or by author), videos, works (record), albums, listening lists, users, articles. */
    private static List<JSONObject> search(Backend b, String type, String keyword) {
        List<JSONObject> out = new ArrayList<>();
        switch (type) {
            case "book":
            case "author":
                for (JSONObject a : b.table("albums")) {
                    for (JSONObject t : a.getJSONArray("tracks").toJavaList(JSONObject.class)) {
                        if ("book".equals(type) ? matches(keyword, t.get("title")) : matches(keyword, t.get("author_name"))) {
                            out.add(Backend.obj("id", t.get("id"), "title", t.get("title"), "author_name", t.get("author_name"), "nick_name", "",
                                    "fee_type", a.get("fee_type"), "is_audition", t.get("is_audition"), "play_total", t.get("play_total")));
                        }
                    }
                }
                break;
            case "record":
                for (JSONObject w : b.feed()) {
                    if (matches(keyword, w.get("title"), w.get("author_name"), w.get("nick_name"))) {
                        out.add(Backend.obj("id", w.get("id"), "title", w.get("title"), "author_name", w.get("author_name"), "nick_name", w.get("nick_name"),
                                "fee_type", 1, "is_audition", 1, "play_total", w.getIntValue("play_total")));
                    }
                }
                break;
            case "video":
                for (JSONObject v : b.table("videos")) {
                    if (matches(keyword, v.get("video_title"), v.get("video_desc"))) {
                        out.add(Backend.obj("id", v.get("video_id"), "video_title", v.get("video_title"), "video_cover", v.get("video_cover"), "play_total", v.get("play_total")));
                    }
                }
                break;
            case "album":
                for (JSONObject a : b.table("albums")) {
                    if (matches(keyword, a.get("title"), a.get("author_name"))) {
                        out.add(Backend.obj("id", a.get("id"), "title", a.get("title"), "sma", a.get("cover_big"), "songs_total", a.getJSONArray("tracks").size(),
                                "play_total", a.get("play_total")));
                    }
                }
                break;
            case "listening":
                for (JSONObject l : b.table("listening")) {
                    if (matches(keyword, l.get("listening_name"))) {
                        out.add(Backend.obj("id", l.get("l_id"), "title", l.get("listening_name"), "sma", l.get("listening_cover"),
                                "songs_total", l.getJSONArray("song_ids").size(), "play_total", l.get("play_total")));
                    }
                }
                break;
            case "user":
                for (JSONObject u : b.table("users")) {
                    if (matches(keyword, u.get("nick_name"))) {
                        out.add(Backend.obj("id", u.get("user_id"), "nick_name", u.get("nick_name"), "photo", u.get("photo"), "signature", u.get("signature")));
                    }
                }
                break;
            case "article":
                for (JSONObject a : b.table("articles")) {
                    if (matches(keyword, a.get("article_title"), a.get("content"))) {
                        out.add(Backend.obj("id", a.get("article_id"), "article_title", a.get("article_title"), "article_cover", a.get("article_cover"),
                                "read_total", a.get("read_total")));
                    }
                }
                break;
            default:
                throw new Backend.Fail(10001, "no search type " + type);
        }
        return out;
    }

    // ---- likes and collections ----

    private static boolean has(Backend b, String table, int user, String model, int id) {
        for (JSONObject r : b.table(table)) {
            if (r.getIntValue("user_id") == user && model.equals(r.getString("model")) && r.getIntValue("id") == id) return true;
        }
        return false;
    }

    static int count(Backend b, String table, String model, int id) {
        int n = 0;
        for (JSONObject r : b.table(table)) if (model.equals(r.getString("model")) && r.getIntValue("id") == id) n++;
        return n;
    }

    private static void remove(Backend b, String table, int user, String model, int id) {
        JSONArray rows = b.db.getJSONArray(table);
        rows.removeIf(o -> {
            JSONObject r = (JSONObject) o;
            return r.getIntValue("user_id") == user && model.equals(r.getString("model")) && r.getIntValue("id") == id;
        });
    }

    /** Like (type inc) or unlike (dec) an item of a model; a user's like counts once. */
    private static Object like(Backend b, Backend.Req q) {
        String model = q.need("model"), type = q.need("type");
        if (!LIKE_MODELS.contains(model)) throw new Backend.Fail(10001, "no model " + model);
        int id = Integer.parseInt(q.id);
        if ("inc".equals(type)) {
            if (!has(b, "likes", me(q), model, id)) b.db.getJSONArray("likes").add(Backend.obj("user_id", me(q), "model", model, "id", id));
        } else if ("dec".equals(type)) {
            remove(b, "likes", me(q), model, id);
        } else {
            throw new Backend.Fail(10001, "type is inc or dec");
        }
        return Backend.obj("good_total", count(b, "likes", model, id));
    }

    /** Collects an item, or takes it out of the collection when it is in: answers inc or dec. */
    private static String collect(Backend b, Backend.Req q) {
        String model = q.need("model");
        if (!COLLECT_MODELS.contains(model)) throw new Backend.Fail(10001, "no model " + model);
        int id = Integer.parseInt(q.id);
        if (has(b, "collections", me(q), model, id)) {
            remove(b, "collections", me(q), model, id);
            return "dec";
        }
        b.db.getJSONArray("collections").add(Backend.obj("user_id", me(q), "model", model, "id", id, "create_date", System.currentTimeMillis() / 1000));
        return "inc";
    }
}
