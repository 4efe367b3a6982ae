package ru.obnevio.tspiot.driver.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An error report sent with IPiotManager.setError. This app never sends one, so it carries no fields.
 */
public class ErrorRequest implements Parcelable {
    public static final Parcelable.Creator<ErrorRequest> CREATOR = new Parcelable.Creator<ErrorRequest>() {
        public ErrorRequest createFromParcel(final Parcel parcel) {
            return new ErrorRequest();
        }

        public ErrorRequest[] newArray(final int size) {
            return new ErrorRequest[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
    }
}
