/*
 * Stand-in for the terminal's file system service (the IFileSystemWrapper binder that
 * DeviceManagerService hands out for type 12); not the vendor's code. Files live in memory by
 * path; an open file is a handle whose reads start at the beginning and whose writes append, so
 * what is written can be read back. writeLocal appends to the file LOCAL and answers its path.
 */
package com.calsadex.sdk.device.server;

import com.calsadex.sdk.device.aidl.IFileSystemWrapper;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class FileSystemService extends IFileSystemWrapper.Stub {
    public static final String LOCAL = "/local/data";
    /** Device error code the calls report (0 = none, they succeed); a test may set one. */
    public int error;
    public final Map<String, ByteArrayOutputStream> files = new HashMap<>();
    /** Open handles: id → path and read position. */
    private final Map<Integer, String> paths = new HashMap<>();
    private final Map<Integer, Integer> positions = new HashMap<>();
    private int lastId;

    private ByteArrayOutputStream file(String path) {
        if (!files.containsKey(path)) {
            files.put(path, new ByteArrayOutputStream());
        }
        return files.get(path);
    }

    /** Returns the id of the new handle (> 0). */
    @Override
    public int file_open(byte[] path, int flag) {
        if (error != 0) {
            return error;
        }
        paths.put(++lastId, new String(path));
        positions.put(lastId, 0);
        file(paths.get(lastId));
        return lastId;
    }

    /** Returns the number of bytes written. */
    @Override
    public int file_write(int fileId, byte[] data, int len) {
        if (error != 0 || !paths.containsKey(fileId)) {
            return error != 0 ? error : -1;
        }
        file(paths.get(fileId)).write(data, 0, len);
        return len;
    }

    /** Reads up to len bytes from the handle's position; returns how many. */
    @Override
    public int file_reader(int fileId, byte[] buf, int len) {
        if (error != 0 || !paths.containsKey(fileId)) {
            return error != 0 ? error : -1;
        }
        byte[] content = file(paths.get(fileId)).toByteArray();
        int from = positions.get(fileId);
        int n = Math.min(len, content.length - from);
        System.arraycopy(content, from, buf, 0, n);
        positions.put(fileId, from + n);
        return n;
    }

    @Override
    public int file_close(int fileId) {
        if (error != 0 || paths.remove(fileId) == null) {
            return error != 0 ? error : -1;
        }
        positions.remove(fileId);
        return 0;
    }

    @Override
    public String file_write_local(String data) {
        if (error != 0) {
            return null;
        }
        byte[] bytes = data.getBytes();
        file(LOCAL).write(bytes, 0, bytes.length);
        return LOCAL;
    }
}
