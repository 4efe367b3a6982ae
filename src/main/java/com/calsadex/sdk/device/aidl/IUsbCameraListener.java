/*
 * Defines the Binder callback contract through which a USB camera reports a result (a status code
 * plus bytes) and individual frames. Stub is the receiving side: onTransact unpacks each incoming
 * Parcel and calls the matching abstract method. Proxy is the sending side: asInterface wraps a
 * remote IBinder in it, and each call packs its arguments into a Parcel and transacts
 * synchronously. Both sides must agree on the descriptor string, the transaction codes and the
 * order in which fields are written.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUsbCameraListener extends IInterface {
    void onResult(int status, byte[] data) throws RemoteException;

    void onFrame(byte[] data) throws RemoteException;

    /**
     * Subclass this to receive the callbacks; the constructor registers the object under
     * DESCRIPTOR so queryLocalInterface can find it within the same process.
     */
    public static abstract class Stub extends Binder implements IUsbCameraListener {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IUsbCameraListener";
        static final int TRANSACTION_onFrame = 2;
        static final int TRANSACTION_onResult = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local Stub itself when the binder lives in this process, which avoids parcel
         * copying; otherwise it wraps the binder in a Proxy. A null binder gives null.
         */
        public static IUsbCameraListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IUsbCameraListener)) {
                return new Proxy(binder);
            }
            return (IUsbCameraListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes 1 and 2 must match what the Proxy sends, and enforceInterface rejects parcels
         * written for another descriptor. Any code not handled here falls back to Binder's default
         * handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            byte[] _arg1;
            switch (code) {
                case TRANSACTION_onResult:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    _arg1 = data.createByteArray();
                    onResult(_arg0, _arg1);
                    reply.writeNoException();
                    // The byte array is written back into the reply after the call, so changes the
                    // implementation makes to it travel back to the calling Proxy.
                    reply.writeByteArray(_arg1);
                    return true;
                case TRANSACTION_onFrame:
                    data.enforceInterface(DESCRIPTOR);
                    _arg1 = data.createByteArray();
                    onFrame(_arg1);
                    reply.writeNoException();
                    reply.writeByteArray(_arg1);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * sDefaultImpl is a single process-wide fallback shared by every Proxy of this interface.
         */
        private static class Proxy implements IUsbCameraListener {
            public static IUsbCameraListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onResult(int status, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    _data.writeByteArray(data);
                    // A false result from transact means the remote side did not handle the code;
                    // only then, and only if a default implementation was registered, is the call
                    // sent to that local object instead.
                    if (this.mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Copies the bytes returned in the reply into the caller's own array,
                        // mirroring the write-back in onTransact.
                        _reply.readByteArray(data);
                        return;
                    }
                    Stub.getDefaultImpl().onResult(status, data);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onFrame(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    if (this.mRemote.transact(Stub.TRANSACTION_onFrame, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _reply.readByteArray(data);
                        return;
                    }
                    Stub.getDefaultImpl().onFrame(data);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Only the first non-null implementation is stored; later calls and null arguments return
         * false and leave the existing one in place.
         */
        public static boolean setDefaultImpl(IUsbCameraListener impl) {
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        public static IUsbCameraListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Does nothing on either callback, and asBinder returns null, so it is tied to no Binder.
     */
    class Default implements IUsbCameraListener {
        public void onResult(int status, byte[] data) throws RemoteException {
        }

        public void onFrame(byte[] data) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
