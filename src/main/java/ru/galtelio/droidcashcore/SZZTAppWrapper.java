/*
 * Starts the terminal device manager SDK, listens for its service events and relays connect and
 * disconnect as local broadcasts inside the app. The constructor prepares the two intents,
 * onCreate creates the manager and starts it with deviceManagerListener, and onTerminate stops and
 * destroys it. A disconnect restarts the manager with the same listener.
 */
package ru.galtelio.droidcashcore;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.Device;
import com.calsadex.sdk.device.DeviceManager;

public class SZZTAppWrapper {

    private Context mContext = null;
    /**
     * Static, so it is shared by every wrapper instance; onTerminate resets it to null.
     */
    private static DeviceManager mDeviceManager = null;

    private LocalBroadcastManager localBroadcastManager = null;

    private Intent mServiceConnectedIntent;
    private Intent mServiceDisConnectedIntent;

    public SZZTAppWrapper( Context _context ) {

        mContext = _context;

        mServiceConnectedIntent = new Intent("DEVICEMANAGER_SERVICE_CONNECTED");
        mServiceDisConnectedIntent = new Intent("DEVICEMANAGER_SERVICE_DISCONNECTED");

    }

    public void onCreate() {

        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance( mContext );
        }
        // A null result leaves the manager unstarted and only shows a toast.
        mDeviceManager = DeviceManager.createInstance( mContext );
        if (mDeviceManager != null) {
            DeviceManager.getInstance().getSystemManager();
            mDeviceManager.start(deviceManagerListener);

        } else {
            Toast.makeText( mContext, "Service start failed!", Toast.LENGTH_SHORT).show();
        }

    }

    private DeviceManager.DeviceManagerListener deviceManagerListener = new DeviceManager.DeviceManagerListener() {
        @Override
        public int serviceEventNotify(int eventId) {
            if (eventId == EVENT_SERVICE_CONNECTED) {
                // сервис подключён
                SzztDebug.i("SZZTApplication", "EVENT_SERVICE_CONNECTED");
                // Sent through LocalBroadcastManager, so only receivers registered in this process
                // get it.
                localBroadcastManager.sendBroadcast(mServiceConnectedIntent);
            } else if (eventId == EVENT_SERVICE_VERSION_NOT_COMPATABLE) {
                // несовместимая версия SDK
                Toast.makeText( mContext, "SDK Version is not compatible!!!", Toast.LENGTH_SHORT).show();
            } else if (eventId == EVENT_SERVICE_DISCONNECTED) {
                // сервис отключён, перезапускаем
                localBroadcastManager.sendBroadcast(mServiceDisConnectedIntent);
                // Restarts with the same listener, so later connect and disconnect events keep
                // arriving here.
                mDeviceManager.start(deviceManagerListener);
            }
            // Returns 0 for every event.
            return 0;
        }

        @Override
        public int deviceEventNotify(Device device, int event) {
            return 0;
        }
    };

    public void onTerminate() {
        if (mDeviceManager != null) {
            mDeviceManager.stop();
            // Runs after stop, and only when a manager was created, so a failed onCreate leaves
            // nothing to release.
            DeviceManager.destroy();
            mDeviceManager = null;
        }
    }

}
