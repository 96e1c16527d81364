package com.evlador.music.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.evlador.music.app.App;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.HistorySearchBean;
import com.evlador.music.model.net.RecitationContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists kept on the device as JSON in the "sp_store" preferences: the play list, the search
 * history (newest first, one entry per text and type), string sets such as a user's liked items,
 * and the last recited script.
 */
public class SpStore {

    private static final String PLAY_LIST = "play_list";
    private static final String SEARCH_HISTORY = "search_history";
    private static final String RECITATION_CONTENT = "recitation_content";

    private static SharedPreferences prefs() {
        return App.appContext.getSharedPreferences("sp_store", Context.MODE_PRIVATE);
    }

    private static <T> List<T> readList(String key, Class<T> type) {
        List<T> list = JSON.parseArray(prefs().getString(key, null), type);
        return list == null ? new ArrayList<T>() : list;
    }

    private static void write(String key, Object value) {
        prefs().edit().putString(key, JSON.toJSONString(value)).apply();
    }

    /**
     * The saved play list, or null when none was ever saved.
     */
    public static List<DetailsBean> getPlayList() {
        return JSON.parseArray(prefs().getString(PLAY_LIST, null), DetailsBean.class);
    }

    public static void savePlayList(List<DetailsBean> list) {
        write(PLAY_LIST, list);
    }

    /**
     * Appends the item unless an item with this id is already in the list.
     */
    public static void addToPlayList(int id, DetailsBean item) {
        List<DetailsBean> list = readList(PLAY_LIST, DetailsBean.class);
        for (DetailsBean bean : list) {
            if (bean.getId() == id) {
                return;
            }
        }
        list.add(item);
        write(PLAY_LIST, list);
    }

    public static void setPlayListItem(int index, DetailsBean item) {
        List<DetailsBean> list = readList(PLAY_LIST, DetailsBean.class);
        if (index >= 0 && index < list.size()) {
            list.set(index, item);
            write(PLAY_LIST, list);
        }
    }

    /**
     * Removes the item at index from the given list and saves that list.
     */
    public static void removePlayListItem(ArrayList<DetailsBean> list, int index) {
        list.remove(index);
        write(PLAY_LIST, list);
    }

    public static void addSearchHistory(HistorySearchBean bean) {
        List<HistorySearchBean> list = readList(SEARCH_HISTORY, HistorySearchBean.class);
        for (int i = list.size() - 1; i >= 0; i--) {
            HistorySearchBean old = list.get(i);
            if (bean.getText().equals(old.getText()) && bean.getType().equals(old.getType())) {
                list.remove(i);
            }
        }
        list.add(0, bean);
        write(SEARCH_HISTORY, list);
    }

    public static List<HistorySearchBean> getHistoryByType(String type) {
        List<HistorySearchBean> result = new ArrayList<>();
        for (HistorySearchBean bean : readList(SEARCH_HISTORY, HistorySearchBean.class)) {
            if (type.equals(bean.getType())) {
                result.add(bean);
            }
        }
        return result;
    }

    public static void removeSearchHistory(String type) {
        List<HistorySearchBean> list = readList(SEARCH_HISTORY, HistorySearchBean.class);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (type.equals(list.get(i).getType())) {
                list.remove(i);
            }
        }
        write(SEARCH_HISTORY, list);
    }

    /**
     * Adds value to the string set stored under key, once.
     */
    public static void addUniqueString(String key, String value) {
        List<String> set = readList(key, String.class);
        if (!set.contains(value)) {
            set.add(value);
            write(key, set);
        }
    }

    public static boolean containsString(String key, String value) {
        return readList(key, String.class).contains(value);
    }

    /**
     * Removes value from the string set stored under key; true when it was there.
     */
    public static boolean removeString(String key, String value) {
        List<String> set = readList(key, String.class);
        boolean removed = set.remove(value);
        if (removed) {
            write(key, set);
        }
        return removed;
    }

    public static void saveRecitationContent(RecitationContentBean bean) {
        write(RECITATION_CONTENT, bean);
    }

    /**
     * The last saved script, or null.
     */
    public static RecitationContentBean getRecitationContent() {
        return JSON.parseObject(prefs().getString(RECITATION_CONTENT, null), RecitationContentBean.class);
    }
}
