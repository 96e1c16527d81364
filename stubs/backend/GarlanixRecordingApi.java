// Part of the backend stand-in (see Backend): the garlanix recording screens' calls on its /hmi/ server (texts to recite, background music, uploads), written from their calls.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The recitation calls of KmzdApiService (texts to recite by type, search and detail; background music by style,
 * its files served from the data file's names) and the uploads of UploadAudioTask: up_file.php keeps the file
 * (served under /hmi/files/), up_music_info.php adds the uploaded work to one of the signed-in user's playlists
 * (the works playlist, "my productions"), whose tracks music/playlist lists unless the music area serves that call.
 * Data: data_garec.json. Pages are 1-based, `size` rows each.
 */
final class GarlanixRecordingApi {

    private GarlanixRecordingApi() {
    }

    static void install(Backend b) {
        GarlanixApi api = GarlanixApi.of(b);
        api.on("GET kmzd/lrc_types", false, c -> Backend.obj("data", b.db.getJSONArray("garec_lrc_types")));
        api.on("GET kmzd/lrc_list", false, c -> page(rows(b, "garec_lrcs", "type_id", c.need("type_id")), c));
        api.on("GET kmzd/lrc_search", false, c -> {
            String key = c.need("key").toLowerCase();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject l : rows(b, "garec_lrcs", null, null)) {
                String text = (l.getString("title") + "\n" + l.getString("name") + "\n" + l.getString("body")).toLowerCase();
                if (text.contains(key)) found.add(l);
            }
            return page(found, c);
        });
        api.on("GET kmzd/lrc_detail", false, c -> {
            List<JSONObject> one = rows(b, "garec_lrcs", "id", c.need("id"));
            if (one.isEmpty()) throw new Backend.Fail(1404, "no such text");
            return Backend.obj("data", one);
        });
        api.on("GET kmzd/bg_music_types", false, c -> Backend.obj("data", b.db.getJSONArray("garec_bgm_types")));
        api.on("GET kmzd/bg_music_list", false, c -> {
            List<JSONObject> music = new ArrayList<>();
            for (JSONObject m : rows(b, "garec_bgms", "type_id", c.need("style_id"))) {
                music.add(Backend.obj("id", m.get("id"), "title", m.get("title"), "mp3", c.host + "media/" + m.getString("mp3")));
            }
            return page(music, c);
        });
        api.on("POST upload/up_file.php", true, c -> {
            if (!"music".equals(c.need("type"))) throw new Backend.Fail(10001, "unknown upload type");
            byte[] file = c.files.get("Filedata");
            if (file == null || file.length == 0) throw new Backend.Fail(10001, "missing Filedata");
            String name = c.fileNames.get("Filedata").replaceAll("[^\\w.-]", "");
            api.uploads.put(name, file);
            return Backend.obj("url", c.host + "hmi/files/" + name);
        });
        api.on("GET upload/up_music_info.php", true, c -> {
            String url = c.need("url");
            String prefix = c.host + "hmi/files/";
            if (!url.startsWith(prefix) || !api.uploads.containsKey(url.substring(prefix.length()))) {
                throw new Backend.Fail(10001, "no such uploaded file");
            }
            JSONObject menu = null;
            for (Object o : b.db.getJSONArray("ga_menus")) {
                JSONObject m = (JSONObject) o;
                if (m.getString("id").equals(c.need("playlistid")) && m.getIntValue("owner") == c.user.getIntValue("id")) menu = m;
            }
            if (menu == null) throw new Backend.Fail(1404, "not a playlist of yours");
            JSONArray songs = menu.getJSONArray("songs");
            JSONObject work = Backend.obj("id", "work-" + (b.random.nextInt(900000) + 100000), "name", c.need("music_name"),
                    "singerName", c.p.get("singer_name"), "albumName", c.p.get("album_name"), "url", url, "playbackUrl", url,
                    "duration", seconds(c.p.get("play_time")), "format", c.need("format"),
                    "bitrate", c.num("bitrate", 0), "size", Long.parseLong(c.need("file_size")));
            songs.add(work);
            return Backend.obj("data", work);
        });
        if (!api.has("GET music/playlist")) {
            // the works playlist as MyProductionPresenter and the main screen's "my productions" read it
            api.on("GET music/playlist", false, c -> {
                String id = c.need("id");
                for (Object o : b.db.getJSONArray("ga_menus")) {
                    JSONObject m = (JSONObject) o;
                    if (!m.getString("id").equals(id)) continue;
                    List<JSONObject> songs = m.getJSONArray("songs").toJavaList(JSONObject.class);
                    int from = Math.min(songs.size(), Math.max(0, c.num("index", 0)));
                    return Backend.obj("data", new ArrayList<>(songs.subList(from, Math.min(songs.size(), from + Math.max(1, c.num("count", 20))))),
                            "totalCount", songs.size());
                }
                throw new Backend.Fail(1404, "no such playlist");
            });
        }
    }

    /** Rows of a data table whose `key` equals `value` (all rows when key is null). */
    private static List<JSONObject> rows(Backend b, String table, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : b.db.getJSONArray(table)) {
            JSONObject row = (JSONObject) o;
            if (key == null || value.equals(row.getString(key))) out.add(row);
        }
        return out;
    }

    private static JSONObject page(List<JSONObject> all, GarlanixApi.Call c) {
        int page = Math.max(1, c.num("page", 1)), size = Math.max(1, c.num("size", 20));
        int from = Math.min(all.size(), (page - 1) * size);
        return Backend.obj("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), "totalCount", all.size());
    }

    /** A play time "mm:ss" (or whole seconds) as seconds. */
    private static int seconds(String time) {
        if (time == null || time.isEmpty()) return 0;
        int s = 0;
        for (String part : time.split(":")) s = s * 60 + Integer.parseInt(part.trim());
        return s;
    }
}
