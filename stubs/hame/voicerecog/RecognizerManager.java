// Stand-in for the vendor sound-wave recogniser: no microphone decoding; once started it reports the awaited word
// after the given time (ms), as a device answering would; stop() cancels; written from this app's calls.
package hame.voicerecog;

import android.os.Handler;
import android.os.Looper;

public class RecognizerManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable heard;
    private final int delayMillis;

    public RecognizerManager(int delayMillis, String word, RecognizerCallback callback) {
        this.delayMillis = delayMillis;
        this.heard = () -> callback.onSuccess(word);
    }

    public void start() {
        handler.postDelayed(heard, delayMillis);
    }

    public void stop() {
        handler.removeCallbacks(heard);
    }
}
