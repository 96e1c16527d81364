// Part of the backend stand-in (see Backend): the endpoints of one area of the app, written from the app's calls.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Recording: scripts by category and album, background music, works and drafts per user (the
 * audio itself goes to the object store, ObjectStore; the records and drafts name its key under
 * audio/records/), blessing works per campaign album, blessings sent per campaign config.
 */
final class RecordingApi {

    private RecordingApi() {
    }

    static void install(Backend b) {
        // scripts
        b.on("GET 3.0/script/album", true, q -> b.select("script_albums", "category_id", q.need("c_id"), "category_id", "type_id", "name", "cover"));
        b.on("GET 3.0/script/*", true, q -> scriptsOf(b, q.id));
        b.on("GET 3.0/script/detail/*", true, q -> script(b, q.id));
        // background music
        b.on("GET 3.0/recitation/bgm_category", true, q -> b.select("bgm_styles", null, null, "style_id", "name"));
        b.on("GET 3.0/recitation/bgm", true, q -> b.select("bgm", "style_id", q.need("id"), "bgm_id", "title", "mp3"));
        // works and drafts
        b.on("POST 3.0/user/records", true, q -> publish(b, q));
        b.on("POST 3.0/user/add_draft", true, q -> saveDraft(b, q));
        b.on("GET 3.0/user/drafts", true, q -> Backend.page(drafts(b, me(q)), q));
        b.on("POST 3.0/user/del_drafts", true, q -> {
            b.db.getJSONArray("drafts").remove(draft(b, me(q), q.need("id")));
            return null;
        });
        // blessings
        b.on("GET 3.0/blessing", true, q -> Backend.page(b.select("blessings", "album_id", q.need("album_id"), "id", "title", "body"), q));
        b.on("GET 3.0/blessing/my", true, q -> Backend.page(myBlessings(b, me(q)), q));
        b.on("GET 3.0/blessing/*", true, q -> blessing(b, q.id));
        b.on("POST 3.0/blessing/publish", true, q -> sendBlessing(b, q));
        b.on("GET 3.0/blessing/wall", true, q -> wall(b, q.need("config_id")));
    }

    private static int me(Backend.Req q) {
        return q.user.getIntValue("user_id");
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static List<JSONObject> scriptsOf(Backend b, String typeId) {
        JSONObject album = b.find("script_albums", "type_id", typeId);
        if (album == null) throw new Backend.Fail(10404, "no script album " + typeId);
        List<JSONObject> out = new ArrayList<>();
        for (Object id : album.getJSONArray("script_ids")) {
            JSONObject s = b.find("scripts", "id", id);
            out.add(Backend.obj("id", s.get("id"), "title", s.get("title"), "author_name", s.get("author_name"), "body", s.get("body")));
        }
        return out;
    }

    /** The script as a one-item list; each reading counts a view. */
    private static List<JSONObject> script(Backend b, String id) {
        JSONObject s = b.find("scripts", "id", id);
        if (s == null) throw new Backend.Fail(10404, "no script " + id);
        s.put("view_total", s.getIntValue("view_total") + 1);
        List<JSONObject> out = new ArrayList<>();
        out.add(Backend.obj("title", s.get("title"), "author_id", s.get("author_id"), "author_name", s.get("author_name"), "body", s.get("body")));
        return out;
    }

    /** The uploaded file's name, so that the backend serves it under audioBaseUrl/records/. */
    private static void serve(Backend b, String key) {
        b.files.add(key.substring(key.lastIndexOf('/') + 1));
    }

    private static String authorOf(Backend b, Backend.Req q) {
        JSONObject script = q.p.containsKey("script_id") ? b.find("scripts", "id", q.p.get("script_id")) : null;
        return script == null ? "" : script.getString("author_name");
    }

    /** A new work of the user; one made from a draft takes the draft's place. */
    private static JSONObject publish(Backend b, Backend.Req q) {
        String records = q.need("records");
        // Only recitations are kept as drafts (the app sends no type for one): a draft becomes a recitation (2).
        int bookType = q.p.containsKey("drafts_id") ? 2 : Integer.parseInt(q.need("book_type"));
        if (bookType != 2 && bookType != 3) throw new Backend.Fail(10001, "book_type must be 2 or 3");
        if (q.p.containsKey("drafts_id")) {
            JSONObject draft = draft(b, me(q), q.p.get("drafts_id"));
            if (!draft.getString("url").equals(records)) throw new Backend.Fail(10001, "records differ from the draft's");
            b.db.getJSONArray("drafts").remove(draft);
        }
        int id = b.nextId("works", "id");
        b.db.getJSONArray("works").add(Backend.obj("id", id, "user_id", me(q), "title", q.need("title"), "author_name", authorOf(b, q),
                "content", q.p.get("content"), "lyric", q.p.get("lyric"), "url", records, "play_time", q.p.get("time"), "create_date", now(),
                "good_total", 0, "collection_total", 0, "share_total", 0, "book_type", bookType,
                "script_id", q.p.containsKey("script_id") ? Integer.parseInt(q.p.get("script_id")) : 0,
                "format", q.p.get("format"), "size", q.p.get("size")));
        serve(b, records);
        return Backend.obj("book_id", id);
    }

    private static Object saveDraft(Backend b, Backend.Req q) {
        String url = q.need("url");
        JSONArray drafts = b.db.getJSONArray("drafts");
        drafts.add(Backend.obj("drafts_id", b.nextId("drafts", "drafts_id"), "user_id", me(q), "title", q.need("title"),
                "author_id", q.p.containsKey("author_id") ? Integer.parseInt(q.p.get("author_id")) : 0, "author_name", authorOf(b, q),
                "script_id", q.p.containsKey("script_id") ? Integer.parseInt(q.p.get("script_id")) : 0,
                "body", q.p.get("lyric"), "content", q.p.get("content"), "url", url, "format", q.p.get("format"),
                "size", Double.parseDouble(q.need("size")), "time", q.p.get("time"), "create_date", now()));
        serve(b, url);
        return null;
    }

    /** The user's drafts, newest first. */
    private static List<JSONObject> drafts(Backend b, int me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : b.table("drafts")) {
            if (d.getIntValue("user_id") != me) continue;
            JSONObject row = new JSONObject(true);
            for (String f : new String[]{"drafts_id", "title", "author_id", "author_name", "script_id", "body", "url", "size"}) row.put(f, d.get(f));
            out.add(row);
        }
        out.sort(Comparator.comparingInt((JSONObject d) -> d.getIntValue("drafts_id")).reversed());
        return out;
    }

    /** The user's own draft of that id (the row itself, as stored). */
    private static JSONObject draft(Backend b, int me, String id) {
        for (Object o : b.db.getJSONArray("drafts")) {
            JSONObject d = (JSONObject) o;
            if (d.getString("drafts_id").equals(id) && d.getIntValue("user_id") == me) return d;
        }
        throw new Backend.Fail(10404, "no such draft " + id);
    }

    /** The user's published blessing works (book_type 3), newest first. */
    private static List<JSONObject> myBlessings(Backend b, int me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : b.table("works")) {
            if (w.getIntValue("user_id") == me && w.getIntValue("book_type") == 3) {
                out.add(0, Backend.obj("id", w.get("id"), "title", w.get("title"), "body", w.get("content")));
            }
        }
        return out;
    }

    /** A blessing of the campaign album, or else a blessing work that a user published. */
    private static JSONObject blessing(Backend b, String id) {
        JSONObject bl = b.find("blessings", "id", id);
        if (bl != null) return Backend.obj("id", bl.get("id"), "body", bl.get("body"), "url", bl.get("url"));
        JSONObject w = b.find("works", "id", id);
        if (w == null || w.getIntValue("book_type") != 3) throw new Backend.Fail(10404, "no blessing " + id);
        return Backend.obj("id", w.get("id"), "body", w.get("content"), "url", w.get("url"));
    }

    /** Sends a blessing recording of the campaign (or a user's blessing work) to a named receiver. */
    private static JSONObject sendBlessing(Backend b, Backend.Req q) {
        String configId = q.need("config_id");
        if (!b.db.getJSONObject("blessing").getString("config_id").equals(configId)) throw new Backend.Fail(10404, "no blessing campaign " + configId);
        String bookId = q.need("book_id");
        JSONObject work = b.find("works", "id", bookId);
        if (b.find("blessings", "id", bookId) == null && (work == null || work.getIntValue("book_type") != 3)) throw new Backend.Fail(10404, "no blessing " + bookId);
        int id = b.nextId("blessings_sent", "blessing_id");
        b.db.getJSONArray("blessings_sent").add(Backend.obj("blessing_id", id, "config_id", Integer.parseInt(configId), "book_id", Integer.parseInt(bookId),
                "user_id", me(q), "content", q.p.get("content"), "receiver_name", q.need("receiver_name"), "create_date", now()));
        return Backend.obj("blessing_id", id);
    }

    /** Blessings sent in the campaign, newest first, with their senders' names. */
    private static List<JSONObject> wall(Backend b, String configId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : b.table("blessings_sent")) {
            if (!s.getString("config_id").equals(configId)) continue;
            out.add(0, Backend.obj("nick_name", b.find("users", "user_id", s.get("user_id")).get("nick_name"), "receiver_name", s.get("receiver_name"),
                    "content", s.get("content"), "create_date", s.get("create_date")));
        }
        return out;
    }
}
