/*
 * Stand-in for the terminal's device-manager service (component
 * com.calsadex.sdk.device.server/.DeviceManagerService, which the device runs and which is not
 * rebuilt here); not the vendor's code. A plain IDeviceManagerService binder that tests make
 * bindService reach. It supports the device types of the terminal model (the lists the SDK
 * falls back to) and hands out the device binders it holds, one per type.
 */
package com.calsadex.sdk.device.server;

import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.calsadex.sdk.device.Device;
import com.calsadex.sdk.device.aidl.IDeviceManagerService;
import com.calsadex.sdk.device.aidl.IDeviceManagerServiceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceManagerService extends IDeviceManagerService.Stub {
    /**
     * Device binders by type (Device.TYPE_*). To add a device's stand-in, put its binder here in
     * the constructor.
     */
    public final Map<Integer, IBinder> devices = new HashMap<>();
    /** Reported by getServerVersion; the SDK takes a server newer than itself as incompatible. */
    public String serverVersion = "4.0.10";
    /** Binder of the EMV kernel. */
    public IBinder emvKernel = new EmvKernelService();
    /** Binder of the system manager: the SystemManagerService stand-in. */
    public IBinder systemManager = new SystemManagerService();
    /** Registered clients by calling uid. */
    public final Map<Integer, IDeviceManagerServiceListener> clients = new HashMap<>();
    /** "tag: content" of every writeAppsLog call. */
    public final List<String> appsLog = new ArrayList<>();
    public int k21LogConfig;
    /** Supported types: those of the model, as the SDK lists them; a test may set others. */
    public int[] supportedTypes;

    public DeviceManagerService() {
        devices.put(Device.TYPE_PRINTER, new PrinterService());
        devices.put(Device.TYPE_LED, new LedService());
        devices.put(Device.TYPE_LED_EX, new LedService());
        devices.put(Device.TYPE_SERIALPORT, new SerialPortService());
        devices.put(Device.TYPE_NET, new NetService());
        devices.put(Device.TYPE_FILESYSTEM, new FileSystemService());
        devices.put(Device.TYPE_PASSBOOKPRINTER, new PassBookPrinterService());
        devices.put(Device.TYPE_CASH, new CashBoxService());
        devices.put(Device.TYPE_FINGERPRINT, new FingerPrintService());
        devices.put(Device.TYPE_BARCODE, new BarcodeService());
        devices.put(Device.TYPE_CASH_BASE, new CashBoxBaseService());
        devices.put(Device.TYPE_DISPLAY, new SecondaryDisplayService());
        devices.put(Device.TYPE_BEEP, new BeepService());
        devices.put(Device.TYPE_CAMERA_SCAN, new BarcodeService());
        devices.put(Device.TYPE_CUTOMER_DISPLAY, new CustomerDisplayService());
        devices.put(Device.TYPE_CARDREADER, new CardReaderService());
        devices.put(Device.TYPE_USBCAMERA, new UsbCameraService());
        devices.put(Device.TYPE_ANDROIDBEEP, new BeepService());
        devices.put(Device.TYPE_BEEP_EX, new BeepService());
        devices.put(Device.TYPE_CONTACTLESSCARDREADER, new ContactlessCardReaderService());
        devices.put(Device.TYPE_CONTACTLESSCARDREADER_EX, new ContactlessCardReaderService());
        devices.put(Device.TYPE_MAGSTRIPECARDREADER, new MagStripeCardReaderService());
        devices.put(Device.TYPE_EXTERNALCARDREADER, new ExternalCardReaderService());
        devices.put(Device.TYPE_SMARTCARDREADER, new SmartCardReaderService());
        devices.put(Device.TYPE_PINPAD, new PinPadService());
        devices.put(Device.TYPE_PINPAD_PLUGGABLE, new PinPadService());
        devices.put(Device.TYPE_PINPAD_EX, new PinPadService());
        devices.put(Device.TYPE_IDCARDREADER, new IDCardReaderService());
        devices.put(Device.TYPE_EMV_EX, new EmvKernelService());
        switch (Build.MODEL) {
            case "KS8223":
                supportedTypes = new int[] {0, 1, 2, 3, 5, 9, 10, 11, 12, 18, 24, 25, 26};
                break;
            case "KS8120":
                supportedTypes = new int[] {0, 1, 2, 3, 5, 8, 9, 10, 11, 12, 13, 14, 18, 19, 23};
                break;
            case "KS8226":
                supportedTypes = new int[] {0, 1, 2, 3, 5, 9, 10, 11, 22, 24};
                break;
            default:
                supportedTypes = new int[] {0, 1, 2, 3, 5, 8, 9, 10, 11, 12, 13, 14, 16, 17, 18, 19, 20,
                        21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32};
        }
    }

    @Override
    public void registerClient(IDeviceManagerServiceListener client, String packageName) {
        clients.put(Binder.getCallingUid(), client);
    }

    @Override
    public void unregisterClient() {
        clients.remove(Binder.getCallingUid());
    }

    @Override
    public int[] getSupportedDevicesTypes() {
        return supportedTypes;
    }

    @Override
    public String getServerVersion() {
        return serverVersion;
    }

    @Override
    public IBinder getEmvKernelInterface() {
        return emvKernel;
    }

    @Override
    public IBinder getDeviceBinderByType(int deviceType) {
        return devices.get(deviceType);
    }

    @Override
    public int clearDefenderStatus() {
        return 0;
    }

    @Override
    public int setK21LogConfig(int config) {
        k21LogConfig = config;
        return 0;
    }

    @Override
    public boolean writeAppsLog(String tag, String content) {
        appsLog.add(tag + ": " + content);
        return true;
    }

    @Override
    public IBinder getSystemManager() {
        return systemManager;
    }
}
