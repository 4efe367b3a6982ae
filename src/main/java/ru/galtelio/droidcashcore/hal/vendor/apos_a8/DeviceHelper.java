package ru.galtelio.droidcashcore.hal.vendor.apos_a8;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.usdk.apiservice.aidl.UDeviceService;
import com.usdk.apiservice.aidl.fiscal.UFiscalPort;
import com.usdk.apiservice.aidl.printer.UPrinter;

/**
 * Вспомогательный класс, обеспечивающий доступ к сервису устройств APOS A8 (usdk)
 * и создание его устройств для прокси-классов ({@link BaseProxy}).
 */
public class DeviceHelper implements ServiceConnection {
    private static final String TAG = "DeviceHelper";

    private static final long RETRY_INTERVALS = 3000;
    private static final int MAX_RETRY_COUNT = 3;
    /** The longest wait for the binding: the bind retries and one interval more. */
    public static final long BIND_TIMEOUT = RETRY_INTERVALS * (MAX_RETRY_COUNT + 1);

    private static DeviceHelper me = new DeviceHelper();

    public static DeviceHelper me() {
        return me;
    }

    private Context context;
    private int retry = 0;
    // Set on the main thread, polled by the threads waiting in the proxies' open.
    private volatile boolean isBinded = false;
    // The binding bindService made stays registered while the service is disconnected.
    private boolean registered = false;
    UDeviceService deviceService = null;

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Called by PrinterProxy once the service is bound.
     */
    public UPrinter createPrinter() throws IllegalStateException {
        try {
            return UPrinter.Stub.asInterface(deviceService.getPrinter());
        } catch (RemoteException e) {
            throw new IllegalStateException("failed to get UPrinter (RemoteException)", e);
        }
    }

    /**
     * Called by FiscalProxy once the service is bound.
     */
    public UFiscalPort createFiscalPort() throws IllegalStateException {
        try {
            return UFiscalPort.Stub.asInterface(deviceService.getFiscalPort());
        } catch (RemoteException e) {
            throw new IllegalStateException("failed to get UFiscalPort (RemoteException)", e);
        }
    }

    public void bindService() {

        if (isBinded)
            return;

        Intent intent = new Intent("com.usdk.apiservice");
        intent.setPackage("com.usdk.apiservice");
        boolean bindSucc = context.bindService(intent, me, Context.BIND_AUTO_CREATE);
        Log.d(TAG , "=> bindSucc :" + bindSucc);
        if (bindSucc) registered = true;

        if (!bindSucc  && retry++ < MAX_RETRY_COUNT) {
            Log.e(TAG , "=> bind fail, rebind (" + retry + ")");

            Handler handler = new Handler();
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            bindService();
                        }
                    }, RETRY_INTERVALS);
        }
    }

    public boolean isBinded() {
        return isBinded;
    }

    public void unbindService() {
        if (registered) {
            Log.e(TAG , "=> unbindService");
            context.unbindService(this);
            registered = false;
            isBinded = false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d(TAG , "=> onServiceConnected");
        deviceService = UDeviceService.Stub.asInterface(service);
        retry = 0;
        isBinded = true;
    }

    // Связь со службой потеряна, выполняем повторную привязку
    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.e(TAG , "=> onServiceDisconnected");
        isBinded = false;

        bindService();
    }
}
