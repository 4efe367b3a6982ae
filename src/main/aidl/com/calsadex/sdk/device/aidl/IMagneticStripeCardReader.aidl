package com.calsadex.sdk.device.aidl;

import android.os.Bundle;
import com.calsadex.sdk.device.aidl.IMagStripeCardReaderListener;
import com.calsadex.sdk.device.aidl.IOnMagneticStripeListener;

interface IMagneticStripeCardReader {
    int open(IMagStripeCardReaderListener listener);
    int close();
    int get_track_data(int track, out byte[] buf);
    int waitForCard(int timeout);
    int get_track_data_length(int track);
    int get_track_error(int track);
    void set_check_lrc(int check);
    void cancel();
    void listenForCard(int time, IOnMagneticStripeListener listener);
    Bundle getCardInfo(int type, in Bundle keys);
}
