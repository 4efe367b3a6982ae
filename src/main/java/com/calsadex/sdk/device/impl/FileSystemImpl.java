/*
 * Exposes the file operations of a remote IFileSystemWrapper service, looked up by device type
 * through DeviceManagerImpl, to SDK callers. Each integer method logs a start entry and makes one
 * remote call. It then logs the end entry after the try block, so a failed call is still logged,
 * with -1 as its result. writeLocal instead returns null and skips the end entry when its call
 * throws. Only RemoteException is caught, so a null proxy or any runtime error reaches the caller.
 * Buffers, lengths and IDs are passed to the service without checks.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.FileSystem;
import com.calsadex.sdk.device.aidl.IFileSystemWrapper;

public class FileSystemImpl extends FileSystem {

    private String TAG = "FileSystemImpl__SDK:";
    private Context mContext;
    private DeviceManagerImpl mDeviceManager = null;
    private IFileSystemWrapper fileSystem = null;

    public FileSystemImpl(DeviceManagerImpl manager, int type) {
        SzztDebug.d(TAG, "mType"+mType);
        mContext = manager.getContext();
        mDeviceManager = manager;
        mType = type;
        // The binder lookup uses mType, so it has to come after the assignment above.
        fileSystem = IFileSystemWrapper.Stub.asInterface(manager.getDeviceBinderByType(mType));
    }

    @Override
    public int write(int fileId, byte[] data, int length) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(),
                "-->write start-->");

        // result keeps -1 when the remote call throws, and that -1 is both logged and returned.
        int result = -1;

        try {
            // length is forwarded separately from data and is not checked against data.length
            // here.
            result = fileSystem.file_write(fileId, data, length);
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "write failed " + e.getMessage());
        }

        mDeviceManager.writeAppsLog(mContext.getPackageName(),
                "-->write end-->" + result);

        return result;
    }

    @Override
    public int reader(int fileId, byte[] buffer, int datalen) {

        mDeviceManager.writeAppsLog(mContext.getPackageName(),
                "-->reader start-->");

        int result = -1;
        try {
            // datalen is forwarded separately from buffer and is not checked against buffer.length
            // here.
            result = fileSystem.file_reader(fileId, buffer, datalen);
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "reader failed " + e.getMessage());
        }

        mDeviceManager.writeAppsLog(mContext.getPackageName(),
                "-->reader end-->" + result);

        return result;

    }

    @Override
    public int open(byte[] pathName, int flag) {

        mDeviceManager.writeAppsLog(mContext.getPackageName(),
                "-->open start-->");

        int result = -1;
        try {
            // pathName and flag go to the service unchanged.
            result = fileSystem.file_open(pathName, flag);
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "open failed " + e.getMessage());
        }

        mDeviceManager.writeAppsLog(mContext.getPackageName(),
                "-->open end-->" + result);

        return result;

    }

    @Override
    public int close(int fileId) {

        mDeviceManager.writeAppsLog(mContext.getPackageName(),
                "-->close start-->");

        int result = -1;
        try {
            result = fileSystem.file_close(fileId);
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "close failed " + e.getMessage());
        }

        mDeviceManager.writeAppsLog(mContext.getPackageName(),
                "-->close end-->" + result);

        return result;
    }

    @Override
    public String writeLocal(String data) {

        mDeviceManager.writeAppsLog(mContext.getPackageName(),
                "-->writeLocal start-->");

        try {
            // The service's string is returned as it is and may be null.
            String result = fileSystem.file_write_local(data);

            mDeviceManager.writeAppsLog(mContext.getPackageName(),
                    "-->writeLocal end-->" + result);

            return result;
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "writeLocal failed " + e.getMessage());
        }
        // Reached only when the remote call threw RemoteException.
        return null;
    }
}
