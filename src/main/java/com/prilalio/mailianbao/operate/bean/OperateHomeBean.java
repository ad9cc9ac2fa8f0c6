/*
 * Holds a flat set of counts and money amounts as public mutable fields. Each field has a plain
 * getter and setter that read or write it with no checks, conversion or derived values. Nothing
 * ties the fields together: no total is computed from the monthly or last-month figures, so each
 * one must be filled in separately. Because the fields are public, code may also bypass the
 * accessors, and both paths write the same storage.
 */
package com.prilalio.mailianbao.operate.bean;

/**
 * Only the implicit no-argument constructor exists, so a fresh instance has every int at 0, every
 * double at 0.0 and renewalsAmount at null until something assigns them.
 */
public class OperateHomeBean {

    /**
     * This is a boxed Double, unlike every other amount here, so it can hold null to mean no
     * value. Code that assigns getRenewalsAmount() to a primitive double unboxes it and throws
     * NullPointerException while it is null.
     */
    public Double renewalsAmount;
    /**
     * The int counts wrap on overflow with no error: adding 1 to 2147483647 gives -2147483648.
     */
    public int renewalsActiveCount;
    public int simCount;
    public int stock;
    public int stopCount;
    public int outStock;
    public int ltOutCount;
    public int renewalsTimes;
    public int monthH5LimitSum;
    public int activatedCount;
    /**
     * The double amounts are binary floating point, so a value such as 0.1 is stored inexactly.
     * For example, 0.1 + 0.2 evaluates to 0.30000000000000004, which shows when summed figures are
     * printed without rounding.
     */
    public double omsCurrentMonthFee;
    public double omsLastMonthFee;
    public int lastMonthRenewalsCount;
    public double lastMonthRenewalsAmount;
    public double monthRenewalsAmount;
    public double totalRenewalsAmount;
    public double monthBackAmount;
    public double lastMonthBackAmount;
    public double totalBackAmount;
    public double monthSocolBackAmount;
    public double lastMonthSocolBackAmount;
    public double totalSocolBackAmount;
    public int useUser;

    /**
     * Each accessor simply returns or overwrites its same-named field, and the accessors are not
     * in the same order as the fields.
     */
    public int getActivatedCount() {
        return activatedCount;
    }

    public void setActivatedCount(int activatedCount) {
        this.activatedCount = activatedCount;
    }

    public double getLastMonthBackAmount() {
        return lastMonthBackAmount;
    }

    public void setLastMonthBackAmount(double lastMonthBackAmount) {
        this.lastMonthBackAmount = lastMonthBackAmount;
    }

    public double getLastMonthRenewalsAmount() {
        return lastMonthRenewalsAmount;
    }

    public void setLastMonthRenewalsAmount(double lastMonthRenewalsAmount) {
        this.lastMonthRenewalsAmount = lastMonthRenewalsAmount;
    }

    public int getLastMonthRenewalsCount() {
        return lastMonthRenewalsCount;
    }

    public void setLastMonthRenewalsCount(int lastMonthRenewalsCount) {
        this.lastMonthRenewalsCount = lastMonthRenewalsCount;
    }

    public double getLastMonthSocolBackAmount() {
        return lastMonthSocolBackAmount;
    }

    public void setLastMonthSocolBackAmount(double lastMonthSocolBackAmount) {
        this.lastMonthSocolBackAmount = lastMonthSocolBackAmount;
    }

    public int getLtOutCount() {
        return ltOutCount;
    }

    public void setLtOutCount(int ltOutCount) {
        this.ltOutCount = ltOutCount;
    }

    public double getMonthBackAmount() {
        return monthBackAmount;
    }

    public void setMonthBackAmount(double monthBackAmount) {
        this.monthBackAmount = monthBackAmount;
    }

    public int getMonthH5LimitSum() {
        return monthH5LimitSum;
    }

    public void setMonthH5LimitSum(int monthH5LimitSum) {
        this.monthH5LimitSum = monthH5LimitSum;
    }

    public double getMonthRenewalsAmount() {
        return monthRenewalsAmount;
    }

    public void setMonthRenewalsAmount(double monthRenewalsAmount) {
        this.monthRenewalsAmount = monthRenewalsAmount;
    }

    public double getMonthSocolBackAmount() {
        return monthSocolBackAmount;
    }

    public void setMonthSocolBackAmount(double monthSocolBackAmount) {
        this.monthSocolBackAmount = monthSocolBackAmount;
    }

    public double getOmsCurrentMonthFee() {
        return omsCurrentMonthFee;
    }

    public void setOmsCurrentMonthFee(double omsCurrentMonthFee) {
        this.omsCurrentMonthFee = omsCurrentMonthFee;
    }

    public double getOmsLastMonthFee() {
        return omsLastMonthFee;
    }

    public void setOmsLastMonthFee(double omsLastMonthFee) {
        this.omsLastMonthFee = omsLastMonthFee;
    }

    public int getOutStock() {
        return outStock;
    }

    public void setOutStock(int outStock) {
        this.outStock = outStock;
    }

    public int getRenewalsActiveCount() {
        return renewalsActiveCount;
    }

    public void setRenewalsActiveCount(int renewalsActiveCount) {
        this.renewalsActiveCount = renewalsActiveCount;
    }

    public int getRenewalsTimes() {
        return renewalsTimes;
    }

    public void setRenewalsTimes(int renewalsTimes) {
        this.renewalsTimes = renewalsTimes;
    }

    public double getTotalBackAmount() {
        return totalBackAmount;
    }

    public void setTotalBackAmount(double totalBackAmount) {
        this.totalBackAmount = totalBackAmount;
    }

    public double getTotalRenewalsAmount() {
        return totalRenewalsAmount;
    }

    public void setTotalRenewalsAmount(double totalRenewalsAmount) {
        this.totalRenewalsAmount = totalRenewalsAmount;
    }

    public double getTotalSocolBackAmount() {
        return totalSocolBackAmount;
    }

    public void setTotalSocolBackAmount(double totalSocolBackAmount) {
        this.totalSocolBackAmount = totalSocolBackAmount;
    }

    public int getUseUser() {
        return useUser;
    }

    public void setUseUser(int useUser) {
        this.useUser = useUser;
    }

    public int getSimCount() {
        return simCount;
    }

    public void setSimCount(int simCount) {
        this.simCount = simCount;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getStopCount() {
        return stopCount;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    /**
     * Returns the boxed value as stored, null included. setRenewalsAmount accepts null too, and a
     * primitive double argument is autoboxed on the way in.
     */
    public Double getRenewalsAmount() {
        return renewalsAmount;
    }

    public void setRenewalsAmount(Double renewalsAmount) {
        this.renewalsAmount = renewalsAmount;
    }
}
