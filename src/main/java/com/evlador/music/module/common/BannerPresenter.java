/*
 * Fetches the banner entries for one screen position from the server, shows their images in the
 * given Banner view and routes each tap to a screen chosen by the entry's type. loadBanner does
 * the request and sets up the view inside its response callback, so nothing is shown until the
 * server answers with status 200 and a JSON array under "data". Type 8 taps are passed to the
 * BannerView listener given to the two-argument constructor. With the no-argument constructor,
 * that listener and the context stay null.
 */
package com.evlador.music.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.WebUrls;
import com.evlador.music.model.net.BannerBean;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.common.webview.WebView2Activity;
import com.evlador.music.module.common.webview.WebViewActivity;
import com.evlador.music.module.home.recommend.small_classroom.SmallClassroomDetailsActivity;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.SpStore;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class BannerPresenter {

    /**
     * Receives type 8 taps. It is only used when context is non-null, so both must be set through
     * the two-argument constructor.
     */
    private BannerView listener;
    private Context context;

    /**
     * The context is not used for any UI work here. It only gates whether type 8 taps reach the
     * listener.
     */
    public BannerPresenter(BannerView listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Leaves listener and context null, so type 8 banner taps are ignored, while all other types
     * still work through the Activity passed to loadBanner.
     */
    public BannerPresenter() {

    }

    /**
     * pos is sent as the "position" query parameter and also decides the corner styling. The
     * callback captures activity, pos and banner, so the same Activity must still be usable when
     * the response arrives and when the user taps.
     */
    public void loadBanner(final Activity activity, final String pos, final Banner banner) {
        HttpParams params = new HttpParams();
        params.put("position", pos);
        HttpUtils.get(activity, ApiUrls.bannerUrl, true, params, new ActivityCallback(activity, false, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getInteger("status");
                // Any other status, or a "data" value that is not an array, leaves the banner
                // untouched, with no error shown.
                if (status == 200) {
                    if (jsonObject.get("data") instanceof JSONArray) {
                        // bannerBeans is final because the click handler below reads it by index.
                        // Tap position i maps to bannerBeans.get(i) because urlList is built in
                        // the same order.
                        final List<BannerBean> bannerBeans = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), BannerBean.class);
                        List<String> urlList = new ArrayList<>();
                        for (int i = 0; i < bannerBeans.size(); i++) {
                            // Each image path from the server is relative, so it is prefixed with
                            // the fixed image base URL, one entry per bean in list order.
                            urlList.add(ApiUrls.bannerImageUrl + bannerBeans.get(i).getImg());
                        }
                        banner.setImageLoader(new AppImageLoader()).setImages(urlList).isAutoPlay(true).start();
                        // 位置不是 xkt 时，设置圆角
                        if (!"xkt".equals(pos)) {
                            banner.setOutlineProvider(new ViewOutlineProvider() {
                                @Override
                                public void getOutline(View view, Outline outline) {
                                    int px = activity.getResources().getDimensionPixelSize(R.dimen.dp_8);
                                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), px);
                                }
                            });
                            // Without clipping to the outline, the rounded rectangle would only
                            // affect shadows and the images would keep square corners.
                            banner.setClipToOutline(true);
                        }

                        // 1:网页,2:歌曲,3:专辑,4:专辑(listening),5:网页,6:视频,7:小课堂详情页,8:交给 listener 处理
                        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // type is compared as a string, so an unknown or null type matches
                                // no branch and the tap does nothing.
                                String type = bannerBeans.get(position).getType();
                                if ("1".equals(type)) {
                                    // 网页
                                    Intent intent = new Intent(activity, WebView2Activity.class);
                                    String url = bannerBeans.get(position).getContent();
                                    // The query separator is picked so the extra parameters join
                                    // the URL correctly. For example, "page?id=3" already has a
                                    // query and gets the ampersand form, while "page" gets the
                                    // plain form.
                                    if (url.contains("?")) {
                                        url += WebUrls.ampQueryParams;
                                    } else {
                                        url += WebUrls.queryParams;
                                    }
                                    Log.e("banner-url", "url == " + url);
                                    intent.putExtra("url", url);
                                    ActivityUtils.startActivity(intent);
                                } else if ("2".equals(type)) {
                                    // 歌曲
                                    if (NetworkUtils.isConnected()) {
                                        // For types 2, 3, 4, 6 and 7 the content field carries a
                                        // numeric id, for example "42" becomes 42.
                                        int songId = Integer.parseInt(bannerBeans.get(position).getContent());
                                        DetailsBean detailsBean = new DetailsBean();
                                        detailsBean.setId(songId);
                                        detailsBean.setTitle("");
                                        detailsBean.setAuthor_name("");
                                        // The song is added to the stored playlist with an empty
                                        // title and author before the player opens. MusicActivity
                                        // then receives only the id and the "song" origin.
                                        SpStore.addToPlayList(songId, detailsBean);
                                        // The flag is reset to false on every banner song tap,
                                        // before the player starts.
                                        SPUtils.getInstance().put("sp_is_smoked", false);
                                        Intent musicIntent = new Intent(activity, MusicActivity.class);
                                        musicIntent.putExtra("music_id", songId);
                                        musicIntent.putExtra("whereFromToMusic", "song");
                                        ActivityUtils.startActivity(musicIntent);
                                    } else {
                                        ToastUtils.showShort(activity.getString(R.string.music_list_empty_tip));
                                    }
                                } else if ("3".equals(type)) {
                                    // 专辑
                                    Intent intent = new Intent(activity, AlbumDetailsListActivity.class);
                                    intent.putExtra("album_id", Integer.parseInt(bannerBeans.get(position).getContent()));
                                    intent.putExtra("type", "album");
                                    ActivityUtils.startActivity(intent);
                                } else if ("4".equals(type)) {
                                    // 专辑(listening)
                                    Intent intent = new Intent(activity, AlbumDetailsListActivity.class);
                                    intent.putExtra("album_id", Integer.parseInt(bannerBeans.get(position).getContent()));
                                    intent.putExtra("type", "listening");
                                    ActivityUtils.startActivity(intent);
                                } else if ("5".equals(type)) {
                                    // 网页
                                    Intent intent = new Intent(activity, WebViewActivity.class);
                                    String url = bannerBeans.get(position).getContent();
                                    if (url.contains("?")) {
                                        url += WebUrls.ampQueryParams;
                                    } else {
                                        url += WebUrls.queryParams;
                                    }
                                    Log.e("banner-url", "url == " + url);
                                    intent.putExtra("url", url);
                                    ActivityUtils.startActivity(intent);
                                } else if ("6".equals(type)) {
                                    // 视频，先暂停正在播放的音频
                                    if (AudioPlayService.binder != null && AudioPlayService.binder.isPlaying()) {
                                        AudioPlayService.binder.pausePlayback();
                                    }
                                    Intent intent = new Intent(activity, VideoDetailsActivity.class);
                                    intent.putExtra("video_id", Integer.parseInt(bannerBeans.get(position).getContent()));
                                    ActivityUtils.startActivity(intent);
                                } else if ("7".equals(type)) {
                                    // 小课堂详情页面
                                    Intent intent = new Intent(activity, SmallClassroomDetailsActivity.class);
                                    intent.putExtra("article_id", Integer.parseInt(bannerBeans.get(position).getContent()));
                                    ActivityUtils.startActivity(intent);
                                } else if ("8".equals(type)) {
                                    // 内容为 "x_y"，交给 listener 处理
                                    if (BannerPresenter.this.context != null) {
                                        // Content must hold two integers joined by an underscore.
                                        // For example, "12_34" splits to ["12","34"] and calls
                                        // notifyFragmentChange(12, 34), with the first as the tab
                                        // and the second as the position in it.
                                        String[] strArr = bannerBeans.get(position).getContent().split("_");
                                        BannerPresenter.this.listener.notifyFragmentChange(Integer.parseInt(strArr[0]), Integer.parseInt(strArr[1]));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Implemented by the screen that owns the presenter, to handle banner taps carrying a tab and
     * a position to select.
     */
    public interface BannerView {
        void notifyFragmentChange(int tabIndex, int position);
    }
}
