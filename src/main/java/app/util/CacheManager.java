/*
 * Holds the app's default DataCache in a static field; getCache returns null until init has run.
 */
package app.util;

import android.content.Context;

public class CacheManager {
    public static DataCache cache;

    public static void init(Context mContext) {
        cache = DataCache.get(mContext);
    }

    public static DataCache getCache() {
        return cache;
    }
}
