/*
 * Receives the version-check SDK's callback and logs both string arguments at debug level.
 */
package app.util;

import android.util.Log;

import com.prilalio.sdk.CheckVersionUtil;

public final class VersionCheckListener implements CheckVersionUtil.CheckVersionInterface {
    @Override
    public void autoLoadApkSucess(String s, String s1) {
        Log.d("checkVersion:s=", s);
        Log.d("checkVersion:s1=", s1);
    }
}
