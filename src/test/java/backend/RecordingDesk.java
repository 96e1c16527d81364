package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** What the recording tests see of the backend stand-in from outside the app: a user's works, drafts and blessings sent. */
public final class RecordingDesk {

    private RecordingDesk() {
    }

    private static List<JSONObject> of(String table, String mobile) {
        int user = TestBackend.running().userByMobile(mobile).getIntValue("user_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : TestBackend.running().table(table)) if (row.getIntValue("user_id") == user) out.add(row);
        return out;
    }

    /** The user's published works, oldest first. */
    public static List<JSONObject> works(String mobile) {
        return of("works", mobile);
    }

    /** The user's drafts, oldest first. */
    public static List<JSONObject> drafts(String mobile) {
        return of("drafts", mobile);
    }

    /** The blessings the user sent, oldest first. */
    public static List<JSONObject> blessingsSent(String mobile) {
        return of("blessings_sent", mobile);
    }
}
