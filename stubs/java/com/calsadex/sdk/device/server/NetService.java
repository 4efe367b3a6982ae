/*
 * Stand-in for the terminal's network service (the INetWrapper binder that DeviceManagerService
 * hands out for type 11); not the vendor's code. It keeps the options set, the peer connected to
 * and the default APN; the peer echoes: what is sent comes back to be received.
 */
package com.calsadex.sdk.device.server;

import com.calsadex.sdk.device.aidl.INetWrapper;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NetService extends INetWrapper.Stub {
    /** Device error code the calls report (0 = none, they succeed); a test may set one. */
    public int error;
    /** "address:port" of the connection, null when none. */
    public String peer;
    public String apn;
    private final Map<Integer, byte[]> options = new HashMap<>();
    /** Bytes sent and echoed back, not yet received. */
    private final ByteArrayOutputStream echo = new ByteArrayOutputStream();

    @Override
    public int api_NetOpen(int flag) {
        return error;
    }

    @Override
    public int api_NetClose() {
        return error;
    }

    @Override
    public int api_NetSetOpt(int opt, byte[] src, int len) {
        if (error == 0) {
            options.put(opt, Arrays.copyOf(src, len));
        }
        return error;
    }

    /** Copies the option's value into dst; returns its length, -1 for an option never set. */
    @Override
    public int api_NetGetOpt(int opt, byte[] dst, int len) {
        byte[] value = options.get(opt);
        if (error != 0 || value == null) {
            return error != 0 ? error : -1;
        }
        System.arraycopy(value, 0, dst, 0, Math.min(len, value.length));
        return Math.min(len, value.length);
    }

    @Override
    public int api_NetConnect(byte[] addr, int port, int type) {
        if (error == 0) {
            peer = new String(addr) + ":" + port;
        }
        return error;
    }

    /** Returns the number of bytes sent. */
    @Override
    public int api_NetSend(byte[] src, int offset, int len) {
        if (error != 0) {
            return error;
        }
        echo.write(src, offset, len);
        return len;
    }

    /** Moves up to len echoed bytes into dst at offset; returns how many. */
    @Override
    public int api_NetRecv(byte[] dst, int offset, int len) {
        if (error != 0) {
            return error;
        }
        byte[] waiting = echo.toByteArray();
        int n = Math.min(len, waiting.length);
        System.arraycopy(waiting, 0, dst, offset, n);
        echo.reset();
        echo.write(waiting, n, waiting.length - n);
        return n;
    }

    @Override
    public int api_NetDisConnect(int flag) {
        peer = null;
        echo.reset();
        return error;
    }

    /** The read event: the number of bytes waiting to be received. */
    @Override
    public int api_NetEvent(int flag) {
        return error != 0 ? error : echo.size();
    }

    @Override
    public int api_ApnDefault(String apn) {
        this.apn = apn;
        return error;
    }
}
