/*
 * A Parcelable.Creator for SimInfo: createFromParcel hands the whole Parcel to SimInfo's Parcel
 * constructor, and newArray gives an empty array of the requested size.
 */
package app.core.common.card.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilalio.mailianbao.card.bean.SimInfo;

/**
 * Rebuilds SimInfo from a Parcel, in the order SimInfo.writeToParcel writes it.
 */
public class SimInfoCreator implements Parcelable.Creator<SimInfo> {

    @Override
    public SimInfo createFromParcel(Parcel in) {
        return new SimInfo(in);
    }

    @Override
    public SimInfo[] newArray(int size) {
        return new SimInfo[size];
    }
}
