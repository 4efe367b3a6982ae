/*
 * Chooses which terminal hardware SDK to start by comparing Build.PRODUCT with fixed strings. It
 * then binds the external service through PiotManager, publishes itself as the static instance,
 * registers the USB helper and creates the bitmap_printer directory under the app's files
 * directory. onTerminate releases the same vendor resources using the same product checks, then
 * unregisters USB.
 */
package ru.galtelio.droidcashcore;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.nexgo.oaf.apiv3.APIProxy;
import com.nexgo.oaf.apiv3.DeviceEngine;
import com.calsadex.sdk.device.DeviceManager;

import java.io.File;

import ru.galtelio.droidcashcore.hal.vendor.apos_a8.DeviceHelper;
import ru.galtelio.droidcashcore.hal.vendor.velrevan.VelrevanHelper;

public class MainApplication extends Application {

    public static final String PACKAGE_NAME = "ru.galtelio.droidcashcore";
    public static final String LOG_MESSAGE_ACTION = PACKAGE_NAME + ".logmessage";

    private UsbCdcAcmHelper m_hidHandler = null;

    public DeviceEngine deviceEngine = null;

    DeviceManager deviceManager = null;
    /**
     * Returns null unless onCreate took the branch that creates the device manager.
     */
    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    SZZTAppWrapper mSZZTWrapper = null;



    /**
     * Each check compares Build.PRODUCT with one exact string and the four strings differ, so at
     * most one matches and onCreate initialises at most one vendor SDK.
     */
    private static boolean isAZUR() {

        return Build.PRODUCT.equals("KS8223");

    }
    private static boolean isAPOS_A8() {

        return Build.PRODUCT.equals("APOS A8");
    }
    private static boolean isNexGo() {

        return Build.PRODUCT.equals("msm8909");
    }
    private static boolean isVelrevan() {

        return Build.PRODUCT.equals("D1");
    }


    @Override
    public void onCreate() {

        super.onCreate();

        //
        // Инициализация оборудования в зависимости от модели терминала
        //
        if( isNexGo() )
        {
            deviceEngine = APIProxy.getDeviceEngine(this);
        }
        else if( isAZUR() )
        {
            mSZZTWrapper = new SZZTAppWrapper( this );
            mSZZTWrapper.onCreate();
            deviceManager = DeviceManager.getInstance();
        }
        else if( isAPOS_A8() )
        {
            DeviceHelper.me().init(this);
            DeviceHelper.me().bindService();
        }
        else if( isVelrevan() )
        {
            VelrevanHelper.me().init( this );
            VelrevanHelper.me().bindService();
        }

        PiotManager.init(this);

        // Assigned only after vendor setup and PiotManager.init, so getMainApplication returns
        // null during those calls; the directory code below depends on it already being set.
        instance = this;

        Log.d("cashcore", "running on " + Build.PRODUCT );

        // создаём и регистрируем приём сообщений от USB
        m_hidHandler = new UsbCdcAcmHelper( this );
        m_hidHandler.register();

        // создаём директории
        try {
            File oldDir = new File(
                    MainApplication.getMainApplication().getFilesDir() + File.separator + "bitmap_printer");
            // mkdirs also creates missing parents and returns false without throwing when the
            // directory already exists, so a repeat start does not fail here.
            oldDir.mkdirs();
        } catch( Exception _exception ) {
            _exception.printStackTrace();
        }



    }

    private static MainApplication instance;

    public static MainApplication getMainApplication() {
        return instance;
    }


    @Override
    public void onTerminate() {

        super.onTerminate();

        // Mirrors the onCreate branches; the branch that only obtains the device engine has no
        // teardown here.
        if( isAZUR() ) {
            mSZZTWrapper.onTerminate();
        } else if( isAPOS_A8() ) {
            DeviceHelper.me().unbindService();
        } else if( isVelrevan() ) {
            VelrevanHelper.me().unbindService();
        }

        // отпишемся от USB
        m_hidHandler.unregister();
        m_hidHandler = null;

    }

}
