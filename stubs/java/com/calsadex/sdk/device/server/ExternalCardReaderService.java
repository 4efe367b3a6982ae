/*
 * Stand-in for the terminal's external card reader (the IExternalCardReader binder that
 * DeviceManagerService hands out for type 14); not the vendor's code. Like the magnetic stripe
 * reader: a card with the tracks below is swiped whenever the reader waits or listens for one.
 */
package com.calsadex.sdk.device.server;

import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.IExternalCardReader;
import com.calsadex.sdk.device.aidl.IExternalCardReaderListener;
import com.calsadex.sdk.device.aidl.IOnMagneticStripeListener;

public class ExternalCardReaderService extends IExternalCardReader.Stub {
    /** Tracks 1 to 3 of the card; "" for a track the card lacks. */
    public final String[] tracks = {"", ";4000000000000002=2612201?", ""};
    public boolean opened;
    private IExternalCardReaderListener listener;

    @Override
    public int open(IExternalCardReaderListener l) {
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
        listener.externalCardNotify();
        return 0;
    }

    @Override
    public void listenForCard(int time, IOnMagneticStripeListener l) throws RemoteException {
        listener.externalCardNotify();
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

    @Override
    public void set_check_lrc(int check) {
    }

    @Override
    public void cancel() {
    }
}
