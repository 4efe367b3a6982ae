/*
 * Keeps one connection to the Velrevan device service and hands out its printer and USB token
 * interfaces. init must supply the Context first, then bindService starts an asynchronous bind and
 * retries failed attempts. onServiceConnected stores the proxy and raises isBinded, which
 * getUsbToken and getPrinter wait on, returning null after a timeout. When the service drops,
 * onServiceDisconnected lowers the flag and binds again; unbindService releases the registration.
 */
package ru.galtelio.droidcashcore.hal.vendor.velrevan;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.velrevan.smartpos.deviceservice.aidl.IDeviceService;
import com.velrevan.smartpos.deviceservice.aidl.IPrinter;
import com.velrevan.smartpos.deviceservice.aidl.IUsbToken;

/**
 * Вспомогательный класс, обеспечивающий доступ к сервисам Velrevan:
 * <ul>
 *     <li>Сервис принтера;</li>
 *     <li>Сервис считывателя {@link IUsbToken}</li>
 * </ul>
 *
 */
public class VelrevanHelper implements ServiceConnection {
    private static final String TAG = "VelrevanHelper";

    private static final long RETRY_INTERVALS = 3000;
    /**
     * A failing bind is tried once and then up to three more times, 3000 ms apart, because the
     * check reads retry before incrementing it (0, 1, 2 pass; 3 stops); onServiceConnected resets
     * the count.
     */
    private static final int MAX_RETRY_COUNT = 3;
    /** The longest wait for the binding: the bind retries and one interval more. */
    private static final long BIND_TIMEOUT = RETRY_INTERVALS * (MAX_RETRY_COUNT + 1);

    /**
     * bindService passes this instance as the ServiceConnection, so all connection callbacks
     * arrive here.
     */
    private static VelrevanHelper me = new VelrevanHelper();

    public static VelrevanHelper me() {
        return me;
    }

    private Context context;
    private int retry = 0;
    // Set on the main thread, polled by the threads waiting in getUsbToken and getPrinter.
    private volatile boolean isBinded = false;
    // The binding bindService made stays registered while the service is disconnected.
    private boolean registered = false;
    IDeviceService deviceService = null;


    /**
     * Must run before bindService or unbindService, since both call through this context.
     */
    public void init(Context context) {
        this.context = context;
    }

    public IDeviceService getDeviceService() {
        return deviceService;
    }

    public IUsbToken getUsbToken() {

        try {
            long waited = 0;
            // Polls every 10 ms and counts only sleep time, so with BIND_TIMEOUT at 12000 ms it
            // gives up after about 1200 sleeps and returns null.
            while (!isBinded) {
                if (waited >= BIND_TIMEOUT) {
                    Log.e(TAG , "failed to wait DeviceService (timeout)");
                    return null;
                }
                Thread.sleep(10);
                waited += 10;
            }
        } catch (InterruptedException e) {
            Log.e(TAG , "failed to wait DeviceService (InterruptedException)");
            return null;
        }

        try {
            // onServiceConnected assigns deviceService before raising the volatile flag, so once
            // the loop ends the proxy is set.
            return deviceService.getUsbToken();
        } catch (RemoteException e) {
            Log.e(TAG , "failed to get IUsbToken (RemoteException)");
            return null;
        }
    }

    public IPrinter getPrinter() {
        try {
            long waited = 0;
            while (!isBinded) {
                if (waited >= BIND_TIMEOUT) {
                    Log.e(TAG , "failed to wait DeviceService (timeout)");
                    return null;
                }
                Thread.sleep(10);
                waited += 10;
            }
        } catch (InterruptedException e) {
            Log.e(TAG , "failed to wait DeviceService (InterruptedException)");
            return null;
        }

        try {
            return deviceService.getPrinter();
        } catch (RemoteException e) {
            Log.e(TAG , "failed to get IPrinter (RemoteException)");
            return null;
        }
    }

    public void bindService() {

        // Already connected: nothing to do, and this also ends a retry chain that races a
        // successful connect.
        if (isBinded)
            return;


        Intent intent = new Intent("com.velrevan.smartpos.device_service");
        intent.setPackage("com.velrevan.smartpos.deviceservice");
        boolean bindSucc = context.bindService(intent, me, Context.BIND_AUTO_CREATE);
        Log.d(TAG , "=> bindSucc :" + bindSucc);
        if (bindSucc) registered = true;

        if (!bindSucc  && retry++ < MAX_RETRY_COUNT) {
            Log.e(TAG , "=> bind fail, rebind (" + retry + ")");

            // A Handler built without a Looper uses the calling thread's Looper, so bindService
            // must run on a thread that has one; the retries run there too.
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

    /**
     * Acts only after a bind that bindService reported as successful, and clears both flags so a
     * later bindService binds again.
     */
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
        deviceService = IDeviceService.Stub.asInterface(service);
        retry = 0;
        isBinded = true;
    }

    // Связь со службой потеряна, выполняем повторную привязку
    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.e(TAG , "=> onServiceDisconnected");
        // Cleared before rebinding so bindService does not return early, and so waiting getters
        // block instead of using the lost proxy.
        isBinded = false;

        // Пытаемся привязаться к службе еще раз
        bindService();
    }



}
