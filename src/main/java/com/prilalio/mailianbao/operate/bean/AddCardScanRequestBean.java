/*
 * Carries a hold id, a user id and a scanned text, all as strings, for a scan request.
 */
package com.prilalio.mailianbao.operate.bean;

/**
 * 请求扫描处理
 */

public class AddCardScanRequestBean {

	public String holdId;
	/**
	 * This field is read and written through getResult and setResult, not through accessors named
	 * after it.
	 */
	public String str;
	public String userId;

	public String getHoldId() {
		return holdId;
	}

	public void setHoldId(String holdId) {
		this.holdId = holdId;
	}

	public String getResult() {
		return str;
	}

	public void setResult(String str) {
		this.str = str;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
