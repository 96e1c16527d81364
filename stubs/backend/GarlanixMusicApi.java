// Part of the backend stand-in (see Backend): the endpoints of one area of the app, written from the app's calls.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The music calls of the garlanix screens on the /hmi/ server (RxApiService, HMIApi): playlists (ga_menus, whose
 * songs are catalogue ids of gamusic_songs or the uploaded works GarlanixRecordingApi stores there as objects) and
 * their tracks, the user's own menus and favourites, recitation playlists (ids "lygd-..."), related playlists
 * (public music menus sharing a track), recent plays, album comments, hot words and search, and the catalogues (albums by
 * language ("all": every one), collections by tag, radio groups). Data: data_gamusic.json. Pages are 1-based, `size` rows each.
 */
final class GarlanixMusicApi {

    private GarlanixMusicApi() {
    }

    static void install(Backend b) {
        GarlanixApi api = GarlanixApi.of(b);
        // tracks and playlists
        api.on("GET music/info", false, c -> Backend.obj("data", song(b, c, c.need("id"))));
        api.on("GET music/playlist", false, c -> {
            List<JSONObject> songs = songsOf(b, c, menu(b, c.need("id")));
            int from = Math.min(songs.size(), Math.max(0, c.num("index", 0)));
            return Backend.obj("data", new ArrayList<>(songs.subList(from, Math.min(songs.size(), from + Math.max(1, c.num("count", 20))))),
                    "totalCount", songs.size());
        });
        api.on("GET playlist/related", false, c -> {
            JSONObject of = menu(b, c.need("id"));
            Set<Object> tracks = new HashSet<>(of.getJSONArray("songs"));
            List<JSONObject> related = new ArrayList<>();
            for (JSONObject m : menus(b)) {
                if (m == of || m.getIntValue("owner") != 0 || m.getString("id").startsWith("lygd-")) continue; // the public music menus
                for (Object s : m.getJSONArray("songs")) {
                    if (tracks.contains(s)) {
                        related.add(Backend.obj("id", m.get("id"), "title", m.get("title"), "subTitle", m.get("subTitle"), "coverUrl", m.get("picUrl")));
                        break;
                    }
                }
            }
            return page(related, c);
        });
        // the user's menus
        api.on("GET menu/list", true, c -> page(api.menusOf(c.user, "MyMusicMenu"), c));
        api.on("POST menu/create", true, c -> {
            String title = c.need("title");
            for (JSONObject m : menus(b)) {
                if (m.getIntValue("owner") == c.user.getIntValue("id") && title.equals(m.getString("title"))) {
                    throw new Backend.Fail(1008, "a music menu of that name exists");
                }
            }
            b.db.getJSONArray("ga_menus").add(Backend.obj("id", "menu-" + (b.random.nextInt(900000) + 100000), "owner", c.user.getIntValue("id"),
                    "title", title, "subTitle", "", "picUrl", "", "description", "", "songs", new JSONArray()));
            return null;
        });
        api.on("POST menu/add_music", true, c -> {
            JSONObject m = menu(b, c.need("menu_id"));
            if (m.getIntValue("owner") != c.user.getIntValue("id")) throw new Backend.Fail(1404, "not a music menu of yours");
            JSONArray songs = m.getJSONArray("songs");
            Set<String> ids = new LinkedHashSet<>();
            for (String id : c.need("music_ids").split(",")) {
                song(b, c, id);
                if (songs.contains(id)) throw new Backend.Fail(1009, "already in this music menu");
                ids.add(id);
            }
            songs.addAll(ids);
            return null;
        });
        // favourites (gamusic_favorites: owner, menuId)
        api.on("GET favorite/menu_list", true, c -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : b.table("gamusic_favorites")) {
                if (f.getIntValue("owner") == c.user.getIntValue("id")) out.add(0, Backend.with(GarlanixApi.menu(menu(b, f.getString("menuId"))), "menuId", f.get("id")));
            }
            return page(out, c);
        });
        api.on("POST favorite/add_menu", true, c -> {
            JSONObject m = menu(b, c.need("id"));
            if (favorite(b, c.user, "menuId", m.getString("id")) != null) throw new Backend.Fail(1010, "already in your favourites");
            JSONObject f = Backend.obj("id", "fav-" + (b.random.nextInt(900000) + 100000), "owner", c.user.getIntValue("id"), "menuId", m.get("id"));
            b.db.getJSONArray("gamusic_favorites").add(f);
            m.put("collectsCounts", m.getIntValue("collectsCounts") + 1);
            return Backend.obj("data", Backend.with(GarlanixApi.menu(m), "menuId", f.get("id")));
        });
        api.on("POST favorite/remove_menu", true, c -> {
            JSONObject f = favorite(b, c.user, "id", c.need("menu_id"));
            if (f == null) throw new Backend.Fail(1404, "not in your favourites");
            b.db.getJSONArray("gamusic_favorites").remove(f);
            JSONObject m = menu(b, f.getString("menuId"));
            m.put("collectsCounts", Math.max(0, m.getIntValue("collectsCounts") - 1));
            return null;
        });
        // recitation playlists, and the sections' "more" pages
        api.on("GET lygd/list", false, c -> page(lygd(b, c.p.get("order")), c));
        api.on("GET layout/more", false, c -> {
            String key = c.need("layout_key");
            if ("LYGD".equals(key)) return page(lygd(b, "hot"), c);
            if ("MyMusicMenu".equals(key)) return page(api.menusOf(c.user, key), c);
            throw new Backend.Fail(1404, "no such layout");
        });
        // recent plays (gamusic_recent: owner, rId, the track's fields)
        api.on("POST recent/play_record", true, c -> {
            JSONArray recent = b.db.getJSONArray("gamusic_recent");
            String musicId = c.need("music_id");
            recent.removeIf(r -> ((JSONObject) r).getIntValue("owner") == c.user.getIntValue("id") && musicId.equals(((JSONObject) r).getString("id")));
            recent.add(0, Backend.obj("rId", "r-" + (b.random.nextInt(900000) + 100000), "owner", c.user.getIntValue("id"), "id", musicId,
                    "name", c.p.get("music_name"), "singerName", c.p.get("singer_name"), "playbackUrl", c.p.get("url"), "logoMiddle", c.p.get("logo"),
                    "progress", c.p.get("progress"), "playTime", c.p.get("play_time")));
            return null;
        });
        api.on("GET recent/list", true, c -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : b.table("gamusic_recent")) if (r.getIntValue("owner") == c.user.getIntValue("id")) out.add(r);
            return page(out, c);
        });
        api.on("POST recent/delete", true, c -> {
            String rid = c.need("rid");
            boolean gone = b.db.getJSONArray("gamusic_recent").removeIf(r ->
                    ((JSONObject) r).getIntValue("owner") == c.user.getIntValue("id") && rid.equals(((JSONObject) r).getString("rId")));
            if (!gone) throw new Backend.Fail(1404, "no such recent play");
            return null;
        });
        // album comments, newest first
        api.on("GET comment/list", false, c -> {
            String id = c.need("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : b.table("gamusic_comments")) if (id.equals(m.getString("albumId"))) out.add(0, m);
            return page(out, c);
        });
        api.on("POST comment/add", true, c -> {
            String content = c.need("content").trim();
            if (content.isEmpty()) throw new Backend.Fail(10001, "missing content");
            b.db.getJSONArray("gamusic_comments").add(Backend.obj("albumId", c.need("id"), "nickname", c.user.get("nickname"),
                    "headPicUrl", c.user.get("headPicUrl"), "content", content,
                    "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return null;
        });
        // search: hot words are the most searched
        api.on("GET search/hot_words", false, c -> {
            List<JSONObject> words = b.table("gamusic_hot_words");
            words.sort(Comparator.comparingInt((JSONObject w) -> -w.getIntValue("count")));
            List<String> out = new ArrayList<>();
            for (JSONObject w : words.subList(0, Math.min(10, words.size()))) out.add(w.getString("word"));
            return Backend.obj("data", out);
        });
        api.on("GET search/music", false, c -> {
            String key = counted(b, c.need("keyword"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : b.table("gamusic_songs")) {
                if ((s.getString("name") + "\n" + s.getString("singerName") + "\n" + s.getString("albumName")).toLowerCase().contains(key)) {
                    out.add(song(b, c, s.getString("id")));
                }
            }
            return page(out, c);
        });
        api.on("GET search/album", false, c -> {
            String key = counted(b, c.need("keyword"));
            List<JSONObject> out = new ArrayList<>();
            if ("singer".equals(c.need("type"))) {
                Set<String> singers = new LinkedHashSet<>();
                for (JSONObject s : b.table("gamusic_songs")) {
                    if (s.getString("singerName").toLowerCase().contains(key) && singers.add(s.getString("singerId"))) {
                        out.add(Backend.obj("id", "singer-" + s.get("singerId"), "title", s.get("singerName"), "subTitle", "", "coverUrl", media(c, s.getString("singerLogo"))));
                    }
                }
            } else {
                for (JSONObject a : b.table("gamusic_albums")) if (a.getString("title").toLowerCase().contains(key)) out.add(album(c, a));
            }
            return page(out, c);
        });
        // third-party catalogues
        api.on("GET xiami/recommend_albums", false, c -> {
            String type = c.need("type");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : b.table("gamusic_albums")) if ("all".equals(type) || type.equals(a.getString("language"))) out.add(album(c, a));
            return page(out, c);
        });
        api.on("GET xiami/collection_tags", false, c -> {
            Set<String> tags = new LinkedHashSet<>();
            for (JSONObject m : b.table("gamusic_collections")) tags.add(m.getString("tag"));
            return Backend.obj("data", tags);
        });
        api.on("GET xiami/collections", false, c -> {
            String tag = c.p.get("tag");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : b.table("gamusic_collections")) if (tag == null || tag.isEmpty() || tag.equals(m.getString("tag"))) out.add(album(c, m));
            return page(out, c);
        });
        api.on("GET xiami/radio_list", false, c -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : b.table("gamusic_radios")) out.add(radio(b, c, g, g.getJSONArray("songs").toJavaList(String.class)));
            return Backend.obj("data", out);
        });
        api.on("GET xiami/guess_radio", false, c -> {
            List<String> ids = new ArrayList<>();
            for (JSONObject s : b.table("gamusic_songs")) ids.add(s.getString("id"));
            Collections.shuffle(ids, b.random);
            return Backend.obj("data", radio(b, c, Backend.obj("id", "guess", "title", "Guess you like"), ids.subList(0, Math.min(ids.size(), Math.max(1, c.num("count", 10))))));
        });
    }

    private static List<JSONObject> menus(Backend b) {
        return b.db.getJSONArray("ga_menus").toJavaList(JSONObject.class);
    }

    private static JSONObject menu(Backend b, String id) {
        for (Object o : b.db.getJSONArray("ga_menus")) {
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        throw new Backend.Fail(1404, "no such playlist");
    }

    /** Recitation playlists with at least one track; "new": the last made first, else (hot) the most played, then the longest. */
    private static List<JSONObject> lygd(Backend b, String order) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject m : menus(b)) if (m.getString("id").startsWith("lygd-") && !m.getJSONArray("songs").isEmpty()) all.add(m);
        if ("new".equals(order)) {
            Collections.reverse(all);
        } else {
            all.sort(Comparator.comparingInt((JSONObject m) -> -m.getIntValue("playCounts")).thenComparingInt(m -> -m.getJSONArray("songs").size()));
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : all) out.add(GarlanixApi.menu(m));
        return out;
    }

    /** A playlist's tracks: catalogue ids resolved, uploaded works as stored. */
    private static List<JSONObject> songsOf(Backend b, GarlanixApi.Call c, JSONObject menu) {
        List<JSONObject> out = new ArrayList<>();
        for (Object s : menu.getJSONArray("songs")) out.add(s instanceof JSONObject ? (JSONObject) s : song(b, c, (String) s));
        return out;
    }

    /** A catalogue track as CloudMusicInfo reads it, its files under this server. */
    private static JSONObject song(Backend b, GarlanixApi.Call c, String id) {
        JSONObject s = b.find("gamusic_songs", "id", id);
        if (s == null) throw new Backend.Fail(1404, "no such track: " + id);
        return Backend.with(s, "playbackUrl", media(c, s.getString("mp3")), "url", media(c, s.getString("mp3")),
                "logoMiddle", media(c, s.getString("logo")), "logoSmall", media(c, s.getString("logo")), "logoLarge", media(c, s.getString("logo")));
    }

    private static JSONObject album(GarlanixApi.Call c, JSONObject a) {
        return Backend.obj("id", a.get("id"), "title", a.get("title"), "subTitle", a.get("subTitle"), "coverUrl", media(c, a.getString("cover")));
    }

    private static JSONObject radio(Backend b, GarlanixApi.Call c, JSONObject group, List<String> ids) {
        List<JSONObject> songs = new ArrayList<>();
        for (String id : ids) songs.add(Backend.with(song(b, c, id), "playlistId", group.get("id")));
        return Backend.obj("id", group.get("id"), "title", group.get("title"), "dataList", songs);
    }

    private static String media(GarlanixApi.Call c, String file) {
        return file == null || file.isEmpty() ? "" : c.host + "media/" + file;
    }

    private static JSONObject favorite(Backend b, JSONObject user, String key, String value) {
        for (Object o : b.db.getJSONArray("gamusic_favorites")) {
            JSONObject f = (JSONObject) o;
            if (f.getIntValue("owner") == user.getIntValue("id") && value.equals(f.getString(key))) return f;
        }
        return null;
    }

    /** Counts a search word towards the hot words; answers it lower-cased for matching. */
    private static String counted(Backend b, String keyword) {
        String word = keyword.trim();
        JSONObject hot = null;
        for (Object o : b.db.getJSONArray("gamusic_hot_words")) {
            if (word.equalsIgnoreCase(((JSONObject) o).getString("word"))) hot = (JSONObject) o;
        }
        if (hot == null) b.db.getJSONArray("gamusic_hot_words").add(hot = Backend.obj("word", word, "count", 0));
        hot.put("count", hot.getIntValue("count") + 1);
        return word.toLowerCase();
    }

    private static JSONObject page(List<JSONObject> all, GarlanixApi.Call c) {
        int page = Math.max(1, c.num("page", 1)), size = Math.max(1, c.num("size", 20));
        int from = Math.min(all.size(), (page - 1) * size);
        return Backend.obj("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), "totalCount", all.size());
    }
}
