package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What the home and search tests see of the backend stand-in from outside the app: a new user of their own, the banners,
 * sign-ins, likes and collections. */
public final class HomeDesk {

    private HomeDesk() {
    }

    /** Adds a user with a number of its own (password abc123), as registering does; returns the number. */
    public static synchronized String newUser() throws IOException {
        Backend b = TestBackend.get();
        int id = 0;
        for (JSONObject u : b.table("users")) id = Math.max(id, u.getIntValue("user_id"));
        String mobile = String.format("1397%07d", ++id);
        b.db.getJSONArray("users").add(Backend.obj("user_id", id, "mobile", mobile, "password", "abc123", "nick_name", "user" + mobile.substring(7),
                "photo", "", "sex", 0, "level", 1, "user_exp", 0, "sign_count", 0, "signature", "", "vip", 0, "vip_exp_date", "",
                "user_type", 1, "register_way", "phone", "perfect_info", 0, "bound_wechat", 0, "bound_qq", 0, "user_tags", ""));
        return mobile;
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

    /** Whether the user's like (table "likes") or collection (table "collections") of the item is stored. */
    public static boolean has(String table, String mobile, String model, int id) throws IOException {
        int user = user(mobile).getIntValue("user_id");
        for (JSONObject r : TestBackend.get().table(table)) {
            if (r.getIntValue("user_id") == user && model.equals(r.getString("model")) && r.getIntValue("id") == id) return true;
        }
        return false;
    }
}
