package com.calsadex.sdk.device.emv;

/**
 * The arrays start null, so callers must assign rid, csn and rsv before use.
 */
public class EMV_CERTBLACK {
	public byte[] rid; 	// key index 	2 	RID
	public byte pki; 	// key index 	1 	注意，这里与RidCapk.key_index有点区别
	public byte[] csn; 	// 证书序号 	3
	public byte[] rsv;
}
