/*
 * Carries two callbacks over Binder: onSendKey with one int, and onInputResult with an int and a
 * byte array. Stub.asInterface yields the local object in-process or a Proxy otherwise. The Proxy
 * parcels the arguments and makes a blocking transact; Stub.onTransact unpacks them in the same
 * order and invokes the local method. For onInputResult the array returns in the reply and
 * overwrites the caller's copy. A static fallback shared by all proxies answers calls the remote
 * side does not handle.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Parcel;

public
interface IEPPListener extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements IEPPListener {
        private static final java.lang.String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IEPPListener";
        static final int TRANSACTION_onInputResult = 2;
        static final int TRANSACTION_onSendKey = 1;

        private static class Proxy implements IEPPListener {
            /**
             * Shared by every Proxy of this interface and set at most once through
             * Stub.setDefaultImpl.
             */
            public static IEPPListener sDefaultImpl;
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

            /**
             * Writes result before bytes, the order onTransact reads them. The array is then
             * refreshed from the reply, so the receiver's edits reach the caller.
             */
            public void onInputResult(int result, byte[] bytes) throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    data.writeByteArray(bytes);
                    // transact returning false means the code was not handled; with a fallback
                    // present the call goes to it and the reply is ignored.
                    if (!this.mRemote.transact(Stub.TRANSACTION_onInputResult, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onInputResult(result, bytes);
                    } else {
                        reply.readException();
                        // Fills the caller's bytes in place from the reply; Parcel throws if the
                        // returned length differs from bytes.length.
                        reply.readByteArray(bytes);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSendKey(int key) throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The key is sent as a bare int and no result comes back, only the exception
                    // marker read below.
                    data.writeInt(key);
                    if (!this.mRemote.transact(Stub.TRANSACTION_onSendKey, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSendKey(key);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEPPListener asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In-process callers get the object itself; remote binders are wrapped in a Proxy.
            android.os.IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof IEPPListener)) ? new Proxy(binder) : (IEPPListener) localInterface;
        }

        public static IEPPListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // Code 1 (onSendKey) is handled at the bottom and code 2 (onInputResult) above it.
            // IBinder.INTERFACE_TRANSACTION returns the descriptor, and anything else
            // goes to Binder.
            if (code != TRANSACTION_onSendKey) {
                if (code != TRANSACTION_onInputResult) {
                    if (code != INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Throws SecurityException when the parcel's token is not this DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                int result = data.readInt();
                // Null if the sender passed a null array; otherwise a fresh array of the sent
                // length.
                byte[] bytes = data.createByteArray();
                onInputResult(result, bytes);
                reply.writeNoException();
                // Sends the array back, including any changes onInputResult made, for the proxy to
                // copy into the caller's array.
                reply.writeByteArray(bytes);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            onSendKey(data.readInt());
            reply.writeNoException();
            return true;
        }

        public static boolean setDefaultImpl(IEPPListener impl) {
            // Only the first non-null implementation is accepted; later calls return false without
            // replacing it.
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }
    }

    /**
     * Both callbacks do nothing and asBinder returns null, so it suits only local use, such as the
     * fallback given to Stub.setDefaultImpl.
     */
    public class Default implements IEPPListener {
        public android.os.IBinder asBinder() {
            return null;
        }

        public void onInputResult(int result, byte[] bytes) throws android.os.RemoteException {
        }

        public void onSendKey(int key) throws android.os.RemoteException {
        }
    }

    void onInputResult(int result, byte[] bytes) throws android.os.RemoteException;

    void onSendKey(int key) throws android.os.RemoteException;
}
