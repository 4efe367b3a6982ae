package ru.obnevio.tspiot.dkkt.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of encryptTrusted: the control block and the encrypted data. decryptTrusted takes the two
 * back in the same order.
 */
public class TrustedEncryptionResult implements Parcelable {
    private final byte[] mControl;
    private final byte[] mData;
    public static final Parcelable.Creator<TrustedEncryptionResult> CREATOR = new Parcelable.Creator<TrustedEncryptionResult>() {
        public TrustedEncryptionResult createFromParcel(final Parcel parcel) {
            // Reads the control block, then the data, the same order writeToParcel writes them.
            return new TrustedEncryptionResult(parcel.createByteArray(), parcel.createByteArray());
        }

        public TrustedEncryptionResult[] newArray(final int size) {
            return new TrustedEncryptionResult[size];
        }
    };

    public TrustedEncryptionResult(final byte[] control, final byte[] data) {
        this.mControl = control;
        this.mData = data;
    }

    public int describeContents() {
        return 0;
    }

    public byte[] getControl() {
        return this.mControl;
    }

    public byte[] getData() {
        return this.mData;
    }

    /**
     * The field order here is the wire format. Changing it must be matched in CREATOR and on every
     * peer.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeByteArray(this.mControl);
        parcel.writeByteArray(this.mData);
    }
}
