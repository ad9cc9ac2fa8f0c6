/*
 * Writes error messages under the OkHttp tag only while debugEnabled is true.
 */
package net.welvavan;

import android.util.Log;

public class Logger {
	public static boolean debugEnabled = false;

	public static void logError(String msg){
		if(!debugEnabled)return;
		Log.e("OkHttp", msg);
	}
}
