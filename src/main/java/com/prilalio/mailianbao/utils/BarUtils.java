/*
 * Looks up the platform's status_bar_height dimension by resource name at run time, so no height
 * is hard-coded, and converts it to whole pixels.
 */
package com.prilalio.mailianbao.utils;

import android.content.Context;

public class BarUtils {

    /**
     * The status bar's height in pixels, from the system's own dimension; 0 when it has none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
