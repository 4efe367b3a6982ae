/*
 * Abstract API for an ID card reader device that subclasses implement. It offers two read paths.
 * The deprecated path uses readCard with OnIDCardListener, which reports only a return code, and
 * the getCardInfo methods. The current path uses readIdCard with OnIDCardDataListener, which
 * delivers a filled IDCardInfoNew, plus getCardInfoNew. The nested IDCardInfo holds the base
 * fields that IDCardInfoNew extends and parcels. The constructor tags each instance with the ID
 * card reader type.
 */
package com.calsadex.sdk.device.card;

import android.graphics.Bitmap;

import com.calsadex.sdk.device.Device;

/**
 * ID card reader api
 * 
 */
public abstract class IDCardReader extends Device {
	public static final String TAG = "IDCardReader";
	
	/**
	 * reserve-older version
	 *
	 */
	public interface OnIDCardListener {
		/**
		 * Receives only a status code, with no card data attached.
		 */
		public void onNotify(int retCode);
	}

	/**
	 * reserve-old version
	 * @param timeout
	 * @param hand
	 */
	@Deprecated
	public abstract void readCard(int timeout,
			OnIDCardListener hand);

	/**
	 * get ID card info
	 * @return
	 */
	@Deprecated
	public abstract IDCardInfo getCardInfo();
	/**
	 * get ID card security module SN
	 * @return  ID card security module SN
	 */
	public abstract String getSecuritySN();
	/**
	 * get ID Card Info
	 *
	 */
	public static class IDCardInfo {
		/**
		 * name
		 */
		public String name;
		/**
		 * sex
		 */
		public String sex;
		/**
		 * birthday
		 */
		public String brithDay;
		/**
		 * address
		 */
		public String address;
		/**
		 * ID card number
		 */
		public String idCardNo;
		public String sina;
		/**
		 * start valid date
		 */
		public String startTime;
		/**
		 * end valid time
		 */
		public String endTime;
		/**
		 * nation code
		 */
		public String nation;
		/**
		 * picture
		 */
		public Bitmap bitmap;
		
		public byte[] data;
		
	}
	
	/**
	 * reserve-
	 * -can only be called once !!!!!!!!!!!!
	 * @param info
	 * @return
	 */
	@Deprecated
	public abstract int getCardInfo(byte[] info);
	
	/**
	 * It needn't call it at point time 
	 * @param errorInfo
	 * @param sendData 
	 * @return
	 */
	public abstract int open(byte[] errorInfo, int sendData);

	/**
	 * If device have opened, it return success too.
	 * @return
	 */
	@Override
	public abstract int close();
	
	/**
	 * IDcard listener
	 *
	 */
	public static interface OnIDCardDataListener {
         /**
          * Card data call back
          * @param retCode
          * @param cardinfo  ID Card Data
          * -can only be called once 
          */
		void onNotify(int retCode,IDCardInfoNew cardinfo);
	}
	/**
	 * -can only be called once 
	 * @param timeOut
	 * @param hand
	 */
	public abstract void readIdCard(int timeOut, OnIDCardDataListener hand);
	/**
	 * 
	 * -can only be called once 
	 * @return ID card data
	 */
	public abstract IDCardInfoNew getCardInfoNew();

	/**
	 * Sets the inherited mType so every concrete ID card reader reports TYPE_IDCARDREADER.
	 */
	public IDCardReader() {
		mType = TYPE_IDCARDREADER;
	}
	/**
	 * Abstract; what it cancels and what it returns are left to the subclass.
	 */
	public abstract int cancle();
}
