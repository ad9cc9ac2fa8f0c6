/*
 * Holds one paged response about where cards were activated. It carries an error code with a
 * reason, page info, and a list of result rows. Each row ties a card ICCID and a hold id to an
 * activation time, an address, and province and city ids and names. Every member is a plain field
 * with a getter and setter; there is no logic.
 */
package com.prilalio.mailianbao.operate.bean;

import java.util.List;

/**
 * 激活卡的位置信息集合
 */
public class ActiveLocationBean {

	/**
	 * Outcome of the request, paired with reason; the meaning of the codes is not defined here.
	 */
	public int error;
	public PageInfo pageInfo;
	public String reason;
	public List<Result> result;

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public List<Result> getResult() {
		return result;
	}

	public void setResult(List<Result> result) {
		this.result = result;
	}

	/**
	 * Paging numbers are kept as received; nothing here checks them against the size of the result
	 * list.
	 */
	public static class PageInfo {

		public int p;
		public int pcount;
		public int psize;
		public int records;

		public int getP() {
			return p;
		}

		public void setP(int p) {
			this.p = p;
		}

		public int getPcount() {
			return pcount;
		}

		public void setPcount(int pcount) {
			this.pcount = pcount;
		}

		public int getPsize() {
			return psize;
		}

		public void setPsize(int psize) {
			this.psize = psize;
		}

		public int getRecords() {
			return records;
		}

		public void setRecords(int records) {
			this.records = records;
		}
	}

	public static class Result {

		/**
		 * The field names start with a capital letter, unlike most fields in this package, while
		 * the accessors keep the usual get/set form.
		 */
		public int HoldId;
		public String ICCID;
		/**
		 * The activation time is kept as text and never parsed here.
		 */
		public String ActiveTime;
		public String Address;
		public int ProvinceID;
		public int CityID;
		public String Province;
		public String City;

		public int getHoldId() {
			return HoldId;
		}

		public void setHoldId(int HoldId) {
			this.HoldId = HoldId;
		}

		public String getICCID() {
			return ICCID;
		}

		public void setICCID(String ICCID) {
			this.ICCID = ICCID;
		}

		public String getActiveTime() {
			return ActiveTime;
		}

		public void setActiveTime(String ActiveTime) {
			this.ActiveTime = ActiveTime;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String Address) {
			this.Address = Address;
		}

		public int getProvinceID() {
			return ProvinceID;
		}

		public void setProvinceID(int ProvinceID) {
			this.ProvinceID = ProvinceID;
		}

		public int getCityID() {
			return CityID;
		}

		public void setCityID(int CityID) {
			this.CityID = CityID;
		}

		public String getProvince() {
			return Province;
		}

		public void setProvince(String Province) {
			this.Province = Province;
		}

		public String getCity() {
			return City;
		}

		public void setCity(String City) {
			this.City = City;
		}
	}
}
