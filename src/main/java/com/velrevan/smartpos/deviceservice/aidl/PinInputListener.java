/*
 * Defines a four-event Binder callback (each input step with two ints, confirm with an optional
 * Bundle, cancel, and an error code) plus the classes that move those events between processes.
 * Stub is the receiving end: onTransact verifies the interface token, reads the arguments in a
 * fixed order and invokes the matching method. asInterface gives senders either the in-process
 * object or a Proxy that writes the same arguments in the same order and transacts synchronously.
 * When a transact reports false, a single process-wide default implementation, if installed,
 * receives the call instead.
 */
package com.velrevan.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PinInputListener extends IInterface {
    void onInput(int length, int key) throws RemoteException;

    void onConfirm(Bundle data) throws RemoteException;

    void onCancel() throws RemoteException;

    void onError(int errCode) throws RemoteException;

    public abstract static class Stub extends Binder implements PinInputListener {
        /**
         * Must match the token Proxy writes, or enforceInterface rejects the request before any
         * argument is read.
         */
        private static final String DESCRIPTOR = "com.velrevan.smartpos.deviceservice.aidl.PinInputListener";
        /**
         * Each code is the wire identity of one method; the sending and receiving sides must use
         * the same four values.
         */
        static final int TRANSACTION_onInput = 1;
        static final int TRANSACTION_onConfirm = 2;
        static final int TRANSACTION_onCancel = 3;
        static final int TRANSACTION_onError = 4;

        public Stub() {
            // Makes queryLocalInterface return this object for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out; a local object is returned as is, and a remote binder gets a
         * fresh Proxy.
         */
        public static PinInputListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof PinInputListener ? (PinInputListener)iin : new Proxy(obj);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int _arg0_int;
            int _arg1_int;

            switch(code) {
                case TRANSACTION_onInput:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads length before key, the same order Proxy.onInput writes them; swapping
                    // either side exchanges the two values silently.
                    _arg0_int = data.readInt();
                    _arg1_int = data.readInt();

                    this.onInput(_arg0_int, _arg1_int);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onConfirm:
                    Bundle _arg0;
                    data.enforceInterface(DESCRIPTOR);
                    // The int flag distinguishes a null Bundle (0) from one whose contents follow
                    // (non-zero).
                    if (0 != data.readInt()) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    this.onConfirm(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCancel:
                    data.enforceInterface(DESCRIPTOR);
                    this.onCancel();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    // Reuses the int local declared above; only one value, the error code, follows
                    // the token.
                    _arg0_int = data.readInt();

                    this.onError(_arg0_int);
                    reply.writeNoException();
                    return true;
                // Answers a descriptor query with only the interface name and no exception header.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unlisted codes fall back to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements PinInputListener {
            private IBinder mRemote;
            /**
             * Static slot shared across all proxies of this interface; it stays null until
             * setDefaultImpl succeeds.
             */
            public static PinInputListener sDefaultImpl;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onInput(int length, int key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Argument order here defines what onTransact reads; changing it needs the
                    // matching change in the Stub.
                    _data.writeInt(length);
                    _data.writeInt(key);

                    // A false result sends the call to the default implementation when one exists;
                    // without one, execution continues to readException.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onInput, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onInput(length, key);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onConfirm(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and the Bundle for a value, or 0 alone for null, mirroring the flag
                    // check in onTransact.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = mRemote.transact(Stub.TRANSACTION_onConfirm, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onConfirm(bundle);
                        return;
                    }

                    // Surfaces any exception the remote onTransact wrote into the reply.
                    _reply.readException();
                } finally {
                    // Parcels come from a pool, so they are recycled on every exit, including the
                    // fallback return.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onCancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onCancel, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onCancel();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onError(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errCode);
                    // Token and one int only, matching the onError case in onTransact.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onError(errCode);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }

        /**
         * Throws if a default is already set, even when impl is null; otherwise stores a non-null
         * impl and returns true, or returns false for null.
         */
        public static boolean setDefaultImpl(PinInputListener impl) {
            if (PinInputListener.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null)  {
                PinInputListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static PinInputListener getDefaultImpl() {
            return PinInputListener.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Does nothing on any callback and has no binder, since asBinder returns null; usable as a
     * fallback passed to setDefaultImpl.
     */
    class Default implements PinInputListener {
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onInput(int len, int key) throws RemoteException {

        }

        @Override
        public void onConfirm(Bundle data) throws RemoteException {
        }

        @Override
        public void onCancel() throws RemoteException {

        }

        @Override
        public void onError(int errCode) throws RemoteException {
        }
    }
}
