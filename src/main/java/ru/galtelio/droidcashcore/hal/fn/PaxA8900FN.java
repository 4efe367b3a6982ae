/*
 * Talks to the device over a PAX Neptune Lite UART: open builds a fresh comm on the MODEM port,
 * connects and resets it, and read, write and close then all go through that one uartComm field.
 * open, read and write log their failures and return -1, while close returns -1 only when no comm
 * is held.
 */
package ru.galtelio.droidcashcore.hal.fn;

import android.util.Log;

import com.pax.dal.IComm;
import com.pax.dal.entity.EUartPort;
import com.pax.dal.entity.UartParam;
import com.pax.dal.exceptions.CommException;
import com.pax.neptunelite.api.NeptuneLiteUser;

import ru.galtelio.droidcashcore.MainApplication;

public class PaxA8900FN  extends AbstractFN  {

    private static final String TAG = "A8900_FN";

    IComm uartComm = null;

    @Override
    public int open() {

        UartParam fnPortSettings = new UartParam();
        fnPortSettings.setPort(EUartPort.MODEM);
        // Port settings are 115200 baud, 8 data bits, no parity, 1 stop bit.
        fnPortSettings.setAttr("115200,8,n,1");

        try {
            uartComm = NeptuneLiteUser.getInstance().getDal(MainApplication.getMainApplication()).getCommManager().createUartComm(fnPortSettings);
            uartComm.connect();
            uartComm.reset();
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return -1;
        }

        return 0;
    }

    @Override
    public int close() {
        // no connection: open failed, so there is nothing to disconnect
        if (uartComm == null) return -1;
        try {
            uartComm.disconnect();
            // Cleared only after a successful disconnect; if disconnect throws, the field keeps
            // the comm and close still returns 0.
            uartComm = null;
        } catch (CommException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        return 0;
    }

    @Override
    public int read(byte[] buffer) {
        try {
            // recv asks for up to buffer.length bytes; only the bytes actually returned are copied
            // and counted.
            byte[] readBuffer = uartComm.recv(buffer.length);
            System.arraycopy(readBuffer, 0, buffer, 0, readBuffer.length);
            return readBuffer.length;
        } catch (CommException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return -1;
        }
    }

    @Override
    public int write(byte[] buffer) {
        try {
            uartComm.send(buffer);
            return buffer.length;
        } catch (CommException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return -1;
        }
    }
}
