// Stand-in for the app's backend API (ApiUrls, envelope {status, message, data}, `session` header); written from the app's calls.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves the app's API under /app/, the files named in stubs/backend/data.json (images as PNG,
 * audio as silent WAV) and the update package under /download/. Data lives in memory, seeded from
 * that file. Routes marked auth need a live session token; 10201 = none or unknown, 10202 = ended
 * by a later login of the same user.
 */
public class Backend {

    private static final int PAGE_SIZE = 10;

    interface Route {
        Object run(Req q);
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        String id;
        JSONObject user;

        String need(String key) {
            String v = p.get(key);
            if (v == null || v.isEmpty()) throw new Fail(10001, "missing " + key);
            return v;
        }
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> auth = new HashSet<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, String> live = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Set<String> files = new HashSet<>();
    /** Paths served outside /app/ by an area's own handler, by prefix. */
    final Map<String, HttpHandler> handlers = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    final JSONObject db;
    private HttpServer server;

    public Backend() throws IOException {
        db = new JSONObject(true);
        load();

        // start-up
        on("GET 3.0/extra/start_ad", false, q -> with(db.getJSONObject("start_ad"), "slog", obj("latest_timestamp", latestWork())));
        on("GET 3.0/system/latest_version", false, q -> db.getJSONObject("version"));
        on("GET 3.0/extra/banner", false, q -> select("banners", "position", q.need("position"), "img", "type", "content"));
        on("GET 3.0/index/floor", false, q -> floors());
        on("GET 3.0/index/blessing", false, q -> db.getJSONObject("blessing"));
        // home sub-tabs
        on("GET 3.0/index/get_tags/*", false, q -> select("tags", "type", q.id, "category_id", "category_name"));
        on("GET 3.0/index/get_tags_album/*", false, q -> page(albumsTagged(Integer.parseInt(q.id)), q));
        on("GET 3.0/video", false, q -> page(select("videos", null, null, "video_id", "video_title", "video_cover", "play_total"), q));
        // feed, recitation
        on("GET 3.0/slog", false, q -> obj("list", CommunityApi.counted(this, page(feed(), q)), "extra", obj("latest_timestamp", latestWork())));
        on("GET 3.0/script/category", false, q -> db.getJSONArray("script_categories"));
        on("GET 3.0/recitation/user_recommend", false, this::userRecommend);
        on("GET 3.0/recitation/script_recommend", false, q -> scriptRecommend());
        // account (log-in, register, SMS codes: AccountApi)
        on("GET 3.0/user", true, this::userHome);
        on("GET 3.0/message/unread_message_nums", true, q -> unread(q.user.getIntValue("user_id")));
        // the endpoints of each area of the app, one file each
        AccountApi.install(this);
        HomeApi.install(this);
        PlayApi.install(this);
        CommunityApi.install(this);
        RecordingApi.install(this);
        MineApi.install(this);
        PaidApi.install(this);
        GarlanixApi.install(this);
        GarlanixMusicApi.install(this);
        GarlanixRecordingApi.install(this);
    }

    /** Reads data.json, then each area's data_<area>.json, into the data, which starts empty. */
    void load() throws IOException {
        db.clear();
        List<Path> data = new ArrayList<>();
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(Paths.get("stubs/backend"), "data*.json")) {
            dir.forEach(data::add);
        }
        data.sort(null);
        for (Path file : data) {
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            merge(JSON.parseObject(text));
            Matcher m = Pattern.compile("[\\w-]+\\.(png|jpg|mp3)").matcher(text);
            while (m.find()) files.add(m.group());
        }
    }

    /** Tables of a further data*.json file join the ones of the same name; other keys are added. */
    private void merge(JSONObject more) {
        for (String key : more.keySet()) {
            if (db.get(key) instanceof JSONArray && more.get(key) instanceof JSONArray) db.getJSONArray(key).addAll(more.getJSONArray(key));
            else db.put(key, more.get(key));
        }
    }

    void on(String key, boolean needsSession, Route route) {
        routes.put(key, route);
        if (needsSession) auth.add(key);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at http://127.0.0.1:" + port + "/ (app setting: -Dapi.host=http://127.0.0.1:" + port + "/)");
    }

    // ---- HTTP ----

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath().replaceAll("/+", "/");
            String name = path.substring(path.lastIndexOf('/') + 1);
            String prefix = path.indexOf('/', 1) > 0 ? path.substring(0, path.indexOf('/', 1) + 1) : path;
            if (handlers.containsKey(prefix)) {
                handlers.get(prefix).handle(x);
            } else if (path.startsWith("/app/")) {
                String base = "http://" + x.getRequestHeaders().getFirst("Host") + "/";
                send(x, 200, "application/json; charset=utf-8", api(x, path.substring(5)).replace("{host}", base).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/download/tune.apk")) {
                byte[] emptyZip = new byte[22];
                emptyZip[0] = 'P'; emptyZip[1] = 'K'; emptyZip[2] = 5; emptyZip[3] = 6;
                send(x, 200, "application/vnd.android.package-archive", emptyZip);
            } else if (files.contains(name)) {
                boolean audio = name.endsWith(".mp3");
                send(x, 200, audio ? "audio/wav" : "image/png", audio ? silentWav() : png(name));
            } else {
                send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    private String api(HttpExchange x, String path) {
        Req q = new Req();
        form(x.getRequestURI().getRawQuery(), q.p);
        if ("POST".equals(x.getRequestMethod())) {
            Scanner s = new Scanner(x.getRequestBody(), "UTF-8").useDelimiter("\\A");
            form(s.hasNext() ? s.next() : "", q.p);
        }
        String key = x.getRequestMethod() + " " + path;
        if (!routes.containsKey(key)) {
            int slash = path.lastIndexOf('/');
            q.id = path.substring(slash + 1);
            key = x.getRequestMethod() + " " + path.substring(0, slash + 1) + "*";
        }
        JSONObject envelope = new JSONObject(true);
        try {
            Route route = routes.get(key);
            if (route == null) throw new Fail(404, "no such endpoint: " + path);
            String token = x.getRequestHeaders().getFirst("session");
            Integer uid = token == null ? null : tokens.get(token);
            boolean valid = uid != null && token.equals(live.get(uid));
            if (auth.contains(key) && !valid) {
                throw uid == null ? new Fail(10201, "please log in") : new Fail(10202, "session ended, please log in again");
            }
            q.user = valid ? find("users", "user_id", uid) : null;
            Object data = route.run(q);
            envelope.put("status", 200);
            envelope.put("message", "ok");
            envelope.put("data", data);
        } catch (Fail f) {
            envelope.put("status", f.status);
            envelope.put("message", f.getMessage());
        }
        return envelope.toJSONString();
    }

    /** The fields of a query string or url-encoded form, decoded, into the map. */
    static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        try {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq >= 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 96, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of 8 kHz 8-bit mono silence. */
    private static byte[] silentWav() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(n).putInt(n).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        while (b.hasRemaining()) b.put((byte) 128);
        return b.array();
    }

    // ---- data helpers ----

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject with(JSONObject src, Object... kv) {
        JSONObject o = new JSONObject(true);
        o.putAll(src);
        o.putAll(obj(kv));
        return o;
    }

    /** A table of the data, made empty where the data files have none. */
    JSONArray rows(String table) {
        if (!(db.get(table) instanceof JSONArray)) db.put(table, new JSONArray());
        return db.getJSONArray(table);
    }

    /** The id a new row of the table takes: one more than the largest `key` in it. */
    int nextId(String table, String key) {
        int id = 0;
        for (Object o : rows(table)) id = Math.max(id, ((JSONObject) o).getIntValue(key));
        return id + 1;
    }

    List<JSONObject> table(String name) {
        return db.getJSONArray(name).toJavaList(JSONObject.class);
    }

    JSONObject find(String table, String key, Object value) {
        for (JSONObject o : table(table)) if (String.valueOf(value).equals(o.getString(key))) return o;
        return null;
    }

    /** Rows of a table whose `key` equals `value` (all rows when key is null), cut to the given fields. */
    List<JSONObject> select(String table, String key, String value, String... fields) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : table(table)) {
            if (key != null && !value.equals(o.getString(key))) continue;
            JSONObject row = new JSONObject(true);
            for (String f : fields) row.put(f, o.get(f));
            out.add(row);
        }
        return out;
    }

    static <T> List<T> page(List<T> all, Req q) {
        int p = q.p.containsKey("p") ? Math.max(1, Integer.parseInt(q.p.get("p"))) : 1;
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    JSONObject userByMobile(String mobile) {
        return find("users", "mobile", mobile);
    }

    JSONObject track(int id) {
        for (JSONObject album : table("albums")) {
            for (JSONObject t : album.getJSONArray("tracks").toJavaList(JSONObject.class)) {
                if (t.getIntValue("id") == id) return with(t, "cover_big", album.getString("cover_big"));
            }
        }
        throw new Fail(10404, "no track " + id);
    }

    boolean follows(int follower, int followee) {
        for (Object f : db.getJSONArray("follows")) {
            JSONArray pair = (JSONArray) f;
            if (pair.getIntValue(0) == follower && pair.getIntValue(1) == followee) return true;
        }
        return false;
    }

    int latestWork() {
        int latest = 0;
        for (JSONObject w : table("works")) latest = Math.max(latest, w.getIntValue("create_date"));
        return latest;
    }

    // ---- endpoints ----

    List<JSONObject> floors() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : table("floors")) {
            String type = f.getString("content_type");
            List<JSONObject> content = new ArrayList<>();
            for (Object id : f.getJSONArray("ids")) content.add(floorItem(type, (Integer) id));
            JSONObject floor = with(f, "content", content);
            floor.remove("ids");
            out.add(floor);
        }
        return out;
    }

    private JSONObject floorItem(String type, int id) {
        if ("album".equals(type)) {
            JSONObject a = find("albums", "id", id);
            return obj("id", id, "title", a.get("title"), "author_name", a.get("author_name"), "cover", a.get("cover_big"), "play_total", a.get("play_total"));
        } else if ("song".equals(type)) {
            JSONObject t = track(id);
            return obj("id", id, "title", t.get("title"), "author_name", t.get("author_name"), "cover", t.get("cover_big"), "play_total", t.get("play_total"));
        } else if ("listening".equals(type)) {
            JSONObject l = find("listening", "l_id", id);
            return obj("id", id, "title", l.get("listening_name"), "nick_name", find("users", "user_id", l.get("user_id")).get("nick_name"),
                    "cover", l.get("listening_cover"), "play_total", l.get("play_total"));
        }
        JSONObject v = find("videos", "video_id", id);
        return obj("id", id, "title", v.get("video_title"), "cover", v.get("video_cover"), "play_total", v.get("play_total"));
    }

    private List<JSONObject> albumsTagged(int tagId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : table("albums")) {
            if (a.getJSONArray("tag_ids").contains(tagId)) out.add(obj("id", a.get("id"), "title", a.get("title"), "cover_big", a.get("cover_big")));
        }
        return out;
    }

    /** Published works, newest first, with their authors' names and photos. */
    List<JSONObject> feed() {
        List<JSONObject> works = table("works");
        works.sort((a, b) -> b.getIntValue("create_date") - a.getIntValue("create_date"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : works) {
            JSONObject u = find("users", "user_id", w.get("user_id"));
            out.add(with(w, "nick_name", u.get("nick_name"), "photo", u.get("photo")));
        }
        return out;
    }

    private List<JSONObject> userRecommend(Req q) {
        int me = q.user == null ? 0 : q.user.getIntValue("user_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : table("users")) {
            int id = u.getIntValue("user_id");
            if (id != me) out.add(obj("user_id", id, "nick_name", u.get("nick_name"), "photo", u.get("photo"), "relation", follows(me, id)));
        }
        return out;
    }

    private List<JSONObject> scriptRecommend() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : table("scripts")) {
            out.add(with(s, "category_name", find("script_categories", "category_id", s.get("category_id")).get("category_name")));
        }
        return out;
    }

    /** A new session for the user; it ends the user's earlier one. */
    JSONObject signIn(JSONObject u, String way) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getInteger("user_id"));
        live.put(u.getInteger("user_id"), token);
        JSONObject out = with(u, "token", token, "login_way", way);
        out.remove("password");
        return out;
    }

    private JSONObject userHome(Req q) {
        int me = q.user.getIntValue("user_id");
        int following = 0, fans = 0, records = 0;
        for (Object f : db.getJSONArray("follows")) {
            if (((JSONArray) f).getIntValue(0) == me) following++;
            if (((JSONArray) f).getIntValue(1) == me) fans++;
        }
        for (JSONObject w : table("works")) if (w.getIntValue("user_id") == me) records++;
        JSONObject out = with(q.user, "follow_total", following, "fans_total", fans, "record_total", records);
        out.remove("password");
        return out;
    }

    private JSONObject unread(int me) {
        int[] count = new int[4];
        for (JSONObject m : table("messages")) {
            if (m.getIntValue("user_id") == me && m.getIntValue("is_read") == 0) count[m.getIntValue("type")]++;
        }
        return obj("notify", count[1], "comment", count[2], "message", count[3]);
    }
}
