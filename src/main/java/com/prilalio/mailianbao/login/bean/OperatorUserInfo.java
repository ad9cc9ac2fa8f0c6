/*
 * Holds one dealer-side account: the user's id, name and type, a login count, the holding it
 * belongs to (id, name, level, type), a session token and a set of int permission flags. Every
 * field is public and also has a plain getter and setter. Both paths read and write the same
 * field, and no accessor checks, converts or copies anything. Four fields are typed Object, so
 * they keep whatever instance was assigned. toString renders the whole record as one line.
 */
package com.prilalio.mailianbao.login.bean;

/**
 * 经销商用户信息
 */

public class OperatorUserInfo {

    /**
     * Int fields default to 0 when never set, so a 0 here cannot be told apart from a value that
     * was never filled in.
     */
    public int userId;
    public String userName;
    /**
     * Typed Object, like createTime, remark and purview: the getter hands back exactly what was
     * stored, and callers must cast or inspect it themselves.
     */
    public Object userPass;
    public int holdId;
    public String holdName;
    public int holdLevel;
    public int userType;
    public int loginCount;
    public Object createTime;
    public Object remark;
    public String token;
    public Object purview;
    public int holdType;
    /**
     * The is* fields are plain ints, not booleans; nothing in this class limits them to 0 or 1, so
     * callers decide how each value is read.
     */
    public int isHomeAuth;
    public int isStateReport;
    public int isStatisticsAuth;
    public int isStaActUserAuth;
    public int isStaRegUserAuth;
    public int isStaFstAcceAuth;
    public int isStaRenewAuth;
    public int isStaCloseAuth;
    public int isActivateRebateAuth;
    /**
     * Separate from isActivateRebateAuth above despite the similar name; each has its own getter
     * and setter.
     */
    public int isActiveRebateAuth;
    public int isH5SumAuth;

    public int isH5DistributeAuth;

    public int isSocolRebateAuth;

    public int isOmsRebateAuth;
    /**
     * Has a getter and setter like the others but is not included in the toString output.
     */
    public int isCanDistribute;

    /**
     * Each getter below returns its field unchanged and each setter overwrites it with no
     * validation; a null String or Object is stored as is.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Object getUserPass() {
        return userPass;
    }

    public void setUserPass(Object userPass) {
        this.userPass = userPass;
    }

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

    public int getHoldLevel() {
        return holdLevel;
    }

    public void setHoldLevel(int holdLevel) {
        this.holdLevel = holdLevel;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    /**
     * Plain storage: nothing in this class clears, refreshes or checks the token.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Object getPurview() {
        return purview;
    }

    public void setPurview(Object purview) {
        this.purview = purview;
    }

    public int getHoldType() {
        return holdType;
    }

    public void setHoldType(int holdType) {
        this.holdType = holdType;
    }

    public int getIsHomeAuth() {
        return isHomeAuth;
    }

    public void setIsHomeAuth(int isHomeAuth) {
        this.isHomeAuth = isHomeAuth;
    }

    public int getIsStateReport() {
        return isStateReport;
    }

    public void setIsStateReport(int isStateReport) {
        this.isStateReport = isStateReport;
    }

    public int getIsStatisticsAuth() {
        return isStatisticsAuth;
    }

    public void setIsStatisticsAuth(int isStatisticsAuth) {
        this.isStatisticsAuth = isStatisticsAuth;
    }

    public int getIsStaActUserAuth() {
        return isStaActUserAuth;
    }

    public void setIsStaActUserAuth(int isStaActUserAuth) {
        this.isStaActUserAuth = isStaActUserAuth;
    }

    public int getIsStaRegUserAuth() {
        return isStaRegUserAuth;
    }

    public void setIsStaRegUserAuth(int isStaRegUserAuth) {
        this.isStaRegUserAuth = isStaRegUserAuth;
    }

    public int getIsStaFstAcceAuth() {
        return isStaFstAcceAuth;
    }

    public void setIsStaFstAcceAuth(int isStaFstAcceAuth) {
        this.isStaFstAcceAuth = isStaFstAcceAuth;
    }

    public int getIsStaRenewAuth() {
        return isStaRenewAuth;
    }

    public void setIsStaRenewAuth(int isStaRenewAuth) {
        this.isStaRenewAuth = isStaRenewAuth;
    }

    public int getIsStaCloseAuth() {
        return isStaCloseAuth;
    }

    public void setIsStaCloseAuth(int isStaCloseAuth) {
        this.isStaCloseAuth = isStaCloseAuth;
    }

    public int getIsActivateRebateAuth() {
        return isActivateRebateAuth;
    }

    public void setIsActivateRebateAuth(int isActivateRebateAuth) {
        this.isActivateRebateAuth = isActivateRebateAuth;
    }

    /**
     * Returns isActiveRebateAuth, the field that toString labels isActivateDevicesAuth.
     */
    public int getIsActiveRebateAuth() {
        return isActiveRebateAuth;
    }

    public void setIsActiveRebateAuth(int isActiveRebateAuth) {
        this.isActiveRebateAuth = isActiveRebateAuth;
    }

    public int getIsH5SumAuth() {
        return isH5SumAuth;
    }

    public void setIsH5SumAuth(int isH5SumAuth) {
        this.isH5SumAuth = isH5SumAuth;
    }

    public int getIsH5DistributeAuth() {
        return isH5DistributeAuth;
    }

    public void setIsH5DistributeAuth(int isH5DistributeAuth) {
        this.isH5DistributeAuth = isH5DistributeAuth;
    }

    public int getIsSocolRebateAuth() {
        return isSocolRebateAuth;
    }

    public void setIsSocolRebateAuth(int isSocolRebateAuth) {
        this.isSocolRebateAuth = isSocolRebateAuth;
    }

    public int getIsOmsRebateAuth() {
        return isOmsRebateAuth;
    }

    public void setIsOmsRebateAuth(int isOmsRebateAuth) {
        this.isOmsRebateAuth = isOmsRebateAuth;
    }

    public int getIsCanDistribute() {
        return isCanDistribute;
    }

    public void setIsCanDistribute(int isCanDistribute) {
        this.isCanDistribute = isCanDistribute;
    }

    @Override
    public String toString() {
        // Concatenates every field except isCanDistribute into one line. String fields are wrapped
        // in single quotes, while ints and Object fields are not, and a null prints as null. For
        // userId 7, userName "a1" and userPass null, the text begins OperatorUserInfo{userId=7,
        // userName='a1', userPass=null. The value of isActiveRebateAuth appears under the label
        // isActivateDevicesAuth.
        return "OperatorUserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userPass=" + userPass +
                ", holdId=" + holdId +
                ", holdName='" + holdName + '\'' +
                ", holdLevel=" + holdLevel +
                ", userType=" + userType +
                ", loginCount=" + loginCount +
                ", createTime=" + createTime +
                ", remark=" + remark +
                ", token='" + token + '\'' +
                ", purview=" + purview +
                ", holdType=" + holdType +
                ", isHomeAuth=" + isHomeAuth +
                ", isStateReport=" + isStateReport +
                ", isStatisticsAuth=" + isStatisticsAuth +
                ", isStaActUserAuth=" + isStaActUserAuth +
                ", isStaRegUserAuth=" + isStaRegUserAuth +
                ", isStaFstAcceAuth=" + isStaFstAcceAuth +
                ", isStaRenewAuth=" + isStaRenewAuth +
                ", isStaCloseAuth=" + isStaCloseAuth +
                ", isActivateRebateAuth=" + isActivateRebateAuth +
                ", isActivateDevicesAuth=" + isActiveRebateAuth +
                ", isH5SumAuth=" + isH5SumAuth +
                ", isH5DistributeAuth=" + isH5DistributeAuth +
                ", isSocolRebateAuth=" + isSocolRebateAuth +
                ", isOmsRebateAuth=" + isOmsRebateAuth +
                '}';
    }
}
