/*
 * Adapts FiscalProxy to the AbstractFN byte contract: open waits for the proxy's service binding
 * and then opens it, after which read and write pass bytes straight through to the proxy. Every
 * method turns an exception into a logged -1, while success yields 0 or a byte count.
 */
package ru.galtelio.droidcashcore.hal.fn;

import android.util.Log;

import ru.galtelio.droidcashcore.hal.vendor.apos_a8.DeviceHelper;
import ru.galtelio.droidcashcore.hal.vendor.apos_a8.FiscalProxy;

public class AposA8Fn extends AbstractFN {
    private static final String TAG = "APOS_A8_FN";

    /**
     * Shared proxy instance from FiscalProxy.me(); this adapter keeps no other state.
     */
    FiscalProxy m_fn = FiscalProxy.me();

    @Override
    public int open() {
        // Blocks, polling every 10 ms, until the proxy reports its service connected; after
        // DeviceHelper.BIND_TIMEOUT without it, returns -1.
        try {
            // ждём привязки
            long waited = 0;
            while (!m_fn.isServiceConnected()) {
                if (waited >= DeviceHelper.BIND_TIMEOUT) return -1;
                Thread.sleep(10);
                waited += 10;
            }
            m_fn.open();
            return 0;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return -1;
        }
    }

    @Override
    public int close() {
        try {
            m_fn.close();
            return 0;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return -1;
        }
    }

    @Override
    public int read(byte []  buffer) {
        try {
            // Asks for at most buffer.length bytes and copies whatever arrived to the front of
            // buffer; the return value is the count copied, not buffer.length.
            byte[] readBuffer =  m_fn.readData(buffer.length);
            System.arraycopy(readBuffer, 0, buffer, 0, readBuffer.length);
            return readBuffer.length;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return -1;
        }
    }

    @Override
    public int write(byte[] buffer) {
        try {
            m_fn.writeData(buffer);
            // Reports the whole buffer as written once writeData returns without throwing.
            return buffer.length;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return -1;
        }
    }
}
