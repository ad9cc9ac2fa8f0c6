/*
 * Static wrapper over the default SharedPreferences, stored once by init and used by the boolean
 * and string commit and get methods.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsUtils {

    public static SharedPreferences mSharedPreferences;
    public static SharedPreferences.Editor mEditor;

    /**
     * Must run before any other method, which otherwise dereference a null field; later calls keep
     * the first instance.
     */
    public static void init(Context context) {
        if (mSharedPreferences == null)
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void commitBoolean(String key, boolean value) {
        // Each write takes a fresh editor, and commit() saves synchronously on the calling thread;
        // its success result is ignored.
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }
    public static void commitString(String key, String value) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key,defValue);
    }
    public static String getString(String key, String defValue) {
        return mSharedPreferences.getString(key,defValue);
    }
}
