/*
 * Collects what the version check sends (package name, installed versionCode as text and a device
 * id) and formats apk sizes. The version and id getters return "" instead of null or an exception
 * when the value can't be had.
 */
package com.prilalio.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.text.DecimalFormat;

/**
 * Device and package facts the version check sends, and byte to MB conversions for the update screens.
 */
public class VersionSystemInfoUtil {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** The installed versionCode as a string, or "" when the package cannot be read. */
	public static String getAppVersionCode(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// For example, versionCode 12 becomes "12".
			return String.valueOf(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The device id sent as "deviceid": the IMEI where the app may read it. Reading it throws a SecurityException
	 * without READ_PHONE_STATE and, from Android 10, for every ordinary app; then ANDROID_ID stands in.
	 * Returns "" when neither is available.
	 */
	public static String getIMEI(Context context) {
		String deviceId = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				deviceId = telephonyManager.getDeviceId();
			}
		} catch (SecurityException e) {
			Log.w("VersionSystemInfoUtil", "IMEI not readable: " + e.getMessage());
		}
		// isEmpty also catches an empty id from the telephony service, not only a null one.
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId == null ? "" : deviceId;
	}

	/** Bytes as MB with two decimals, e.g. 204800 gives "0.20". */
	public static String byte2MBStr(long size) {
		// The "0.00" pattern keeps one integer digit and exactly two decimals, rounding half-even:
		// 1572864 bytes is 1.5 MB and gives "1.50". The separator follows the default locale, so
		// some locales print a comma.
		return new DecimalFormat("0.00").format(byte2MBDouble(size));
	}

	public static double byte2MBDouble(long size) {
		// Dividing by 1024.0 makes the division floating point; 1048576 bytes gives exactly 1.0.
		return size / 1024.0 / 1024.0;
	}
}
