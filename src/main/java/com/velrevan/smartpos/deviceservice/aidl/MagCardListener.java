/*
 * Defines a three-outcome Binder callback (success with a Bundle, an error code with a message, or
 * a timeout) and the classes that carry those calls between processes. A receiver extends Stub,
 * whose onTransact checks each incoming Parcel, unpacks its arguments and calls the matching
 * method. A sender wraps a received IBinder with asInterface and gets either the local object or a
 * Proxy that packs the arguments and transacts. Proxy and onTransact must agree on every
 * transaction code and on the order of written values, so they change together.
 */
package com.velrevan.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MagCardListener extends IInterface {
    void onSuccess(Bundle bundle) throws RemoteException;

    void onError(int code, String msg) throws RemoteException;

    void onTimeout() throws RemoteException;

    public abstract static class Stub extends Binder implements MagCardListener {
        /**
         * Interface token: Proxy writes it first in each request and onTransact checks it with
         * enforceInterface, so both sides must hold the identical string.
         */
        private static final String DESCRIPTOR = "com.velrevan.smartpos.deviceservice.aidl.MagCardListener";
        /**
         * Codes start at 1, the first value Binder allows for user calls; renumbering breaks any
         * peer built against the current numbers.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onTimeout = 3;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in this same process return
            // this object, so asInterface can skip parceling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process, and
         * otherwise a new Proxy on every call.
         */
        public static MagCardListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof MagCardListener ? (MagCardListener)iin : new Proxy(obj);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    // A leading int of 0 means the sender passed null; any other value means
                    // Bundle contents follow, matching the 1 or 0 that Proxy.onSuccess writes.
                    if (0 != data.readInt()) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    this.onSuccess(_arg0);
                    // Writes the no-exception header that the caller's readException expects; it
                    // is only reached when onSuccess returns without throwing.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0_int = data.readInt();
                    String _arg1_string = data.readString();

                    this.onError(_arg0_int, _arg1_string);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onTimeout:
                    data.enforceInterface(DESCRIPTOR);
                    this.onTimeout();
                    reply.writeNoException();
                    return true;
                // Answers a descriptor query with only the interface name and no exception header.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not listed above go to Binder's base handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements MagCardListener {
            private IBinder mRemote;
            /**
             * Static, so one value is shared by every proxy of this interface in the process; it
             * is assigned only through setDefaultImpl.
             */
            public static MagCardListener sDefaultImpl;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onSuccess(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    // Token first, then the presence flag and the Bundle, in exactly the order
                    // onTransact reads them.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flags of 0 make a blocking two-way call; on a false result the call goes to
                    // the default implementation if one is installed, and otherwise falls through
                    // to readException.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onSuccess(bundle);
                        return;
                    }

                    // Rethrows an exception the remote side recorded in the reply; with no
                    // exception it returns normally.
                    _reply.readException();
                } finally {
                    // Runs on every path, including the early return after the fallback, so both
                    // pooled parcels are always released.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onError(int code, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(msg);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onError(code, msg);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onTimeout() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onTimeout, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onTimeout();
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
         * One-shot setter: throws once a value is set, whatever impl is; a null impl returns false
         * and sets nothing, so a later call can still succeed.
         */
        public static boolean setDefaultImpl(MagCardListener impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static MagCardListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Every method does nothing and asBinder returns null; an instance can be given to
     * setDefaultImpl to absorb calls that a remote side leaves unhandled.
     */
    class Default implements MagCardListener {
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onSuccess(Bundle bundle) throws RemoteException {

        }

        @Override
        public void onError(int code, String msg) throws RemoteException {
        }

        @Override
        public void onTimeout() throws RemoteException {
        }
    }
}
