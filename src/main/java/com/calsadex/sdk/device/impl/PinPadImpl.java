/*
 * Wraps a remote pin pad service interface that DeviceManagerImpl supplies by device type, and
 * forwards each SDK call to the matching remote method. Results come back as return codes or byte
 * arrays, and thrown exceptions are turned into -1 or null. Every method first calls getPinpad(),
 * which looks up the binder only while the cached one is null. Every catch block clears that
 * cache, so the next call looks it up again. Only open(), close() and getStatus() take the object
 * lock and track the open state held in fields inherited from PinPad. PIN entry results arrive on
 * binder callbacks and are reposted to the main looper before they reach the caller's listener.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.Constants;
import com.calsadex.sdk.device.aidl.IOnPinpadKeyListener;
import com.calsadex.sdk.device.aidl.IOnPinpadResultListener;
import com.calsadex.sdk.device.aidl.IPinPad;
import com.calsadex.sdk.device.pinpad.PinPad;

public class PinPadImpl extends PinPad {
    /**
     * Prefix passed with every error message logged from the catch blocks below.
     */
    private String TAG = "PinPadImpl__SDK:";
    /**
     * Used only for getPackageName(), which is the first argument of every writeAppsLog call.
     */
    private Context mContext;
    /**
     * Cached remote interface, shared by all methods. It stays null until a lookup returns a
     * binder, and every catch block sets it back to null so the next getPinpad() fetches it again.
     */
    private IPinPad mIPinPad;
    /**
     * Bound to the main looper, so every OnInputResultListener callback posted through it runs on
     * the main thread rather than on the binder thread that delivered the result.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Supplies the binder for mType in getPinpad() and receives the start and end log lines
     * written by each method.
     */
    private DeviceManagerImpl mDeviceManager;

    /**
     * The binder may be null at construction; getPinpad() retries the lookup on each call.
     */
    public PinPadImpl(DeviceManagerImpl holder, int type) {
        this.mDeviceManager = holder;
        this.mContext = holder.getContext();
        this.mType = type;
        // Stub.asInterface returns null for a null binder, so mIPinPad stays null here until a
        // later getPinpad() finds the service.
        this.mIPinPad = IPinPad.Stub.asInterface(holder.getDeviceBinderByType(type));
    }

    /**
     * Looks up the binder only when none is cached. If the lookup still yields null, the caller's
     * next mIPinPad call throws NullPointerException, and that method's catch returns -1 or null.
     */
    private void getPinpad() {
        if (mIPinPad == null) {
            mIPinPad = IPinPad.Stub.asInterface(mDeviceManager.getDeviceBinderByType(mType));
        }
    }

    /**
     * Holds the same lock as close() and getStatus(), so the status check and the remote open
     * cannot interleave with them. A non-zero code from the service leaves mStatus unchanged, so a
     * later open() tries the remote call again.
     */
    public int open() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> open start-->");
        synchronized (this){
            // already opened (STATUS_IDLE) or polling (STATUS_IN_ACTION)
            if (mStatus == STATUS_IDLE || mStatus == STATUS_IN_ACTION) {
                return 0;
            }

            try {
                getPinpad();

                int err = mIPinPad.open();
                if (err == 0) {
                    // Clears the flag that close() sets, once the service has reported a
                    // successful open.
                    mbForceClosed = false;
                    mStatus = STATUS_IDLE;
                }
                mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> open end-->" + err);
                return err;
            } catch (Exception e) {
                SzztDebug.e(TAG, "open failed: " + e.getMessage());
                // Only the cached binder is reset here, and mStatus is left as it was, so the next
                // open() looks up the service and retries.
                mIPinPad = null;
                return -1;
            }
        }
    }

    @Override
    public int close() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> close start-->");
        synchronized (this){
            try {
                // The state is marked closed before the remote call, so even if close fails or
                // throws, mStatus is STATUS_CLOSED and the next open() reaches the service.
                mbForceClosed = true;
                mStatus = STATUS_CLOSED;
                getPinpad();

                int nRet = mIPinPad.close();

                mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> close end-->" + nRet);
                return nRet;
            } catch (Exception e) {
                SzztDebug.e(TAG, "close failed: " + e.getMessage());
                return -1;
            }
        }
    }

    @Override
    public int getStatus() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> close start-->" + mStatus);
        synchronized (this){
            return mStatus;
        }
    }

    @Override
    public int open(final OnSendKeyListerner listener) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> open start-->");
        try {
            getPinpad();

            int nRet = mIPinPad.pinpadOpen(new IOnPinpadKeyListener.Stub() {
                @Override
                public void onSendKey(int keyCode) throws RemoteException {
                    // A null listener is accepted, and key codes are then dropped. Unlike PIN
                    // results, key codes are passed on directly on the binder thread, not through
                    // the handler.
                    if (listener != null) {
                        listener.onSendKey(keyCode);
                    }
                }
            });

            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> open end-->" + nRet);
            return nRet;
        } catch (Exception e) {
            SzztDebug.e(TAG, "open failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> open end-->-1");
            return -1;
        }
    }

    @Override
    public int updateUserKey(int keyID, int keyAPP, int keyLen, byte[] keyValue) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> updateUserKey start-->");
        try {
            getPinpad();

            int err = mIPinPad.pinpadDownloadWKey(keyAPP, keyID, keyLen, keyValue, null, 1);

            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> updateUserKey end-->" + err);
            return err;
        } catch (Exception e) {
            SzztDebug.e(TAG, "updateUserKey failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> updateUserKey end-->-1");
            return -1;
        }
    }

    @Override
    public int updateUserKey(int keyID, int keyAPP, int keyLen, byte[] keyValue, byte[] chkValue, int chkMode) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> updateUserKey start-->");
        try {
            getPinpad();

            int err = mIPinPad.pinpadDownloadWKey(keyAPP, keyID, keyLen, keyValue, chkValue, chkMode);

            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> updateUserKey end-->" + err);
            return err;
        } catch (Exception e) {
            SzztDebug.e(TAG, "updateUserKey failed: " + e.getMessage());
            mIPinPad = null;
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> updateUserKey end-->-1");
            return -1;
        }
    }

    @Override
    public int updateMasterKey(int keyAPP, int keyID, byte[] keyValue, byte[] chkValue, int chkMode) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> updateMasterKey start-->");
        try {
            getPinpad();

            int err = mIPinPad.pinpadDownloadMKey(keyAPP, keyID, keyValue, chkValue, chkMode);

            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> updateMasterKey end-->" + err);
            return err;
        } catch (Exception e) {
            SzztDebug.e(TAG, "updateMasterKey failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> updateMasterKey end-->-1");
            return -1;
        }
    }

    @Override
    public int updateMasterKey(int keyID, byte[] keyValue, byte[] chkValue) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> updateMasterKey start-->");
        try {
            getPinpad();

            int err = mIPinPad.pinpadDownloadMKey(-1, keyID, keyValue, chkValue, 1);

            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> updateMasterKey end-->" + err);
            return err;
        } catch (Exception e) {
            SzztDebug.e(TAG, "updateMasterKey failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> updateMasterKey end-->-1");
            return -1;
        }
    }

    @Override
    public int encryptData(int keyID, byte[] indata, byte[] outdata) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> encryptData start-->");
        if (outdata == null) {
            return Constants.Error.DEVICE_API_PARAM_ERROR;
        }
        try {
            getPinpad();

            int err = mIPinPad.pinpadEncryptOrDecrypt(keyID, 0, 1, null, indata, outdata);

            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> encryptData end-->" + err);
            return err;
        } catch (Exception e) {
            SzztDebug.e(TAG, "encryptData failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> encryptData end-->-1");
            return -1;
        }
    }

    @Override
    public int encryptData(int keyID, boolean bDecrypt, byte[] initVector, byte[] indata, byte[] outdata, int modeID) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->encryptData start-->");
        try {
            getPinpad();

            // Indicator 0 encrypts, as in encryptData(keyID, indata, outdata); bDecrypt true sends 1.
            int err = mIPinPad.pinpadEncryptOrDecrypt(keyID, bDecrypt ? 1 : 0, modeID, initVector, indata, outdata);

            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->encryptData end-->" + err);
            return err;
        } catch (Exception e) {
            SzztDebug.e(TAG, "encryptData failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->encryptData end-->-1");
            return -1;
        }
    }

    @Override
    public int calculateMac(int keyID, byte[] indata, int modeID, byte[] macValue) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculateMac start-->");
        try {
            getPinpad();

            int err = mIPinPad.pinpadMacCalculate(keyID, null, indata, modeID, macValue, 1);

            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculateMac end-->" + err);
            return err;
        } catch (Exception e) {
            SzztDebug.e(TAG, "calculateMac failed: " + e.getMessage());
            mIPinPad = null;
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculateMac end-->-1");
            return -1;
        }
    }

    @Override
    public int calculateMac(int keyID, byte[] keyValue, byte[] indata, int modeID, byte[] macValue, int macMode) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculateMac start-->");
        try {
            getPinpad();

            int err = mIPinPad.pinpadMacCalculate(keyID, keyValue, indata, modeID, macValue, macMode);

            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculateMac end-->" + err);
            return err;
        } catch (Exception e) {
            SzztDebug.e(TAG, "calculateMac failed: " + e.getMessage());
            mIPinPad = null;
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculateMac end-->-1");
            return -1;
        }
    }

    @Override
    public int showText(int lineNo, byte[] text, boolean bClear) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->showText start-->");
        try {
            getPinpad();

            // The text bytes go to the service unchanged, with no encoding step here.
            int nRet = mIPinPad.pinpadShowText(lineNo, text, bClear ? 1 : 0);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->showText end-->" + nRet);
            return nRet;
        } catch (Exception e) {
            SzztDebug.e(TAG, "showText failed: " + e.getMessage());
            mIPinPad = null;
            return -1;
        }
    }

    @Override
    public void calculatePinBlock(int keyID, byte[] cardNo, int minLen, int maxLen,
                                  final OnInputResultListener listener) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculatePinBlock start-->");
        try {
            getPinpad();

            mIPinPad.pinpadGetPin(keyID, cardNo, minLen, maxLen, 2, 1,
                    new IOnPinpadResultListener.Stub() {
                        @Override
                        public void onInputResult(final int retCode, final byte[] pinBlock) throws RemoteException {
                            // Posting moves the callback off the binder thread, so the listener
                            // can touch main-thread objects.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onInputResult(retCode, pinBlock);
                                }
                            });

                        }
                    });
        } catch (Exception e) {
            // If the lookup or the call itself throws, the error is logged and the cache is
            // cleared, and the listener is never called.
            SzztDebug.e(TAG, "calculatePinBlock failed: " + e.getMessage());
            mIPinPad = null;
        }
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculatePinBlock end-->");
    }

    @Override
    public int confirmInput() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->confirmInput start-->");
        try {
            getPinpad();

            int nRet = mIPinPad.pinpadConfirmInput();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->confirmInput end-->" + nRet);
            return nRet;
        } catch (Exception e) {
            SzztDebug.e(TAG, "confirmInput failed: " + e.getMessage());
            mIPinPad = null;
            return -1;
        }
    }

    @Override
    public int calculateOfflinePin(int type, int maxLen, boolean bPlain, final OnInputResultListener listener) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculateOfflinePin start-->");
        // bPlain is converted to the integer flag the remote method takes: 1 for true, 0 for
        // false.
        int plain = 0;
        if (bPlain){
            plain = 1;
        }
        try {
            getPinpad();
            int nRet = mIPinPad.pinpadGetOfflinePin(type, maxLen, plain,
                new IOnPinpadResultListener.Stub() {
                    @Override
                    public void onInputResult(final int retCode, final byte[] pinBlock) throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onInputResult(retCode, pinBlock);
                            }
                        });

                    }
                });
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculateOfflinePin end-->" + nRet);
            return nRet;
        } catch (Exception e) {
            SzztDebug.e(TAG, "calculateOfflinePin failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            return -1;
        }
    }

    @Override
    public int isKeyExist(int type, int id, int algType) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->isKeyExist start-->");
        int err = -1;
        try {
            getPinpad();
            err = mIPinPad.isKeyExistBymode(type, id, algType);
        } catch (Exception e) {
            SzztDebug.e(TAG, "isKeyExist failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
        }
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->isKeyExist end-->" + err);
        return err;
    }

    @Override
    public int setPinLimit(byte[] cardNo) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setPinLimit start-->");
        int err = -1;
        try {
            getPinpad();
            err = mIPinPad.setPinLimit(cardNo);
        } catch (Exception e) {
            SzztDebug.e(TAG, "setPinLimit failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
        }
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setPinLimit end-->" + err);
        return err;
    }



    @Override
    public int cancleInput() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancleInput start-->");
        int err = -1;
        try {
            getPinpad();
            err = mIPinPad.pinpadCancleInput();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancleInput end-->" + err);
        } catch (Exception e) {
            SzztDebug.e(TAG, "cancleInput failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
        }
        return err;
    }

    @Override
    public int updatePTK(int keyID, byte[] keyValue, byte[] chkValue, int chkMode) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->updatePTK start-->");
        int err = -1;
        try {
            getPinpad();
            err = mIPinPad.pinpadDownloadPTK(keyID, keyValue, chkValue, chkMode);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->updatePTK end-->" + err);
        } catch (Exception e) {
            SzztDebug.e(TAG, "updatePTK failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
        }
        return err;
    }

    @Override
    public void calculatePinBlock(int manKeyId, byte cardNo[], int pwdlen, int time, int dis, int format, final OnInputResultListener listener) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculatePinBlock start-->");
        try {
            getPinpad();

            mIPinPad.pinpadGetPin(manKeyId, cardNo, pwdlen, time, dis, format, new IOnPinpadResultListener.Stub() {
                        @Override
                        public void onInputResult(final int retCode, final byte[] pinBlock) throws RemoteException {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onInputResult(retCode, pinBlock);
                                }
                            });

                        }
                    });
        } catch (Exception e) {
            SzztDebug.e(TAG, "calculatePinBlock failed: " + e.getMessage());
            mIPinPad = null;
        }
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculatePinBlock end-->");
    }

    @Override
    public byte[] getKCV(int keyID, int keyAPP,int tdes) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getKCV start-->");
        try {
            byte tmpBuf[] = new byte[16];
            getPinpad();

            int nRet = mIPinPad.pinpadGetKCV(keyID, keyAPP, tmpBuf, tdes);

            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getKCV end-->" + nRet);
            if (nRet > 0) {
                byte retBuf[] = new byte[nRet];
                // A code above 16 makes arraycopy throw. The catch then logs, clears the cache and
                // returns null.
                System.arraycopy(tmpBuf, 0, retBuf, 0, nRet);
                return retBuf;
            }
        } catch (Exception e) {
            SzztDebug.e(TAG, "getKCV failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
        }

        return null;
    }

    @Override
    public byte[] getKFirst8Bytes(int keyID, int keyAPP) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getKFirst8Bytes start-->");
        try {
            byte tmpBuf[] = new byte[8];
            getPinpad();

            int nRet = mIPinPad.pinpadGetKFirst8Bytes(keyID, keyAPP, tmpBuf);

            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getKFirst8Bytes end-->" + nRet);
            if (nRet > 0) {
                byte retBuf[] = new byte[nRet];
                System.arraycopy(tmpBuf, 0, retBuf, 0, nRet);
                return retBuf;
            }
        } catch (Exception e) {
            SzztDebug.e(TAG, "getKFirst8Bytes failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;

        }

        return null;
    }

    @Override
    public int setPinViewStyle(Bundle bundle) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setPinViewStyle start-->");
        // Returns -1 when no binder is cached and none can be looked up.
        getPinpad();
        if (mIPinPad == null) {
           return -1;
        }
        try {
            getPinpad();
           int nRet = mIPinPad.pinpadSetPinStyle(bundle);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setPinViewStyle end-->" + nRet);
           return nRet;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setPinViewStyle failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            return -1;
        }
    }

    @Override
    public int encryptData(int keyID, int indicator, byte[] initVector, byte[] indata, byte[] outdata, int modeID) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->encryptData start-->");
        try {
            getPinpad();

            int err = mIPinPad.pinpadEncryptOrDecrypt(keyID, indicator, modeID, initVector, indata, outdata);

            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->encryptData end-->" + err);
            return err;
        } catch (Exception e) {
            SzztDebug.e(TAG, "encryptData failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            return -1;
        }
    }

    @Override
    public int deleteMainKey(int keyID, int keyAPP) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->deleteMainKey start-->");
        try {
            getPinpad();
            int err = mIPinPad.pinpadDeleteMainKey(keyID, keyAPP);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->deleteMainKey end-->" + err);
            return err;
        } catch (Exception e) {
            SzztDebug.e(TAG, "deleteMainKey failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            return -1;
        }
    }

    @Override
    public int formatKey() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->formatKey start-->");
        try {
            getPinpad();
            int err = mIPinPad.pinpadFormatKey();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->formatKey end-->" + err);
            return err;
        } catch (Exception e) {
            SzztDebug.e(TAG, "formatKey failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            return -1;
        }
    }

    @Override
    public int calculateOfflinePin(String cardNo, String modulus, int expLen, boolean bPlain, final OnInputResultListener listener) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculateOfflinePin start-->");
        int plain = 0;
        if (bPlain){
            plain = 1;
        }
        try {
            getPinpad();
            int nRet = mIPinPad.pinpadGetEncOfflinePin(cardNo, modulus, expLen, plain,new IOnPinpadResultListener.Stub() {
                @Override
                public void onInputResult(final int retCode, final byte[] pinBlock) throws RemoteException {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onInputResult(retCode, pinBlock);
                        }
                    });

                }
            });
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculateOfflinePin end-->" + nRet);
            return nRet;
        } catch (Exception e) {
            SzztDebug.e(TAG, "calculateOfflinePin failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            return -1;
        }
    }

    @Override
    public int checkPlainOfflinePin(int maxLen, boolean bindKey, final OnInputResultListener listener) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->checkPlainOfflinePinn start-->");
        int key = 0;
        if (bindKey){
            key = 1;
        }
        try {
            getPinpad();
            int nRet = mIPinPad.pinpadCheckPlainOfflinePin(maxLen, key,new IOnPinpadResultListener.Stub() {
                @Override
                public void onInputResult(final int retCode, final byte[] pinBlock) throws RemoteException {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onInputResult(retCode, pinBlock);
                        }
                    });

                }
            });
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->checkPlainOfflinePinn end-->" + nRet);
            return nRet;
        } catch (Exception e) {
            SzztDebug.e(TAG, "checkPlainOfflinePin failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            return -1;
        }
    }

    @Override
    public int calculateSpecialPinBlock(int mkeyId,byte[] pin, int pinId, int indicator, int dstPinId, final OnInputResultListener listener) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculateSpecialPinBlock start-->");
        try {
            getPinpad();
            int nRet = mIPinPad.pinpadSpecialPin(mkeyId,pin,pinId,indicator,dstPinId,new IOnPinpadResultListener.Stub() {
                @Override
                public void onInputResult(final int retCode, final byte[] pinBlock) throws RemoteException {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onInputResult(retCode, pinBlock);
                        }
                    });

                }
            });
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->calculateSpecialPinBlock end-->" + nRet);
            return nRet;
        } catch (Exception e) {
            SzztDebug.e(TAG, "calculateSpecialPinBlock failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            return -1;
        }
    }

    @Override
    public int updatePTK(int keyType, int keyID, byte[] keyValue, byte[] chkValue, int chkMode) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->updatePTK start-->");
        int err = -1;
        try {
            getPinpad();
            err = mIPinPad.pinpadDownloadKey(keyType, keyID, 6, keyValue, chkValue, chkMode);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->updatePTK end-->" + err);
        } catch (Exception e) {
            SzztDebug.e(TAG, "updatePTK failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
        }
        return err;
    }

    @Override
    public int updateKey(int keyType, byte[] keyValue, byte[] chkValue, int chkMode) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->updateKey start-->");
        int err = -1;
        try {
            getPinpad();
            err = mIPinPad.pinpadDownloadWKey(0,-1,keyType,keyValue, chkValue, chkMode);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->updateKey end-->" + err);
        } catch (Exception e) {
            SzztDebug.e(TAG, "updateKey failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
        }
        return err;
    }

    @Override
    public int deleteKey(int keyID, int keyAPP, int tdes) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->deleteKey start-->");
        try {
            getPinpad();
            int err = mIPinPad.pinpadDeleteKey(keyID, keyAPP, tdes);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->deleteKey end-->" + err);
            return err;
        } catch (Exception e) {
            SzztDebug.e(TAG, "deleteKey failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            return -1;
        }
    }

    @Override
    public int setSpecialMode(int mode, byte[] param) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> setSpecialMode start-->");
        try {
            getPinpad();
            int nRet = mIPinPad.pinpadSetSpecialMode(mode,param);

            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> setSpecialMode end-->" + nRet);
            return nRet;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setSpecialMode failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            return -1;
        }
    }

    @Override
    public int updateUserKey(int keyID, int keyAPP, int keyLen, byte[] keyValue, byte[] extMS,byte[] chkValue, int chkMode) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> updateUserKey start-->");
        try {
            byte[] tmpbuf = extMS;
            // for these key apps, extMS and chkValue are packed into one 16-byte buffer (8 bytes each)
            if (keyAPP == 129 || keyAPP == 130 || keyAPP == 128){
                tmpbuf = new byte[16];
                if (extMS != null) {
                    // Copies at most 8 bytes of extMS, and unfilled bytes stay zero. For example,
                    // a 5-byte extMS fills bytes 0 to 4 and leaves 5 to 7 at zero, and a 10-byte
                    // chkValue then supplies its first 8 bytes as bytes 8 to 15.
                    System.arraycopy(extMS, 0, tmpbuf, 0, extMS.length <= 8 ? extMS.length : 8);
                }
                if (chkValue != null) {
                    System.arraycopy(chkValue, 0, tmpbuf, 8, chkValue.length <= 8 ? chkValue.length : 8);
                }
            }
            getPinpad();
            int err = mIPinPad.pinpadDownloadWKey(keyAPP, keyID, keyLen, keyValue, tmpbuf, chkMode);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> updateUserKey end-->" + err);
            return err;
        } catch (Exception e) {
            SzztDebug.e(TAG, "updateUserKey failed: " + e.getMessage());
            mIPinPad = null;
            return -1;
        }
    }

    @Override
    public byte[] getPCIInfo(int type) {
        try {
            getPinpad();
            return mIPinPad.pinpadGetPCIInfo(type);
        } catch (Exception e) {
            SzztDebug.e(TAG, "getPCIInfo failed: " + e.getMessage());
            e.printStackTrace();
            mIPinPad = null;
            return null;
        }
    }

    @Override
    public byte[] getSerialNo() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getSerialNo start-->");
        try {
            byte[] tempBuf = new byte[512];
            getPinpad();

            int nRet = mIPinPad.pinpadGetSerialNo(tempBuf);
            if (nRet <= 0) {
                return null;
            }
            byte[] bytes = new byte[nRet];
            System.arraycopy(tempBuf, 0, bytes, 0, nRet);
            // The bytes are decoded with the platform default charset only for the log line. The
            // raw copied bytes are what the method returns.
            String string = new String(bytes);

            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getSerialNo end-->" + string);
            return bytes;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getSerialNo failed: " + e.getMessage());
            mIPinPad = null;
            return null;
        }
    }
}
