/*
 * Holds a record count and a list of entries, each with an iccid and two time strings. The count
 * is stored separately and is not computed from the list size.
 */
package com.prilalio.mailianbao.main.bean;

import java.util.List;

public class HoldRebetaBean {

    /**
     * Has no initializer, so the getter returns null until a list is set.
     */
    public List<HoldRebetaOperate> holdRebetaOperateList;
    public int records;

    public List<HoldRebetaOperate> getHoldRebetaOperateList() {
        return holdRebetaOperateList;
    }

    public int getRecords() {
        return records;
    }

    public void setHoldRebetaOperateList(List<HoldRebetaOperate> holdRebetaOperateList) {
        this.holdRebetaOperateList = holdRebetaOperateList;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    /**
     * A plain holder that does no parsing; both time values are kept as the strings they were set
     * with.
     */
    public static class HoldRebetaOperate {

        public String activateTime;
        public String activeTime;
        public String iccid;

        public String getActivateTime() {
            return activateTime;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public String getIccid() {
            return iccid;
        }

        public void setActivateTime(String activateTime) {
            this.activateTime = activateTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }
    }
}
