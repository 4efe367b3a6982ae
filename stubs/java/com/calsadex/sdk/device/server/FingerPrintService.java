/*
 * Stand-in for the terminal's fingerprint module (the IFingerPrint binder that
 * DeviceManagerService hands out for type 17); not the vendor's code. The finger on the sensor is
 * what a test puts in finger; its capture, image and template are those bytes. The module keeps
 * templates under ids 0-99; verify finds the id whose template is the finger's and tells the
 * listener given at open (event 0, the id, "finger matched").
 */
package com.calsadex.sdk.device.server;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.IFingerPrint;
import com.calsadex.sdk.device.aidl.IFingerPrintListener;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class FingerPrintService extends IFingerPrint.Stub {
    /** Device error code the calls report (0 = none, they succeed); a test may set one. */
    public int error;
    /** The finger on the sensor, null when none. */
    public byte[] finger;
    public final Map<Integer, byte[]> templates = new TreeMap<>();
    private IFingerPrintListener listener;

    /** A one-line grey image, one pixel per byte. */
    @Override
    public Bitmap PTBitmapFromRaw(byte[] raw) {
        int[] pixels = new int[raw.length];
        for (int i = 0; i < raw.length; i++) {
            pixels[i] = 0xFF000000 | (raw[i] & 0xFF) * 0x010101;
        }
        return Bitmap.createBitmap(pixels, raw.length, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public int open(int type, String password, String key, IFingerPrintListener listener) {
        this.listener = listener;
        return error;
    }

    @Override
    public int close() {
        listener = null;
        return error;
    }

    @Override
    public int deleteAllFinger() {
        templates.clear();
        return error;
    }

    @Override
    public int deleteFinger(int id) {
        return error != 0 ? error : templates.remove(id) != null ? 0 : -1;
    }

    /** Stores the finger's template under the next free id and returns it; -2 without a finger. */
    @Override
    public int enroll(int type, long timeout) {
        if (error != 0 || finger == null) {
            return error != 0 ? error : -2;
        }
        int id = getNextID();
        return id < 0 ? id : storeFinger(finger, id);
    }

    /** The number of templates stored. */
    @Override
    public int getAllFingers() {
        return error != 0 ? error : templates.size();
    }

    @Override
    public byte[] getCapture(long timeout) {
        return error != 0 ? null : finger;
    }

    @Override
    public String getCodeMessage(int code) {
        return "code " + code;
    }

    @Override
    public byte[] getFingerTemplate(int source, int age, int security, int type) {
        return getCapture(0);
    }

    @Override
    public byte[] getImage(long timeout, int type) {
        return getCapture(timeout);
    }

    /** The lowest free id, -1 when all 100 are taken. */
    @Override
    public int getNextID() {
        for (int id = 0; id < 100; id++) {
            if (!templates.containsKey(id)) {
                return id;
            }
        }
        return -1;
    }

    @Override
    public byte[] getSN() {
        return null;
    }

    @Override
    public int getSensorType(int[] type) {
        return error;
    }

    @Override
    public byte[] loadFinger(int id) {
        return templates.get(id);
    }

    @Override
    public int match(byte[] one, byte[] two) {
        return error != 0 ? error : Arrays.equals(one, two) ? 0 : -1;
    }

    @Override
    public int storeFinger(byte[] template, int id) {
        if (error != 0) {
            return error;
        }
        templates.put(id, template);
        return id;
    }

    @Override
    public int verify(int timeout, int type) throws RemoteException {
        return verifyAll(timeout);
    }

    /** The id whose template is the finger on the sensor, -1 for none. */
    @Override
    public int verifyAll(int timeout) throws RemoteException {
        if (error != 0) {
            return error;
        }
        for (Map.Entry<Integer, byte[]> t : templates.entrySet()) {
            if (Arrays.equals(t.getValue(), finger)) {
                if (listener != null) {
                    listener.OnFingerPrintCallback(0, t.getKey(), "finger matched");
                }
                return t.getKey();
            }
        }
        return -1;
    }
}
