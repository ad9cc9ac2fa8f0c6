/*
 * Holds a card's usage records: an error code, a reason, and a list of rows, each with a duration,
 * a start time as text and a usage amount.
 */
package com.prilalio.mailianbao.operate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 卡的使用情况记录
 */

public class MonthUsageBean {

	public int error;
	public String reason;
	public List<ResultBean> result;

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public List<ResultBean> getResult() {
		return result;
	}

	public void setResult(List<ResultBean> result) {
		this.result = result;
	}

	/**
	 * Only the row class is Serializable, so rows can be put into an Intent or Bundle while the
	 * outer bean cannot.
	 */
	public static class ResultBean implements Serializable{

		public String duration;
		//sessionTime记录了持续时间的开始时间
		public String sessionTime;
		//记录流量的使用情况
		public int usage;

		public String getDuration() {
			return duration;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public String getSessionTime() {
			return sessionTime;
		}

		public void setSessionTime(String sessionTime) {
			this.sessionTime = sessionTime;
		}

		public int getUsage() {
			return usage;
		}

		public void setUsage(int usage) {
			this.usage = usage;
		}
	}
}
