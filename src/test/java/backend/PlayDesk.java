package backend;

import com.alibaba.fastjson.JSONObject;


/** What the player tests see of the backend stand-in from outside the app: a user's listening time and dislike bin. */
public final class PlayDesk {

    private PlayDesk() {
    }

    /** The listening time the app has reported for the user. */
    public static int learnTime(String mobile) {
        return TestBackend.running().userByMobile(mobile).getIntValue("learn_time");
    }

    public static boolean disliked(String mobile, int songId) {
        int user = TestBackend.running().userByMobile(mobile).getIntValue("user_id");
        for (JSONObject u : TestBackend.running().table("unlikes")) {
            if (u.getIntValue("user_id") == user && u.getIntValue("song_id") == songId) return true;
        }
        return false;
    }
}
