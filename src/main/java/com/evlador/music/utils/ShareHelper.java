/*
 * Lets the user pick a share target from a dialog, shares the ShareBean to the matching ShareSDK
 * platform and receives the result as that platform's action listener. The dialog choice sets
 * shareTo before the share starts, so onComplete can later post it together with contentId and
 * type to the server. A successful server reply is then passed on to the listener, while a share
 * error only shows a toast and a cancel does nothing.
 */
package com.evlador.music.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.ShareBean;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.JsonCallback;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares a ShareBean through ShareSDK to WeChat, Moments, QQ or QZone. A finished share is
 * reported to the server (shareUrl: id, model = the content type, share_to = the target) and,
 * once counted there, the listener's share callback runs when it is a ListContract.ActionView or
 * ReleaseCallback.
 * Tracks are shared as music cards when the start config allows it ("is_share_music_song" for
 * songs, "is_share_music" for other audio), everything else as a web page.
 */
public class ShareHelper implements PlatformActionListener {

    /**
     * Parallel arrays indexed by the dialog position: which = 1, for instance, reports
     * "we_friends" and shares to WechatMoments.NAME, so all three need the same order and length.
     */
    private static final String[] TARGET_NAMES = {"微信好友", "微信朋友圈", "QQ", "QQ空间"};
    private static final String[] TARGETS = {"wechat", "we_friends", "qq", "q_zone"};
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME};

    /**
     * Held as Object and only inspected with instanceof after the server report; a listener of any
     * other type gets no callback.
     */
    private final Object listener;
    private final Activity activity;
    private final ShareBean shareBean;
    private final int contentId;
    private final String type;
    /**
     * Stays null unless setShareTo runs first, so a direct call to shareToPlatform passes null as
     * share_to.
     */
    private String shareTo;

    public ShareHelper(Object listener, Activity activity, ShareBean shareBean, int contentId, String type) {
        this.listener = listener;
        this.activity = activity;
        this.shareBean = shareBean;
        this.contentId = contentId;
        this.type = type;
    }

    public void showShareDialog() {
        new AlertDialog.Builder(activity).setItems(TARGET_NAMES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setShareTo(TARGETS[which]);
                shareToPlatform(PLATFORMS[which]);
            }
        }).show();
    }

    public void share() {
        showShareDialog();
    }

    /**
     * The target reported to the server: "wechat", "we_friends", "qq" or "q_zone".
     */
    public void setShareTo(String shareTo) {
        this.shareTo = shareTo;
    }

    /**
     * Can be called without the dialog, given a ShareSDK platform name; a music share needs both a
     * non-null music URL and the config flag set to true, otherwise the content goes out as a web
     * page.
     */
    public void shareToPlatform(String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareBean.getTitle());
        params.setText(shareBean.getText());
        params.setImageUrl(shareBean.getImageUrl());
        params.setTitleUrl(shareBean.getTitleUrl());
        params.setUrl(shareBean.getUrl());
        // Only a ShareBean type of exactly "song" reads the song flag; any other type, null
        // included, reads the general one.
        String musicKey = "song".equals(shareBean.getType()) ? "is_share_music_song" : "is_share_music";
        if (shareBean.getMusicUrl() != null && SPUtils.getInstance().getBoolean(musicKey)) {
            params.setMusicUrl(shareBean.getMusicUrl());
            params.setShareType(Platform.SHARE_MUSIC);
        } else {
            params.setShareType(Platform.SHARE_WEBPAGE);
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        // Registering this object routes the platform's result to onComplete, onError or onCancel
        // below.
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        HttpParams params = new HttpParams();
        params.put("id", contentId);
        params.put("model", type);
        params.put("share_to", shareTo);
        HttpUtils.post(activity, ApiUrls.shareUrl, true, params, new JsonCallback(activity, false) {
            @Override
            public void onSuccess(Response<String> response) {
                // ActionView is tested first, so a listener that implements both interfaces only
                // gets onShareChanged.
                if (listener instanceof ListContract.ActionView) {
                    ((ListContract.ActionView) listener).onShareChanged();
                } else if (listener instanceof ListContract.ReleaseCallback) {
                    ((ListContract.ReleaseCallback) listener).onShareFinished();
                }
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        ToastUtils.show(activity.getString(R.string.share_failed_tips));
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
