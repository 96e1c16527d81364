// Stand-in for the speaker SDK: a speaker reached through the cloud rather than the LAN; written from
// this app's calls.
package com.garlanix.music.sdk.playback.model;

public class P2PDevice extends RemoteDevice {
    public P2PDevice(String name, String mac, String ip) {
        super(name, mac, ip);
    }
}
