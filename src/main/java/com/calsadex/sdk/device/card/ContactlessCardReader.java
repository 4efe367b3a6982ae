/*
 * Declares the abstract contactless card reader device: constants for polling modes, detected card
 * types and area selection, small result and callback types, and the operations a concrete reader
 * must provide. Those operations cover choosing a mode, waiting or listening for a card, APDU
 * exchange, memory and MIFARE block access, NFC and QR output, and power control. Most return an
 * int status and fill caller-supplied output arrays. No call order is enforced here.
 */
package com.calsadex.sdk.device.card;

import android.graphics.Bitmap;

import com.calsadex.sdk.device.Device;

public abstract class ContactlessCardReader extends Device {
    /**
     * Apart from AUTO (0), the mode values are distinct powers of two: 1, 2, 4 and 8.
     */
    public static final int CONTACTLESS_CARD_MODE_AUTO = 0;
    public static final int CONTACTLESS_CARD_MODE_TYPE_A = 1;
    public static final int CONTACTLESS_CARD_MODE_TYPE_B = 2;
    public static final int CONTACTLESS_CARD_MODE_TYPE_FELICA = 4;
    public static final int CONTACTLESS_CARD_MODE_TYPE_MIFARE = 8;
    /**
     * Type A variants and the other types use codes 0–14, while the Type B CPU card uses 256,
     * outside that range.
     */
    public static final int CONTACTLESS_CARD_TYPE_A_CLASSIC_1K = 2;
    public static final int CONTACTLESS_CARD_TYPE_A_CLASSIC_4K = 3;
    public static final int CONTACTLESS_CARD_TYPE_A_CLASSIC_MINI = 1;
    public static final int CONTACTLESS_CARD_TYPE_A_CPU = 0;
    public static final int CONTACTLESS_CARD_TYPE_A_MP_2K_SL1 = 6;
    public static final int CONTACTLESS_CARD_TYPE_A_MP_2K_SL2 = 8;
    public static final int CONTACTLESS_CARD_TYPE_A_MP_4K_SL1 = 7;
    public static final int CONTACTLESS_CARD_TYPE_A_MP_4K_SL2 = 9;
    public static final int CONTACTLESS_CARD_TYPE_A_UL_192 = 5;
    public static final int CONTACTLESS_CARD_TYPE_A_UL_64 = 4;
    public static final int CONTACTLESS_CARD_TYPE_B_CPU = 256;
    public static final int CONTACTLESS_CARD_TYPE_FELICA = 14;
    public static final int CONTACTLESS_CARD_TYPE_M0 = 13;
    public static final int CONTACTLESS_CARD_TYPE_NTAG_213 = 10;
    public static final int CONTACTLESS_CARD_TYPE_NTAG_215 = 11;
    public static final int CONTACTLESS_CARD_TYPE_NTAG_216 = 12;
    /**
     * Command codes, kept separate from the mode and card type values.
     */
    public static final int RC500_COMMON_CMD_GET_READER_VERSION = 64;
    public static final int RC500_COMMON_CMD_RF_CONTROL = 56;

    /**
     * Named values for the area argument of read and write.
     */
    public interface Area {
        public static final int NTAG_AREA_CONFIG = 1;
        public static final int NTAG_AREA_USER = 0;
    }

    /**
     * Plain data holder returned by getCardInfo: two ATQA bytes, the SAK byte and the UID array.
     */
    public static class CardInfo {
        public byte ATQA0;
        public byte ATQA1;
        public byte SAK;
        public byte[] uid;
    }

    public interface NFCListener {
        void onNotify(int status, String message);
    }

    public interface OnCardRemoveListener {
        void onRemove();
    }

    /**
     * Like OnCardRemoveListener, except that the removal callback also carries a status code.
     */
    public interface OnCardRemoveListener2 {
        void onRemove(int status);
    }

    public interface PosNfcListener {
        void onNotify(int status);
    }

    public interface onContactlessListener {
        void onNotify(int status, int cardType);
    }

    public abstract int cancel();

    public abstract int closePosNfc();

    public abstract int escape(int cmd, byte[] input, byte[] output, int timeout);

    public abstract ATR getATR();

    public abstract byte[] getAts();

    public abstract CardInfo getCardInfo();

    public abstract int getCardType();

    public abstract byte[] getUid();

    /**
     * The two overloads accept either listener shape, so callers can choose whether they receive a
     * status with the removal.
     */
    public abstract void listenCardRemove(OnCardRemoveListener listener);

    public abstract void listenCardRemove(OnCardRemoveListener2 listener);

    public abstract void listenForCard(int timeout, onContactlessListener listener);

    public abstract int makeNFC(String value1, String value2, String value3, String value4, int mode, NFCListener listener);

    public abstract int makePosToNfc(String value1, String value2, String value3, String value4, int mode, PosNfcListener listener);

    /**
     * The overloads take either four strings or raw bytes; makeQR mirrors this and returns a
     * Bitmap sized by size.
     */
    public abstract int makePosToNfc(byte[] data, int mode, PosNfcListener listener);

    public abstract Bitmap makeQR(String value1, String value2, String value3, String value4, int size);

    public abstract Bitmap makeQR(byte[] data, int size);

    public abstract int mifareFree(int cmd, byte[] sendData, int sendLength, byte[] recvData, byte[] recvLength, int timeout);

    public abstract int mifareOpValue(int operation, int sourceBlock, int targetBlock, byte[] value);

    public abstract int mifareRestore(int sourceBlock, int targetBlock);

    public abstract int mifareTransfer(int sourceBlock, int targetBlock);

    public abstract int open();

    public abstract int powerOff();

    public abstract int powerOn(byte[] atr);

    public abstract int read(int area, int address, byte[] data);

    public abstract int readMifare(int sector, int block, byte[] data);

    public abstract int sendCommand(int cmd, byte[] data);

    public abstract int setCardMode(int mode);

    public abstract int transmit(byte[] apdu, byte[] response);

    /**
     * Adds an explicit timeout to the APDU exchange of the overload above.
     */
    public abstract int transmit(int timeout, byte[] apdu, byte[] response);

    public abstract int verify(int keyType, byte[] key);

    public abstract int verifyPinMifare(int keyType, int sector, byte[] key);

    public abstract int waitForCard(int timeout);

    public abstract int waitRemove();

    public abstract int write(int area, int address, byte[] data);

    public abstract int writeMifare(int sector, int block, byte[] data);

    /**
     * Sets the inherited mType to the contactless reader device type.
     */
    public ContactlessCardReader() {
        this.mType = TYPE_CONTACTLESSCARDREADER;
    }
}
