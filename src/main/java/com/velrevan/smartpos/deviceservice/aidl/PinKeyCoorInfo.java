/*
 * Parcelable subtype of KeyCoorInfo that adds no fields, so its parcel layout is the superclass's;
 * its own CREATOR lets a Parcel rebuild it as this type.
 */
package com.velrevan.smartpos.deviceservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class PinKeyCoorInfo extends KeyCoorInfo {

    protected PinKeyCoorInfo(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PinKeyCoorInfo> CREATOR = new Parcelable.Creator<PinKeyCoorInfo>() {
        public PinKeyCoorInfo createFromParcel(Parcel in) {
            return new PinKeyCoorInfo(in);
        }

        public PinKeyCoorInfo[] newArray(int size) {
            return new PinKeyCoorInfo[size];
        }
    };

    /**
     * Passes the name, the four int bounds and pinVal to the superclass unchanged.
     */
    public PinKeyCoorInfo(String name, int leftPoint, int rightPoint, int topPoint, int bottomPoint, int pinVal) {
        super(name, leftPoint, rightPoint, topPoint, bottomPoint, pinVal);
    }
}
