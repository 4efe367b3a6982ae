/*
 * Immutable value pairing a version name with an integer code, compared by both fields and sent
 * across binder calls as a Parcelable. writeToParcel writes the name and then the code, and
 * CREATOR reads them back in that same order.
 */
package ru.obnevio.tspiot.dkkt.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ServiceVersion implements Parcelable {
    private final int mCode;
    private final String mName;
    public static final Parcelable.Creator<ServiceVersion> CREATOR = new Parcelable.Creator<ServiceVersion>() {
        public ServiceVersion createFromParcel(final Parcel parcel) {
            // requireNonNull throws NullPointerException when the name read is null, so only
            // versions with a non-null name can be rebuilt.
            return new ServiceVersion(Objects.requireNonNull(parcel.readString()), parcel.readInt());
        }
        
        public ServiceVersion[] newArray(final int size) {
            return new ServiceVersion[size];
        }
    };

    public ServiceVersion(final String name, final int code) {
        this.mName = name;
        this.mCode = code;
    }

    public int describeContents() {
        return 0;
    }
    
    /**
     * Equal only for the same runtime class, the same code and names that are both null or equal;
     * hashCode combines the same two fields.
     */
    public boolean equals(final Object o) {
        boolean equal = true;
        if (o == null || this.getClass() != o.getClass()) {
            equal = false;
        }
        else {
            final ServiceVersion serviceVersion = (ServiceVersion)o;
            if (this.mCode != serviceVersion.mCode || !Objects.equals(this.mName, serviceVersion.mName)) {
                return false;
            }
        }
        return equal;
    }
    
    public int getCode() {
        return this.mCode;
    }
    
    public String getName() {
        return this.mName;
    }
    
    public int hashCode() {
        return Objects.hash(this.mName, this.mCode);
    }
    
    public String toString() {
        return "ServiceVersion{mName='" + this.mName + '\'' + ", mCode=" + this.mCode + '}';
    }
    
    /**
     * Field order must match createFromParcel: name first, then code.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(this.mName);
        parcel.writeInt(this.mCode);
    }
}
