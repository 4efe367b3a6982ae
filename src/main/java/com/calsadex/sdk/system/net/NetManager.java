package com.calsadex.sdk.system.net;

import android.content.ContentValues;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.system.aidl.INetManager;

/**
 * Thin wrapper over the INetManager service. Every call returns -1, false or null when the service
 * is absent or the call throws, so a caller cannot tell those two cases apart from the result.
 */
public class NetManager {
	public static final int ETHERNET_TYPE_DHCP = 0;
	public static final int ETHERNET_TYPE_STATIC = 1;
	private INetManager mINetManager;
	private TelephonyManager mTelephonyManager;
	private Context mContext;
	
	/**
	 * Neither argument is checked here. A null service is handled inside each method, while a null
	 * TelephonyManager only shows up as a caught exception in setDefaultApn.
	 */
	public NetManager(INetManager service, TelephonyManager telephonyManager){
		mINetManager = service;
		this.mTelephonyManager = telephonyManager;
	}
	
	/**
	 * 设置以太网启用与否
	 * @param enable 启用以太网为true，禁用以太网为false
	 * @return 失败返回 -1 成功则返回 0
	 */
	public int setEthernetEnable(boolean enable){
		if(mINetManager == null){
			return -1;
		}
		// Catching Exception also covers remote call failures, so nothing propagates to the
		// caller.
		try{
			return mINetManager.setEthernetEnable(enable);
		}catch(Exception e){
			return -1;
		}

	}
	
	/**
	 * 设置以太网链接方式
	 * @param type 以太网链接方式 0-ETHERNET_TYPE_DHCP, 1-ETHERNET_TYPE_STATIC
	 * @return 失败返回 -1 成功则返回 0
	 */
	public int setConnectionType(int type){
		if(mINetManager == null){
			return -1;
		}
		
		// Only the two ETHERNET_TYPE_* values are forwarded. Anything else fails without reaching
		// the service.
		if((type != ETHERNET_TYPE_DHCP)&&(type != ETHERNET_TYPE_STATIC)){
			return -1;
		}
		
		try{
			return mINetManager.setConnectionType(type);
		}catch(Exception e){
			return -1;
		}
	}
	
	/**
	 * 设置IP 地址, 必须是有效的IP 地址，否则会设置失败
	 * @param address IP 地址字符串
	 * @return 失败返回 -1 成功则返回 0
	 */
	public int setStaticIpAddress(String address){
		if(mINetManager == null){
			return -1;
		}
		try{
			return mINetManager.setStaticIpAddress(address);
		}catch(Exception e){
			return -1;
		}
	}
	
	/**
	 * 设置子网掩码
	 * @param address 子网掩码地址字符串
	 * @return 失败返回 -1 成功则返回 0
	 */
	public int setSubNetMask(String address){
		if(mINetManager == null){
			return -1;
		}
		try{
			return mINetManager.setSubNetMask(address);
		}catch(Exception e){
			return -1;
		}
	}
	
	/**
	 * 设置网关
	 * @param address 网关地址字符串
	 * @return 失败返回 -1 成功则返回 0
	 */
	public int setGatewayAddress(String address){
		if(mINetManager == null){
			return -1;
		}
		try{
			return mINetManager.setGatewayAddress(address);
		}catch(Exception e){
			return -1;
		}
	}
	
	/**
	 * 设置dns地址
	 * @param address dns地址字符串
	 * @return 失败返回 -1 成功则返回 0
	 */
	public int setDNSAddress(String address){
		if(mINetManager == null){
			return -1;
		}

		try{
			return mINetManager.setDNSAddress(address);
		}catch(Exception e){
			return -1;
		}
	}
	
	/**
	 * 设置APN链接 ，SiM卡模块使用。
	 * @param apn apn设置内容
	 * @return 失败返回 false 成功则返回 true
	 */
	public boolean setApnConnect(ContentValues apn){
		
		if(mINetManager == null){
			return false;
		}
		
		try{
			return mINetManager.setApn(apn);
		}catch(Exception e){
			return false;
		}
		
	}
	
	/**
	 * 设置默认APN
	 * @param apn:APN名字
	 * @return true：设置成功，false：设置失败
	 */	
	public boolean setDefaultApn(String apn){
		
		if(mINetManager == null){
			return false;
		}
		
		try{
			// Any failure from here on, such as a null TelephonyManager or an operator string
			// shorter than three characters, is caught and returns false.
			String simOperator = mTelephonyManager.getSimOperator();
			Log.e("NET", "mId-->"+simOperator);
			// 格式: 1&&&&<apn>&&&&<MCC>&&&&<MNC>
			apn = "1&&&&" + apn + "&&&&" + simOperator.substring(0, 3) + "&&&&" + simOperator.substring(3);
			Log.e("NET", apn);
			return mINetManager.setApnConnect(apn);
		}catch(Exception e){
			return false;
		}
		
	}
	
	/**
	 * 获取当前以太网Ip地址字符串
	 * @return 以字符串形式返回当前以太网IP，设置静态IP需要重新获取
	 */
	public String getStaticIp(){
		if(mINetManager == null){
			return null;
		}
		try{
			return mINetManager.getStaticIp();
		}catch(Exception e){
			return null;
		}
	}
	
	/**
	 * 设置数据链路是否打开
	 * @param type 
	 * @return 失败返回 -1 成功则返回 0
	 */
	public int setDataNetworkPassageway(int type,boolean enabled) {
		if (mINetManager == null)
			return -1;

		try {
			return mINetManager.setDataNetworkPassageway(type,enabled);
		} catch (Exception e) {
			SzztDebug.e("NET", "setDataNetworkPassageway failed:"+e.getMessage());
			return -1;
		}
	}
	
	public int deleteAPN(int apnID){
		if (mINetManager == null)
			return -1;

		try {
			return mINetManager.deleteAPN(apnID);
		} catch (Exception e) {
			SzztDebug.e("NET", "deleteAPN failed:"+e.getMessage());
			return -1;
		}
	}
	
	/**
	 * 插入一个APN
	 * @param values APN属性值, ApnSettings.NAME 名称, ApnSettings.APN APN, ApnSettings.MMSC APN代理协议,
     	ApnSettings.TYPE APN类型, ApnSettings.MMSPORT 端口, ApnSettings.AUTH_TYPE 验证 
	 * @return 失败返回 -1 成功则返回 0
	 */
	public int insertAPN(ContentValues values){
		if (mINetManager == null)
			return -1;

		try {
			return mINetManager.insertAPN(values);
		} catch (Exception e) {
			SzztDebug.e("NET", "insertAPN failed:"+e.getMessage());
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * 设置默认APN
	 * @param apnID APN的ID
	 * @return 失败返回 -1 成功则返回 0
	 */
	public int setDefaultAPN(int apnID){
		if (mINetManager == null) {
			SzztDebug.e("NET", "mINetManager null");
			return -1;
		}

		try {
			return mINetManager.setDefaultAPN(apnID);
		} catch (Exception e) {
			SzztDebug.e("NET", "setDefaultAPN failed:"+e.getMessage());
			return -1;
		}
	}
	
	/**
	 * 获取APN的ID
	 * @param apn 要获取的APN
	 * @return 返回一个数组，如果有多个同名字APN则会返回多个ID，如果没有则返回null
	 */
	public int[] getAPNID(String apn) {
		if (mINetManager == null) {
			SzztDebug.e("NET", "mINetManager null");
			return null;
		}

		// A null result can mean no matching APN, no service, or a failed call.
		try {
			return mINetManager.getAPNID(apn);
		} catch (Exception e) {
			SzztDebug.e("NET", "getAPNID failed:"+e.getMessage());
			return null;
		}
	}
	
	/**
	 * 获取当前默认的APN
	 * see com.calsadex.android.settings.ApnSettings
	 * @return 成功返回ContentValues，否则返回null
	 */
	public ContentValues getDefaultApn(){
		
		if (mINetManager == null) {
			SzztDebug.e("NET", "mINetManager null");
			return null;
		}
		
		try {
			return mINetManager.getDefaultApn();
		} catch (Exception e) {
			SzztDebug.e("NET", "getDefaultApn failed:"+e.getMessage());
			return null;
		}
	}
}
