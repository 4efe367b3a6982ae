/*
 * Parcelable with no content: nothing is written, and CREATOR returns a new empty object, so only
 * the type itself passes across a binder.
 */
package ru.obnevio.tspiot.driver.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A receipt's data sent with IPiotManager.setReceiptInfo. This app never sends one, so it carries no fields.
 */
public class ReceiptInfo implements Parcelable {
    public static final Parcelable.Creator<ReceiptInfo> CREATOR = new Parcelable.Creator<ReceiptInfo>() {
        public ReceiptInfo createFromParcel(final Parcel parcel) {
            // Consumes no bytes, matching the empty writeToParcel below.
            return new ReceiptInfo();
        }

        public ReceiptInfo[] newArray(final int size) {
            return new ReceiptInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
    }
}
