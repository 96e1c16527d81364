/*
 * Opens when a push notification is tapped, fetches the start-ad settings, and then routes the
 * message to a screen. onCreate sets the full-screen flag before super.onCreate and then starts
 * the request, whose callback stores feature switches and the theme in SharedPreferences. The
 * superclass passes the notification payload to onMessage, which parses the body JSON into a
 * UMessage, chooses a destination from after_open, and then finishes this activity. onResume and
 * onPause pair the analytics page-start and page-end calls with session timing.
 */
package com.evlador.music.module.login.guide;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.StartAdBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.webview.WebViewActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONException;

/**
 * 推送消息自定义打开
 */

public class UmengPushActivity extends UmengNotifyClickActivity {


    private static String pushInitTag = "UM_PUSH_INIT";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umeng_push);
        loadStartAd();
    }

    //加载开机广告
    public void loadStartAd(){
        // The callback reads the raw body and acts only when status is 200 and data is a JSON
        // object; any other reply leaves the stored settings unchanged.
        HttpUtils.get(this, ApiUrls.startAdUrl,true, null, new ActivityCallback(this, false, false){

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject data = JSON.parseObject(response.body());
                int status = data.getInteger("status");

                if(status == 200) {
                    if(data.get("data") instanceof JSONObject){
                        StartAdBean startAd = data.getObject("data", StartAdBean.class);
                        // Each attach flag is stored as a boolean: only 0 becomes false, and any
                        // other value, for example 2, becomes true.
                        SPUtils.getInstance().put("is_show_video", !(startAd.getAttach().getVideo() == 0));
                        SPUtils.getInstance().put("is_show_article", !(startAd.getAttach().getArticle() == 0));
                        SPUtils.getInstance().put("is_share_music", !(startAd.getAttach().getShare() == 0));
                        SPUtils.getInstance().put("is_share_music_song", !(startAd.getAttach().getShare_song() == 0));
                        //获得服务端返回的app最后一次修改数据的时间戳
                        int app_latest_timestamp = startAd.getSlog().getLatest_timestamp();
                        // The server timestamp overwrites the stored one on every successful
                        // fetch.
                        SPUtils.getInstance().put("sp_slog_latest_timestamp", app_latest_timestamp);
                        // The server theme is written only while user_change_theme is false, so a
                        // theme the user picked is not replaced here.
                        if (!SPUtils.getInstance().getBoolean("user_change_theme",false)){
                            SPUtils.getInstance().put("app_theme", startAd.getAttach().getTheme());

                        }

                    }


                }

            }

            @Override
            public void onError(Response<String> response) {
               super.onError(response);
            }
        });

    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // If body is missing or empty, no routing happens and the activity is not finished here.
        String body = intent.getStringExtra("body");
        if(!"".equals(body) && body != null ){
            try {
                org.json.JSONObject json = new org.json.JSONObject(body);
                // The UMessage built from the parsed JSON supplies after_open, url, activity,
                // extra and custom for the cases below.
                UMessage msg = new UMessage(json);
                //友盟用户设置打开动作后（当通知栏收到消息后，用于处理点击后的页面类型，用于场景打开）
                switch (msg.after_open) {
                   // 1、跳转到APP:
                   // String after_open：go_app
                   // 2、跳转到URL:
                   // String after_open：go_url；
                   // String url: 当友盟用户自定义行为为打开指定网页时，会携带此参数;
                   // 3、跳转到Activity:
                   //String after_open： go_activity；
                   // String activity: 当友盟用户自定义行为为打开应用内指定页面时，会携带此参数;
                   // 4、跳转到自定义页面：
                   // String after_open： go_custom；
                   // Map<String, String> extra: 当友盟用户自定义行为为按照自定义字段跳转，会携带此参数，通知栏收到信息后的处理

                    case "go_app":
                        Intent intent5 = new Intent(this, MainActivity.class);
                        startActivity(intent5);
                        break;

                    case "go_url":

                        String url =  msg.url;
                        // A blank or absent url opens nothing, but the code still reaches finish
                        // below.
                        if(!"".equals(url) && url != null ){
                            Intent intent1 = new Intent(this, WebViewActivity.class);
                            intent1.putExtra("url", msg.url);
                            startActivity(intent1);
                        }


                        break;

                    case "go_activity":

                        String targetActivity = msg.activity;
                        if(!"".equals(targetActivity) && targetActivity != null ){
                            // The class name in msg.activity is resolved inside this app's own
                            // package, because it is paired with this context.
                            ComponentName cn = new ComponentName(this,targetActivity);
                            Intent intent2 = new Intent();
                            intent2.setComponent(cn);
                            startActivity(intent2);
                        }

                        break;

                    case "go_custom":

                        Map<String, String> extra = msg.extra;
                        // With extra present, CommonUiHelper picks the destination from extra and
                        // msg.custom; without it, the main screen opens instead.
                        if (extra != null){
                            CommonUiHelper.jumpByLocation(this, extra,msg.custom, false);
                        } else {
                            Intent intent3 = new Intent(this, MainActivity.class);
                            startActivity(intent3);
                        }

                        break;

                }

              // This runs for every after_open value, including values that match no case, so the
              // activity closes once routing is done; a JSONException skips it and leaves the
              // activity open.
              finish();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.umPush)); // 统计页面
        MobclickAgent.onResume(this);          // 统计时长

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.umPush)); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(this);



    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a re-delivered intent the one that later getIntent calls return, instead
        // of the intent that first started the activity.
        setIntent(intent);
    }

}
