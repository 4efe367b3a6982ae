package com.calsadex.sdk.device.aidl;

import com.calsadex.sdk.device.aidl.IExternalCardReaderListener;
import com.calsadex.sdk.device.aidl.IOnMagneticStripeListener;

interface IExternalCardReader {
    int open(IExternalCardReaderListener listener);
    int close();
    int get_track_data(int track, out byte[] buf);
    int waitForCard(int timeout);
    int get_track_data_length(int track);
    int get_track_error(int track);
    void set_check_lrc(int check);
    void cancel();
    void listenForCard(int time, IOnMagneticStripeListener listener);
}
