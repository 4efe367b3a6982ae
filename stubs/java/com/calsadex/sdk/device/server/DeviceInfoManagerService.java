/*
 * Stand-in for the terminal's IDeviceInfoManager binder (handed out by the system service); not
 * the vendor's code. It answers each information type with what it was told for it
 * (ISystemManager.setDeviceInfo, or a test).
 */
package com.calsadex.sdk.device.server;

import com.calsadex.sdk.system.aidl.IDeviceInfoManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfoManagerService extends IDeviceInfoManager.Stub {
    public final Map<Integer, String> info = new HashMap<>();

    @Override
    public byte[] getDeviceInfo(int type) {
        String value = info.get(type);
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }
}
