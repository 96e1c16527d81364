// Stand-in for the speaker SDK: player states; written from this app's calls.
package com.garlanix.music.sdk.playback.model;

public enum PlayStatus {
    Loading, Playing, Pause, Stop
}
