/*
 * Declares the abstract camera barcode-scanning device. Callers set options through a Bundle,
 * start a scan with a timeout and one of two callback styles, and can cancel it. The callback
 * delivers either raw bytes or a Bundle.
 */
package com.calsadex.sdk.device.barcode;

import android.os.Bundle;

import com.calsadex.sdk.device.Device;

public abstract class CameraScan extends Device {
    public static final String BARCODE_BEEP = "beep";
    public static final String BARCODE_CAMERA_TYPE = "type";
    public static final String BARCODE_FLASH = "flash";
    public static final String BARCODE_TITLE = "title";
    public static final String BARCODE_VIEWTYPE = "viewType";

    public interface CameraListenerV2 {
        void onNotify(int status, Bundle result);
    }

    public static class CarmeraType {
        public static final int TYPE_BACK_FACING = 1;
        public static final int TYPE_FRONT_FACING = 2;
    }

    public interface CameraListener {
        void onNotify(int status, byte[] data);
    }

    public abstract void cancle();

    public abstract void scan(int timeout, CameraListener listener);

    public abstract void scan(int timeout, CameraListenerV2 listener);

    public abstract void setConfig(Bundle config);

    /**
     * Tags the instance with the camera-scan device type, held in the inherited mType field.
     */
    public CameraScan() {
        this.mType = TYPE_CAMERA_SCAN;
    }
}
