// Stand-in for the speaker SDK's native bridge: the source of a music id; written from this app's calls.
package com.garlanix.music.api;

public enum MusicSourceType {
    Hame, Kmzd, Kuke, Xiami, Ximalaya, Local
}
