/*
 * Builds the network-picking step of set-up: the view is a plain list of the SSIDs in the phone's
 * current Wi-Fi scan results, and tapping one opens a password dialog. The view's adapter and
 * mResults are filled side by side, so a row's position also indexes its ScanResult. Confirming
 * the dialog packs the SSID, the typed password and an encryption key from the network's
 * capabilities into a BoxWifiInfo, then moves on to GuideWifiProgressFragment with it.
 * onViewCreated uses the adapter made in onCreateInsideView.
 */
package com.garlanix.music.common.guide;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.garlanix.music.R;
import com.garlanix.music.common.model.EncryptionEnum;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;

import java.util.ArrayList;
import java.util.List;

/** Set-up step listing the routers the phone sees; the one picked, with its password, goes to the box. */
public class WifiListFragment extends TTMediaPlayFragment {
    private ArrayAdapter<String> mAdapter;
    /**
     * Networks listed, in the same order as the adapter's strings; the field outlives a recreated
     * view.
     */
    private final List<ScanResult> mResults = new ArrayList<>();

    public static WifiListFragment newInstance() {
        return new WifiListFragment();
    }

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        // The adapter holds only SSID strings, so the click handler looks up the full ScanResult
        // by position.
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> askPassword(mResults.get(position)));
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.connect_internet);
        showBackButton(true);
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Asks for a fresh scan; the loop below lists whatever results the manager holds at this
        // moment.
        wifiManager.startScan();
        // Both lists are cleared first, or a view recreated on the same fragment would list each
        // network twice.
        mResults.clear();
        mAdapter.clear();
        for (ScanResult result : wifiManager.getScanResults()) {
            // An entry with a null or empty SSID is skipped in both lists at once, which keeps
            // positions aligned.
            if (!TextUtils.isEmpty(result.SSID)) {
                mResults.add(result);
                mAdapter.add(result.SSID);
            }
        }
    }

    private void askPassword(ScanResult result) {
        EditText passwordView = new EditText(getContext());
        // Masks the typed characters; an empty password is still accepted and sent as typed.
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordView.setHint(R.string.toast_password_empty);
        new AlertDialog.Builder(getContext())
                .setTitle(result.SSID)
                .setView(passwordView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String password = passwordView.getText().toString();
                    // Any capabilities string holding "WPA", as in "[WPA2-PSK-CCMP][ESS]", maps to
                    // the WPA key; one such as "[ESS]" maps to NONE.
                    int encryption = result.capabilities.contains("WPA") ? EncryptionEnum.WPA.getKey() : EncryptionEnum.NONE.getKey();
                    BoxWifiInfo boxWifiInfo = new BoxWifiInfo();
                    boxWifiInfo.setSsidReplace(result.SSID);
                    boxWifiInfo.setPassword(password);
                    boxWifiInfo.setEncryption(encryption);
                    // Fed the same SSID and encryption key chosen above.
                    boxWifiInfo.setSsidPasswordReplace(result.SSID, encryption);
                    showFragment(GuideWifiProgressFragment.newInstance(boxWifiInfo));
                })
                .show();
    }
}
