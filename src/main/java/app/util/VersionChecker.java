/*
 * Starts the SDK's phone app version check with fixed colour strings, an empty string and false,
 * and a VersionCheckListener for the result.
 */
package app.util;

import android.content.Context;

import com.prilalio.sdk.CheckVersionUtil;

public class VersionChecker {

    public static void checkVersion(Context context) {
        CheckVersionUtil.getInstance().checkPhoneAppVersion(context, "#ffffff", "#000000", "#000000", "#000000", "#000000", "", false, new VersionCheckListener());
    }
}
