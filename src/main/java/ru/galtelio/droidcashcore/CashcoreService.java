/*
 * Runs the native cashcore-lib core on its own thread inside a foreground service and exposes it
 * to PIOT clients through the IService binder. onStartCommand picks the core's arguments, either
 * from the intent or from JSON saved for a null-intent restart. startCashcoreWithArgs then starts
 * the core thread once, with a wake lock and a notification, and onDestroy stops the core and
 * waits for it. Each binder query or encryption call checks isPiotReady first, returns an empty
 * value when the core is not ready, and otherwise forwards to a native method. Binding with
 * ACTION_BIND_SERVICE also starts the service.
 */
package ru.galtelio.droidcashcore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import ru.obnevio.tspiot.dkkt.service.CashierDeviceInfoImpl;
import ru.obnevio.tspiot.dkkt.service.ControlledEncryptionResult;
import ru.obnevio.tspiot.dkkt.service.ICashierDeviceInfo;
import ru.obnevio.tspiot.dkkt.service.IFiscalStorageInfo;
import ru.obnevio.tspiot.dkkt.service.IService;
import ru.obnevio.tspiot.dkkt.service.ServiceVersion;
import ru.obnevio.tspiot.dkkt.service.TrustedEncryptionResult;

public class CashcoreService extends Service {
    static {
        // Runs when the class loads, so the native methods below are bound before any call; if the
        // library is missing, the class fails to load.
        System.loadLibrary("cashcore-lib");
    }
    public final static String SVC_NAME = "CashcoreService";
    private final static String TAG = "Cashcore";
    private final static String ACTION_BIND_SERVICE = "ru.obnevio.tspiot.dkkt.BIND_SERVICE";
    /**
     * Created anew on every start. The core thread releases it when runCashCore returns, and
     * onDestroy releases it if it is still held.
     */
    private PowerManager.WakeLock wakeLock;

    native private boolean runCashCore(String[] arg, String androidImplParamsFilesDir, String driverParamsFilesDir);
    native private boolean stopCashCore();
    native private boolean isPiotReady();
    /**
     * field selects which PIOT value the native side returns; the binder methods below use 0 to 4.
     */
    native private String getPiotData(int field);
    native private boolean isPiotShiftOpened();
    native private TrustedEncryptionResult piotEncryptTrusted(byte[] data);
    native private byte[] piotDecryptTrusted(byte[] ctrl, byte[] data);
    native private ControlledEncryptionResult piotEncryptControlled(byte[] data);
    native private byte[] piotDecryptControlled(byte[] data);

    /**
     * Thread running runCashcoreWithArgs; null or not alive means the core is not running.
     */
    Thread m_cashcoreThread = null;
    /**
     * Written by onStartCommand just before startCashcoreWithArgs and read on the core thread. A
     * value written while the core runs takes effect only at the next start.
     */
    String[] m_args = null;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a core that this service started and that still runs is stopped
        if (m_cashcoreThread != null && m_cashcoreThread.isAlive()) {
            // Interrupt Cashcore synchronously
            // Looks like a blocking call
            stopCashCore();

            // Wait for Cashcore's runCashCore() return
            try {
                m_cashcoreThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        m_cashcoreThread = null;

        // Removes the notification along with the foreground state.
        stopForeground(true);
        stopSelf();

        // Held only while the core runs: its thread releases it when runCashCore() returns
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
    }

    /**
     * synchronized so that two starts cannot both see no live thread and create two cores.
     */
    synchronized private void startCashcoreWithArgs() {
        if (m_cashcoreThread != null && m_cashcoreThread.isAlive()) {
            // Already running
            return;
        }

        final PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);

        // A partial wake lock keeps the CPU running with the screen off while the core works.
        // acquire has no timeout, so the lock stays held until it is released.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "cashcore:CiontekUartWL");

        wakeLock.acquire();

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        String NOTIFICATION_CHANNEL_ID = "cashcore_notification";
        String NOTIFICATION_CHANNEL_NAME = "cashcore_channel";

        // Channels exist only from Android O on, and the builder below posts to this channel ID
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(getText(R.string.notification_title))
                .setContentText(getText(R.string.notification_message))
                .setSmallIcon(R.drawable.ic_shtrih_notification)
                .setContentIntent(pendingIntent)
                .setTicker(getText(R.string.ticker_text))
                .build();

        // Puts the service in the foreground under notification ID 1, which a service started with
        // startForegroundService must do soon after it starts.
        startForeground(1, notification);

        m_cashcoreThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runCashcoreWithArgs();
                // The core has returned (stopped, or on its own): a later start runs it again
                wakeLock.release();
            }
        });

        m_cashcoreThread.start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String[] args = null;

        // Arguments in the intent replace the saved ones. For example, {"-a", "b"} is stored as
        // the JSON text ["-a","b"] under last_args, and commit writes it before the core starts.
        if (intent != null) {
            args = intent.getStringArrayExtra("args");
            if (args != null) {
                SharedPreferences.Editor editor = prefs.edit();
                JSONArray jsonArray = new JSONArray();

                for (String s: args) {
                    jsonArray.put(s);
                }

                editor.putString("last_args", jsonArray.toString());
                editor.commit();
            }
        } else {
            // restart case
            String last_args = prefs.getString("last_args", "[]");

            try {
                JSONArray jsonArray = new JSONArray(last_args);
                int argsNum = jsonArray.length();
                String[] oldArgs = new String[argsNum];

                for (int j = 0; j < argsNum; j++) {
                    oldArgs[j] = jsonArray.getString(j);
                }

                args = oldArgs;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An intent without an "args" extra leaves args null here; this is what happens on starts
        // from BootCompleteReceiver and onBind.
        m_args = args;

        startCashcoreWithArgs();

        // Do not recreate the service after it is killed
        return START_NOT_STICKY;
    }

    /**
     * Fiscal storage queries, always handed out as this one instance by getFiscalStorageInfo. Both
     * return an empty string when the core is not ready.
     */
    private final IFiscalStorageInfo.Stub fsImpl = new IFiscalStorageInfo.Stub() {
        @Override
        public String getSerialNumber() throws RemoteException {
            Log.d(TAG, "PIOT called IFiscalStorageInfo.getSerialNumber...");
            if (!isPiotReady()) {
                Log.d(TAG, "service is not ready");
                return "";
            }
            // Field 0 gives the value this method returns; getFirmwareVersion uses field 1.
            String sn = getPiotData(0);
            Log.d(TAG, "ЗН ФН=" + sn);
            return sn;
        }

        @Override
        public String getFirmwareVersion() throws RemoteException {
            Log.d(TAG, "PIOT called IFiscalStorageInfo.getFirmwareVersion...");
            if (!isPiotReady()) {
                Log.d(TAG, "service is not ready");
                return "";
            }
            String firmwareVersion = getPiotData(1);
            Log.d(TAG, "FW ФН=" + firmwareVersion);
            return firmwareVersion;
        }
    };

    /**
     * The binder returned from onBind. Each call logs itself, and calls that need the core check
     * isPiotReady first, returning an empty value instead of calling the native side.
     */
    private final IService.Stub serviceImpl = new IService.Stub() {
        @Override
        public boolean isReady() throws RemoteException {
            Log.d(TAG, "PIOT called isReady...");
            boolean ready = isPiotReady();
            Log.d(TAG, "isReady=" + ready);
            return ready;
        }

        @Override
        public ServiceVersion getVersion() throws RemoteException {
            Log.d(TAG, "PIOT called getVersion...");
            // A fixed name and version code 2, whatever the core's state.
            ServiceVersion version = new ServiceVersion("ru.galtelio.droidcashcore", 2);
            Log.d(TAG, version.getName() + "ver " + version.getCode());
            return version;
        }

        @Override
        public String getInn() throws RemoteException {
            Log.d(TAG, "PIOT called getInn...");
            if (!isPiotReady()) {
                Log.d(TAG, "service is not ready");
                return "";
            }
            String inn = getPiotData(2);
            Log.d(TAG, "ИНН=" + inn);
            return inn;
        }

        @Override
        public String getRegistrationNumber() throws RemoteException {
            Log.d(TAG, "PIOT called getRegistrationNumber..");
            if (!isPiotReady()) {
                Log.d(TAG, "service is not ready");
                return "";
            }
            String rnm = getPiotData(3);
            Log.d(TAG, "РНМ ККТ=" + rnm);
            return rnm;
        }

        @Override
        public String getSerialNumber() throws RemoteException {
            Log.d(TAG, "PIOT called getSerialNumber...");
            if (!isPiotReady()) {
                Log.d(TAG, "service is not ready");
                return "";
            }
            String sn = getPiotData(4);
            Log.d(TAG, "ЗН ККТ=" + sn);
            return sn;
        }

        @Override
        public boolean isShiftOpened() throws RemoteException {
            Log.d(TAG, "PIOT called isShiftOpened");

            if (!isPiotReady()) {
                Log.d(TAG, "service is not ready");
                return false;
            }

            // Asked only after the readiness check, so a core that is not ready always reports a
            // closed shift.
            return isPiotShiftOpened();
        }

        @Override
        public void openShift() throws RemoteException {
            Log.i(TAG, "Opening shift");
            if (!isPiotReady()) {
                Log.d(TAG, "service is not ready");
                return;
            }
        }

        @Override
        public void closeShift() throws RemoteException {
            Log.i(TAG, "Closing shift");
            if (!isPiotReady()) {
                Log.d(TAG, "service is not ready");
                return;
            }
        }

        @Override
        public IFiscalStorageInfo getFiscalStorageInfo() throws RemoteException {
            Log.d(TAG, "PIOT called getFiscalStorageInfo");
            return fsImpl;
        }

        @Override
        public ICashierDeviceInfo getCashierHardwareInfo() throws RemoteException {
            Log.d(TAG, "PIOT called getCashierHardwareInfo");
            // Returns a new object on each call.
            return new CashierDeviceInfoImpl();
        }

        // Logs bytes as text in lines of 80 characters. Printable bytes appear as themselves,
        // control bytes below 0x20 as a light block, and bytes 0x80 and above, which are negative
        // as Java bytes, as a full block. For example, {0x41, 0x0A, (byte)0xFF} logs A, a light
        // block, then a full block.
        private void logAscii(byte[] arr) {
            final char BOX_FULL = '\u2588';
            final char BOX_LIGHT = '\u2591';

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i != arr.length; ++i) {
                // Flushes before every 80th byte, so 170 bytes give lines of 80, 80 and 10; the
                // last partial line is flushed after the loop.
                if ((i % 80) == 0 && i != 0) {
                    Log.d(TAG, sb.toString());
                    sb.setLength(0);
                }

                byte b = arr[i];

                if (b < 0x00) {
                    sb.append(BOX_FULL);
                } else if (b < 0x20) {
                    sb.append(BOX_LIGHT);
                } else {
                    sb.append((char)b);
                }
            }

            if (sb.length() != 0) {
                Log.d(TAG, sb.toString());
            }
        }

        @Override
        public TrustedEncryptionResult encryptTrusted(byte[] inbuf) throws RemoteException
        {
            Log.d(TAG, "PIOT called encryptTrusted");
            if (!isPiotReady()) {
                Log.d(TAG, "service is not ready");
                // When the core is not ready, returns an empty control and data pair rather than
                // null.
                return new TrustedEncryptionResult(new byte[0], new byte[0]);
            }
            // A null buffer becomes an empty one, so the native call always gets an array.
            if (inbuf == null) {
                inbuf = new byte[0];
            }

            Log.d(TAG, "data[" + inbuf.length + "]");

            // The result's control and data are logged through logAscii and then returned
            // unchanged.
            TrustedEncryptionResult result = piotEncryptTrusted(inbuf);

            Log.d(TAG, "-----------");

            Log.d(TAG, "ctrl[" + result.getControl().length + "]=");
            logAscii(result.getControl());

            Log.d(TAG, "data[" + result.getData().length + "]=");
            logAscii(result.getData());

            return result;
        }

        @Override
        public ControlledEncryptionResult encryptControlled(byte[] inbuf) throws RemoteException
        {
            Log.d(TAG, "PIOT called encryptControlled");
            if (!isPiotReady()) {
                Log.d(TAG, "service is not ready");
                return new ControlledEncryptionResult(new byte[0]);
            }
            if (inbuf == null) {
                inbuf = new byte[0];
            }

            Log.d(TAG, "data[" + inbuf.length + "]");

            ControlledEncryptionResult result = piotEncryptControlled(inbuf);

            Log.d(TAG, "-----------");

            Log.d(TAG, "data[" + result.getData().length + "]=");
            logAscii(result.getData());

            return result;
        }

        @Override
        public byte[] decryptTrusted(byte[] controlData, byte[] encryptedData) throws RemoteException
        {
            Log.d(TAG, "PIOT called decryptTrusted");
            if (!isPiotReady()) {
                Log.d(TAG, "service is not ready");
                return new byte[0];
            }
            if (encryptedData == null) {
                encryptedData = new byte[0];
            }
            // Both inputs are made non-null before they are logged and passed on.
            if (controlData == null) {
                controlData = new byte[0];
            }

            Log.d(TAG, "ctrl[" + controlData.length + "]=");
            logAscii(controlData);

            Log.d(TAG, "data[" + encryptedData.length + "]=");
            logAscii(encryptedData);

            byte [] decryptedData = piotDecryptTrusted(controlData, encryptedData);

            Log.d(TAG, "-----------");

            Log.d(TAG, "data[" + decryptedData.length + "]");

            return decryptedData;
        }

        @Override
        public byte[] decryptControlled(byte[] encryptedData) throws RemoteException
        {
            Log.d(TAG, "PIOT called decryptControlled");
            if (!isPiotReady()) {
                Log.d(TAG, "service is not ready");
                return new byte[0];
            }
            if (encryptedData == null) {
                encryptedData = new byte[0];
            }

            Log.d(TAG, "data[" + encryptedData.length + "]=");
            logAscii(encryptedData);

            byte [] decryptedData = piotDecryptControlled(encryptedData);

            Log.d(TAG, "-----------");

            Log.d(TAG, "data[" + decryptedData.length + "]");

            return decryptedData;
        }

        @Override
        public void resetEncryptionSequence() throws RemoteException
        {
            Log.d(TAG, "PIOT called resetEncryptionSequence");
            Log.i(TAG, "not implemented");
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Only this action gets the binder; any other intent gets null, so the client receives no
        // interface.
        if (intent != null && ACTION_BIND_SERVICE.equals(intent.getAction())) {
            Log.d(TAG, "Service bound with action: " + ACTION_BIND_SERVICE);

            // Binding also starts the service itself, which runs onStartCommand with no "args"
            // extra.
            Intent msgIntent = new Intent();

            msgIntent.setComponent(new ComponentName("ru.galtelio.droidcashcore", "ru.galtelio.droidcashcore.CashcoreService"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(msgIntent);
            } else {
                startService(msgIntent);
            }

            return serviceImpl;
        } else {
            Log.w(TAG, "Invalid bind action: " + ((intent != null) ? intent.getAction(): "null"));
            return null;
        }
    }

    // Not synchronized: runCashCore blocks until the core stops, and holding the service's lock
    // that long made every later start (startCashcoreWithArgs) block the main thread.
    private void runCashcoreWithArgs() {
        // Blocks on the core thread until the core stops. The app's data directory and its
        // external files directory are passed as the two parameter folders.
        runCashCore(m_args,
                ContextCompat.getDataDir(this).getAbsolutePath(),
                getExternalFilesDir(null).getAbsolutePath());
    }
}
