/*
 * Connects an app to a remote device-manager service over Binder and hands out one cached wrapper
 * object per device type. start() first looks up a binder registered with the system service
 * registry through reflection. If there is none, it binds the server package's service and
 * finishes setup later in MyServiceConnection. While mService is set, getDeviceByType checks the
 * type range, the supported-type list and the caller's permissions before returning the wrapper
 * that createDeviceByType builds. The connection fields and cached wrappers are changed under the
 * instance lock, and a service death, disconnect or failed setup wipes them through
 * clearDeviceHandle.
 */
package com.calsadex.sdk.device.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.Device;
import com.calsadex.sdk.device.DeviceManager;
import com.calsadex.sdk.device.FileSystem;
import com.calsadex.sdk.device.aidl.IDeviceManagerService;
import com.calsadex.sdk.device.aidl.IDeviceManagerServiceListener;
import com.calsadex.sdk.device.barcode.Barcode;
import com.calsadex.sdk.device.card.ContactlessCardReader;
import com.calsadex.sdk.device.card.MagneticStripeCardReader;
import com.calsadex.sdk.device.card.SmartCardReader;
import com.calsadex.sdk.device.emv.EmvInterface;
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

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance holds one connection at a time; stop() followed by start() reuses the same object
 * with a fresh client stub.
 */
public class DeviceManagerImpl extends DeviceManager {
    private static final String TAG = "DeviceManagerImpl__SDK:";
    /**
     * Static, so every instance of this class shares it, and clearDeviceHandle in any instance
     * resets it for all of them; the next getSystemManager call rebuilds it from that instance's
     * mService.
     */
    private static SystemManager mSystemManager;
    /**
     * Volatile because several methods (getSupportedDevicesType, getDeviceBinderByType) read it
     * without taking the instance lock.
     */
    private volatile IDeviceManagerService mService = null;
    private Context mContext;
    /**
     * Set only by start(), either on the direct path or before binding, and cleared by stop();
     * MyServiceConnection and the death callback notify whatever it holds at that moment.
     */
    private DeviceManagerListener mListener = null;
    /**
     * Binder stub that registerMySelfLocked hands to the service; stop() swaps in a new one so
     * each connection registers its own object.
     */
    private MyCPosClient mCPosClient;
    /**
     * Created lazily in bindServiceLocked and kept until unbindServiceLocked, so unbindService
     * receives the same object that was bound.
     */
    private ServiceConnection mConnection = null;
    /**
     * Wrapper returned by getEmvInterface() with device id -1; null until first requested and
     * reset by clearDeviceHandle.
     */
    private EmvInterface mCPosEmvInterface = null;
    /**
     * EMV wrappers keyed by the deviceId passed to getEmvInterface(int); entries are only added
     * under the instance lock and the whole map is emptied on disconnect.
     */
    private ConcurrentHashMap<Integer, EmvInterface> m925CPosEmvInterface = new ConcurrentHashMap<Integer, EmvInterface>();
    /**
     * Gate checked first by getDeviceByType: until start() sets it true, or when the server
     * package is missing, every device lookup returns null.
     */
    private boolean isServiceAppExist;
    /**
     * Device types the app has whitelisted through setPermEnable; a type in this list skips the
     * Android permission check in checkPermissions, and null means no whitelist.
     */
    private List<Integer> mPerm;
    /**
     * This field and those below are one cached wrapper per device type, created on first request
     * by createDeviceByType and dropped by clearDeviceHandle; types that share a class, such as
     * the three pin pad types, each keep a separate object.
     */
    private BeepImpl mBeepImpl;

    private CashBoxImpl mCashBoxImpl;
    private BeepImpl mAndroidBeepImpl;
    private IDCardReaderImpl mIdCardReaderImpl;
    private FingerPrintImpl mFingerPrintImpl;
    private BarcodeImpl mBarcodeImpl;
    private FileSystemImpl mFileSystemImpl;
    private PassBookPrinterImpl mPassBookPrinterImpl;
    private CashBoxBaseImpl mCashBoxBaseImpl;
    private SecondaryDisplayImpl mSecondaryDisplayImpl;
    private NetImpl mNetImpl;
    private SerialPortImpl mSerialPortImpl;
    private LedImpl mLedImpl;
    private PinPadImpl mPinPadImpl;
    private PinPadImpl mPluggablePinPadImpl;
    private CameraScanImpl mCameraScanImpl;
    private MagStripeCardReaderImpl mExternalCardReaderImpl;
    private SmartCardReaderImpl mSmartCardReaderImpl;
    private ContactlessCardReaderImpl mContactlessCardReaderImpl;
    private MagStripeCardReaderImpl mStripeCardReaderImpl;
    private PrinterImpl mPrinterImpl;
    private CustomerDisplayImpl customerDisplayImpl;

    private CardReaderImpl cardReaderImpl;
    private UsbCameraImpl usbCameraImpl;
    private LedImpl m925LedImpl;
    private ContactlessCardReaderImpl m925ContactlessCardReaderImpl;
    private PinPadImpl m925PinPadImpl;
    private BeepImpl m925BeepImpl;
    public Context getContext(){
        return mContext;
    }

    /**
     * Builds no connection; start() has to succeed before any device getter returns a non-null
     * result.
     */
    public DeviceManagerImpl(Context context) {
        mContext = context;
        mCPosClient = new MyCPosClient();
    }

    /**
     * Called from start() under the instance lock; true means bindService did not throw, while the
     * service binder itself arrives later in MyServiceConnection.onServiceConnected.
     */
    private boolean bindServiceLocked() {
        Intent intent = null;
        SzztDebug.d(TAG, "bindServiceLocked------>listener=" + mListener);
        try {
            if (mConnection == null)
                mConnection = new MyServiceConnection();

            // Explicit component in the server package, which checkServerPkgExist has just
            // confirmed is installed.
            ComponentName cn = new ComponentName("com.calsadex.sdk.device.server", "com.calsadex.sdk.device.server.DeviceManagerService");
            intent = new Intent();
            intent.setComponent(cn);
            // BIND_AUTO_CREATE lets the system start the service if it is not already running.
            mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            return true;
        } catch (Exception e) {
            SzztDebug.e(TAG, "bindServiceLocked " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requires mService to be set first, which both start() and onServiceConnected do just before
     * calling it; a remote failure is logged and reported as false.
     */
    private boolean registerMySelfLocked() {
        SzztDebug.d(TAG, "registerMySelfLocked------>");
        try {
            mService.registerClient(mCPosClient, mContext.getPackageName());
            return true;
        } catch (Exception e) {
            SzztDebug.e(TAG, "registerMySelf failed:" + e.getMessage() + mContext.getPackageName());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs before unbindServiceLocked in stop(), because it needs mService, which unbinding
     * clears.
     */
    private void unregisterMySelfLocked() {
        try {
            if (mService != null) {
                mService.unregisterClient();
            }
        } catch (Exception e) {
            SzztDebug.e(TAG,"unregisterMySelf failed:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * mConnection and mService are cleared even if unbindService throws, so the next start()
     * begins with no stale binding.
     */
    private void unbindServiceLocked() {
        try {
            if(mConnection != null){
                mContext.unbindService(mConnection);
            }
        } catch (Exception e) {
            SzztDebug.e(TAG,"unbindServiceLocked " + e.getMessage());
            e.printStackTrace();
        }

        mConnection = null;
        mService = null;
    }

    /**
     * Compares the dot-separated parts position by position over the server's parts only, and
     * fails if any server part is larger. Example: server "1.2" against sdk "1.3" gives 1>1 no,
     * 2>3 no, so true; server "1.4" against "1.3" gives 4>3, so false. A non-numeric part, or an
     * sdk string with fewer parts, throws inside the try, and the method returns false.
     */
    private boolean isSDKCompatable(String serverVersion, String sdkVersion) {
        try {
            String[] server = serverVersion.split("\\.");
            String[] sdk = sdkVersion.split("\\.");

            for (int i = 0; i < server.length; i++) {
                int serverPart = Integer.parseInt(server[i]);
                int sdkPart = Integer.parseInt(sdk[i]);

                if (serverPart > sdkPart) {
                    return false;
                }
            }
            return true;

        } catch (Exception e) {
            SzztDebug.e(TAG, "isSDKCompatable failed:" + e.getMessage());
        }
        return false;
    }


    /**
     * Tear down in this order: unregister while mService is still set, then unbind. mCPosClient is
     * replaced here, so registerMySelfLocked after a later start() passes a fresh client.
     */
    @Override
    public void stop() {
        SzztDebug.d(TAG, "stop()------------->");
        synchronized (this) {
            unregisterMySelfLocked();
            unbindServiceLocked();
            mCPosClient = new MyCPosClient();
            mListener = null;
            // mService is already null from unbindServiceLocked, and this flag makes
            // isDeviceManagerConnetcted report false.
            isConnect = false;
        }
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(key, default) by reflection; any reflection
     * failure returns defaultVal instead of throwing.
     */
    public static String getSystemProperty(String key, String defaultVal) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class, String.class);
            return (String) method.invoke(null, key, defaultVal);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * Property holding a comma-separated list of supported type numbers, read when the service is
     * not connected.
     */
    private final static String DEVICE_PROPERTY_GET_SUPPORTED_DEVICES = "persist.zt.devices";
    /**
     * Sources in priority order: the connected service, then the system property, then a built-in
     * list chosen by Build.MODEL. A RemoteException falls through to the property, but a null
     * returned by the service is passed straight back.
     */
    @Override
    public int[] getSupportedDevicesType() {

        try{
            if(mService != null){
                return mService.getSupportedDevicesTypes();
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        String value = getSystemProperty(DEVICE_PROPERTY_GET_SUPPORTED_DEVICES, null);
        // An empty or whitespace-only property counts as unset.
        if(value == null || "".equals(value.trim())){
            // Three specific models get their own fixed lists; every other model falls to the
            // last, longest list.
            if(Build.MODEL.equals("KS8223"))
                value = "0,1,2,3,5,9,10,11,12,18,24,25,26";
            else if(Build.MODEL.equals("KS8120"))
                value = "0,1,2,3,5,8,9,10,11,12,13,14,18,19,23";
            else if(Build.MODEL.equals("KS8226"))
                value = "0,1,2,3,5,9,10,11,22,24";
            else
                value = "0,1,2,3,5,8,9,18,17,10,16,12,13,11,18,19,14,20,21,22,23,24,25,26,27,28,29,30,31,32";
        }

        // Each item must be a plain integer: "0,1,5" gives {0,1,5}, while "0, 1" makes parseInt
        // throw NumberFormatException on " 1", which is not caught here.
        String[] items = value.split(",");
        // split drops trailing empty strings, so a value made only of commas, such as ",", yields
        // zero items and a null result.
        if (items.length == 0){
            return null;
        }

        int[] ret = new int[items.length];
        for (int i = 0; i < items.length; i++){
            ret[i] = Integer.parseInt(items[i]);
        }

        return ret;
    }

    /**
     * Called with the instance lock held, from the death callback and from MyServiceConnection.
     * Dropping every wrapper means lookups after a reconnect build new objects instead of reusing
     * ones made for the old connection.
     */
    private void clearDeviceHandle(){
        mService = null;
        // Static field, so this also forces other instances to rebuild their system manager.
        mSystemManager = null;
        mCPosEmvInterface = null;

        mPrinterImpl = null;
        mStripeCardReaderImpl = null;
        mSmartCardReaderImpl = null;
        mContactlessCardReaderImpl = null;
        mPinPadImpl = null;
        mPluggablePinPadImpl = null;
        mLedImpl = null;
        mSerialPortImpl = null;
        mNetImpl = null;
        mFileSystemImpl = null;
        mPassBookPrinterImpl = null;
        mExternalCardReaderImpl = null;
        mCashBoxImpl = null;
        mIdCardReaderImpl = null;
        mFingerPrintImpl = null;
        mBarcodeImpl = null;
        mCameraScanImpl = null;
        mCashBoxBaseImpl = null;
        mSecondaryDisplayImpl = null;
        mBeepImpl = null;
        customerDisplayImpl = null;
        cardReaderImpl = null;
        usbCameraImpl = null;
        // Emptied in place rather than replaced, since the field is never reassigned.
        m925CPosEmvInterface.clear();
        m925ContactlessCardReaderImpl = null;
        m925PinPadImpl = null;
        m925LedImpl = null;
        mAndroidBeepImpl = null;
        m925BeepImpl = null;
    }

    /**
     * Returns the same object on every call for a given type and creates it only when its field is
     * null; an unrecognised type returns null. It is called only from getDeviceByType inside the
     * instance lock, so two threads cannot both create the same wrapper.
     */
    private Device createDeviceByType(int deviceType) {

        Device device = null;
        switch (deviceType) {
            case Device.TYPE_CONTACTLESSCARDREADER: {
                if (mContactlessCardReaderImpl == null)
                    mContactlessCardReaderImpl = new ContactlessCardReaderImpl(this, deviceType);
                device = mContactlessCardReaderImpl;
                break;
            }
            case Device.TYPE_MAGSTRIPECARDREADER: {
                if (mStripeCardReaderImpl == null)
                    mStripeCardReaderImpl = new MagStripeCardReaderImpl(this, deviceType);
                device = mStripeCardReaderImpl;
                break;
            }
            case Device.TYPE_PRINTER: {
                // The printer wrapper is the one class here built without the device type
                // argument.
                if (mPrinterImpl == null)
                    mPrinterImpl = new PrinterImpl(this);
                device = mPrinterImpl;
                break;
            }
            case Device.TYPE_SMARTCARDREADER: {
                if (mSmartCardReaderImpl == null)
                    mSmartCardReaderImpl = new SmartCardReaderImpl(this, deviceType);
                device = mSmartCardReaderImpl;
                break;
            }
            case Device.TYPE_PINPAD: {
                if (mPinPadImpl == null)
                    mPinPadImpl = new PinPadImpl(this, deviceType);
                device = mPinPadImpl;
                break;
            }
            case Device.TYPE_PINPAD_PLUGGABLE: {
                if (mPluggablePinPadImpl == null)
                    mPluggablePinPadImpl = new PinPadImpl(this, deviceType);
                device = mPluggablePinPadImpl;
                break;
            }
            case Device.TYPE_LED: {
                if (mLedImpl == null)
                    mLedImpl = new LedImpl(this, deviceType);
                device = mLedImpl;
                break;
            }
            case Device.TYPE_SERIALPORT: {
                if (mSerialPortImpl == null)
                    mSerialPortImpl = new SerialPortImpl(this, deviceType);
                device = mSerialPortImpl;
                break;
            }
            case Device.TYPE_NET: {
                if (mNetImpl == null)
                    mNetImpl = new NetImpl(this, deviceType);
                device = mNetImpl;
                break;
            }
            case Device.TYPE_FILESYSTEM: {
                if (mFileSystemImpl == null)
                    mFileSystemImpl = new FileSystemImpl(this, deviceType);
                device = mFileSystemImpl;
                break;
            }
            case Device.TYPE_PASSBOOKPRINTER: {
                if (mPassBookPrinterImpl == null)
                    mPassBookPrinterImpl = new PassBookPrinterImpl(this, deviceType);
                device = mPassBookPrinterImpl;
                break;
            }
            case Device.TYPE_EXTERNALCARDREADER: {
                if (mExternalCardReaderImpl == null)
                    mExternalCardReaderImpl = new MagStripeCardReaderImpl(this, deviceType);
                device = mExternalCardReaderImpl;
                break;
            }
            case Device.TYPE_CASH: {
                if (mCashBoxImpl == null)
                    mCashBoxImpl = new CashBoxImpl(this, deviceType);
                device = mCashBoxImpl;
                break;
            }
            case Device.TYPE_IDCARDREADER: {
                if (mIdCardReaderImpl == null)
                    mIdCardReaderImpl = new IDCardReaderImpl(this, deviceType);
                device = mIdCardReaderImpl;
                break;
            }
            case Device.TYPE_FINGERPRINT: {
                if (mFingerPrintImpl == null)
                    mFingerPrintImpl = new FingerPrintImpl(this, deviceType);
                device = mFingerPrintImpl;
                break;
            }
            case Device.TYPE_BARCODE: {
                if (mBarcodeImpl == null)
                    mBarcodeImpl = new BarcodeImpl(this, deviceType);
                device = mBarcodeImpl;
                break;
            }
            case Device.TYPE_CASH_BASE: {
                if (mCashBoxBaseImpl == null)
                    mCashBoxBaseImpl = new CashBoxBaseImpl(this, deviceType);
                device = mCashBoxBaseImpl;
                break;
            }
            case Device.TYPE_DISPLAY: {
                if (mSecondaryDisplayImpl == null)
                    mSecondaryDisplayImpl = new SecondaryDisplayImpl(this, deviceType);
                device = mSecondaryDisplayImpl;
                break;
            }
            case Device.TYPE_BEEP: {
                if (mBeepImpl == null)
                    mBeepImpl = new BeepImpl(this, deviceType);
                device = mBeepImpl;
                break;
            }
            case Device.TYPE_CAMERA_SCAN: {
                if (mCameraScanImpl == null)
                    mCameraScanImpl = new CameraScanImpl(this, deviceType);
                device = mCameraScanImpl;
                break;
            }
            case Device.TYPE_CUTOMER_DISPLAY: {
                if (customerDisplayImpl == null)
                    customerDisplayImpl = new CustomerDisplayImpl(this, deviceType);
                device = customerDisplayImpl;
                break;
            }
            case Device.TYPE_CARDREADER: {
                if (cardReaderImpl == null)
                    cardReaderImpl = new CardReaderImpl(this, deviceType);
                device = cardReaderImpl;
                break;
            }
            case Device.TYPE_USBCAMERA: {
                if (usbCameraImpl == null)
                    usbCameraImpl = new UsbCameraImpl(this, deviceType);
                device = usbCameraImpl;
                break;
            }
            case Device.TYPE_LED_EX: {
                if (m925LedImpl == null)
                    m925LedImpl = new LedImpl(this, deviceType);
                device = m925LedImpl;
                break;
            }
            case Device.TYPE_CONTACTLESSCARDREADER_EX: {
                if (m925ContactlessCardReaderImpl == null)
                    m925ContactlessCardReaderImpl = new ContactlessCardReaderImpl(this, deviceType);
                device = m925ContactlessCardReaderImpl;
                break;
            }
            case Device.TYPE_PINPAD_EX: {
                if (m925PinPadImpl == null)
                    m925PinPadImpl = new PinPadImpl(this, deviceType);
                device = m925PinPadImpl;
                break;
            }
            case Device.TYPE_ANDROIDBEEP:{
                if (mAndroidBeepImpl == null)
                    mAndroidBeepImpl = new BeepImpl(this, deviceType);
                device = mAndroidBeepImpl;
                break;
            }
            case Device.TYPE_BEEP_EX:{
                if (m925BeepImpl == null)
                    m925BeepImpl = new BeepImpl(this, deviceType);
                device = m925BeepImpl;
                break;
            }
            default: {
                break;
            }
        }
        return device;
    }

    /**
     * Checks in order: the global property override, then the mPerm whitelist, then the Android
     * permission mapped to the type. Four types are allowed with no check at all, types absent
     * from the switch are refused, and any exception also refuses.
     */
    private boolean checkPermissions(int deviceType) {
        String pkgName = mContext.getPackageName();
        try {
            // Only the exact string "true" grants everything; the default "false", or any other
            // value, continues to the finer checks.
            String zt_all_perm = getSystemProperty("persist.zt.device.sdk.perm", "false");
            if("true".equals(zt_all_perm)){
                return true;
            }
            
            // contains autoboxes deviceType, so the match is by Integer value against the list
            // built in setPermEnable.
            if(mPerm != null && mPerm.contains(deviceType)){
                return true;
            }

            PackageManager pm = mContext.getPackageManager();
            switch (deviceType) {

                case Device.TYPE_CONTACTLESSCARDREADER_EX:
                case Device.TYPE_CONTACTLESSCARDREADER: {
                    String permission = "android.permission.CLOUDPOS_CONTACTLESS_CARD";
                    // PackageManager.checkPermission reports whether this app's package holds the
                    // named permission.
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_MAGSTRIPECARDREADER: {
                    String permission = "android.permission.CLOUDPOS_MSR";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_PRINTER: {
                    String permission = "android.permission.CLOUDPOS_PRINTER";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_SMARTCARDREADER: {
                    String permission = "android.permission.CLOUDPOS_SMARTCARD";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_PINPAD_PLUGGABLE:
                case Device.TYPE_PINPAD:
                case Device.TYPE_PINPAD_EX:
                    // Any one of the PIN permissions grants access to the pin pad
                {
                    String permission = "android.permission.CLOUDPOS_PIN_GET_PIN_BLOCK";
                    boolean success = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName));
                    if(success)
                        return true;

                    permission = "android.permission.CLOUDPOS_PIN_MAC";
                    success = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName));
                    if(success)
                        return true;

                    permission = "android.permission.CLOUDPOS_PIN_ENCRYPT_DATA";
                    success = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName));
                    if(success)
                        return true;

                    permission = "android.permission.CLOUDPOS_PIN_UPDATE_USER_KEY";
                    success = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName));
                    if(success)
                        return true;

                    permission = "android.permission.CLOUDPOS_PIN_UPDATE_MASTER_KEY";
                    success = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName));
                    if(success)
                        return true;
                    return false;
                }
                case Device.TYPE_IDCARDREADER: {
                    String permission = "android.permission.CLOUDPOS_IDCARD";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_ANDROIDBEEP:
                case Device.TYPE_BEEP:{
                    String permission = "android.permission.CLOUDPOS_BEEP";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_LED:
                case Device.TYPE_LED_EX: {
                    String permission = "android.permission.CLOUDPOS_LED";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_SERIALPORT: {
                    String permission = "android.permission.CLOUDPOS_SERIAL";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_NET: {
                    String permission = "android.permission.CLOUDPOS_NET";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_FILESYSTEM: {
                    String permission = "android.permission.CLOUDPOS_FILESYSTEM";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_PASSBOOKPRINTER: {
                    String permission = "android.permission.CLOUDPOS_PASSBOOKPRINTER";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_EXTERNALCARDREADER: {
                    String permission = "android.permission.CLOUDPOS_EXTERNALCARD";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_CASH: {
                    String permission = "android.permission.CLOUDPOS_CASH";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_FINGERPRINT: {
                    String permission = "android.permission.CLOUDPOS_FINGERPRINT";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_CAMERA_SCAN:
                case Device.TYPE_BARCODE: {
                    String permission = "android.permission.CLOUDPOS_BARCODE";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_CASH_BASE: {
                    String permission = "android.permission.CLOUDPOS_CASH_BASE";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                case Device.TYPE_DISPLAY: {
                    String permission = "android.permission.CLOUDPOS_DISPLAY";
                    if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName)) {
                        return true;
                    }
                    break;
                }
                // These four types are allowed without any permission check.
                case Device.TYPE_CARDREADER:
                case Device.TYPE_BEEP_EX:
                case Device.TYPE_CUTOMER_DISPLAY:
                case Device.TYPE_USBCAMERA:
                    return true;
                default: {
                    break;
                }
            }
            return false;

        } catch (Exception e) {
            // The index is safe when called from getDeviceByType, which rejects types outside 0 to
            // TYPE__MAXIMUM-1 first.
            SzztDebug.e(TAG, "checkPermissions failed: " + pkgName + ":" + Device.DEVICE_NAME[deviceType] + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Linear search over getSupportedDevicesType, which may make a remote call each time; a null
     * list means unsupported.
     */
    public boolean isSupportDeviceType(int deviceType){
        int[] devices = getSupportedDevicesType();

        if(devices == null)
            return false;

        boolean isSupport = false;

        for(int item : devices){
            if(item == deviceType){
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    /**
     * Returns null when the server app is absent, the type is out of range or unsupported, or the
     * service is not connected, and throws SecurityException when the permission check fails. The
     * permission check runs before the connection check, so an unpermitted caller gets the
     * exception even while disconnected.
     */
    @Override
    public Device[] getDeviceByType(int deviceType){
        if(!isServiceAppExist){
            return null;
        }

        // The upper bound of TYPE__MAXIMUM also protects the Device.DEVICE_NAME[deviceType] lookups in the
        // error paths below.
        if(deviceType <= -1 || deviceType >= Device.TYPE__MAXIMUM){
            SzztDebug.e(TAG, "No device type :"+deviceType);
            return null;
        }

        if(!isSupportDeviceType(deviceType)){
            SzztDebug.e(TAG, "Device type not supported:"+deviceType);
            return null;
        }

        if(checkPermissions(deviceType)){
            // Holding the lock while reading mService and creating the wrapper keeps this from
            // interleaving with clearDeviceHandle in the disconnect callbacks.
            synchronized (this) {
                if (mService == null) {
                    SzztDebug.e(TAG, "Service is not connected");
                    return null;
                }

                // With a single wrapper added, the resulting array always has length one.
                HashSet<Device> deviceSets = new HashSet<Device>();
                Device device = createDeviceByType(deviceType);
                deviceSets.add(device);

                Device[] devices = new Device[deviceSets.size()];
                int i = 0;
                Iterator<Device> iter = deviceSets.iterator();
                while (iter.hasNext()) {
                    devices[i++] = iter.next();
                }
                return devices;
            }
        } else {
            String runtimePerm = String.format("Calling pkg:%s has no permission to access device:%s", mContext.getPackageName(), Device.DEVICE_NAME[deviceType]);
            SzztDebug.e(TAG, runtimePerm);
            // Unchecked, so it propagates through getDevice into typed getters such as getPrinter.
            throw new SecurityException(runtimePerm);
        }
    }

    /**
     * Sets isServiceAppExist as a side effect: true if the server package resolves, false on
     * NameNotFoundException.
     */
    private boolean checkServerPkgExist(){
        isServiceAppExist = true;
        try{
            mContext.getPackageManager().getPackageInfo("com.calsadex.sdk.device.server", PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e){
            SzztDebug.e(TAG, "checkServerPkgExist-->" + e.getMessage());
            isServiceAppExist = false;
        }
        return isServiceAppExist;

    }

    /**
     * Looks up a binder published under a fixed name through the hidden ServiceManager.getService.
     * A null binder returns null, which sends start() to the bind path. Any exception, including
     * linkToDeath failing on an already dead binder, is caught before asInterface runs and also
     * yields null.
     */
    private IDeviceManagerService getService(){
        IDeviceManagerService service = null;
        IBinder binder = null;
        try {
            Class<?> clazz = Class.forName("android.os.ServiceManager");
            Method method = clazz.getMethod("getService", String.class);
            binder = (IBinder) method.invoke(null, "ztsdk");
            if(binder == null) {
                return null;
            }
            // Registered before the binder is wrapped, so a service crash on this direct path
            // still clears every cached handle and notifies EVENT_SERVICE_DISCONNECTED. This is the same outcome
            // onServiceDisconnected gives on the bind path.
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    synchronized (DeviceManagerImpl.this) {
                        mService = null;
                        clearDeviceHandle();
                        isConnect = false;
                    }
                    // mListener is read once into a local after the lock is released, and the
                    // listener is called outside the lock.
                    DeviceManagerListener listener = mListener;
                    if (listener != null) {
                        listener.serviceEventNotify(DeviceManagerListener.EVENT_SERVICE_DISCONNECTED);
                    }
                }
            }, 0);
            service = IDeviceManagerService.Stub.asInterface(binder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service;
    }

    /**
     * Returns 0 when already connected or when bindService was issued, and -1 when neither the
     * registered service nor the server package is available. On the direct path the listener gets
     * EVENT_SERVICE_CONNECTED before this method returns. On the bind path it gets
     * EVENT_SERVICE_CONNECTED, EVENT_SERVICE_VERSION_NOT_COMPATABLE or EVENT_SERVICE_DISCONNECTED
     * later, from MyServiceConnection.
     */
    @Override
    public int start(DeviceManagerListener listener) {
        // The whole connect sequence runs under the instance lock, so two concurrent start() calls
        // cannot both set up a connection.
        SzztDebug.d(TAG, "start()-----------> listener=" + listener);
        synchronized (this) {
            // A repeated start() does not replace mListener. It only notifies the new listener
            // with EVENT_SERVICE_CONNECTED.
            if (mService != null) {
                if (listener != null) {
                    listener.serviceEventNotify(DeviceManagerListener.EVENT_SERVICE_CONNECTED);
                }
                return 0;
            }
            
            // Direct path: no bindService and no ServiceConnection, so mConnection stays null and
            // unbindServiceLocked skips unbindService on stop.
            mService = getService();
            if(mService != null){

                getSystemManager();
                isConnect = true;
                // The listener is stored only once the service is known, so the death callback
                // registered in getService can reach it.
                mListener = listener;

                isServiceAppExist = true;
                registerMySelfLocked();
                // Unlike onServiceConnected, this path sends EVENT_SERVICE_CONNECTED without
                // running isSDKCompatable; the server version is only logged.
                if (listener != null) {
                    listener.serviceEventNotify(DeviceManagerListener.EVENT_SERVICE_CONNECTED);
                }
                try {
                    String sVer =  mService.getServerVersion();
                    SzztDebug.w(TAG, "service version:" + sVer + " sdk version:" + getSDKVersion());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                // Service not registered with ServiceManager, fall back to binding the service app
                if(!checkServerPkgExist()){
                    SzztDebug.e(TAG, "Service APP is not exist!");
                    return -1;
                }

                boolean bind;
                // Stored before binding because MyServiceConnection reads mListener when the
                // connection arrives.
                mListener = listener;
                bind = bindServiceLocked();

                if (bind == false) {
                    SzztDebug.e(TAG, "Bind Service Error!");
                }

                if(!bind)
                    return -1;
                else
                    return 0;
            }
        }
        // Reached only after the direct path succeeds.
        return 0;
    }

    private void toastMsg(String msg){
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Null when disconnected; any exception from the remote call is logged and also yields null.
     */
    public IBinder getEmvKernelInterface(){
        try {
            if(mService == null){
                return null;
            }
            return mService.getEmvKernelInterface();
        } catch (Exception e){
            SzztDebug.e(TAG, "getEmvKernelInterface error for device");
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Not synchronized; returns the service-side binder for one device type, or null when
     * disconnected or when the remote call throws RemoteException. The DEVICE_NAME lookup in the
     * catch expects a type in range.
     */
    public IBinder getDeviceBinderByType(int deviceType) {
        try {
            SzztDebug.d(TAG, "deviceType:" + deviceType);
            if (mService == null) {
                return null;
            }

            return mService.getDeviceBinderByType(deviceType);
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "getCposImpl error for device: " + Device.DEVICE_NAME[deviceType] + " " + e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the charset name from the printer encoding property, falling back to "gbk" when the
     * property is unset or reflection fails.
     */
    public String isCodePrinter()
    {
        return getSystemProperty("persist.zt.printer.encode", "gbk");
    }

    /**
     * One shared wrapper with device id -1, created on first use while connected and kept until a
     * disconnect clears it; null while disconnected.
     */
    @Override
    public EmvInterface getEmvInterface() {
        synchronized (this) {
            SzztDebug.i(TAG, "getCPosEmvInterface");
            if (mService == null) {
                return null;
            }

            if (mCPosEmvInterface == null) {
                mCPosEmvInterface = new EmvInterfaceImpl(this, -1);
            }
            return mCPosEmvInterface;
        }
    }

    /**
     * Per-id cache: calls with id 1 and then 1 again return the same object, and a call with 2
     * adds a second one. The check and put run under the lock, so one id never gets two wrappers.
     */
    @Override
    public EmvInterface getEmvInterface(int deviceId) {

        synchronized (this) {
            SzztDebug.i(TAG, "getCPos925EmvInterface");
            if (mService == null) {
                return null;
            }

            if(!m925CPosEmvInterface.containsKey(deviceId)){
                EmvInterfaceImpl emvImpl = new EmvInterfaceImpl(this, deviceId);
                m925CPosEmvInterface.put(deviceId, emvImpl);
            }
            return m925CPosEmvInterface.get(deviceId);
        }
    }

    /**
     * Unwraps the single element of the lookup; null when the lookup returns null, and a
     * SecurityException from the lookup is passed through.
     */
    private Device getDevice(int deviceType) {
        Device[] devices = getDeviceByType(deviceType);
        return (devices != null) ? devices[0] : null;
    }

    /**
     * The typed getters below all cast the wrapper that createDeviceByType builds for their type,
     * so each cast depends on the class chosen in that switch.
     */
    @Override
    public FileSystem getFileSystem() {
        return (FileSystem) getDevice(Device.TYPE_FILESYSTEM);
    }

    @Override
    public Printer getPrinter() {
        return (Printer) getDevice(Device.TYPE_PRINTER);
    }

    @Override
    public PinPad getPinPad() {
        return (PinPad) getDevice(Device.TYPE_PINPAD);
    }

    @Override
    public SerialPort getSerialPort() {
        return (SerialPort) getDevice(Device.TYPE_SERIALPORT);
    }

    @Override
    public Led getLed() {
        return (Led) getDevice(Device.TYPE_LED);
    }

    @Override
    public Net getNet() {
        return (Net) getDevice(Device.TYPE_NET);
    }

    @Override
    public SmartCardReader getSmartCardReader() {
        return (SmartCardReader) getDevice(Device.TYPE_SMARTCARDREADER);
    }

    @Override
    public ContactlessCardReader getContactlessCardReader() {
        return (ContactlessCardReader) getDevice(Device.TYPE_CONTACTLESSCARDREADER);
    }

    @Override
    public MagneticStripeCardReader getMagneticCardReader() {
        return (MagneticStripeCardReader) getDevice(Device.TYPE_MAGSTRIPECARDREADER);
    }

    @Override
    public Barcode getBarcode() {
        return (Barcode) getDevice(Device.TYPE_BARCODE);
    }

    /**
     * Not synchronized; builds the shared static SystemManager from the current mService on first
     * use. start() and onServiceConnected call it right after setting mService, and a value built
     * earlier stays until clearDeviceHandle resets it.
     */
    @Override
    public SystemManager getSystemManager() {
        SzztDebug.d(TAG, "getSystemManager " + mSystemManager);
        if (mSystemManager == null) {
            mSystemManager = SystemManager.getInstance(mContext, mService);
        }
        return mSystemManager;
    }

    /**
     * Returns null when no SystemManager could be built; otherwise it delegates.
     */
    @Override
    public HwSecurityManager getHwSecurityManager() {
        getSystemManager();
        if (mSystemManager == null) {
            return null;
        }
        return mSystemManager.getHwSecurityManager();
    }

    @Override
    public NetManager getNetworkManager() {
        getSystemManager();
        if (mSystemManager == null) {
            return null;
        }
        return mSystemManager.getNetManager();
    }

    /**
     * True after a direct-path start or a successful or version-mismatched onServiceConnected;
     * false after stop, disconnect, binder death or a failed setup.
     */
    @Override
    public boolean isDeviceManagerConnetcted() {
        return isConnect;
    }

    /**
     * Each non-null call replaces the whole whitelist, so {1,2} followed by {3} leaves only 3; an
     * empty array clears it, and null keeps the previous list. Only later checkPermissions calls
     * see the change.
     */
    @Override
    public void setPermEnable(int[] types) {
        if(types != null){
            mPerm = new ArrayList<>();
            for(int type : types){
                mPerm.add(type);
            }
        }
    }

    /**
     * Receives the bind result from bindServiceLocked; Android delivers these callbacks on the
     * main thread, and both take the instance lock before changing state.
     */
    private class MyServiceConnection implements ServiceConnection {

        /**
         * Event codes sent to the listener: EVENT_SERVICE_CONNECTED means the versions match,
         * EVENT_SERVICE_VERSION_NOT_COMPATABLE means isSDKCompatable returned false, and
         * EVENT_SERVICE_DISCONNECTED means a remote call failed during setup.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // mListener is read outside the lock here only for logging.
            SzztDebug.d(TAG, "onServiceConnected------> mListener=" + mListener);
            synchronized (DeviceManagerImpl.this) {
                // Stored first so that getSystemManager and registerMySelfLocked below both use
                // the new binder.
                mService = IDeviceManagerService.Stub.asInterface(service);
                getSystemManager();
                isConnect = true;
                try {
                    String sVer =  mService.getServerVersion();
                    String sSdkVer = getSDKVersion();
                    // A version mismatch still leaves mService set, isConnect true and the client
                    // registered; only the event sent to the listener differs.
                    boolean isOK = isSDKCompatable(sVer, sSdkVer);
                    SzztDebug.w(TAG, "onServiceConnected service version:" + sVer + " sdk version:" + sSdkVer + " compatable?" + isOK);
                    registerMySelfLocked();
                    if (mListener != null)
                        mListener.serviceEventNotify(isOK ? DeviceManagerListener.EVENT_SERVICE_CONNECTED : DeviceManagerListener.EVENT_SERVICE_VERSION_NOT_COMPATABLE);
                } catch (Exception e) {
                    // clearDeviceHandle also nulls mService, so a failed setup leaves the manager
                    // disconnected.
                    clearDeviceHandle();         
                    isConnect = false;
                    SzztDebug.e(TAG, "onServiceConnected error" + e.getMessage());
                    e.printStackTrace();
                    if (mListener != null)
                        mListener.serviceEventNotify(DeviceManagerListener.EVENT_SERVICE_DISCONNECTED);
                }
            }
        }

        /**
         * Clears state and notifies the listener while still holding the lock, so a device lookup
         * cannot run between the clear and the event.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (DeviceManagerImpl.this) {
                SzztDebug.e(TAG, "onServiceDisconnected :" + name);
                mService = null;
                clearDeviceHandle();
                if (mListener != null)
                    mListener.serviceEventNotify(DeviceManagerListener.EVENT_SERVICE_DISCONNECTED);
                isConnect = false;

                mCPosEmvInterface = null;
                if(m925CPosEmvInterface != null)
                    m925CPosEmvInterface.clear();
            }
        }
    }
    /**
     * Same pattern as getHwSecurityManager: null when no SystemManager exists, otherwise it
     * delegates.
     */
    @Override
    public HwSecurityManagerV2 getHwSecurityManagerV2() {
        getSystemManager();
        if (mSystemManager == null) {
            return null;
        }
        return mSystemManager.getHwSecurityManagerV2();
    }

    /**
     * Returns the service's result, or -1 when not connected or when the remote call throws.
     */
    @Override
    public int clearDefenderStatus(){
        if(mService != null){
            try{
                if(mService == null){
                    return -1;
                }
                return mService.clearDefenderStatus();
            }catch (RemoteException e){
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Forwards config unchanged to setK21LogConfig; -1 when not connected or on RemoteException.
     */
    @Override
    public int set_k21_log_config(int config){
        if(mService != null){
            try{
                return mService.setK21LogConfig(config);
            }catch (RemoteException e){
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Returns the service's Boolean, or false when not connected or when the remote call throws.
     */
    @Override
    public Boolean writeAppsLog(String tag, String content){
        if(mService != null){
            try{
                return mService.writeAppsLog(tag, content);
            }catch (RemoteException e){
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Null when no SystemManager exists; otherwise it delegates.
     */
    @Override
    public DeviceInfoManager getDeviceInfoManager() {
        getSystemManager();
        if (mSystemManager == null) {
            return null;
        }
        return mSystemManager.getDeviceInfoManager();
    }

    /**
     * Client object the service receives through registerClient; its single callback does nothing,
     * so calls from the server have no effect on this manager.
     */
    private class MyCPosClient extends IDeviceManagerServiceListener.Stub {

        public MyCPosClient() {
        }

        @Override
        public void notifyFromServer() throws RemoteException {
        }
    }
}
