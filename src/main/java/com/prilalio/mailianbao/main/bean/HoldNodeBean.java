/*
 * Holds a response that delivers hold nodes as a flat list, with each node pointing to its parent
 * through parentId, plus an error code and reason. ResultBean.dealNode turns the flat list into a
 * tree by appending every node to its parent's sons and returns the parentless node with the
 * requested id. Each node carries monthly, last-month and total renewal and back-amount figures.
 * Nodes can go through an Android Parcel, but only their own fields are written, so any tree built
 * with dealNode is lost on the way and only flat nodes with empty sons arrive.
 */
package com.prilalio.mailianbao.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.search.parcel.ResultBeanCreator;

import java.util.ArrayList;
import java.util.List;

public class HoldNodeBean {

    /**
     * Has no initializer, so getResult returns null until setResult is called.
     */
    public List<ResultBean> result;
    public int error;
    public String reason;

    public int getError() {
        return error;
    }

    public String getReason() {
        return reason;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Prints only the result list; error and reason are left out.
     */
    @Override
    public String toString() {
        return "HoldNodeBean{" +
                "result=" + result +
                '}';
    }

    /**
     * A hold node: id and parentId link it into a tree and sons receives its children when
     * dealNode runs. nodeLevel is stored as given and dealNode does not read it.
     */
    public static class ResultBean implements Parcelable, Cloneable {
        /**
         * Android looks up this static CREATOR field when it rebuilds ResultBean nodes from a
         * Parcel.
         */
        public static final Creator<ResultBean> CREATOR = new ResultBeanCreator();
        /**
         * The initializer runs in every constructor, including the Parcel one, so dealNode can
         * append children to any node without a null check.
         */
        public List<ResultBean> sons = new ArrayList<>();
        public int id;
        public int parentId;
        public String name;
        public int nodeLevel;
        public int allCount;
        public int unactivatedCount;
        public int activatedCount;
        public int deactivatedCount;
        public double monthBackAmount;
        public double monthRenewalsAmount;
        public int monthRenewalsCount;
        public int monthRenewalsActivatedCount;
        public double lastMonthBackAmount;
        public double lastMonthRenewalsAmount;
        public int lastMonthRenewalsCount;
        public int lastMonthRenewalsActiveCount;
        public double lastMonthRenewalsActivePrice;
        public double totalBackAmount;
        public double totalRenewalsAmount;
        public int totalRenewalsCount;
        public int totalRenewalsActiveCount;
        public double totalRenewalsActivePrice;
        public int userType;

        /**
         * Leaves every number at 0, name at null and sons as an empty list.
         */
        public ResultBean() {
        }

        public int getActivatedCount() {
            return activatedCount;
        }

        public int getAllCount() {
            return allCount;
        }

        public int getDeactivatedCount() {
            return deactivatedCount;
        }

        public int getId() {
            return id;
        }

        public double getLastMonthBackAmount() {
            return lastMonthBackAmount;
        }

        public int getLastMonthRenewalsActiveCount() {
            return lastMonthRenewalsActiveCount;
        }

        public double getLastMonthRenewalsActivePrice() {
            return lastMonthRenewalsActivePrice;
        }

        public double getLastMonthRenewalsAmount() {
            return lastMonthRenewalsAmount;
        }

        public int getLastMonthRenewalsCount() {
            return lastMonthRenewalsCount;
        }

        public double getMonthBackAmount() {
            return monthBackAmount;
        }

        public int getMonthRenewalsActivatedCount() {
            return monthRenewalsActivatedCount;
        }

        public double getMonthRenewalsAmount() {
            return monthRenewalsAmount;
        }

        public int getMonthRenewalsCount() {
            return monthRenewalsCount;
        }

        public String getName() {
            return name;
        }

        public int getNodeLevel() {
            return nodeLevel;
        }

        public int getParentId() {
            return parentId;
        }

        public List<ResultBean> getSons() {
            return sons;
        }

        public double getTotalBackAmount() {
            return totalBackAmount;
        }

        public int getTotalRenewalsActiveCount() {
            return totalRenewalsActiveCount;
        }

        public double getTotalRenewalsActivePrice() {
            return totalRenewalsActivePrice;
        }

        public double getTotalRenewalsAmount() {
            return totalRenewalsAmount;
        }

        public int getTotalRenewalsCount() {
            return totalRenewalsCount;
        }

        public int getUnactivatedCount() {
            return unactivatedCount;
        }

        public int getUserType() {
            return userType;
        }

        public void setActivatedCount(int activatedCount) {
            this.activatedCount = activatedCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public void setDeactivatedCount(int deactivatedCount) {
            this.deactivatedCount = deactivatedCount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLastMonthBackAmount(double lastMonthBackAmount) {
            this.lastMonthBackAmount = lastMonthBackAmount;
        }

        public void setLastMonthRenewalsActiveCount(int lastMonthRenewalsActiveCount) {
            this.lastMonthRenewalsActiveCount = lastMonthRenewalsActiveCount;
        }

        public void setLastMonthRenewalsActivePrice(double lastMonthRenewalsActivePrice) {
            this.lastMonthRenewalsActivePrice = lastMonthRenewalsActivePrice;
        }

        public void setLastMonthRenewalsAmount(double lastMonthRenewalsAmount) {
            this.lastMonthRenewalsAmount = lastMonthRenewalsAmount;
        }

        public void setLastMonthRenewalsCount(int lastMonthRenewalsCount) {
            this.lastMonthRenewalsCount = lastMonthRenewalsCount;
        }

        public void setMonthBackAmount(double monthBackAmount) {
            this.monthBackAmount = monthBackAmount;
        }

        public void setMonthRenewalsActivatedCount(int monthRenewalsActivatedCount) {
            this.monthRenewalsActivatedCount = monthRenewalsActivatedCount;
        }

        public void setMonthRenewalsAmount(double monthRenewalsAmount) {
            this.monthRenewalsAmount = monthRenewalsAmount;
        }

        public void setMonthRenewalsCount(int monthRenewalsCount) {
            this.monthRenewalsCount = monthRenewalsCount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNodeLevel(int nodeLevel) {
            this.nodeLevel = nodeLevel;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setSons(List<ResultBean> sons) {
            this.sons = sons;
        }

        public void setTotalBackAmount(double totalBackAmount) {
            this.totalBackAmount = totalBackAmount;
        }

        public void setTotalRenewalsActiveCount(int totalRenewalsActiveCount) {
            this.totalRenewalsActiveCount = totalRenewalsActiveCount;
        }

        public void setTotalRenewalsActivePrice(double totalRenewalsActivePrice) {
            this.totalRenewalsActivePrice = totalRenewalsActivePrice;
        }

        public void setTotalRenewalsAmount(double totalRenewalsAmount) {
            this.totalRenewalsAmount = totalRenewalsAmount;
        }

        public void setTotalRenewalsCount(int totalRenewalsCount) {
            this.totalRenewalsCount = totalRenewalsCount;
        }

        public void setUnactivatedCount(int unactivatedCount) {
            this.unactivatedCount = unactivatedCount;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * Covers the node's own fields but not sons, so printing a root does not print its
         * subtree.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "id=" + id +
                    ", parentId=" + parentId +
                    ", name='" + name + '\'' +
                    ", nodeLevel=" + nodeLevel +
                    ", allCount=" + allCount +
                    ", unactivatedCount=" + unactivatedCount +
                    ", activatedCount=" + activatedCount +
                    ", deactivatedCount=" + deactivatedCount +
                    ", monthBackAmount=" + monthBackAmount +
                    ", monthRenewalsAmount=" + monthRenewalsAmount +
                    ", monthRenewalsCount=" + monthRenewalsCount +
                    ", monthRenewalsActivatedCount=" + monthRenewalsActivatedCount +
                    ", lastMonthBackAmount=" + lastMonthBackAmount +
                    ", lastMonthRenewalsAmount=" + lastMonthRenewalsAmount +
                    ", lastMonthRenewalsCount=" + lastMonthRenewalsCount +
                    ", lastMonthRenewalsActiveCount=" + lastMonthRenewalsActiveCount +
                    ", lastMonthRenewalsActivePrice=" + lastMonthRenewalsActivePrice +
                    ", totalBackAmount=" + totalBackAmount +
                    ", totalRenewalsAmount=" + totalRenewalsAmount +
                    ", totalRenewalsCount=" + totalRenewalsCount +
                    ", totalRenewalsActiveCount=" + totalRenewalsActiveCount +
                    ", totalRenewalsActivePrice=" + totalRenewalsActivePrice +
                    "userType=" + userType +
                    '}';
        }

        /**
         * No file descriptors are written, so the content flags are 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 23 fields, mixing ints and doubles, in the order the ResultBean(Parcel)
         * constructor reads them. Both sides must keep the same order and the same types, since
         * reading an int where a double was written throws off every later field. sons is not
         * written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.parentId);
            dest.writeString(this.name);
            dest.writeInt(this.nodeLevel);
            dest.writeInt(this.allCount);
            dest.writeInt(this.unactivatedCount);
            dest.writeInt(this.activatedCount);
            dest.writeInt(this.deactivatedCount);
            dest.writeDouble(this.monthBackAmount);
            dest.writeDouble(this.monthRenewalsAmount);
            dest.writeInt(this.monthRenewalsCount);
            dest.writeInt(this.monthRenewalsActivatedCount);
            dest.writeDouble(this.lastMonthBackAmount);
            dest.writeDouble(this.lastMonthRenewalsAmount);
            dest.writeInt(this.lastMonthRenewalsCount);
            dest.writeInt(this.lastMonthRenewalsActiveCount);
            dest.writeDouble(this.lastMonthRenewalsActivePrice);
            dest.writeDouble(this.totalBackAmount);
            dest.writeDouble(this.totalRenewalsAmount);
            dest.writeInt(this.totalRenewalsCount);
            dest.writeInt(this.totalRenewalsActiveCount);
            dest.writeDouble(this.totalRenewalsActivePrice);
            dest.writeInt(this.userType);
        }

        /**
         * Shallow copy through Object.clone: the clone shares the original's sons list, so after
         * dealNode a cloned node still points at the same children. The catch branch, which would
         * return null, is not reached because the class implements Cloneable.
         */
        @Override
        public ResultBean clone() {
            ResultBean result = null;
            try {
                result = (ResultBean) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Reads the fields in the exact order and type that writeToParcel writes them; a null name
         * comes back as null.
         */
        public ResultBean(Parcel in) {
            this.id = in.readInt();
            this.parentId = in.readInt();
            this.name = in.readString();
            this.nodeLevel = in.readInt();
            this.allCount = in.readInt();
            this.unactivatedCount = in.readInt();
            this.activatedCount = in.readInt();
            this.deactivatedCount = in.readInt();
            this.monthBackAmount = in.readDouble();
            this.monthRenewalsAmount = in.readDouble();
            this.monthRenewalsCount = in.readInt();
            this.monthRenewalsActivatedCount = in.readInt();
            this.lastMonthBackAmount = in.readDouble();
            this.lastMonthRenewalsAmount = in.readDouble();
            this.lastMonthRenewalsCount = in.readInt();
            this.lastMonthRenewalsActiveCount = in.readInt();
            this.lastMonthRenewalsActivePrice = in.readDouble();
            this.totalBackAmount = in.readDouble();
            this.totalRenewalsAmount = in.readDouble();
            this.totalRenewalsCount = in.readInt();
            this.totalRenewalsActiveCount = in.readInt();
            this.totalRenewalsActivePrice = in.readDouble();
            this.userType = in.readInt();
        }

        /**
         * Attaches every node to its parent's sons and returns the parentless node with the given id.
         */
        public static ResultBean dealNode(List<ResultBean> nodes, int id) {
            // Stays null when the list is empty, when no node has the requested id, or when that
            // node's parentId matches another node in the list.
            ResultBean root = null;
            // Each node is compared against the whole list, so the work grows with the square of
            // the list size. The list and its entries must not be null, because each entry's
            // getters are called.
            for (int i = 0; i < nodes.size(); i++) {
                ResultBean resultBean = nodes.get(i);
                ResultBean parent = null;
                // The first node in list order whose id equals this node's parentId becomes its
                // parent; a later node with the same id gets no children.
                for (int j = 0; j < nodes.size(); j++) {
                    if (resultBean.getParentId() == nodes.get(j).getId()) {
                        parent = nodes.get(j);
                        break;
                    }
                }
                // Children are appended and sons is never cleared first, so running dealNode twice
                // over the same node objects adds every child a second time. Sons keep the order
                // of the input list.
                if (parent != null) {
                    parent.getSons().add(resultBean);
                } else {
                    // Only nodes without a parent in the list can be returned, and if several of
                    // them have the id, the last one wins. Example: nodes (id 1, parent 0), (id 2,
                    // parent 1), (id 3, parent 1) with id 1: nodes 2 and 3 go into node 1's sons,
                    // node 1 finds no parent, and node 1 is returned.
                    if (resultBean.getId() == id) {
                        root = resultBean;
                    }
                }
            }
            // The returned node is one of the input objects, so its sons reach the whole subtree
            // built above.
            return root;
        }
    }


}
