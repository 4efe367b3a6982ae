package com.velrevan.smartpos.deviceservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Screen rectangle of one PIN pad key and the value it stands for.
 */
public class KeyCoorInfo implements Parcelable {

    private String name;
    private int leftPoint;
    private int rightPoint;
    private int topPoint;
    private int bottomPoint;
    private int pinVal;

    public KeyCoorInfo(String name, int leftPoint, int rightPoint, int topPoint, int bottomPoint, int pinVal) {
        this.name = name;
        this.leftPoint = leftPoint;
        this.rightPoint = rightPoint;
        this.topPoint = topPoint;
        this.bottomPoint = bottomPoint;
        this.pinVal = pinVal;
    }

    protected KeyCoorInfo(Parcel in) {
        name = in.readString();
        leftPoint = in.readInt();
        rightPoint = in.readInt();
        topPoint = in.readInt();
        bottomPoint = in.readInt();
        pinVal = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(leftPoint);
        dest.writeInt(rightPoint);
        dest.writeInt(topPoint);
        dest.writeInt(bottomPoint);
        dest.writeInt(pinVal);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
