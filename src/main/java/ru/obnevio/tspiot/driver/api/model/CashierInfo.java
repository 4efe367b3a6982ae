package ru.obnevio.tspiot.driver.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cashier sent with IPiotManager.setCashier. This app never sends one, so it carries no fields.
 */
public class CashierInfo implements Parcelable {
    public static final Parcelable.Creator<CashierInfo> CREATOR = new Parcelable.Creator<CashierInfo>() {
        public CashierInfo createFromParcel(final Parcel parcel) {
            return new CashierInfo();
        }

        public CashierInfo[] newArray(final int size) {
            return new CashierInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
    }
}
