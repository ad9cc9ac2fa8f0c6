/*
 * Checks an update server for a newer build of the host app, then either downloads and installs it
 * silently or opens an update activity, and reports download and install outcomes back to the
 * server. One shared instance holds the device id and two flags. The request callbacks set these
 * flags: isAllLoadApkSucess stops a second automatic check from starting while one is running, and
 * isFromPrilalioUpdateOK decides in onAfter whether to hand over to Bugly's upgrade check. A
 * "checkversion" preferences file carries state across launches. The downloader records a verified
 * download there, and the next check compares the recorded version code with the running one and
 * reports the install outcome before posting its own query. Server calls go through
 * VersionTheSheyOkHttp with okhttp-utils callbacks, and apk downloads go through xUtils HttpUtils.
 */
package com.prilalio.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.AppConstants;

import com.prilalio.sdk.sdkui.WindowVersionFlowActivity;
import com.tencent.bugly.beta.Beta;

import okhttp3.Request;
import okhttp3.Call;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * SDK version check, update download and install.
 */
public class CheckVersionUtil {

	/**
	 * Created lazily by getInstance and shared by every caller. The callbacks below also reach it
	 * through getInstance, so all status reports use the same device id field.
	 */
	public static CheckVersionUtil instance = null;
	/**
	 * Preference key under which PreferenceUtil stores the app key. Every server call in this
	 * class is skipped while the stored value is empty.
	 */
	public final String SDK_APPKEY = "SDK_APPKEY";

	/**
	 * Base URL passed through AppConstants.host. The four endpoint fields below are concatenated
	 * once, when the instance is built, so reassigning this field later does not change them.
	 */
	public String NEW_URL_API_HTTP_HOST = AppConstants.host("http://update-service.example/");

	public String check_newversion = NEW_URL_API_HTTP_HOST
			+ "check_newversion";
	public String check_app_newversion = NEW_URL_API_HTTP_HOST
			+ "check_app_newversion";
	public String download_status_upload = NEW_URL_API_HTTP_HOST
			+ "download_status_upload";
	public String upgrade_status_upload = NEW_URL_API_HTTP_HOST
			+ "upgrade_status_upload";

	/**
	 * Device id sent with every request. Each check method sets it from its argument, falling back
	 * to the IMEI. The status reporters fill it from the IMEI only if it is still empty.
	 */
	public String deviceid;
	/**
	 * Created in each download's onStart and used by onLoading. The pattern "#.#" keeps at most
	 * one decimal digit, so 512 of 2048 bytes formats as "25" and 1 of 3 as "33.3".
	 */
	public DecimalFormat decimalFormat;
	public static final String TAG = "CheckVersionUtil";
	
	/**
	 * Busy flag for the check-and-download cycle. onBefore of a check request sets it to true. It
	 * is cleared on a request error, an empty or non-zero response, a download failure, a thrown
	 * exception, or a download success. While it is true, an automatic check returns early. A
	 * non-automatic check clears it before going on.
	 */
	public boolean isAllLoadApkSucess;
	
	/**
	 * Tells whether this server produced something to act on. The check callbacks write it, and
	 * onAfter reads it: false there starts Bugly's upgrade check instead.
	 */
	public boolean isFromPrilalioUpdateOK;

	/**
	 * The synchronized static modifier already holds the class lock, so the inner block only
	 * repeats the null test. Every call returns the same object after the first.
	 */
	public synchronized static CheckVersionUtil getInstance() {
		if (instance == null) {
			synchronized (CheckVersionUtil.class) {
				if (instance == null) {
					instance = new CheckVersionUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * Installs the apk silently through "pm install".
	 * 
	 * @return true if the pm output reports success
	 */
	public static boolean SystemUpgrade(String apkPath) {
		// The pm flags -r and -d ask to replace an installed package and to allow a lower version
		// code. The output text, not the exit code, decides the result.
		String[] args = { "pm", "install", "-r", "-d", apkPath };
		String result = "";
		ProcessBuilder processBuilder = new ProcessBuilder(args);
		Process process = null;
		InputStream errIs = null;
		InputStream inIs = null;
		try {
			MGLogger.D(TAG, "SystemUpgrade", "\u6267\u884c\u7cfb\u7edf\u9759\u9ed8\u5347\u7ea7= " + apkPath);
			// stderr is read to its end first, then a newline is added, then stdout is read. Both
			// end up in one buffer, so the success test below matches text from either stream.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int read = -1;
			process = processBuilder.start();
			errIs = process.getErrorStream();
			while ((read = errIs.read()) != -1) {
				baos.write(read);
			}
			baos.write('\n');
			inIs = process.getInputStream();
			while ((read = inIs.read()) != -1) {
				baos.write(read);
			}
			byte[] data = baos.toByteArray();
			// Decoded with the platform default charset. Any exception leaves result as the empty
			// string, which makes the method return false.
			result = new String(data);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (errIs != null) {
					errIs.close();
				}
				if (inIs != null) {
					inIs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				process.destroy();
			}
		}
		// Matches "Success" or "success" anywhere in the combined output. Callers in this class do
		// not look at the returned value.
		return result.contains("Success") || result.contains("success");
	}

	/**
	 * Checks the server for a new version.
	 * 
	 * @param context
	 *            context
	 * @param deviceid
	 *            device id, the IMEI is used when empty
	 * @param isNeededAuto
	 *            true: silent download and install   false: show the update UI
	 * @param checkVersionInter
	 *            notified after a silent download succeeded
	 */
	public synchronized void checkApkVersion(final Context context, String deviceid,
			final boolean isNeededAuto, final CheckVersionInterface checkVersionInter) {
		// When FileUtles.judgetAppVersion returns true, the package-named folder under /sdcard is
		// cleared. That is the same folder xutilesUILoadApk downloads into, so an apk cached there
		// is not reused afterwards.
		boolean versionChange = FileUtles.judgetAppVersion(context);
		Log.d(TAG, "\u7248\u672c\u662f\u5426\u6709\u66f4\u65b0versionChange= " + versionChange);
		if (versionChange) {
			String rootDirectory = "//sdcard//" + VersionSystemInfoUtil.getPackageName(context);
			FileUtles.deleteFolderFile(rootDirectory, false);
		}
		
		final String appKey = PreferenceUtil.getString(SDK_APPKEY, "");
		final String versionCode = VersionSystemInfoUtil.getAppVersionCode(context);
		// The parameter hides the field of the same name. An empty or null argument falls back to
		// the IMEI, and the result is stored on the shared instance for the later status calls.
		if (TextUtils.isEmpty(deviceid)) {
			this.deviceid = VersionSystemInfoUtil.getIMEI(context);
		} else {
			this.deviceid = deviceid;
		}
		
		// Report the result of the last successful download to the server
		SharedPreferences sharedPreferences = context.getSharedPreferences("checkversion", Context.MODE_PRIVATE);
		// isSuccessDownload is written only after a download passes its MD5 check.
		// SuccessDownloadVersion is written when the server offers a version. Both must be present
		// before anything is reported.
		boolean isSuccessDownload = sharedPreferences.getBoolean("isSuccessDownload", false);
		String successVersion = sharedPreferences.getString("SuccessDownloadVersion", null);

		if (isSuccessDownload && !TextUtils.isEmpty(successVersion)) {
			// Compares the offered version with the one now running. For example, a stored "25"
			// with running "25" reports status "0", while running "24" reports "1". This report is
			// posted before the new check request.
			if (versionCode.equals(successVersion)) {
				getInstance().upgradeApkStatus(context, successVersion, "0");
			} else {
				getInstance().upgradeApkStatus(context, successVersion, "1");
			}
			
			// The flag is cleared synchronously with commit, so each verified download is reported
			// once. The stored version string stays until the next offer overwrites it.
			SharedPreferences.Editor editor = sharedPreferences.edit();  
			editor.putBoolean("isSuccessDownload", false);  
			editor.commit();	
		}
		
		Log.d(TAG, "isAllLoadApkSucess= " + isAllLoadApkSucess+ "  =isNeededAuto= " + isNeededAuto + " ==intodeviceImei= " + deviceid + " =getIMEI= " + this.deviceid + "  ==appkey= " + appKey);
		// An automatic check gives way to one already in flight. A non-automatic check resets the
		// busy flag and always goes on, so asking for the UI cannot be blocked by a stuck flag.
		if (isNeededAuto) {
			if (isAllLoadApkSucess) {
				MGLogger.D(TAG, "checkApkVersion", "post\u7248\u672c\u68c0\u6d4b,\u4efb\u52a1\u6b63\u5728\u6267\u884c\uff0c\u4e0d\u5904\u7406\u5176\u5b83\u7684\u903b\u8f91");
				return;
			} 
		} else {
			isAllLoadApkSucess = false;
		}
		
		// Both values are required. If either is empty, no request is made, none of the callbacks
		// run, and so the Bugly fallback in onAfter is not reached either.
		if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(this.deviceid)) {
			MGLogger.D(TAG, "checkApkVersion", "\u7248\u672c\u68c0\u6d4b,\u662f\u5426\u9759\u9ed8isNeededAuto= "+ isNeededAuto);
			
			
			// Reset the update dialog colors to the defaults
			PreferenceUtil.commitString("phoneDialogBg", "");
			// The same five keys hold the caller's colors in checkPhoneAppVersion. This path
			// blanks them, so colors from an earlier checkPhoneAppVersion call do not carry over
			// into this check.
			PreferenceUtil.commitString("phoneTitleColorBg", "");
			PreferenceUtil.commitString("phoneContentColorBg", "");
			PreferenceUtil.commitString("phoneUpdateColorBg", "");
			PreferenceUtil.commitString("phoneNextColorBg", "");

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("deviceid", this.deviceid);
			params.put("appkey",appKey);
			params.put("versioncode",versionCode);

			MGLogger.D(TAG, "checkApkVersion","post\u7248\u672c\u68c0\u6d4bparams= " + params.toString());
			MGLogger.D(TAG, "checkApkVersion", "post\u7248\u672c\u68c0\u6d4burl= " + check_newversion);
			// The callbacks below rely on okhttp-utils calling onBefore first, then onResponse or
			// onError, and onAfter last. The flags set in the first three are therefore settled by
			// the time onAfter reads them.
			VersionTheSheyOkHttp.post(check_newversion, params,
					new StringCallback() {
						
						@Override
						public void onAfter(int id) {
							super.onAfter(id);
							MGLogger.D(TAG, "onAfter", "post\u7248\u672c\u68c0\u6d4b\u7ed3\u675f,isFromPrilalioUpdateOK= " + isFromPrilalioUpdateOK);
							
							// Fall back to the Bugly upgrade when this server gave nothing to install
							if (!isFromPrilalioUpdateOK) {
								MGLogger.D(TAG, "onAfter", "\u8fdb\u5165Bugly\u5347\u7ea7");
								Beta.autoCheckUpgrade = true;
								Beta.checkUpgrade(false,false);
							} else {
								Log.d(TAG, "\u4e0d\u4f1a\u8fdb\u5165Bugly\u5347\u7ea7");
							}
							
						}
						
						@Override
						public void onBefore(Request request, int id) {
							super.onBefore(request, id);
							// Starts optimistic and marks the cycle busy. Every path that finds
							// nothing to act on sets both flags back to false before onAfter runs.
							isFromPrilalioUpdateOK = true;
							isAllLoadApkSucess = true;
							MGLogger.D(TAG, "onBefore", "post\u7248\u672c\u68c0\u6d4b,\u5f00\u59cb\u6267\u884c");
						}
						
						@Override
						public void onError(Call call,Exception exception, int id) {
							// A network or HTTP failure clears both flags, so onAfter falls back
							// to Bugly and a later automatic check is allowed again.
							isFromPrilalioUpdateOK = false;
							isAllLoadApkSucess = false;
							MGLogger.D(TAG, "onError", "post\u7248\u672c\u68c0\u6d4b\uff0c\u6267\u884c\u51fa\u9519error= " + exception.getMessage());
						}
						
						@Override
						public void onResponse(String str, int id) {
							MGLogger.D(TAG, "onResponse","post\u7248\u672c\u68c0\u6d4b\u56de\u8c03\u7ed3\u679cresponse= " + str);
							if (!TextUtils.isEmpty(str)) {
								try {
									// fastjson maps the body onto VersionInfo. An error value of 0
									// is taken to mean that a version is on offer. Any parse or
									// access exception lands in the catch below and leads to the
									// Bugly fallback.
									VersionInfo versionInfo = JSON.parseObject(str, VersionInfo.class);
									if (versionInfo != null && versionInfo.getError() == 0) {
										MGLogger.D(TAG, "onResponse", "post\u7248\u672c\u68c0\u6d4b\u6210\u529f");
										VersionInfo.ResultBean resultBean = versionInfo.getResult();
										final SharedPreferences sharedPreferences = context.getSharedPreferences("checkversion", Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = sharedPreferences.edit();  
										// The offered version code is recorded before any download
										// starts. Together with isSuccessDownload, it feeds the
										// outcome report at the start of the next check.
										editor.putString("SuccessDownloadVersion", resultBean.getVersion_code());  
										editor.commit();
										
										isFromPrilalioUpdateOK = true;
										if (isNeededAuto) {
											if (resultBean != null) {
												// In automatic mode, this server path counts as
												// having worked only if the download could be
												// started, meaning a non-null handler was returned.
												// The download itself finishes after onAfter has
												// already run, so its later failure does not lead to
												// Bugly.
												isFromPrilalioUpdateOK = xutilesNeededAutoLoadApk(context, resultBean, checkVersionInter) != null;
											} else {
												Log.d(TAG, "versionInfo.getResult() == null");
												isAllLoadApkSucess = false;
											}
										} else {
											Log.d(TAG, "versionInfo++\u8fdb\u5165\u5f39\u6846");
											// In non-automatic mode, the whole VersionInfo goes to
											// the update activity. Downloading is left to that
											// activity through xutilesUILoadApk, and
											// isFromPrilalioUpdateOK stays true, so Bugly is
											// skipped.
											startToWindowActivity(context,WindowVersionFlowActivity.class,versionInfo);
										}
									} else {
										// A non-zero error code means there is nothing to install
										// from this server, so both flags are cleared and Bugly
										// takes over in onAfter.
										isFromPrilalioUpdateOK = false;
										isAllLoadApkSucess = false;
										MGLogger.D(TAG, "onResponse", "post\u7248\u672c\u68c0\u6d4b\u56de\u8c03\u7ed3\u679c,\u6ca1\u6709\u53ef\u66f4\u65b0\u7684\u7248\u672c(\u8fd4\u56de\u72b6\u6001\u7801\u4e3a\u975e0)");
									}
								} catch (Exception ex) {
									isFromPrilalioUpdateOK = false;
									isAllLoadApkSucess = false;
									MGLogger.D(TAG, "onResponse", "post\u7248\u672c\u68c0\u6d4b\u56de\u8c03\u7ed3\u679cerror= " + ex.getMessage());
								}

							} else {
								// An empty body is treated like a failed check.
								isFromPrilalioUpdateOK = false;
								isAllLoadApkSucess = false;
							}
						}
					});
		} else {
			MGLogger.D(TAG, "checkApkVersion", "\u7248\u672c\u68c0\u6d4b,\u63d0\u4f9b\u7684appkey\u4e3a\u7a7a\u6216\u8005deviceid\u4e3a\u7a7a\uff0c\u65e0\u6cd5\u8fdb\u884c\u7248\u672c\u68c0\u6d4b");
		}
	}
	
	
	/**
	 * Checks the server for a new app version, with custom update dialog colors.
	 */
	public synchronized void checkPhoneAppVersion(Context context,
			String dialogBg, String titleColorBg, String contentColorBg,
			String updateColorBg, String nextColorBg, String deviceid,
			final boolean isNeededAuto,
			final CheckVersionInterface checkVersionInter) {
		// Follows checkApkVersion step for step. It differs in two ways: it stores the caller's
		// dialog colors under the shared preference keys, and it posts to check_app_newversion.
		boolean versionChange = FileUtles.judgetAppVersion(context);
		Log.d(TAG, "\u7248\u672c\u662f\u5426\u6709\u66f4\u65b0versionChange= " + versionChange);
		if (versionChange) {
			String rootDirectory = "//sdcard//" + VersionSystemInfoUtil.getPackageName(context);
			FileUtles.deleteFolderFile(rootDirectory, false);
		}
		
		final String appKey = PreferenceUtil.getString(SDK_APPKEY, "");
		final String versionCode = VersionSystemInfoUtil.getAppVersionCode(context);
		if (TextUtils.isEmpty(deviceid)) {
			this.deviceid = VersionSystemInfoUtil.getIMEI(context);
		} else {
			this.deviceid = deviceid;
		}
		
		// Report the result of the last successful download to the server
		SharedPreferences sharedPreferences = context.getSharedPreferences("checkversion", Context.MODE_PRIVATE);
		boolean isSuccessDownload = sharedPreferences.getBoolean("isSuccessDownload", false);
		String successVersion = sharedPreferences.getString("SuccessDownloadVersion", null);
		if (isSuccessDownload && !TextUtils.isEmpty(successVersion)) {
			if (versionCode.equals(successVersion)) {
				getInstance().upgradeApkStatus(context, successVersion, "0");
			} else {
				getInstance().upgradeApkStatus(context, successVersion, "1");
			}
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("isSuccessDownload", false);
			editor.commit();
		}
		
		Log.d(TAG, "isAllLoadApkSucess= " + isAllLoadApkSucess + "  =isNeededAuto= " + isNeededAuto + " ==intodeviceImei== " + deviceid + " =getIMEI= " + this.deviceid + "  ==appkey= " + appKey);
		if (isNeededAuto) {
			if (isAllLoadApkSucess) {
				MGLogger.D(TAG, "checkApkVersion", "post\u7248\u672c\u68c0\u6d4b,\u4efb\u52a1\u6b63\u5728\u6267\u884c\uff0c\u4e0d\u5904\u7406\u5176\u5b83\u7684\u903b\u8f91");
				return;
			}
		} else {
			isAllLoadApkSucess = false;
		}
		
		if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(this.deviceid)) {
			MGLogger.D(TAG, "checkApkVersion", "\u7248\u672c\u68c0\u6d4b,\u662f\u5426\u9759\u9ed8isNeededAuto= "+ isNeededAuto);
			
			// These values are persisted as given, with one commit per key, before the request is
			// sent. The update activity opened later can therefore read them.
			PreferenceUtil.commitString("phoneDialogBg", dialogBg);
			PreferenceUtil.commitString("phoneTitleColorBg", titleColorBg);
			PreferenceUtil.commitString("phoneContentColorBg", contentColorBg);
			PreferenceUtil.commitString("phoneUpdateColorBg", updateColorBg);
			PreferenceUtil.commitString("phoneNextColorBg", nextColorBg);

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("deviceid", this.deviceid);
			params.put("appkey",appKey);
			params.put("versioncode", versionCode);

			MGLogger.D(TAG, "checkApkVersion", "post\u7248\u672c\u68c0\u6d4bparams= "+ params.toString());
			MGLogger.D(TAG, "checkApkVersion", "post\u7248\u672c\u68c0\u6d4burl= " + check_app_newversion);
			// Uses the same callback sequence and flag handling as checkApkVersion, including the
			// Bugly fallback in onAfter.
			VersionTheSheyOkHttp.post(check_app_newversion, params,
					new StringCallback() {
						
						@Override
						public void onAfter(int id) {
							super.onAfter(id);
							MGLogger.D(TAG, "onAfter", "post\u7248\u672c\u68c0\u6d4b\u7ed3\u675f,isFromPrilalioUpdateOK= " + isFromPrilalioUpdateOK);
							
							// Fall back to the Bugly upgrade when this server gave nothing to install
							if (!isFromPrilalioUpdateOK) {
								MGLogger.D(TAG, "onAfter", "\u8fdb\u5165Bugly\u5347\u7ea7");
								Beta.autoCheckUpgrade = true;
								Beta.checkUpgrade(false,false);
							} else {
								Log.d(TAG, "\u4e0d\u4f1a\u8fdb\u5165Bugly\u5347\u7ea7");
							}
						}
						
						@Override
						public void onBefore(Request request, int id) {
							super.onBefore(request, id);
							isFromPrilalioUpdateOK = true;
							isAllLoadApkSucess = true;
							MGLogger.D(TAG, "onBefore", "post\u7248\u672c\u68c0\u6d4b,\u5f00\u59cb\u6267\u884c");
						}
						
						@Override
						public void onError(Call call,Exception exception, int id) {
							isFromPrilalioUpdateOK = false;
							isAllLoadApkSucess = false;
							MGLogger.D(TAG, "onError", "post\u7248\u672c\u68c0\u6d4b\uff0c\u6267\u884c\u51fa\u9519error= " + exception.getMessage());
						}
						
						@Override
						public void onResponse(String str, int id) {
							MGLogger.D(TAG, "onResponse", "post\u7248\u672c\u68c0\u6d4b\u56de\u8c03\u7ed3\u679cresponse= " + str);
							if (!TextUtils.isEmpty(str)) {
								try {
									VersionInfo versionInfo = JSON.parseObject(str, VersionInfo.class);
									if (versionInfo != null && versionInfo.getError() == 0) {
										MGLogger.D(TAG, "onResponse", "post\u7248\u672c\u68c0\u6d4b\u6210\u529f");
										VersionInfo.ResultBean resultBean = versionInfo.getResult();
										final SharedPreferences sharedPreferences = context.getSharedPreferences("checkversion", Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = sharedPreferences.edit();  
										editor.putString("SuccessDownloadVersion", resultBean.getVersion_code());  
										editor.commit();
										
										isFromPrilalioUpdateOK = true;
										if (isNeededAuto) {
											if (resultBean != null) {
												isFromPrilalioUpdateOK = xutilesNeededAutoLoadApk(	context, resultBean, checkVersionInter) != null;
											} else {
												Log.d(TAG, "versionInfo.getResult() == null");
												isAllLoadApkSucess = false;
											}
										} else {
											Log.d(TAG, "versionInfo++\u8fdb\u5165\u5f39\u6846");
											startToWindowActivity(context,WindowVersionFlowActivity.class,versionInfo);
										}
									} else {
										isFromPrilalioUpdateOK = false;
										isAllLoadApkSucess = false;
										MGLogger.D(TAG, "onResponse", "post\u7248\u672c\u68c0\u6d4b\u56de\u8c03\u7ed3\u679c,\u6ca1\u6709\u53ef\u66f4\u65b0\u7684\u7248\u672c(\u8fd4\u56de\u72b6\u6001\u7801\u4e3a\u975e0)");
									}
								} catch (Exception ex) {
									isFromPrilalioUpdateOK = false;
									isAllLoadApkSucess = false;
									MGLogger.D(TAG, "onResponse", "post\u7248\u672c\u68c0\u6d4b\u56de\u8c03\u7ed3\u679cerror= " + ex.getMessage());
								}

							} else {
								isFromPrilalioUpdateOK = false;
								isAllLoadApkSucess = false;
							}
						}
					});
		} else {
			MGLogger.D(TAG, "checkApkVersion", "\u7248\u672c\u68c0\u6d4b,\u63d0\u4f9b\u7684appkey\u4e3a\u7a7a\u6216\u8005deviceid\u4e3a\u7a7a\uff0c\u65e0\u6cd5\u8fdb\u884c\u7248\u672c\u68c0\u6d4b");
		}
	}

	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such as the
	 * application. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the activity in the task
	 * instead of stacking a new one.
	 */
	public static void startToWindowActivity(Context context,
			Class<?> activityClass, VersionInfo versionInfo) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, activityClass);
		intent.putExtra("versionInfo", versionInfo);
		context.startActivity(intent);
	}
	
	/**
	 * Reports the download status of the apk to the server.
	 */
	public void downUploadApkStatus(Context context, final String versionCode, final String status) {
		// Reuses the device id from the last check, falling back to the IMEI if there was none.
		// The report is sent once: the server's answer is only logged, and nothing is retried or
		// stored on failure.
		if (TextUtils.isEmpty(this.deviceid)) {
			this.deviceid = VersionSystemInfoUtil.getIMEI(context);
		}
		String appKey = PreferenceUtil.getString(SDK_APPKEY, "");
		
		MGLogger.D(TAG, "checkApkVersion", "\u4e0b\u8f7d\u540e\u72b6\u6001\u901a\u77e5,deviceid= " + this.deviceid + "  =appkey= " + appKey);
		if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(this.deviceid)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("deviceid", this.deviceid);
			params.put("appkey", appKey);
			params.put("status", status);
			params.put("versioncode", versionCode);

			MGLogger.D(TAG, "checkApkVersion", "post\u4e0b\u8f7d\u540e\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668params= " + params.toString());
			VersionTheSheyOkHttp.post(download_status_upload, params,
					new StringCallback() {
						
						@Override
						public void onAfter(int id) {
							super.onAfter(id);
							Log.d(TAG, "onAfter++post\u4e0b\u8f7d\u540e\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668\u7ed3\u675f");
						}
						
						@Override
						public void onBefore(Request request, int id) {
							super.onBefore(request, id);
							Log.d(TAG, "onBefore++post\u4e0b\u8f7d\u540e\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668,\u5f00\u59cb\u6267\u884c");
						}
						
						@Override
						public void onError(Call call,Exception exception, int id) {
							MGLogger.w(TAG, "onError", "post\u4e0b\u8f7d\u540e\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668\uff0c\u6267\u884c\u51fa\u9519error= " + exception.getMessage());
						}
						
						@Override
						public void onResponse(String str,int id) {
							MGLogger.D(TAG, "onResponse","post\u4e0b\u8f7d\u540e\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668\u56de\u8c03\u7ed3\u679cresponse= " + str);
							if (!TextUtils.isEmpty(str)) {
								try {
									SDKVersionResult sdkVersionResult = JSON.parseObject(str, SDKVersionResult.class);
									if (sdkVersionResult != null && sdkVersionResult.getError() == 0) {
										MGLogger.w(TAG, "onResponse","post\u4e0b\u8f7d\u540e\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668\u56de\u8c03\u7ed3\u679c\u6210\u529f");
									} else {
										MGLogger.w(TAG, "onResponse","post\u4e0b\u8f7d\u540e\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668\u56de\u8c03\u7ed3\u679c\u51fa\u9519\u4e86(\u8fd4\u56de\u72b6\u6001\u7801\u4e3a\u975e0)");
									}
								} catch (Exception ex) {
									MGLogger.w(TAG, "onResponse","post\u4e0b\u8f7d\u540e\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668\u56de\u8c03\u7ed3\u679cerror= " + ex.getMessage());
								}

							}
						}
					});
		}
	}
	
	// Reports the upgrade (install) status to the server
	public void upgradeApkStatus(Context context, final String versionCode, final String status) {
		// Sends the install outcome computed at the start of each check method, with the same
		// parameters as the download report. As there, the answer is only logged.
		if (TextUtils.isEmpty(this.deviceid)) {
			this.deviceid = VersionSystemInfoUtil.getIMEI(context);
		}
		String appKey = PreferenceUtil.getString(SDK_APPKEY, "");

		MGLogger.D(TAG, "upgradeApkStatus", "\u7248\u672c\u5347\u7ea7\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668,deviceid= " + this.deviceid + "  =appkey= " + appKey);
		if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(this.deviceid)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("deviceid", this.deviceid);
			params.put("appkey", appKey);
			params.put("status", status);
			params.put("versioncode", versionCode);

			MGLogger.D(TAG, "checkApkVersion", "post\u7248\u672c\u5347\u7ea7\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668params= "+ params.toString());
			VersionTheSheyOkHttp.post(upgrade_status_upload, params,
					new StringCallback() {
						
						@Override
						public void onAfter(int id) {
							super.onAfter(id);
							Log.d(TAG, "onAfter++post\u7248\u672c\u5347\u7ea7\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668\u7ed3\u675f");
						}
						
						@Override
						public void onBefore(Request request, int id) {
							super.onBefore(request, id);
							Log.d(TAG, "onBefore++\u7248\u672c\u5347\u7ea7\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668,\u5f00\u59cb\u6267\u884c");
						}
						
						@Override
						public void onError(Call call,Exception exception, int id) {
							MGLogger.D(TAG, "onError","\u7248\u672c\u5347\u7ea7\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668\uff0c\u6267\u884c\u51fa\u9519error= " + exception.getMessage());
						}
						
						@Override
						public void onResponse(String str, int id) {
							MGLogger.D(TAG, "onResponse","post\u7248\u672c\u5347\u7ea7\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668\u56de\u8c03\u7ed3\u679cresponse= " + str);
							if (!TextUtils.isEmpty(str)) {
								try {
									SDKVersionResult sdkVersionResult = JSON.parseObject(str, SDKVersionResult.class);
									if (sdkVersionResult != null && sdkVersionResult.getError() == 0) {
										MGLogger.D(TAG, "onResponse","post\u7248\u672c\u5347\u7ea7\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668\u56de\u8c03\u7ed3\u679c\u6210\u529f");
									} else {
										MGLogger.D(TAG, "onResponse","post\u7248\u672c\u5347\u7ea7\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668\u56de\u8c03\u7ed3\u679c\u51fa\u9519\u4e86(\u8fd4\u56de\u72b6\u6001\u7801\u4e3a\u975e0)");
									}
								} catch (Exception ex) {
									MGLogger.D(TAG, "onResponse","post\u7248\u672c\u5347\u7ea7\u72b6\u6001\u901a\u77e5\u5230\u670d\u52a1\u5668\u56de\u8c03\u7ed3\u679cerror= " + ex.getMessage());
								}

							}
						}
					});
		}
	}

	/**
	 * Silent background download, followed by a silent install.
	 */
	public HttpHandler xutilesNeededAutoLoadApk(final Context mContext, final VersionInfo.ResultBean resultBean, final CheckVersionInterface checkVersionInterface) {
		
		// These finals are assigned inside the try so that the anonymous callback can capture
		// them.
		final String apkInstallPathTemp;
		final String apkInstallPath;
		final String urlEncodeUtf8;
		final HttpHandler httpHandler;
		try {
			try {
				// Private storage: no other app can replace the apk between the MD5 check and the silent install
				apkInstallPathTemp = mContext.getFilesDir().getPath() + File.separator + VersionSystemInfoUtil.getPackageName(mContext);
				apkInstallPath = apkInstallPathTemp + File.separator + "prilalio.apk";
				String autoUrl = resultBean.getDownload_url();
				urlEncodeUtf8 = URLEncoder.encode(autoUrl, "UTF-8").replaceAll("\\+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/");
				HttpUtils httpUtils = new HttpUtils();
				// The two booleans are xUtils' autoResume and autoRename. Because the download may
				// be renamed from the response headers, onSuccess takes the real path from
				// responseInfo.result rather than from apkInstallPath.
				httpHandler = httpUtils.download(urlEncodeUtf8,apkInstallPath, true,true,new RequestCallBack<File>() {

							@Override
							public void onSuccess(ResponseInfo<File> responseInfo) {
								// The busy flag is cleared as soon as the download ends, whether
								// or not the MD5 check below passes.
								isAllLoadApkSucess = false;
								File resultFilePath = responseInfo.result;
								String filePath = resultFilePath.getPath();
								String fileMD5Code = SDKVersionOperateUtil.getFileMD5(resultFilePath);
								String serMD5 = resultBean.getMd5();
								MGLogger.w(TAG, "fileMD5Code= " + fileMD5Code + "  =serMD5= " + serMD5 + " ==resultFilePath= " + resultFilePath.getAbsolutePath());

								// Both hashes must be non-empty and match exactly as strings, so a
								// difference in letter case counts as a mismatch. On a mismatch,
								// only a log line is written and the file is left in place.
								if (!TextUtils.isEmpty(fileMD5Code) && !TextUtils.isEmpty(serMD5) && fileMD5Code.equals(serMD5)) {
									// Remember the successful download so the install result can be reported on the next check
									SharedPreferences sharedPreferences = mContext.getSharedPreferences("checkversion", Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = sharedPreferences.edit();  
									editor.putBoolean("isSuccessDownload", true);  
									editor.commit();
									
									
									String versionCode = resultBean.getVersion_code();

									MGLogger.w(TAG, "\u6b63\u5728\u6210\u529f,\u8fd4\u56de\u4e0b\u8f7d\u5b58\u653e\u8def\u5f84= " + filePath + " ++versionCode= " + versionCode);
									// The boolean from SystemUpgrade is not used here. The
									// callback and the "0" download report follow whatever pm
									// printed.
									CheckVersionUtil.SystemUpgrade(filePath);
									if (checkVersionInterface != null) {
										checkVersionInterface.autoLoadApkSucess(filePath, versionCode);
									}
									CheckVersionUtil.getInstance().downUploadApkStatus(mContext, versionCode, "0");
								} else {
									MGLogger.w(TAG, "\u6b63\u5728\u6210\u529f,\u8fd4\u56de\u4e0b\u8f7d\u5b58\u653e\u8def\u5f84=MD5\u9a8c\u8bc1\u4e0d\u901a\u8fc7");
								}
							}

							@Override
							public void onStart() {
								decimalFormat = new DecimalFormat("#.#");
								Log.d(TAG, "\u5f00\u59cb\u68c0\u6d4b\u4e0b\u8f7durl= " + urlEncodeUtf8);
							}

							@Override
							public void onLoading(long total, long current,boolean isUploading) {
								// The division is done in float, so a total of 0 gives a
								// non-finite value instead of throwing an exception.
								String per = decimalFormat.format((current * 1.0f / total) * 100);
								Log.d(TAG, "\u6b63\u5728\u4e0b\u8f7d=" + per + "%");
							}

							@Override
							public void onFailure(HttpException error,String errorString) {
								isAllLoadApkSucess = false;
								MGLogger.w(TAG, "onFailure", "\u51fa\u9519\u4e86==error= " + errorString + "  == " + error.getExceptionCode());
								// A failed download may still leave an apk at the fixed path from
								// an earlier run. autoInstallFinalJudget installs it only if it
								// matches the expected MD5.
								autoInstallFinalJudget(apkInstallPathTemp, apkInstallPath, resultBean,checkVersionInterface);
							}
						});
				// A non-null return means only that the download was queued. checkApkVersion turns
				// this into isFromPrilalioUpdateOK.
				return httpHandler;
			} catch (Exception e) {
				// Any exception while building the path, encoding the URL or starting the download
				// clears the busy flag and ends in a null return. The caller then falls back to
				// Bugly. The outer Throwable catch also swallows errors.
				isAllLoadApkSucess = false;
				MGLogger.w(TAG, "Exception==error= " + e.getMessage());
			}
		} catch (Throwable e) {
		}
		return null;
	}

	/**
	 * After a failed silent download, installs an already cached apk if its MD5 matches, otherwise deletes the cache.
	 */
	private void autoInstallFinalJudget(String apkInstallPathTemp, final String apkInstallPath, VersionInfo.ResultBean resultBean,final CheckVersionInterface checkVersionInterface) {
		// Handles three cases. With no folder, there is nothing to do. A folder without the apk is
		// cleared. If the apk is there, it is installed when its MD5 matches the server's value,
		// and otherwise the folder is cleared.
		File apkFileTemp = new File(apkInstallPathTemp);
		if (apkFileTemp.exists()) {
			final File apkFile = new File(apkInstallPath);
			if (apkFile.exists()) {
				String fileMD5Code = SDKVersionOperateUtil.getFileMD5(apkFile);
				String serMD5 = resultBean.getMd5();
				MGLogger.w(TAG, "onFailure", "\u9759\u9ed8\u5b89\u88c5++fileMD5Code= " + fileMD5Code + "  =serMD5= "+ serMD5);
				if (!TextUtils.isEmpty(fileMD5Code) && !TextUtils.isEmpty(serMD5) && fileMD5Code.equals(serMD5)) {
					MGLogger.w(TAG, "onFailure", "\u9759\u9ed8\u5b89\u88c5++MD5\u6821\u9a8c\u901a\u8fc7\uff0c\u76f4\u63a5\u4f7f\u7528");
					SystemUpgrade(apkInstallPath);
					if (checkVersionInterface != null) {
						checkVersionInterface.autoLoadApkSucess(apkInstallPath, resultBean.getVersion_code());
					}
				}else {
					MGLogger.w(TAG, "onFailure", "\u9759\u9ed8\u5b89\u88c5++MD5\u6821\u9a8c\u4e0d\u901a\u8fc7\uff0c\u9700\u8981\u5220\u9664");
					FileUtles.deleteFolderFile(apkInstallPathTemp, false);
				}
			} else {
				MGLogger.w(TAG, "onFailure", "\u9759\u9ed8\u5b89\u88c5++\u68c0\u6d4b\u672c\u5730\u4e0b\u8fc7\u7684\u7248\u672c,\u6709\u5176\u5b83\u7684\u7248\u672c\uff0c\u9700\u8981\u5220\u9664");
				FileUtles.deleteFolderFile(apkInstallPathTemp, false);
			}
		} else {
			MGLogger.w(TAG, "onFailure", "\u9759\u9ed8\u5b89\u88c5++\u6587\u4ef6\u5939\u4e0d\u5b58\u5728\uff0c\u4e0d\u9700\u8981\u68c0\u6d4b\u662f\u5426\u6709\u7f13\u5b58\u7248\u672c");
		}
	}
	
	/**
	 * Expected callback order: startOnLoadApk, then loadApkProgress repeatedly, then either
	 * autoLoadApkSucess or onLoadFailure. After a download failure, onLoadFailure can still be
	 * followed by autoLoadApkSucess if a cached apk passes the MD5 check.
	 */
	public interface UpgradeUIInterface {
		/**
		 * Callbacks of the download with update UI.
		 */
		public void startOnLoadApk();
		public void loadApkProgress(String progressPercent, long total,long current);
		public void autoLoadApkSucess(String path, String versionCode);
		public void onLoadFailure(String errorString);
	}
	
	/**
	 * Called by both the silent download success path and the cached-apk path in
	 * autoInstallFinalJudget, after SystemUpgrade has been run.
	 */
	public interface CheckVersionInterface {
		/**
		 * Called when the silently downloaded apk has been handed to the installer.
		 */
		public void autoLoadApkSucess(String filePath, String appNewVersionCode);
	}
	
	
	/**
	 * Download with update UI.
	 */
	public HttpHandler xutilesUILoadApk(final Context mContext, final VersionInfo.ResultBean resultBean, final UpgradeUIInterface upgradeInterface) {
		final String apkInstallPathTemp;
		final String apkInstallPath;
		final String urlEncodeUtf8;
		final HttpHandler httpHandler;
		try {
			try {
				// The UI path downloads into the package-named folder under /sdcard. The check
				// methods clear that folder when FileUtles.judgetAppVersion returns true.
				apkInstallPathTemp =  "//sdcard//"+ VersionSystemInfoUtil.getPackageName(mContext);
				apkInstallPath = apkInstallPathTemp + File.separator + "prilalio.apk";
				String autoUrl = resultBean.getDownload_url();
				urlEncodeUtf8 = URLEncoder.encode(autoUrl, "UTF-8").replaceAll("\\+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/");
				HttpUtils httpUtils = new HttpUtils();
				// autoRename is false here, so the file keeps the fixed name prilalio.apk that
				// upgradeFinalJudget looks for.
				httpHandler = httpUtils.download(urlEncodeUtf8,apkInstallPath, true,false, new RequestCallBack<File>() {

							@Override
							public void onStart() {
								decimalFormat = new DecimalFormat("#.#");
								Log.d(TAG, "\u5f00\u59cb\u68c0\u6d4b\u4e0b\u8f7durl= " + urlEncodeUtf8);
								
								if (upgradeInterface != null) {
									upgradeInterface.startOnLoadApk();
								}
							}

							@Override
							public void onLoading(long total, long current,boolean isUploading) {
								String per = decimalFormat.format((current * 1.0f / total) * 100);
								Log.d(TAG, "\u6b63\u5728\u4e0b\u8f7d=" + per + "%" +"  =total= " + total + "  =current= " + current);
								
								if (upgradeInterface != null) {
									upgradeInterface.loadApkProgress(per, total, current);
								}
							}
							
							@Override
							public void onSuccess(ResponseInfo<File> responseInfo) {
								// Nothing is installed on this path. The UpgradeUIInterface
								// receives the verified file path and version code and decides
								// what to do. isSuccessDownload is still set, so the next check
								// reports the outcome.
								isAllLoadApkSucess = false;
								File resultFilePath = responseInfo.result;
								String filePath = resultFilePath.getPath();
								String fileMD5Code = SDKVersionOperateUtil.getFileMD5(resultFilePath);
								String serMD5 = resultBean.getMd5();
								MGLogger.w(TAG, "fileMD5Code= " + fileMD5Code + "  =serMD5= " + serMD5 + " ==resultFilePath= " + resultFilePath.getAbsolutePath());

								if (!TextUtils.isEmpty(fileMD5Code) && !TextUtils.isEmpty(serMD5) && fileMD5Code.equals(serMD5)) {
									// Remember the successful download so the install result can be reported on the next check
									SharedPreferences sharedPreferences = mContext.getSharedPreferences("checkversion", Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = sharedPreferences.edit();
									editor.putBoolean("isSuccessDownload", true);
									editor.commit();
									
									
									String versionCode = resultBean.getVersion_code();

									MGLogger.w(TAG, "\u6b63\u5728\u6210\u529f,\u8fd4\u56de\u4e0b\u8f7d\u5b58\u653e\u8def\u5f84= " + filePath + " ++versionCode= " + versionCode);
									if (upgradeInterface != null) {
										upgradeInterface.autoLoadApkSucess(filePath, versionCode);
									}
									CheckVersionUtil.getInstance().downUploadApkStatus(mContext, versionCode, "0");
								} else {
									// An MD5 mismatch is reported through onLoadFailure, and the
									// downloaded file stays on disk. If a later download fails,
									// upgradeFinalJudget deletes the folder because the MD5 still
									// does not match.
									if (upgradeInterface != null) {
										upgradeInterface.onLoadFailure("MD5\u9a8c\u8bc1\u4e0d\u901a\u8fc7");
									}
								}
							}

							@Override
							public void onFailure(HttpException error,String errorString) {
								isAllLoadApkSucess = false;
								MGLogger.w(TAG, "onFailure", "\u51fa\u9519\u4e86==error= " + errorString + "  == " + error.getExceptionCode());
								if (upgradeInterface != null) {
									upgradeInterface.onLoadFailure(errorString);
								}
								// Runs after onLoadFailure, so a listener can first see a failure
								// and then get autoLoadApkSucess for a cached apk that matches.
								upgradeFinalJudget(apkInstallPathTemp, resultBean, apkInstallPath,upgradeInterface);
							}
						});
				return httpHandler;
			} catch (Exception e) {
				// Unlike the silent path, this catch does not clear isAllLoadApkSucess. It reports
				// the exception message through onLoadFailure and returns null.
				MGLogger.w(TAG, "Exception==error= " + e.getMessage());
				if (upgradeInterface != null) {
					upgradeInterface.onLoadFailure(e.getMessage());
				}
			}
		} catch (Throwable e) {
		}
		return null;
	}
	
	/**
	 * After a failed UI download, offers an already cached apk if its MD5 matches, otherwise deletes the cache.
	 */
	private void upgradeFinalJudget(String rootpathTem, VersionInfo.ResultBean resultBean, String path,UpgradeUIInterface upgradeInterface) {
		// Mirrors autoInstallFinalJudget, except that a matching cached apk is passed to the
		// listener instead of being installed. On a mismatch, or when the apk is missing, the
		// whole folder is cleared.
		File apkFileTemp = new File(rootpathTem);
		if (apkFileTemp.exists()) {
			File apkFile = new File(path);
			if (apkFile.exists()) {
				String fileMD5Code = SDKVersionOperateUtil.getFileMD5(apkFile);
				String serMD5 = resultBean.getMd5();
				MGLogger.w(TAG, "onFailure", "UI\u66f4\u65b0\u901a\u9053++fileMD5Code= " + fileMD5Code+ "  =serMD5= " + serMD5);
				if (!TextUtils.isEmpty(fileMD5Code) && !TextUtils.isEmpty(serMD5) && fileMD5Code.equals(serMD5)) {
					MGLogger.w(TAG, "onFailure", "UI\u66f4\u65b0\u901a\u9053++MD5\u6821\u9a8c\u901a\u8fc7\uff0c\u76f4\u63a5\u4f7f\u7528");
					if (upgradeInterface != null) {
						upgradeInterface.autoLoadApkSucess(path, resultBean.getVersion_code());
					}
				} else {
					MGLogger.w(TAG, "onFailure", "UI\u66f4\u65b0\u901a\u9053++MD5\u6821\u9a8c\u4e0d\u901a\u8fc7\uff0c\u9700\u8981\u5220\u9664");
					FileUtles.deleteFolderFile(rootpathTem, false);
				}
			} else {
				MGLogger.w(TAG, "onFailure", "UI\u66f4\u65b0\u901a\u9053++\u68c0\u6d4b\u672c\u5730\u4e0b\u8fc7\u7684\u7248\u672c,\u6709\u5176\u5b83\u7684\u7248\u672c\uff0c\u9700\u8981\u5220\u9664");
				FileUtles.deleteFolderFile(rootpathTem, false);
			}
		} else {
			MGLogger.w(TAG, "onFailure", "UI\u66f4\u65b0\u901a\u9053++\u6587\u4ef6\u5939\u4e0d\u5b58\u5728\uff0c\u4e0d\u9700\u8981\u68c0\u6d4b\u662f\u5426\u6709\u7f13\u5b58\u7248\u672c");
		}
	}
}
