package com.calsadex.sdk.system.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of ISystemManager.getAppStatus. It carries no fields of its own: callers only pass
 * the list on.
 */
public class AppStatus implements Parcelable {

	public static final Parcelable.Creator<AppStatus> CREATOR = new Creator<AppStatus>() {
		public AppStatus createFromParcel(Parcel source) {
			return new AppStatus();
		}

		public AppStatus[] newArray(int size) {
			return new AppStatus[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
