/*
 * Defines a Binder IPC contract for device-level control, along with the plumbing around it: a
 * Stub that a service extends to receive calls, a Proxy that a client sends them through, and a
 * Default whose every call does nothing. A client gets an ISystemManager from Stub.asInterface.
 * Each Proxy method writes its arguments into a Parcel in a fixed order, sends them under a
 * numbered transaction code, and reads the reply. onTransact on the service side reads the same
 * arguments in the same order, calls the abstract method, and writes the result back. All proxies
 * share one static fallback implementation, which can be installed only once.
 */
package com.calsadex.sdk.system.aidl;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method is a synchronous remote call that can throw RemoteException when the transaction
 * itself fails. Int results pass through from the implementation unchanged. Boolean results cross
 * the wire as an int, where any nonzero value means true.
 */
public interface ISystemManager extends IInterface {
    boolean changePassword(String oldPassword, String newPassword) throws RemoteException;

    boolean checkSecureData(String owner, String password, String key) throws RemoteException;

    /**
     * The int returned here is whatever the service's enableDevice produced. Nothing in this file
     * maps it to success or failure, so callers must know the service's convention.
     */
    int enableDevice(int device, boolean enable) throws RemoteException;

    boolean getEnableDevice(int device) throws RemoteException;

    boolean isAdminPassword(String password) throws RemoteException;

    boolean isSupportUinonPaySN() throws RemoteException;

    boolean isTampered() throws RemoteException;

    /**
     * A null array from the implementation reaches the caller as null, because Parcel writes a
     * length of -1 for it and createByteArray turns that back into null. An empty array stays
     * empty.
     */
    byte[] readSecureData(String owner, String password, String key) throws RemoteException;

    boolean removeAllSecureData(String owner, String password) throws RemoteException;

    boolean removeSecureData(String owner, String password, String key) throws RemoteException;

    boolean resetPassword(String password) throws RemoteException;

    boolean saveSecureData(String owner, String password, String key, byte[] value) throws RemoteException;

    void setAirPlaneState(boolean on) throws RemoteException;

    /**
     * The listener travels as its binder, so the service receives a proxy to the caller's object
     * and can call back into the caller's process. A null listener is sent as a null binder.
     */
    void appDataBackup(List<String> packageNames, String path, IBackupListener listener) throws RemoteException;

    void appDataRestore(String path, IRestoreListener listener) throws RemoteException;

    void reboot() throws RemoteException;

    void sendKeyEvent(int keyCode) throws RemoteException;

    void setDeviceInfo(int type, String value) throws RemoteException;

    /**
     * This accessor and the five that follow return further Binder interfaces. The service hands
     * back each object's binder, and the caller wraps it with that interface's own
     * Stub.asInterface, so later calls on the returned object go to that object's binder rather
     * than through this interface.
     */
    IDeviceInfoManager getDeviceInfoManager() throws RemoteException;

    IHwSecurityFactory getIHwSecurityFactory() throws RemoteException;

    IHwSecurityManager getHwScurityManager() throws RemoteException;

    IRSAManager getIRSAManager() throws RemoteException;

    IHwSecurityManagerV2 getHwScurityManagerV2() throws RemoteException;

    INetManager getNetManager() throws RemoteException;

    byte[] getUnionPayEncryptedSN(String input) throws RemoteException;

    /**
     * millis is sent as a 64-bit long and the int reply is returned unchanged. Nothing here
     * converts the value or checks its range.
     */
    int setTime(long millis) throws RemoteException;

    int setAutoTimeZone(boolean enabled) throws RemoteException;

    int setAutoTime(boolean enabled) throws RemoteException;

    int getAutoTimeEnabled() throws RemoteException;

    int getAutoTimeZoneEnable() throws RemoteException;

    /**
     * The bitmap may be null. In that case Proxy sends only a 0 flag, and the service's
     * implementation receives null.
     */
    int setSystemWallpaper(Bitmap bitmap) throws RemoteException;

    int setChargeDisplayMode(boolean enabled) throws RemoteException;

    int install(String path) throws RemoteException;

    int update(String path) throws RemoteException;

    int updateOta(String path) throws RemoteException;

    int uninstall(String packageName) throws RemoteException;

    int setAppStartComplete(List<String> packageNames, boolean complete) throws RemoteException;

    /**
     * The caller rebuilds the list element by element with AppStatus.CREATOR, so order and count
     * match what the implementation returned. A null list comes back as null.
     */
    List<AppStatus> getAppStatus(String packageName) throws RemoteException;

    void setKeyCodeStats(boolean enabled) throws RemoteException;

    /**
     * The rect may be null and is then sent as a bare 0 flag, the same way the wallpaper bitmap
     * is.
     */
    void setTouchRect(Rect rect) throws RemoteException;

    void setDropStats(boolean enabled) throws RemoteException;

    void shutdown() throws RemoteException;

    void sleep(long time) throws RemoteException;

    String getDeviceInfo() throws RemoteException;

    /**
     * This is the abstract receiving side. A service subclasses Stub and implements every
     * ISystemManager method, and Binder delivers each incoming call to onTransact on one of the
     * process's binder threads. Implementations can therefore run on several threads at once.
     */
    public static abstract class Stub extends Binder implements ISystemManager {
        /**
         * Every request starts with this descriptor, and enforceInterface checks it on arrival.
         * The constructor also registers this object under the same string for
         * queryLocalInterface, so both sides must use the identical value.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.system.aidl.ISystemManager";
        /**
         * Transaction codes tell onTransact which method a request is for. There are 44 codes
         * covering 1 to 44 with no gaps or repeats, one per interface method, and code 1 equals
         * IBinder.FIRST_CALL_TRANSACTION. Proxy and onTransact must agree on every value:
         * renumbering one side alone would send calls to the wrong method and misread their
         * arguments.
         */
        static final int TRANSACTION_appDataBackup = 30;
        static final int TRANSACTION_appDataRestore = 31;
        static final int TRANSACTION_changePassword = 8;
        static final int TRANSACTION_checkSecureData = 39;
        static final int TRANSACTION_enableDevice = 20;
        static final int TRANSACTION_getAppStatus = 29;
        static final int TRANSACTION_getAutoTimeEnabled = 16;
        static final int TRANSACTION_getAutoTimeZoneEnable = 17;
        static final int TRANSACTION_getDeviceInfo = 18;
        static final int TRANSACTION_getDeviceInfoManager = 36;
        static final int TRANSACTION_getEnableDevice = 21;
        static final int TRANSACTION_getHwScurityManager = 1;
        static final int TRANSACTION_getHwScurityManagerV2 = 33;
        static final int TRANSACTION_getIHwSecurityFactory = 37;
        static final int TRANSACTION_getIRSAManager = 34;
        static final int TRANSACTION_getNetManager = 2;
        static final int TRANSACTION_getUnionPayEncryptedSN = 26;
        static final int TRANSACTION_install = 10;
        static final int TRANSACTION_isAdminPassword = 7;
        static final int TRANSACTION_isSupportUinonPaySN = 27;
        static final int TRANSACTION_isTampered = 44;
        static final int TRANSACTION_readSecureData = 42;
        static final int TRANSACTION_reboot = 4;
        static final int TRANSACTION_removeAllSecureData = 41;
        static final int TRANSACTION_removeSecureData = 40;
        static final int TRANSACTION_resetPassword = 9;
        static final int TRANSACTION_saveSecureData = 38;
        static final int TRANSACTION_sendKeyEvent = 3;
        static final int TRANSACTION_setAirPlaneState = 43;
        static final int TRANSACTION_setAppStartComplete = 28;
        static final int TRANSACTION_setAutoTime = 14;
        static final int TRANSACTION_setAutoTimeZone = 15;
        static final int TRANSACTION_setChargeDisplayMode = 35;
        static final int TRANSACTION_setDeviceInfo = 19;
        static final int TRANSACTION_setDropStats = 25;
        static final int TRANSACTION_setKeyCodeStats = 23;
        static final int TRANSACTION_setSystemWallpaper = 32;
        static final int TRANSACTION_setTime = 13;
        static final int TRANSACTION_setTouchRect = 24;
        static final int TRANSACTION_shutdown = 5;
        static final int TRANSACTION_sleep = 6;
        static final int TRANSACTION_uninstall = 11;
        /**
         * update is 12 and updateOta is 22. The codes do not follow the declaration order of the
         * methods, so always look a code up here rather than deriving it.
         */
        static final int TRANSACTION_update = 12;
        static final int TRANSACTION_updateOta = 22;

        /**
         * Converts a raw binder into the interface, and a null binder gives null. If the binder is
         * a Stub in this process, queryLocalInterface returns that Stub, and calls become plain
         * Java calls with no Parcel work. For a binder from another process it returns null, and
         * the binder is wrapped in a new Proxy. The instanceof check turns away a local object
         * registered under this descriptor that does not implement ISystemManager.
         */
        public static ISystemManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof ISystemManager)) {
                return new Proxy(binder);
            }
            return (ISystemManager) localInterface;
        }

        /**
         * The Stub is its own binder, so handing this object to another process exposes it as the
         * remote endpoint.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Registering this object under the descriptor is what lets asInterface find it locally.
         * Every subclass runs this through its implicit or explicit super() call.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        private static class Proxy implements ISystemManager {
            /**
             * Shared by every Proxy instance. It is set only through Stub.setDefaultImpl and
             * consulted only when transact returns false, which Binder.onTransact does for codes
             * it does not recognise.
             */
            public static ISystemManager sDefaultImpl;
            /**
             * Binder of the remote Stub. Every transaction in this class goes through it, and
             * asBinder hands it back unchanged.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Reports the same descriptor that the Stub answers with for INTERFACE_TRANSACTION.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Nothing but the token is written. The reply holds a binder, which
             * IHwSecurityManager.Stub.asInterface turns into a usable interface. The service
             * writes a null binder when its manager is null.
             */
            public IHwSecurityManager getHwScurityManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Falls back to the default implementation when the remote side does not handle the call
                    if (!this.mRemote.transact(Stub.TRANSACTION_getHwScurityManager, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getHwScurityManager();
                    }
                    // readException must come before readStrongBinder because the service writes
                    // the exception header first. If that header reports an error, this throws and
                    // the binder is never read.
                    reply.readException();
                    return IHwSecurityManager.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same shape as getHwScurityManager: code 2, no arguments, and the returned binder is
             * wrapped by INetManager.Stub.
             */
            public INetManager getNetManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getNetManager, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getNetManager();
                    }
                    reply.readException();
                    return INetManager.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 37 fetches the factory binder, and IHwSecurityFactory.Stub.asInterface wraps it
             * the same way the other accessors do.
             */
            public IHwSecurityFactory getIHwSecurityFactory() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getIHwSecurityFactory, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getIHwSecurityFactory();
                    }
                    reply.readException();
                    return IHwSecurityFactory.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The key code is sent as a single int and read back with readInt in onTransact.
             * Although the method is void, the call still waits for the reply so that
             * readException can surface a failure from the service.
             */
            public void sendKeyEvent(int keyCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(keyCode);
                    if (!this.mRemote.transact(Stub.TRANSACTION_sendKeyEvent, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().sendKeyEvent(keyCode);
                        // Returning here skips readException on the reply, which the remote side
                        // did not fill. The finally block still recycles both parcels.
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Only the interface token is sent. The call returns once the service's reboot method
             * has returned and its reply has arrived.
             */
            public void reboot() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_reboot, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reboot();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The password string is the only argument. result starts false and becomes true only
             * when the reply int is nonzero, mirroring the service's isAdminPassword ? 1 : 0. A
             * reply of 1 yields true and 0 yields false.
             */
            public boolean isAdminPassword(String password) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(password);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isAdminPassword, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isAdminPassword(password);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The old string is written first and the new one second. onTransact passes two
             * readString calls as arguments, and Java evaluates them left to right, so the first
             * string read becomes oldPassword. Swapping the writes here would silently swap the
             * two values on the service.
             */
            public boolean changePassword(String oldPassword, String newPassword) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(oldPassword);
                    data.writeString(newPassword);
                    if (!this.mRemote.transact(Stub.TRANSACTION_changePassword, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().changePassword(oldPassword, newPassword);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One string goes out and the boolean comes back decoded from an int, as in
             * isAdminPassword.
             */
            public boolean resetPassword(String password) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(password);
                    if (!this.mRemote.transact(Stub.TRANSACTION_resetPassword, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().resetPassword(password);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The package list is written with writeStringList and rebuilt on the service with
             * createStringArrayList. The path follows, then the listener's binder, which is the
             * exact order onTransact reads them.
             */
            public void appDataBackup(List<String> packageNames, String path, IBackupListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStringList(packageNames);
                    data.writeString(path);
                    // binder stays null for a null listener, so writeStrongBinder records a null
                    // reference instead of calling asBinder on null.
                    IBinder binder = null;
                    if (listener != null) {
                        binder = listener.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_appDataBackup, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().appDataBackup(packageNames, path, listener);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Handles the listener the same way appDataBackup does. The path is written before the
             * binder to match the read order in onTransact.
             */
            public void appDataRestore(String path, IRestoreListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(path);
                    IBinder binder = null;
                    if (listener != null) {
                        binder = listener.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_appDataRestore, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().appDataRestore(path, listener);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The int from the service's install is returned as read, with no interpretation here.
             * install, uninstall, update and updateOta all share this one-string-in, one-int-out
             * shape.
             */
            public int install(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(path);
                    if (!this.mRemote.transact(Stub.TRANSACTION_install, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().install(path);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The package name is the only argument. The int reply comes straight from the
             * service's uninstall.
             */
            public int uninstall(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    if (!this.mRemote.transact(Stub.TRANSACTION_uninstall, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().uninstall(packageName);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The path string goes out under code 12, and the service's int answer is returned
             * unchanged.
             */
            public int update(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(path);
                    if (!this.mRemote.transact(Stub.TRANSACTION_update, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().update(path);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same wire layout as update, but with code 22, so the two calls reach different
             * service methods even though their arguments look alike.
             */
            public int updateOta(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(path);
                    if (!this.mRemote.transact(Stub.TRANSACTION_updateOta, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().updateOta(path);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The boolean is encoded as 1 or 0. The service decodes it with readInt() != 0, so any
             * nonzero int would also mean on.
             */
            public void setAirPlaneState(boolean on) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(on ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setAirPlaneState, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setAirPlaneState(on);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Only the token is sent. Like reboot, the call waits for the service's reply before
             * returning.
             */
            public void shutdown() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_shutdown, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().shutdown();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * time is written as a long, which onTransact reads with readLong. Its unit is
             * whatever the implementation uses, since nothing here converts it.
             */
            public void sleep(long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeLong(time);
                    if (!this.mRemote.transact(Stub.TRANSACTION_sleep, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().sleep(time);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends no arguments. A single int after the exception header is reduced to a boolean,
             * nonzero meaning true.
             */
            public boolean isTampered() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isTampered, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isTampered();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 33 returns a binder that IHwSecurityManagerV2.Stub wraps. It is a separate
             * transaction from getHwScurityManager on code 1.
             */
            public IHwSecurityManagerV2 getHwScurityManagerV2() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getHwScurityManagerV2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getHwScurityManagerV2();
                    }
                    reply.readException();
                    return IHwSecurityManagerV2.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Reads back one binder and wraps it with IRSAManager.Stub. The service writes a null
             * binder when it has no manager to return.
             */
            public IRSAManager getIRSAManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getIRSAManager, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getIRSAManager();
                    }
                    reply.readException();
                    return IRSAManager.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The service's getDeviceInfoManager result travels as a binder and is wrapped by
             * IDeviceInfoManager.Stub.asInterface on this side.
             */
            public IDeviceInfoManager getDeviceInfoManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getDeviceInfoManager, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceInfoManager();
                    }
                    reply.readException();
                    return IDeviceInfoManager.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes owner, password and key as strings, then value as a byte array. onTransact
             * reads three strings and then calls createByteArray in that same order. A null value
             * is sent with length -1 and reaches the service as null.
             */
            public boolean saveSecureData(String owner, String password, String key, byte[] value) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(owner);
                    data.writeString(password);
                    data.writeString(key);
                    data.writeByteArray(value);
                    if (!this.mRemote.transact(Stub.TRANSACTION_saveSecureData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().saveSecureData(owner, password, key, value);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends owner, password and key in that order, the same three strings that
             * removeSecureData and readSecureData send. The reply int becomes the boolean result.
             */
            public boolean checkSecureData(String owner, String password, String key) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(owner);
                    data.writeString(password);
                    data.writeString(key);
                    if (!this.mRemote.transact(Stub.TRANSACTION_checkSecureData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().checkSecureData(owner, password, key);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Identical layout to checkSecureData, with code 40. Only the transaction code selects
             * which service method runs.
             */
            public boolean removeSecureData(String owner, String password, String key) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(owner);
                    data.writeString(password);
                    data.writeString(key);
                    if (!this.mRemote.transact(Stub.TRANSACTION_removeSecureData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().removeSecureData(owner, password, key);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only owner and password, with no key. onTransact reads exactly two strings for
             * this code.
             */
            public boolean removeAllSecureData(String owner, String password) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(owner);
                    data.writeString(password);
                    if (!this.mRemote.transact(Stub.TRANSACTION_removeAllSecureData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().removeAllSecureData(owner, password);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns a new array built from the reply, or null when the service returned null.
             */
            public byte[] readSecureData(String owner, String password, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(owner);
                    data.writeString(password);
                    data.writeString(key);
                    if (!this.mRemote.transact(Stub.TRANSACTION_readSecureData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readSecureData(owner, password, key);
                    }
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The string from the service is read with readString, and a null string survives the
             * trip as null.
             */
            public String getDeviceInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getDeviceInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceInfo();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * type goes first as an int and value second as a string, which is the order
             * onTransact reads them.
             */
            public void setDeviceInfo(int type, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    data.writeString(value);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setDeviceInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setDeviceInfo(type, value);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * input is sent as one string. The reply is the byte array the service returned, or
             * null if it returned null.
             */
            public byte[] getUnionPayEncryptedSN(String input) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(input);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getUnionPayEncryptedSN, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getUnionPayEncryptedSN(input);
                    }
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the device int and then enable as 1 or 0. With device 3 and enable true the
             * request carries 3 and then 1, and the service calls enableDevice(3, true), because
             * its readInt() and readInt() != 0 run in argument order.
             */
            public int enableDevice(int device, boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(device);
                    data.writeInt(enable ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_enableDevice, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().enableDevice(device, enable);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * device is the only argument, and the returned int is reduced to a boolean, nonzero
             * meaning true.
             */
            public boolean getEnableDevice(int device) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(device);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getEnableDevice, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getEnableDevice(device);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends no arguments and decodes the reply int as a boolean, like isTampered.
             */
            public boolean isSupportUinonPaySN() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isSupportUinonPaySN, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupportUinonPaySN();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The list goes first and the flag second. onTransact reads createStringArrayList
             * before readInt, so reordering these writes would misparse the request.
             */
            public int setAppStartComplete(List<String> packageNames, boolean complete) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStringList(packageNames);
                    data.writeInt(complete ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setAppStartComplete, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setAppStartComplete(packageNames, complete);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * createTypedArrayList builds each element with AppStatus.CREATOR, which must read
             * exactly what AppStatus writes during the service's writeTypedList. The result is a
             * new list owned by the caller.
             */
            public List<AppStatus> getAppStatus(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getAppStatus, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAppStatus(packageName);
                    }
                    reply.readException();
                    return reply.createTypedArrayList(AppStatus.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * millis is written as a long, and the int reply is returned unchanged.
             */
            public int setTime(long millis) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeLong(millis);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setTime, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setTime(millis);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The flag is sent as 1 or 0. The service's int result passes through as is, in the
             * same way as setAutoTimeZone on code 15.
             */
            public int setAutoTime(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(enabled ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setAutoTime, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setAutoTime(enabled);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int setAutoTimeZone(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(enabled ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setAutoTimeZone, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setAutoTimeZone(enabled);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Although the name reads like a boolean query, the result is an int returned exactly
             * as the service wrote it, with no reduction to true or false.
             */
            public int getAutoTimeEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getAutoTimeEnabled, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAutoTimeEnabled();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the service's int unchanged, like getAutoTimeEnabled, but under code 17.
             */
            public int getAutoTimeZoneEnable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getAutoTimeZoneEnable, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAutoTimeZoneEnable();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A leading flag int tells the service whether a bitmap follows: either 1 and then the
             * bitmap's own parcel data, or just 0 for null. onTransact reads the flag first and
             * only then calls Bitmap.CREATOR, so the flag and the bitmap data must stay in this
             * order.
             */
            public int setSystemWallpaper(Bitmap bitmap) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (bitmap != null) {
                        data.writeInt(1);
                        bitmap.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_setSystemWallpaper, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setSystemWallpaper(bitmap);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The boolean goes out as 1 or 0, and the int answer comes back untouched.
             */
            public int setChargeDisplayMode(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(enabled ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setChargeDisplayMode, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setChargeDisplayMode(enabled);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A one-flag void call. The service decodes the flag with readInt() != 0.
             */
            public void setKeyCodeStats(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(enabled ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setKeyCodeStats, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setKeyCodeStats(enabled);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Uses the same presence flag as setSystemWallpaper. With a non-null rect the request
             * holds 1 followed by Rect's own fields, and with null it holds only 0.
             */
            public void setTouchRect(Rect rect) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (rect != null) {
                        data.writeInt(1);
                        rect.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_setTouchRect, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setTouchRect(rect);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one flag under code 25 and waits for the reply, with no value returned.
             */
            public void setDropStats(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(enabled ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setDropStats, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setDropStats(enabled);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns the fallback shared by all proxies, or null if none has been set.
         */
        public static ISystemManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Accepts the first non-null implementation and refuses the rest. It returns false if one
         * is already installed or impl is null, and true after storing it. For example, installing
         * a Default and then some other implementation keeps the Default and returns false for the
         * second call.
         */
        public static boolean setDefaultImpl(ISystemManager impl) {
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        /**
         * Entry point for every call arriving at a Stub. Each case reads the arguments in the
         * order its Proxy method wrote them, calls the subclass implementation, and writes an
         * exception-free header followed by any result. Returning true tells Binder the code was
         * handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // IBinder.INTERFACE_TRANSACTION: report the interface descriptor
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // These holders start null and are declared outside the switch. Only one case runs per
            // call, so a case that never assigns one passes or writes null. For example,
            // setTouchRect with a 0 flag calls setTouchRect(null).
            Rect rect = null;
            Bitmap bitmap = null;
            IBinder binder = null;
            switch (code) {
                case TRANSACTION_getHwScurityManager:
                    // enforceInterface consumes the token written by writeInterfaceToken and
                    // throws SecurityException if it names another interface. A request meant for
                    // a different interface is therefore rejected before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    IHwSecurityManager hwScurityManager = getHwScurityManager();
                    // writeNoException runs after the implementation returns and before the result
                    // is written, matching the proxy, which calls readException and then reads the
                    // value.
                    reply.writeNoException();
                    if (hwScurityManager != null) {
                        // The manager object goes back as its binder. A null manager leaves binder
                        // null, and a null reference is written.
                        binder = hwScurityManager.asBinder();
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_getNetManager:
                    data.enforceInterface(DESCRIPTOR);
                    INetManager netManager = getNetManager();
                    reply.writeNoException();
                    if (netManager != null) {
                        binder = netManager.asBinder();
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_sendKeyEvent:
                    data.enforceInterface(DESCRIPTOR);
                    // The key code is read directly into the call, with no range check here.
                    sendKeyEvent(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reboot:
                    data.enforceInterface(DESCRIPTOR);
                    reboot();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_shutdown:
                    data.enforceInterface(DESCRIPTOR);
                    shutdown();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sleep:
                    data.enforceInterface(DESCRIPTOR);
                    sleep(data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isAdminPassword:
                    data.enforceInterface(DESCRIPTOR);
                    // The single string is read straight into the call. A null string from the
                    // caller arrives as null.
                    boolean isAdminPassword = isAdminPassword(data.readString());
                    reply.writeNoException();
                    reply.writeInt(isAdminPassword ? 1 : 0);
                    return true;
                case TRANSACTION_changePassword:
                    data.enforceInterface(DESCRIPTOR);
                    // Both readString calls run left to right, so the first string in the request
                    // binds to the first parameter.
                    boolean changePassword = changePassword(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(changePassword ? 1 : 0);
                    return true;
                case TRANSACTION_resetPassword:
                    data.enforceInterface(DESCRIPTOR);
                    boolean resetPassword = resetPassword(data.readString());
                    reply.writeNoException();
                    reply.writeInt(resetPassword ? 1 : 0);
                    return true;
                case TRANSACTION_install:
                    data.enforceInterface(DESCRIPTOR);
                    int install = install(data.readString());
                    reply.writeNoException();
                    reply.writeInt(install);
                    return true;
                case TRANSACTION_uninstall:
                    data.enforceInterface(DESCRIPTOR);
                    int uninstall = uninstall(data.readString());
                    reply.writeNoException();
                    reply.writeInt(uninstall);
                    return true;
                case TRANSACTION_update:
                    data.enforceInterface(DESCRIPTOR);
                    int update = update(data.readString());
                    reply.writeNoException();
                    reply.writeInt(update);
                    return true;
                case TRANSACTION_setTime:
                    data.enforceInterface(DESCRIPTOR);
                    int time = setTime(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(time);
                    return true;
                case TRANSACTION_setAutoTime:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int decodes as true, not just the 1 that the proxy writes.
                    int autoTime = setAutoTime(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(autoTime);
                    return true;
                case TRANSACTION_setAutoTimeZone:
                    data.enforceInterface(DESCRIPTOR);
                    int autoTimeZone = setAutoTimeZone(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(autoTimeZone);
                    return true;
                case TRANSACTION_getAutoTimeEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    int autoTimeEnabled = getAutoTimeEnabled();
                    reply.writeNoException();
                    reply.writeInt(autoTimeEnabled);
                    return true;
                case TRANSACTION_getAutoTimeZoneEnable:
                    data.enforceInterface(DESCRIPTOR);
                    int autoTimeZoneEnable = getAutoTimeZoneEnable();
                    reply.writeNoException();
                    reply.writeInt(autoTimeZoneEnable);
                    return true;
                case TRANSACTION_getDeviceInfo:
                    data.enforceInterface(DESCRIPTOR);
                    String deviceInfo = getDeviceInfo();
                    reply.writeNoException();
                    reply.writeString(deviceInfo);
                    return true;
                case TRANSACTION_setDeviceInfo:
                    data.enforceInterface(DESCRIPTOR);
                    setDeviceInfo(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_enableDevice:
                    data.enforceInterface(DESCRIPTOR);
                    // The first readInt is the device and the second is the enable flag, following
                    // the proxy's write order.
                    int enableDevice = enableDevice(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(enableDevice);
                    return true;
                case TRANSACTION_getEnableDevice:
                    data.enforceInterface(DESCRIPTOR);
                    boolean deviceEnabled = getEnableDevice(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(deviceEnabled ? 1 : 0);
                    return true;
                case TRANSACTION_updateOta:
                    data.enforceInterface(DESCRIPTOR);
                    int updateOta = updateOta(data.readString());
                    reply.writeNoException();
                    reply.writeInt(updateOta);
                    return true;
                case TRANSACTION_setKeyCodeStats:
                    data.enforceInterface(DESCRIPTOR);
                    setKeyCodeStats(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setTouchRect:
                    data.enforceInterface(DESCRIPTOR);
                    // Rect.CREATOR reads the rect only when the presence flag is nonzero.
                    // Otherwise rect keeps its initial null.
                    if (data.readInt() != 0) {
                        rect = Rect.CREATOR.createFromParcel(data);
                    }
                    setTouchRect(rect);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setDropStats:
                    data.enforceInterface(DESCRIPTOR);
                    setDropStats(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getUnionPayEncryptedSN:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] unionPayEncryptedSN = getUnionPayEncryptedSN(data.readString());
                    reply.writeNoException();
                    reply.writeByteArray(unionPayEncryptedSN);
                    return true;
                case TRANSACTION_isSupportUinonPaySN:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isSupportUinonPaySN = isSupportUinonPaySN();
                    reply.writeNoException();
                    reply.writeInt(isSupportUinonPaySN ? 1 : 0);
                    return true;
                case TRANSACTION_setAppStartComplete:
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArrayList must run before readInt because the proxy wrote the
                    // list ahead of the flag.
                    int appStartComplete = setAppStartComplete(data.createStringArrayList(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(appStartComplete);
                    return true;
                case TRANSACTION_getAppStatus:
                    data.enforceInterface(DESCRIPTOR);
                    List<AppStatus> appStatus = getAppStatus(data.readString());
                    reply.writeNoException();
                    // writeTypedList writes each AppStatus through its own parcel method. A null
                    // list is written as a count of -1, which the proxy reads back as null.
                    reply.writeTypedList(appStatus);
                    return true;
                case TRANSACTION_appDataBackup:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder and is wrapped with
                    // IBackupListener.Stub.asInterface, so calls made on it here go back to the
                    // caller's process.
                    appDataBackup(data.createStringArrayList(), data.readString(), IBackupListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_appDataRestore:
                    data.enforceInterface(DESCRIPTOR);
                    // The path is read before the binder, matching appDataRestore in Proxy.
                    appDataRestore(data.readString(), IRestoreListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setSystemWallpaper:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        // The bitmap is rebuilt only when the flag is nonzero. A 0 flag leaves it
                        // null, and the implementation receives null.
                        bitmap = Bitmap.CREATOR.createFromParcel(data);
                    }
                    int systemWallpaper = setSystemWallpaper(bitmap);
                    reply.writeNoException();
                    reply.writeInt(systemWallpaper);
                    return true;
                case TRANSACTION_getHwScurityManagerV2:
                    data.enforceInterface(DESCRIPTOR);
                    IHwSecurityManagerV2 hwScurityManagerV2 = getHwScurityManagerV2();
                    reply.writeNoException();
                    if (hwScurityManagerV2 != null) {
                        binder = hwScurityManagerV2.asBinder();
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_getIRSAManager:
                    data.enforceInterface(DESCRIPTOR);
                    IRSAManager rsaManager = getIRSAManager();
                    reply.writeNoException();
                    if (rsaManager != null) {
                        binder = rsaManager.asBinder();
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_setChargeDisplayMode:
                    data.enforceInterface(DESCRIPTOR);
                    int chargeDisplayMode = setChargeDisplayMode(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(chargeDisplayMode);
                    return true;
                case TRANSACTION_getDeviceInfoManager:
                    data.enforceInterface(DESCRIPTOR);
                    IDeviceInfoManager deviceInfoManager = getDeviceInfoManager();
                    reply.writeNoException();
                    if (deviceInfoManager != null) {
                        binder = deviceInfoManager.asBinder();
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_getIHwSecurityFactory:
                    data.enforceInterface(DESCRIPTOR);
                    IHwSecurityFactory hwSecurityFactory = getIHwSecurityFactory();
                    reply.writeNoException();
                    if (hwSecurityFactory != null) {
                        binder = hwSecurityFactory.asBinder();
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_saveSecureData:
                    data.enforceInterface(DESCRIPTOR);
                    // Three strings are read before createByteArray, matching the proxy's write
                    // order of owner, password, key and then value.
                    boolean saveSecureData = saveSecureData(data.readString(), data.readString(), data.readString(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(saveSecureData ? 1 : 0);
                    return true;
                case TRANSACTION_checkSecureData:
                    data.enforceInterface(DESCRIPTOR);
                    boolean checkSecureData = checkSecureData(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(checkSecureData ? 1 : 0);
                    return true;
                case TRANSACTION_removeSecureData:
                    data.enforceInterface(DESCRIPTOR);
                    boolean removeSecureData = removeSecureData(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(removeSecureData ? 1 : 0);
                    return true;
                case TRANSACTION_removeAllSecureData:
                    data.enforceInterface(DESCRIPTOR);
                    // Exactly two strings are read here, owner and then password.
                    boolean removeAllSecureData = removeAllSecureData(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(removeAllSecureData ? 1 : 0);
                    return true;
                case TRANSACTION_readSecureData:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] readSecureData = readSecureData(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    // A null result is written with writeByteArray(null), which the proxy reads
                    // back as null.
                    reply.writeByteArray(readSecureData);
                    return true;
                case TRANSACTION_setAirPlaneState:
                    data.enforceInterface(DESCRIPTOR);
                    setAirPlaneState(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isTampered:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isTampered = isTampered();
                    reply.writeNoException();
                    reply.writeInt(isTampered ? 1 : 0);
                    return true;
                default:
                    // Codes not listed here go to Binder.onTransact, which handles the framework's
                    // own codes and returns false for unknown ones. That false is what makes a
                    // Proxy fall back to the default implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Implementation in which every call does nothing: void methods return at once, booleans are
     * false, ints are 0, and objects, arrays and lists are null. It makes no Binder calls, so an
     * instance can be passed to Stub.setDefaultImpl as the fallback.
     */
    class Default implements ISystemManager {
        public void appDataBackup(List<String> packageNames, String path, IBackupListener listener) throws RemoteException {
        }

        public void appDataRestore(String path, IRestoreListener listener) throws RemoteException {
        }

        /**
         * Returning null means this object has no binder and cannot be sent to another process.
         */
        public IBinder asBinder() {
            return null;
        }

        public boolean changePassword(String oldPassword, String newPassword) throws RemoteException {
            return false;
        }

        public boolean checkSecureData(String owner, String password, String key) throws RemoteException {
            return false;
        }

        public int enableDevice(int device, boolean enable) throws RemoteException {
            return 0;
        }

        /**
         * Returns null rather than an empty list, so code that reaches this fallback sees the same
         * null as a service that returned no list.
         */
        public List<AppStatus> getAppStatus(String packageName) throws RemoteException {
            return null;
        }

        public int getAutoTimeEnabled() throws RemoteException {
            return 0;
        }

        public int getAutoTimeZoneEnable() throws RemoteException {
            return 0;
        }

        public String getDeviceInfo() throws RemoteException {
            return null;
        }

        public IDeviceInfoManager getDeviceInfoManager() throws RemoteException {
            return null;
        }

        public boolean getEnableDevice(int device) throws RemoteException {
            return false;
        }

        public IHwSecurityManager getHwScurityManager() throws RemoteException {
            return null;
        }

        public IHwSecurityManagerV2 getHwScurityManagerV2() throws RemoteException {
            return null;
        }

        public IHwSecurityFactory getIHwSecurityFactory() throws RemoteException {
            return null;
        }

        public IRSAManager getIRSAManager() throws RemoteException {
            return null;
        }

        public INetManager getNetManager() throws RemoteException {
            return null;
        }

        public byte[] getUnionPayEncryptedSN(String input) throws RemoteException {
            return null;
        }

        public int install(String path) throws RemoteException {
            return 0;
        }

        public boolean isAdminPassword(String password) throws RemoteException {
            return false;
        }

        public boolean isSupportUinonPaySN() throws RemoteException {
            return false;
        }

        public boolean isTampered() throws RemoteException {
            return false;
        }

        /**
         * Returns null like the other array-returning methods here, so a caller cannot tell this
         * fallback apart from a service that stored nothing for the key.
         */
        public byte[] readSecureData(String owner, String password, String key) throws RemoteException {
            return null;
        }

        public void reboot() throws RemoteException {
        }

        public boolean removeAllSecureData(String owner, String password) throws RemoteException {
            return false;
        }

        public boolean removeSecureData(String owner, String password, String key) throws RemoteException {
            return false;
        }

        public boolean resetPassword(String password) throws RemoteException {
            return false;
        }

        public boolean saveSecureData(String owner, String password, String key, byte[] value) throws RemoteException {
            return false;
        }

        public void sendKeyEvent(int keyCode) throws RemoteException {
        }

        public void setAirPlaneState(boolean on) throws RemoteException {
        }

        public int setAppStartComplete(List<String> packageNames, boolean complete) throws RemoteException {
            return 0;
        }

        public int setAutoTime(boolean enabled) throws RemoteException {
            return 0;
        }

        public int setAutoTimeZone(boolean enabled) throws RemoteException {
            return 0;
        }

        public int setChargeDisplayMode(boolean enabled) throws RemoteException {
            return 0;
        }

        public void setDeviceInfo(int type, String value) throws RemoteException {
        }

        public void setDropStats(boolean enabled) throws RemoteException {
        }

        public void setKeyCodeStats(boolean enabled) throws RemoteException {
        }

        /**
         * Returns 0 for any bitmap, including null, without looking at it.
         */
        public int setSystemWallpaper(Bitmap bitmap) throws RemoteException {
            return 0;
        }

        public int setTime(long millis) throws RemoteException {
            return 0;
        }

        public void setTouchRect(Rect rect) throws RemoteException {
        }

        public void shutdown() throws RemoteException {
        }

        public void sleep(long time) throws RemoteException {
        }

        public int uninstall(String packageName) throws RemoteException {
            return 0;
        }

        public int update(String path) throws RemoteException {
            return 0;
        }

        public int updateOta(String path) throws RemoteException {
            // Returns 0 for any path, as install, update and uninstall do in this class.
            return 0;
        }
    }
}
