/*
 * Keeps one bound connection to an external service, reached by an intent action in another
 * package, and forwards raw events and shift state to it through AIDL calls whose callbacks only
 * log. init stores the context and starts binding, and the ServiceConnection callbacks set or
 * clear the piot reference. Each send method reconnects on demand, waits briefly for the binding
 * and drops the event if still not connected. A RemoteException clears the reference, so the next
 * call binds again.
 */
package ru.galtelio.droidcashcore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import ru.obnevio.tspiot.driver.api.IPiotManager;
import ru.obnevio.tspiot.driver.api.callback.IBoolCallback;
import ru.obnevio.tspiot.driver.api.callback.IResultCallback;
import ru.obnevio.tspiot.driver.api.model.KktInfo;

public class PiotManager implements ServiceConnection {

    /**
     * Created eagerly; each public static method acts on this one instance, so init must run first
     * to give it a context.
     */
    private static PiotManager me = new PiotManager();
    private static final String TAG = "PiotManager";

    private IPiotManager piot =  null;
    private Context context = null;


    public static void init( Context _context ) {
        me.context = _context;
        me.bindService();
    }

    public static void sendRawEvent(final String _rawEvent) {
        me.setRawEvent( _rawEvent );
    }

    public static void sendShiftState(boolean  isShiftClosed,
            String kktFnNumber, String kktFnInn, String kktRn,  String kktFw , String kktFnFw  ) {
        me.setShiftState( isShiftClosed, kktFnNumber, kktFnInn, kktRn, kktFw ,  kktFnFw  );
    }


    /**
     * The service's result reaches only the log; the caller gets no status, and a dropped event is
     * not retried.
     */
    private void setRawEvent( final String _rawEvent) {

        Log.d( TAG, "=> setRawEvent " + _rawEvent );

        try {

            if( piot == null ) {
                Log.d( TAG, "=> piot not connected, try connect... " );
                if( bindService() ) {
                    // Waits only when binding was started; if bindService returned false, piot is
                    // still null and the event is skipped at once.
                    waitBinding();
                }
                if( piot == null ) {
                    Log.d( TAG, "=> piot not connected, skip event " );
                    return;
                }
            }

            piot.setRawEvent( new IResultCallback.Stub() {
                        @Override
                        public void onSuccess() throws RemoteException {
                            Log.d( TAG, "=> setRawEvent success" );
                        }

                        @Override
                        public void onFailure(int code, String msg) throws RemoteException {
                            Log.d( TAG, "=> setRawEvent failure" + code + ": " + msg );
                        }
                }, _rawEvent );


        } catch( RemoteException _e ){

            Log.d( TAG, "=> exception " + _e.getMessage() );
            // Clearing the reference forces the next send to bind again instead of reusing a dead
            // binder.
            piot = null;

        }

    }

    private void setShiftState(boolean _isShiftClosed, String _kktFnNumber, String _kktFnInn, String _kktRn, String _kktFw, String _kktFnFw ) {

        Log.d( TAG, "=> setShiftState isClosed=" + _isShiftClosed
                        + " ФН ЗН=" + _kktFnNumber
                        + " ИНН=" + _kktFnInn
                        + " ЗН ККТ=" + _kktRn
                        + " FW KKT=" + _kktFw
                        + " FW ФН=" + _kktFnFw
                );

        try {
            if( piot == null ) {
                Log.d( TAG, "=> piot not connected, try connect... " );
                if( bindService() ) {
                    waitBinding();
                }
                if( piot == null ) {
                    Log.d( TAG, "=> piot not connected, skip event " );
                    return;
                }
            }

            // Same connect-or-skip rule as setRawEvent.
            piot.setShiftState( new IBoolCallback.Stub() {

                @Override
                public void onSuccess(boolean success) throws RemoteException {
                    Log.d( TAG, "=> setShiftState success status=" + success );
                }

                @Override
                public void onFailure(int code, String msg) throws RemoteException {
                    Log.d( TAG, "=> setShiftState failure" + code + ": " + msg );
                }
            }, _isShiftClosed, new KktInfo( _kktFnNumber, _kktFnInn, _kktRn, _kktFw, _kktFnFw ) );

        } catch ( RemoteException _e ) {

            Log.d( TAG, "=> exception " + _e.getMessage() );
            // Same reset as in setRawEvent, so either method's failure makes both rebind next
            // time.
            piot = null;

        }

    }

    private IPiotManager getPiot() {
        return piot;
    }
    private void setPiot(IPiotManager _piot) {
        piot = _piot;
    }

    /**
     * Polls every 10 ms while piot stays null: localTimeout goes 200, 190, ... 0, giving 21
     * sleeps, about 210 ms, before giving up. An interrupt is ignored and the loop continues.
     */
    private void waitBinding() {


        final int WAIT_BINDING = 200;
        int localTimeout = WAIT_BINDING;
        while (getPiot() == null && localTimeout >= 0) {
            Log.d(TAG, "localTimeout:" + localTimeout);
            localTimeout -= 10;
            try {
                Thread.sleep(10);
            } catch (InterruptedException _e) {
            }
        }

    }

    private boolean bindService() {

        // Skips binding when a binder is already held, so repeated calls do not start extra
        // connections.
        if( piot != null ) return true;  // уже подключены

        Log.d( TAG,"=> bindService" );

        Intent intent = new Intent("ru.obnevio.tspiot.action.ACTION_PIOT_MANAGER");
        intent.setPackage("ru.esp.tspiot");
        // The result only says whether binding was started; piot is set later, in
        // onServiceConnected.
        boolean bindSucc = context.bindService( intent, me, Context.BIND_AUTO_CREATE);
        Log.d( TAG,"=> bindSucc :" + bindSucc);
        return bindSucc;

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d(TAG, "=> onServiceConnected");
        // asInterface converts the raw binder into the IPiotManager proxy that both send methods
        // call.
        setPiot( IPiotManager.Stub.asInterface(service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.e(TAG, "=> onServiceDisconnected");
        // можно подумать о количестве попыток
        piot = null;
        // Binds again straight away, with no limit on attempts.
        bindService();
    }

}
