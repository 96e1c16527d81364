// Stand-in for ijkplayer: the player interface; written from this app's calls.
package tv.danmaku.ijk.media.player;

import java.io.IOException;

/**
 * The library's IMediaPlayer declares many more members, such as getDuration and error listeners.
 */
public interface IMediaPlayer {
    void setDataSource(String path) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long msec);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
