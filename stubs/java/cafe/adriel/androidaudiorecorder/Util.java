// Stand-in for AndroidAudioRecorder's Util (not served by Maven Central): only the call the app makes.
package cafe.adriel.androidaudiorecorder;

import java.util.Locale;

public class Util {

    /** Seconds as hh:mm:ss, for example 3725 as 01:02:05. */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
