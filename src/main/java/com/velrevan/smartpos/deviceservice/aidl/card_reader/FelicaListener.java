/*
 * Defines a Binder IPC callback that reports the outcome of a Felica card search as an int result
 * plus a typed list of card records. Stub runs on the receiving side and turns incoming
 * transaction code 1 into a call to onSearchResult. Proxy runs on the calling side: it is returned
 * by asInterface for a binder in another process and writes the same call into a Parcel. Both
 * sides must keep the same field order: interface token, then int, then typed list. A default
 * implementation can be set once per process, and Proxy uses it when the transaction is not
 * delivered.
 */
package com.velrevan.smartpos.deviceservice.aidl.card_reader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface FelicaListener extends IInterface {
    void onSearchResult(int result, List<FelicaInfomation> felicaList) throws RemoteException;

    abstract class Stub extends Binder implements FelicaListener {
        private static final String DESCRIPTOR = "com.velrevan.smartpos.deviceservice.aidl.card_reader.FelicaListener";
        static final int TRANSACTION_onSearchResult = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static FelicaListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                // When the binder lives in this process, the object itself is returned so no
                // parcelling happens; otherwise the binder is wrapped in a Proxy.
                return localInterface != null && localInterface instanceof FelicaListener ? (FelicaListener) localInterface : new FelicaListener.Stub.Proxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onSearchResult:
                    // Rejects a parcel whose interface token differs from DESCRIPTOR, so the reads
                    // below stay aligned with what Proxy.onSearchResult wrote.
                    data.enforceInterface(DESCRIPTOR);
                    int result = data.readInt();
                    // Yields null when the sender passed a null list, because writeTypedList marks
                    // that case with -1.
                    List<FelicaInfomation> felicaList = data.createTypedArrayList(FelicaInfomation.CREATOR);
                    this.onSearchResult(result, felicaList);
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Throws whenever a default is already stored, even if impl is null; a null impl is not
         * stored and returns false.
         */
        public static boolean setDefaultImpl(FelicaListener impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static FelicaListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements FelicaListener {
            public static FelicaListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onSearchResult(int result, List<FelicaInfomation> felicaList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    data.writeTypedList(felicaList);
                    // Flags 0 makes this a synchronous call that blocks until the other side has
                    // filled reply.
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_onSearchResult, data, reply, 0);
                    if (!transacted && FelicaListener.Stub.getDefaultImpl() != null) {
                        FelicaListener.Stub.getDefaultImpl().onSearchResult(result, felicaList);
                        return;
                    }

                    // Rethrows an exception that the receiving side wrote into reply; on success
                    // it consumes the no-exception marker.
                    reply.readException();
                } finally {
                    // Runs on every path, including the early return after the default fallback.
                    reply.recycle();
                    data.recycle();
                }

            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * No-op implementation; asBinder returns null because it has no binder of its own.
     */
    class Default implements FelicaListener {
        @Override
        public void onSearchResult(int result, List<FelicaInfomation> felicaList) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
