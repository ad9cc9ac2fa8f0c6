/*
 * Asks the PackageManager for a package's launch intent, or null if it has none.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

public class AppLauncher {

    /**
     * 获取某个程序的启动Intent
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

}
