package com.calsadex.sdk.device.aidl;

interface ICardReader {
    int open();
    int close();
    String get_version();
    String reset();
    int entry(int type);
    int goto_positon(int type);
    int set_defpositon(int type);
    int have_card();
    int card_type(out byte[] buff);
    int magread(out byte[] track1, out byte[] track2, out byte[] track3);
    int magread_all(out byte[] track1, out byte[] track2, out byte[] track3, out byte[] track4);
    int contact_reset(int type, out byte[] atr);
    int contact_apdu(in byte[] apdu, out byte[] response);
    int rfid_polling(int type, out byte[] buff);
    int rfid_apdu(in byte[] apdu, out byte[] response);
    int reject();
}
