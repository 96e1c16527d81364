// Stand-in for TAndroidLame (JNI MP3 encoder): the encoder settings; written from this app's calls.
// Only the channel count matters to the stand-in encoder, which does not resample or compress.
package com.naman14.androidlame;

public class LameBuilder {
    int outChannels = 2;

    public LameBuilder setInSampleRate(int rate) {
        return this;
    }

    public LameBuilder setOutSampleRate(int rate) {
        return this;
    }

    public LameBuilder setOutBitrate(int kbps) {
        return this;
    }

    public LameBuilder setOutChannels(int channels) {
        outChannels = channels;
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame(outChannels);
    }
}
