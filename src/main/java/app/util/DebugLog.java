/*
 * Forwards debug messages to Android's log only while the shared isDebug switch is on.
 */
package app.util;

import android.util.Log;

public class DebugLog {

    public static boolean isDebug = true;

    public static void debug(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

}
