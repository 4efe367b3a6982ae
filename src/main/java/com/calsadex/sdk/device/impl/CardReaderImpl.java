/*
 * Forwards card reader calls from the app side to a remote ICardReader service, reached through a
 * binder that DeviceManagerImpl supplies for the given device type. Each operation follows one
 * pattern: write a start entry to the manager's per-app log under the calling package name, make
 * the single remote call, then write an end entry carrying the result. If the remote call throws
 * RemoteException, the message goes to SzztDebug instead, no end entry is written, and the method
 * returns -1 or an empty string. Only the two APDU methods reshape their input, sending the
 * command as hex text.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.RemoteException;

import com.calsadex.android.util.HexDump;
import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.aidl.ICardReader;
import com.calsadex.sdk.device.card.CardReaer;

public class CardReaderImpl extends CardReaer {

	/**
	 * Tag used only for the SzztDebug.e messages on RemoteException; the start and end entries go
	 * through writeAppsLog and do not use it.
	 */
	private String TAG = "CardReaderImpl__SDK:";

	/**
	 * Remote proxy, assigned only in the constructor; every method calls through it and nothing
	 * here rebinds it.
	 */
	private ICardReader cardReader;
	private Context mContext;
	/**
	 * Source of the binder and the sink for log entries; a successful call writes two entries, a
	 * failed one only the start entry.
	 */
	private DeviceManagerImpl mDeviceManager;

	public CardReaderImpl(DeviceManagerImpl deviceManager, int type) {
		mContext = deviceManager.getContext();
		mDeviceManager = deviceManager;
		// mType has to be stored before the lookup below, because the binder is chosen by it.
		mType = type;
		cardReader = ICardReader.Stub.asInterface(deviceManager
				.getDeviceBinderByType(mType));
	}

	@Override
	public int open() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->open start-->");
		// -1 is what the caller gets when the remote call fails, since the catch returns this
		// untouched value.
		int ret = -1;
		try {
			ret = cardReader.open();
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "open " + ex.getMessage());
			// Returning here skips the end entry, so in the app log a start entry with no matching
			// end marks a failed remote call.
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->"
				+ ret);
		return ret;
	}

	@Override
	public int close() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->close start-->");
		int ret = -1;
		try {
			ret = cardReader.close();
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "close " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close end-->"
				+ ret);
		return ret;
	}

	@Override
	public String get_version() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->get_version start-->");
		// A failed call returns this empty string, the same value the caller would see if the
		// service itself replied with an empty string.
		String ret = "";
		try {
			ret = cardReader.get_version();
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "get_version " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->get_version end-->" + ret);
		return ret;
	}

	@Override
	public String reset() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->reset start-->");
		String ret = "";
		try {
			ret = cardReader.reset();
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "reset " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->reset end-->" + ret);
		return ret;
	}

	@Override
	public int entry(int mode) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->entry start-->");
		int ret = -1;
		try {
			// mode is passed through unchanged; any checking of its range is left to the service.
			ret = cardReader.entry(mode);
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "entry " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->entry end-->" + ret);
		return ret;
	}

	@Override
	public int goto_positon(int position) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->goto_positon start-->");
		int ret = -1;
		try {
			ret = cardReader.goto_positon(position);
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "goto_positon " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->goto_positon end-->" + ret);
		return ret;
	}

	@Override
	public int set_defpositon(int position) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->set_defpositon start-->");
		int ret = -1;
		try {
			ret = cardReader.set_defpositon(position);
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "set_defpositon " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->set_defpositon end-->" + ret);
		return ret;
	}

	@Override
	public int have_card() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->have_card start-->");
		int ret = -1;
		try {
			ret = cardReader.have_card();
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "have_card " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->have_card end-->" + ret);
		return ret;
	}

	@Override
	public int card_type(byte[] cardType) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->card_type start-->");
		int ret = -1;
		try {
			ret = cardReader.card_type(cardType);
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "card_type " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->card_type end-->" + ret);
		return ret;
	}

	@Override
	public int magread(byte[] track1, byte[] track2, byte[] track3) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->magread start-->");
		int ret = -1;
		try {
			ret = cardReader.magread(track1, track2, track3);
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "magread " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->magread end-->" + ret);
		return ret;
	}

	@Override
	public int magread_all(byte[] track1, byte[] track2, byte[] track3, byte[] extra) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->magread_all start-->");
		int ret = -1;
		try {
			ret = cardReader.magread_all(track1, track2, track3, extra);
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "magread_all " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->magread_all end-->" + ret);
		return ret;
	}

	@Override
	public int contact_reset(int slot, byte[] atr) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->contact_reset start-->");
		int ret = -1;
		try {
			ret = cardReader.contact_reset(slot, atr);
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "contact_reset " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->contact_reset end-->" + ret);
		return ret;
	}

	@Override
	public int contact_apdu(byte[] apdu, byte[] response) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->contact_apdu start-->");
		int ret = -1;
		try {
			// The command is not sent as raw bytes. It is turned into a hex string and that
			// string's character bytes are passed on, two per input byte, so a 5-byte APDU reaches
			// the service as 10 bytes. response is passed as given and is not converted from hex here.
			String hexApdu = HexDump.toHexString(apdu);
			ret = cardReader.contact_apdu(hexApdu.getBytes(), response);
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "contact_apdu " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->contact_apdu end-->" + ret);
		return ret;
	}

	@Override
	public int rfid_polling(int mode, byte[] data) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->rfid_polling start-->");
		int ret = -1;
		try {
			ret = cardReader.rfid_polling(mode, data);
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "rfid_polling " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->rfid_polling end-->" + ret);
		return ret;
	}

	@Override
	public int rfid_apdu(byte[] apdu, byte[] response) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->rfid_apdu start-->");
		int ret = -1;
		try {
			// Same hex-text encoding as contact_apdu: a 3-byte command becomes 6 bytes of hex
			// characters.
			String hexApdu = HexDump.toHexString(apdu);
			// Hex digits are single-byte characters in Android's default UTF-8 charset, so the
			// byte array is exactly twice the command length.
			ret = cardReader.rfid_apdu(hexApdu.getBytes(), response);
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "rfid_apdu " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->rfid_apdu end-->" + ret);
		return ret;
	}

	@Override
	public int reject() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->reject start-->");
		int ret = -1;
		try {
			ret = cardReader.reject();
		} catch (RemoteException ex) {
			SzztDebug.e(TAG, "reject " + ex.getMessage());
			return ret;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->reject end-->" + ret);
		return ret;
	}

}
