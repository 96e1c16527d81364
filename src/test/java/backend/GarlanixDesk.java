package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What the garlanix tests read of the backend stand-in's state (its /hmi/ server), as a person at its desk would. */
public final class GarlanixDesk {

    private GarlanixDesk() {
    }

    /** The last SMS code sent to the number for registering (type 1) or finding the password (type 0). */
    public static String code(int type, String mobile) throws IOException {
        return TestBackend.get().codes.get("hmi" + type + ":" + mobile);
    }

    /** The account row (mobile, mail or QQ/WeChat user id), or null. */
    public static JSONObject account(String account) throws IOException {
        for (Object o : TestBackend.get().db.getJSONArray("ga_users")) {
            if (account.equals(((JSONObject) o).getString("account"))) return (JSONObject) o;
        }
        return null;
    }

    /** The speakers bound to the account. */
    public static List<JSONObject> cloudDevices(String account) throws IOException {
        List<JSONObject> out = new ArrayList<>();
        int owner = account(account).getIntValue("id");
        for (JSONObject d : TestBackend.get().table("ga_cloud_devices")) if (d.getIntValue("owner") == owner) out.add(d);
        return out;
    }

    /** A playlist row (its songs under "songs"), or null. */
    public static JSONObject menu(String id) throws IOException {
        return TestBackend.get().find("ga_menus", "id", id);
    }
}
