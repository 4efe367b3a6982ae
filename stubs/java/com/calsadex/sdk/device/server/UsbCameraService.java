/*
 * Stand-in for the terminal's USB camera (the IUsbCamera binder that DeviceManagerService hands
 * out for type 27); not the vendor's code. What the camera sees is what a test puts in frame:
 * picture bytes, or (1024 bytes or fewer) the path of a picture file. open tells the listener
 * result 0; each startPreview sends it the frame, and answers -1 while the camera is closed.
 */
package com.calsadex.sdk.device.server;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.Surface;

import com.calsadex.sdk.device.aidl.IUsbCamera;
import com.calsadex.sdk.device.aidl.IUsbCameraListener;

public class UsbCameraService extends IUsbCamera.Stub {
    /** Device error code the calls report (0 = none, they succeed); a test may set one. */
    public int error;
    public byte[] frame = new byte[0];
    public boolean previewing;
    public final Bundle config = new Bundle();
    private IUsbCameraListener listener;

    @Override
    public int open(int index, IUsbCameraListener listener) throws RemoteException {
        this.listener = listener;
        listener.onResult(error, null);
        return error;
    }

    @Override
    public int close() {
        listener = null;
        return error;
    }

    @Override
    public int startPreview(Surface surface) throws RemoteException {
        if (listener == null) {
            return error != 0 ? error : -1;
        }
        if (error == 0) {
            previewing = true;
            listener.onFrame(frame);
        }
        return error;
    }

    @Override
    public int stopPreview() {
        previewing = false;
        return error;
    }

    @Override
    public int setConfig(Bundle b) {
        config.putAll(b);
        return error;
    }
}
