package com.garlanix.music.common.provider;

import android.content.Context;

import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutKey;
import com.garlanix.music.common.model.LayoutStyle;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Built-in page layouts, shown until the server's arrive. */
public class DefaultDataProvider {
    public DefaultDataProvider(Context context) {
    }

    /** One empty list section per kind of the user's own content (recitations, music menus). */
    public List<LayoutInfo> getDefaultMineLayoutInfo() {
        Gson gson = new Gson();
        List<LayoutInfo> list = new ArrayList<>();
        for (LayoutKey key : LayoutKey.values()) {
            JsonObject section = new JsonObject();
            section.addProperty("layoutKey", key.name());
            section.addProperty("layoutStyle", LayoutStyle.List.name());
            section.add("musicMenuDataList", new JsonArray());
            list.add(gson.fromJson(section, LayoutInfo.class));
        }
        return list;
    }
}
