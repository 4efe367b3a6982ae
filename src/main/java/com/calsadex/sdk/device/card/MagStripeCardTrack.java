/*
 * Parses raw magnetic stripe track bytes into structured track objects. The constructor parses
 * track 1 with parseTrack1 and parses tracks 2 and 3 with parseTrack2, so track3 is typed as
 * Track2. A null track means the input was missing, too short or failed a bounds check. isICCard
 * relies on the service code in track 2. Track3 only declares fields and is not filled anywhere in
 * this class.
 */
package com.calsadex.sdk.device.card;

import android.util.Log;

public class MagStripeCardTrack {
	/**
	 * Track Data
	 *
	 */
	public static class Track1{
		/**
		 * PAN ^ (after the format code %B)
		 */
		public byte[] data1;
		/**
		 * Cardholder Name ^
		 */
		public byte[] data2;
		/**
		 * Expiration Date and other data, up to the end sentinel ?
		 */
		public byte[] data3;
		/**
		 * new String(null) throws NullPointerException, so a partly filled Track1 returns "Track
		 * Data Error" instead of propagating the exception.
		 */
		@Override
		public String toString() {
			try {
				String s = new String(data1) + new String(data2)
						+ new String(data3);
				return s;
			} catch (Exception e) {
				return "Track Data Error";
			}
		}

		/**
		 * 0x5E is ASCII '^'. parseTrack1 compares only the low five bits, 0x1E, against each byte.
		 */
		public final static int FieldSeparator = 0x5E;

	}

	public static class Track2 {
		/**
		 * PAN
		 * 
		 * preceded by(;)
		 *
		 */
		public String PAN;
		public String ExpireDate;		
		public String ServiceCode;		
		public String extenedData;
		public final static int STX = 0x3B;
		public final static int FieldSeparator = 0x3D;
		public final static int TRACK_LENGTH = 37;

		@Override
		public String toString() {
			try {
				return "PAN:" + PAN + " Expire:" + ExpireDate + " Service:"
						+ ServiceCode + " extended:" + extenedData;

			} catch (Exception e) {
				return "Track Data Error";
			}
		}

		/**
		 * True when the service code's first digit is 2 or 6. ServiceCode must be non-null, which
		 * parseTrack2 guarantees for any track it returns.
		 */
		public boolean isICCard() {
			return ServiceCode.startsWith("6") || ServiceCode.startsWith("2");// is IC card
		}
	}

	public static class Track3{
        public final static int FieldSeparator = 0x3D;
		String formatCode;
		String PAN;
		String index;// <3>
		String currencyCode;// <3>
		String TAandSR;// <16>
		String controlParam;// <4>
		String peroidAuthMount;// <6>
		String periodLength;// <3>
		String beginDate;// <8>
		String expireDate;// <8>
		String encryptionVerificationNUmber;// <8>
		String secretNumber;// <2>
		String SAN_1;// <19>
		String SAN_1_TAandSR;// <4>
		String SAN_2;// <19>
		String SAN_2_TAandSR;// <4>
		String TransferFlag;// <3>
		String passwordRetryCount;// <1>
		String PINParam;// <4>
		String balance;// <8>
		String serielNumber;// <10>
		String extendData;// <20>
		String countryCode;//3
	}

	/**
	 * Keeps the low five bits of a byte, so parseTrack1 matches characters by their 5-bit value.
	 * For example, 0x5E & 31 gives 0x1E.
	 */
	private final static int MASK = 31;// data bit
	private static final String TAG = "SZZT-StripecardTrack";
	public MagStripeCardTrack.Track1 track1;
	public MagStripeCardTrack.Track2 track2;
	public MagStripeCardTrack.Track2 track3;
	public int trackIndex;//IC Card Track start index
	public boolean bEffective;// lrc check
	
	public boolean isICCard() {
		if (track2 != null) {
			return track2.isICCard();
		} else {
			return false;
		}
	}

	/**
	 * Each parse is independent, so one bad track does not stop the others; the logs record which
	 * tracks came back non-null.
	 */
	public MagStripeCardTrack(byte[] d1, byte[] d2, byte[] d3) {
		track1 = parseTrack1(d1);
		track2 = parseTrack2(d2);
		track3 = parseTrack2(d3);
		Log.e(TAG, "track1 read " + (track1 != null));
		Log.e(TAG, "track2 read " + (track2 != null));
		Log.e(TAG, "track3 read " + (track3 != null));
	}

	/**
	 * Requires at least 37 bytes, finds the first '=' (0x3D), and takes the bytes before it as the
	 * PAN. It then takes 4 bytes of expiry, 3 bytes of service code, and everything up to byte 37
	 * as extended data; bytes past index 36 are ignored. For example, with '=' at 16: expiry is
	 * bytes 17–20, service code is 21–23, and extended data is 24–36, 13 bytes. If there is no
	 * '=', iIndex stays 0, so the PAN is empty and the expiry starts at byte 1.
	 */
	public MagStripeCardTrack.Track2 parseTrack2(byte[] data) {
		if (data == null || data.length < Track2.TRACK_LENGTH) {
			return null;
		}
		int iIndex = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i] == Track2.FieldSeparator) {
				iIndex = i;
				break;
			}
		}
		// Ensures the expiry and service code end within the 37 bytes. For example, '=' at 30
		// gives 30+1+4+3 = 38 > 37, so the result is null.
		if (iIndex + 1 + 4 + 3 > Track2.TRACK_LENGTH) {
			return null;
		}
		MagStripeCardTrack.Track2 track2 = new Track2();

		track2.PAN = new String(data, 0, iIndex);
		int iIndexNew = iIndex + 1;
		int iExpireLen = 4;
		track2.ExpireDate = new String(data, iIndexNew, iExpireLen);
		iIndexNew = iIndexNew + iExpireLen;
		int iServiceLen = 3;
		track2.ServiceCode = new String(data, iIndexNew, iServiceLen);
		iIndexNew = iIndexNew + iServiceLen;
		track2.extenedData = new String(data, iIndexNew, Track2.TRACK_LENGTH
				- iIndexNew);

		return track2;
	}

	/**
	 * Finds the first byte whose low five bits are 0x05 and treats it as the start marker; if none
	 * is found, index 0 is used. Three fields follow, each ending at a marker byte, and every
	 * copied field includes its terminating marker byte. The result is null on null or empty
	 * input, a start marker in the last byte, or a length check failure.
	 */
	public MagStripeCardTrack.Track1 parseTrack1(byte[] data) {
		MagStripeCardTrack.Track1 track1 = null;
		if(data == null || data.length == 0){
			return track1;
		}
		int iSTXIndex = 0;
		int length = data.length;
		for (int i = 0; i < length; i++) {
			if ((data[i] & MASK) == 0x05) {// STX的BCD码
				iSTXIndex = i;
				break;
			}
		}
		// STX为最后一个字节，后面没有数据
		if (iSTXIndex == length - 1) {
			return track1;
		}
		track1 = new Track1();
		// +2 skips the start marker and the byte after it, which the Track1 doc calls the format
		// code.
		int iStart = iSTXIndex + 2;
		int iEnd = 0;
		for (int i = iStart; i < length; i++) {
			if ((data[i] & MASK) == (Track1.FieldSeparator & MASK)) {
				iEnd = i;
				break;
			}
		}
		// The length counts the separator itself. For example, with the start at 0, iStart is 2,
		// and a '^' at 18 gives len1 = 17, covering bytes 2–18. If no separator is found, iEnd
		// stays 0 and len1 becomes negative, so the method returns null.
		int len1 = iEnd - iStart + 1;
		int iIndexNew = iEnd + 1;//下一字段的第一个字符索引值
		if (len1 < 0 || iStart + len1 > length) {
			return null;
		}
		track1.data1 = new byte[len1];
		System.arraycopy(data, iStart, track1.data1, 0,
				track1.data1.length);

		// If no second separator is found, iEnd keeps the first separator's index, so len2 = iEnd
		// − (iEnd+1) + 1 = 0 and data2 is an empty array.
		for (int i = iIndexNew; i < length; i++) {
			if ((data[i] & MASK) == (Track1.FieldSeparator & MASK)) {
				iEnd = i;
				break;
			}
		}
		int len2 = iEnd - iIndexNew + 1;
		if (len2 < 0 || iIndexNew + len2 > length) {
			return null;
		}
		track1.data2 = new byte[len2];
		System.arraycopy(data, iIndexNew, track1.data2, 0,
				track1.data2.length);
		iIndexNew = iEnd + 1;

		// iEnd is reset to 0 so that a missing end marker gives a negative len3 and therefore
		// null, whenever iIndexNew is above 1.
		iEnd = 0;
		for (int i = iIndexNew; i < length; i++) {
			// The end marker is the byte whose low five bits are all set.
			if ((data[i] & MASK) == 0x1F) {
				iEnd = i;
				break;
			}
		}
		int len3 = iEnd - iIndexNew + 1;
		if (len3 < 0 || iIndexNew + len3 > length) {
			return null;
		}
		track1.data3 = new byte[len3];
		System.arraycopy(data, iIndexNew, track1.data3, 0,
				track1.data3.length);

		return track1;
	}

}
