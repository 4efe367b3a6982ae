package com.calsadex.sdk.device;

import android.content.Context;
import android.util.Log;

import com.calsadex.sdk.device.barcode.Barcode;
import com.calsadex.sdk.device.card.ContactlessCardReader;
import com.calsadex.sdk.device.card.MagneticStripeCardReader;
import com.calsadex.sdk.device.card.SmartCardReader;
import com.calsadex.sdk.device.emv.EmvInterface;
import com.calsadex.sdk.device.impl.DeviceManagerImpl;
import com.calsadex.sdk.device.led.Led;
import com.calsadex.sdk.device.pinpad.PinPad;
import com.calsadex.sdk.device.port.SerialPort;
import com.calsadex.sdk.device.printer.Printer;
import com.calsadex.sdk.system.DeviceInfoManager;
import com.calsadex.sdk.system.HwSecurityManager;
import com.calsadex.sdk.system.HwSecurityManagerV2;
import com.calsadex.sdk.system.SystemManager;
import com.calsadex.sdk.system.net.Net;
import com.calsadex.sdk.system.net.NetManager;

/**
 * class DeviceManager standard class access device.
 */
public abstract class DeviceManager {

    /**
     * Retrieve the version information of current SDK.
     * @return Return the version information of current SDK.
     */
    public String getSDKVersion() {
    	// Reports the version string held in this class, whatever the implementation behind it.
    	return CPOS_SDK_VERSION;
    };
    
    private static String CPOS_SDK_VERSION = "4.0.10"; 
    
    
    /**
     * Retrieve the system manager of current SDK.
     * @return Return the system manager of current SDK.
     */
    public abstract SystemManager getSystemManager();

    /**
     * Retrieve the device information manager of current SDK.
     * @return Return the device information manager of current SDK.
     */
    public abstract DeviceInfoManager getDeviceInfoManager();

    /**
     * Retrieve the printer interface of current SDK.
     * @return Return the printer interface of current SDK.
     */
    public abstract Printer getPrinter();

    /**
     * Retrieve the smart card interface of current SDK.
     * @return Return the smart card interface of current SDK.
     */
    public abstract SmartCardReader getSmartCardReader();

    /**
     * Retrieve the magnetic card interface of current SDK.
     * @return Return the magnetic card interface of current SDK.
     */
    public abstract MagneticStripeCardReader getMagneticCardReader();

    /**
     * Retrieve the contactless card interface of current SDK.
     * @return Return the contactless card interface of current SDK.
     */
    public abstract ContactlessCardReader getContactlessCardReader();

    /**
     * Retrieve the pin pad interface of current SDK.
     * @return Return the pin pad interface of current SDK.
     */
    public abstract PinPad getPinPad();

    /**
     * Retrieve the barcode interface of current SDK.
     * @return Return the barcode interface of current SDK.
     */
    public abstract Barcode getBarcode();

    /**
     * Retrieve the normal serialport of current SDK.
     * @return Return the normal serialport of current SDK.
     */
    public abstract SerialPort getSerialPort();

    /**
     * Retrieve the EMV interface of current SDK.
     * @return Return the EMV interface of current SDK.
     */
    public abstract EmvInterface getEmvInterface();

    /**
     * Retrieve the EMV interface of current SDK.
     * @return Return the EMV interface of current SDK.
     */
    public abstract EmvInterface getEmvInterface(int type);

    /**
     * Retrieve the filesystem interface of current SDK.
     * @return Return the filesystem interface of current SDK.
     */
    public abstract FileSystem getFileSystem();

    /**
     * Retrieve the LED interface of current SDK.
     * @return Return the LED interface of current SDK.
     */
    public abstract Led getLed();

    /**
     * Retrieve the NetManager interface of current SDK.
     * @return Return the NetManager interface of current SDK.
     */

    public abstract NetManager getNetworkManager();

    /**
     * Retrieve the HwSecurityManager interface of current SDK.
     * @return Return the HwSecurityManager interface of current SDK.
     */
    public abstract HwSecurityManager getHwSecurityManager();

    /**
     * Retrieve the HwSecurityManagerV2 interface of current SDK.
     * @return Return the HwSecurityManagerV2 interface of current SDK.
     */
    public abstract HwSecurityManagerV2 getHwSecurityManagerV2();

    /**
     * Retrieve the Net interface of current SDK.
     * @return Return the Net interface of current SDK.
     */
    public abstract Net getNet();

    /**
     * Retrieve the service and device connect status.
     * @return The connect status of service and device.
     */

    public abstract boolean isDeviceManagerConnetcted();

    /**
     * A listener serialservice status update.
     */
    public static interface DeviceManagerListener {

        /**
         * service serialservice event.
         */
        public static final int EVENT_SERVICE_CONNECTED = 0;
        /**
         * service serialservice event.
         */
        public static final int EVENT_SERVICE_DISCONNECTED = 1;
        /**
         * service serialservice event.
         */
        public static final int EVENT_SERVICE_VERSION_NOT_COMPATABLE = 2;

        /**
         * service updated event.
         */
        public static final int EVENT_DEVICE_ADDED = 0;
        /**
         * service updated event.
         */
        public static final int EVENT_DEVICE_REMOVED = 1;

        /**
         * A serialservice status listener.
         * @param[in] event the event to notify.
         * @return Return 0 means ok, otherwise, means error.
         */
        int serviceEventNotify(int event);

        /**
         * A device’s status listener.
         * @param[in] device the device updated status.
         * @param[in] event   the event to notify.
         * @return Return 0 means ok, otherwise, means error.
         */
        int deviceEventNotify(Device device, int event);
    }

     /**
      * set the service custom permission.
      * @param[in] permlist  custom permission list.
      */
    public abstract void setPermEnable(int[] permlist);

    /**
     * Start the device manager.
     * @param[in] listener that will be define some callback handler.
     * @return Return 0 means ok, otherwise, means error.
     */
    public abstract int start(DeviceManagerListener listener);

    /**
     * Stop the device manager, it will make all device close.
     */
    public abstract void stop();

    /**
     * 参数设置
     * k21 log_config
     */
    public abstract int set_k21_log_config(int value);

    /**
     * write app log to device
    */
    public abstract Boolean writeAppsLog(String string, String string2);

    /**
     * 防御攻击清除接口s
    * @return 返回值 0为成功其他为失败
    */
    public abstract int clearDefenderStatus();

    /**
     * Retrieve the device manager instance.
     * @return Return the device manager instance if success, or return null if some errors has occurs.
     */
    public static DeviceManager createInstance(Context object){
        // Once an instance exists, it is returned as is and the new Context is ignored.
        if(gCPosDeviceManager != null){
            return gCPosDeviceManager;
        }
        try {
            // The field is assigned only if the constructor completes, so a failed attempt leaves
            // it null and the next call tries again.
            gCPosDeviceManager = new DeviceManagerImpl(object);
            return gCPosDeviceManager;
        } catch (Exception ex) {
            Log.e("CPosDeviceService", "createInstant failed:" + ex.getMessage());
            ex.printStackTrace();
            return null;

        }
    }

    /**
     * Retrieve the device manager instance.
     * @return Return the device manager instance if success, or return null if some errors has occurs.
     */
    public static DeviceManager getInstance() {
        // Never creates an instance. Returns null before createInstance has succeeded or after
        // destroy.
        return gCPosDeviceManager;
    }

    /**
     * Destroy the device manager instance.
     */
    public static void destroy() {
        // Stops the manager before the reference is dropped, so its devices are closed while it is
        // still reachable. With no instance, only the field is reset.
        if (gCPosDeviceManager != null) {
            gCPosDeviceManager.stop();
        }
        // After this, createInstance builds a fresh instance instead of returning the stopped one.
        gCPosDeviceManager = null;
    }

    /**
     * Get all supported devices type.
     * @return int array of these types. If fail, null will be returned.
     */
    public abstract int[] getSupportedDevicesType();

    /**
     * Get one or more devices of one specified type.
     * @param[in] deviceType  device type.
     * @return  Device array of these devices. If fail, null will be returned.
     */
    public abstract Device[] getDeviceByType(int deviceType);

    /**
     * CPOS running type: runs on the product machine.
     */
    public static final int CPOS_RUNTIMETYPE_FOR_RPODUCT = 0;
    /**
     * CPOS running type: development mode.
     */
    public static final int CPOS_RUNTIMETYPE_FOR_DEV = 1;

    /**
     * The one shared instance. Only createInstance sets it and only destroy clears it.
     */
    private static DeviceManager gCPosDeviceManager = null;

    /**
     * Starts false, and nothing in this class changes it.
     */
    protected boolean isConnect = false;
}
