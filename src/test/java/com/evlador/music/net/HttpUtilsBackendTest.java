/*
 * Sends real GETs through HttpUtils.get from a Robolectric activity and pumps the main looper
 * until the response body arrives. The first test reads the start-up endpoints and parses each
 * one's "data" into the app's beans. The second test plants a logged-in flag with an unknown token
 * and expects the user endpoint to answer 10201 and the flag to be cleared.
 */
package com.evlador.music.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.BlessingBean;
import com.evlador.music.model.net.RecommendPageBean;
import com.evlador.music.model.net.StartAdBean;
import com.evlador.music.model.net.VersionBean;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import backend.TestBackend;

import static org.robolectric.Shadows.shadowOf;

/** The app's HttpUtils and ActivityCallback against the backend stand-in: start-up data, and 10201 without a session. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsBackendTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // Runs once before any test, so the backend is fetched before any request below is sent.
        TestBackend.get();
    }

    /** Sends a GET through HttpUtils and returns the body the app's callback let through. */
    private static JSONObject get(String url, HttpParams params) throws InterruptedException {
        // Each request gets its own fully set-up activity, so the callback always has a live
        // activity to work with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback hand the body back; null means no answer
        // yet.
        final String[] body = new String[1];
        // Only onSuccess records a body, so any other outcome leaves it null until the wait below
        // runs out.
        HttpUtils.get(activity, url, true, params, new ActivityCallback(activity, false, false) {
            @Override
            public void onSuccess(Response<String> response) {
                body[0] = response.body();
            }
        });
        // Polls at most 250 rounds of a 20 ms sleep plus an idle of the main looper (about 5 s in
        // all), so callbacks posted to the main thread run; it stops as soon as a body is set.
        for (int i = 0; i < 250 && body[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from " + url, body[0]);
        return JSON.parseObject(body[0]);
    }

    @Test
    public void startUpDataArrives() throws InterruptedException {
        // The base URL must start with the api.host property, so every request here reaches the
        // test server.
        assertTrue(ApiUrls.apiBaseUrl.startsWith(System.getProperty("api.host")));
        StartAdBean ad = get(ApiUrls.startAdUrl, null).getObject("data", StartAdBean.class);
        assertEquals("default", ad.getAttach().getTheme());
        assertTrue(ad.getSlog().getLatest_timestamp() > 0);
        VersionBean version = get(ApiUrls.latestVersionUrl, null).getObject("data", VersionBean.class);
        assertTrue(version.getDownload_url().startsWith(System.getProperty("api.host")));
        assertTrue(get(ApiUrls.bannerUrl, new HttpParams("position", "index")).getJSONArray("data").size() > 0);
        assertEquals("album", get(ApiUrls.indexFloorUrl, null).getJSONArray("data").getObject(0, RecommendPageBean.class).getContent_type());
        assertEquals(1, get(ApiUrls.indexBlessingUrl, null).getObject("data", BlessingBean.class).getIs_blessing_slog_public());
    }

    @Test
    public void requestWithoutSessionGets10201AndLogsOut() throws InterruptedException {
        // With isLogin true and a token the server does not know, the user endpoint must answer
        // status 10201, and afterwards isLogin must read false.
        SPUtils.getInstance().put("isLogin", true);
        SPUtils.getInstance().put("token", "stale-or-unknown");
        assertEquals(10201, (int) get(ApiUrls.userUrl, null).getInteger("status"));
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));
    }
}
