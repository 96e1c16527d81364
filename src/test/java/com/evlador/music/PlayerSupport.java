package com.evlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.music_player.AudioPlayService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/** Shared part of the player tests: the device (media player, network), the host's part for the player service, and list helpers. */
public abstract class PlayerSupport extends StartSupport {

    static ServiceController<AudioPlayService> service;
    private static int startId;

    /** The device: every audio source plays for 10 minutes; it is on Wi-Fi. */
    @Before
    public void device() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // the shadow leaves the type's name unset
        network(wifi);
        service = null;
    }

    /** The device's one network (null: none), announced by the system's sticky connectivity broadcast. */
    static void network(NetworkInfo info) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).clearAllNetworks();
        if (info != null) shadowOf(manager).addNetwork(ShadowNetwork.newInstance(1), info);
        shadowOf(manager).setActiveNetworkInfo(info);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The host's part for the player screen: the service is created for its bind, and gets its start requests. */
    static MusicActivity player(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(AudioPlayService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayService.class), AudioPlayService.binder);
        MusicActivity music = start(intent);
        deliver();
        return music;
    }

    /** Hands the service the start requests made since the last call (by screens or pending intents). */
    static void deliver() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (AudioPlayService.class.getName().equals(i.getComponent().getClassName())) service.withIntent(i).startCommand(0, ++startId);
        }
    }

    static MediaPlayer mediaPlayer() {
        return AudioPlayService.binder.getMediaPlayer();
    }

    /** The audio file of the track the service is playing, or null. */
    static String playing() {
        return AudioPlayService.binder != null && AudioPlayService.binder.isPlaying() ? AudioPlayService.binder.getCurrentSong().getUrl() : null;
    }

    static void awaitPlaying(String file) {
        await("playing " + file, () -> playing() != null && playing().contains(file));
    }

    /** The album screen as a calling screen opens it. */
    static AlbumDetailsListActivity album(int id, String track) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailsListActivity.class).putExtra("album_id", id).putExtra("type", "album");
        AlbumDetailsListActivity album = start(intent);
        await("tracks of album " + id, () -> shows(album.findViewById(R.id.rv_album_details), track));
        return album;
    }

    static Dialog shownDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) return dialog;
        }
        return null;
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row showing the text, once the list has scrolled to it. */
    static View scrolledTo(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount() && find(list, text) == null; i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return row(list, text);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The pending intent the notification set on one of its service buttons (request codes 1-4: previous, play-pause, next, stop). */
    static PendingIntent notificationButton(int requestCode) {
        Context app = RuntimeEnvironment.getApplication();
        PendingIntent button = PendingIntent.getService(app, requestCode, new Intent(app, AudioPlayService.class), PendingIntent.FLAG_NO_CREATE);
        assertNotNull("no notification button " + requestCode, button);
        return button;
    }

    /** Plays the current track to its end. */
    static void playToTheEnd() {
        AudioPlayService.binder.seekTo(AudioPlayService.binder.getDuration() - 500);
        tick(1);
    }

}
