package com.calsadex.sdk.device.aidl;

import com.calsadex.sdk.device.aidl.IDeviceManagerServiceListener;

interface IDeviceManagerService {
    void registerClient(IDeviceManagerServiceListener client, String packageName);
    void unregisterClient();
    int[] getSupportedDevicesTypes();
    String getServerVersion();
    IBinder getEmvKernelInterface();
    IBinder getDeviceBinderByType(int deviceType);
    int clearDefenderStatus();
    int setK21LogConfig(int config);
    boolean writeAppsLog(String tag, String content);
    IBinder getSystemManager();
}
