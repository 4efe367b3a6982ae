/*
 * Abstract API for a magnetic stripe card reader. A caller opens the device and then starts a read
 * with either listenForCard, which takes a callback, or the blocking waitForCard. Both take a
 * flags value combining reader index, track index and check flag. After a valid read, per-track
 * data comes from getCardInfo or getTrackData using the TRACK_INDEX constants. cancle stops the
 * action and close releases the device. The constructor tags the type.
 */
package com.calsadex.sdk.device.card;

import android.os.Bundle;

import com.calsadex.sdk.device.Device;

/**
 * mag-stripe card reader api[from ISO7810 ISO7811]
 * 
 */
public abstract class MagneticStripeCardReader  extends Device{

	/**
	 * Track index of mag-stripe  card
	 *
	 */
	public static final int TRACK_INDEX_1 = 0;
	public static final int TRACK_INDEX_2 = 1;
	public static final int TRACK_INDEX_3 = 2;
	/**
	 * 8 occupies bit 3, above the track index values 0–2, so OR-ing it into flags as described for
	 * listenForCard keeps the index bits intact.
	 */
	public static final int TRACK_CHECK_FLAG = 8;
	
	  /**
	   * setup listener of mag-stripe card, and start read data, 
	   * use waitForCard command, the params flags is supported 
	   * flags = (Reader index |  Read track index | Track check flag)?
	   * @param flags
	   * @param listener
	   */
	   public abstract void listenForCard(int flags, MagneticStripeCardListener listener);
	   
	   /**
	    *  read the mag-stripe card, use getstripeCardInfo function to 
	    * get data after card listener  detect card data is valid, this 
	    * command check the lrc.
	    * flags = (Reader index |  Read track index | Track check flag)?
	    * return flags
	    * 
	    **/
	   public abstract int waitForCard(int flags);
	  /**
	   * read card data, must after onSucess callback of listenForCard -- read card data is valid
	   * @param trackindex
	   * @param cardData
	   * @return track data
	   */
      public abstract Bundle getCardInfo(int trackindex, Bundle cardData);

	   /**
	    * cancle the card action
	    */
      public abstract void cancle();
      
	  /**
	   * 
	   * @param trackIndex
	   * @return
	   */	  	  
	  public abstract byte[] getTrackData(int trackIndex);
	
	/** 
	 * open Magnetic Stripe card read device
	 * @return
	 * success:0
	 * failed:!0;
	 */
	  public abstract int open();
	  
	/**
	 * close Magnetic Stripe card read device
	 */
	  @Override
	  public abstract int close();
	  
	  public abstract void setCheckLrc(int flags);
	  
	  /**
	   * Sets the inherited mType so every concrete reader reports TYPE_MAGSTRIPECARDREADER.
	   */
	  public MagneticStripeCardReader(){
		mType = TYPE_MAGSTRIPECARDREADER;
	}
	
}
