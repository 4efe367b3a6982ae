/*
 * Immutable Parcelable holding five strings that identify the register. writeToParcel writes them
 * in a fixed order, and CREATOR reads them back in that same order into the constructor.
 */
package ru.obnevio.tspiot.driver.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cash register's identity sent with PIOT events: fiscal storage serial, INN, registration
 * number, register firmware and fiscal storage firmware.
 */
public class KktInfo implements Parcelable {
    /**
     * The fields are final and have no getters, so after construction the values leave only
     * through writeToParcel.
     */
    private final String mFnNumber;
    private final String mFnInn;
    private final String mKktRn;
    private final String mKktFw;
    private final String mFnFw;
    public static final Parcelable.Creator<KktInfo> CREATOR = new Parcelable.Creator<KktInfo>() {
        public KktInfo createFromParcel(final Parcel parcel) {
            // The same order writeToParcel writes them.
            return new KktInfo(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString());
        }

        public KktInfo[] newArray(final int size) {
            return new KktInfo[size];
        }
    };

    /**
     * Stores the values as given, with no checks. Null is allowed, because Parcel.writeString and
     * readString carry null across.
     */
    public KktInfo(final String fnNumber, final String fnInn, final String kktRn, final String kktFw, final String fnFw) {
        this.mFnNumber = fnNumber;
        this.mFnInn = fnInn;
        this.mKktRn = kktRn;
        this.mKktFw = kktFw;
        this.mFnFw = fnFw;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. Changing it must be matched in CREATOR and on every
     * peer.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(this.mFnNumber);
        parcel.writeString(this.mFnInn);
        parcel.writeString(this.mKktRn);
        parcel.writeString(this.mKktFw);
        parcel.writeString(this.mFnFw);
    }
}
