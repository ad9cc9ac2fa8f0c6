/*
 * Holds one activated-device row: device and car numbers, the order time as text, a back price and
 * the hold id, with plain getters and setters.
 */
package com.prilalio.mailianbao.operate.bean;

public class OperateDevicesActivatedBean {

	public String obuNo;
	public String carNo;
	public String orderTime;
	/**
	 * Stored as a double, so summing many prices can build up binary rounding error.
	 */
	public double backPrice;
	public int holdId;

	public String getObuNo() {
		return obuNo;
	}

	public void setObuNo(String obuNo) {
		this.obuNo = obuNo;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public double getBackPrice() {
		return backPrice;
	}

	public void setBackPrice(double backPrice) {
		this.backPrice = backPrice;
	}

	public int getHoldId() {
		return holdId;
	}

	public void setHoldId(int holdId) {
		this.holdId = holdId;
	}
}
