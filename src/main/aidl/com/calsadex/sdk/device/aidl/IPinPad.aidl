package com.calsadex.sdk.device.aidl;

import android.os.Bundle;
import com.calsadex.sdk.device.aidl.IOnPinpadKeyListener;
import com.calsadex.sdk.device.aidl.IOnPinpadResultListener;

interface IPinPad {
    int open();
    int close();
    int pinpadOpen(IOnPinpadKeyListener listener);
    int pinpadDownloadWKey(int keyApp, int keyId, int keyLen, in byte[] key, in byte[] chk, int chkMode);
    int pinpadDownloadMKey(int keyApp, int keyId, in byte[] key, in byte[] chk, int chkMode);
    int pinpadEncryptOrDecrypt(int keyId, int indicator, int modeId, in byte[] iv, in byte[] input, out byte[] output);
    int pinpadMacCalculate(int keyId, in byte[] keyValue, in byte[] input, int modeId, out byte[] mac, int macMode);
    int pinpadShowText(int lineNo, in byte[] text, int clear);
    void pinpadGetPin(int keyId, in byte[] cardNo, int pwdLen, int time, int dis, int format, IOnPinpadResultListener listener);
    int pinpadConfirmInput();
    int pinpadGetOfflinePin(int type, int maxLen, int plain, IOnPinpadResultListener listener);
    int isKeyExistBymode(int type, int id, int algType);
    int setPinLimit(in byte[] cardNo);
    int pinpadCancleInput();
    int pinpadDownloadPTK(int keyId, in byte[] key, in byte[] chk, int chkMode);
    int pinpadGetKCV(int keyId, int keyApp, out byte[] kcv, int tdes);
    int pinpadGetKFirst8Bytes(int keyId, int keyApp, out byte[] data);
    int pinpadSetPinStyle(in Bundle style);
    int pinpadDeleteMainKey(int keyId, int keyApp);
    int pinpadFormatKey();
    int pinpadGetEncOfflinePin(String cardNo, String modulus, int expLen, int plain, IOnPinpadResultListener listener);
    int pinpadCheckPlainOfflinePin(int maxLen, int bindKey, IOnPinpadResultListener listener);
    int pinpadSpecialPin(int mKeyId, in byte[] pin, int pinId, int indicator, int dstPinId, IOnPinpadResultListener listener);
    int pinpadDownloadKey(int keyType, int keyId, int alg, in byte[] key, in byte[] chk, int chkMode);
    int pinpadDeleteKey(int keyId, int keyApp, int tdes);
    int pinpadSetSpecialMode(int mode, in byte[] param);
    byte[] pinpadGetPCIInfo(int type);
    int pinpadGetSerialNo(out byte[] serialNo);
}
