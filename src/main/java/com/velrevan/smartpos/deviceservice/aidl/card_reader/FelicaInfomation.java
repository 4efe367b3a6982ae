package com.velrevan.smartpos.deviceservice.aidl.card_reader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One Felica card found by a search (FelicaListener.onSearchResult). No field of it is read in
 * this app, so it carries none.
 */
public class FelicaInfomation implements Parcelable {

    public FelicaInfomation() {
    }

    protected FelicaInfomation(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FelicaInfomation> CREATOR = new Parcelable.Creator<FelicaInfomation>() {
        public FelicaInfomation createFromParcel(Parcel in) {
            return new FelicaInfomation(in);
        }

        public FelicaInfomation[] newArray(int size) {
            return new FelicaInfomation[size];
        }
    };
}
