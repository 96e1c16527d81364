// Part of the backend stand-in (see Backend): albums, listening lists, tracks, the personal stream and its dislike bin, listening time and lyric files.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PlayApi {

    private PlayApi() {
    }

    static void install(Backend b) {
        PlayApi api = new PlayApi();
        api.b = b;
        // albums and listening lists (E40-E43), songs of the user's own lists (E49, E57d)
        b.on("GET 3.0/album/*", false, q -> api.album(q, api.albumRow(q.id)));
        b.on("GET 3.0/album/song_list/*", false, q -> api.whole(api.albumTracks(q, api.albumRow(q.id)), q));
        b.on("GET 3.0/listening/detail/*", false, q -> Backend.obj("linstening_info", api.listening(q, api.listRow(q.id))));
        b.on("GET 3.0/listening/song_list/*", false, q -> api.whole(api.listTracks(q, api.listRow(q.id)), q));
        b.on("POST 3.0/listening/song", true, api::addSong);
        b.on("POST 3.0/listening/del_song/*", true, api::deleteSong);
        // tracks (E50), the personal stream and its dislike bin (E52-E55), listening time (E56)
        b.on("GET 3.0/sound/*", false, q -> api.played(q, api.sound(q, Integer.parseInt(q.id))));
        b.on("GET 3.0/index/personal_music", false, api::personal);
        b.on("POST 3.0/index/unlike/*", true, api::unlike);
        b.on("GET 3.0/index/unlike_list", true, q -> Backend.page(api.dislikes(q), q));
        b.on("POST 3.0/index/unlike_restore/*", true, api::restore);
        b.on("POST 3.0/user/update_learn_time", true, api::learnTime);
        // lyric files named by the tracks' lrc_url, as plain text
        b.handlers.put("/lrc/", x -> {
            String name = x.getRequestURI().getPath().substring("/lrc/".length());
            JSONObject lyric = b.find("lyrics", "lrc_url", "lrc/" + name);
            if (lyric == null) Backend.send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else Backend.send(x, 200, "text/plain; charset=utf-8", lyric.getString("text").getBytes(StandardCharsets.UTF_8));
        });
    }

    private Backend b;
    /** The last stream track handed to each user (0 = a guest), so the stream moves on. */
    private final Map<Integer, Integer> streamAt = new HashMap<>();

    private static int uid(Backend.Req q) {
        return q.user == null ? 0 : q.user.getIntValue("user_id");
    }

    private JSONObject albumRow(String id) {
        JSONObject a = b.find("albums", "id", id);
        if (a == null) throw new Backend.Fail(10404, "no album " + id);
        return a;
    }

    private JSONObject listRow(String id) {
        JSONObject l = b.find("listening", "l_id", id);
        if (l == null) throw new Backend.Fail(10404, "no listening list " + id);
        return l;
    }

    /** Free albums play for all, VIP albums (fee 2) for VIP users, paid albums (fee 3) for their buyers. */
    private int permission(Backend.Req q, JSONObject album) {
        int fee = album.getIntValue("fee_type");
        if (fee == 2) return q.user != null && q.user.getIntValue("vip") == 1 ? 1 : 0;
        if (fee == 3) return bought(uid(q), album.getIntValue("id")) ? 1 : 0;
        return 1;
    }

    /** Purchases are rows {user_id, goods_type (1 album), goods_id} of the "purchases" table, added when an order is paid. */
    private boolean bought(int user, int albumId) {
        if (!(b.db.get("purchases") instanceof JSONArray)) return false;
        for (JSONObject p : b.table("purchases")) {
            if (p.getIntValue("user_id") == user && p.getIntValue("goods_type") == 1 && p.getIntValue("goods_id") == albumId) return true;
        }
        return false;
    }

    /** Rows {user_id, model, id} of the likes or collections table for one item (user 0: anyone's). */
    private int marks(String table, int user, String model, Object id) {
        if (!(b.db.get(table) instanceof JSONArray)) return 0;
        int n = 0;
        for (JSONObject o : b.table(table)) {
            if (model.equals(o.getString("model")) && String.valueOf(id).equals(o.getString("id")) && (user == 0 || o.getIntValue("user_id") == user)) n++;
        }
        return n;
    }

    /** Whether the user collected the item, how many collected and liked it. */
    private Object[] marks(Backend.Req q, String model, Object id) {
        return new Object[]{"is_collection", q.user == null ? 0 : Math.min(1, marks("collections", uid(q), model, id)),
                "collection_total", marks("collections", 0, model, id), "good_total", marks("likes", 0, model, id)};
    }

    private JSONObject album(Backend.Req q, JSONObject a) {
        JSONObject out = Backend.with(Backend.with(a, marks(q, "album", a.get("id"))), "big", a.get("cover_big"), "total", a.getJSONArray("tracks").size(), "play_count", a.get("play_total"),
                "play_permission", permission(q, a),
                "comment_total", CommunityApi.comments(b, "album", a.getIntValue("id")).size());
        out.remove("tracks");
        out.remove("tag_ids");
        return out;
    }

    private JSONObject listening(Backend.Req q, JSONObject l) {
        JSONObject out = Backend.with(Backend.with(l, marks(q, "listen", l.get("l_id"))), "song_total", l.getJSONArray("song_ids").size(),
                "comment_total", CommunityApi.comments(b, "listen", l.getIntValue("l_id")).size());
        out.remove("song_ids");
        return out;
    }

    /** The whole list when no page is asked for, else that page. */
    private static List<JSONObject> whole(List<JSONObject> all, Backend.Req q) {
        return q.p.containsKey("p") ? Backend.page(all, q) : all;
    }

    /** A catalogue track as the app reads it: its album's fee, price, cover and the user's permission; the audio only when it may play. */
    private JSONObject trackOf(Backend.Req q, JSONObject album, JSONObject t) {
        int permission = permission(q, album);
        JSONObject lyric = b.find("lyrics", "id", t.get("id"));
        JSONObject out = Backend.with(Backend.with(t, marks(q, "book", t.get("id"))), "book_type", 1, "user_id", 0, "type_id", album.get("id"), "album_title", album.get("title"),
                "cover_big", album.get("cover_big"), "fee_type", album.get("fee_type"), "price", album.get("price"),
                "play_permission", permission, "lrc_url", lyric == null ? "" : lyric.getString("lrc_url"), "catalog_code", new JSONArray());
        if (permission == 0 && t.getIntValue("is_audition") != 1) out.put("url", "");
        return out;
    }

    private List<JSONObject> albumTracks(Backend.Req q, JSONObject a) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : a.getJSONArray("tracks").toJavaList(JSONObject.class)) out.add(trackOf(q, a, t));
        return out;
    }

    private List<JSONObject> listTracks(Backend.Req q, JSONObject l) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : l.getJSONArray("song_ids")) {
            JSONObject t = track(q, (Integer) id);
            if (t != null) out.add(t);
        }
        return out;
    }

    /** A catalogue track by id, or null. */
    private JSONObject track(Backend.Req q, int id) {
        for (JSONObject a : b.table("albums")) {
            for (JSONObject t : a.getJSONArray("tracks").toJavaList(JSONObject.class)) {
                if (t.getIntValue("id") == id) return trackOf(q, a, t);
            }
        }
        return null;
    }

    /** A catalogue track, or a published work (book_type 2, played from the records folder). */
    private JSONObject sound(Backend.Req q, int id) {
        JSONObject t = track(q, id);
        if (t != null) return t;
        JSONObject w = b.find("works", "id", id);
        if (w == null) throw new Backend.Fail(10404, "no sound " + id);
        JSONObject u = b.find("users", "user_id", w.get("user_id"));
        return Backend.with(w, "book_type", 2, "fee_type", 1, "play_permission", 1, "is_audition", 0, "body", w.get("content"),
                "brief", u.get("nick_name"), "cover_big", "", "lrc_url", "", "catalog_code", new JSONArray());
    }

    /** The player asks for each track it plays: for a logged-in user the track goes to the top of the play history (MineApi's "history", type 1), once. */
    private JSONObject played(Backend.Req q, JSONObject sound) {
        if (q.user == null) return sound;
        int id = sound.getIntValue("id");
        b.rows("history").removeIf(o -> ((JSONObject) o).getIntValue("user_id") == uid(q) && ((JSONObject) o).getIntValue("type") == 1 && ((JSONObject) o).getIntValue("item_id") == id);
        b.rows("history").add(Backend.obj("user_id", uid(q), "type", 1, "item_id", id, "create_date", System.currentTimeMillis() / 1000));
        return sound;
    }

    private JSONObject ownList(Backend.Req q, String id) {
        JSONObject l = listRow(id);
        if (l.getIntValue("user_id") != uid(q)) throw new Backend.Fail(10403, "not your listening list");
        return l;
    }

    private Object addSong(Backend.Req q) {
        JSONObject l = ownList(q, q.need("l_id"));
        int song = Integer.parseInt(q.need("song_id"));
        if (track(q, song) == null) throw new Backend.Fail(10404, "no sound " + song);
        if (l.getJSONArray("song_ids").contains(song)) throw new Backend.Fail(10409, "already in the list");
        l.getJSONArray("song_ids").add(song);
        return null;
    }

    private Object deleteSong(Backend.Req q) {
        JSONObject l = ownList(q, q.id);
        Integer song = Integer.valueOf(q.need("song_id"));
        if (!l.getJSONArray("song_ids").remove(song)) throw new Backend.Fail(10404, "not in the list");
        return null;
    }

    private List<Integer> disliked(int user) {
        List<Integer> out = new ArrayList<>();
        if (b.db.get("unlikes") instanceof JSONArray) {
            for (JSONObject u : b.table("unlikes")) if (u.getIntValue("user_id") == user) out.add(u.getIntValue("song_id"));
        }
        return out;
    }

    /** The next track the user may play and has not disliked, after the one handed last; null when none is left. */
    private JSONObject personal(Backend.Req q) {
        List<Integer> skip = disliked(uid(q));
        List<JSONObject> candidates = new ArrayList<>();
        for (JSONObject a : b.table("albums")) {
            if (permission(q, a) != 1) continue;
            for (JSONObject t : a.getJSONArray("tracks").toJavaList(JSONObject.class)) {
                if (!skip.contains(t.getIntValue("id"))) candidates.add(trackOf(q, a, t));
            }
        }
        if (candidates.isEmpty()) return null;
        int last = streamAt.getOrDefault(uid(q), 0), next = 0;
        for (int i = 0; i < candidates.size(); i++) if (candidates.get(i).getIntValue("id") == last) next = (i + 1) % candidates.size();
        JSONObject out = candidates.get(next);
        streamAt.put(uid(q), out.getIntValue("id"));
        return out;
    }

    private Object unlike(Backend.Req q) {
        int song = Integer.parseInt(q.id);
        if (track(q, song) == null) throw new Backend.Fail(10404, "no sound " + song);
        if (!disliked(uid(q)).contains(song)) {
            b.rows("unlikes").add(Backend.obj("user_id", uid(q), "song_id", song, "create_date", System.currentTimeMillis() / 1000));
        }
        return null;
    }

    /** The user's disliked tracks, the latest first. */
    private List<JSONObject> dislikes(Backend.Req q) {
        List<Integer> ids = disliked(uid(q));
        List<JSONObject> out = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) out.add(track(q, ids.get(i)));
        return out;
    }

    private Object restore(Backend.Req q) {
        int song = Integer.parseInt(q.id);
        if (!(b.db.get("unlikes") instanceof JSONArray)
                || !b.db.getJSONArray("unlikes").removeIf(o -> ((JSONObject) o).getIntValue("user_id") == uid(q) && ((JSONObject) o).getIntValue("song_id") == song)) {
            throw new Backend.Fail(10404, "not in the dislike bin");
        }
        return null;
    }

    /** Adds the reported listening time to the user's total. */
    private Object learnTime(Backend.Req q) {
        int time = Integer.parseInt(q.need("learn_time"));
        if (time < 0) throw new Backend.Fail(10001, "bad learn_time");
        q.user.put("learn_time", q.user.getIntValue("learn_time") + time);
        return null;
    }
}
