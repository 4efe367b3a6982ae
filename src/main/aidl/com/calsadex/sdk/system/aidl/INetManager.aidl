package com.calsadex.sdk.system.aidl;

import android.content.ContentValues;

interface INetManager {
    int setEthernetEnable(boolean enable);
    int setConnectionType(int type);
    int setStaticIpAddress(String address);
    int setSubNetMask(String mask);
    int setGatewayAddress(String address);
    int setDNSAddress(String address);
    boolean setApn(in ContentValues apn);
    boolean setApnConnect(String spec);
    String getStaticIp();
    int setDataNetworkPassageway(int type, boolean enabled);
    int deleteAPN(int id);
    int insertAPN(in ContentValues values);
    int setDefaultAPN(int id);
    int[] getAPNID(String apn);
    ContentValues getDefaultApn();
}
