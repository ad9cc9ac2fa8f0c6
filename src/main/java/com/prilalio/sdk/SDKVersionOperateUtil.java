/*
 * Sets up the update SDK and serves its later steps, and initVersionSDK must run before anything
 * reads PreferenceUtil. getFileMD5 hashes a downloaded apk into the lowercase hex form that
 * VersionInfo's md5 holds. openFile hands the file to the installer through a content or file URI,
 * chosen by Android release.
 */
package com.prilalio.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Entry point of the update SDK (initVersionSDK) and the file and package helpers the update flow uses.
 */
public class SDKVersionOperateUtil {
	/** Authority of the FileProvider that hands the downloaded apk to the installer (Android 7+): package + this. */
	public static final String FILE_PROVIDER_SUFFIX = ".sdk.fileprovider";

	/**
	 * Opens the SDK's preferences and stores the app key the version check sends. The third argument is taken as
	 * the callers pass it; nothing in the SDK reads it.
	 */
	public static void initVersionSDK(Context context, String appKey, String type) {
		// Order matters: commitString drops the write while the preferences are unopened, so the
		// key would be lost if these two lines were swapped.
		PreferenceUtil.init(context);
		PreferenceUtil.commitString("SDK_APPKEY", appKey);
	}

	public static String getAppVersionCode(Context context) {
		return VersionSystemInfoUtil.getAppVersionCode(context);
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** MD5 of the file's bytes as 32 lowercase hex digits, or null when the file cannot be read. */
	public static String getFileMD5(File file) {
		// A null argument, a directory or a missing file returns null at once.
		if (file == null || !file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// Reads 8 KB at a time, so a large apk is never held in memory whole.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				// Masking with 0xff makes the byte unsigned and %02x pads it: -1 gives "ff" and 10
				// gives "0a", so the 16 digest bytes always make 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			Log.w("SDKVersionOperateUtil", "getFileMD5 error= " + e.getMessage());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/** Asks the system installer to install the apk. */
	public static void openFile(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Required when the context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// Throws ActivityNotFoundException when no app handles the intent.
		context.startActivity(intent);
	}
}
