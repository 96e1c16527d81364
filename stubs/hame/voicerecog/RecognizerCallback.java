// Stand-in for the vendor sound-wave recogniser: told the word it heard; written from this app's calls.
package hame.voicerecog;

public interface RecognizerCallback {
    void onSuccess(String word);
}
