/*
 * Stand-in for the terminal's PIN pad (the IPinPad binder that DeviceManagerService hands out for
 * types 5, 23 and 31); not the vendor's code. It keeps the keys it is given by key id (DES or
 * 3DES, clear) and works with them: a key with a check value is taken only if the value matches
 * its KCV (the key encrypting eight zero bytes); data is encrypted or decrypted in ECB, a MAC is
 * the 3DES CBC-MAC of the zero-padded data; a PIN entry presses the keys of the PIN below on the
 * key listener given to pinpadOpen, then hands the result listener the ISO 9564 format 0 block of
 * that PIN and the card number, encrypted under the PIN key (offline: the clear format 2 block).
 */
package com.calsadex.sdk.device.server;

import android.os.Bundle;
import android.os.RemoteException;

import com.calsadex.android.util.HexDump;
import com.calsadex.sdk.device.aidl.IOnPinpadKeyListener;
import com.calsadex.sdk.device.aidl.IOnPinpadResultListener;
import com.calsadex.sdk.device.aidl.IPinPad;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PinPadService extends IPinPad.Stub {
    /** Reported by pinpadOpen instead of 0; a test may set an error code. */
    public int error;
    /** The PIN the cardholder types. */
    public String pin = "1234";
    public byte[] serialNo = "PP0000000001".getBytes();
    /** Text shown, by line. */
    public final Map<Integer, String> lines = new HashMap<>();
    public final Map<Integer, byte[]> keys = new HashMap<>();
    private IOnPinpadKeyListener keyListener;

    /** DES (8-byte key) or 3DES (16 or 24 bytes) in ECB over whole 8-byte blocks. */
    static byte[] des(byte[] key, byte[] data, boolean encrypt) {
        byte[] k = Arrays.copyOf(key, 24);
        if (key.length < 24) {
            System.arraycopy(key, 0, k, 16, 8);
        }
        if (key.length == 8) {
            System.arraycopy(key, 0, k, 8, 8);
        }
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DESede"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private int store(int keyId, byte[] key, byte[] chk) {
        if (chk != null && !Arrays.equals(chk, Arrays.copyOf(des(key, new byte[8], true), chk.length))) {
            return -1;
        }
        keys.put(keyId, key);
        return 0;
    }

    @Override
    public int open() {
        return 0;
    }

    @Override
    public int close() {
        keyListener = null;
        return 0;
    }

    @Override
    public int pinpadOpen(IOnPinpadKeyListener l) {
        keyListener = l;
        return error;
    }

    @Override
    public int pinpadDownloadMKey(int keyApp, int keyId, byte[] key, byte[] chk, int chkMode) {
        return store(keyId, key, chk);
    }

    @Override
    public int pinpadDownloadWKey(int keyApp, int keyId, int keyLen, byte[] key, byte[] chk, int chkMode) {
        return store(keyId, key, chk);
    }

    @Override
    public int pinpadDownloadPTK(int keyId, byte[] key, byte[] chk, int chkMode) {
        return store(keyId, key, chk);
    }

    @Override
    public int pinpadDownloadKey(int keyType, int keyId, int alg, byte[] key, byte[] chk, int chkMode) {
        return store(keyId, key, chk);
    }

    /** Indicator 0 encrypts, 1 decrypts. */
    @Override
    public int pinpadEncryptOrDecrypt(int keyId, int indicator, int modeId, byte[] iv, byte[] input, byte[] output) {
        if (!keys.containsKey(keyId)) {
            return -1;
        }
        byte[] result = des(keys.get(keyId), input, indicator == 0);
        System.arraycopy(result, 0, output, 0, result.length);
        return 0;
    }

    @Override
    public int pinpadMacCalculate(int keyId, byte[] keyValue, byte[] input, int modeId, byte[] mac, int macMode) {
        byte[] key = keyValue != null ? keyValue : keys.get(keyId);
        if (key == null) {
            return -1;
        }
        byte[] block = new byte[8];
        for (int i = 0; i < input.length; i += 8) {
            for (int j = 0; j < 8 && i + j < input.length; j++) {
                block[j] ^= input[i + j];
            }
            block = des(key, block, true);
        }
        System.arraycopy(block, 0, mac, 0, 8);
        return 0;
    }

    @Override
    public int pinpadShowText(int lineNo, byte[] text, int clear) {
        if (clear == 1) {
            lines.clear();
        }
        lines.put(lineNo, new String(text));
        return 0;
    }

    /** cardNo holds the card number as ASCII digits. */
    @Override
    public void pinpadGetPin(int keyId, byte[] cardNo, int pwdLen, int time, int dis, int format,
            IOnPinpadResultListener l) throws RemoteException {
        for (int i = 0; i < pin.length(); i++) {
            keyListener.onSendKey('*');
        }
        String pan = new String(cardNo);
        byte[] pinField = HexDump.hexStringToByteArray(String.format("0%X%-14s", pin.length(), pin).replace(' ', 'F'));
        byte[] panField = HexDump.hexStringToByteArray("0000" + pan.substring(pan.length() - 13, pan.length() - 1));
        for (int i = 0; i < 8; i++) {
            pinField[i] ^= panField[i];
        }
        l.onInputResult(0, des(keys.get(keyId), pinField, true));
    }

    @Override
    public int pinpadGetOfflinePin(int type, int maxLen, int plain, IOnPinpadResultListener l) throws RemoteException {
        l.onInputResult(0, HexDump.hexStringToByteArray(String.format("2%X%-14s", pin.length(), pin).replace(' ', 'F')));
        return 0;
    }

    @Override
    public int pinpadGetKCV(int keyId, int keyApp, byte[] kcv, int tdes) {
        if (!keys.containsKey(keyId)) {
            return -1;
        }
        System.arraycopy(des(keys.get(keyId), new byte[8], true), 0, kcv, 0, 4);
        return 4;
    }

    @Override
    public int pinpadGetSerialNo(byte[] buf) {
        System.arraycopy(serialNo, 0, buf, 0, serialNo.length);
        return serialNo.length;
    }

    @Override
    public int pinpadConfirmInput() {
        return 0;
    }

    @Override
    public int pinpadCancleInput() {
        return 0;
    }

    @Override
    public int isKeyExistBymode(int type, int id, int algType) {
        return keys.containsKey(id) ? 0 : -1;
    }

    @Override
    public int setPinLimit(byte[] cardNo) {
        return 0;
    }

    @Override
    public int pinpadGetKFirst8Bytes(int keyId, int keyApp, byte[] data) {
        return 0;
    }

    @Override
    public int pinpadSetPinStyle(Bundle style) {
        return 0;
    }

    @Override
    public int pinpadDeleteMainKey(int keyId, int keyApp) {
        keys.remove(keyId);
        return 0;
    }

    @Override
    public int pinpadDeleteKey(int keyId, int keyApp, int tdes) {
        keys.remove(keyId);
        return 0;
    }

    @Override
    public int pinpadFormatKey() {
        keys.clear();
        return 0;
    }

    @Override
    public int pinpadGetEncOfflinePin(String cardNo, String modulus, int expLen, int plain,
            IOnPinpadResultListener l) throws RemoteException {
        return pinpadGetOfflinePin(0, 12, plain, l);
    }

    @Override
    public int pinpadCheckPlainOfflinePin(int maxLen, int bindKey, IOnPinpadResultListener l) throws RemoteException {
        return pinpadGetOfflinePin(0, maxLen, 1, l);
    }

    @Override
    public int pinpadSpecialPin(int mKeyId, byte[] pin, int pinId, int indicator, int dstPinId,
            IOnPinpadResultListener l) throws RemoteException {
        l.onInputResult(0, des(keys.get(dstPinId), des(keys.get(pinId), pin, false), true));
        return 0;
    }

    @Override
    public int pinpadSetSpecialMode(int mode, byte[] param) {
        return 0;
    }

    @Override
    public byte[] pinpadGetPCIInfo(int type) {
        return null;
    }
}
