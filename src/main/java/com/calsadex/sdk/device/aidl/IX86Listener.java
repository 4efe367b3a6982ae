/*
 * Defines a one-method Binder callback that carries four integers (flag, type, status, barcode
 * content length) across processes. Stub receives: onTransact reads the four ints and calls
 * onGetStatus. Proxy sends: it writes the same four ints into a Parcel and transacts
 * synchronously. If the remote side does not handle the code, the Proxy falls back to a registered
 * default implementation.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IX86Listener extends IInterface {
    void onGetStatus(int flag, int type, int status, int barcodeContentLength) throws RemoteException;

    public static abstract class Stub extends Binder implements IX86Listener {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IX86Listener";
        static final int TRANSACTION_onGetStatus = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from the same process is returned as the local object, a remote one is wrapped
         * in a Proxy, and null yields null.
         */
        public static IX86Listener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IX86Listener)) {
                return new Proxy(binder);
            }
            return (IX86Listener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onGetStatus:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the four readInt calls consume
                    // the ints in the order the Proxy wrote them; reordering either side would
                    // swap the values.
                    onGetStatus(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                // INTERFACE_TRANSACTION answers descriptor queries without calling the
                // implementation.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IX86Listener {
            public static IX86Listener sDefaultImpl;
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

            public void onGetStatus(int flag, int type, int status, int barcodeContentLength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(flag);
                    _data.writeInt(type);
                    _data.writeInt(status);
                    _data.writeInt(barcodeContentLength);
                    // transact returns false when the remote side did not handle the code; if a
                    // default implementation is registered, the call then goes to it locally, and
                    // otherwise the reply is checked for an exception.
                    if (this.mRemote.transact(Stub.TRANSACTION_onGetStatus, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onGetStatus(flag, type, status, barcodeContentLength);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Only the first non-null implementation is stored; after that this always returns false.
         */
        public static boolean setDefaultImpl(IX86Listener impl) {
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        public static IX86Listener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Does nothing on the callback and has no Binder.
     */
    class Default implements IX86Listener {
        public void onGetStatus(int flag, int type, int status, int barcodeContentLength) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
