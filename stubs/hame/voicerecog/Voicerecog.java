// Stand-in for the vendor sound-wave recogniser: this Java stand-in needs no native library; written from this app's calls.
package hame.voicerecog;

public class Voicerecog {
    public static boolean isLoadLibrary() {
        return true;
    }
}
