/*
 * Carries a single no-argument callback, notifyFromServer, across processes over Binder.
 * Stub.asInterface turns an IBinder into this interface. In the same process it returns the object
 * itself; otherwise it returns a Proxy that sends transaction code 1. On the receiving side,
 * Stub.onTransact checks the interface token, runs the local notifyFromServer and writes an empty
 * success reply.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Parcel;

public
interface IDeviceManagerServiceListener extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements IDeviceManagerServiceListener {
        private static final java.lang.String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IDeviceManagerServiceListener";
        static final int TRANSACTION_notifyFromServer = 1;

        private static class Proxy implements IDeviceManagerServiceListener {
            /**
             * Static, so one fallback serves every Proxy of this interface; Stub.setDefaultImpl
             * sets it at most once.
             */
            public static IDeviceManagerServiceListener sDefaultImpl;
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void notifyFromServer() throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking call. Only when transact reports the code
                    // unhandled and a fallback exists is the call rerouted locally.
                    if (!this.mRemote.transact(Stub.TRANSACTION_notifyFromServer, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().notifyFromServer();
                    } else {
                        // Rethrows any exception the remote side wrote into the reply; on success
                        // it just consumes the no-exception marker.
                        reply.readException();
                    }
                } finally {
                    // Recycling in finally returns both parcels to the pool even when
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceManagerServiceListener asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A local hit means caller and Stub share a process, so calls skip parceling entirely.
            return (localInterface == null || !(localInterface instanceof IDeviceManagerServiceListener)) ? new Proxy(binder) : (IDeviceManagerServiceListener) localInterface;
        }

        public static IDeviceManagerServiceListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            if (code == TRANSACTION_notifyFromServer) {
                // Throws SecurityException if the parcel's token is not DESCRIPTOR, so a parcel
                // for another interface never reaches notifyFromServer.
                data.enforceInterface(DESCRIPTOR);
                notifyFromServer();
                reply.writeNoException();
                return true;
            } else if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static boolean setDefaultImpl(IDeviceManagerServiceListener impl) {
            // Only the first non-null implementation is kept; later calls return false and change
            // nothing.
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }
    }

    public class Default implements IDeviceManagerServiceListener {
        public android.os.IBinder asBinder() {
            return null;
        }

        public void notifyFromServer() throws android.os.RemoteException {
        }
    }

    void notifyFromServer() throws android.os.RemoteException;
}
