package app.util;

import android.content.Context;

public class CacheManager {
    public static DataCache cacheManager;

    /**
     * getCache returns null until this has run.
     */
    public static void init(Context mContext) {
        cacheManager = DataCache.get(mContext);
    }

    public static DataCache getCache() {
        return cacheManager;
    }
}
