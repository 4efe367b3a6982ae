package com.calsadex.sdk.system.aidl;

interface IDeviceInfoManager {
    byte[] getDeviceInfo(int type);
}
