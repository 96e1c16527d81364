package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/** What the garlanix music tests read of the backend stand-in's state (playlists, favourites), as a person at its desk would. */
public final class GaMusicDesk {

    private GaMusicDesk() {
    }

    private static JSONObject account(String account) {
        try {
            return GarlanixDesk.account(account);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The ids of the tracks of a playlist (uploaded works by their id). */
    public static List<String> songs(String menuId) {
        List<String> out = new ArrayList<>();
        for (Object s : TestBackend.running().find("ga_menus", "id", menuId).getJSONArray("songs")) {
            out.add(s instanceof JSONObject ? ((JSONObject) s).getString("id") : (String) s);
        }
        return out;
    }

    /** The account's own playlist of that title, or null. */
    public static JSONObject ownMenu(String account, String title) {
        int owner = account(account).getIntValue("id");
        for (JSONObject m : TestBackend.running().table("ga_menus")) {
            if (m.getIntValue("owner") == owner && title.equals(m.getString("title"))) return m;
        }
        return null;
    }

    /** The ids of the playlists the account keeps as favourites. */
    public static List<String> favorites(String account) {
        int owner = account(account).getIntValue("id");
        List<String> out = new ArrayList<>();
        for (JSONObject f : TestBackend.running().table("gamusic_favorites")) if (f.getIntValue("owner") == owner) out.add(f.getString("menuId"));
        return out;
    }
}
