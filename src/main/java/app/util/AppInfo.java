/*
 * Answers questions about installed packages through the PackageManager: the version name of this
 * app or of another package, and whether a package counts as installed.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {

    /**
     * 当前程序的版本名称
     */
    public static String getAppVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    /**
     * 获取其它程序的版本名称
     */
    public static String getVersionName(Context context, String packageName) {
        // An empty package name gives null without asking the PackageManager.
        if (StringUtils.isEmpty(packageName)) return null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            // A package that is not found is caught and logged, and also gives null.
            return pi != null ? pi.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 判断应用是否已安装
     * @return 已安装返回true，未安装返回false
     */
    public static boolean isInstalled(Context context, String packageName) {
        // A package counts as installed only if it has a launch intent, so an installed package
        // with no launcher activity gives false.
        if (StringUtils.isEmpty(packageName)) return false;
        Intent intent = AppLauncher.getLaunchIntent(context, packageName);
        return intent != null;
    }




}
