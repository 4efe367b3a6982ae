/*
 * Forwards cash box commands from the SDK's CashBox API to a remote IX86 service bound through
 * DeviceManagerImpl, and decodes the service's byte replies into CASSETTEID and CASSETTEINFO
 * objects. Each command method writes a start entry to the manager's app log, makes one remote
 * call, logs the result and returns it. Any exception becomes -1, or null for the two array
 * getters, and no end entry is written in that case. Status events arrive on an inner binder stub
 * that open registers, and are relayed to the CashListener that open stored, so the caller gets no
 * events before open has been called.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.calsadex.sdk.device.aidl.IX86;
import com.calsadex.sdk.device.aidl.IX86Listener;
import com.calsadex.sdk.device.cash.CashBox;

public class CashBoxImpl extends CashBox {
	private String TAG = "CashBoxImpl__SDK:";
	private Context mContext;
	/**
	 * Supplies the context, the service binder and the app log used by the command methods.
	 */
	private DeviceManagerImpl mDeviceManager = null;

	/**
	 * All remote calls go through this proxy. If the manager has no binder for the type,
	 * asInterface yields null, so every call throws and the catch blocks turn that into -1 or
	 * null.
	 */
	private IX86 mIX86 = null;

	/**
	 * Caller's listener, set by open and read by X86ListenerImpl when the service reports status;
	 * it stays null until open runs.
	 */
	private CashListener mX86Listener;

	public CashBoxImpl(DeviceManagerImpl manager, int type) {

		mDeviceManager = manager;

		mContext = manager.getContext();

		mType = type;

		// The binder is looked up by mType, so mType has to be assigned before this line.
		mIX86 = IX86.Stub.asInterface(manager.getDeviceBinderByType(mType));
	}

	@Override
	public int getHwStatus() {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->getHwStatus start-->");

		int ret = -1;

		try {
			ret = mIX86.get_hw_status();

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"-->getHwStatus end-->" + ret);

			return ret;

		} catch (Exception e) {
			// Catching Exception covers both a RemoteException from the service and a null proxy;
			// either way the caller gets -1 and the end entry is not logged.
			return -1;
		}

	}

	@Override
	public int open(CashListener listener) {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->open start-->");

		try {
			int ret = -1;
			// The listener is stored before the remote call, so a status event that arrives while
			// open is still running can already be relayed. It also stays stored if the call
			// fails, and each open registers a new stub.
			mX86Listener = listener;
			ret = mIX86.open(new X86ListenerImpl());

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"-->open end-->" + ret);

			return ret;
		} catch (Exception e) {
			return -1;
		}

	}

	@Override
	public int close() {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->close start-->");

		int ret = -1;
		try {

			ret = mIX86.close();

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"-->close end-->" + ret);

			return ret;
		} catch (Exception e) {
			return -1;
		}

	}

	@Override
	public int cashUnlock() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->cashUnlock start-->");

		int ret = -1;

		try {

			// Unlock is carried out by the service's cash_start; the returned code is passed back
			// unchanged.
			ret = mIX86.cash_start();

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"-->cashUnlock end-->" + ret);

			return ret;
		} catch (Exception e) {
			return -1;
		}

	}

	@Override
	public int cashLock() {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->cashLock start-->");

		int ret = -1;

		try {
			// Lock is carried out by the service's cash_stop.
			ret = mIX86.cash_stop();

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"-->cashLock end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}

	}

	@Override
	public int getStatus() {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->getStatus start-->");

		int ret = -1;
		try {

			ret = mIX86.cash_status();

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"-->getStatus end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}

	}

	@Override
	public int cashOut(int cassId, int number) {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->cashOut start-->");

		int ret = -1;

		try {
			// cassId and number are passed through unchanged, with no range checks here.
			ret = mIX86.cash_out(cassId, number);

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"-->cashOut end-->" + ret);

			return ret;
		} catch (Exception e) {
			return -1;
		}

	}

	@Override
	public int cashGetSN(int type, byte[] data) {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->cashGetSN start-->");

		int ret = -1;

		try {

			// The caller's data array goes to the service as the serial number buffer; its size is
			// not checked here.
			ret = mIX86.cash_get_sn(type, data);

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"-->cashGetSN end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}

	}

	@Override
	public int advPlay(int time) {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->advPlay start-->");

		int ret = -1;

		try {
			ret = mIX86.adv_play(time);

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"-->advPlay end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}
	}

	@Override
	public int advStop() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->advStop start-->");

		int ret = -1;

		try {
			ret = mIX86.adv_stop();

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"-->advStop end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}
	}

	@Override
	public int audioPlay(int cassetteID) {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->audioPlay start-->");

		int ret = -1;

		try {
			ret = mIX86.audio_play(cassetteID);

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"-->audioPlay end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}
	}

	@Override
	public int audioStop() {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"--> audioStop start-->");

		int ret = -1;

		try {
			ret = mIX86.audio_stop();

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"--> audioStop end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}
	}

	@Override
	public int cashClear() {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"--> cashClear start-->");

		int ret = -1;

		try {
			ret = mIX86.cash_clear();

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"--> cashClear end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}

	}

	@Override
	public CASSETTEID[] getCassetteID() {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"--> getCassetteID start-->");

		try {
			// Fixed 2048-byte reply buffer; the service returns how many bytes of records it
			// produced.
			byte[] data = new byte[2048];

			int length = mIX86.getcassetteID(data);

			// A negative length skips parsing and falls through to the final return null, while a
			// length of zero yields an empty, non-null array.
			if (length >= 0) {
				// Integer division drops a partial trailing record: 50 bytes with a 22-byte record
				// length give 2 records, and the last 6 bytes are ignored.
				int count = length / CASSETTEID.getCassettleIDLen();

				CASSETTEID[] ret = new CASSETTEID[count];

				int offset = 0;

				// Records are packed back to back, so each pass copies one record-length slice
				// starting at offset and then advances offset by that length.
				for (int index = 0; index < count; index++) {

					byte[] temp_byte = new byte[CASSETTEID
							.getCassettleIDLen()];

					System.arraycopy(data, offset, temp_byte, 0,
							temp_byte.length);

					ret[index] = parseCassettleID(temp_byte, temp_byte.length);

					offset += temp_byte.length;

				}

				mDeviceManager.writeAppsLog(mContext.getPackageName(),
						"--> getCassetteID end-->" + ret);

				return ret;

			}

		} catch (Exception ex) {
			// Any exception yields null. This includes an arraycopy error when the reported length
			// runs past the 2048-byte buffer.
			return null;
		}

		return null;
	}

	@Override
	public CASSETTEINFO[] getCassetteInfo() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"--> getCassetteInfo start-->");
		try {

			byte[] data = new byte[2048];

			// The byte count is turned straight into a record count, so two full records plus a
			// few extra bytes gives 2. It rounds down, so any negative count (a device error)
			// makes the array allocation throw, and the method returns null.
			int length = (int) Math.floor((double) mIX86.getcassetteInfo(data)
					/ CASSETTEINFO.getCassettleInfoLen());

			Log.e(null, "len-->" + length);

			CASSETTEINFO[] cassetteInfos = new CASSETTEINFO[length];

			// The running offset walks this record layout in order: an ID record, a status byte, a
			// type byte, an 8-byte invalid count, a logic ID byte, then 8-byte out, reject,
			// remaining and total counts. The reads below must keep this order.
			int offset = 0;

			for (int index = 0; index < length; index++) {
				CASSETTEINFO info = new CASSETTEINFO();

				// The embedded ID is sized by the CASSETTEID record length, not the CASSETTEINFO
				// length, and it is decoded by the same parser that getCassetteID uses.
				byte[] temp_data = new byte[CASSETTEID.getCassettleIDLen()];
				System.arraycopy(data, offset, temp_data, 0, temp_data.length);
				offset += temp_data.length;
				info.sCassetteID = parseCassettleID(temp_data, temp_data.length);

				info.eStatus = data[offset++];
				info.eType = data[offset++];

				byte[] temp_nInvalidCount = new byte[8];
				System.arraycopy(data, offset, temp_nInvalidCount, 0, 8);
				offset += 8;
				// Counts are fixed-width 8-byte text. trim strips space or NUL padding before
				// parsing, so bytes reading "     120" give 120. Non-numeric text throws
				// NumberFormatException, which makes the whole call return null.
				info.nInvalidCount = Integer.parseInt(new String(
						temp_nInvalidCount).trim());

				info.nLogicID = data[offset++];

				byte[] temp_nOutCount = new byte[8];
				System.arraycopy(data, offset, temp_nOutCount, 0, 8);
				offset += 8;
				info.nOutCount = Integer.parseInt(new String(temp_nOutCount)
						.trim());

				byte[] temp_nRejectCount = new byte[8];
				System.arraycopy(data, offset, temp_nRejectCount, 0, 8);
				offset += 8;
				info.nRejectCount = Integer.parseInt(new String(
						temp_nRejectCount).trim());

				byte[] temp_RemainCount = new byte[8];
				System.arraycopy(data, offset, temp_RemainCount, 0, 8);
				offset += 8;
				info.nRemainCount = Integer.parseInt(new String(
						temp_RemainCount).trim());

				byte[] temp_TotalCount = new byte[8];
				System.arraycopy(data, offset, temp_TotalCount, 0, 8);
				offset += 8;
				info.nTotalCount = Integer.parseInt(new String(
						temp_TotalCount).trim());

				cassetteInfos[index] = info;

			}
			Log.e(null, "mCASSETTEINFO-->" + cassetteInfos);

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"--> getCassetteInfo end-->" + cassetteInfos);

			return cassetteInfos;
		} catch (Exception e) {
			// A copy or parse failure in any record discards all records. The stack trace goes to
			// standard error and no end entry is logged.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decodes one ID record from its first 22 bytes: two 8-byte text fields at offsets 0 and 8,
	 * then six single bytes at offsets 16 to 21. The text fields are not trimmed, so any padding
	 * stays in cCurrency and cID. The single bytes are signed Java bytes, so 0xC8 reads as -56.
	 * Input shorter than 22 bytes makes the copy or the index read throw.
	 */
	private CASSETTEID parseCassettleID(byte[] data, int length) {

		CASSETTEID id = new CASSETTEID();

		byte[] temp = new byte[8];

		System.arraycopy(data, 0, temp, 0, temp.length);

		id.cCurrency = new String(temp);

		temp = new byte[8];

		System.arraycopy(data, 8, temp, 0, temp.length);

		id.cID = new String(temp);

		id.nBillHorizontal = data[16];

		id.nBillThickness = data[17];

		id.nBillVertical = data[18];

		id.nDenomination = data[19];

		id.nHopper = data[20];

		id.nID = data[21];

		return id;
	}

	@Override
	public int cashAdd(int cassID) {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"--> cashAdd start-->");

		int ret = -1;

		try {
			ret = mIX86.cash_add(cassID);

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"--> cashAdd end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}
	}

	@Override
	public int monitorStart(byte[] serial) {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"--> monitorStart start-->");

		int ret = -1;

		try {
			ret = mIX86.monitor_start(serial);

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"--> monitorStart end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}

	}

	@Override
	public int monitorEnd() {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"--> monitorEnd start-->");

		int ret = -1;

		try {
			ret = mIX86.monitor_end();

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"--> monitorEnd end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}

	}

	@Override
	public int LedControl(int nFlag, int nOnOffFlg) {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"--> LedControl start-->");

		int ret = -1;

		try {
			ret = mIX86.led_control(nFlag, nOnOffFlg);

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"--> LedControl end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}

	}

	@Override
	public int loadMkey(byte[] data) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"--> loadMkey start-->");

		int ret = -1;

		try {
			ret = mIX86.load_mkey(data);

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"--> loadMkey end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}

	}

	@Override
	public int loadWkey(byte[] data) {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->loadWkey start-->");

		int ret = -1;

		try {
			ret = mIX86.load_wkey(data);

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"-->loadWkey end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}

	}

	@Override
	public int encryptCashOut(byte[] data, int cassetteId, int number) {

		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->encryptCashOut  start-->");
		int ret = -1;

		try {
			ret = mIX86.encrypt_cash_out(data, cassetteId, number);

			mDeviceManager.writeAppsLog(mContext.getPackageName(),
					"-->encryptCashOut  end-->" + ret);

			return ret;
		} catch (Exception ex) {
			return -1;
		}

	}

	private class X86ListenerImpl extends IX86Listener.Stub {

		@Override
		public void onGetStatus(int slot_over_status,
				int turning_out_status, int disc_in_status, int status)
				throws RemoteException {

			// Events that arrive while no listener is stored are dropped; the four values are
			// otherwise passed on unchanged.
			if (mX86Listener != null) {

				mX86Listener.onGetStatus(slot_over_status, turning_out_status,
						disc_in_status, status);

			}
		}

	}

}
