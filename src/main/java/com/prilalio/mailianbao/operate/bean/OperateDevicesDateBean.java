/*
 * Holds summary numbers for one hold: its id and name, device totals online and offline, and the
 * count and back price for last month and the current month. It is plain data with no logic.
 */
package com.prilalio.mailianbao.operate.bean;

/**
 * 运营商"我的车辆状态-概要中所需要的概况数据"
 */

public class OperateDevicesDateBean {

	public int holdId;
	public String holdName;
	public int deviceCount;
	/**
	 * Nothing enforces that onlineCount plus offlineCount equals deviceCount; each value is stored
	 * as given.
	 */
	public int onlineCount;
	public int offlineCount;
	/**
	 * The month fields are capitalized, unlike the fields above, and their accessors keep that
	 * exact spelling after get and set.
	 */
	public double LastMonthBackPrice;
	public int LastMonthCount;
	public double CurrentMonthBackPrice;
	public int CurrentMonthCount;

	public int getHoldId() {
		return holdId;
	}

	public void setHoldId(int holdId) {
		this.holdId = holdId;
	}

	public String getHoldName() {
		return holdName;
	}

	public void setHoldName(String holdName) {
		this.holdName = holdName;
	}

	public int getDeviceCount() {
		return deviceCount;
	}

	public void setDeviceCount(int deviceCount) {
		this.deviceCount = deviceCount;
	}

	public int getOnlineCount() {
		return onlineCount;
	}

	public void setOnlineCount(int onlineCount) {
		this.onlineCount = onlineCount;
	}

	public int getOfflineCount() {
		return offlineCount;
	}

	public void setOfflineCount(int offlineCount) {
		this.offlineCount = offlineCount;
	}

	public double getLastMonthBackPrice() {
		return LastMonthBackPrice;
	}

	public void setLastMonthBackPrice(double LastMonthBackPrice) {
		this.LastMonthBackPrice = LastMonthBackPrice;
	}

	public int getLastMonthCount() {
		return LastMonthCount;
	}

	public void setLastMonthCount(int LastMonthCount) {
		this.LastMonthCount = LastMonthCount;
	}

	public double getCurrentMonthBackPrice() {
		return CurrentMonthBackPrice;
	}

	public void setCurrentMonthBackPrice(double CurrentMonthBackPrice) {
		this.CurrentMonthBackPrice = CurrentMonthBackPrice;
	}

	public int getCurrentMonthCount() {
		return CurrentMonthCount;
	}

	public void setCurrentMonthCount(int CurrentMonthCount) {
		this.CurrentMonthCount = CurrentMonthCount;
	}
}
