// Stand-in for ShareSDK: a platform's signed-in user, taken from the system properties sharesdk.userID,
// sharesdk.nickname, sharesdk.icon, sharesdk.gender, sharesdk.unionid (plain defaults); written from this app's calls.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Locale;

public class PlatformDb {
    final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserGender() {
        return get("gender");
    }

    void signIn(String platform) {
        String id = System.getProperty("sharesdk.userID", platform.toLowerCase(Locale.US) + "-user");
        values.put("userID", id);
        values.put("nickname", System.getProperty("sharesdk.nickname", platform + " user"));
        values.put("icon", System.getProperty("sharesdk.icon", ""));
        values.put("gender", System.getProperty("sharesdk.gender", ""));
        values.put("unionid", System.getProperty("sharesdk.unionid", id));
    }

    void clear() {
        values.clear();
    }
}
