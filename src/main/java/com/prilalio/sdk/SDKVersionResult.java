/*
 * Bean holding the reply's one field; being Serializable, it can be passed in an Intent or a
 * Bundle.
 */
package com.prilalio.sdk;

import java.io.Serializable;

/**
 * Reply of download_status_upload and upgrade_status_upload: {"error":0} when the server took the report.
 */
public class SDKVersionResult implements Serializable {

	private int error;

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}
}
