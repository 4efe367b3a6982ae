/*
 * Exposes a magnetic stripe reader whose calls go over Binder to one of two service interfaces,
 * chosen once in the constructor from the device type: the built-in stripe reader or an external
 * reader. Every public method checks the type again and forwards to the matching interface,
 * logging start and end to the device manager's app log and turning failures into -1, null or a
 * log entry. open registers a notify listener that sets hasCard, and listenForCard delivers
 * results to the caller's listener on the main thread. Track data comes back through a fixed
 * 256-byte buffer that is copied out and then zeroed.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.aidl.IExternalCardReader;
import com.calsadex.sdk.device.aidl.IExternalCardReaderListener;
import com.calsadex.sdk.device.aidl.IMagStripeCardReaderListener;
import com.calsadex.sdk.device.aidl.IMagneticStripeCardReader;
import com.calsadex.sdk.device.aidl.IOnMagneticStripeListener;
import com.calsadex.sdk.device.card.MagneticStripeCardListener;
import com.calsadex.sdk.device.card.MagneticStripeCardReader;

import java.util.Arrays;

public class MagStripeCardReaderImpl extends MagneticStripeCardReader {
    private String TAG = "MagStripeCardReaderImpl__SDK:";
    /**
     * Only one of these two is assigned, matching mType; the other stays null for the object's
     * life.
     */
    private IMagneticStripeCardReader mIMStripeCardReader;
    private IExternalCardReader mIExternalCardReader;
    /**
     * Written from the Binder thread that delivers card notifications, hence volatile.
     */
    private volatile boolean hasCard;
    private Context mContext;
    
    private DeviceManagerImpl mDeviceManager;
    /**
     * One listener instance per reader, passed to every open call on the built-in reader; the
     * external path wraps it instead.
     */
    private MagStripeCardReaderListener mListener = null;

    public MagStripeCardReaderImpl(DeviceManagerImpl deviceManager, int nType) {
        mDeviceManager = deviceManager;
        mContext = deviceManager.getContext();
        mType = nType;
        if (mType==TYPE_MAGSTRIPECARDREADER){
            mIMStripeCardReader = IMagneticStripeCardReader.Stub.asInterface(deviceManager.getDeviceBinderByType(nType));
        }else{
            mIExternalCardReader = IExternalCardReader.Stub.asInterface(deviceManager.getDeviceBinderByType(nType));
        }
        mListener = new MagStripeCardReaderListener();
    }

    @Override
    public int open() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open start-->");
        try {
            // Both force flags are cleared at each open; close sets mbForceClosed back to true.
            mbForceClosed = false;
            mbForceCancle = false;
            int openResult = -1;
            if (mType==TYPE_MAGSTRIPECARDREADER){
                openResult = mIMStripeCardReader.open(mListener);
            }else{
                // The external reader takes its own listener type, so this adapter forwards each
                // notify to mListener; both paths end in setting hasCard, and the adapter always
                // answers 0.
                openResult = mIExternalCardReader.open(new IExternalCardReaderListener.Stub(){
                    @Override
                    public int externalCardNotify() throws RemoteException {
                        mListener.magStripeCardNotify();
                        return 0;
                    }
                });
            }
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->" + openResult);
            return openResult;
        } catch (Exception e) {
            SzztDebug.e(TAG, "open failed " + e.getMessage());
            return -1;
        }
    }

    @Override
    public int close() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close start-->");
        try {
            // Status and flag change before the remote call, so the reader counts as closed even
            // when the service call throws and -1 is returned.
            mbForceClosed = true;
            mStatus = STATUS_CLOSED;
            int closeResult = -1;
            if (mType==TYPE_MAGSTRIPECARDREADER){
                closeResult = mIMStripeCardReader.close();
            }else{
                closeResult = mIExternalCardReader.close();
            }
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close end-->" + closeResult);
            return closeResult;
        } catch (Exception e) {
            SzztDebug.e(TAG, "close failed " + e.getMessage());
            return -1;
        }
    }

	/**
	 * Valid track indexes are 0 to 2 inclusive: 2 passes, while 3 and -1 fail. Both outcomes are
	 * written to the app log.
	 */
	private boolean isIndexInCorrectRange(int index) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->isIndexInCorrectRange start-->");
		if (index >= 0 && index <= 2) {
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->isIndexInCorrectRange end-->"
					+ "true");
			return true;
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->isIndexInCorrectRange end-->"
				+ "false");
		return false;
	}

    @Override
    public byte[] getTrackData(int iTrackIndex) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getTrackData start-->");
        int nRealLen = 0;
        byte[] trackBuffer = null;
        byte[] data = null;
        try {
            // The service reports how many bytes of this 256-byte buffer it filled; this method
            // applies no index range check, unlike getTrackDataLength.
            trackBuffer = new byte[256];
            if (mType==TYPE_MAGSTRIPECARDREADER){
                nRealLen = mIMStripeCardReader.get_track_data(iTrackIndex, trackBuffer);
            }else{
                nRealLen = mIExternalCardReader.get_track_data(iTrackIndex, trackBuffer);
            }
            // A zero or negative count means no data: the caller gets null, not an empty array.
            if(nRealLen <= 0) {
                SzztDebug.e(TAG, "getTrackData failed nret=" + nRealLen + 
                " nTrackIndex=" + iTrackIndex);
                return null;
            }

            // Only the filled prefix is returned: a count of 37 gives a 37-byte array. A count
            // above 256 makes arraycopy throw, which also yields null.
            data = new byte[nRealLen];
            System.arraycopy(trackBuffer, 0, data, 0, nRealLen);
            // wipe the raw track buffer
            Arrays.fill(trackBuffer, (byte) 0);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getTrackData end-->" + data.length);
            return data;
        } catch (Exception ex) {
            SzztDebug.e(TAG, "getTrackData failed " + ex.getMessage());
            return null;
        }
    }

    @Override
    public int waitForCard(int nTimeOut) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->waitForCard start-->");
        // Only RemoteException is caught here, so another exception type, such as a
        // NullPointerException from a missing interface, reaches the caller; after a caught
        // failure nRet keeps -1.
        int nRet=-1;
        try {
            if (mType==TYPE_MAGSTRIPECARDREADER){
                nRet = mIMStripeCardReader.waitForCard(nTimeOut);
            }else{
                nRet = mIExternalCardReader.waitForCard(nTimeOut);
            }
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->waitForCard end-->"+nRet);
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "waitForCard failed " + e.getMessage());
            e.printStackTrace();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->waitForCard end-->-1");
        }
        return nRet;
    }


    public int getTrackDataLength(int iTrackIndex) {
        // An index outside 0 to 2 gives -1 without any remote call, the same value returned when
        // the call throws.
        if (!isIndexInCorrectRange(iTrackIndex))
            return -1;
        int iLen = -1;
        try {
            if (mType==TYPE_MAGSTRIPECARDREADER){
                iLen = mIMStripeCardReader.get_track_data_length(iTrackIndex);
            }else{
                iLen = mIExternalCardReader.get_track_data_length(iTrackIndex);
            }
            return iLen;
        } catch (Exception ex) {
            SzztDebug.e(TAG, "getTrackDataLength failed " + ex.getMessage());
            return -1;
        }
    }

    public int getTrackError(int iTrackIndex) {
        // Same range gate as getTrackDataLength; otherwise the service's error code is returned
        // unchanged.
        if (!isIndexInCorrectRange(iTrackIndex))
            return -1;
        try {
            if (mType==TYPE_MAGSTRIPECARDREADER){
                return mIMStripeCardReader.get_track_error(iTrackIndex);
            }else{
                return  mIExternalCardReader.get_track_error(iTrackIndex);
            }
        } catch (Exception ex) {
            SzztDebug.e(TAG, "getTrackError failed " + ex.getMessage());
            return -1;
        }
    }

    @Override
    public int getStatus() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getStatus start-->" + mStatus);
        // The status is read under this object's lock; the log line above reads it before the lock
        // is taken.
        synchronized (this) {
            return mStatus;
        }
    }

    @Override
    public void setCheckLrc(int iCheckLrc) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setCheckLrc start-->");
        try {
            // Returns nothing, so a failed remote call shows only in the debug log.
            if (mType==TYPE_MAGSTRIPECARDREADER){
                mIMStripeCardReader.set_check_lrc(iCheckLrc);
                mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setCheckLrc end-->");
            }else{
                mIExternalCardReader.set_check_lrc(iCheckLrc);
                mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setCheckLrc end-->");
            }
        } catch (Exception ex) {
            SzztDebug.e(TAG, "setCheckLrc failed " + ex.getMessage());
        }
    }

    @Override
    public void cancle() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancel start-->");
        try {
            // Only RemoteException is caught; a missing interface throws to the caller.
            if (mType==TYPE_MAGSTRIPECARDREADER){
                mIMStripeCardReader.cancel();
                mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancel end-->");
            }else{
                mIExternalCardReader.cancel();
                mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancel end-->");
            }
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "cancle failed " + e.getMessage());
            e.printStackTrace();
        }
    }

	@Override
	public Bundle getCardInfo(int type, Bundle keys) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardInfo start-->");
	    Bundle bundle = null;
		try {
		    // Card info comes only from the built-in reader: for the external type, and when the
		    // remote call throws, the result is null.
		    if (mType==TYPE_MAGSTRIPECARDREADER){
			    bundle = mIMStripeCardReader.getCardInfo(type, keys);
	            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardInfo end-->");
		    }
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "getCardInfo failed " + e.getMessage());
			e.printStackTrace();
		}
		return bundle;
	}
	
    /**
     * Bound to the main looper, so listener results are delivered on the main thread, not on the
     * Binder thread that receives them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
	@Override
	public void listenForCard(int time, final MagneticStripeCardListener listener) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->listenForCard start-->");
		// With neither interface available the call does nothing: no end log entry, and the
		// listener is never called.
		if (mIMStripeCardReader != null || mIExternalCardReader != null) {
			try {
			    if (mType==TYPE_MAGSTRIPECARDREADER) {
				    mIMStripeCardReader.listenForCard(time, new IOnMagneticStripeListener.Stub() {
					
				    	@Override
				    	public void onNotify(final int result) {
					        // onNotify runs on a Binder thread; the result is posted so the
					        // listener sees it on the main thread, and a null listener simply
					        // drops it.
					        handler.post(new Runnable() {
						
						    @Override
						    public void run() {
							    if (listener != null) {
								    listener.onNotify(result);
							    }
						    }
					    });
				    }
				});
			    }else{
                    mIExternalCardReader.listenForCard(time, new IOnMagneticStripeListener.Stub() {
                        
                        @Override
                        public void onNotify(final int result) {
                            handler.post(new Runnable() {
                        
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onNotify(result);
                                }
                            }
                        });
                    }
                });
			    }
			} catch (RemoteException e) {
			    SzztDebug.e(TAG, "listenForCard failed " + e.getMessage());
				e.printStackTrace();
			}
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->listenForCard end-->");
		}
	}

	/**
	 * Receives card-present notifications from the service for the reader opened in open; each
	 * notification sets hasCard and answers 0.
	 */
	private class MagStripeCardReaderListener extends
			IMagStripeCardReaderListener.Stub {
		public MagStripeCardReaderListener() {

		}

		@Override
		public int magStripeCardNotify() throws RemoteException {
			SzztDebug.w(TAG, "magStripeCardNotify");
			hasCard = true;
			return 0;
		}
	}
}
