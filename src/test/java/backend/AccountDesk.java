package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What the account and push tests see of the backend stand-in from outside the app: the SMS a phone receives, its users, a log-in
 * elsewhere, opened pushes, the maintenance switch. */
public final class AccountDesk {

    private AccountDesk() {
    }

    /** The last SMS code sent for this type ("reg", "reset_pw" ...) to this number, or null. */
    public static String sms(String type, String mobile) throws IOException {
        return TestBackend.get().codes.get(type + ":" + mobile);
    }

    public static JSONObject user(String key, Object value) throws IOException {
        return TestBackend.get().find("users", key, value);
    }

    /** The reports of a push's opening that reached its custom URL. */
    public static List<JSONObject> pushOpens(String msgId) throws IOException {
        List<JSONObject> out = new ArrayList<>();
        Object opens = TestBackend.get().db.get("push_opens");
        if (opens != null) for (Object o : (JSONArray) opens) if (msgId.equals(((JSONObject) o).getString("msg_id"))) out.add((JSONObject) o);
        return out;
    }

    public static void maintenance(boolean on) throws IOException {
        AccountApi.maintenance(TestBackend.get(), on);
    }

    /** The user logs in on another device: the app's session ends (10202). */
    public static void logInElsewhere(String mobile) throws IOException {
        TestBackend.get().signIn(TestBackend.get().userByMobile(mobile), "phone");
    }
}
