/*
 * Watches connectivity changes to warn about leaving Wi-Fi and to halt playback until the user
 * agrees to continue. onReceive compares the new network type with the last state stored under
 * sp_net_state (wifi, mobile or disconnect), posts a Toggle event on moves into or out of
 * disconnect, and calls showNetworkTip, which stops what is playing and opens dialogs through
 * showFollowDialog. The sp_is_show flag marks that a prompt is showing: showFollowDialog sets it,
 * resetTipState and the cancel button clear it, and onReceive and playAfterNetworkCheck read it to
 * avoid repeated prompts.
 */
package com.evlador.music.receiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.model.data.Toggle;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.module.recitation.bg_music.BgMusicActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.music_player.MusicPlayer;
import com.evlador.music.music_player.MusicPlayerManager;
import com.evlador.music.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;

public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * Holds only the most recently shown tip dialog; this is the one resetTipState dismisses.
     */
    private Dialog dialog;
    /**
     * Action keys that showNetworkTip passes to showFollowDialog to choose what the continue
     * button resumes.
     */
    private final String trendsType = "trends";
    private final String bgMusicType = "bg_music";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing stored state defaults to wifi, so the first mobile broadcast counts as a
        // switch away from Wi-Fi and no reconnect Toggle is posted.
        String netState = SPUtils.getInstance().getString("sp_net_state", "wifi");
        // Before Lollipop the per-type NetworkInfo objects are queried directly; the later branch
        // scans getAllNetworks instead, with the same transition rules.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (wifiInfo.isConnected()) {
                if ("disconnect".equals(netState)) {

                    EventBus.getDefault().post(new Toggle(true));
                }
                resetTipState();
                SPUtils.getInstance().put("sp_net_state", "wifi");
            } else if (mobileInfo != null && mobileInfo.isConnected()) {
                // Wifi to mobile prompts only if no prompt is marked shown; mobile to mobile
                // changes nothing but the stored state.
                if ("wifi".equals(netState)) {
                    if(!SPUtils.getInstance().getBoolean("sp_is_show")){
                        showNetworkTip(context.getString(R.string.net_mobile_tip_2));
                    }
                } else if ("disconnect".equals(netState)) {
                    // Coming back from disconnect clears the shown flag first, so the mobile
                    // prompt appears even if an earlier one was still marked shown, and
                    // Toggle(true) reports the network is back.
                    SPUtils.getInstance().put("sp_is_show", false);
                    showNetworkTip(context.getString(R.string.net_mobile_tip_2));
                    EventBus.getDefault().post(new Toggle(true));
                }
                SPUtils.getInstance().put("sp_net_state", "mobile");
            } else {
                // Neither Wi-Fi nor mobile counts as disconnected: it prompts unless a prompt is
                // marked shown, then posts Toggle(false).
                if(!SPUtils.getInstance().getBoolean("sp_is_show")){
                    showNetworkTip(context.getString(R.string.net_mobile_tip));
                }
                SPUtils.getInstance().put("sp_net_state", "disconnect");
                EventBus.getDefault().post(new Toggle(false));
            }
        } else {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = manager.getAllNetworks();

            NetworkInfo networkInfo;
            String type = null;
            // The active network's type is used; without one, the last non-null network in the
            // array wins. With no networks, type stays null and the state counts as disconnected.
            for (int i = 0; i < networks.length; i++) {
                networkInfo = manager.getNetworkInfo(networks[i]);
                if (networkInfo != null) {
                    type = networkInfo.getTypeName();
                }
            }
            NetworkInfo activeInfo = manager.getActiveNetworkInfo();
            if (activeInfo != null) {
                type = activeInfo.getTypeName();
            }
            // Type names other than WIFI and MOBILE, such as ETHERNET, fall into the disconnected
            // branch.
            if ("WIFI".equals(type)) {
                if ("disconnect".equals(netState)) {
                    EventBus.getDefault().post(new Toggle(true));
                }
                resetTipState();
                SPUtils.getInstance().put("sp_net_state", "wifi");
            } else if ("MOBILE".equals(type)) {
                if ("wifi".equals(netState)) {
                    // Unlike the pre-Lollipop branch, this wifi-to-mobile case prompts without
                    // checking sp_is_show.
                    showNetworkTip(context.getString(R.string.net_mobile_tip_2));
                } else if ("disconnect".equals(netState)) {
                    if (SPUtils.getInstance().getBoolean("sp_is_show")) {
                        SPUtils.getInstance().put("sp_is_show", false);
                    }
                    showNetworkTip(context.getString(R.string.net_mobile_tip_2));
                    EventBus.getDefault().post(new Toggle(true));
                }
                SPUtils.getInstance().put("sp_net_state", "mobile");
            } else {
                if(!SPUtils.getInstance().getBoolean("sp_is_show")){
                    showNetworkTip(context.getString(R.string.net_mobile_tip));
                }
                SPUtils.getInstance().put("sp_net_state", "disconnect");
                EventBus.getDefault().post(new Toggle(false));
            }
        }
    }

    /**
     * Stops each active source and opens one dialog per stopped source, each with the key that
     * resumes it, so up to three dialogs can open at once. With a live top activity but nothing
     * playing, no prompt appears; a destroyed top activity gets a toast instead, and an empty
     * activity stack pauses the service and shows a toast.
     */
    private void showNetworkTip(String content) {
        if (!App.activityStack.empty()) {
            Activity topActivity = App.getTopActivity();
            if (topActivity != null && !topActivity.isDestroyed()) {
                //音乐播放时暂停并提示
                if(AudioPlayService.binder!=null && AudioPlayService.binder.isPlaying()) {
                    // 暂停其它音频播放
                    AudioPlayService.binder.pausePlayback();
                    showFollowDialog(topActivity,"music", content);
                }
                //背景音乐播放时停止并提示
                if (MusicPlayer.getInstance().isPlaying() || MusicPlayer.getInstance().getState() == 1) {
                    // Background music is stopped only when its own screen is on top; elsewhere it
                    // keeps playing and no dialog opens for it.
                    if(topActivity.getClass() == BgMusicActivity.class){
                        BgMusicActivity bgMusicActivity = (BgMusicActivity) topActivity;
                        //停止背景列表播放
                        MusicPlayer.getInstance().release();
                        bgMusicActivity.notifyPlayStopped();
                        showFollowDialog(topActivity, bgMusicType, content);
                    }
                }
                //列表播放时停止并提示
                if ((MusicPlayerManager.getInstance().getType() == 2 || MusicPlayerManager.getInstance().getType() == 1)) {
                    MusicPlayerManager.getInstance().stop();
                    showFollowDialog(topActivity, trendsType, content);
                }
            } else {
                ToastUtils.show(content);
            }
        } else {
            if(AudioPlayService.binder!=null && AudioPlayService.binder.isPlaying()) {
                // 暂停其它音频播放
                AudioPlayService.binder.pausePlayback();
            }
            ToastUtils.show(content);
        }

    }

    /**
     * @param context 显示提示框的页面
     * @param type 点击确定后要继续执行的操作
     * @param mobileTipText 由当前网络状态确定提示文本
     */
    public void showFollowDialog(Context context, String type, String mobileTipText) {
        // Drops the service's foreground state and marks the prompt as shown before building the
        // dialog, so onReceive and playAfterNetworkCheck skip further prompts until the flag is
        // cleared.
        if (AudioPlayService.binder != null) AudioPlayService.binder.removeForeground();
        SPUtils.getInstance().put("sp_is_show", true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_follow, null);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvExit = view.findViewById(R.id.tv_dialog_cancel);
        TextView tvFollow = view.findViewById(R.id.tv_dialog_determine);
        // The title is the caller's tip text followed by the shared net_tip string.
        String content = mobileTipText + context.getString(R.string.net_tip);
        tvTitle.setText(content);
        tvFollow.setText("继续");
        final Dialog tipDialog = DialogUtils.createNonCancelableDialog(context, view);
        //取消播放

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener dismisses its own dialog, even when several are open.
                tipDialog.dismiss();
                // Cancelling clears the shown flag so the next network change can prompt again;
                // only music_first_service_song needs more, re-enabling the music screen's
                // secondary controls.
                SPUtils.getInstance().put("sp_is_show", false);
                switch (type){
                    case "music_first_service_song":
                        if (context.getClass() == MusicActivity.class) {
                            MusicActivity musicActivity = (MusicActivity) context;
                            musicActivity.setSecondaryControlsEnabled(true);
                        }
                        break;
                }
            }
        });

        //点击确定后，继续播放
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing leaves sp_is_show set, so no further prompt appears until Wi-Fi
                // returns or a reconnect clears it. Unknown keys reach default and only close the
                // dialog.
                tipDialog.dismiss();
                switch (type) {
                    case "music":
                        if (AudioPlayService.binder != null)
                            AudioPlayService.binder.resumePlayback();
                        break;
                    case "music_pre":
                        if (AudioPlayService.binder != null)
                            AudioPlayService.binder.playPrevious();
                        break;
                    case "music_next":
                        if (AudioPlayService.binder != null)
                            AudioPlayService.binder.playNext();
                        break;
                    case "music_media_null":
                        if (AudioPlayService.binder != null)
                            AudioPlayService.binder.refreshSongList();
                        break;
                    case "music_list":
                        if (context.getClass() == MusicActivity.class) {
                            MusicActivity musicActivity = (MusicActivity) context;
                            musicActivity.playItem(musicActivity.getPlayMode());
                        }
                        break;
                    case "music_first_service_song":
                        if (AudioPlayService.binder != null){
                            AudioPlayService.binder.syncPlayState();
                        }
                        if (context.getClass() == MusicActivity.class) {
                            MusicActivity musicActivity = (MusicActivity) context;
                            musicActivity.setSecondaryControlsEnabled(false);
                        }
                        break;
                    case "trends":
                        MusicPlayerManager.getInstance().resume();
                        break;

                    case "music_first_service_smoke":
                        if (AudioPlayService.binder != null)
                            AudioPlayService.binder.resumeSmokedPlayback();
                        break;

                    case "music_first_service_other":
                        if (AudioPlayService.binder != null)
                            AudioPlayService.binder.playOrLoad();
                        break;

                    case "bg_music":
                        // The cast relies on bg_music coming only with a BgMusicActivity context,
                        // as showNetworkTip passes it.
                        BgMusicActivity bgMusicActivity = (BgMusicActivity) context;
                        bgMusicActivity.playCurrent();
                        break;
                    default:
                        break;
                }
            }
        });

        dialog = tipDialog;
        dialog.show();
    }

    /**
     * Called when Wi-Fi is reached: clears the shown flag and dismisses the last stored dialog, if
     * any.
     */
    private void resetTipState() {
        if (SPUtils.getInstance().getBoolean("sp_is_show")) {
            SPUtils.getInstance().put("sp_is_show", false);
        }
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * 非wifi网络且尚未提示时弹出提示框，否则直接执行对应的播放操作
     * @param type 要执行的播放操作
     * @param activity 显示提示框的页面
     * @param content 提示框点击确定后要执行的操作
     */
    public void playAfterNetworkCheck(String type, Context activity,String content) {
        // type picks the direct action, while content becomes showFollowDialog's action key and
        // the tip text follows the stored state. Example: with sp_net_state mobile and no prompt
        // shown, content music_next opens the mobile tip and its continue button calls playNext;
        // on wifi, type next_activity maps to action 2 and calls playNext at once.
        SPUtils sharedPreferences = SPUtils.getInstance();
        boolean boolIsShow = sharedPreferences.getBoolean("sp_is_show", false);
        String netStateSp = SPUtils.getInstance().getString("sp_net_state");
        //未显示过提示框且当前不是wifi网络
        if(!boolIsShow && !netStateSp.equals("wifi")) {
            //这里需要网络提示内容
            String connect = null;
            if(netStateSp.equals("mobile")){
                connect = activity.getString(R.string.net_mobile_tip_2);
            }else if(netStateSp.equals("disconnect")){
                connect = activity.getString(R.string.net_mobile_tip);
            }
            showFollowDialog(activity, content, connect);
        } else {
            // play_activity keeps 0, which toggles play and pause; an unknown type gets -1, which
            // matches no case and does nothing.
            int action = 0;
            switch (type) {
                case "play_activity":
                    break;
                case "next_activity":
                    action = 2;
                    break;
                case "pre_activity":
                    action = 3;
                    break;
                case "play_activity_media_player_null":
                    action = 1;
                    break;
                case "first_service_smoke":
                    action = 5;
                    break;
                case "first_service_song":
                    action = 4;
                    break;
                case "first_service_other":
                    action = 6;
                    break;
                default:
                    action = -1;
                    break;
            }
            switch (action) {
                case 0:
                    AudioPlayService.binder.togglePlayPause();
                    break;
                case 1:
                    AudioPlayService.binder.refreshSongList();
                    break;
                case 2:
                    AudioPlayService.binder.playNext();
                    break;
                case 3:
                    AudioPlayService.binder.playPrevious();
                    break;
                case 4:
                    AudioPlayService.binder.syncPlayState();
                    break;
                case 5:
                    AudioPlayService.binder.resumeSmokedPlayback();
                    break;
                case 6:
                    AudioPlayService.binder.playOrLoad();
                    break;
            }
        }
    }
}
