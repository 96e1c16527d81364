package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What the Mine tests see of the backend stand-in from outside the app: the rows a user has in a table (feedback, babies, history ...). */
public final class MineDesk {

    private MineDesk() {
    }

    public static List<JSONObject> rows(String table, int userId) throws IOException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : TestBackend.get().table(table)) if (row.getIntValue("user_id") == userId) out.add(row);
        return out;
    }
}
