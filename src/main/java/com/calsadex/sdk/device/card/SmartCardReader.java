/*
 * Abstract API for a contact smart card reader, with most calls selecting a slot by its index. A
 * reader is opened per index with an SCReaderListener. Card presence is watched through
 * waitForCard, listenerForCard or queryPresence, and powerOn fills the ATR buffer. CPU cards then
 * exchange APDUs through transmit, while memory cards use verify followed by read or write on an
 * area and address. Calls return 0 on success and non-zero on failure, and the nested interfaces
 * supply the event, area, key and voltage codes.
 */
package com.calsadex.sdk.device.card;

import com.calsadex.sdk.device.Device;

/**
 * Contact card or mag-stripe card reader api
 * 
 */
public abstract class SmartCardReader  extends Device{

	/**
	 * event_smartcard_ready---smart card ready
	 *  event_smartcard_not_ready ---smart card lost
	 */
	public static final int EVENT_SMARTCARD_READY = 1, EVENT_SMARTCARD_NOT_READY = 2;

	/**
	 * These key type codes are 1 and 2, unlike M1KeyType's 0x60 and 0x61, so the two sets cannot
	 * be swapped.
	 */
	public static final int KEY_TYPE_A = 1, KEY_TYPE_B = 2;

	/**
	 * Card type codes run contiguously from 0 to 8.
	 */
	public static final int CONTACT_CARD_TYPE_A_CPU = 0;
	public static final int CONTACT_CARD_TYPE_4442 = 1;
	public static final int CONTACT_CARD_TYPE_4428 = 2;
	public static final int CONTACT_CARD_TYPE_AT24C02 = 3;
	public static final int CONTACT_CARD_TYPE_AT88SC102 = 4;
	public static final int CONTACT_CARD_TYPE_AT88SC1604 = 5;
	public static final int CONTACT_CARD_TYPE_AT88SC1608 = 6;
	public static final int CONTACT_CARD_TYPE_AT88SC153 = 7;
	public static final int CONTACT_CARD_TYPE_AT24C16 = 8;

	/**
	 * One past the last card type code, so valid types satisfy 0 ≤ type < CONTACT_CARD_TYPE_MAX.
	 */
	public static final int CONTACT_CARD_TYPE_MAX = 9;

	/**
	 * Per the constants above, event is EVENT_SMARTCARD_READY (1) or EVENT_SMARTCARD_NOT_READY (2)
	 * for the slot given by index.
	 */
	public interface SCReaderListener {

		public void notify(int index, int event);
	}

	public interface SmartCardReaderForCardListener {
		public void onNotify(int eventId, int index, int result);
	}
	/**
	 * The Memory Card Area
	 *
	 */
	public interface MemoryCardArea {
		/**
		 * USER0–USER7 run contiguously from 4, so user area n is USER0 + n; for example, USER3 is
		 * 4 + 3 = 7.
		 */
		final public int MAIN = 0;
		final public int PROTECTED = 1;
		final public int SECURITY = 2;
		final public int CONFIG = 3;
		final public int USER0 = 4;
		final public int USER1 = 5;
		final public int USER2 = 6;
		final public int USER3 = 7;
		final public int USER4 = 8;
		final public int USER5 = 9;
		final public int USER6 = 10;
		final public int USER7 = 11;

	}
	/**
	 * The Memory Card Key Type 
	 *
	 */
	public interface MemoryKeyType {
		/**
		 * Write keys take 0–7 and read keys take 8–15, so for the same user n, USER_RDn = USER_WRn
		 * + 8; for example, USER_RD2 is 2 + 8 = 10.
		 */
		final public int USER_WR0 = 0;
		final public int USER_WR1 = 1;
		final public int USER_WR2 = 2;
		final public int USER_WR3 = 3;
		final public int USER_WR4 = 4;
		final public int USER_WR5 = 5;
		final public int USER_WR6 = 6;
		final public int USER_WR7 = 7;

		final public int USER_RD0 = 8;
		final public int USER_RD1 = 9;
		final public int USER_RD2 = 10;
		final public int USER_RD3 = 11;
		final public int USER_RD4 = 12;
		final public int USER_RD5 = 13;
		final public int USER_RD6 = 14;
		final public int USER_RD7 = 15;

		/**
		 * The remaining key codes continue at 16–20 after the read keys, so all key codes are
		 * distinct.
		 */
		final public int INIT_AUTH = 16;
		final public int VERIFY_AUTH = 17;
		final public int MAIN = 18;
		final public int EZ1 = 19;
		final public int EZ2 = 20;

	}

	/**
	 * open contacts card reader of index
	 * 
	 * @param index
	 *            contacts card index
	 * @param listener
	 *            callback of operate
	 * @return invoke status
	 * success:0
	 * failed:!0
	 */
	public abstract int open(int index, SCReaderListener listener);

	/**
	 * close contacts card reader
	 * 
	 * @param index
	 * @return
	 * success:0
	 * failed:!0
	 */
	public abstract int close(int index);

	/**
	 * cancel current operate
	 */
	public abstract void cancle(int index);

	/**
	 * power on
	 * 
	 * @param index
	 * @param atr
	 * @return invoke status success:0 failed:!0
	 */
	public abstract int powerOn(int index, byte[] atr);

	/**
	 * power off
	 * 
	 * @return invoke status success:0 failed:!0
	 */
	public abstract int powerOff(int index);

	/**
	 * verify
	 * 
	 * @param slot
	 * @param key
	 * @param keyType
	 * @return invoke status success:0 failed:!0
	 */
	public abstract int verify(int slot, byte[] key, int keyType);

	/**
	 * wait for card.
	 * 
	 * @param index
	 * @param timeout
	 * @return
	 * 
	 */
	public abstract int waitForCard(int index, int timeout);

	/**
	 * Presence is checked per slot index; the meaning of the returned value is left to the
	 * implementation.
	 */
	public abstract int queryPresence(int index);
	
	public abstract int queryMaxSlotNumber();
	
	public abstract int lock(int slot);
	
	public abstract int unlock(int slot);

	/**
	 * 
	 * @param index
	 * @param apdu
	 * @param response
	 * @return
	 * 
	 */
	public abstract int transmit(int index, byte[] apdu, byte[] response);

	/**
	 * The area argument takes the MemoryCardArea codes, and address is an offset within that area.
	 */
	public abstract int read(int index, int area, int address, byte[] data);

	public abstract int write(int index, int area, int address, byte[] data);

	  public abstract int setSpecialApdu(int slot);
	/**
	 * 
	 * @return
	 *
	 */
	public abstract int[] getOpenedSlotIndexes();

	/**
	 * 
	 * @param index
	 *            contact card index
	 * @return --- -1 failed other success
	 */
	public abstract int getCardType(int index);

	/**
	 * setup listener of contacts card, and start read data, use waitForCard
	 * command
	 * 
	 * @param index
	 *            Extended mag-stripe card reader of  index  unused
	 * @param timeout
	 *            
	 * @param listener
	 * @return
	 * success:0
	 * failed:!0
	 */
	public abstract int listenerForCard(int index, int timeout,
			SmartCardReaderForCardListener listener);

	/**
	 * A higher code selects a higher voltage: 0x01 is 1.8 V, 0x02 is 3 V and 0x03 is 5 V.
	 */
	public interface SlotVolt {
		final public byte MODE_5_VOLT = 0x03;
		final public byte MODE_3_VOLT = 0x02;
		final public byte MODE_1_8_VOLT = 0x01;
	}

	/**
	 * Takes no slot index, so it refers to whichever card the implementation last powered on.
	 */
	public abstract ATR getATR();

	public abstract int isCardReady(int index);
	
	public abstract int setSlotInfo(int slot,SmartCardSlotInfo smartcardinfo);
	
	public abstract SmartCardSlotInfo getSlotInfo(int slot);
	/**
	 * Protected, so only subclasses can create a reader; it sets the inherited mType to
	 * TYPE_SMARTCARDREADER.
	 */
	protected SmartCardReader(){
		mType = TYPE_SMARTCARDREADER;
	}
	
	
}
