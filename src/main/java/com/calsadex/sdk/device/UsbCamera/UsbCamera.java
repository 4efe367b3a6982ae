package com.calsadex.sdk.device.UsbCamera;

import android.os.Bundle;
import android.view.Surface;

import com.calsadex.sdk.device.Device;

public abstract class UsbCamera extends Device {

    public interface UsbCameraListener {
        void onResult(int status, byte[] frame);
        void onFrame(byte[] frame);
    }

    public UsbCamera() {
        // Type code 27 identifies this Device as the USB camera.
        mType = TYPE_USBCAMERA;
    }

    public abstract int open(int index, UsbCameraListener listener);
    public abstract int startPreview(Surface surface);
    public abstract int stopPreview();
    public abstract int setConfig(Bundle configBundle);
}
