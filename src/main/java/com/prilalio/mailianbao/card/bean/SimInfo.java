/*
 * Parcelable data holder for one SIM card, passed between activities inside the "sims" extra; its
 * fields are public and also reachable through plain getters and setters.
 */
package com.prilalio.mailianbao.card.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.common.card.bean.SimInfoCreator;

public class SimInfo implements Parcelable {
    public final static int TYPE_YIDONG = 0;
    public final static int TYPE_LIANTONG = 1;
    public final static int TYPE_DIANXING = 2;
    public String ICCID;
    public int SimID;
    public int State;
    public String StateStr;
    public int SimFromType;

    public String getICCID() {
        return ICCID;
    }

    public int getSimFromType() {
        return SimFromType;
    }

    public int getSimID() {
        return SimID;
    }

    public int getState() {
        return State;
    }

    public String getStateStr() {
        return StateStr;
    }

    public void setICCID(String ICCID) {
        this.ICCID = ICCID;
    }

    public void setSimFromType(int simFromType) {
        SimFromType = simFromType;
    }

    public void setSimID(int simID) {
        SimID = simID;
    }

    public void setState(int state) {
        State = state;
    }

    public void setStateStr(String stateStr) {
        StateStr = stateStr;
    }

    @Override
    public String toString() {
        return "SimInfo{" +
                "ICCID='" + ICCID + '\'' +
                ", SimID=" + SimID +
                ", State=" + State +
                ", StateStr='" + StateStr + '\'' +
                ", SimFromType=" + SimFromType +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in SimInfo(Parcel): SimID, ICCID, State, StateStr,
        // SimFromType; swapping any two would misread every later field.
        dest.writeInt(SimID);
        dest.writeString(ICCID);
        dest.writeInt(State);
        dest.writeString(StateStr);
        dest.writeInt(SimFromType);
    }

    /**
     * Instances read from a Parcel are built by SimInfoCreator instead of an inline Creator.
     */
    public static final Creator<SimInfo> CREATOR = new SimInfoCreator();

    public SimInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote.
     */
    public SimInfo(Parcel in) {
        this.SimID = in.readInt();
        this.ICCID = in.readString();
        this.State = in.readInt();
        this.StateStr = in.readString();
        this.SimFromType = in.readInt();
    }
}
