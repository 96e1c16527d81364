package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What the home and search tests see of the backend stand-in from outside the app: a new user of their own, the banners,
 * sign-ins, likes and collections. */
public final class HomeDesk {

    private HomeDesk() {
    }

    /** The images of the banners at a position, in the order they are served. */
    public static List<String> banners(String position) throws IOException {
        List<String> out = new ArrayList<>();
        for (JSONObject row : TestBackend.get().select("banners", "position", position, "img")) out.add(row.getString("img"));
        return out;
    }

    public static JSONObject user(String mobile) throws IOException {
        return TestBackend.get().userByMobile(mobile);
    }

    /** A table of the data, live: a test may take rows out for a while and put them back. */
    public static JSONArray rows(String table) throws IOException {
        return TestBackend.get().rows(table);
    }

    /** Whether the user's like (table "likes") or collection (table "collections") of the item is stored. */
    public static boolean has(String table, String mobile, String model, int id) throws IOException {
        int user = user(mobile).getIntValue("user_id");
        for (JSONObject r : TestBackend.get().table(table)) {
            if (r.getIntValue("user_id") == user && model.equals(r.getString("model")) && r.getIntValue("id") == id) return true;
        }
        return false;
    }
}
