package ru.galtelio.droidcashcore.hal;

import android.os.Build;
import android.util.Log;

import ru.galtelio.droidcashcore.hal.fn.AbstractFN;
import ru.galtelio.droidcashcore.hal.fn.AposA8Fn;
import ru.galtelio.droidcashcore.hal.fn.VelrevanFN;
import ru.galtelio.droidcashcore.hal.fn.PaxA8900FN;
import ru.galtelio.droidcashcore.hal.fn.StubFN;

public class FNWrapper {

    private static final String TAG = "FNWrapper";

    private static AbstractFN m_fn = null;

    private static void mLog(String s) {
        Log.d(TAG, s);
    }

    /**
     * The implementation is chosen once from Build.PRODUCT and cached. Unknown products get
     * StubFN.
     */
    private static AbstractFN fn() {
        if (m_fn != null)
            return m_fn;

        // Matching is exact, case-sensitive string comparison.
        switch(Build.PRODUCT) {
            case "A8900":
                m_fn = new PaxA8900FN();
                break;
            case "D1":
                m_fn = new VelrevanFN();
                break;
            case "APOS A8":
                m_fn = new AposA8Fn();
                break;
            default:
                m_fn = new StubFN();
                break;
        }

        return m_fn;
    }

    public static final int FN_OK = 0;
    public static final int FN_UNKNOWN_DEVICE = -42;

    /**
     * открытие порта для работы с ФН
     * @return результат открытия порта
     */
    public static int open() {
        // Every call goes through fn(), so the first call of any method picks the device.
        int rv = fn().open();

        mLog("open() -> " + rv);
        return rv;
    }

    /**
     * закрытие порта
     * @return результат закрытия порта
     */
    public static int close() {
        int rv = fn().close();

        mLog("close() -> " + rv);
        return rv;
    }

    /**
     * Чтение данных из порта ФН
     * @param data буфер для чтения
     * @return результат чтения
     */
    public static int read(byte[] data) {
        // The result is only logged and returned unchanged; its meaning comes from the AbstractFN
        // implementation.
        int rv = fn().read(data);

        mLog("read() -> " + rv);
        return rv;
    }

    /**
     * запись данных в порт ФН
     * @param data данные для записи
     * @return результат записи
     */
    public static int write(byte[] data) {
        int rv = fn().write(data);

        mLog("write() -> " + rv);
        return rv;
    }
}
