/*
 * Holds the filter choices for a list: packages, SIM source types and SIM states. Each is a list
 * of small nested beans with an id and a name. Packages and states also carry a simFromType value.
 * Values come in through setters, or through the constructor for states; nothing here does any
 * filtering.
 */
package com.prilalio.mailianbao.operate.bean;

import java.util.List;

/**
 * 列表过滤条件
 */

public class FilterInfoBean {

	public List<PackageListBean> packageList;
	public List<SimFromTypelistBean> simFromTypelist;
	public List<SimStatelistBean> simStatelist;

	public List<PackageListBean> getPackageList() {
		return packageList;
	}

	public void setPackageList(List<PackageListBean> packageList) {
		this.packageList = packageList;
	}

	public List<SimFromTypelistBean> getSimFromTypelist() {
		return simFromTypelist;
	}

	public void setSimFromTypelist(List<SimFromTypelistBean> simFromTypelist) {
		this.simFromTypelist = simFromTypelist;
	}

	public List<SimStatelistBean> getSimStatelist() {
		return simStatelist;
	}

	public void setSimStatelist(List<SimStatelistBean> simStatelist) {
		this.simStatelist = simStatelist;
	}

	public static class PackageListBean {

		public int packageId;
		public String packageName;
		/**
		 * Same int field name as in SimStatelistBean; nothing in this file links it to a
		 * SimFromTypelistBean id.
		 */
		public int simFromType;

		public int getPackageId() {
			return packageId;
		}

		public void setPackageId(int packageId) {
			this.packageId = packageId;
		}

		public String getPackageName() {
			return packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public int getSimFromType() {
			return simFromType;
		}

		public void setSimFromType(int simFromType) {
			this.simFromType = simFromType;
		}
	}

	public static class SimFromTypelistBean {

		public int id;
		public String name;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public static class SimStatelistBean {

		public int id;
		public String name;
		public int simFromType;

		/**
		 * Declaring this constructor removes the default no-argument one, so callers must supply
		 * all three values.
		 */
		public SimStatelistBean(int id, String name, int simFromType) {
			this.id = id;
			this.name = name;
			this.simFromType = simFromType;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getSimFromType() {
			return simFromType;
		}

		public void setSimFromType(int simFromType) {
			this.simFromType = simFromType;
		}
	}
}
