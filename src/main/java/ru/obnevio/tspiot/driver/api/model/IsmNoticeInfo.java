/*
 * Parcelable with no content: writeToParcel writes nothing and CREATOR builds a fresh empty
 * instance, so the object crosses a binder as an empty value.
 */
package ru.obnevio.tspiot.driver.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice of the marking system (ISM) sent with IPiotManager.setIsmNotice. This app never sends one, so it carries no fields.
 */
public class IsmNoticeInfo implements Parcelable {
    public static final Parcelable.Creator<IsmNoticeInfo> CREATOR = new Parcelable.Creator<IsmNoticeInfo>() {
        public IsmNoticeInfo createFromParcel(final Parcel parcel) {
            // Reads nothing, just as writeToParcel writes nothing, so every received instance is
            // the same.
            return new IsmNoticeInfo();
        }

        public IsmNoticeInfo[] newArray(final int size) {
            return new IsmNoticeInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
    }
}
