/*
 * Stand-in for the terminal's magnetic stripe reader (the IMagneticStripeCardReader binder that
 * DeviceManagerService hands out for type 1); not the vendor's code. A card with the tracks below
 * is swiped whenever the reader waits or listens for one: the listener given to open is told, and
 * the tracks (index 0 to 2) can then be read.
 */
package com.calsadex.sdk.device.server;

import android.os.Bundle;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.IMagStripeCardReaderListener;
import com.calsadex.sdk.device.aidl.IMagneticStripeCardReader;
import com.calsadex.sdk.device.aidl.IOnMagneticStripeListener;

public class MagStripeCardReaderService extends IMagneticStripeCardReader.Stub {
    /** Tracks 1 to 3 of the card; "" for a track the card lacks. */
    public final String[] tracks = {"%B6228480000000000017^CARD/TEST^2512101?",
            ";6228480000000000017=2512101?", ""};
    public boolean opened;
    private IMagStripeCardReaderListener listener;

    @Override
    public int open(IMagStripeCardReaderListener l) {
        listener = l;
        opened = true;
        return 0;
    }

    @Override
    public int close() {
        opened = false;
        return 0;
    }

    @Override
    public int waitForCard(int timeout) throws RemoteException {
        listener.magStripeCardNotify();
        return 0;
    }

    @Override
    public void listenForCard(int time, IOnMagneticStripeListener l) throws RemoteException {
        listener.magStripeCardNotify();
        l.onNotify(0);
    }

    @Override
    public int get_track_data(int track, byte[] buf) {
        byte[] data = tracks[track].getBytes();
        System.arraycopy(data, 0, buf, 0, data.length);
        return data.length;
    }

    @Override
    public int get_track_data_length(int track) {
        return tracks[track].length();
    }

    @Override
    public int get_track_error(int track) {
        return 0;
    }

    /** The given keys, plus the track's data under "track1" to "track3". */
    @Override
    public Bundle getCardInfo(int type, Bundle keys) {
        Bundle info = new Bundle(keys);
        info.putString("track" + (type + 1), tracks[type]);
        return info;
    }

    @Override
    public void set_check_lrc(int check) {
    }

    @Override
    public void cancel() {
    }
}
