/*
 * Stand-in for the terminal's contactless card reader (the IContactlessCardReader binder that
 * DeviceManagerService hands out for types 0 and 29); not the vendor's code. A Mifare 1K card
 * (SAK, ATQA, UID below) lies in the field: searching finds it at once, attaching answers a
 * PC/SC-style ATR built from its UID, an APDU is answered with the command followed by 90 00, and
 * after authenticating a sector with its key A (six 0xFF bytes) its blocks can be written and read
 * back.
 */
package com.calsadex.sdk.device.server;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.IContactlessCardReader;
import com.calsadex.sdk.device.aidl.IContactlessCardReaderListener;
import com.calsadex.sdk.device.aidl.IONContactlessCardReaderLisener;
import com.calsadex.sdk.device.aidl.IPosNfcListener;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ContactlessCardReaderService extends IContactlessCardReader.Stub {
    public boolean opened;
    public byte sak = 0x08;
    public byte[] atqa = {0x00, 0x04};
    public byte[] uid = {0x1A, 0x2B, 0x3C, 0x4D};
    /** Blocks written, by sector * 4 + block; a block never written reads as zeros. */
    public final Map<Integer, byte[]> blocks = new HashMap<>();
    private final byte[] keyA = {-1, -1, -1, -1, -1, -1};
    private int authSector = -1;
    private IContactlessCardReaderListener listener;

    /** Tells the listener given to open that a card was found: SAK, ATQA0, ATQA1, UID. */
    private void cardFound() throws RemoteException {
        byte[] info = new byte[3 + uid.length];
        info[0] = sak;
        info[1] = atqa[0];
        info[2] = atqa[1];
        System.arraycopy(uid, 0, info, 3, uid.length);
        listener.contactlessCardNotify(0, info);
    }

    static int answer(byte[] command, byte[] response) {
        System.arraycopy(command, 0, response, 0, command.length);
        response[command.length] = (byte) 0x90;
        response[command.length + 1] = 0x00;
        return command.length + 2;
    }

    @Override
    public int open(IContactlessCardReaderListener l) {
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
    public int waitForCard(int cardType, int mode, int timeout) throws RemoteException {
        cardFound();
        return 0;
    }

    @Override
    public void listenForCard(int cardType, int mode, int timeout, IONContactlessCardReaderLisener l)
            throws RemoteException {
        cardFound();
        l.onNitify(0, 0);
    }

    /** ATR 3B 8n 80 01, the UID as the n historical bytes, then TCK (XOR of T0 to the last). */
    @Override
    public int attachTarget(byte[] response) {
        int n = uid.length;
        byte[] atr = new byte[5 + n];
        atr[0] = 0x3B;
        atr[1] = (byte) (0x80 | n);
        atr[2] = (byte) 0x80;
        atr[3] = 0x01;
        System.arraycopy(uid, 0, atr, 4, n);
        for (int i = 1; i < 4 + n; i++) {
            atr[4 + n] ^= atr[i];
        }
        System.arraycopy(atr, 0, response, 0, atr.length);
        return atr.length;
    }

    @Override
    public int detachTarget() {
        authSector = -1;
        return 0;
    }

    @Override
    public int searchTargetBegin(int cardType, int mode, int timeout) {
        return 0;
    }

    @Override
    public int searchTargetEnd() {
        return 0;
    }

    @Override
    public int transmit(byte[] command, byte[] response) {
        return answer(command, response);
    }

    @Override
    public int transmit2(int mode, byte[] command, byte[] response) {
        return answer(command, response);
    }

    /** Mifare 1K is card type 2. */
    @Override
    public int getCardtype(int[] cardType, int[] subType) {
        cardType[0] = 2;
        subType[0] = sak;
        return 2;
    }

    @Override
    public int getUid(byte[] buffer) {
        System.arraycopy(uid, 0, buffer, 0, uid.length);
        return uid.length;
    }

    @Override
    public int getAts(byte[] ats) {
        return 0;
    }

    /** Key type A (0x60) or B (0x61), sector 0 to 15, and the sector's key. */
    @Override
    public int verifyPinMifare(int keyType, int sector, byte[] key) {
        // Key type 0x61 is checked against the same six 0xFF bytes as key A, because this stub
        // keeps no separate key B; a real Mifare Classic card checks key 0x61 against the key B
        // stored in the sector's trailer.
        if ((keyType != 0x60 && keyType != 0x61) || sector < 0 || sector > 15
                || !Arrays.equals(key, keyA)) {
            return -1;
        }
        authSector = sector;
        return 0;
    }

    @Override
    public int readMifare(int sector, int block, byte[] buffer) {
        if (sector != authSector) {
            return -1;
        }
        // A sector's last block reads back exactly as written, whereas a real Mifare Classic card
        // never reveals key A and reads it as zeros.
        byte[] data = blocks.get(sector * 4 + block);
        System.arraycopy(data != null ? data : new byte[16], 0, buffer, 0, 16);
        return 0;
    }

    @Override
    public int writeMifare(int sector, int block, byte[] data) {
        if (sector != authSector) {
            return -1;
        }
        // Any block number is accepted, so sector 1 block 4 lands on key 8, the same slot as
        // sector 2 block 0. A real Mifare Classic 1K sector has only blocks 0 to 3. On a real
        // card, block 0 of sector 0 holds the manufacturer data and cannot be written, and writing
        // a sector's last block changes its keys and access bits.
        blocks.put(sector * 4 + block, Arrays.copyOf(data, 16));
        return 0;
    }

    /** The four strings, UTF-8, in the 48 bytes of three blocks. */
    @Override
    public byte[] makeNFCData(String value1, String value2, String value3, String value4) {
        byte[] text = (value1 + value2 + value3 + value4).getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(text, 48);
    }

    @Override
    public int status() {
        return 0;
    }

    @Override
    public int cancel() {
        return 0;
    }

    @Override
    public int sendControlCommand(int command, byte[] data) {
        return 0;
    }

    @Override
    public int escape(int command, byte[] input, byte[] output, int length) {
        return 0;
    }

    @Override
    public int verify(int type, byte[] pin) {
        return 0;
    }

    @Override
    public int read(int offset, int length, byte[] buffer) {
        return 0;
    }

    @Override
    public int write(int offset, int length, byte[] data) {
        return 0;
    }

    @Override
    public int mifareFree(int mode, byte[] input, int inputLength, byte[] output, byte[] status, int timeout) {
        return 0;
    }

    @Override
    public int mifareOpValue(int operation, int block, int transferBlock, byte[] value) {
        return 0;
    }

    @Override
    public int mifareRestore(int sourceBlock, int targetBlock) {
        return 0;
    }

    @Override
    public int mifareTransfer(int sourceBlock, int targetBlock) {
        return 0;
    }

    @Override
    public int waitRemove() {
        return 0;
    }

    @Override
    public void listenCardRemove(IONContactlessCardReaderLisener l) throws RemoteException {
        l.onNitify(0, 0);
    }

    @Override
    public int makePosToNfc(String value1, String value2, String value3, String value4, int timeout,
            IPosNfcListener l) throws RemoteException {
        l.onNotify(0);
        return 0;
    }

    @Override
    public int makePosToNfc2(byte[] data, int timeout, IPosNfcListener l) throws RemoteException {
        l.onNotify(0);
        return 0;
    }

    @Override
    public int closePosNfc() {
        return 0;
    }

    @Override
    public Bitmap makeQR(String value1, String value2, String value3, String value4, int size) {
        return null;
    }

    @Override
    public Bitmap makeQRByData(byte[] data, int size) {
        return null;
    }
}
