/*
 * Declares the abstract card reader device. It covers contact-card reset and APDU exchange,
 * contactless polling and APDU exchange, and magnetic stripe reads into caller-supplied track
 * buffers, plus position, reject and reset calls. Most operations return an int status.
 */
package com.calsadex.sdk.device.card;

import com.calsadex.sdk.device.Device;

public abstract class CardReaer extends Device {
    public abstract int card_type(byte[] cardType);

    public abstract int contact_apdu(byte[] apdu, byte[] response);

    public abstract int contact_reset(int slot, byte[] atr);

    public abstract int entry(int mode);

    public abstract String get_version();

    public abstract int goto_positon(int position);

    public abstract int have_card();

    public abstract int magread(byte[] track1, byte[] track2, byte[] track3);

    public abstract int magread_all(byte[] track1, byte[] track2, byte[] track3, byte[] extra);

    public abstract int open();

    public abstract int reject();

    public abstract String reset();

    public abstract int rfid_apdu(byte[] apdu, byte[] response);

    public abstract int rfid_polling(int mode, byte[] data);

    public abstract int set_defpositon(int position);

    /**
     * Sets the inherited mType to the card reader device type.
     */
    public CardReaer() {
        this.mType = TYPE_CARDREADER;
    }

    /**
     * Redeclaring close as abstract forces every concrete subclass to supply its own version.
     */
    @Override
    public abstract int close();
}
