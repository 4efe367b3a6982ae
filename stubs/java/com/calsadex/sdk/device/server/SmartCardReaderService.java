/*
 * Stand-in for the terminal's smart card reader (the ISmartCardReader binder that
 * DeviceManagerService hands out for type 3); not the vendor's code. Two slots (0: user card,
 * 1: SAM), each opened under a handle equal to its index, and a CPU card in each: opening a slot
 * reports the card inserted (posted to the main looper, as a service calls back later on its own
 * thread), powering on answers the card's ATR, an APDU is answered with the command followed by
 * 90 00, and the card's memory can be written and read back.
 */
package com.calsadex.sdk.device.server;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.IOnSmartCardReaderListener;
import com.calsadex.sdk.device.aidl.ISmartCardReader;
import com.calsadex.sdk.device.aidl.ISmartCardReaderListener;
import com.calsadex.sdk.device.card.SmartCardSlotInfo;

import java.util.HashMap;
import java.util.Map;

public class SmartCardReaderService extends ISmartCardReader.Stub {
    /** ATR of the card: direct convention, T=0, TC1 0, historical bytes "CALSADEX". */
    public byte[] atr = {0x3B, 0x68, 0x00, 0x00, 'C', 'A', 'L', 'S', 'A', 'D', 'E', 'X'};
    /** Slot info set per handle. */
    public final Map<Integer, SmartCardSlotInfo> slotInfo = new HashMap<>();
    /** Memory of the card, written and read by address. */
    public final byte[] memory = new byte[256];
    private ISmartCardReaderListener listener;

    @Override
    public int smartcardInit(ISmartCardReaderListener l) {
        listener = l;
        return 0;
    }

    @Override
    public int smartcardTerminate() {
        return 0;
    }

    @Override
    public int smartcardQueryMaxNumber() {
        return 2;
    }

    @Override
    public int smartcardQueryPresence(int slot) {
        return 1;
    }

    @Override
    public int smartcardOpen(final int slot) {
        final ISmartCardReaderListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    l.smartCardNotify(slot, 0);
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return slot;
    }

    @Override
    public int smartcardClose(int slot) {
        return 0;
    }

    @Override
    public int smartcardPowerOn(int slot, byte[] buffer, SmartCardSlotInfo info) {
        System.arraycopy(atr, 0, buffer, 0, atr.length);
        return atr.length;
    }

    @Override
    public int smartcardConnect(int slot, byte[] buffer) {
        return smartcardPowerOn(slot, buffer, null);
    }

    @Override
    public int smartcardPowerOff(int slot) {
        return 0;
    }

    @Override
    public int smartcardDisconnect(int slot) {
        return 0;
    }

    @Override
    public int smartcardSetSlotInfo(int slot, SmartCardSlotInfo info) {
        slotInfo.put(slot, info);
        return 0;
    }

    @Override
    public int smartcardTransmit(int slot, byte[] command, byte[] response) {
        return ContactlessCardReaderService.answer(command, response);
    }

    @Override
    public int smartcardGetCardType(int slot) {
        return 0;
    }

    @Override
    public int smartcardVerify(int slot, byte[] buffer, int length) {
        return 0;
    }

    @Override
    public int smartcardRead(int slot, int address, int length, byte[] buffer) {
        System.arraycopy(memory, address, buffer, 0, length);
        return length;
    }

    @Override
    public int smarcardWrite(int slot, int address, int length, byte[] buffer) {
        System.arraycopy(buffer, 0, memory, address, length);
        return length;
    }

    @Override
    public int waitForCard(int type, int timeout) {
        return 0;
    }

    @Override
    public int listenerForCard(int type, int timeout, IOnSmartCardReaderListener l) throws RemoteException {
        l.onNotify(type, 0, 0);
        return 0;
    }

    @Override
    public int smartcardReject() {
        return 0;
    }

    @Override
    public int smartcardSwallow() {
        return 0;
    }

    @Override
    public int connect(byte[] buffer) {
        return 0;
    }

    @Override
    public int disconnect() {
        return 0;
    }

    @Override
    public int verify(byte[] buffer) {
        return 0;
    }

    @Override
    public int read(int address, int length, byte[] buffer) {
        return 0;
    }

    @Override
    public int write(int address, int length, byte[] buffer) {
        return 0;
    }

    @Override
    public int cancle(int slot) {
        return 0;
    }

    @Override
    public int reject(int slot) {
        return 0;
    }

    @Override
    public int swallow(int slot) {
        return 0;
    }

    @Override
    public int setSpecialApdu(int mode) {
        return 0;
    }
}
