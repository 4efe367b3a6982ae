package com.calsadex.sdk.device.emv;

/**
 * The arrays start null, so callers must assign pan and rsv before use.
 */
public class EMV_CARDBLACK {
	public String pan; 	// 卡号
	public byte psn; 	// 卡序号
	public byte[] rsv;
}
