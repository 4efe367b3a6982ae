/*
 * Defines a two-outcome Binder callback, finish or an int error code, together with the classes
 * that deliver it across processes. Receivers extend Stub, whose onTransact checks the interface
 * token and dispatches by transaction code. Senders call asInterface on an IBinder and get either
 * the local object or a Proxy that marshals each call and waits for the reply. A one-time,
 * process-wide default implementation takes calls whose transact returns false.
 */
package com.velrevan.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PrinterListener extends IInterface {
    void onFinish() throws RemoteException;

    void onError(int errcode) throws RemoteException;

    public abstract static class Stub extends Binder implements PrinterListener {
        /**
         * Written first by Proxy and checked by enforceInterface, so both sides must use this
         * exact string.
         */
        private static final String DESCRIPTOR = "com.velrevan.smartpos.deviceservice.aidl.PrinterListener";
        /**
         * Codes 1 and 2 identify onFinish and onError on the wire; both processes must agree on
         * them.
         */
        static final int TRANSACTION_onFinish = 1;
        static final int TRANSACTION_onError = 2;

        public Stub() {
            // Lets queryLocalInterface return this instance inside its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, the local instance when present, or otherwise a new Proxy
         * wrapping the binder.
         */
        public static PrinterListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof PrinterListener ? (PrinterListener)iin : new Proxy(obj);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int _arg0_int;

            switch(code) {
                case TRANSACTION_onFinish:
                    data.enforceInterface(DESCRIPTOR);

                    this.onFinish();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    // The only argument is the error code, read right after the token.
                    _arg0_int = data.readInt();

                    this.onError(_arg0_int);
                    reply.writeNoException();
                    return true;
                // Replies with only the interface name and no exception header.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Any other code is passed to Binder's default dispatch.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements PrinterListener {
            private IBinder mRemote;
            /**
             * One static fallback shared by all proxies of this interface; only setDefaultImpl
             * assigns it.
             */
            public static PrinterListener sDefaultImpl;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onFinish() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Synchronous call carrying only the token; on a false result the default
                    // implementation, if set, handles it instead.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onFinish, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onFinish();
                        return;
                    }

                    // Rethrows an exception recorded by the remote side, or returns if none was
                    // written.
                    _reply.readException();
                } finally {
                    // Always returns both pooled parcels, even on the fallback path.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onError(int errcode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One int after the token, matching what onTransact reads for onError.
                    _data.writeInt(errcode);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onError(errcode);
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
         * Setting twice throws; null returns false and leaves the fallback unset, while a non-null
         * impl is stored and true returned.
         */
        public static boolean setDefaultImpl(PrinterListener impl) {
            if (PrinterListener.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null)  {
                PrinterListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static PrinterListener getDefaultImpl() {
            return PrinterListener.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op callbacks and a null binder; usable as the value passed to setDefaultImpl.
     */
    class Default implements PrinterListener {
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onFinish() throws RemoteException {

        }

        @Override
        public void onError(int errcode) throws RemoteException {
        }
    }
}
