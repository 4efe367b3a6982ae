/*
 * Runs the device over a Velrevan USB token with request and reply exchanges: write only collects
 * bytes in sendStream, and the next read sends all of them in one exchangeRAW call and buffers the
 * reply in receiveStream. Later reads drain that reply until it is empty, so a caller must write a
 * whole request before reading. open powers the token up and close powers it down.
 */
package ru.galtelio.droidcashcore.hal.fn;

import android.os.RemoteException;
import android.util.Log;

import com.velrevan.smartpos.deviceservice.aidl.IUsbToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import ru.galtelio.droidcashcore.hal.vendor.velrevan.VelrevanHelper;

public class VelrevanFN extends AbstractFN {

    private static final String TAG = "DTK_FN";
    /**
     * Fetched on the first open; stays null if VelrevanHelper has none, so the next open tries
     * again.
     */
    IUsbToken usbToken = null;
    ByteArrayOutputStream sendStream = new ByteArrayOutputStream();
    ByteArrayInputStream receiveStream = new ByteArrayInputStream(new byte[] {});

    @Override
    public int open() {
        // ленивая инициализация
        if (usbToken == null) {
            usbToken = VelrevanHelper.me().getUsbToken();
            if (usbToken == null) return -1;
        }

        try {
            boolean result = usbToken.powerUp();
            if (!result) {
                Log.e(TAG, "failed power up FN");
                return -1;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "failed power up FN (remote exception)");
            return -1;
        }

        return 0;
    }

    @Override
    public int close() {
        // no token: open never got one, so there is nothing to power down
        if (usbToken == null) return -1;
        try {
            boolean result = usbToken.powerDown();
            if (!result) Log.e(TAG, "failed power down FN");
        } catch (RemoteException e) {
            Log.e(TAG, "failed power down FN (remote exception)");
        }
        return 0;
    }

    @Override
    public int read(byte[] buffer) {
        // обмен только по отправке? значит, начинаем пробовать сделать обмен
        if (sendStream.size() != 0) {
            byte[] receiveBuffer = new byte[1542];
            byte[] sendBuffer = sendStream.toByteArray();
            // очищаем временные буфера
            sendStream.reset();
            receiveStream.reset();
            try {
                // A false result or a RemoteException drops the request, since sendStream was
                // already reset before the call.
                boolean result = usbToken.exchangeRAW(10000, sendBuffer, receiveBuffer);
                if (!result) {
                    Log.e(TAG, "failed exchangeRAW FN");
                    return -1;
                }
                // заполняем входной поток байтов из старого массива. считаем получение одним пакетом
                int replyLength = (receiveBuffer[1] & 0xFF) + (receiveBuffer[2] & 0xFF) * 256 + 5;
                // Reply length is the little-endian 16-bit value in bytes 1 and 2 plus 5 more
                // bytes; for bytes 0x10 and 0x01 it is 16 + 256 + 5 = 277.
                receiveStream = new ByteArrayInputStream(receiveBuffer, 0, replyLength);
            } catch (RemoteException e) {
                Log.e(TAG, "failed exchangeRAW FN (remote exception)");
                return -1;
            }
        }

        // Returns up to buffer.length bytes of the buffered reply, fewer near its end, and -1 once
        // it is drained and nothing new was written.
        return receiveStream.read(buffer, 0, buffer.length);
    }

    @Override
    public int write(byte[] buffer) {
        try {
            sendStream.write(buffer);
        } catch (IOException e) {
            Log.e(TAG, "write failed" + e.getMessage());
            return -1;
        }
        return buffer.length;
    }
}
