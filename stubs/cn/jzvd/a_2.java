// Stand-in for JiaoZiVideoPlayer: JZDataSource under its obfuscated name: the URLs by quality name and a
// title; fields a = index of the URL played, d = request headers, e = looping. Written from this app's calls.
package cn.jzvd;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class a_2 {
    public int a;
    public LinkedHashMap<String, String> d = new LinkedHashMap<>();
    public boolean e;
    final LinkedHashMap<?, ?> urlsMap;
    final String title;

    public a_2(LinkedHashMap<?, ?> urlsMap, String title) {
        this.urlsMap = urlsMap;
        this.title = title;
    }

    String url() {
        return String.valueOf(new ArrayList<>(urlsMap.values()).get(a));
    }
}
