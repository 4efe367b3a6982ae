/*
 * Connects the SDK ID card reader API to a reader service reached through a binder from the device
 * manager. Synchronous calls write start and end app-log entries around the proxy call and map any
 * exception to -1 or null; in this class the failure path also writes an end entry. The
 * no-argument getCardInfo reads a raw record into a 2048-byte buffer, trims it to the length
 * returned, and decodes fixed UCS-2 fields through parseIdCardInfo and ucs2Hex2String. readCard
 * runs the blocking wait on one worker thread, and both readCard and readIdCard hand results to a
 * main-looper handler, so listeners run on the main thread.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.calsadex.android.util.StringUtil;
import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.Constants;
import com.calsadex.sdk.device.aidl.IIDCardListener;
import com.calsadex.sdk.device.aidl.IIDCardReader;
import com.calsadex.sdk.device.card.IDCardInfoNew;
import com.calsadex.sdk.device.card.IDCardReader;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IDCardReaderImpl extends IDCardReader {
    /**
     * Prefix for every SzztDebug line written by this class.
     */
    private String TAG = "IDCardReaderImpl__SDK:";

    private DeviceManagerImpl mDeviceManager;
    private Context mContext;
    private IIDCardReader mIDCard = null;

    /**
     * A single worker thread, so overlapping readCard calls queue up and each waitForCard runs
     * only after the previous one returns.
     */
    ExecutorService mFixedThreadPool = Executors.newFixedThreadPool(1);
    /**
     * Bound to the main looper when the instance is created, so posts from the worker thread or
     * binder threads all run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public IDCardReaderImpl(DeviceManagerImpl deviceManager, int deviceId) {
        mDeviceManager = deviceManager;
        mContext = deviceManager.getContext();
        mType = deviceId;
        // mType is inherited from IDCardReader and selects which binder the device manager
        // returns; a null binder leaves mIDCard null, and every call then fails into its catch
        // block.
        mIDCard = IIDCardReader.Stub.asInterface(mDeviceManager.getDeviceBinderByType(mType));
    }

    @Override
    public int open(byte[] config, int len) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open start-->");
        try {
            int ret = mIDCard.open(config, len);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "open failed: " + e.getMessage());
            // Unlike the fingerprint adapter, the failure path here also writes an end entry, with
            // -1, so every start entry gets a matching end entry.
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->" + -1);
            return -1;
        }
    }

    @Override
    public int close() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close start-->");
        try {
            int ret = mIDCard.close();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "close failed: " + e.getMessage());
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close end-->" + -1);
            return -1;
        }
    }

    @Override
    public int getCardInfo(byte[] cardInfo) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardInfo start-->");
        // A null buffer is rejected before any remote call; this path writes no end log entry.
        if (null == cardInfo) {
            return Constants.Error.DEVICE_API_PARAM_ERROR;
        }
        try {
            int ret = mIDCard.getCardInfo(cardInfo);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardInfo end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getCardInfo failed: " + e.getMessage());
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardInfo end-->" + -1);
            return -1;
        }
    }

    /**
     * Reads the hex string two characters at a time into bytes and decodes them as UTF-16, which
     * Java treats as big-endian when there is no byte-order mark. For example, "00410042" gives
     * bytes 00 41 00 42, which decode to "AB". An odd trailing character is ignored, and a non-hex
     * pair throws NumberFormatException.
     */
    private String ucs2Hex2String(String hex) throws UnsupportedEncodingException {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0, j = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(j, j + 2), 16);
            j += 2;
        }
        return new String(bytes, "utf-16");
    }


    @Override
    public IDCardInfo getCardInfo() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardInfo start-->");
        try {
            // The service's return value is taken as the number of valid bytes. A value above 2048
            // makes arraycopy throw, and a value of 0 or below skips parsing, so both cases return
            // null.
            byte[] cardInfo = new byte[2048];
            int ret = mIDCard.getCardInfo(cardInfo);
            // When ret is not positive, control falls through to the final return null without an
            // end log entry.
            if (ret > 0) {
                byte[] data = new byte[ret];
                System.arraycopy(cardInfo, 0, data, 0, data.length);
                IDCardInfo idCardInfo = parseIdCardInfo(data);
                mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardInfo end-->" + idCardInfo);
                return idCardInfo;
            }
        } catch (Exception e) {

            SzztDebug.e(TAG, "getCardInfo failed: " + e.getMessage());
        }
        return null;
    }

    @Override
    public IDCardInfoNew getCardInfoNew() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardInfo2 start-->");
        try {
            // The service returns a parsed object directly, so no local decoding applies. The end
            // entry leaves out the card contents.
            IDCardInfoNew ret = mIDCard.getCardInfo2();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardInfo2 end-->");
            return ret;
        } catch (Exception e) {

            SzztDebug.e(TAG, "getCardInfo2 failed: " + e.getMessage());
        }
        return null;
    }


    /**
     * The swap loop reads cardInfo up to index 15 + 2*127 = 269, so the record needs at least 270
     * bytes. A shorter record throws ArrayIndexOutOfBoundsException, which reaches the caller's
     * catch and yields null.
     */
    private IDCardInfo parseIdCardInfo(byte[] cardInfo) throws UnsupportedEncodingException {
        IDCardInfo idCardInfo = new IDCardInfo();
        idCardInfo.data = cardInfo;
        byte[] buf = new byte[0x100];
        // Swap the byte order of each UCS-2 character, starting at offset 14
        for (int i = 0; i < 128; i++) {
            // For example, cardInfo[14]=0x41 and cardInfo[15]=0x00 become buf[0]=0x00 and
            // buf[1]=0x41, the big-endian form that ucs2Hex2String decodes as 'A'.
            buf[2 * i] = cardInfo[15 + 2 * i];
            buf[2 * i + 1] = cardInfo[14 + 2 * i];
        }
        // Each text field turns a fixed slice of buf into hex with StringUtil and back into text
        // with ucs2Hex2String. No trimming happens here, so any padding in a slice stays in the
        // string.
        idCardInfo.name = StringUtil.toHexString(buf, 0, 30, false);
        idCardInfo.name = ucs2Hex2String(idCardInfo.name);

        // Only the low byte of the character in buf[30..31] is checked, against 0x31, the code for
        // '1'. Any other value, including padding, gives the second value.
        if (buf[31] == 0x31) {
            idCardInfo.sex = "男";
        } else {
            idCardInfo.sex = "女";
        }
        idCardInfo.brithDay = ucs2Hex2String(StringUtil.toHexString(buf, 36, 52, false));
        idCardInfo.address = ucs2Hex2String(StringUtil.toHexString(buf, 52, 122, false));
        idCardInfo.idCardNo = ucs2Hex2String(StringUtil.toHexString(buf, 122, 158, false));
        idCardInfo.sina = ucs2Hex2String(StringUtil.toHexString(buf, 158, 188, false));
        idCardInfo.startTime = ucs2Hex2String(StringUtil.toHexString(buf, 188, 204, false));
        idCardInfo.endTime = ucs2Hex2String(StringUtil.toHexString(buf, 204, 220, false));

        String nationCode = ucs2Hex2String(StringUtil.toHexString(buf, 32, 36, false));
        // The nation field must decode to digits. For example, "01" becomes 1. Non-numeric text
        // throws NumberFormatException, which aborts the whole parse, so getCardInfo returns null
        // even though the text fields above were decoded.
        int code = Integer.valueOf(nationCode);
        // The default is kept for any code not listed below; only 1 to 56 and 97 have names.
        String nation = "未知";
        switch (code) {

            case 1:
                nation = "汉";
                break;
            case 2:
                nation = "蒙古";
                break;
            case 3:
                nation = "回";
                break;
            case 4:
                nation = "藏";
                break;
            case 5:
                nation = "维吾尔";
                break;
            case 6:
                nation = "苗";
                break;
            case 7:
                nation = "彝";
                break;
            case 8:
                nation = "壮";
                break;
            case 9:
                nation = "布依";
                break;
            case 10:
                nation = "朝鲜";
                break;
            case 11:
                nation = "满";
                break;
            case 12:
                nation = "侗";
                break;
            case 13:
                nation = "瑶";
                break;
            case 14:
                nation = "白";
                break;
            case 15:
                nation = "土家";
                break;
            case 16:
                nation = "哈尼";
                break;
            case 17:
                nation = "哈萨克";
                break;
            case 18:
                nation = "傣";
                break;
            case 19:
                nation = "黎";
                break;
            case 20:
                nation = "傈僳";
                break;
            case 21:
                nation = "佤";
                break;
            case 22:
                nation = "畲";
                break;
            case 23:
                nation = "高山";
                break;
            case 24:
                nation = "拉祜";
                break;
            case 25:
                nation = "水";
                break;
            case 26:
                nation = "东乡";
                break;
            case 27:
                nation = "纳西";
                break;
            case 28:
                nation = "景颇";
                break;
            case 29:
                nation = "柯尔克孜";
                break;
            case 30:
                nation = "土";
                break;
            case 31:
                nation = "达斡尔";
                break;
            case 32:
                nation = "仫佬";
                break;
            case 33:
                nation = "羌";
                break;
            case 34:
                nation = "布朗";
                break;
            case 35:
                nation = "撒拉";
                break;
            case 36:
                nation = "毛南";
                break;
            case 37:
                nation = "仡佬";
                break;
            case 38:
                nation = "锡伯";
                break;
            case 39:
                nation = "阿昌";
                break;
            case 40:
                nation = "普米";
                break;
            case 41:
                nation = "塔吉克";
                break;
            case 42:
                nation = "怒";
                break;
            case 43:
                nation = "乌孜别克";
                break;
            case 44:
                nation = "俄罗斯";
                break;
            case 45:
                nation = "鄂温克";
                break;
            case 46:
                nation = "德昂";
                break;
            case 47:
                nation = "保安";
                break;
            case 48:
                nation = "裕固";
                break;
            case 49:
                nation = "京";
                break;
            case 50:
                nation = "塔塔尔";
                break;
            case 51:
                nation = "独龙";
                break;
            case 52:
                nation = "鄂伦春";
                break;
            case 53:
                nation = "赫哲";
                break;
            case 54:
                nation = "门巴";
                break;
            case 55:
                nation = "珞巴";
                break;
            case 56:
                nation = "基诺";
                break;
            case 97:
                nation = "其他";
                break;
            default:
                break;
        }
        idCardInfo.nation = nation;

        // The photo does not come from the record; it is decoded from a fixed file path.
        // decodeFile returns null when the file is absent or cannot be decoded, so bitmap can be
        // null while every text field is set.
        idCardInfo.bitmap = BitmapFactory.decodeFile("/sdcard/wltlib/zp.bmp");

        return idCardInfo;
    }

    @Override
    public int cancle() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> cancle start-->");
        try {
            // The service method name is spelled cancle, as is the SDK method.
            int ret = mIDCard.cancle();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> cancle end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "cancle failed: " + e.getMessage());
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> cancle end-->" + -1);
            return -1;
        }
    }

    /**
     * Returns at once, and the end log entry is written before the wait finishes. The wait result
     * reaches the listener on the main thread; if waitForCard throws, the listener gets -1.
     */
    @Override
    public void readCard(final int timeOut, final OnIDCardListener listener) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->readCard start-->");
        mFixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks the worker thread, not the caller, for up to timeOut; any later
                    // readCard waits in the pool queue until this returns.
                    final int ret = mIDCard.waitForCard(timeOut);
                    // A negative result is logged but still delivered to the listener unchanged.
                    if (ret < 0) SzztDebug.e(TAG, "waitForCard failed: ret=" + ret);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The null check runs on the main thread at delivery time, so a null
                            // listener just drops the result.
                            if (listener != null) listener.onNotify(ret);
                        }
                    });

                } catch (Exception e) {
                    SzztDebug.e(TAG, "readCard failed: " + e.getMessage());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onNotify(-1);
                        }
                    });
                }
            }
        });
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->readCard end-->");
    }

    /**
     * Also asynchronous. The service calls notify, and the result is reposted to the main looper.
     * A null listener only logs a warning on each callback. If registering with the service
     * throws, the listener gets status -1 and no card.
     */
    @Override
    public void readIdCard(int timeOut, final OnIDCardDataListener listener) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->readIdCard start-->");
        try {
            // The stub's notify runs on a binder thread, which is why each delivery is reposted to
            // mHandler before the listener sees it.
            mIDCard.readIdCard(timeOut, new IIDCardListener.Stub() {
                @Override
                public void notify(final int status, final IDCardInfoNew idCard) throws RemoteException {
                    if (listener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onNotify(status, idCard);
                            }
                        });
                    } else {
                        SzztDebug.w(TAG, "readIdCard() listener is null!");
                    }
                }
            });
            // This entry is written once the listener is registered, not when a card has been
            // read.
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->readIdCard end-->");
        } catch (Exception e) {
            SzztDebug.e(TAG, "readIdCard failed: " + e.getMessage());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Failure is reported through the same listener path as success, as status -1
                    // with no card, and still on the main thread.
                    if (listener != null) listener.onNotify(-1, null);
                }
            });
        }
    }

    @Override
    public String getSecuritySN() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getSecuritySN start-->");
        try {
            // The end entry leaves out the serial itself.
            String ret = mIDCard.getSecuritySN();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getSecuritySN end-->");
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "cancle failed: " + e.getMessage());
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getSecuritySN end-->" + -1);
        }
        return null;
    }
}
