package ru.obnevio.tspiot.dkkt.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of encryptControlled: the encrypted data, which decryptControlled takes back.
 */
public class ControlledEncryptionResult implements Parcelable {
    private final byte[] mData;
    public static final Parcelable.Creator<ControlledEncryptionResult> CREATOR = new Parcelable.Creator<ControlledEncryptionResult>() {
        public ControlledEncryptionResult createFromParcel(final Parcel parcel) {
            return new ControlledEncryptionResult(parcel.createByteArray());
        }

        public ControlledEncryptionResult[] newArray(final int size) {
            return new ControlledEncryptionResult[size];
        }
    };

    public ControlledEncryptionResult(final byte[] data) {
        this.mData = data;
    }

    public int describeContents() {
        return 0;
    }

    public byte[] getData() {
        return this.mData;
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeByteArray(this.mData);
    }
}
