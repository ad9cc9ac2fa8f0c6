/*
 * Counts each event name in memory and forwards it to UMeng's MobclickAgent; report writes the
 * stored counts to Logcat.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts the app's events and hands each to UMeng; report logs the counts under a prefix.
 */
public class Analytics {

    public static final Map<String, Integer> counts = new LinkedHashMap<>();

    public static synchronized void track(String event, Context context) {
        Integer count = counts.get(event);
        // The first call stores 1 and each later call adds 1, so tracking "share" three times
        // gives share = 3.
        counts.put(event, count == null ? 1 : count + 1);
        MobclickAgent.onEvent(context, event);
    }

    public static synchronized void report(String prefix) {
        // LinkedHashMap logs events in the order they were first tracked, and nothing here resets
        // the counts.
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                Log.i("Analytics", entry.getKey() + " = " + entry.getValue());
            }
        }
    }
}
