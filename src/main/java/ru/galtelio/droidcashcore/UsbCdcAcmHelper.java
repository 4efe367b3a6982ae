package ru.galtelio.droidcashcore;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.Iterator;

/**
 * Данный класс отслеживает подключение и отключение USB устройства
 * Настраен на определннуые VID/PID: vid=0x0403 pid=0x6030
 */
public class UsbCdcAcmHelper {

    /**
     * Static, so every instance shares it; each constructor overwrites it, and updateFd() does
     * nothing until at least one helper has been constructed.
     */
    private static UsbManager mUsbManager = null;
    private static final String ACTION_USB_PERMISSION = "ru.galtelio.droidcashcore.USB_PERMISSION";
    private PendingIntent mPermissionIntent = null;
    private Context m_context = null;
    private boolean m_registered = false;
    private static UsbDeviceConnection g_connection = null;
    /**
     * -1 means no open connection. It is static, so getFd() and updateFd() work without an
     * instance and all instances share one descriptor.
     */
    private static int g_fd = -1;

    /**
     * Конструктор. Запускает отслеживание подключения нужного USB устройства
     * @param context контекст приложения
     */
    public UsbCdcAcmHelper(Context context) {
        super();
        m_context = context;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Broadcasts ACTION_USB_PERMISSION, the same action the receiver filters on in register().
        mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
        // Listening starts at construction, so the owner must call unregister() to release the
        // receiver.
        register();
    }

    /**
     * Получение дескриптора файла для соединения с ком-портом. Если не подключен, то -1
     * @return дескриптор файла для соединения с ком-портом
     */
    public static int getFd() {
        return g_fd;
    }

    /**
     * Регистрация обработчика для отслеживания подключения USB устройства
     */
    public synchronized void register() {
        // Guards against registering the same receiver twice.
        if (m_registered)
            return;

        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        m_context.registerReceiver(mUsbReceiver, filter);
        m_registered = true;
    }

    /**
     * Отключить обработчик подключения/отключения нужного USB устройства
     */
    public synchronized void unregister() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so the flag is checked first.
        if (!m_registered)
            return;

        m_context.unregisterReceiver(mUsbReceiver);
        m_registered = false;
    }

    /**
     * Отследить нужное USB устройство по VID/PID
     * @param device подключаемое/отключаемое USB устройство
     * @return true если устройство нужное. В параметре vid=0x0403 pid=0x6030
     */
    private static boolean isOurBridge(UsbDevice device) {
        // Only vendor 0x0403 with product 0x6030 matches.
        if (device.getVendorId() == 0x0403 && device.getProductId() == 0x6030)
            return true;
        return false;
    }

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    // The device is opened only when permission is granted and the device matches
                    // the VID/PID. Otherwise g_fd is left as it was.
                    if (granted) {
                        Log.d("USB_BroadcastReceiver", "Permission granted");
                        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        if (device != null) {
                            if (!isOurBridge(device)) {
                                Log.d("USB_BroadcastReceiver", "not FT260, skip");
                                return;
                            }
                            g_connection = mUsbManager.openDevice(device);
                            g_fd = g_connection != null ? g_connection.getFileDescriptor() : -1;
                        }
                    } else {
                        Log.d("USB_BroadcastReceiver", "permission denied for device ");
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                Log.d("USB_BroadcastReceiver", "USB Connected");
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // If an attach carries no device extra, nothing is opened.
                if (device!= null) {
                    Log.d("USB_BroadcastReceiver", String.format("attached device=%04X:%04X", device.getVendorId(), device.getProductId()));
                    if (!isOurBridge(device)) {
                        Log.d("USB_BroadcastReceiver", "not FT260, skip");
                        return;
                    }
                }
                // Without permission it is asked for; the permission broadcast (or updateFd()) then
                // opens the device.
                if (device != null && mUsbManager.hasPermission(device)) {
                    g_connection = mUsbManager.openDevice(device);
                    g_fd = g_connection != null ? g_connection.getFileDescriptor() : -1;
                } else if (device != null)
                    mUsbManager.requestPermission(device, mPermissionIntent);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {

                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A detach with no device extra skips the VID/PID check and still closes the
                // connection.
                if (device!= null) {
                    Log.d("USB_BroadcastReceiver", String.format("detached device=%04X:%04X", device.getVendorId(), device.getProductId()));
                    if (!isOurBridge(device)) {
                        Log.d("USB_BroadcastReceiver", "not FT260, skip");
                        return;
                    }
                }
                if (g_connection != null)
                    g_connection.close();
                g_connection = null;
                g_fd = -1;
                Log.d("USB_BroadcastReceiver", "USB Disconnected");
            }
        }
    };

    /**
     * Проверка, подключено ли USB устройство с выданным разрешением, и назначение значения дескриптора ком-порта
     */
    public static void updateFd() {
        if (mUsbManager == null)
            return;


        // Any previous connection is closed before the scan. The first permitted bridge that opens
        // is kept; without one, g_fd ends as -1.
        Iterator<UsbDevice> deviceIterator = mUsbManager.getDeviceList().values().iterator();
        if (g_connection != null) {
            g_connection.close();
            g_connection = null;
        }
        g_fd = -1;
        while(deviceIterator.hasNext() && g_connection == null){
            UsbDevice device = deviceIterator.next();
            if (isOurBridge(device) && mUsbManager.hasPermission(device)) {
                g_connection = mUsbManager.openDevice(device);
                g_fd = g_connection != null ? g_connection.getFileDescriptor() : -1;
            }
        }
    }


}
