/*
 * Stand-in for the terminal's motorised card reader (the ICardReader binder that
 * DeviceManagerService hands out for type 26); not the vendor's code. A card is in it (a test may
 * change its ATR, UID, type byte and tracks 1-4, or take it out). An APDU arrives as hex text and
 * is answered with the command's own bytes followed by status 90 00; reset, polling and reads copy
 * the card's bytes into the caller's buffer and return their length. reject moves the card out.
 */
package com.calsadex.sdk.device.server;

import com.calsadex.android.util.HexDump;
import com.calsadex.sdk.device.aidl.ICardReader;

public class CardReaderService extends ICardReader.Stub {
    /** Device error code the calls report (0 = none, they succeed); a test may set one. */
    public int error;
    public boolean present = true;
    public byte[] atr = {0x3B, 0x02, 0x14, 0x50};
    public byte[] uid = {0x04, 0x1A, 0x2B, 0x3C};
    public byte type = 1;
    public String[] tracks = {"B4000000000000002^TEST/CARD^3012", "4000000000000002=3012", "", ""};
    public int entry, position, defaultPosition;

    private int copy(byte[] from, byte[] to) {
        if (error != 0 || !present) {
            return error != 0 ? error : -1;
        }
        System.arraycopy(from, 0, to, 0, from.length);
        return from.length;
    }

    private int answer(byte[] hexApdu, byte[] response) {
        byte[] command = HexDump.hexStringToByteArray(new String(hexApdu));
        byte[] reply = new byte[command.length + 2];
        System.arraycopy(command, 0, reply, 0, command.length);
        reply[command.length] = (byte) 0x90;
        return copy(reply, response);
    }

    @Override
    public int open() {
        return error;
    }

    @Override
    public int close() {
        return error;
    }

    @Override
    public String get_version() {
        return "1.0";
    }

    @Override
    public String reset() {
        return "";
    }

    @Override
    public int entry(int type) {
        entry = type;
        return error;
    }

    @Override
    public int goto_positon(int type) {
        position = type;
        return error;
    }

    @Override
    public int set_defpositon(int type) {
        defaultPosition = type;
        return error;
    }

    @Override
    public int have_card() {
        return error != 0 ? error : present ? 1 : 0;
    }

    @Override
    public int card_type(byte[] buff) {
        return copy(new byte[] {type}, buff);
    }

    /** Copies the card's tracks into the buffers; returns 0. */
    private int read(byte[]... buffers) {
        if (error != 0 || !present) {
            return error != 0 ? error : -1;
        }
        for (int i = 0; i < buffers.length; i++) {
            System.arraycopy(tracks[i].getBytes(), 0, buffers[i], 0, tracks[i].length());
        }
        return 0;
    }

    @Override
    public int magread(byte[] track1, byte[] track2, byte[] track3) {
        return read(track1, track2, track3);
    }

    @Override
    public int magread_all(byte[] track1, byte[] track2, byte[] track3, byte[] track4) {
        return read(track1, track2, track3, track4);
    }

    @Override
    public int contact_reset(int type, byte[] atr) {
        return copy(this.atr, atr);
    }

    @Override
    public int contact_apdu(byte[] apdu, byte[] response) {
        return answer(apdu, response);
    }

    @Override
    public int rfid_polling(int type, byte[] buff) {
        return copy(uid, buff);
    }

    @Override
    public int rfid_apdu(byte[] apdu, byte[] response) {
        return answer(apdu, response);
    }

    @Override
    public int reject() {
        present = false;
        position = defaultPosition;
        return error;
    }
}
