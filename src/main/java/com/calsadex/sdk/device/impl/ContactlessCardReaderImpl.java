/*
 * Exposes a contactless card reader by forwarding each call to a remote reader service through a
 * binder proxy that it gets from the device manager. Most methods first call getContactlessCard to
 * bind lazily, bracket the remote call with start and end app-log entries, and turn a caught
 * exception into -1 or null. Card events from open arrive on a binder thread through
 * ContactlessCardReaderListener, which fills mCardInfo under the same monitor that getCardInfo
 * reads under. Asynchronous listener results are mostly posted to the main looper. makeNFC chains
 * several steps: the service builds the data, the reader is opened, listening starts, and
 * nfcCardReaderLisener then authenticates sector 3, writes three blocks and tears the reader down.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.calsadex.android.util.HexDump;
import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.Constants;
import com.calsadex.sdk.device.aidl.IContactlessCardReader;
import com.calsadex.sdk.device.aidl.IContactlessCardReaderListener;
import com.calsadex.sdk.device.aidl.IONContactlessCardReaderLisener;
import com.calsadex.sdk.device.aidl.IPosNfcListener;
import com.calsadex.sdk.device.card.ATR;
import com.calsadex.sdk.device.card.ContactlessCardReader;
import com.calsadex.sdk.device.card.M1KeyType;

import java.util.Arrays;

/**
 * Keeps one remote proxy plus local state: the last card event and card info from the notify
 * callback, the ATR from the last successful powerOn, and a card mode that the next wait or listen
 * uses once.
 */
public class ContactlessCardReaderImpl extends ContactlessCardReader {

	private String TAG = "ContactlessCardReaderImpl__SDK:";
	private DeviceManagerImpl mDeviceManager;
	private Context mContext;
	/**
	 * Binder proxy. It is null when the device manager had no binder at construction time, and
	 * getContactlessCard retries the lookup on later calls.
	 */
	private IContactlessCardReader mIContactlessReader;

	/**
	 * Stores the device type used to find the binder, then binds at once. A standard AIDL
	 * asInterface returns null for a null binder, so a failed lookup leaves the proxy null.
	 */
	public ContactlessCardReaderImpl(DeviceManagerImpl deviceManager, int type) {
		mDeviceManager = deviceManager;
		mContext = deviceManager.getContext();
		mType = type;
		mIContactlessReader = IContactlessCardReader.Stub
				.asInterface(deviceManager.getDeviceBinderByType(mType));
	}

	/**
	 * Looks the binder up again only while the proxy is null; a non-null proxy is kept as it is.
	 * If the lookup still fails, the next remote call throws NullPointerException. Methods that
	 * catch Exception turn this into their default result. Methods that catch only RemoteException
	 * let it propagate.
	 */
	public void getContactlessCard() {
		if (mIContactlessReader == null) {
			mIContactlessReader = IContactlessCardReader.Stub
					.asInterface(mDeviceManager.getDeviceBinderByType(mType));
		}
	}
	
	/**
	 * Last event code written by the notify callback. It stays -1 until the service reports an
	 * event.
	 */
	private int mCardEvent = -1;
	/**
	 * Null until a notify payload longer than 3 bytes arrives. open and waitForCard clear it, so
	 * stale data from an earlier card is not reported.
	 */
	private CardInfo mCardInfo;
	/**
	 * Set only by powerOn when it gets a positive length. close and powerOff leave it unchanged.
	 */
	private ATR attachATR;

	public static int CONTACTLESS_CARD_EVENT_FOUND_CARD = 0;
	public static int CONTACTLESS_CARD_EVENT_TIME_OUT = 1;
	public static int CONTACTLESS_CARD_EVENT_COMM_ERROR = 2;
	public static int CONTACTLESS_CARD_EVENT_USER_CANCEL = 3;

	/**
	 * Created once on first use and shared by open and makeNFC, so the service receives the same
	 * callback object each time.
	 */
	private ContactlessCardReaderListener mListener = null;
	/**
	 * Runs posted listener callbacks on the main thread instead of the binder thread that
	 * delivered them.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private class ContactlessCardReaderListener extends
			IContactlessCardReaderListener.Stub {

		@Override
		public int contactlessCardNotify(int event, byte[] cardInfo)
				throws RemoteException {
			// Locks the outer instance, the same monitor getCardInfo uses, so a reader sees either
			// the old CardInfo or the fully built new one. notifyAll wakes any thread waiting on
			// this object.
			synchronized (ContactlessCardReaderImpl.this) {
				try {
					mCardEvent = event;
					// Example: a 7-byte payload gives SAK=b0, ATQA0=b1, ATQA1=b2 and a 4-byte uid
					// b3..b6. A payload of 3 bytes or fewer keeps the previous mCardInfo. A null
					// payload throws after mCardEvent is set; the catch below logs it, and
					// notifyAll is skipped.
					if (cardInfo.length > 3) {
						/*
						 * SAK[byte1], ATQA0[byte2], ATQA1[byte3],
						 * uid[byte4-last byte of array]
						 */
						mCardInfo = new CardInfo();
						mCardInfo.SAK = cardInfo[0];
						mCardInfo.ATQA0 = cardInfo[1];
						mCardInfo.ATQA1 = cardInfo[2];
						mCardInfo.uid = new byte[cardInfo.length - 3];
						System.arraycopy(cardInfo, 3, mCardInfo.uid, 0, mCardInfo.uid.length);
					}

					ContactlessCardReaderImpl.this.notifyAll();
				} catch (Exception e) {
					SzztDebug.e(TAG,"contactlessCardNotify failed: "+e.getMessage());
				}
			}
			// Returns 0 to the service even when parsing failed.
			return 0;
		}
	}

	@Override
	public int open() {
		// Returns the remote open result, or -1 if the call throws; a failed open leaves mStatus
		// as it was.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open start-->");
		int res = -1;
		if (mListener == null) {
			mListener = new ContactlessCardReaderListener();
		}
		try {
			// Cleared before the remote call, so it is reset even when the open then fails.
			mbForceClosed = false;
			mCardInfo = null;
			getContactlessCard();

			res = mIContactlessReader.open(mListener);
			if (res >= 0) {
				// Only set on success; getCardInfo treats STATUS_CLOSED as having no card.
				mStatus = STATUS_IDLE;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			SzztDebug.e(TAG,"open failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->" + res);
		return res;
	}

	@Override
	public int setCardMode(int mode) {
		// Only stores the mode. The next waitForCard or listenForCard passes it to the service,
		// and then it is reset to 0.
		mCardMode = mode;
		return 0;
	}

	private int mCardMode = 0;

	@Override
	public int waitForCard(int mseconds) {
		// Clears mCardInfo first, so getCardInfo reports null until the service notifies again.
		// The second argument is fixed at 1. Only RemoteException is caught here.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->waitForCard start-->");
		int res = -1;
		mCardInfo=null;
		try {
			getContactlessCard();

			res = mIContactlessReader.waitForCard(mCardMode,
					1, mseconds);
			// Reset only on a normal return. If the call throws, the mode stays set for the next
			// attempt.
			mCardMode = 0;
		} catch (RemoteException e) {
			e.printStackTrace();
			SzztDebug.e(TAG,"waitForCard failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->waitForCard end-->" + res);
		return res;
	}

	@Override
	public ATR getATR() {
		// Returns the cached ATR without a remote call; it is null until a powerOn has succeeded.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getATR start-->" + attachATR);
		return attachATR;
	}

	@Override
	public int sendCommand(int cmdId, byte[] cmd) {
		// Logs the full command bytes before checking them. A null cmd returns the parameter error
		// before any remote call, and any exception gives -1.
		SzztDebug.d(TAG, "cmdId:" + cmdId + " cmd:" + Arrays.toString(cmd));
		if (cmd == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		int res = -1;
		try {
			getContactlessCard();
			res = mIContactlessReader.sendControlCommand(cmdId, cmd);
		} catch (Exception e) {
			SzztDebug.e(TAG,"sendCommand failed: "+e.getMessage());
		}
		return res;
	}

	@Override
	public int close() {
		// Sets STATUS_CLOSED before the remote call, so getCardInfo returns null even if the
		// remote close fails. An exception here yields 0 rather than -1, and the end log entry is
		// written only on success.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> close start-->");
		int res = 0;
		try {
			mStatus = STATUS_CLOSED;
			getContactlessCard();

			res = mIContactlessReader.close();
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> close end-->" + res);
			return res;
		} catch (Exception e) {
			SzztDebug.e(TAG,"close failed: "+e.getMessage());
		}
		return 0;
	}

	@Override
	public int transmit(byte[] commandApdu, byte[] responseBuffer) {
		// Both buffers must be non-null. The service writes the response into responseBuffer, and
		// its return value is passed back unchanged, or -1 on exception.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> transmit start-->");
		int res = -1;
		if (commandApdu == null || responseBuffer == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		try {
			getContactlessCard();

			res = mIContactlessReader.transmit(commandApdu, responseBuffer);
		} catch (Exception e) {
			SzztDebug.e(TAG,"transmit failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> transmit end-->" + res);
		return res;
	}

	@Override
	public int transmit(int option, byte[] commandApdu, byte[] responseBuffer) {
		// Same contract as transmit above, with option forwarded to transmit2.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> transmit start-->");
		int res = -1;
		if (commandApdu == null || responseBuffer == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		try {
			getContactlessCard();

			res = mIContactlessReader.transmit2(option, commandApdu, responseBuffer);
		} catch (Exception e) {
			SzztDebug.e(TAG,"transmit2 failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> transmit end-->" + res);
		return res;
	}

	@Override
	public CardInfo getCardInfo() {
		// The lock orders this read after any notify in progress. A closed reader reports null
		// even while card info is still cached.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getCardInfo start-->" + mCardInfo);
		synchronized (this) {
			if (mStatus == STATUS_CLOSED) {
				return null;
			}
			return mCardInfo;
		}
	}

	@Override
	public int getCardType() {
		// Returns the remote call's return value, which the NFC write path also compares against
		// card type constants. The type and SAK out-arrays are local and are not returned.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getCardType start-->");
		int res = -1;
		int[] type = new int[1];
		int[] SAK = new int[1];
		try {
			getContactlessCard();

			res = mIContactlessReader.getCardtype(type, SAK);
		} catch (Exception e) {
			SzztDebug.e(TAG,"getCardtype failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getCardType end-->" + res);
		return res;
	}

	@Override
	public int verifyPinMifare(int keyType, int sec_num, byte[] pin) {
		// Authenticates a sector with the given key type and key bytes. A null pin returns the
		// parameter error without a remote call.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> verifyPinMifare start-->");
		int res = -1;
		if (pin == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		try {
			getContactlessCard();

			res = mIContactlessReader.verifyPinMifare(keyType, sec_num, pin);
		} catch (Exception e) {
			SzztDebug.e(TAG,"verifyPinMifare failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> verifyPinMifare end-->" + res);
		return res;
	}

	@Override
	public int readMifare(int sec_num, int block_num, byte[] outRcvData) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> readMifare start-->");
		int res = -1;
		if (outRcvData == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		try {
			getContactlessCard();
			res = mIContactlessReader.readMifare(sec_num, block_num, outRcvData);
		} catch (Exception e) {
			SzztDebug.e(TAG,"readMifare failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> readMifare end-->" + res);
		return res;
	}

	@Override
	public int writeMifare(int sec_num, int block_num, byte[] inputSendData) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> writeMifare start-->");
		int res = -1;
		if (inputSendData == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		try {
			getContactlessCard();

			res = mIContactlessReader.writeMifare(sec_num, block_num,
					inputSendData);
		} catch (Exception e) {
			SzztDebug.e(TAG,"writeMifare failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> writeMifare end-->" + res);
		return res;
	}

	@Override
	public int getStatus() {
		// Asks the service for its status; the local mStatus is not consulted.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getStatus start-->");
		int res = -1;
		try {
			getContactlessCard();
			res = mIContactlessReader.status();
		} catch (Exception e) {
			SzztDebug.e(TAG,"getStatus failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getStatus end-->" + res);
		return res;
	}

	@Override
	public int powerOn(byte[] atr) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> powerOn start-->");
		int res = -1;
		try {
			getContactlessCard();
			res = mIContactlessReader.attachTarget(atr);
			if (res > 0) attachATR = new ATR(Arrays.copyOf(atr, res));
		} catch (Exception e) {
			SzztDebug.e(TAG,"powerOn failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> powerOn end-->" + res);
		return res;
	}

	@Override
	public int powerOff() {
		// Ends target search first and detaches only if that returns 0 or more. The result is
		// detach's code when detach is reached, otherwise the negative search-end code.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> powerOff start-->");
		int res = -1;
		try {
			getContactlessCard();
			res = mIContactlessReader.searchTargetEnd();
			if (res >= 0) {
				res = mIContactlessReader.detachTarget();
			}
		} catch (Exception e) {
			SzztDebug.e(TAG,"powerOff failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> powerOff end-->" + res);
		return res;
	}

	@Override
	public int mifareOpValue(int block_num, int op_mode, int halt_mode,
			byte[] data) {
		// A null data buffer is rejected before the remote value operation.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> mifareOpValue start-->");
		int res = -1;
		if (data == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		try {
			getContactlessCard();
			res = mIContactlessReader.mifareOpValue(block_num, op_mode,
					halt_mode, data);
		} catch (Exception e) {
			SzztDebug.e(TAG,"mifareOpValue failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),"--> mifareOpValue end-->" + res);
		return res;
	}

	@Override
	public int mifareTransfer(int block_num, int halt_mode) {
		// Passes block and halt mode through and returns the service result, or -1 on exception.
		mDeviceManager.writeAppsLog(mContext.getPackageName(),"-->mifareTransfer start-->");
		int res = -1;
		try {
			getContactlessCard();

			res = mIContactlessReader.mifareTransfer(block_num, halt_mode);
		} catch (Exception e) {
			SzztDebug.e(TAG,"mifareTransfer failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),"-->mifareTransfer end-->" + res);
		return res;
	}

	@Override
	public int mifareRestore(int block_num, int halt_mode) {
		// Passes block and halt mode through and returns the service result, or -1 on exception.
		mDeviceManager.writeAppsLog(mContext.getPackageName(),"-->mifareRestore start-->");
		int res = -1;
		try {
			getContactlessCard();

			res = mIContactlessReader.mifareRestore(block_num, halt_mode);
		} catch (Exception e) {
			SzztDebug.e(TAG,"mifareTransfer failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),"-->mifareRestore end-->" + res);
		return res;
	}

	@Override
	public int cancel() {
		// Only RemoteException is caught, so a proxy that is still null throws to the caller.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancel start-->");
		int res = -1;
		try {
			getContactlessCard();
			res = mIContactlessReader.cancel();
		} catch (RemoteException e) {
			SzztDebug.e(TAG,"cancel failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancel end-->" + res);
		return res;
	}

	@Override
	public void listenForCard(int mSeconds, final onContactlessListener listener) {
		// The asynchronous form of waitForCard, returning right after registration. mCardMode is
		// read at registration but reset only when the service calls back, so a setCardMode made
		// in between is lost.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->listenForCard start-->");
		try {
			getContactlessCard();

			IONContactlessCardReaderLisener cardListener = new IONContactlessCardReaderLisener.Stub() {

				@Override
				public int onNitify(final int waitEvent, final int errorCode)
						throws RemoteException {
					// Runs on the binder thread, before the user callback is posted.
					mCardMode = 0;
					// The service's event and error code reach the listener on the main thread; a
					// null listener is skipped.
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (listener != null) {
								listener.onNotify(waitEvent, errorCode);
							}
						}
					});

					return 0;
				}
			};
			mIContactlessReader
					.listenForCard(mCardMode, 1, mSeconds, cardListener);

		} catch (RemoteException e) {

		SzztDebug.e(TAG,"listenForCard failed: "+e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->listenForCard end-->");

	}

	/**
	 * Main-looper handler used by listenForCard. It is separate from mHandler but targets the same
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public byte[] getUid() {
		// Gives the service a 256-byte scratch buffer. A positive length returns a copy of exactly
		// that many bytes; zero or a negative value returns null.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getUid start-->");
		try {
			byte[] data = new byte[256];
			getContactlessCard();
			int uidLen = mIContactlessReader.getUid(data);
			if (uidLen > 0) {
				byte[] uid = new byte[uidLen];
				System.arraycopy(data, 0, uid, 0, uidLen);
				// Decodes the bytes with the default charset for the log entry only; the caller
				// gets the raw bytes.
				String uidText = new String(uid);
				mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getUid end-->" + uidText);
				return uid;
			}
		} catch (RemoteException e) {
			SzztDebug.e(TAG,"getUid failed: "+e.getMessage());
		}

		return null;
	}
	
	@Override
	public byte[] getAts() {
		// Same pattern as getUid: a 256-byte scratch buffer, a trimmed copy on a positive length,
		// otherwise null.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getAts start-->");
		try {
			byte[] data = new byte[256];
			getContactlessCard();
			int atsLen = mIContactlessReader.getAts(data);
			if (atsLen > 0) {
				byte[] ats = new byte[atsLen];
				System.arraycopy(data, 0, ats, 0, atsLen);
				String atsText = new String(ats);
				mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getAts end-->" + atsText);
				return ats;
			}
		} catch (RemoteException e) {
			SzztDebug.e(TAG,"getAts failed: "+e.getMessage());
		}

		return null;
	}

	@Override
	public int waitRemove() {
		// Blocks in the service and returns its result, or -1 on RemoteException.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> waitRemove start-->");
		try {
			getContactlessCard();
			int res = mIContactlessReader.waitRemove();
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> waitRemove end-->" + res);
			return res;
		} catch (RemoteException e) {
			SzztDebug.e(TAG,"waitRemove failed: "+e.getMessage());
		}
		return -1;
	}

	@Override
	public void listenCardRemove(final OnCardRemoveListener listener) {
		// The callback runs directly on the binder thread, not through a handler. The event and
		// result values are ignored.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> listenCardRemove start-->");
		try {
			getContactlessCard();
			IONContactlessCardReaderLisener removeListener = new IONContactlessCardReaderLisener.Stub() {

				@Override
				public int onNitify(int nEvent, int nResult) throws RemoteException {
					if( listener != null )
					{
						listener.onRemove();
					}
					return 0;
				}
			};
			mIContactlessReader.listenCardRemove(removeListener);
		} catch (RemoteException e) {
			SzztDebug.e(TAG,"listenCardRemove failed: "+e.getMessage());
			e.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> listenCardRemove end-->");
	}

	@Override
	public int verify(int block_num, byte[] pwd) {
		// A null password returns the parameter error; otherwise the service result is returned,
		// or -1 on RemoteException.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> verifye start-->");
		if (pwd == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		try {
			getContactlessCard();

			int res = mIContactlessReader.verify(block_num, pwd);
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> verifye end-->" + res);
			return res;

		} catch (RemoteException e) {
			SzztDebug.e(TAG,"verify failed: "+e.getMessage());
		}
		return -1;
	}

	@Override
	public int read(int block_num, int block_addr, byte[] data) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> read start-->");
		if (data == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		try {
			getContactlessCard();

			int res = mIContactlessReader.read(block_num, block_addr, data);
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> read end-->" + res);
			return res;

		} catch (RemoteException e) {
			SzztDebug.e(TAG,"read failed: "+e.getMessage());
		}
		return -1;
	}

	@Override
	public int write(int block_num, int block_addr, byte[] data) {
		// A null data buffer is rejected before the remote write.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> write start-->");
		if (data == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		try {
			getContactlessCard();
			int res = mIContactlessReader.write(block_num, block_addr, data);
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> write end-->" + res);
			return res;

		} catch (RemoteException e) {
			SzztDebug.e(TAG,"write failed: "+e.getMessage());
		}
		return -1;
	}

	@Override
	public void listenCardRemove(final OnCardRemoveListener2 listener) {
		// Like the other listenCardRemove, but passes the service's event code to the listener,
		// still on the binder thread.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->listenCardRemove start-->");
		try {
			getContactlessCard();
			IONContactlessCardReaderLisener removeListener = new IONContactlessCardReaderLisener.Stub() {

				@Override
				public int onNitify(int nEvent, int nResult) throws RemoteException {
					if (listener != null) {
						listener.onRemove(nEvent);
					}
					return 0;
				}
			};
			mIContactlessReader.listenCardRemove(removeListener);
		} catch (RemoteException e) {
			SzztDebug.e(TAG, e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->listenCardRemove end-->");
	}

	@Override
	public int makePosToNfc(final String m, final String o,
			final String t,final String s, final int timeout,
			final PosNfcListener listener) {
		// The four strings and the timeout go to the service as they are. Status callbacks are
		// posted to the main thread, and the return value is the service result or -1.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> makePosToNfc start-->");
		try {
			getContactlessCard();
			IPosNfcListener nfcListener = new IPosNfcListener.Stub() {

				@Override
				public void onNotify(final int nStatus) throws RemoteException {
					// With a null listener nothing is posted, and the notification is dropped.
					if (listener != null) {
						mHandler.
						post(new Runnable() {
							public void run() {
								listener.onNotify(nStatus);
							}
						});
					}
				}
			};
			int res = mIContactlessReader.makePosToNfc(m, o,
					t,s, timeout, nfcListener);
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> makePosToNfc end-->" + res);
			return res;
		} catch (RemoteException e) {
			SzztDebug.e(TAG,"makePosToNfc failed: "+e.getMessage());
		}
		return -1;

	}

	@Override
	public int closePosNfc() {
		// Returns the service result, or -1 on RemoteException.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->  closePosNfc start-->");
		try {
			getContactlessCard();
			int res = mIContactlessReader.closePosNfc();
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->  closePosNfc end-->" + res);
			return res;
		} catch (RemoteException e) {
			SzztDebug.e(TAG,"closePosNfc failed: "+e.getMessage());
		}
		return -1;
	}

	@Override
	public Bitmap makeQR(String m, String o, String t,
			String s, int size) {
		// The service builds the Bitmap, and it arrives as a parcel. A RemoteException gives null.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> makeQR start-->");
		try {
			getContactlessCard();
			Bitmap res = mIContactlessReader.makeQR(m, o,
					t, s, size);
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> makeQR end-->" + res);
			return res;
		} catch (RemoteException e) {
			SzztDebug.e(TAG,"makeQR failed: "+e.getMessage());
		}
		return null;
	}

	/**
	 * Set by makeNFC and read inside posted runnables on the main thread.
	 */
	private NFCListener mNFCListener;
	/**
	 * Data built by the service in makeNFC. The write path copies its first 48 bytes.
	 */
	private byte[] mData = null;

	/**
	 * Shared callback for makeNFC, run on a binder thread once listening ends. On success it
	 * attaches, checks the card type, authenticates sector 3 with key type A and a fixed key,
	 * writes blocks 0 to 2, and reports a status code to mNFCListener on the main thread.
	 */
	private IONContactlessCardReaderLisener nfcCardReaderLisener = new IONContactlessCardReaderLisener.Stub() {

		@Override
		public int onNitify(int nEvent, int nResult) throws RemoteException {

			// A nonzero result posts -5 and closes without a detach.
			if (nResult == 0) {

				int[] pCardType = new int[1];
				int[] pSak = new int[1];
				byte[] pUid = new byte[256];
				// The attach result is not checked; pUid serves only as a buffer for it.
				mIContactlessReader.attachTarget(pUid);
				int cardType = mIContactlessReader.getCardtype(pCardType, pSak);
				// only Mifare 1K / 4K cards (types 2 and 3) can be written
				if (cardType != CONTACTLESS_CARD_TYPE_A_CLASSIC_1K
						&& cardType != CONTACTLESS_CARD_TYPE_A_CLASSIC_4K) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							if (mNFCListener != null) {
								mNFCListener.onNotify(-2, "请使用M1卡");
							}
						}
					});

					// Tears down in order: end the search, detach, then close.
					mIContactlessReader.searchTargetEnd();
					mIContactlessReader.detachTarget();
					mIContactlessReader.close();
					return 0;
				} else {

					// A negative authentication result posts -3 and returns.
					int ret = mIContactlessReader.verifyPinMifare(M1KeyType.KEYTYPE_A, 3,
							HexDump.hexStringToByteArray("FFFFFFFFFFFF"));
					if (ret < 0) {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								if (mNFCListener != null) {
									mNFCListener.onNotify(-3, "密码错误");
								}
							}
						});
						return 0;
					}
					// One 16-byte buffer is reused for each block. Loop i copies bytes i*16 to
					// i*16+15; for example, i=2 takes bytes 32 to 47. mData therefore needs at
					// least 48 bytes, or arraycopy throws.
					byte[] data = new byte[16];
					for (int i = 0; i < 3; i++) {
						System.arraycopy(mData, i * 16, data, 0, 16);
						ret = mIContactlessReader.writeMifare(3, i, data);
						// The first failed block posts -4 and tears down. Blocks written before it
						// stay written.
						if (ret < 0) {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									if (mNFCListener != null) {
										mNFCListener.onNotify(-4, "写卡失败");
									}
								}
							});

							mIContactlessReader.searchTargetEnd();
							mIContactlessReader.detachTarget();
							mIContactlessReader.close();
							return 0;
						}
					}

					// Code 0 is posted only after all three blocks were written.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							if (mNFCListener != null) {
								mNFCListener.onNotify(0, "写卡成功");
							}
						}
					});

					mIContactlessReader.searchTargetEnd();
					mIContactlessReader.detachTarget();
					mIContactlessReader.close();
					return 0;

				}

			} else {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (mNFCListener != null) {
							mNFCListener.onNotify(-5, "寻卡失败");
						}
					}
				});
				mIContactlessReader.close();
				return 0;
			}
		}
	};

	@Override
	public int makeNFC(String ndef, String info, String m_key, String i_key,
			int timeout, NFCListener listener) {
		
		// The service must first build the data; null returns -1 without opening the reader.
		// Unlike open, this path leaves mStatus and mCardInfo as they are. The return value is
		// open's result, or -1 on failure or RemoteException.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> makeNFC start-->");
		try {
			mNFCListener = listener;
			mData = null;
			getContactlessCard();
			byte[] data = mIContactlessReader.makeNFCData(ndef, info,
					m_key, i_key);
			if (data == null) {
				return -1;
			}
			mData = data;
			if (mListener == null) {
				mListener = new ContactlessCardReaderListener();
			}
			int res = mIContactlessReader.open(mListener);
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> makeNFC end-->" + res);
			if (res >= 0) {
				// Passes 0 in the position where waitForCard and listenForCard pass 1, and always
				// uses card mode 0.
				int cardSupport = 0;
				mIContactlessReader.listenForCard(0, cardSupport, timeout,
						nfcCardReaderLisener);
				// Listening has started; the write's result reaches the caller through NFCListener.
				return res;
			} else {
				// A failed open is followed by a close, and the method returns -1 instead of
				// open's code.
				mIContactlessReader.close();
				return -1;
			}

		} catch (RemoteException e) {
			SzztDebug.e(TAG,"makeNFC failed: "+e.getMessage());
		}
		return -1;

	}

	@Override
	public int escape(int esc, byte[] input, byte[] output, int flag) {
		// Both buffers must be non-null. The service fills output, and its result is returned, or
		// -1 on RemoteException.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> escape start-->");
		if (input == null || output == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		try {
			getContactlessCard();
			int res = mIContactlessReader.escape(esc, input, output, flag);
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> escape end-->" + res);
			return res;

		} catch (RemoteException e) {
			SzztDebug.e(TAG,"escape failed: "+e.getMessage());
		}
		return -1;
	}

	@Override
	public Bitmap makeQR(byte[] data, int size) {
		// data is forwarded without a null check, and the service builds the Bitmap. A
		// RemoteException gives null.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> makeQR start-->");
		try {
			getContactlessCard();
			Bitmap res = mIContactlessReader.makeQRByData(data, size);
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> makeQR end-->" + res);
			return res;
		} catch (RemoteException e) {
			SzztDebug.e(TAG,"makeQR failed: "+e.getMessage());
		}
		return null;
	}

	/*
	 * 支付结果通知
	 * 
	 * @see
	 * com.calsadex.sdk.device.card.ContactlessCardReader#makePosToNfc(byte[], int,
	 * com.calsadex.sdk.device.card.ContactlessCardReader.PosNfcListener)
	 */
	@Override
	public int makePosToNfc(final byte[] data, final int mSeconds,
			final PosNfcListener listener) {
		// Byte-array form forwarded to makePosToNfc2. Like the string form, it posts status
		// callbacks to the main thread and returns the service result or -1.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->makePosToNfc start-->");
		try {
			getContactlessCard();
			IPosNfcListener nfcListener = new IPosNfcListener.Stub() {

				@Override
				public void onNotify(final int nStatus) throws RemoteException {
					if (listener != null) {
						mHandler.
						post(new Runnable() {
							public void run() {
								listener.onNotify(nStatus);
							}
						});
					}
				}
			};
			int res = mIContactlessReader.makePosToNfc2(data, mSeconds, nfcListener);
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->makePosToNfc end-->" + res);
			return res;
		} catch (RemoteException e) {
			SzztDebug.e(TAG,"makePosToNfc failed: "+e.getMessage());
		}
		return -1;
	}

	/*
	 * M1卡自由读写接口
	 * 
	 * @see
	 * com.calsadex.sdk.device.card.ContactlessCardReader#mifareFree(int,
	 * byte[], int, byte[], byte[], int)
	 */
	@Override
	public int mifareFree(int sectorIndex, byte[] authcodeBuf, int cmd,
			byte[] block, byte[] recvdata, int size) {
		// All three buffers must be non-null. The service receives sector, auth code, command and
		// block and fills recvdata up to size. Any exception is logged through Log and yields -1.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->mifareFree start-->");
		int ret = -1;
		if (authcodeBuf == null || block == null || recvdata == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		try {
			getContactlessCard();
			ret = mIContactlessReader.mifareFree(sectorIndex, authcodeBuf, cmd,
					block, recvdata, size);

		} catch (Exception e) {
			Log.e(TAG,"mifare Free sdk2 failed: "+e.getMessage());

		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->mifareFree end-->" + ret);
		return ret;

	}
}
