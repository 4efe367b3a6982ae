/*
 * Wraps a remote smart-card reader service, reached through a binder that the device manager
 * supplies, behind the SmartCardReader API. Each opened slot gets a SCReaderSlotClient in a map
 * keyed by slot index. The client holds the service handle, the slot status, the slot info and the
 * caller's listener, and most per-slot calls look it up and forward its handle to the service.
 * open registers a notification stub with the service, replaces any earlier client for the slot
 * and stores the new one. close(slot) and close() remove clients and terminate the service once no
 * slot is left. Card events reach callers on the main thread through a Handler, and the usual
 * order is open, powerOn, transmit or read/write, powerOff, close.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.Constants;
import com.calsadex.sdk.device.aidl.IOnSmartCardReaderListener;
import com.calsadex.sdk.device.aidl.ISmartCardReader;
import com.calsadex.sdk.device.aidl.ISmartCardReaderListener;
import com.calsadex.sdk.device.card.ATR;
import com.calsadex.sdk.device.card.SmartCardReader;
import com.calsadex.sdk.device.card.SmartCardSlotInfo;

import java.util.Arrays;
import java.util.HashMap;

public class SmartCardReaderImpl extends SmartCardReader {
	private String TAG = "SmartCardReaderImpl__SDK:";

	// open time : STATUS_OPENED
	// card insert/remove : STATUS_CARD_INSERT/ STATUS_CARD_REMOVE
	// power on/ power off : STATUS_POWERONED / STATUS_POWEROFFED
	// close time :STATUS_CLOSED
	private static final int STATUS_OPENED = 0;
	private static final int STATUS_CLOSED = 1;
	private static final int STATUS_POWERONED = 2;
	private static final int STATUS_POWEROFFED = 3;

	/**
	 * These two states are set on a client only by the service notification listener, and they are
	 * the only states that produce READY / NOT_READY callbacks in setStatus.
	 */
	private static final int STATUS_CARD_INSERT = 4;
	private static final int STATUS_CARD_REMOVE = 5;

	/**
	 * Event codes that the service passes to smartCardNotify. Only CARD_INSERT and CARD_REMOVED
	 * are checked there, so power events from the service change nothing.
	 */
	private static final int CARD_INSERT = 0;// 插卡
	private static final int CARD_REMOVED = 1;// 拔卡
	private static final int CARD_POWERONED = 2;// 上电
	private static final int CARD_POWEROFFED = 3;// 断电

	/**
	 * Service proxy for every hardware operation. It is built once in the constructor from the
	 * binder for mType.
	 */
	private ISmartCardReader mISmartCard;
	private DeviceManagerImpl mDeviceManager;
	private Context mContext;

	/**
	 * Maps a slot index to its client, so each slot has at most one client because open replaces
	 * an earlier one. Most methods read it while holding this object's monitor, which is the same
	 * lock the notification listener takes.
	 */
	private HashMap<Integer, SCReaderSlotClient> mOpendedSlot;

	/**
	 * Cached slot count. A value of -1 means it has not been queried yet or the last query failed,
	 * so queryMaxSlotNumber asks the service again.
	 */
	private int mMaxSlotNumber = -1;

	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread and not on the binder
	 * thread that delivers service events.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	SmartCardReaderListener mSmartCardListener = null;

	/**
	 * ATR from the most recent powerOn that returned a positive length, on any slot. getATR
	 * returns this value and not a per-slot one.
	 */
	private ATR powerOnATR;

	/**
	 * Resolves the service interface from the device manager's binder for the given type and
	 * creates the single listener stub that initLocked later registers.
	 */
	public SmartCardReaderImpl(DeviceManagerImpl deviceManager, int nType) {
		super();
		mDeviceManager = deviceManager;
		mContext = deviceManager.getContext();
		mType = nType;
		mISmartCard = ISmartCardReader.Stub.asInterface(deviceManager.getDeviceBinderByType(mType));
		mSmartCardListener = new SmartCardReaderListener();
		mOpendedSlot = new HashMap<Integer, SCReaderSlotClient>();
	}

	/**
	 * Per-slot state. nHandle stays -1 until the service opens the slot, and close() resets every
	 * field so the object is not reused.
	 */
	private class SCReaderSlotClient {
		int nSlotIndex;
		int nHandle = -1;
		SmartCardReader.SCReaderListener listener;
		int mStatus = STATUS_CLOSED;
		SmartCardSlotInfo slotInfo = null;
		ATR powerOnATR = null;

		public SCReaderSlotClient(int nSlotIndex, SmartCardReader.SCReaderListener listener) {
			super();
			this.nSlotIndex = nSlotIndex;
			this.listener = listener;
		}

		/**
		 * Stores the status, wakes any thread waiting on this client, and posts a callback only
		 * when the value changed and a listener exists. The posted runnable reads mStatus when it
		 * runs, not the argument. For example, if CARD_INSERT is set and then POWERONED is set
		 * before the runnable runs, neither check matches and no event is delivered. The method
		 * always returns 0.
		 */
		public int setStatus(int status) {
			boolean statuschanged = status != mStatus;
			mStatus = status;
			// notifyAll requires the client's own monitor, so that monitor is taken just for the
			// wake-up.
			synchronized (this) {
				notifyAll();
			}
			if (statuschanged && listener != null) {
				try {
					handler.post(new Runnable() {
						public void run() {
							if (mStatus == STATUS_CARD_INSERT)
								listener.notify(nSlotIndex, EVENT_SMARTCARD_READY);
							if (mStatus == STATUS_CARD_REMOVE)
								listener.notify(nSlotIndex, EVENT_SMARTCARD_NOT_READY);
						}
					});
				} catch (Exception e) {
					SzztDebug.e(TAG, "setStatus failed: " + e.getMessage());
				}
			}
			return 0;
		}

		/**
		 * Closes the service handle first, then clears the client state. Setting the inherited
		 * mbForceClosed flag marks the reader as closed until the next open resets it.
		 */
		public void close() {
			boolean bPowerOn = mStatus == STATUS_POWERONED;
			closeDirectly(nHandle, bPowerOn);

			nHandle = -1;
			nSlotIndex = -1;
			listener = null;
			mStatus = STATUS_CLOSED;
			mbForceClosed = true;
			slotInfo = null;
			// The ATR held by the client is destroyed before the reference is dropped.
			if (powerOnATR != null) powerOnATR.destroy();
			powerOnATR = null;

			// wake any thread waiting on this client
			synchronized (this) {
				notifyAll();
			}
		}
		
		/**
		 * Forwards a cancel for this client's handle to the service. Failures are printed and
		 * swallowed, so the caller gets no error.
		 */
		public void cancle() {
			synchronized (this) {
				try {
					mISmartCard.cancle(nHandle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Receives service notifications on a binder thread. It locks the outer instance, the same
	 * lock the public methods use, so the slot map does not change during lookup.
	 */
	private class SmartCardReaderListener extends ISmartCardReaderListener.Stub {
		@Override
		public int smartCardNotify(int nSlotIndex, int nEvent) throws RemoteException {
			SzztDebug.e(TAG, String.format("SmartCard Notify:%d,%d", nSlotIndex, nEvent));
			synchronized (SmartCardReaderImpl.this) {
				// Events for a slot with no open client are logged and dropped, and the service
				// gets 0 either way.
				SCReaderSlotClient client = getClientLocked(nSlotIndex);
				if (client == null) {
					SzztDebug.e(TAG, "no client opened slot " + nSlotIndex);
					return 0;
				}
				if (nEvent == CARD_INSERT)// 插卡
				{
					SzztDebug.w(TAG, "card " + nSlotIndex + " is inserted");
					client.setStatus(STATUS_CARD_INSERT);
				} else if (nEvent == CARD_REMOVED)// 拔卡
				{
					SzztDebug.w(TAG, "card " + nSlotIndex + " is removed");
					client.setStatus(STATUS_CARD_REMOVE);
				}
			}
			return 0;
		}
	}

	@Override
	public ATR getATR() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getATR start-->" + powerOnATR);
		return powerOnATR;
	}

	@Override
	public int transmit(int nSlotIndex, byte[] apduSend, byte[] apduRecv) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->transmit start-->");
		if (apduSend == null || apduRecv == null) return Constants.Error.DEVICE_API_PARAM_ERROR;

		synchronized (this) {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client == null) {
				return Constants.Error.DEVICE_NOT_OPEN;
			}

			int nRet = -1;
			// Only POWERONED allows a transfer. For example, after powerOn a later insert event
			// sets the status to CARD_INSERT, and transmit then returns -1 without calling the
			// service until powerOn or isCardReady sets POWERONED again.
			if (client.mStatus != STATUS_POWERONED) {
				SzztDebug.e(TAG, "Slot " + nSlotIndex + " is not powered on");
				return -1;
			}
			try {
				SzztDebug.d(TAG, "client.nHandle:" + client.nHandle);
				nRet = mISmartCard.smartcardTransmit(client.nHandle, apduSend, apduRecv);
			} catch (Exception e) {
				nRet = -1;
				SzztDebug.e(TAG, "transmit failed: " + e.getMessage());
				e.printStackTrace();
			}
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->transmit end-->" + nRet);
			return nRet;
		}
	}

	@Override
	public int setSlotInfo(int nSlotIndex, SmartCardSlotInfo info) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setSlotInfo start-->");
		if (info == null) return Constants.Error.DEVICE_API_PARAM_ERROR;
		synchronized (this) {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client == null) {
				return Constants.Error.DEVICE_NOT_OPEN;
			}
			int result = 0;
			try {
				result = mISmartCard.smartcardSetSlotInfo(client.nHandle, info);
			} catch (Exception e) {
				Log.e(TAG, "setSlotInfo failed: " + e.getMessage());
				result = -1;
			}
			client.slotInfo = info;
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setSlotInfo end-->" + result);
			return result;
		}
	}

	@Override
	public int isCardReady(int nSlotIndex) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->isCardReady start-->");
		synchronized (this) {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client == null) {
				return Constants.Error.DEVICE_NOT_OPEN;
			}
			int ret = 0;
			try {
				// Presence is queried by the client's handle. A positive answer moves the client
				// to POWERONED, which is the state transmit checks. An exception leaves the return
				// value at 0.
				ret = mISmartCard.smartcardQueryPresence(client.nHandle);
				if (ret > 0) client.setStatus(STATUS_POWERONED);
			} catch (Exception e) {
				Log.e(TAG, "isCardReady failed: " + e.getMessage());
			}
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->isCardReady end-->" + ret);
			return ret;
		}
	}

	@Override
	public int queryMaxSlotNumber() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->queryMaxSlotNumber start-->");
		// Only the first successful query reaches the service. After a failure the field is reset
		// to -1, so the next call tries again.
		if (mMaxSlotNumber != -1) return mMaxSlotNumber;

		try {
			mMaxSlotNumber = mISmartCard.smartcardQueryMaxNumber();
		} catch (Exception e) {
			SzztDebug.e(TAG, "queryMaxSlotNumber failed: " + e.getMessage());
			mMaxSlotNumber = -1;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->queryMaxSlotNumber end-->" + mMaxSlotNumber);
		return mMaxSlotNumber;
	}

	@Override
	public int waitForCard(int nSlotIndex, int timeOut) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->waitForCard start-->");
		// The timeout must be at least WAIT_INFINITE. No open slot is needed, because the service
		// is called with the slot index itself, and a missing service gives -1.
		if (timeOut < Constants.WAIT_INFINITE) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		if (!checkIndex(nSlotIndex)) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		int ret = -1;
		try {
			if (mISmartCard != null) {
				ret = mISmartCard.waitForCard(nSlotIndex, timeOut);
			}

		} catch (Exception e) {
			SzztDebug.e(TAG, "waitForCard failed: " + e.getMessage());
		}
		// The client is looked up only to be logged. The result comes from the service call alone.
		SCReaderSlotClient client = getClientLocked(nSlotIndex);
		SzztDebug.e(TAG, " waitForCard client" + client);
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->waitForCard end-->" + ret);
		return ret;
	}

	/**
	 * The index must be below the slot count. If the count query failed, the count is -1 and index
	 * 0 is rejected (0 < -1 is false).
	 */
	private boolean checkIndex(int nSlotIndex) {
		SzztDebug.d(TAG, "nSlotIndex-->" + nSlotIndex + " queryMaxSlotNumber-->" + queryMaxSlotNumber());
		return nSlotIndex < queryMaxSlotNumber();
	}

	/**
	 * Registers the listener stub with the service on every open. A non-zero result or an
	 * exception is only logged, so open goes on to open the slot.
	 */
	private void initLocked() {
		try {
			int ret = mISmartCard.smartcardInit(mSmartCardListener);
			if (ret != 0) {
				SzztDebug.e(TAG, "init error:" + String.format("0x%x", ret));
			}
		} catch (Exception e) {
			e.printStackTrace();
			SzztDebug.e(TAG, "init error:" + e.getMessage());
		}
	}

	/**
	 * The service is terminated only when the map is empty. Closing one of two open slots
	 * therefore leaves it running.
	 */
	private void terminateLocked() {
		if (mOpendedSlot.isEmpty()) 
		{
			try {
				int ret = mISmartCard.smartcardTerminate();
				if (ret != 0) {
					SzztDebug.e(TAG, "terminateLocked error:" + getErrorCodeInHex(ret));
				}
			} catch (Exception e) {
				e.printStackTrace();
				SzztDebug.e(TAG, "init error:" + e.getMessage());
			}
		}
	}

	/**
	 * Resets the inherited cancel and close flags, checks the index, initialises the service, and
	 * closes the handle of any existing client for the slot before opening a new one. On success
	 * the return value is the slot index, not the service handle. For example, if slot 1 opens
	 * with handle 7, nHandle becomes 7 and open returns 1. A negative service code is returned as
	 * is, and an exception gives -1.
	 */
	@Override
	public int open(int nSlotIndex, SmartCardReader.SCReaderListener listener) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open start-->");
		synchronized (this) {
			SCReaderSlotClient client = null;
			mbForceCancle = false;
			mbForceClosed = false;

			if (!checkIndex(nSlotIndex)) {
				return Constants.Error.DEVICE_API_PARAM_ERROR;
			}

			int result = -1;

			initLocked();
			client = getClientLocked(nSlotIndex);
			// The previous client's handle is closed directly and the client is removed, without
			// calling its close(), so its fields are left as they were.
			if (client != null) {
				boolean bPowerOn = client.mStatus == STATUS_POWERONED;
				closeDirectly(client.nHandle, bPowerOn);
				mOpendedSlot.remove(Integer.valueOf(nSlotIndex));
			}
			client = new SCReaderSlotClient(nSlotIndex, listener);
			try {
				result = mISmartCard.smartcardOpen(nSlotIndex);
				mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->" + result);
				if (result >= 0) {
					client.nHandle = result;
					client.mStatus = STATUS_OPENED;
					if (mOpendedSlot.containsKey(Integer.valueOf(nSlotIndex))) {
						mOpendedSlot.remove(Integer.valueOf(nSlotIndex));
					}
					mOpendedSlot.put(Integer.valueOf(nSlotIndex), client);
					// Reader-level status, which getStatus reports. It is set to idle after any
					// successful slot open.
					mStatus = STATUS_IDLE;
					result = client.nSlotIndex;
				} else {
					SzztDebug.e(TAG, "open slot " + nSlotIndex + " fail: " + getErrorCodeInHex(result));
				}
			} catch (Exception e) {
				e.printStackTrace();
				SzztDebug.e(TAG, "open slot " + nSlotIndex + " fail: " + e.getMessage());
			}
			return result;
		}
	}

	@Override
	public int close() {
		synchronized (this) {
			for (SCReaderSlotClient client : mOpendedSlot.values()) {
				client.close();
			}
			mOpendedSlot.clear();
			terminateLocked();
			mStatus = STATUS_CLOSED;
		}
		return 0;

	}

	/**
	 * Returns null when the slot was never opened or has been closed. The Locked suffix marks the
	 * methods that call it while holding the monitor.
	 */
	private SCReaderSlotClient getClientLocked(int nSlotIndex) {
		return mOpendedSlot.get(Integer.valueOf(nSlotIndex));
	}

	/**
	 * The index is checked before taking the lock. If the slot is not open the method returns -1,
	 * otherwise it closes the client, removes it and terminates the service if it was the last
	 * one.
	 */
	@Override
	public int close(int nSlotIndex) {
		if (!checkIndex(nSlotIndex)) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		synchronized (this) {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client == null) {
				return -1;
			}
			client.close();
			mOpendedSlot.remove(Integer.valueOf(nSlotIndex));
			terminateLocked();
		}
		return 0;
	}

	/**
	 * Closes a service handle while holding the monitor. Exceptions are printed and swallowed.
	 */
	private void closeDirectly(int nHandle, boolean bPowerOn) {
		synchronized (this) {
			try {
				mISmartCard.smartcardClose(nHandle);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public SmartCardSlotInfo getSlotInfo(int nSlotIndex) {
		synchronized (this) {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client == null) {
				return null;
			}
			return client.slotInfo;
		}
	}

	@Override
	public int[] getOpenedSlotIndexes() {
		synchronized (this) {
			if (mOpendedSlot.size() == 0) {
				return new int[0];
			}
			int[] nResult = new int[mOpendedSlot.size()];
			int i = 0;
			for (SCReaderSlotClient client : mOpendedSlot.values()) {
				nResult[i++] = client.nSlotIndex;
			}
			return nResult;
		}
	}

	@Override
	public int getStatus() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getStatus start-->" + mStatus);
		synchronized (this) {
			return mStatus;
		}
	}

	@Override
	public int powerOn(int nSlotIndex, byte[] atrBuffer) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->powerOn start-->");
		if (atrBuffer == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}

		SCReaderSlotClient client = getClientLocked(nSlotIndex);
		int result = -1;
		if (client == null) {
			return -1;
		}

		try {
			// The slot info is created when missing, so the power-on call always gets a non-null
			// object.
			if (client.slotInfo == null) client.slotInfo = new SmartCardSlotInfo();
			int cardtype = mISmartCard.smartcardGetCardType(client.nHandle);
			if (cardtype == 0) {
				result = mISmartCard.smartcardPowerOn(client.nHandle, atrBuffer, client.slotInfo);
			} else if (cardtype > 0) {
				result = mISmartCard.smartcardConnect(client.nHandle, atrBuffer);
			}
			if (result >= 0) {
				client.setStatus(STATUS_POWERONED);
			}
			if (result > 0) powerOnATR = new ATR(Arrays.copyOf(atrBuffer, result));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->powerOn end-->" + result);
		return result;
	}

	@Override
	public int powerOff(int nSlotIndex) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->powerOff start-->");
		SCReaderSlotClient client = getClientLocked(nSlotIndex);
		int result = -1;
		if (client != null) {
			try {
				int cardtype = mISmartCard.smartcardGetCardType(client.nHandle);
				if (cardtype == 0) {
					result = mISmartCard.smartcardPowerOff(client.nHandle);
				} else if (cardtype > 0) {
					result = mISmartCard.smartcardDisconnect(client.nHandle);
				}
				if (result >= 0) {
					client.setStatus(STATUS_POWEROFFED);
				}
			} catch (Exception e) {
				SzztDebug.e(TAG, "powerOff error"+ "：" + e.getMessage());
				e.printStackTrace();
			}
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->powerOff end-->" + result);
		return result;
	}

	@Override
	public int queryPresence(int nSlotIndex) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->queryPresence start-->");
		int result;
		try {
			result = mISmartCard.smartcardQueryPresence(nSlotIndex);
		} catch (Exception e) {
			e.printStackTrace();
			SzztDebug.e(TAG, "queryPresence failed: " + e.getMessage());
			result = 0;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->queryPresence end-->" + result);
		return result;	
	}

	@Override
	public void cancle(int nSlotIndex) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancle start-->");
		synchronized (this) {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client != null) {
				client.cancle();
				mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancle end-->");
			}
		}
	}

	@Override
	public int verify(int nSlotIndex, byte[] pwd, int type) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->verify start-->");
		if (pwd == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		int result = -1;
		try {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client != null)
				result = mISmartCard.smartcardVerify(client.nHandle, pwd, type);
		} catch (Exception e) {
			e.printStackTrace();
			SzztDebug.e(TAG, "verify failed: " + e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->verify end-->" + result);
		return result;

	}

	@Override
	public int read(int nSlotIndex, int nOffset, int nSize, byte[] readBuf) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->read start-->");
		if (readBuf == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		int result = -1;
		try {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client != null) result = mISmartCard.smartcardRead(client.nHandle, nOffset, nSize, readBuf);
		} catch (Exception e) {
			e.printStackTrace();
			SzztDebug.e(TAG, "read failed: " + e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->read end-->" + result);
		return result;
	}

	@Override
	public int write(int nSlotIndex, int nOffset, int nSize, byte[] writeBuf) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->write start-->");
		if (writeBuf == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		int result = -1;
		try {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client != null)
				result = mISmartCard.smarcardWrite(client.nHandle, nOffset, nSize, writeBuf);
		} catch (Exception e) {
			e.printStackTrace();
			SzztDebug.e(TAG, "write failed: " + e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->write end-->" + result);
		return result;
	}

	@Override
	public int listenerForCard(final int nSlotIndex, int timeOut, final SmartCardReaderForCardListener listener) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->listenerForCard start-->");
		int ret = Constants.Error.DEVICE_API_PARAM_ERROR;
		if (timeOut < Constants.WAIT_INFINITE || listener == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		if (!checkIndex(nSlotIndex)) {
			if (listener != null)
				listener.onNotify(nSlotIndex, -1, Constants.Error.DEVICE_API_PARAM_ERROR);
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		}
		try {
			if (mISmartCard != null) {
				ret = mISmartCard.listenerForCard(nSlotIndex, timeOut, new IOnSmartCardReaderListener.Stub() {
					@Override
					public int onNotify(final int slot, final int event, final int errcode) throws RemoteException {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (listener != null) listener.onNotify(slot, event, errcode);
								mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->listenerForCard end-->");
							}
						});
						return 0;
					}
				});

			}
		} catch (Exception e) {
			SzztDebug.e(TAG, "listenerForCard failed: " + e.getMessage());
			// After an exception, the failure is also reported to the listener on the main thread,
			// with event -1 and error -1.
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onNotify(nSlotIndex, -1, -1);
				}
			});
			ret = -1;
		}
		return ret;
	}

	@Override
	public int lock(int nSlotIndex) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->lock start-->");
		int result = 0;
		try {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client != null)
				result = mISmartCard.swallow(client.nHandle);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "lock failed: " + e.getMessage());
			result = -1;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->lock end-->" + result);
		return result;
	}

	@Override
	public int unlock(int nSlotIndex) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->unlock start-->");
		int result = 0;
		try {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client != null)
				result = mISmartCard.reject(client.nHandle);
		} catch (Exception e) {
			e.printStackTrace();
			SzztDebug.e(TAG, "unlock failed: " + e.getMessage());
			result = -1;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->unlock end-->" + result);
		return result;
	}

	@Override
	public int getCardType(int nSlotIndex) {

		// powerOn and powerOff branch on this same service value: 0 takes the power-on/off path, a
		// positive value connects or disconnects.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardType start-->");
		if (!checkIndex(nSlotIndex)) return Constants.Error.DEVICE_API_PARAM_ERROR;
		// -102 means no open slot. A thrown exception returns -1.
		int result = Constants.Error.DEVICE_API_PARAM_ERROR;
		try {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client != null)
				result = mISmartCard.smartcardGetCardType(client.nHandle);
		} catch (Exception e) {
			e.printStackTrace();
			SzztDebug.e(TAG, "getCardType failed: " + e.getMessage());
			result = -1;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardType end-->" + result);
		return result;
	}

	@Override
	public int setSpecialApdu(int nSlotIndex)
	{
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setSpecialApdu start-->");
		int result = 0;
		try {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client != null)
				result = mISmartCard.setSpecialApdu(client.nHandle);
			else{
				result = Constants.Error.DEVICE_NOT_OPEN;
			}
		} catch (Exception e) {
			e.printStackTrace();
			SzztDebug.e(TAG, "setSpecialApdu failed: " + e.getMessage());
			result = -1;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setSpecialApdu end-->" + result);
		return result;
	}

}
