// Stand-in for the speaker SDK: the order in which a queue plays; written from this app's calls.
package com.garlanix.music.sdk.playback.model;

public enum PlayMode {
    Order, RepeatAll, RepeatOne, Shuffle
}
