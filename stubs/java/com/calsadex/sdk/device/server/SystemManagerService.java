/*
 * Stand-in for the terminal's system service (ISystemManager, component
 * com.calsadex.sdk.device.server/.SystemManagerService, which the device runs and which is not
 * rebuilt here; DeviceManagerService.getSystemManager hands out the same binder); not the vendor's
 * code. A plain binder that keeps what it is told (power and key events, time settings, installed,
 * replaced and removed packages, start-complete flags, wallpaper, charge display mode) and hands
 * out the six sub-manager stand-ins; the three key-slot ones share one SecurityModule. Device
 * information is reported from Build until a test sets it. A backup writes <dir>/<package>.bak
 * holding the package name, a restore reads one back; both tell their listener 0, or -1 on an I/O
 * failure. The UnionPay encrypted SN is the SHA-256 of the SN and the caller's string.
 */
package com.calsadex.sdk.device.server;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.RemoteException;

import com.calsadex.sdk.system.aidl.AppStatus;
import com.calsadex.sdk.system.aidl.IBackupListener;
import com.calsadex.sdk.system.aidl.IDeviceInfoManager;
import com.calsadex.sdk.system.aidl.IHwSecurityFactory;
import com.calsadex.sdk.system.aidl.IHwSecurityManager;
import com.calsadex.sdk.system.aidl.IHwSecurityManagerV2;
import com.calsadex.sdk.system.aidl.INetManager;
import com.calsadex.sdk.system.aidl.IRSAManager;
import com.calsadex.sdk.system.aidl.IRestoreListener;
import com.calsadex.sdk.system.aidl.ISystemManager;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SystemManagerService extends ISystemManager.Stub {
    /** Reported by getDeviceInfo as JSON, with the keys SystemManager.DeviceInfo reads. */
    public final Map<String, Object> info = new HashMap<>();
    public boolean unionPaySN = true;
    /** "reboot", "shutdown", "sleep <s>", "airplane <on>", "key <code>", "ota <path>", in order. */
    public final List<String> events = new ArrayList<>();
    public long time;
    public boolean autoTime;
    public boolean autoTimeZone;
    /** APK paths installed and replaced; package names uninstalled. */
    public final List<String> installed = new ArrayList<>();
    public final List<String> replaced = new ArrayList<>();
    public final List<String> removed = new ArrayList<>();
    /** Start-complete flag by package. */
    public final Map<String, Boolean> started = new LinkedHashMap<>();
    /** Packages a restore brought back. */
    public final List<String> restored = new ArrayList<>();
    public Bitmap wallpaper;
    public boolean chargeDisplay;
    public final SecurityModule module = new SecurityModule();
    public final DeviceInfoManagerService deviceInfo = new DeviceInfoManagerService();
    public final HwSecurityManagerService hwSecurity = new HwSecurityManagerService();
    public final HwSecurityManagerV2Service hwSecurityV2 = new HwSecurityManagerV2Service(module);
    public final HwSecurityFactoryService hwSecurityFactory = new HwSecurityFactoryService(module);
    public final RSAManagerService rsa = new RSAManagerService(module);
    public final NetManagerService net = new NetManagerService();

    @SuppressWarnings("deprecation")
    public SystemManagerService() {
        info.put("type", 0);
        info.put("sn", Build.SERIAL);
        info.put("hardwareSN", Build.SERIAL);
        info.put("model", Build.MODEL);
        info.put("termianl_os_version", Build.DISPLAY);
        info.put("terminal_app_version", Build.VERSION.INCREMENTAL);
        info.put("firmware_type", Build.TYPE);
        info.put("customSN", "");
    }

    @Override
    public String getDeviceInfo() {
        return new JSONObject(info).toString();
    }

    @Override
    public boolean isSupportUinonPaySN() {
        return unionPaySN;
    }

    @Override
    public byte[] getUnionPayEncryptedSN(String input) {
        if (!unionPaySN) {
            return null;
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest((info.get("sn") + input).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    @Override
    public void setDeviceInfo(int type, String value) {
        deviceInfo.info.put(type, value);
    }

    @Override
    public IDeviceInfoManager getDeviceInfoManager() {
        return deviceInfo;
    }

    @Override
    public IHwSecurityFactory getIHwSecurityFactory() {
        return hwSecurityFactory;
    }

    @Override
    public IHwSecurityManager getHwScurityManager() {
        return hwSecurity;
    }

    @Override
    public IRSAManager getIRSAManager() {
        return rsa;
    }

    @Override
    public IHwSecurityManagerV2 getHwScurityManagerV2() {
        return hwSecurityV2;
    }

    @Override
    public INetManager getNetManager() {
        return net;
    }

    @Override
    public boolean isTampered() {
        return hwSecurity.tampered;
    }

    @Override
    public void reboot() {
        events.add("reboot");
    }

    @Override
    public void shutdown() {
        events.add("shutdown");
    }

    @Override
    public void sleep(long time) {
        events.add("sleep " + time);
    }

    @Override
    public void setAirPlaneState(boolean on) {
        events.add("airplane " + on);
    }

    @Override
    public void sendKeyEvent(int keyCode) {
        events.add("key " + keyCode);
    }

    @Override
    public int updateOta(String path) {
        events.add("ota " + path);
        return 0;
    }

    @Override
    public int setTime(long millis) {
        time = millis;
        return 0;
    }

    @Override
    public int setAutoTime(boolean enabled) {
        autoTime = enabled;
        return 0;
    }

    @Override
    public int setAutoTimeZone(boolean enabled) {
        autoTimeZone = enabled;
        return 0;
    }

    @Override
    public int getAutoTimeEnabled() {
        return autoTime ? 1 : 0;
    }

    @Override
    public int getAutoTimeZoneEnable() {
        return autoTimeZone ? 1 : 0;
    }

    /** -1 when there is no such APK file. */
    @Override
    public int install(String path) {
        if (!new File(path).isFile()) {
            return -1;
        }
        installed.add(path);
        return 0;
    }

    @Override
    public int update(String path) {
        if (!new File(path).isFile()) {
            return -1;
        }
        replaced.add(path);
        return 0;
    }

    @Override
    public int uninstall(String packageName) {
        removed.add(packageName);
        return 0;
    }

    @Override
    public int setAppStartComplete(List<String> packageNames, boolean complete) {
        for (String p : packageNames) {
            started.put(p, complete);
        }
        return 0;
    }

    /** One entry per package that has completed its start (that package only, or all for null). */
    @Override
    public List<AppStatus> getAppStatus(String packageName) {
        List<AppStatus> list = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : started.entrySet()) {
            if (e.getValue() && (packageName == null || packageName.equals(e.getKey()))) {
                list.add(new AppStatus());
            }
        }
        return list;
    }

    @Override
    public void appDataBackup(List<String> packageNames, String path, IBackupListener listener) throws RemoteException {
        int result = 0;
        try {
            for (String p : packageNames) {
                Files.write(new File(path, p + ".bak").toPath(), p.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            result = -1;
        }
        listener.onBackupNotify(result);
    }

    @Override
    public void appDataRestore(String path, IRestoreListener listener) throws RemoteException {
        int result = 0;
        try {
            restored.add(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            result = -1;
        }
        listener.onRestoreNotify(result);
    }

    @Override
    public int setSystemWallpaper(Bitmap bitmap) {
        wallpaper = bitmap;
        return 0;
    }

    @Override
    public int setChargeDisplayMode(boolean enabled) {
        chargeDisplay = enabled;
        return 0;
    }

    // Not called by the SDK.

    @Override
    public boolean changePassword(String oldPassword, String newPassword) {
        throw unused();
    }

    @Override
    public boolean checkSecureData(String owner, String password, String key) {
        throw unused();
    }

    @Override
    public int enableDevice(int device, boolean enable) {
        throw unused();
    }

    @Override
    public boolean getEnableDevice(int device) {
        throw unused();
    }

    @Override
    public boolean isAdminPassword(String password) {
        throw unused();
    }

    @Override
    public byte[] readSecureData(String owner, String password, String key) {
        throw unused();
    }

    @Override
    public boolean removeAllSecureData(String owner, String password) {
        throw unused();
    }

    @Override
    public boolean removeSecureData(String owner, String password, String key) {
        throw unused();
    }

    @Override
    public boolean resetPassword(String password) {
        throw unused();
    }

    @Override
    public boolean saveSecureData(String owner, String password, String key, byte[] value) {
        throw unused();
    }

    @Override
    public void setKeyCodeStats(boolean enabled) {
        throw unused();
    }

    @Override
    public void setTouchRect(Rect rect) {
        throw unused();
    }

    @Override
    public void setDropStats(boolean enabled) {
        throw unused();
    }

    private static UnsupportedOperationException unused() {
        return new UnsupportedOperationException("not called by the SDK");
    }
}
