/*
 * Builds the ongoing playback notification for the audio service. buildNotification creates a
 * low-importance channel on Android O and later, sets the ticker from the song title with its
 * extension removed, and attaches a normal and an expanded custom layout, each filled by
 * buildRemoteViews. Those layouts show the title, artist, album art and a play or pause icon
 * picked from the binder's isPlaying at build time. Their buttons carry PendingIntents that send
 * an action code to AudioPlayService, and tapping the body opens MusicActivity.
 */
package com.evlador.music.music_player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.R;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.utils.TextHelper;

/**
 * 创建自定义状态栏通知帮助类
 * 用于通知在媒体通知栏"播放下一首"或"上一首"
 */

public class NotificationHelper {
    private Context context;
    /**
     * Queried while the views are built, so the play or pause icon reflects the state at build
     * time only.
     */
    private AudioPlayService.PlayerBinder playerController;

    public NotificationHelper(Context context, AudioPlayService.PlayerBinder playerController) {
        this.context = context;
        this.playerController = playerController;
    }

    public Notification buildNotification(DetailsBean itemSong, Bitmap albumPic) {
        String TICKER = "";
        String CHANNEL_ID = "com.evlador.music";
        NotificationCompat.Builder builder;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_NAME = "孔孟之道";
            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every rebuild.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        } else {
            // Versions before O have no channels, so the builder is given no channel id.
            builder = new NotificationCompat.Builder(context, null);
        }

        String currentPlayName = "";

        // A missing song or title leaves the ticker as "正在播放" followed by an empty name.
        if (itemSong != null && itemSong.getTitle() != null && itemSong.getTitle() != "") {
            currentPlayName = TextHelper.stripExtension(itemSong.getTitle());
        }

        TICKER = "正在播放" + currentPlayName;

        builder.setSmallIcon(R.mipmap.kmzd_logo)                                    //必须设置小图标
                .setTicker(TICKER)
                .setWhen(System.currentTimeMillis())                                 //系统时间
                .setOngoing(true);
        // Newer versions get the custom layouts, whose own PendingIntents handle taps; only the
        // oldest versions fall back to a plain content intent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            builder.setContent(buildRemoteViews(itemSong, R.layout.layout_notification, albumPic))
                    .setCustomBigContentView(buildRemoteViews(itemSong, R.layout.layout_notification_big, albumPic))
                    .setPriority(Notification.PRIORITY_MAX);
        } else {
            builder.setContentIntent(buildActivityIntent());
        }
        return builder.build();
    }

    private RemoteViews buildRemoteViews(DetailsBean mCurrentPlay, int layoutId, Bitmap albumPic) {
        //指定含有PendingIntent自定义布局
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        //根据设置显示或隐藏"上一首"按钮
        SPUtils mSpUtils = SPUtils.getInstance();
        // When the stored flag sp_is_smoked is true the previous button is hidden; with the
        // default false it is shown.
        if (mSpUtils.getBoolean("sp_is_smoked", false)) {
            remoteViews.setViewVisibility(R.id.notification_pre, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.notification_pre, View.VISIBLE);
        }

        // A missing song leaves the title empty and shows the default artist name.
        remoteViews.setTextViewText(R.id.notification_title, mCurrentPlay != null ? TextHelper.stripExtension(mCurrentPlay.getTitle()) : "");
        remoteViews.setImageViewBitmap(R.id.iv_icon, albumPic);//音乐专辑圖片
        // A null or empty author falls back to the name_less string resource.
        remoteViews.setTextViewText(R.id.notification_artist, (mCurrentPlay != null && mCurrentPlay.getAuthor_name() != null && !"".equals(mCurrentPlay.getAuthor_name())) ? mCurrentPlay.getAuthor_name() : context.getString(R.string.name_less));//音樂作者

        //如果原来正在播放就换为暂停状态的图片
        if (playerController.isPlaying()) {
            remoteViews.setImageViewResource(R.id.notification_pause, R.mipmap.music_pause_gray);
        } else {
            remoteViews.setImageViewResource(R.id.notification_pause, R.mipmap.music_play_gray);
        }
        // Buttons 2 to 5 use request codes 1 to 4 because their intents differ only in extras,
        // which PendingIntent matching ignores; with one shared code and FLAG_UPDATE_CURRENT,
        // every button would send the last action.
        remoteViews.setOnClickPendingIntent(R.id.notification_pre, buildServiceIntent(2, 1));
        remoteViews.setOnClickPendingIntent(R.id.notification_pause, buildServiceIntent(3, 2));
        remoteViews.setOnClickPendingIntent(R.id.notification_next, buildServiceIntent(4, 3));
        remoteViews.setOnClickPendingIntent(R.id.notification_close, buildServiceIntent(5, 4));
        remoteViews.setOnClickPendingIntent(R.id.notification_layout, buildActivityIntent());
        return remoteViews;
    }

    private PendingIntent buildServiceIntent(int action, int requestCode) {
        Intent intent = new Intent(context, AudioPlayService.class);
        // The action code goes under notification_view and the origin marker under
        // whereFromToMusic, for the receiving component to read.
        intent.putExtra("notification_view", action);
        intent.putExtra("whereFromToMusic", "notification");
        return PendingIntent.getService(
                context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent buildActivityIntent() {
        Intent intent = new Intent(context, MusicActivity.class);
        intent.putExtra("notification_view", 6);
        intent.putExtra("whereFromToMusic", "notification");
        // Action code 6 and request code 5 stay distinct from the service actions, and getActivity
        // starts MusicActivity instead of the service.
        return PendingIntent.getActivity(context, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
