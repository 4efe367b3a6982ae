package com.calsadex.sdk.device.finger;

import android.graphics.Bitmap;

import com.calsadex.sdk.device.Device;

/**
 * The {@link FingerPrint} class provides the methods and callbacks for controlling and
 * manipulating the finger print module.
 *
 */
public abstract class FingerPrint extends Device {

	/**
	 * Every fingerprint implementation starts with device type 17 through this constructor. A
	 * subclass keeps that value unless it assigns mType again afterwards.
	 */
	public FingerPrint() {
		this.mType = TYPE_FINGERPRINT;
	}
	/**
	 * open the finger print moudle.
	 * 
	 * @param apdtype : financial application type:
	 *                  <p> 1:non extended asynchronous internal verification</p>
	 *                  <p> 2:extended asynchronous internal verification</p>
	 *                  <p> 3:non extended asynchronous OFF card verification</p>
	 *                  <p> 4:extended asynchronous OFF card verification</p>
	 * @param password : the user password to open the device.
	 * @param cryptKey : push algorithm key for decryption.
	 * @param callback : the callbacks to handle the recognize events.
	 *  
	 * @return  0:success
	 * 			other: fail 
	 */
	public abstract int open(int apdtype,String password, String cryptKey, FingerPrintListener callback);
	
	/**
	* close the finger print module.
	*
	* @return 0:success
	 *
	 * 		others: fail
	*/
	@Override
	public abstract int close();
	
	/**
	 * get the capture data from the device
	 * @param timeout the time out to wait for client put finger to capture
	 *  
	 * @return	the capture data
	 */
    public abstract byte[] getCapture(long timeout);
    
    
	/**
	 * get the sensor type
	 * @param type : the output parameter  the sensor tyep will save at type[0]
	 * 
	 * @return	0:success 
	 * 			other: fail 
	 */
	public abstract int getSensorType(int type[]);
	
	/**
	 * return a string message of the return code
	 * @param nRetCode the return code of other methods
	 * 		
	 * @return	the string message of the retCode
	 * 			
	 */
	public abstract String getCodeMessage(int nRetCode);
	
	/**
	 * get a finger print image data.
	 * @param timeout the time out to wait for client put finger to capture
	 * @param templateType : template type: 1. ISO  	2. ANSI 
	 * 
	 * @return the FingerImage object include bitmap and img data 
	 * 			return null if capture failed
	 */
	public abstract  FingerImage getImage(long timeout, int templateType);
	
	/**
	 * add a finger print to the fingerprint module.
	 * @param timeout the time out to wait for client put finger to capture
	 * @param templateType : template type: 1. ISO  2. ANSI 
	 * 
	 * @return 	0-99 :user id
	 * 			-1 : no space more than 100
	 * 			< -1 : error
	 */
	public abstract int enroll(int templateType, long timeout);

	/**
	 * get the finger print module id that can use to enroll
	 * 		
	 * @return 	0-99 :user id
	 * 			-1 : no space more than 100
	 * 			< -1 : error
	 */
	public abstract int getNextId();
	
	/**
	 * get user id from finger print module.
	 * @param timeout the time out to wait for client put finger to capture 
	 * 
	 * @return 	0-99 :user id
	 * 			-1 : no match finger
	 * 			< -1 : error
	 */
	public abstract int verify(int timeout, int templateType);
	
	/**
	 * verify all finger in the module.
	 * @param timeout the time out to wait for client put finger to capture
	 * 
	 * @return 	0-99 :user id
	 * 			-1 : no match finger
	 * 			< -1 : error
	 */
	public abstract int verifyAll(int timeout);

	/**
	 * delete a finger print from user id
	 * @param id the user id to delete finger print
	 * 
	 * @return 	0: success
	 * 			-1: fail
	 */
	public abstract int deleteFinger(int id);
	
	/**
	 * delete all finger print
	 * 		
	 * @return 	0: success
	 * 			-1: fail
	 */
	public abstract int deleteAllFingers();

	/**
	 * get a finger print status from the module
	 * 		
	 * @return 	0:	empty  
	 * 			1:   tmp1
	 * 			2:	tmp2
	 * 			3:	tmp3
	 * 			< -1:	error
	 */
	public abstract int getAllFingers();

	/**
	 * load a finger entered before
	 * @param id the user id to load finger print
	 * 		
	 * @return the template data to click a finger print  
	 */
	public abstract byte[] loadFinger(int id);
	

	/**
	 * get the device SN
	 * 		
	 * @return  the SN to click a device   
	 */
	public abstract byte[] getSN();

	/**
	 * get a finger print template
	 * @param sourceData the finger template source data
	 * @param age the finger age to click finger print	
	 * @param security the matching algorithm Security Level
	* @param templateType : template type: 0. universal  	1. ISO	 2. ANSI 
	 * @return  the template data to click a finger print   
	 */
	public abstract byte[] getFingerTemplate(int sourceData, int age, int security, int templateType);
	
	/**
	 * match two finger print template.
	 * @param matchData1 the finger print template 
	 * @param matchData2 the finger print template to compare
	 * 
	 * @return  0: success  other: fails
	 */
	public abstract int match(byte[] matchData1, byte[] matchData2);
	
	/**
	 * store a finger print to module by template.
	 * @param template the finger print template data
	 * 
	 * @return  id, 0-99: success  	-1 : no space more than 100	 < -1 : error
	 */
	public abstract int storeFinger(byte[] template, int id);

	/**
	 * the callback interface to handle the finger print event.
	 *
	 */
    public interface FingerPrintListener{
        
		/**
	 	* this callback method will call if some status changes of the sensor or device.
	 	*
	 	* @param eventType the event occurred
	 	* @param retCode the event code occurred
	 	* @param description the description of the retCode
	 	*/
    	void onFingerPrintCallback(int eventType, int retCode, String description);

    }

	/**
	 *  the data struct include TRACE DATA data and image bitmap
	 *
	 */
    public static class FingerImage
	{
		/**
		 * Raw image bytes and the Bitmap of the same capture, as returned by getImage. There is no
		 * constructor, so either field stays null until it is assigned. getImage itself returns
		 * null rather than an object with empty fields when capture fails.
		 */
		public byte[] mImgData;
		public Bitmap mBitmap;
	};
	
	/**
	 * Only PT_STATUS_OK (0) is defined. Use it for methods documented as "0 success, other fail",
	 * such as open, close, match and deleteFinger; getCodeMessage gives the text for any other
	 * code. Do not use it for enroll, verify, verifyAll, getNextId or storeFinger. There 0 is a
	 * valid user id, -1 means no space or no match, and below -1 is an error.
	 */
	public static class FingerStatusCode{

		/**
		 * Result code: normal
		 */
		public static final int PT_STATUS_OK                    = 0x00;
		
	}

}
