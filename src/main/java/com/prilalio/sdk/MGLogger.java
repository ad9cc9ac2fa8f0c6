/*
 * Wraps the XLog library in static methods that print to the Android log and to hourly files. init
 * records the folder name, the main/non-main file prefix and an app version string, which later
 * calls read from shared static fields. The log directory is on external storage when mounted,
 * otherwise under the app's internal files directory. The same folder feeds getLogs and
 * clearOldLog, which keep or delete files by a seven-day age window. getCrashs lists crash files
 * by calendar day. Most logging methods do nothing while isDebug is false.
 */
package com.prilalio.sdk;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.elvishew.xlog.XLog;

import java.io.File;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日志类，用来输出日志
 *
 */
public class MGLogger {
	public static String GLOBAL_TAG = "XLOG";
	public static String FOLDER_PATH = "mgtm";
	public static boolean mIsMain = false;//true时日志文件名为log-main-*.log

	public static boolean isDebug = true; //调试开关
	/**
	 * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000, which fits in an int before
	 * widening to long.
	 */
	public static long MAX_SAVE_DAYS = 7 * 24 * 60 * 60 * 1000;
	public static int RELEASE_LOGLEVEL = Log.DEBUG;
	public static String appVersionACode = "";
	public static SimpleDateFormat format_hour = new SimpleDateFormat("yyyy-MM-dd HH");
	/**
	 * Used by getDayMillis to cut a timestamp down to its day.
	 */
	public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat format_month = new SimpleDateFormat("yyyy-MM");

	/**
	 * The FOLDER_PATH parameter shadows the static field. An empty value keeps the current folder
	 * name, "mgtm" by default.
	 */
	public static void init(Context context, Boolean isOut, String FOLDER_PATH) {
		mIsMain = isOut;
		if(!TextUtils.isEmpty(FOLDER_PATH))
			MGLogger.FOLDER_PATH = FOLDER_PATH;
		LogConfiguration.Builder configBuilder = new LogConfiguration.Builder();
		configBuilder.logLevel(Log.VERBOSE);
		configBuilder.tag(GLOBAL_TAG);
		LogConfiguration config = configBuilder.build();
		// The directory is fixed here for the file printer, so later changes in storage state do
		// not move where files are written.
		String path = getLogDir(context);
		appVersionACode = getAppVersionName(context);
		AndroidPrinter cLogLinePrinter = new AndroidPrinter();
		// Writes one file per hour, named by MyDateFileNameGenerator.
		MyDateFileNameGenerator fg = new MyDateFileNameGenerator();//文件名记录方式
		FilePrinter.Builder scBuilder = new FilePrinter.Builder(path);
		scBuilder.fileNameGenerator(fg);
		// With NeverBackupStrategy, a file is never rotated for size; only the hourly name
		// changes.
		scBuilder.backupStrategy(new NeverBackupStrategy());
		scBuilder.logFlattener(new MyClassicFlattener());
		FilePrinter sc = scBuilder.build();
		try {
			// An IllegalStateException from XLog.init is printed and swallowed, so init does not
			// throw it to the caller.
			XLog.init(config, cLogLinePrinter, sc);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public static void V(String tagName, String method, String msg) {
		if (isDebug) {
			// Builds "<version>-[<tag>.<method>]-<msg>". For tagName "FileUtles", method "run" and
			// msg "x", that gives "versionName=..&versionCode=..&SDKVersion=..-[FileUtles.run]-x".
			XLog.tag(GLOBAL_TAG).v(String.format("%s-[%s.%s]-%s", appVersionACode, tagName, method, msg));
		}
	}

	public static void D(String tagName, String method, String msg) {
		if (isDebug) {
			XLog.tag(GLOBAL_TAG).d(String.format("%s-[%s.%s]-%s", appVersionACode, tagName, method, msg));
		}
	}

	public static void I(String tagName, String method, String msg) {
		if (isDebug) {
			XLog.tag(GLOBAL_TAG).i(String.format("%s-[%s.%s]-%s", appVersionACode, tagName, method, msg));
		}
	}

	/** 不受isDebug开关控制，始终输出 */
	public static void w(String tagName, String method, String msg) {
		XLog.tag(GLOBAL_TAG).w(String.format("%s-[%s.%s]-%s", appVersionACode, tagName, method, msg));
	}

	public static void V(String msg) {
		if (isDebug) {
			XLog.tag(GLOBAL_TAG).v(msg);
		}
	}

	public static void D(String msg) {
		if (isDebug) {
			XLog.tag(GLOBAL_TAG).d(msg);
		}
	}

	public static void I(String msg) {
		if (isDebug) {
			XLog.tag(GLOBAL_TAG).i(msg);
		}
	}

	public static List<File> getLogs(Context context) {
		List<File> files = new ArrayList<File>();

		// Reads both the external and the internal logcat folders whatever the storage state, so
		// files from either location are included, external ones first.
		File externalFile = new File(getExternalPath());
		File internalFile = new File(getInternalPath(context));

		files.addAll(getFiles(externalFile));
		files.addAll(getFiles(internalFile));

		return files;
	}

	public static List<File> getFiles(File dir) {
		List<File> files = new ArrayList<File>();
		if (dir.exists()) {
			File[] list = dir.listFiles();
			if (list != null) {
				long now = System.currentTimeMillis();
				for (int i = 0; i < list.length; i++) {
					File file = list[i];
					// Math.abs lets a file with a modification time slightly in the future still
					// count as recent.
					if (file.exists() && Math.abs(now - file.lastModified()) < MAX_SAVE_DAYS) {
						files.add(file);
					}
				}
			}
		}
		return files;
	}

	public static List<File> getCrashs(Context context, long lastModified) {
		return getCrashs(context, lastModified, "");
	}

	/**
	 * Returns null when the crash folder is missing or cannot be listed, and a possibly empty list
	 * otherwise.
	 */
	public static List<File> getCrashs(Context context, long lastModified, String includes) {
		File file = new File(getCrashDir(context));
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files != null) {
				List<File> list = new ArrayList<File>();
				for (int i = 0; i < files.length; i++) {
					File f = files[i];
					// Compares day starts, so every file from a different day, earlier or later,
					// is listed, and files from the same day as lastModified are left out.
					if (getDayMillis(f.lastModified()) != getDayMillis(lastModified)) {
						list.add(f);
					}
				}
				return list;
			}
		}
		return null;
	}

	public static long getDayMillis(long millis) {
		// Formatting to yyyy-MM-dd and parsing back drops the time of day. For example, 15:30 maps
		// to 00:00 of the same day in the default time zone. A parse failure yields 0.
		String dateString = format.format(new Date(millis));
		try {
			return format.parse(dateString).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0L;
	}

	public static void clearOldLog(Context pContext) {
		String path = getLogDir(pContext);
		File currentFile = new File(path);

		if (currentFile.exists()) {
			File[] list = currentFile.listFiles();
			if (list != null) {
				long now = System.currentTimeMillis();
				for (int i = 0; i < list.length; i++) {
					File file = list[i];
					long fileLast = file.lastModified();
					// A file modified after now is deleted too, so it cannot outlive the window.
					if (now >= fileLast) {
						if (((now - fileLast) > MAX_SAVE_DAYS) && (file.exists())) {
							file.delete();
						}
					} else {
						if (file.exists()) {
							file.delete();
						}
					}
				}
			}
		}
	}

	public static String getCrashDir(Context context) {
		// Crash files follow the same external/internal choice as log files, in a "crash"
		// subfolder.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return new File(Environment.getExternalStorageDirectory(), FOLDER_PATH + File.separator + "crash" + File.separator).getPath();
		}
		return new File(context.getFilesDir(), FOLDER_PATH + File.separator + "crash" + File.separator).getPath();
	}

	public static String getLogDir(Context myContext) {
		String path = "";

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			path = getExternalPath();
		} else {
			path = getInternalPath(myContext);
		}
		return path;
	}

	public static String getAppVersionName(Context mContext) {
		String name = "";
		String code = "";
		try {
			name = SDKVersionOperateUtil.getAppVersionName(mContext);
			code = SDKVersionOperateUtil.getAppVersionCode(mContext);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The result is a query-string style prefix that the three-argument logging methods put on
		// every message.
		return String.format("versionName=%s&versionCode=%s&SDKVersion=%s", name, code, "4.0.0.180301");
	}

	public static String getExternalPath() {
		return new File(Environment.getExternalStorageDirectory(), FOLDER_PATH + File.separator + "logcat").getPath();
	}

	public static String getInternalPath(Context context) {
		return new File(context.getFilesDir(), FOLDER_PATH + File.separator + "logcat").getPath();
	}

	public static class MyDateFileNameGenerator extends DateFileNameGenerator {
		@Override
		public String generateFileName(int logLevel, long timestamp) {
			// A new formatter per call keeps this generator from sharing formatter state across
			// threads. The pattern gives names such as "log-main-<day>_<hour>.log".
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH", Locale.US);
			df.setTimeZone(TimeZone.getDefault());
			if( mIsMain) {
				return "log-main-" + df.format(new java.util.Date(timestamp)) + ".log";
			}else {
				return "log-" + df.format(new java.util.Date(timestamp)) + ".log";
			}
		}
	}

	public static class MyClassicFlattener extends PatternFlattener {
		/**
		 * Each file line has the timestamp to milliseconds, the level letter, the tag and the
		 * message.
		 */
		public static final String DEFAULT_PATTERN = "{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}";

		public MyClassicFlattener() {
			super(DEFAULT_PATTERN);
		}
	}

	/**
	 * 将传入的json字符串格式化后打印输出
	 * @param json json string
	 */
	public static void json(String json) {
		// Unlike the three-argument forms, these methods add no version prefix and use XLog's
		// configured tag unless one is passed.
		if (isDebug) {
			XLog.json(json);
		}
	}

	/** 将传入的json字符串格式化后打印输出，附带自定义TAG*/
	public static void json(String tag, String json) {
		if (isDebug) {
			XLog.tag(tag).json(json);
		}
	}

	/** Log级别为DEBUG的打印*/
	public static void d(String message) {
		if (isDebug)
			XLog.d(message);
	}

	/** Log级别为DEBUG的打印，附带自定义TAG*/
	public static void d(String tag, String message) {
		if (isDebug)
			XLog.tag(tag).d(message);
	}

	/** Log级别为DEBUG的打印*/
	public static void d(Object message) {
		if (isDebug)
			XLog.d(message);
	}

	/** Log级别为DEBUG的打印，附带自定义TAG*/
	public static void d(String tag, Object message) {
		if (isDebug)
			XLog.tag(tag).d(message);
	}

	/** Log级别为DEBUG的打印*/
	public static void d(Object[] message) {
		if (isDebug)
			XLog.d(message);
	}

	/** Log级别为DEBUG的打印，附带自定义TAG*/
	public static void d(String tag, Object[] message) {
		if (isDebug)
			XLog.tag(tag).d(message);
	}

	/** Log级别为ERROR的打印*/
	public static void e(String message) {
		if (isDebug)
			XLog.e(message);
	}

	/** Log级别为ERROR的打印，附带自定义TAG*/
	public static void e(String tag, String message) {
		if (isDebug)
			XLog.tag(tag).e(message);
	}

	/** Log级别为ERROR的打印*/
	public static void e(Object message) {
		if (isDebug)
			XLog.e(message);
	}

	/** Log级别为ERROR的打印，附带自定义TAG*/
	public static void e(String tag, Object message) {
		if (isDebug)
			XLog.tag(tag).e(message);
	}

	/** Log级别为ERROR的打印*/
	public static void e(Object[] message) {
		if (isDebug)
			XLog.e(message);
	}

	/** Log级别为ERROR的打印，附带自定义TAG*/
	public static void e(String tag, Object[] message) {
		if (isDebug)
			XLog.tag(tag).e(message);
	}

	/** Log级别为WARNING的打印*/
	public static void w(String message) {
		if (isDebug)
			XLog.w(message);
	}

	/** Log级别为WARNING的打印，附带自定义TAG*/
	public static void w(String tag, String message) {
		if (isDebug)
			XLog.tag(tag).w(message);
	}

	/** Log级别为WARNING的打印*/
	public static void w(Object message) {
		if (isDebug)
			XLog.w(message);
	}

	/** Log级别为WARNING的打印*/
	public static void w(String tag, Object message) {
		if (isDebug)
			XLog.tag(tag).w(message);
	}

	/** Log级别为WARNING的打印*/
	public static void w(Object[] message) {
		if (isDebug)
			XLog.w(message);
	}

	/** Log级别为WARNING的打印*/
	public static void w(String tag, Object[] message) {
		if (isDebug)
			XLog.tag(tag).w(message);
	}

	/** Log级别为WARNING的打印*/
	public static void w(String tag, String message, Throwable throwable) {
		// Chosen over the ungated three-string w only when the third argument is statically a
		// Throwable, so this one is still gated by isDebug.
		if (isDebug)
			XLog.tag(tag).w(message, throwable);
	}

	/** Log级别为WARNING的打印*/
	public static void w(String tag, Throwable throwable) {
		if (isDebug)
			XLog.tag(tag).w("", throwable);
	}

	/** Log级别为INFO的打印*/
	public static void i(String message) {
		if (isDebug)
			XLog.i(message);
	}

	/** Log级别为INFO的打印，附带自定义TAG*/
	public static void i(String tag, String message) {
		if (isDebug)
			XLog.tag(tag).i(message);
	}

	/** Log级别为INFO的打印*/
	public static void i(Object message) {
		if (isDebug)
			XLog.i(message);
	}

	/** Log级别为INFO的打印*/
	public static void i(String tag, Object message) {
		if (isDebug)
			XLog.tag(tag).i(message);
	}

	/** Log级别为INFO的打印*/
	public static void i(Object[] message) {
		if (isDebug)
			XLog.i(message);
	}

	/** Log级别为INFO的打印*/
	public static void i(String tag, Object[] message) {
		if (isDebug)
			XLog.tag(tag).i(message);
	}

	/** Log级别为INFO的打印*/
	public static void i(String tag, String message, Throwable throwable) {
		if (isDebug)
			XLog.tag(tag).i(message, throwable);
	}

	/** Log级别为INFO的打印*/
	public static void i(String tag, Throwable throwable) {
		if (isDebug)
			XLog.i(tag, throwable);
	}

	/** Log级别为VERBOSE的打印*/
	public static void v(String message) {
		if (isDebug)
			XLog.v(message);
	}

	/** Log级别为VERBOSE的打印，附带自定义TAG*/
	public static void v(String tag, String message) {
		if (isDebug)
			XLog.tag(tag).v(message);
	}

	/** Log级别为VERBOSE的打印*/
	public static void v(Object message) {
		if (isDebug)
			XLog.v(message);
	}

	/** Log级别为VERBOSE的打印*/
	public static void v(String tag, Object message) {
		if (isDebug)
			XLog.tag(tag).v(message);
	}

	/** Log级别为VERBOSE的打印*/
	public static void v(Object[] message) {
		if (isDebug)
			XLog.v(message);
	}

	/** Log级别为VERBOSE的打印*/
	public static void v(String tag, Object[] message) {
		if (isDebug)
			XLog.tag(tag).v(message);
	}

	/** Log级别为VERBOSE的打印*/
	public static void v(String tag, String message, Throwable throwable) {
		if (isDebug)
			XLog.tag(tag).v(message, throwable);
	}

	/** Log级别为VERBOSE的打印*/
	public static void v(String tag, Throwable throwable) {
		if (isDebug)
			XLog.v(tag, throwable);
	}

	/** Log级别为ERROR的打印*/
	public static void e(String tag, Throwable throwable) {
		if (isDebug)
			XLog.e(tag, throwable);
	}

	/** Log级别为ERROR的打印*/
	public static void e(String tag, String message, Throwable throwable) {
		if (isDebug)
			XLog.tag(tag).e(message, throwable);
	}

	/** Log级别为DEBUG的打印*/
	public static void d(String tag, Throwable throwable) {
		if (isDebug)
			XLog.d(tag, throwable);
	}

	/** Log级别为DEBUG的打印*/
	public static void d(String tag, String message, Throwable throwable) {
		if (isDebug)
			XLog.tag(tag).d(message, throwable);
	}

	/** 将传入的xml字符串打印输出*/
	public static void xml(String xml) {
		if (isDebug)
			XLog.xml(xml);
	}

	/** 将传入的xml字符串打印输出*/
	public static void xml(String tag, String xml) {
		if (isDebug)
			XLog.tag(tag).xml(xml);
	}
}
