/*
 * One SharedPreferences file is held in a static field and shared by the whole process; init fills
 * it, and the getter and the writer check it for null first, so no call fails before init.
 */
package com.prilalio.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences (app key, dialog colours, last app version code), kept apart from the app's.
 * SDKVersionOperateUtil.initVersionSDK opens them; before that, reads give the default and writes are dropped.
 */
public class PreferenceUtil {
	public static final String PREFERENCE_NAME = "prilalio_sdk";

	private static SharedPreferences preferences;

	public static void init(Context context) {
		// The application context is taken so that the static field does not keep an activity
		// alive; a second init reopens the same file.
		preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		if (preferences == null) {
			return defValue;
		}
		return preferences.getString(key, defValue);
	}

	public static void commitString(String key, String value) {
		if (preferences != null) {
			// commit writes before it returns; its boolean result is not checked.
			preferences.edit().putString(key, value).commit();
		}
	}
}
