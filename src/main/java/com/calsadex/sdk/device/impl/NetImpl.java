/*
 * Forwards network operations such as open, connect, send, receive and option get and set to a
 * device service over Binder. The service interface is looked up once in the constructor and never
 * again, so if that lookup gave null every call throws internally and returns -1. Each method
 * writes start and end entries with the result to the device manager's app log, starts from -1,
 * replaces it with the service's return value, and logs negative results and exceptions to the
 * debug log. Return values other than getOption's are passed through unchanged.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.aidl.INetWrapper;
import com.calsadex.sdk.system.net.Net;

public class NetImpl extends Net {
	private String TAG = "NetImpl__SDK:";
	/**
	 * Set only in the constructor; null when no service was found for the type.
	 */
	private INetWrapper net;
	private DeviceManagerImpl mDeviceManager;
	
    private Context mContext;

	public NetImpl(DeviceManagerImpl holder, int nType) {
		mDeviceManager = holder;
		this.mContext = holder.getContext();
		this.mType = nType;
		net = INetWrapper.Stub.asInterface(holder
				.getDeviceBinderByType(nType));
	}

	@Override
	public int open(int flag) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open start-->");
		// -1 survives only when the call throws; a negative service result is logged but returned
		// as is.
		int nRet = -1;
		try {
			nRet = net.api_NetOpen(flag);
			if (nRet < 0) {
				SzztDebug.e(TAG, "netOpen result:" + nRet);
			}
		} catch (Exception ex) {
			SzztDebug.e(TAG, "netOpen failed: " + ex.getMessage());
			ex.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->" + nRet);
		return nRet;
	}

	@Override
	public int close() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close start-->");
		int nRet = -1;
		try {
			nRet = net.api_NetClose();
			if (nRet < 0) {
				SzztDebug.e(TAG, "netClose result:" + nRet);
			}
		} catch (Exception ex) {
			SzztDebug.e(TAG, "netClose failed: " + ex.getMessage());
			ex.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close end-->" + nRet);
		return nRet;
	}

	@Override
	public int setOption(int opt, byte[] src, int srcLen) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setOption start-->");
		int nRet = -1;
		try {
			nRet = net.api_NetSetOpt(opt, src, srcLen);
			if (nRet < 0) {
				SzztDebug.e(TAG, "netSetOpt result=" + nRet);
			}
		} catch (Exception ex) {
			SzztDebug.e(TAG, "setOption failed: " + ex.getMessage());
			ex.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setOption end-->" + nRet);
		return nRet;
	}

	@Override
	public int getOption(int opt, byte[] dst, int dstLen) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getOption start-->");
		int nRet = -1;
		try {
            // The service fills a private 256-byte buffer and not dst. The first nRet bytes are
            // then copied to the start of dst; if dst holds fewer, the copy throws and -1 is
            // returned.
            byte[] buffer = new byte[256];
			nRet = net.api_NetGetOpt(opt, buffer, 256);
			if (nRet < 0) {
				SzztDebug.e(TAG, "netGetOpt result:" + nRet);
			} else {
				System.arraycopy(buffer, 0, dst, 0, nRet);
			}
		} catch (Exception ex) {
			// Reset because nRet may already hold the service count when the copy throws: a count
			// of 40 into a 16-byte dst leaves nRet at 40 before the copy fails, and the caller
			// must see -1 instead.
			nRet = -1;
			SzztDebug.e(TAG, "netGetOpt failed: " + ex.getMessage());
			ex.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getOption end-->" + nRet);
		return nRet;
	}

	@Override
	public int connect(String remoteAddr, int port, int type) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->connect start-->");
		int nRet = -1;
		try {
			// The address goes to the service as bytes in the platform default charset; a null
			// address throws here and returns -1.
			nRet = net.api_NetConnect(remoteAddr.getBytes(), port, type);
			if (nRet < 0) {
				SzztDebug.e(TAG, "netConnect result:" + nRet);
			}
		} catch (Exception ex) {
			SzztDebug.e(TAG, "netConnect failed: " + ex.getMessage());
			ex.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->connect end-->" + nRet);
		return nRet;
	}

	@Override
	public int send(byte[] src, int offset, int srcLen) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->send start-->");
		int nRet = -1;
		try {
			// offset and srcLen are not checked here; the service's result is returned as is.
			nRet = net.api_NetSend(src, offset, srcLen);
			if (nRet < 0) {
				SzztDebug.e(TAG, "netSend result:" + nRet);
			}
		} catch (Exception ex) {
			SzztDebug.e(TAG, "netSend failed: " + ex.getMessage());
			ex.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->send end-->" + nRet);
		return nRet;
	}

	@Override
	public int receive(byte[] dst, int offset, int dstLen) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->receive start-->");
		int nRet = -1;
		try {
			// dst, offset and dstLen go to the service unchecked; whatever it returns, negative
			// values included, reaches the caller.
			nRet = net.api_NetRecv(dst, offset, dstLen);
			if (nRet < 0) {
				SzztDebug.e(TAG, "netRecv result:" + nRet);
			}
		} catch (Exception ex) {
			SzztDebug.e(TAG, "receive failed: " + ex.getMessage());
			ex.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->receive end-->" + nRet);
		return nRet;
	}

	@Override
	public int disconnect(int flag) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->disconnect start-->");
		int nRet = -1;
		try {
			nRet = net.api_NetDisConnect(flag);
			if (nRet < 0) {
				SzztDebug.e(TAG, "netRecv result:" + nRet);
			}
		} catch (Exception ex) {
			SzztDebug.e(TAG, "netRecv failed: " + ex.getMessage());
			ex.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->disconnect end-->" + nRet);
		return nRet;
	}

	@Override
	public int getEvent(int flag) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getEvent start-->");
		int nRet = -1;
		try {
			// The flag is forwarded unchanged; negative results are logged and still returned.
			nRet = net.api_NetEvent(flag);
			if (nRet < 0) {
				SzztDebug.e(TAG, "netEvent result:" + nRet);
			}
		} catch (Exception ex) {
			SzztDebug.e(TAG, "netEvent failed: " + ex.getMessage());
			ex.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getEvent end-->" + nRet);
		return nRet;
	}

	@Override
	public int setDefaultApn() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setDefaultApn start-->");
		int nRet = -1;
		try {
			// Always sends the fixed APN name wap; the caller has no way to choose another.
			nRet = net.api_ApnDefault("wap");
			if (nRet < 0) {
				SzztDebug.e(TAG, "setDefaultApn result:" + nRet);
			}
		} catch (Exception ex) {
			SzztDebug.e(TAG, "setDefaultApn failed: " + ex.getMessage());
			ex.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setDefaultApn end-->" + nRet);
		return nRet;
	}

}
