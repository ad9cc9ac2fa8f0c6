/*
 * Collects query inputs as six string fields and two string lists with pass-through accessors.
 * Nothing is validated, defaulted or converted, so unset fields stay null.
 */
package com.prilalio.mailianbao.operate.bean;

import java.util.List;

public class SimCardRequestBean {

    public String key;
    public String simFromType;
    public String holdId;
    /**
     * The setters keep the caller's list object rather than a copy, so later changes to that list
     * show through the bean, and the getters hand back the same object.
     */
    public List<String> packageType;
    public List<String> simState;
    public String P;
    public String pRowCount;
    public String sortField;

    public String getHoldId() {
        return holdId;
    }

    public void setHoldId(String holdId) {
        this.holdId = holdId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getP() {
        return P;
    }

    /**
     * Field P and parameter p differ only in case, so the plain assignment reaches the field
     * without needing this.
     */
    public void setP(String p) {
        P = p;
    }

    public List<String> getPackageType() {
        return packageType;
    }

    public void setPackageType(List<String> packageType) {
        this.packageType = packageType;
    }

    public String getSimFromType() {
        return simFromType;
    }

    public void setSimFromType(String simFromType) {
        this.simFromType = simFromType;
    }

    public List<String> getSimState() {
        return simState;
    }

    public void setSimState(List<String> simState) {
        this.simState = simState;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public String getpRowCount() {
        return pRowCount;
    }

    public void setpRowCount(String pRowCount) {
        this.pRowCount = pRowCount;
    }
}
