package com.garlanix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanix.music.common.controller.upgrade.UpdateActivity;
import com.garlanix.music.common.guide.AddDeviceActivity2;
import com.garlanix.music.common.guide.DeviceNoNetworkFragment;
import com.garlanix.music.common.guide.TimeOutFragment;
import com.garlanix.music.common.outdoormodel.OpenMobileErrorActivity;
import com.garlanix.music.common.outdoormodel.SetApErrorActivity;
import com.garlanix.music.common.setting.OutdoorSettingActivity;
import com.garlanix.music.common.setting.OutdoorSettingActivity2;
import com.garlanix.music.inland.CloudDeviceListActivity;
import com.garlanix.music.inland.account.UserDetailActivity;
import com.garlanix.music.inland.main.MainActivity;
import com.garlanix.music.inland.main.MineFragment;
import com.garlanix.music.inland.main.SidebarFragment;

import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.model.UpdateInfo;

import hame.voicerecog.RecordAudioActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.GarlanixDesk;

@RunWith(RobolectricTestRunner.class)
public class GarlanixDeviceTest extends GarlanixSupport {

    private static final String OWNER = "13900000003";

    @After
    public void speakerOff() {
        System.clearProperty("garlanix.speaker.name");
        System.clearProperty("garlanix.speaker.mac");
        System.clearProperty("garlanix.speaker.onBattery");
        System.clearProperty("garlanix.speaker.setup");
        System.clearProperty("garlanix.speaker.hears");
    }

    /** A speaker of its own on the network for this test (the speaker SDK stand-in plays it). */
    private static String speaker(String name) {
        String mac = String.format("02:00:00:%02x:%02x:%02x", (int) (Math.random() * 256), (int) (Math.random() * 256), (int) (Math.random() * 256));
        System.setProperty("garlanix.speaker.name", name);
        System.setProperty("garlanix.speaker.mac", mac);
        return mac;
    }

    /** From the profile's "my device" the owner binds the speaker found nearby to the account (once only) and
     * unbinds it again. */
    @Test
    public void nearbySpeakerBoundToTheAccountAndUnbound() throws IOException {
        String mac = speaker("Kitchen Speaker");
        MainActivity main = start(started(logIn(OWNER, "abc123")));
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        mine.getView().findViewById(R.id.top_layout).performClick();
        UserDetailActivity detail = start(started(main));
        detail.findViewById(R.id.my_device_layout).performClick();
        CloudDeviceListActivity devices = start(started(detail));
        RecyclerView nearby = devices.findViewById(R.id.remote_device_recyclerview);
        RecyclerView bound = devices.findViewById(R.id.cloud_device_recyclerview);
        await("speaker found", () -> listShows(nearby, mac));

        rowWith(nearby, mac).performClick();
        await("bound", () -> listShows(bound, mac));
        assertEquals(1, GarlanixDesk.cloudDevices(OWNER).size());
        assertEquals("Kitchen Speaker", GarlanixDesk.cloudDevices(OWNER).get(0).getString("name"));

        rowWith(nearby, mac).performClick();
        tick(100);
        assertEquals(devices.getString(R.string.add_to_channel_exist_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, GarlanixDesk.cloudDevices(OWNER).size());

        rowWith(bound, mac).performClick();
        await("unbound", () -> rowWith(bound, mac) == null);
        assertEquals(0, GarlanixDesk.cloudDevices(OWNER).size());
    }

    /** The speaker on the network, found by the main screen's scan, as the current device (as the set-up guide leaves it). */
    private static RemoteDevice currentSpeaker(String mac) {
        start(mainScreen());
        MusicDeviceManager manager = MusicDeviceManager.getInstance(RuntimeEnvironment.getApplication());
        await("speaker found", () -> manager.deviceExist(mac) != null);
        manager.activateDevice(manager.deviceExist(mac));
        return (RemoteDevice) manager.deviceExist(mac);
    }

    private static Intent update(RemoteDevice speaker) {
        UpdateInfo offer = new UpdateInfo();
        offer.version = "2.1.0";
        offer.note = "Faster pairing";
        offer.plat = "FW";
        return new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class).putExtra("updateInfo", offer).putExtra("remoteDevice", speaker);
    }

    /** The speaker's firmware update downloads with progress, the speaker restarts, and once it is back on the
     * network the screen reports the update done. */
    @Test
    public void firmwareUpdateRunsUntilTheSpeakerIsBack() {
        String mac = speaker("Hall Speaker");
        UpdateActivity update = start(update(currentSpeaker(mac)));
        View screen = update.getWindow().getDecorView();
        assertTrue(shows(screen, "2.1.0"));
        assertTrue(shows(screen, "Faster pairing"));
        TextView button = update.findViewById(R.id.update_button);
        button.performClick();
        assertFalse(button.isEnabled());
        assertEquals(update.getString(R.string.update_ing), button.getText().toString());
        tick(1000);
        assertTrue(shows(screen, update.getString(R.string.downloading_firmware_for_cloud)));
        tick(5000);
        assertTrue(shows(screen, update.getString(R.string.music_device_restart)));
        assertNull("restarting speaker is off the network", MusicDeviceManager.getInstance(update).deviceExist(mac));
        for (int i = 0; i < 10 && !update.isFinishing(); i++) tick(1000);
        assertTrue(update.isFinishing());
        assertEquals(update.getString(R.string.music_device_update_completed), ShadowToast.getTextOfLatestToast());
    }

    /** A speaker on battery refuses a firmware update; one that leaves the network while downloading (only another speaker
     * is found) fails it, and the screen offers a retry. */
    @Test
    public void firmwareUpdateNeedsPowerAndTheSpeaker() {
        System.setProperty("garlanix.speaker.onBattery", "true");
        String mac = speaker("Garden Speaker");
        RemoteDevice speaker = currentSpeaker(mac);
        UpdateActivity update = start(update(speaker));
        TextView button = update.findViewById(R.id.update_button);
        button.performClick();
        tick(1000);
        assertTrue(shows(update.getWindow().getDecorView(), update.getString(R.string.please_insert_the_power_supply)));
        assertEquals(update.getString(R.string.retry), button.getText().toString());
        update.finish();

        System.clearProperty("garlanix.speaker.onBattery");
        MusicDeviceManager manager = MusicDeviceManager.getInstance(RuntimeEnvironment.getApplication());
        manager.removeMusicDevice(speaker);
        manager.startScan();
        tick(100);
        speaker = (RemoteDevice) manager.deviceExist(mac);
        manager.activateDevice(speaker);
        UpdateActivity again = start(update(speaker));
        TextView retry = again.findViewById(R.id.update_button);
        retry.performClick();
        tick(1000);
        speaker("Other Speaker");
        manager.removeMusicDevice(speaker);
        tick(1000);
        assertTrue(retry.isEnabled());
        assertEquals(again.getString(R.string.retry), retry.getText().toString());
        assertFalse(again.isFinishing());
    }

    private static void mobileData(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The outdoor-mode screen for the speaker, as the set-up guide's "no network" step starts it (forced open). */
    private static OutdoorSettingActivity outdoorSetting(RemoteDevice speaker) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        return start(new Intent(RuntimeEnvironment.getApplication(), OutdoorSettingActivity.class).putExtra("device", speaker).putExtra("forcedOpen", true));
    }

    /** Before Android 7, the "no network" step's route: the speaker is switched to outdoor mode: it is told to join the phone's hotspot, the user turns the hotspot
     * on, the phone leaves Wi-Fi for mobile data, and the speaker is found again in outdoor mode and made current. */
    @Test
    public void speakerSwitchedToOutdoorMode() {
        String mac = speaker("Picnic Speaker");
        mobileData(true);
        OutdoorSettingActivity outdoor = outdoorSetting(currentSpeaker(mac));
        MusicDeviceManager manager = MusicDeviceManager.getInstance(outdoor);
        assertTrue(((RemoteDevice) manager.deviceExist(mac)).getRemoteDeviceStatusInfo().isOutdoor());
        Intent hotspot = started(outdoor);
        assertEquals(SetApErrorActivity.class.getName(), hotspot.getComponent().getClassName());

        shadowOf(outdoor).receiveResult(hotspot, Activity.RESULT_OK, null);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        assertFalse(wifi.isWifiEnabled());
        await("speaker back in outdoor mode", () -> shadowOf(outdoor).getResultCode() == Activity.RESULT_OK);
        assertEquals(mac, manager.getCurrentMusicDevice().getMac());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Outdoor mode needs mobile data: without it the screen asking for it opens, and it answers as soon as the phone
     * is on mobile data (it looks each second). */
    @Test
    public void outdoorModeNeedsMobileData() {
        String mac = speaker("Field Speaker");
        mobileData(false);
        OutdoorSettingActivity outdoor = outdoorSetting(currentSpeaker(mac));
        shadowOf(outdoor).receiveResult(started(outdoor), Activity.RESULT_OK, null);
        await("mobile data asked for", () -> shadowOf(outdoor).peekNextStartedActivity() != null);
        Intent ask = started(outdoor);
        assertEquals(OpenMobileErrorActivity.class.getName(), ask.getComponent().getClassName());

        OpenMobileErrorActivity asking = start(ask);
        tick(3000);
        assertFalse(asking.isFinishing());
        mobileData(true);
        tick(1000);
        assertTrue(asking.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(asking).getResultCode());
    }

    /** From the sidebar's "add box" to the Wi-Fi name and password for a Wi-Fi speaker, sent by sound waves (the
     * recording permission granted, the set-up cue confirmed); returns the wizard. */
    private static AddDeviceActivity2 pairBySound(String ssid, String password) {
        AddDeviceActivity2 wizard = wifiSubmitted(ssid, password);
        Intent permission = started(wizard);
        RecordAudioActivity asking = start(permission);
        assertEquals(Activity.RESULT_OK, shadowOf(asking).getResultCode());
        shadowOf(wizard).receiveResult(permission, Activity.RESULT_OK, null);
        tick(100);
        wizard.findViewById(R.id.next_button).performClick();
        tick(100);
        return wizard;
    }

    /** From the sidebar's "add box", a Wi-Fi speaker chosen and the Wi-Fi name and password submitted (the recording
     * permission granted); returns the wizard. */
    private static AddDeviceActivity2 wifiSubmitted(String ssid, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = start(mainScreen());
        ((SidebarFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content)).getView().findViewById(R.id.add_box_view).performClick();
        AddDeviceActivity2 wizard = start(started(main));
        RecyclerView types = wizard.findViewById(R.id.recycler_view);
        await("device types", () -> listShows(types, "Wi-Fi speaker"));
        rowWith(types, "Wi-Fi speaker").performClick();
        tick(100);
        ((EditText) wizard.findViewById(R.id.input_ssid)).setText(ssid);
        ((EditText) wizard.findViewById(R.id.input_pass)).setText(password);
        wizard.findViewById(R.id.submit).performClick();
        return wizard;
    }

    /** A box in set-up mode hears the Wi-Fi name and password as sound waves, joins that network and shows up on
     * it; the wizard reports it connected. */
    @Test
    public void boxJoinsTheWifiItHears() {
        System.setProperty("garlanix.speaker.setup", "true");
        String mac = speaker("Bedroom Speaker");
        AddDeviceActivity2 wizard = pairBySound("HomeNet", "secret12");
        MusicDeviceManager manager = MusicDeviceManager.getInstance(wizard);
        for (int i = 0; i < 20 && !wizard.isFinishing(); i++) tick(1000);
        assertTrue(wizard.isFinishing());
        assertEquals(wizard.getString(R.string.net_connected_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("HomeNet", manager.getJoinedWifi());
        assertNotNull(manager.deviceExist(mac));
    }

    /** A Bluetooth speaker joins the phone's Wi-Fi: its step's "set Wi-Fi" button opens the system's Wi-Fi settings. */
    @Test
    public void bluetoothSpeakerStepOpensWifiSettings() {
        MainActivity main = start(mainScreen());
        ((SidebarFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content)).getView().findViewById(R.id.add_box_view).performClick();
        AddDeviceActivity2 chooser = start(started(main));
        RecyclerView types = chooser.findViewById(R.id.recycler_view);
        await("device types", () -> listShows(types, "Bluetooth speaker"));
        rowWith(types, "Bluetooth speaker").performClick();
        AddDeviceActivity2 wizard = start(started(chooser));
        wizard.findViewById(R.id.set_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started(wizard).getAction());
    }

    /** The guide's "box has no network" step: a tap on its status area keeps the guide, its cancel ends it. */
    @Test
    public void noNetworkStepEndsTheGuideOnCancel() {
        AddDeviceActivity2 wizard = start(new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity2.class));
        wizard.pushFragment(DeviceNoNetworkFragment.newInstance(null));
        tick(100);
        wizard.findViewById(R.id.main_layout).performClick();
        assertFalse(wizard.isFinishing());
        wizard.findViewById(R.id.cancel_view).performClick();
        assertTrue(wizard.isFinishing());
    }

    /** A box that never shows up (it did not hear the tones) ends the wizard on the time-out page after a minute. */
    @Test
    public void wizardTimesOutWhenNoBoxAppears() {
        System.setProperty("garlanix.speaker.setup", "true");
        System.setProperty("garlanix.speaker.hears", "false");
        String mac = speaker("Attic Speaker");
        AddDeviceActivity2 wizard = pairBySound("HomeNet", "secret12");
        for (int i = 0; i < 70; i++) tick(1000);
        assertFalse(wizard.isFinishing());
        assertNull(MusicDeviceManager.getInstance(wizard).deviceExist(mac));
        assertTrue(wizard.getSupportFragmentManager().findFragmentById(R.id.guide_container_layout) instanceof TimeOutFragment);
    }

    /** A name and password too long to send as sound waves (over 70 encoded characters) are offered the other way: the
     * phone is on the box's own Wi-Fi, the box is found at its gateway, given the network, and shows up on it. */
    @Test
    public void longWifiCredentialsGoThroughTheBoxHotspot() {
        String mac = speaker("Study Speaker");
        String ssid = "A-very-long-network-name-for-the-flat-upstairs";
        DhcpInfo boxHotspot = new DhcpInfo();
        boxHotspot.gateway = 1 << 24 | 43 << 16 | 168 << 8 | 192;
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(boxHotspot);
        AddDeviceActivity2 wizard = wifiSubmitted(ssid, "a-long-password-too");
        AlertDialog fallback = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(fallback.getWindow().getDecorView(), wizard.getString(R.string.not_by_sound_waves)));
        assertNull(shadowOf(wizard).peekNextStartedActivity());
        fallback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MusicDeviceManager manager = MusicDeviceManager.getInstance(wizard);
        for (int i = 0; i < 20 && !wizard.isFinishing(); i++) tick(1000);
        assertTrue(wizard.isFinishing());
        assertEquals(ssid, manager.getJoinedWifi());
        assertNotNull(manager.deviceExist(mac));
    }

    /** On Android 7 and later, the "no network" step's route: after a confirmation the speaker is told to
     * use the phone's hotspot, whose name and password are kept, and system settings open; once the hotspot is on the
     * phone leaves Wi-Fi, and the speaker found in outdoor mode becomes current. A speaker already outdoors is switched
     * back. */
    @Test
    public void speakerSwitchedToOutdoorModeAndBack() {
        String mac = speaker("Beach Speaker");
        mobileData(true);
        RemoteDevice speaker = currentSpeaker(mac);
        MusicDeviceManager manager = MusicDeviceManager.getInstance(RuntimeEnvironment.getApplication());
        manager.activateDevice(manager.getAllMusicDevice().keySet().iterator().next());
        OutdoorSettingActivity2 outdoor = start(new Intent(RuntimeEnvironment.getApplication(), OutdoorSettingActivity2.class)
                .putExtra("device", speaker).putExtra("forcedOpen", true));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        tick(100);
        assertTrue(((RemoteDevice) manager.deviceExist(mac)).getRemoteDeviceStatusInfo().isOutdoor());
        assertEquals(Settings.ACTION_SETTINGS, started(outdoor).getAction());
        assertEquals("OutdoorSpeaker", RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).getString("outdoor_ssid", null));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra(WifiManager.EXTRA_WIFI_STATE, 13));
        tick(100);
        assertTrue(outdoor.isFinishing());
        await("speaker current in outdoor mode", () -> mac.equals(manager.getCurrentMusicDevice().getMac()));
        assertFalse(((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());

        OutdoorSettingActivity2 back = start(new Intent(RuntimeEnvironment.getApplication(), OutdoorSettingActivity2.class)
                .putExtra("device", manager.deviceExist(mac)).putExtra("forcedOpen", true));
        tick(100);
        assertTrue(back.isFinishing());
        assertFalse(((RemoteDevice) manager.deviceExist(mac)).getRemoteDeviceStatusInfo().isOutdoor());
    }
}
