/*
 * Adapts the printer service to the SDK Printer API. The constructor resolves an IPrinter proxy
 * from the device manager, reports the SDK version to it and picks the charset for text. After
 * that, content is handed over through print and the add methods, and start passes a listener to
 * the service. Each method writes start and end entries to the apps log under the caller's
 * package, returns DEVICE_API_PARAM_ERROR for null object arguments, and maps exceptions to -1.
 * open and close also set the inherited mbForceClosed flag, which getStatus reads before it
 * contacts the service.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.Constants;
import com.calsadex.sdk.device.aidl.IPrinter;
import com.calsadex.sdk.device.aidl.IPrinterListener;
import com.calsadex.sdk.device.printer.Printer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Description: Printer implementation backed by the printer service.
 */

public class PrinterImpl extends Printer {
    private String TAG = "PrinterImpl__SDK:";
    private IPrinter mIPrinter = null;

    private Context mContext;
    private DeviceManagerImpl mDeviceManager;
    /**
     * Charset name used to encode addStr text. The constructor replaces the default "gbk" with
     * whatever holder.isCodePrinter() returns, so that value must be a name String.getBytes
     * accepts, or addStr returns -1.
     */
    private String encode = "gbk";

    public PrinterImpl(DeviceManagerImpl holder) {
        mDeviceManager = holder;
        mContext = holder.getContext();
        // mType is whatever value the superclass holds; this constructor takes no type argument
        // and does not assign it.
        mIPrinter = IPrinter.Stub.asInterface(holder.getDeviceBinderByType(this.mType));
        try {
            // A RemoteException while reporting the SDK version is only printed, so construction
            // still completes.
            mIPrinter.setSDKVersion(holder.getSDKVersion());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        encode = holder.isCodePrinter();
    }

    @Override
    public int open() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open start-->");
        int ret = -1;
        try {
            // Cleared before the remote call, so getStatus goes back to querying the service even
            // if this open fails.
            mbForceClosed = false;
            ret = mIPrinter.open();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "open failed " + e.getMessage());
            return -1;
        }
    }

    @Override
    public int close() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close start-->");
        int ret = -1;
        try {
            // Set before the remote call, so getStatus reports STATUS_CLOSED from here on even
            // when the service close fails.
            mbForceClosed = true;
            ret = mIPrinter.close();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "close failed " + e.getMessage());
            return -1;
        }
    }

    @Override
    public int print(byte[] printerInfo) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->print start-->");
        // The null check comes after the start entry, so a rejected call leaves a start entry with
        // no matching end entry in the apps log.
        if (printerInfo == null) {
            return Constants.Error.DEVICE_API_PARAM_ERROR;
        }

        int ret = -1;
        try {
            ret = mIPrinter.printData(printerInfo);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->print end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "print failed " + e.getMessage());
            return -1;
        }
    }

    @Override
    public int getStatus() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getStatus start-->");
        int ret;
        // After close(), the status comes from the flag alone and the service is not asked; this
        // path writes no end entry.
        if (mbForceClosed) {
            return STATUS_CLOSED;
        }
        try {
            ret = mIPrinter.queryStatus();
        } catch (Exception e) {
            SzztDebug.e(TAG, "getStatus failed " + e.getMessage());
            // A failed status query returns STATUS_IDLE rather than -1.
            return STATUS_IDLE;
        }
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getStatus end-->" + ret);
        return ret;
    }

    @Override
    public int start(IPrinterListener listener) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->start start-->");
        int ret = -1;
        try {
            ret = mIPrinter.start(listener);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->start end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "start failed " + e.getMessage());
            return -1;
        }
    }

    @Override
    public int setConfig(Bundle config) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setConfig start-->");
        if (config == null) {
            return Constants.Error.DEVICE_API_PARAM_ERROR;
        }
        int ret = -1;
        try {
            ret = mIPrinter.setConfig2(config);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setConfig end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setConfig failed " + e.getMessage());
            return -1;
        }
    }

    @Override
    public int addStr(String data, int size, boolean hor) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addStr start-->");
        if (data == null)
            return Constants.Error.DEVICE_API_PARAM_ERROR;
        int ret = -1;
        try {
            // hor becomes an int flag, 1 for true and 0 for false. An unknown charset name in
            // encode throws UnsupportedEncodingException, which the catch below turns into -1.
            ret = mIPrinter.addStr(data.getBytes(encode), size, hor ? 1 : 0);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addStr end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "addStr failed " + e.getMessage());
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int addImg(byte[] img) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addImg start-->");
        if (img == null)
            return Constants.Error.DEVICE_API_PARAM_ERROR;

        int ret = -1;
        try {
            ret = mIPrinter.addImg(img);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addImg end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "addImg failed " + e.getMessage());
            return -1;
        }
    }

    @Override
    public int addFeedPaper(int type, int distance) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addFeedPaper start-->");
        int ret = -1;
        try {
            // Forwards to the service's addGoPaper with both arguments unchanged.
            ret = mIPrinter.addGoPaper(type, distance);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addFeedPaper end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "addFeedPaper failed " + e.getMessage());
            return -1;
        }
    }

    @Override
    public int addCutPaper() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addCutPaper start-->");
        int ret = -1;
        try {
            ret = mIPrinter.addCutPaper();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addCutPaper end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "addCutPaper failed " + e.getMessage());
            return -1;
        }
    }

    /*
    * Adds a bar code. The call is the same as addQrCode
    * @param data  data to be print in barcode.
    */
    @Override
    public int addBarCode(String data) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addBarCode start-->");
        if (data == null)
            return Constants.Error.DEVICE_API_PARAM_ERROR;

        int ret = -1;
        try {
            ret = mIPrinter.addBarCode(data);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addBarCode end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "addBarCode failed " + e.getMessage());
            return -1;
        }
    }

    @Override
    public int addQrCode(String data) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addQrCode start-->");
        if (data == null)
            return Constants.Error.DEVICE_API_PARAM_ERROR;

        int ret = -1;
        try {
            ret = mIPrinter.addQrCode(data);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addQrCode end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "addQrCode failed " + e.getMessage());
            return -1;
        }
    }

    /**
     * Sends the alignment as a one-key config bundle under "align" before the text call. Only the
     * addStr result is returned, and an exception from either remote call gives -1.
     */
    @Override
    public int addStr(String data, int size, boolean hor, int align) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addStr start-->");
        if (data == null)
            return Constants.Error.DEVICE_API_PARAM_ERROR;
        int ret = -1;
        try {
            Bundle bd = new Bundle();
            bd.putInt("align", align);
            mIPrinter.setConfig2(bd);
            ret = mIPrinter.addStr(data.getBytes(encode), size, hor ? 1 : 0);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addStr end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "addStr2 failed " + e.getMessage());
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Encodes the bitmap as PNG at quality 100 and first tries the file route: it writes the PNG
     * to a fixed path on external storage and sends that path's bytes to addImg. If anything on
     * that route throws, including the remote call, it logs the failure and sends the PNG bytes
     * themselves instead. Only a RemoteException from that second call is caught, and it yields
     * -1.
     */
    @Override
    public int addImg(Bitmap bmp) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addImg start-->");
        if (bmp == null)
            return Constants.Error.DEVICE_API_PARAM_ERROR;

        try {
            File file = new File("/sdcard/.print.bmp");

            if (!file.exists()) {
                // The file is created if absent; if it already exists, the stream opened next
                // overwrites it.
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            SzztDebug.e(TAG, "resizeImage-->" + bmp.getWidth() + "--->" + bmp.getHeight());

            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
            try {
                fos.write(bos.toByteArray());
            } finally {
                // Closing in finally releases the file even when the write fails, before the
                // exception reaches the outer catch.
                fos.close();
            }

            // The path string is encoded with the platform default charset.
            int ret = mIPrinter.addImg(file.getPath().getBytes());
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addImg end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "addImg failed:" + e.getMessage());
        }
        // Fall back to sending the PNG bytes directly
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        SzztDebug.e(TAG, "resizeImage-->" + bmp.getWidth() + "--->" + bmp.getHeight());

        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
        try {
            return mIPrinter.addImg(bos.toByteArray());
        } catch (RemoteException e1) {
            SzztDebug.e(TAG, "addImg failed " + e1.getMessage());
        }

        return -1;
    }

    /**
     * Scales a copy of the bitmap to the given width and height.
     */
    private Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        // Works on a mutable ARGB_8888 copy, so the scaling below reads from the copy rather than
        // the passed bitmap.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = copy.getWidth();
        int height = copy.getHeight();
        Matrix matrix = new Matrix();
        // Each scale factor is target over source on its own axis; for example, a 384x200 bitmap
        // with w=192 and h=100 gives 0.5 and 0.5. The float cast avoids integer division, which
        // would give 0 for any target smaller than the source.
        float scaleWidth = (float) w / width;
        float scaleHeight = (float) h / height;
        matrix.postScale(scaleWidth, scaleHeight);

        // Applies the matrix to the whole copied area with filtering enabled.
        Bitmap resizedBitmap = Bitmap.createBitmap(copy, 0, 0, width, height,
                matrix, true);
        return resizedBitmap;
    }

    @Override
    public int clear() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clear start-->");

        int ret = -1;
        try {
            ret = mIPrinter.clear();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clear end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "clear failed " + e.getMessage());
            return -1;
        }
    }

    @Override
    public int addText(PrinterText printerText) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addText start-->");
        try {
            if (printerText == null) {
                SzztDebug.e(TAG, "PrinterText is null");
                return Constants.Error.DEVICE_API_PARAM_ERROR;
            }
            // The center, left and right items each add a text key and a style bundle only when
            // the item and its text are non-null, and the typeface goes under "font-style". A
            // PrinterText with no usable items still sends an empty bundle.
            Bundle bd = new Bundle();
            PrinterText.TextItem centerItem = printerText.getCenterText();
            PrinterText.TextItem leftItem = printerText.getLeftText();
            PrinterText.TextItem rightItem = printerText.getRightText();
            if (centerItem != null && centerItem.getText() != null) {
                SzztDebug.d(TAG, "centerText:" + centerItem.toString());
                bd.putString("centerText", centerItem.getText());
                bd.putBundle("centerStyle", centerItem.getConfig());
            }
            if (leftItem != null && leftItem.getText() != null) {
                SzztDebug.d(TAG, "leftText:" + leftItem.toString());
                bd.putString("leftText", leftItem.getText());
                bd.putBundle("leftStyle", leftItem.getConfig());
            }
            if (rightItem != null && rightItem.getText() != null) {
                SzztDebug.d(TAG, "rightText:" + rightItem.toString());
                bd.putString("rightText", rightItem.getText());
                bd.putBundle("rightStyle", rightItem.getConfig());
            }
            if (printerText.getTypeface() != null) {
                bd.putString("font-style", printerText.getTypeface());
            }
            int lRet = mIPrinter.addText(bd);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addText end-->" + lRet);
            return lRet;
        } catch (Exception e) {
            SzztDebug.e(TAG, "addText failed " + e.getMessage());
            return -1;
        }
    }
}
