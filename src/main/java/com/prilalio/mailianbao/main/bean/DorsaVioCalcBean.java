/*
 * Carries one calculation response: an error code, a reason text and a Result that holds two
 * lists, one of per-hold statistics records and one of per-city activation records. Both record
 * types keep a sons list so records can nest, but only ResultBean can go through an Android
 * Parcel, and its parcel form leaves sons out. ResultBean.dealNode filters a Result by hold id by
 * replacing its list rather than editing it. Instances start with an empty Result and empty lists,
 * so readers get empty collections rather than null until a setter stores null.
 */
package com.prilalio.mailianbao.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.search.parcel.UserCalcBeanCreator;

import java.util.ArrayList;
import java.util.List;

public class DorsaVioCalcBean {

    /**
     * Starts as an empty Result, so getResult returns null only after setResult(null); error and
     * reason have no initializers and start as 0 and null.
     */
    public Result result = new Result();
    public int error;
    public String reason;

    public int getError() {
        return error;
    }

    public String getReason() {
        return reason;
    }

    public Result getResult() {
        return result;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Prints only the result, so a logged response does not show its error code or reason.
     */
    @Override
    public String toString() {
        return "DorsaVioCalcBean{" +
                "result=" + result +
                '}';
    }

    /**
     * Groups the two lists of one response; both fields begin as empty ArrayLists, so callers can
     * iterate or add without a null check until a setter stores null.
     */
    public static class Result {
        public ArrayList<ResultBean> resultBeans = new ArrayList<>();
        public ArrayList<RptAcitveLocationEntity> citySortResultBeans = new ArrayList<>();

        /**
         * Both getters return the stored list itself, not a copy, so changes made by the caller
         * show up in this Result.
         */
        public ArrayList<RptAcitveLocationEntity> getCitySortResultBeans() {
            return citySortResultBeans;
        }

        public ArrayList<ResultBean> getResultBeans() {
            return resultBeans;
        }

        public void setCitySortResultBeans(ArrayList<RptAcitveLocationEntity> citySortResultBeans) {
            this.citySortResultBeans = citySortResultBeans;
        }

        public void setResultBeans(ArrayList<ResultBean> resultBeans) {
            this.resultBeans = resultBeans;
        }
    }

    /**
     * One statistics record for a hold: counts are ints, the money amounts and the renewal count
     * are doubles, and the rate figures are kept as the strings they were set with. Only the
     * scalar fields travel through a Parcel; the sons list does not.
     */
    public static class ResultBean implements Parcelable, Cloneable{

        /**
         * Android looks up this static CREATOR field when it rebuilds ResultBean instances from a
         * Parcel.
         */
        public static final Creator<ResultBean> CREATOR = new UserCalcBeanCreator();
        /**
         * The initializer runs in every constructor, including the Parcel one, so a record read
         * back from a Parcel has an empty, non-null sons list.
         */
        public List<ResultBean> sons = new ArrayList<>();
        public int HoldID;
        public String HoldName;
        public int TotalCardNum;
        public int    Used             ;    //使用量
        public int    RegisterUser     ;    //注册用户
        public int    RealNameUser     ;    //实名用户
        public int    ActiveUser       ;    //激活用户
        public int    WeChatFollow     ;    //公众号关注
        public int    FirstActivation  ;    //首次激活
        public int    FirstRenew       ;    //首次续费
        public int    Stopped          ;    //停机用户
        public double RenewAmount      ;    //续费金额
        public double RebateAmount     ;    //返利金额
        public double RenewCount       ;    //续费数量(笔)
        public String    UsageRate        ;    //使用率
        public String       OutageRate       ;    //停机率
        public String    FollowRate       ;    //微信关注率
        public String    RealNameRate     ;    //实名制率
        public String    PhoneBindRate    ;    //绑号率
        public String    RenewalRate      ;    //续费率
        /**
         * Activateuser and Activeuser are separate fields from ActiveUser above; getActiveUser and
         * getActiveuser differ only in letter case and read different fields.
         */
        public int          Activateuser     ;
        public int          Activeuser       ;

        /**
         * Removes the entries of the given hold from the result's list.
         */
        public static Result dealNode(Result result, int id) {
            // A null Result is passed straight back as null instead of throwing.
            if (result == null) {
                return null;
            }
            // Builds a new list in the original order instead of removing from the live one, so
            // anyone already holding the old list from getResultBeans still sees every entry.
            // Example: HoldIDs [3, 5, 3] with id 3 leave a list with only the entry for 5.
            ArrayList<ResultBean> remaining = new ArrayList<>();
            for (int i = 0; i < result.getResultBeans().size(); i++) {
                ResultBean resultBean = result.getResultBeans().get(i);
                if (resultBean.getHoldID() != id) {
                    remaining.add(resultBean);
                }
            }
            // The same Result object is changed and returned, not a copy; when no HoldID matches,
            // the new list holds the same entries as before.
            result.setResultBeans(remaining);
            return result;
        }

        /**
         * No file descriptors are written, so the content flags are 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 22 scalar fields in a fixed order, and the ResultBean(Parcel) constructor reads
         * them back one for one with the same types. Adding, removing, reordering or retyping a
         * write without the matching read shifts every later value. sons is not written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.HoldID);
            dest.writeString(this.HoldName);
            dest.writeInt(this.TotalCardNum);
            dest.writeInt(this.Used);
            dest.writeInt(this.RegisterUser);
            dest.writeInt(this.RealNameUser);
            dest.writeInt(this.ActiveUser);
            dest.writeInt(this.WeChatFollow);
            dest.writeInt(this.FirstActivation);
            dest.writeInt(this.FirstRenew);
            dest.writeInt(this.Stopped);
            dest.writeDouble(this.RenewAmount);
            dest.writeDouble(this.RebateAmount);
            dest.writeDouble(this.RenewCount);
            dest.writeString(this.UsageRate);
            dest.writeString(this.OutageRate);
            dest.writeString(this.FollowRate);
            dest.writeString(this.RealNameRate);
            dest.writeString(this.PhoneBindRate);
            dest.writeString(this.RenewalRate);
            dest.writeInt(this.Activateuser);
            dest.writeInt(this.Activeuser);
        }

        /**
         * Leaves every number at 0 and every string at null; sons still starts as an empty list.
         */
        public ResultBean() {
        }

        /**
         * Shallow copy through Object.clone: the scalar fields are copied, but the clone and the
         * original share one sons list, so adding a son to either adds it to both. The catch
         * branch, which would return null, is not reached because the class implements Cloneable.
         */
        @Override
        public ResultBean clone() {
            ResultBean result =null;
            try {
                result = (ResultBean)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Reads the fields in the exact order and type that writeToParcel writes them; a string
         * written as null comes back as null.
         */
        public ResultBean(Parcel in) {
            this.HoldID = in.readInt();
            this.HoldName = in.readString();
            this.TotalCardNum = in.readInt();
            this.Used = in.readInt();
            this.RegisterUser = in.readInt();
            this.RealNameUser = in.readInt();
            this.ActiveUser = in.readInt();
            this.WeChatFollow = in.readInt();
            this.FirstActivation = in.readInt();
            this.FirstRenew = in.readInt();
            this.Stopped = in.readInt();
            this.RenewAmount = in.readDouble();
            this.RebateAmount = in.readDouble();
            this.RenewCount = in.readDouble();
            this.UsageRate = in.readString();
            this.OutageRate = in.readString();
            this.FollowRate = in.readString();
            this.RealNameRate = in.readString();
            this.PhoneBindRate = in.readString();
            this.RenewalRate = in.readString();
            this.Activateuser = in.readInt();
            this.Activeuser = in.readInt();
        }

        public int getActivateuser() {
            return Activateuser;
        }

        public int getActiveUser() {
            return ActiveUser;
        }

        public int getActiveuser() {
            return Activeuser;
        }

        public int getFirstActivation() {
            return FirstActivation;
        }

        public int getFirstRenew() {
            return FirstRenew;
        }

        public String getFollowRate() {
            return FollowRate;
        }

        public int getHoldID() {
            return HoldID;
        }

        public String getHoldName() {
            return HoldName;
        }

        public String getOutageRate() {
            return OutageRate;
        }

        public String getPhoneBindRate() {
            return PhoneBindRate;
        }

        public String getRealNameRate() {
            return RealNameRate;
        }

        public int getRealNameUser() {
            return RealNameUser;
        }

        public double getRebateAmount() {
            return RebateAmount;
        }

        public int getRegisterUser() {
            return RegisterUser;
        }

        public double getRenewAmount() {
            return RenewAmount;
        }

        public double getRenewCount() {
            return RenewCount;
        }

        public String getRenewalRate() {
            return RenewalRate;
        }

        public List<ResultBean> getSons() {
            return sons;
        }

        public int getStopped() {
            return Stopped;
        }

        public int getTotalCardNum() {
            return TotalCardNum;
        }

        public String getUsageRate() {
            return UsageRate;
        }

        public int getUsed() {
            return Used;
        }

        public int getWeChatFollow() {
            return WeChatFollow;
        }

        public void setActivateuser(int activateuser) {
            Activateuser = activateuser;
        }

        public void setActiveUser(int activeUser) {
            ActiveUser = activeUser;
        }

        public void setActiveuser(int activeuser) {
            Activeuser = activeuser;
        }

        public void setFirstActivation(int firstActivation) {
            FirstActivation = firstActivation;
        }

        public void setFirstRenew(int firstRenew) {
            FirstRenew = firstRenew;
        }

        public void setFollowRate(String followRate) {
            FollowRate = followRate;
        }

        public void setHoldID(int holdID) {
            HoldID = holdID;
        }

        public void setHoldName(String holdName) {
            HoldName = holdName;
        }

        public void setOutageRate(String outageRate) {
            OutageRate = outageRate;
        }

        public void setPhoneBindRate(String phoneBindRate) {
            PhoneBindRate = phoneBindRate;
        }

        public void setRealNameRate(String realNameRate) {
            RealNameRate = realNameRate;
        }

        public void setRealNameUser(int realNameUser) {
            RealNameUser = realNameUser;
        }

        public void setRebateAmount(int rebateAmount) {
            RebateAmount = rebateAmount;
        }

        public void setRegisterUser(int registerUser) {
            RegisterUser = registerUser;
        }

        public void setRenewAmount(int renewAmount) {
            RenewAmount = renewAmount;
        }

        public void setRenewCount(int renewCount) {
            RenewCount = renewCount;
        }

        public void setRenewalRate(String renewalRate) {
            RenewalRate = renewalRate;
        }

        public void setSons(List<ResultBean> sons) {
            this.sons = sons;
        }

        public void setStopped(int stopped) {
            Stopped = stopped;
        }

        public void setTotalCardNum(int totalCardNum) {
            TotalCardNum = totalCardNum;
        }

        public void setUsageRate(String usageRate) {
            UsageRate = usageRate;
        }

        public void setUsed(int used) {
            Used = used;
        }

        public void setWeChatFollow(int weChatFollow) {
            WeChatFollow = weChatFollow;
        }

        /**
         * Covers the scalar fields but not sons, so nested records are not printed.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "HoldID=" + HoldID +
                    ", HoldName='" + HoldName + '\'' +
                    ", TotalCardNum=" + TotalCardNum +
                    ", Used=" + Used +
                    ", RegisterUser=" + RegisterUser +
                    ", RealNameUser=" + RealNameUser +
                    ", ActiveUser=" + ActiveUser +
                    ", WeChatFollow=" + WeChatFollow +
                    ", FirstActivation=" + FirstActivation +
                    ", FirstRenew=" + FirstRenew +
                    ", Stopped=" + Stopped +
                    ", RenewAmount=" + RenewAmount +
                    ", RebateAmount=" + RebateAmount +
                    ", RenewCount=" + RenewCount +
                    ", UsageRate=" + UsageRate +
                    ", OutageRate=" + OutageRate +
                    ", FollowRate=" + FollowRate +
                    ", RealNameRate=" + RealNameRate +
                    ", PhoneBindRate=" + PhoneBindRate +
                    ", RenewalRate=" + RenewalRate +
                    ", RenewalRate=" + Activateuser +
                    ", RenewalRate=" + Activeuser +
                    '}';
        }

    }

    /**
     * One city's activation count for a hold and month, with its own sons list for nesting. It is
     * neither Parcelable nor Cloneable and has no toString override, so printing a Result shows
     * these entries with Object's default text.
     */
    public static class RptAcitveLocationEntity{
        public int HoldId;  //机构ID
        public int CityId;//所在城市id
        public String City; //所在城市
        public int ActiveUserCount;//激活量
        public String ActiveMonth;//激活月份
        /**
         * Starts empty and nothing in this class fills it; setSons replaces the list reference
         * rather than copying the given list.
         */
        public List<RptAcitveLocationEntity> sons = new ArrayList<>();

        public String  getActiveMonth() {
            return ActiveMonth;
        }

        public int  getActiveUserCount() {
            return ActiveUserCount;
        }

        public String  getCity() {
            return City;
        }

        public int  getCityId() {
            return CityId;
        }

        public int  getHoldId() {
            return HoldId;
        }

        public List<RptAcitveLocationEntity> getSons() {
            return sons;
        }

        public void setActiveMonth(String ActiveMonth) {
            this.ActiveMonth = ActiveMonth;
        }

        public void setActiveUserCount(int ActiveUserCount) {
            this.ActiveUserCount = ActiveUserCount;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public void setCityId(int CityId) {
            this.CityId = CityId;
        }

        public void setHoldId(int HoldId) {
            this.HoldId = HoldId;
        }

        public void setSons(List<RptAcitveLocationEntity> sons) {
            this.sons = sons;
        }


    }


}
