/*
 * Groups one page of results: a TotalBean of four counters, a PageInfoBean of four ints and a list
 * of ListBean rows, each reached through plain accessors on the outer object. The outer getters
 * return the nested objects themselves, so edits made through them change this bean's content. All
 * three outer fields are null until set, and nothing here checks that the list length matches any
 * count.
 */
package com.prilalio.mailianbao.operate.bean;

import java.util.List;

public class TrafficCardListBean {

    public TotalBean total;
    public PageInfoBean pageInfo;
    public List<ListBean> list;

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * This class is static, so a TotalBean can be built on its own. Its four counters are
     * independent ints that start at 0, and no code here requires allCount to equal the sum of the
     * other three.
     */
    public static class TotalBean {

        public int allCount;
        public int activatedCount;
        public int unactivatedCount;
        public int deactivatedCount;

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public int getActivatedCount() {
            return activatedCount;
        }

        public void setActivatedCount(int activatedCount) {
            this.activatedCount = activatedCount;
        }

        public int getUnactivatedCount() {
            return unactivatedCount;
        }

        public void setUnactivatedCount(int unactivatedCount) {
            this.unactivatedCount = unactivatedCount;
        }

        public int getDeactivatedCount() {
            return deactivatedCount;
        }

        public void setDeactivatedCount(int deactivatedCount) {
            this.deactivatedCount = deactivatedCount;
        }
    }

    /**
     * Holds four ints with pass-through accessors, all 0 on a new instance. Nothing here relates
     * records to the other three fields or checks that they are positive.
     */
    public static class PageInfoBean {

        public int p;
        public int psize;
        public int pcount;
        public int records;

        public int getP() {
            return p;
        }

        public void setP(int p) {
            this.p = p;
        }

        public int getPsize() {
            return psize;
        }

        public void setPsize(int psize) {
            this.psize = psize;
        }

        public int getPcount() {
            return pcount;
        }

        public void setPcount(int pcount) {
            this.pcount = pcount;
        }

        public int getRecords() {
            return records;
        }

        public void setRecords(int records) {
            this.records = records;
        }
    }

    /**
     * Carries the same field names and types as the matching fields of SimInfoBean (iccid, simId,
     * sim, simState and so on) but is a separate class, so a change to one type's fields does not
     * carry over to the other.
     */
    public static class ListBean {

        /**
         * iccid, sim, packageName and oddTime are Strings and stay null until set; the int fields
         * start at 0.
         */
        public String iccid;
        public int simId;
        public String sim;
        public int simState;
        /**
         * flowLeftValue and balance are doubles starting at 0.0, so an unset value reads the same
         * as a real zero.
         */
        public double flowLeftValue;
        public double balance;
        public int packageId;
        public String packageName;
        public String oddTime;
        public int apiCode;
        public int simFromType;

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public int getSimId() {
            return simId;
        }

        public void setSimId(int simId) {
            this.simId = simId;
        }

        public String getSim() {
            return sim;
        }

        public void setSim(String sim) {
            this.sim = sim;
        }

        public int getSimState() {
            return simState;
        }

        public void setSimState(int simState) {
            this.simState = simState;
        }

        public double getFlowLeftValue() {
            return flowLeftValue;
        }

        public void setFlowLeftValue(double flowLeftValue) {
            this.flowLeftValue = flowLeftValue;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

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

        public String getOddTime() {
            return oddTime;
        }

        public void setOddTime(String oddTime) {
            this.oddTime = oddTime;
        }

        public int getApiCode() {
            return apiCode;
        }

        public void setApiCode(int apiCode) {
            this.apiCode = apiCode;
        }

        public int getSimFromType() {
            return simFromType;
        }

        public void setSimFromType(int simFromType) {
            this.simFromType = simFromType;
        }
    }
}
