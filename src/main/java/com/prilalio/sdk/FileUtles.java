/*
 * Caches strings as files in an "mg_api" folder under the app's internal files directory. Each
 * file is named by the MD5 hex of its key. cache() and getJsonByKey() both derive the same file
 * name, so a read finds what a write stored. Both use diskCacheDir, so an instance needs it set
 * first, by the Context constructor or setDiskCacheDir. The static helpers delete or size folders,
 * detect app version changes through stored preferences, query external storage, and list external
 * SD mount points.
 */
package com.prilalio.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件缓存工具类
 */
public class FileUtles {
	public static final String TAG = "FileUtles";
	// 默认缓存目录名
	public static final String DEFAULT_DISK_CACHE_NAME = "mg_api";
	// 定义上下文
	public Context mContext;

	// 定义缓存路径
	public File diskCacheDir;

	/**
	 * @return the diskCacheDir
	 */
	public File getDiskCacheDir() {
		return diskCacheDir;
	}

	/**
	 * @param diskCacheDir
	 *            the diskCacheDir to set
	 */
	public void setDiskCacheDir(File diskCacheDir) {
		this.diskCacheDir = diskCacheDir;
	}

	/**
	 * Leaves diskCacheDir null, so cache() and getJsonByKey() throw until setDiskCacheDir is
	 * called.
	 */
	public FileUtles() {
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public FileUtles(Context context) {
		mContext = context;
		try {
			// Any failure here is swallowed, so diskCacheDir may stay null and later cache calls
			// then fail.
			diskCacheDir = getDiskCacheDir(mContext, DEFAULT_DISK_CACHE_NAME);
			if (diskCacheDir != null && !diskCacheDir.exists()) {
				diskCacheDir.mkdirs();
			}

		} catch (Exception e) {

		}
	}

	/**
	 * 获取应用内部files目录下的缓存目录
	 *
	 * @param context
	 *            The context to use
	 * @param uniqueName
	 *            A unique directory name to append to the files dir
	 * @return 缓存目录，出错时返回null
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		try {
			// Only builds the path and does not create it; the Context constructor does that with
			// mkdirs.
			String cachePath = context.getFilesDir().getAbsolutePath() + "/" + uniqueName;
			return new File(cachePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void writeInfoToSdcard(String str) {
	}

	/**
	 * 对key进行MD5散列，得到缓存文件名
	 */
	private String hashKeyForDisk(String key) {
		// The bytes come from the platform default charset. The result is always 32 hex characters
		// unless MD5 is unavailable, in which case the decimal String.hashCode is used instead.
		String hashKey;
		try {
			final MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(key.getBytes());
			hashKey = bytesToHexString(mDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			hashKey = String.valueOf(key.hashCode());
		}
		return hashKey;
	}

	/**
	 * 字节数组转换为十六进制字符串
	 */
	private String bytesToHexString(byte[] value) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length; i++) {
			// Masking with 0xFF turns a negative byte into 0..255. For example, byte -1 becomes
			// "ff" rather than "ffffffff", and byte 10 becomes "a", which the next step pads to
			// "0a".
			String hex = Integer.toHexString(0xFF & value[i]);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	/**
	 * 获得缓存的数据
	 * 
	 * @param url
	 * @return
	 */
	public String getJsonByKey(String url) {
		String value = null;
		// A key never cached has no file, so readString gets an IOException and this returns null.
		String cachePath = diskCacheDir.getAbsolutePath();
		String key = hashKeyForDisk(url);
		File mFile = new File(cachePath + File.separator + key);
		value = readString(mFile);
		return value;
	}

	/**
	 * 写入文件缓存，成功返回true
	 *
	 * @param url
	 *            缓存的key
	 * @param json
	 *            数据
	 */
	public boolean cache(String url, String json) throws IOException {
		boolean suc = false;
		FilterOutputStream out = null;
		// Uses the same directory and hash as getJsonByKey, so a later read with the same url
		// finds this file.
		String saveFilePath = diskCacheDir.getAbsolutePath() + File.separator + hashKeyForDisk(url);
		try {
			// FileOutputStream replaces any earlier content for the same key.
			out = new BufferedOutputStream(new FileOutputStream(saveFilePath), 2014);
			// Written as UTF-8 to match how readString decodes.
			out.write(json.getBytes("UTF-8"));
			suc = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				// Closing flushes the buffered bytes. An IOException from close propagates to the
				// caller instead of the boolean being returned.
				out.close();
			}
		}
		return suc;
	}

	/**
	 * 读取文件中的字符串
	 */
	private String readString(File path) {
		// 创建StringBuffer、BufferedReader对象
		StringBuffer sb = new StringBuffer();
		BufferedReader bin = null;
		InputStream inputStream = null;
		try {
			// 打开文件对应的文件输入流
			inputStream = new FileInputStream(path);
			bin = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			int hasRead = 0;
			// 循环取出打开的文件中的数据
			while ((hasRead = bin.read()) > -1) {
				sb.append((char) hasRead);
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (bin != null) {
					bin.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 迭代删除文件夹的所有文件
	 */
	public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
		// Recurses into subdirectories with deleteThisPath true, so nested folders are removed
		// once empty. The top folder itself goes only when deleteThisPath is true and nothing is
		// left in it.
		if (filePath != null && !TextUtils.isEmpty(filePath)) {
			try {
				File file = new File(filePath);
				if (file.isDirectory()) {// 如果下面还有文件
					File files[] = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						deleteFolderFile(files[i].getAbsolutePath(), true);
					}
				}
				if (!file.isDirectory()) {
					file.delete();
				} else {
					if (deleteThisPath) {
						if (!file.isDirectory() || file.listFiles().length == 0) {
							file.delete();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断app版本是否与缓存的版本不同，不同时更新缓存的版本，同步的
	 */
	public synchronized static boolean judgetAppVersion(Context context) {
		// Synchronized on the class so two callers cannot both see the same change and both store
		// it. For example, with "12" stored and the current code "13", it stores "13" and returns
		// true, and the next call returns false. An empty stored value with a non-empty current
		// code counts as a change.
		String code = SDKVersionOperateUtil.getAppVersionCode(context);
		String appCode = PreferenceUtil.getString("add_app_version_code", "");
		MGLogger.w(TAG, "judgetAppVersion", "当前Doce= " + code + " ==缓存appVersionCode= " + appCode);
		if (TextUtils.isEmpty(appCode)) {// 之前缓存的版本为空
			if (!TextUtils.isEmpty(code)) {
				MGLogger.w(TAG, "judgetAppVersion", "缓存为空，但是app设置的正常，执行后面的操作");
				PreferenceUtil.commitString("add_app_version_code", code);
				return true;
			} else {
				MGLogger.w(TAG, "judgetAppVersion", "当前的版本为空无法执行");
				return false;
			}
		} else {// 缓存非空
			if (!TextUtils.isEmpty(code) && !appCode.equals(code)) {
				PreferenceUtil.commitString("add_app_version_code", code);
				MGLogger.w(TAG, "judgetAppVersion", "当前和缓存的不一致，需要执行");
				return true;
			}
		}
		MGLogger.w(TAG, "judgetAppVersion", "当前和缓存的一致，不需要执行");
		return false;
	}

	/**
	 * Check if external storage is built-in or removable.
	 *
	 * @return True if external storage is removable (like an SD card), false
	 *         otherwise.
	 */
	@SuppressLint("NewApi")
	public static boolean isExternalStorageRemovable() {
		// Android Gingerbread
		if (hasGingerbread()) {
			// Before Gingerbread this reports true without asking the platform.
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	/**
	 * Get the external app cache directory.
	 *
	 * @param context
	 *            The context to use
	 * @return The external cache dir
	 */
	public static File getExternalCacheDir(Context context) {
		// android FroYo
		if (hasFroyo()) {
			// Before FroYo the path is built by hand under the external storage root.
			return context.getExternalCacheDir();
		}
		final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
		return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
	}

	public static boolean hasFroyo() {
		// Can use static final constants like FROYO, declared in later versions
		// of the OS since they are inlined at compile time. This is guaranteed
		// behavior.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * 取得文件夹大小
	 */
	public static long getFolderSize(File f) {
		// Adds file lengths recursively. If listing fails, the exception is printed and the size
		// summed so far is returned.
		long size = 0;
		try {
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getFolderSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return size;
	}

	/**
	 * 通过mount命令获取外置SD卡路径
	 * @return
	 */
	public List<String> getExtSDCardPath() {
		List<String> lResult = new ArrayList<String>();
		Process proc = null;
		InputStreamReader isr = null;
		try {
			Runtime rt = Runtime.getRuntime();
			// Scans the output of the mount command for lines containing "extSdCard". The second
			// space-separated field is taken as the mount point, so "dev /storage/extSdCard vfat"
			// yields "/storage/extSdCard" if that is a directory.
			proc = rt.exec("mount");
			InputStream is = proc.getInputStream();
			isr = new InputStreamReader(is);
			String line;
			BufferedReader br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				if (line.contains("extSdCard")) {
					String[] arr = line.split(" ");
					String path = arr[1];
					File file = new File(path);
					if (file.isDirectory()) {
						lResult.add(path);
					}
				}
			}
		} catch (Exception e) {
		} finally {
			// Closed and ended however the scan ends
			try {
				if (isr != null) isr.close();
			} catch (IOException e) {
			}
			// Ends the mount process whether the scan finished or failed.
			if (proc != null) proc.destroy();
		}
		return lResult;
	}
}
