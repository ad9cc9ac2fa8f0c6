/*
 * Holds one record's scalar fields as public mutable fields with plain accessors, plus three lists
 * whose element types are the static nested classes below. The accessors neither validate nor
 * derive anything, so values such as surplusUsage, flowLeftValue or balance are exactly what was
 * last written. Every field has one getter and one setter, and direct field writes go to the same
 * storage.
 */
package com.prilalio.mailianbao.operate.bean;

import java.io.Serializable;
import java.util.List;

public class SimInfoBean {

    public String sim;
    public String iccid;
    public int packageId;
    public String packageName;
    /**
     * simState is an int while simStateSrc is a separate String. No code here keeps the two in
     * step, so setting one leaves the other unchanged.
     */
    public int simState;
    public String simStateSrc;
    public int simFromType;
    /**
     * surplusUsage, flowLeftValue, doneUsage and monthUsageData are doubles that start at 0.0, so
     * an unset value cannot be told apart from a real zero.
     */
    public double surplusUsage;
    public int surplusPeriod;
    public String oddTime;
    public double flowLeftValue;
    /**
     * oddTime and expireTime are kept as Strings with no parsing or format check here, so any text
     * is accepted.
     */
    public String expireTime;
    public double doneUsage;
    /**
     * isUsageReset, isAddPackage and overUsageStoped are ints, not booleans, so they can carry any
     * int value; nothing here limits them to 0 and 1.
     */
    public int isUsageReset;
    public int isAddPackage;
    public int addPackageCount;
    public int overUsageStoped;
    public int apiCode;
    public int simId;
    public double monthUsageData;
    /**
     * balance and renewalAmount are doubles, so fractional amounts are stored in binary floating
     * point and may not be exact; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double balance;
    public double renewalAmount;
    public int renewalsCount;
    /**
     * The three lists are null on a new instance until set. The getters return the stored list
     * itself, so callers that iterate without a null check hit NullPointerException, and changes
     * made through a returned list alter this bean.
     */
    public List<HistoryMonthUsageListBean> historyMonthUsageList;
    public List<SimBillListBean> ydSimBillList;
    public List<RenewalsOrderListBean> renewalsOrderList;

    public String getIccid() {
        return iccid;
    }

    public String getSim() {
        return sim;
    }

    public int getIsUsageReset() {
        return isUsageReset;
    }

    public int getIsAddPackage() {
        return isAddPackage;
    }

    public int getPackageId() {
        return packageId;
    }

    public int getSimState() {
        return simState;
    }

    public int getSimFromType() {
        return simFromType;
    }

    public double getMonthUsageData() {
        return monthUsageData;
    }

    public int getSimId() {
        return simId;
    }

    public int getOverUsageStoped() {
        return overUsageStoped;
    }

    public int getSurplusPeriod() {
        return surplusPeriod;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getOddTime() {
        return oddTime;
    }

    public int getApiCode() {
        return apiCode;
    }

    public double getDoneUsage() {
        return doneUsage;
    }

    public int getAddPackageCount() {
        return addPackageCount;
    }

    public double getSurplusUsage() {
        return surplusUsage;
    }

    public double getFlowLeftValue() {
        return flowLeftValue;
    }

    public String getPackageName() {
        return packageName;
    }

    public double getBalance() {
        return balance;
    }

    public int getRenewalsCount() {
        return renewalsCount;
    }

    public double getRenewalAmount() {
        return renewalAmount;
    }

    public List<HistoryMonthUsageListBean> getHistoryMonthUsageList() {
        return historyMonthUsageList;
    }

    public List<SimBillListBean> getYdSimBillList() {
        return ydSimBillList;
    }

    public List<RenewalsOrderListBean> getRenewalsOrderList() {
        return renewalsOrderList;
    }

    public String getSimStateSrc() {
        return simStateSrc;
    }

    public void setSimStateSrc(String simStateSrc) {
        this.simStateSrc = simStateSrc;
    }

    public void setIsAddPackage(int isAddPackage) {
        this.isAddPackage = isAddPackage;
    }

    public void setIsUsageReset(int isUsageReset) {
        this.isUsageReset = isUsageReset;
    }

    public void setDoneUsage(double doneUsage) {
        this.doneUsage = doneUsage;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setOddTime(String oddTime) {
        this.oddTime = oddTime;
    }

    public void setFlowLeftValue(double flowLeftValue) {
        this.flowLeftValue = flowLeftValue;
    }

    public void setSurplusPeriod(int surplusPeriod) {
        this.surplusPeriod = surplusPeriod;
    }

    public void setSurplusUsage(double surplusUsage) {
        this.surplusUsage = surplusUsage;
    }

    public void setSimFromType(int simFromType) {
        this.simFromType = simFromType;
    }

    public void setSimState(int simState) {
        this.simState = simState;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setAddPackageCount(int addPackageCount) {
        this.addPackageCount = addPackageCount;
    }

    public void setOverUsageStoped(int overUsageStoped) {
        this.overUsageStoped = overUsageStoped;
    }

    public void setApiCode(int apiCode) {
        this.apiCode = apiCode;
    }

    public void setSimId(int simId) {
        this.simId = simId;
    }

    public void setMonthUsageData(double monthUsageData) {
        this.monthUsageData = monthUsageData;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setRenewalsCount(int renewalsCount) {
        this.renewalsCount = renewalsCount;
    }

    public void setRenewalAmount(double renewalAmount) {
        this.renewalAmount = renewalAmount;
    }

    public void setHistoryMonthUsageList(List<HistoryMonthUsageListBean> historyMonthUsageList) {
        this.historyMonthUsageList = historyMonthUsageList;
    }

    public void setYdSimBillList(List<SimBillListBean> ydSimBillList) {
        this.ydSimBillList = ydSimBillList;
    }

    public void setRenewalsOrderList(List<RenewalsOrderListBean> renewalsOrderList) {
        this.renewalsOrderList = renewalsOrderList;
    }

    /**
     * This class is static, so rows are created without a SimInfoBean instance. Unlike the other
     * two row types, it does not implement Serializable.
     */
    public static class HistoryMonthUsageListBean {

        /**
         * The field names start with capitals while the setter parameters are lower-case, so
         * setBillTime and setUsageMB assign without this. Code that maps by field name sees
         * BillTime and UsageMB, while the accessors imply billTime and usageMB.
         */
        public String BillTime;
        public double UsageMB;

        public String getBillTime() {
            return BillTime;
        }

        public void setBillTime(String billTime) {
            BillTime = billTime;
        }

        public double getUsageMB() {
            return UsageMB;
        }

        public void setUsageMB(double usageMB) {
            UsageMB = usageMB;
        }
    }

    /**
     * This class implements Serializable with no serialVersionUID, so the JVM derives the version
     * from the class shape. Adding, removing or retyping a field makes previously serialized forms
     * fail to load with InvalidClassException. Because it is static, it serializes without pulling
     * in an outer SimInfoBean.
     */
    public static class SimBillListBean implements Serializable {

        public String billTime;
        public String sim;
        /**
         * cost and balance are separate doubles; nothing here computes one from the other or
         * checks their sign.
         */
        public double cost;
        public double balance;
        public String operation;
        public String createTime;

        public String getBillTime() {
            return billTime;
        }

        public void setBillTime(String billTime) {
            this.billTime = billTime;
        }

        public String getSim() {
            return sim;
        }

        public void setSim(String sim) {
            this.sim = sim;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * The same serialization rule as SimBillListBean applies: it is Serializable without a
     * declared serialVersionUID, and it is static, so it stands alone.
     */
    public static class RenewalsOrderListBean implements Serializable {

        /**
         * isToActiveOrder, isPush and PayState are Strings, so their values are free text; no code
         * here restricts them to a fixed set.
         */
        public String isToActiveOrder;
        public String isPush;
        public String ICCID;
        public double Amount;
        public String CreateTime;
        public String PayTime;
        public String OrderSign;
        public String PackageName;
        public int IndexNo;
        public String SIM;
        public String PayMenter;
        public String PayState;
        /**
         * wxOrderId is an int while wxOrderNo is a String; the two are set independently and
         * nothing links them.
         */
        public int wxOrderId;
        public String wxOrderNo;

        public String getIsToActiveOrder() {
            return isToActiveOrder;
        }

        public void setIsToActiveOrder(String isToActiveOrder) {
            this.isToActiveOrder = isToActiveOrder;
        }

        public String getIsPush() {
            return isPush;
        }

        public void setIsPush(String isPush) {
            this.isPush = isPush;
        }

        public String getICCID() {
            return ICCID;
        }

        public void setICCID(String ICCID) {
            // The parameters here reuse the exact field spelling, so this. is required. Without
            // it, the assignment would write the parameter to itself and leave the field
            // unchanged.
            this.ICCID = ICCID;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String PayTime) {
            this.PayTime = PayTime;
        }

        public String getOrderSign() {
            return OrderSign;
        }

        public void setOrderSign(String OrderSign) {
            this.OrderSign = OrderSign;
        }

        public String getPackageName() {
            return PackageName;
        }

        public void setPackageName(String PackageName) {
            this.PackageName = PackageName;
        }

        /**
         * IndexNo is a primitive int, so a row that was never given a value reads as 0 rather than
         * null.
         */
        public int getIndexNo() {
            return IndexNo;
        }

        public void setIndexNo(int IndexNo) {
            this.IndexNo = IndexNo;
        }

        public String getSIM() {
            return SIM;
        }

        public void setSIM(String SIM) {
            this.SIM = SIM;
        }

        public String getPayMenter() {
            return PayMenter;
        }

        public void setPayMenter(String PayMenter) {
            this.PayMenter = PayMenter;
        }

        public String getPayState() {
            return PayState;
        }

        public void setPayState(String PayState) {
            this.PayState = PayState;
        }

        public int getWxOrderId() {
            return wxOrderId;
        }

        public void setWxOrderId(int wxOrderId) {
            this.wxOrderId = wxOrderId;
        }

        public String getWxOrderNo() {
            return wxOrderNo;
        }

        public void setWxOrderNo(String wxOrderNo) {
            this.wxOrderNo = wxOrderNo;
        }
    }
}
