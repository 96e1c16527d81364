// Stand-in for JiaoZiVideoPlayer: JZDataSource: the URLs by quality name and a title, the index of the URL
// played, request headers and looping. Written from this app's calls.
package cn.jzvd;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class JZDataSource {
    public int currentUrlIndex;
    public LinkedHashMap<String, String> headerMap = new LinkedHashMap<>();
    public boolean looping;
    final LinkedHashMap<?, ?> urlsMap;
    final String title;

    public JZDataSource(LinkedHashMap<?, ?> urlsMap, String title) {
        this.urlsMap = urlsMap;
        this.title = title;
    }

    String url() {
        return String.valueOf(new ArrayList<>(urlsMap.values()).get(currentUrlIndex));
    }
}
