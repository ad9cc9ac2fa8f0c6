/*
 * Bean tree that the version-check reply is mapped into: the outer object keeps the error code and
 * the nested ResultBean holds the offered build, with field names spelled exactly as the reply's
 * keys.
 */
package com.prilalio.sdk;

import java.io.Serializable;

/**
 * Reply of check_app_newversion / check_newversion:
 * {"error":0, "result":{version_code, version_name, download_url, md5, size, create_time, content}}.
 * error 0 means a newer version is offered in result.
 */
public class VersionInfo implements Serializable {

	private int error;
	/**
	 * Stays null when the reply carried no result.
	 */
	private ResultBean result;

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public ResultBean getResult() {
		return result;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	/**
	 * Static nested class, so it can be created and serialized without an outer VersionInfo.
	 */
	public static class ResultBean implements Serializable {
		/**
		 * Kept as a string, the same type that getAppVersionCode returns.
		 */
		private String version_code;
		private String version_name;
		private String download_url;
		/** MD5 of the apk, 32 lowercase hex digits. */
		private String md5;
		/** Size of the apk in bytes. */
		private long size;
		/**
		 * Stored as the reply's text; nothing here parses it.
		 */
		private String create_time;
		private String content;

		public String getVersion_code() {
			return version_code;
		}

		public void setVersion_code(String version_code) {
			this.version_code = version_code;
		}

		public String getVersion_name() {
			return version_name;
		}

		public void setVersion_name(String version_name) {
			this.version_name = version_name;
		}

		public String getDownload_url() {
			return download_url;
		}

		public void setDownload_url(String download_url) {
			this.download_url = download_url;
		}

		public String getMd5() {
			return md5;
		}

		public void setMd5(String md5) {
			this.md5 = md5;
		}

		public long getSize() {
			return size;
		}

		public void setSize(long size) {
			this.size = size;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
