package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;

/** What the player tests see of the backend stand-in from outside the app: a user's listening time and dislike bin. */
public final class PlayDesk {

    private PlayDesk() {
    }

    private static Backend backend() {
        try {
            return TestBackend.get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The listening time the app has reported for the user. */
    public static int learnTime(String mobile) {
        return backend().userByMobile(mobile).getIntValue("learn_time");
    }

    public static boolean disliked(String mobile, int songId) {
        int user = backend().userByMobile(mobile).getIntValue("user_id");
        for (JSONObject u : backend().table("unlikes")) {
            if (u.getIntValue("user_id") == user && u.getIntValue("song_id") == songId) return true;
        }
        return false;
    }
}
