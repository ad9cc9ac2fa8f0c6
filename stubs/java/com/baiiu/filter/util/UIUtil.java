// Stand-in for baiiu DropDownMenu's UIUtil (com.baiiu.filter.util.UIUtil): the library is not on Maven Central; only the members the app uses.
package com.baiiu.filter.util;

import android.content.Context;

public class UIUtil {
    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
