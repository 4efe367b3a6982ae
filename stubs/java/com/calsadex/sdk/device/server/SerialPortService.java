/*
 * Stand-in for the terminal's serial port service (the ISerialPort binder that DeviceManagerService
 * hands out for type 10); not the vendor's code. Each port is looped back: what is sent on a port
 * waits to be received on it.
 */
package com.calsadex.sdk.device.server;

import com.calsadex.sdk.device.aidl.ISerialPort;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class SerialPortService extends ISerialPort.Stub {
    /** Device error code the calls report (0 = none, they succeed); a test may set one. */
    public int error;
    /** Options of each port: baud, data bits, parity, stop bits. */
    public final Map<Integer, int[]> options = new HashMap<>();
    /** Bytes sent on each port and not yet received. */
    private final Map<Integer, ByteArrayOutputStream> pending = new HashMap<>();

    private ByteArrayOutputStream line(int port) {
        if (!pending.containsKey(port)) {
            pending.put(port, new ByteArrayOutputStream());
        }
        return pending.get(port);
    }

    @Override
    public int serial_open(int port) {
        return error;
    }

    @Override
    public int serial_close(int port) {
        pending.remove(port);
        return error;
    }

    /** Moves up to len waiting bytes into buf; returns how many. */
    @Override
    public int serial_recv(int port, byte[] buf, int len, int timeout) {
        if (error != 0) {
            return error;
        }
        byte[] waiting = line(port).toByteArray();
        int n = Math.min(len, waiting.length);
        System.arraycopy(waiting, 0, buf, 0, n);
        line(port).reset();
        line(port).write(waiting, n, waiting.length - n);
        return n;
    }

    /** Returns the number of bytes sent. */
    @Override
    public int serial_send(int port, byte[] buf, int len) {
        if (error != 0) {
            return error;
        }
        line(port).write(buf, 0, len);
        return len;
    }

    @Override
    public int set_options(int port, int baud, int dataBits, int parity, int stopBits) {
        options.put(port, new int[] {baud, dataBits, parity, stopBits});
        return error;
    }

    @Override
    public int open(String path, int baud) {
        return error;
    }

    @Override
    public int cancel(int port) {
        return error;
    }
}
