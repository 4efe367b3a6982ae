package com.calsadex.sdk.device.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Slot information passed to the smart card service. It carries no fields of its own: callers
 * only create it and hand it over.
 */
public class SmartCardSlotInfo implements Parcelable {

	public static final Parcelable.Creator<SmartCardSlotInfo> CREATOR = new Creator<SmartCardSlotInfo>() {
		public SmartCardSlotInfo createFromParcel(Parcel source) {
			return new SmartCardSlotInfo();
		}

		public SmartCardSlotInfo[] newArray(int size) {
			return new SmartCardSlotInfo[size];
		}
	};

	public SmartCardSlotInfo() {
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
