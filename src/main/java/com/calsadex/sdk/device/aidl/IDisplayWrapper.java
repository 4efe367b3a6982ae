/*
 * Exposes seven display operations (open, close, setBackgroundColor, showText, showImage, beep,
 * reset) over Binder, each returning an int result. Stub.asInterface gives either the in-process
 * object or a Proxy. The Proxy writes the interface token and the arguments into a Parcel, makes a
 * blocking transact and reads back the int. Stub.onTransact on the receiving side reads the
 * arguments in the same order, calls the local method and writes the result. For open, showImage
 * and showText the byte array also travels back in the reply and overwrites the caller's array, so
 * these arrays act as in-out parameters. A static fallback shared by all proxies handles calls the
 * remote side does not accept.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Parcel;

public
interface IDisplayWrapper extends android.os.IInterface {
    /**
     * The codes below are the wire contract. The far side uses the same numbers, so changing one
     * side alone routes calls to the wrong method.
     */
    public static abstract class Stub extends android.os.Binder implements IDisplayWrapper {
        private static final java.lang.String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IDisplayWrapper";
        static final int TRANSACTION_beep = 6;
        static final int TRANSACTION_close = 1;
        static final int TRANSACTION_open = 2;
        static final int TRANSACTION_reset = 7;
        static final int TRANSACTION_setBackgroundColor = 3;
        static final int TRANSACTION_showImage = 5;
        static final int TRANSACTION_showText = 4;

        private static class Proxy implements IDisplayWrapper {
            /**
             * One fallback for all proxies of this interface, installed at most once by
             * Stub.setDefaultImpl.
             */
            public static IDisplayWrapper sDefaultImpl;
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            public int beep() throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only with a fallback registered, is the call answered locally
                    // instead.
                    if (!this.mRemote.transact(Stub.TRANSACTION_beep, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().beep();
                    }
                    // Rethrows any exception serialized by the remote onTransact; otherwise it
                    // consumes the success marker that precedes the int result.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // The finally block returns both parcels to the pool on every path, including
                    // the early fallback return and exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }

            public int close() throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_close, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().close();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * bytes is sent to the service and then overwritten from the reply, so the caller's
             * array may change after the call.
             */
            public int open(byte[] bytes, int length) throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The array is written before length, and onTransact's open case reads them in that
                    // same order.
                    data.writeByteArray(bytes);
                    data.writeInt(length);
                    if (!this.mRemote.transact(Stub.TRANSACTION_open, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().open(bytes, length);
                    }
                    reply.readException();
                    // The reply layout is the int result followed by the array, the same order
                    // onTransact's open case writes them.
                    int result = reply.readInt();
                    // Fills the caller's existing array in place with the service's copy; Parcel
                    // throws if the returned length differs from bytes.length.
                    reply.readByteArray(bytes);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int reset() throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_reset, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().reset();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int in, one int out; the color value is passed through untouched.
             */
            public int setBackgroundColor(int color) throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(color);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setBackgroundColor, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setBackgroundColor(color);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int showImage(byte[] image, int x, int y) throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Write order is image, x, y, and the showImage case reads these back in this order.
                    data.writeByteArray(image);
                    data.writeInt(x);
                    data.writeInt(y);
                    if (!this.mRemote.transact(Stub.TRANSACTION_showImage, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().showImage(image, x, y);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Copies back any changes showImage made to the image bytes into the caller's
                    // array.
                    reply.readByteArray(image);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int showText(byte[] text, int x, int y, boolean flag, int mode) throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(text);
                    data.writeInt(x);
                    data.writeInt(y);
                    // The boolean travels as an int, 1 or 0; the receiving side treats any nonzero
                    // value as true.
                    data.writeInt(flag ? 1 : 0);
                    // mode is the last field, so onTransact reads it only after text, x, y and
                    // flag.
                    data.writeInt(mode);
                    if (!this.mRemote.transact(Stub.TRANSACTION_showText, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().showText(text, x, y, flag, mode);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // As with open, the service's version of text replaces the caller's array
                    // contents.
                    reply.readByteArray(text);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it and
            // in-process callers bypass parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDisplayWrapper asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from this process yields the object directly; any other binder is wrapped
            // in a new Proxy.
            return (localInterface == null || !(localInterface instanceof IDisplayWrapper)) ? new Proxy(binder) : (IDisplayWrapper) localInterface;
        }

        public static IDisplayWrapper getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // IBinder.INTERFACE_TRANSACTION is answered with the descriptor.
            // Unknown codes fall to Binder's default handling.
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_close:
                        // Throws SecurityException unless the parcel starts with this DESCRIPTOR
                        // token, so a mismatched caller never reaches close.
                        data.enforceInterface(DESCRIPTOR);
                        int close = close();
                        reply.writeNoException();
                        reply.writeInt(close);
                        return true;
                    case TRANSACTION_open:
                        data.enforceInterface(DESCRIPTOR);
                        // Allocates a fresh array of the sent length, or gives null if the caller
                        // passed null.
                        byte[] openBytes = data.createByteArray();
                        int open = open(openBytes, data.readInt());
                        reply.writeNoException();
                        reply.writeInt(open);
                        // The possibly modified array goes back after the result, which is where
                        // the proxy's readByteArray expects it.
                        reply.writeByteArray(openBytes);
                        return true;
                    case TRANSACTION_setBackgroundColor:
                        data.enforceInterface(DESCRIPTOR);
                        int backgroundColor = setBackgroundColor(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(backgroundColor);
                        return true;
                    case TRANSACTION_showText:
                        data.enforceInterface(DESCRIPTOR);
                        byte[] text = data.createByteArray();
                        int x = data.readInt();
                        int y = data.readInt();
                        // For example, a sent 1 or any other nonzero int yields true, and 0 yields
                        // false.
                        boolean flag = false;
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        // The final readInt supplies mode; it follows x, y and flag because those
                        // were read into locals first.
                        int showText = showText(text, x, y, flag, data.readInt());
                        reply.writeNoException();
                        reply.writeInt(showText);
                        reply.writeByteArray(text);
                        return true;
                    case TRANSACTION_showImage:
                        data.enforceInterface(DESCRIPTOR);
                        byte[] image = data.createByteArray();
                        // Java evaluates arguments left to right, so the first readInt is x and
                        // the second is y, matching the proxy's write order.
                        int showImage = showImage(image, data.readInt(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(showImage);
                        reply.writeByteArray(image);
                        return true;
                    case TRANSACTION_beep:
                        data.enforceInterface(DESCRIPTOR);
                        int beep = beep();
                        reply.writeNoException();
                        reply.writeInt(beep);
                        return true;
                    case TRANSACTION_reset:
                        data.enforceInterface(DESCRIPTOR);
                        int reset = reset();
                        reply.writeNoException();
                        reply.writeInt(reset);
                        return true;
                    default:
                        // Codes outside 1–7 go to Binder's default handling, which typically
                        // reports them as unhandled so the proxy can try its fallback.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static boolean setDefaultImpl(IDisplayWrapper impl) {
            // Keeps only the first non-null implementation; later calls return false and leave it
            // in place.
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }
    }

    /**
     * Every method returns 0 and asBinder returns null, so it works only as a local object, for
     * example as the fallback passed to Stub.setDefaultImpl.
     */
    public class Default implements IDisplayWrapper {
        public android.os.IBinder asBinder() {
            return null;
        }

        public int beep() throws android.os.RemoteException {
            return 0;
        }

        public int close() throws android.os.RemoteException {
            return 0;
        }

        public int open(byte[] bytes, int length) throws android.os.RemoteException {
            return 0;
        }

        public int reset() throws android.os.RemoteException {
            return 0;
        }

        public int setBackgroundColor(int color) throws android.os.RemoteException {
            return 0;
        }

        public int showImage(byte[] image, int x, int y) throws android.os.RemoteException {
            return 0;
        }

        public int showText(byte[] text, int x, int y, boolean flag, int mode) throws android.os.RemoteException {
            return 0;
        }
    }

    int beep() throws android.os.RemoteException;

    int close() throws android.os.RemoteException;

    int open(byte[] bytes, int length) throws android.os.RemoteException;

    int reset() throws android.os.RemoteException;

    int setBackgroundColor(int color) throws android.os.RemoteException;

    int showImage(byte[] image, int x, int y) throws android.os.RemoteException;

    int showText(byte[] text, int x, int y, boolean flag, int mode) throws android.os.RemoteException;
}
