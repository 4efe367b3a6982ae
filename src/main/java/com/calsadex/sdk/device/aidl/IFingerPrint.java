/*
 * Defines a Binder IPC contract for a fingerprint device, along with the code that carries each
 * call between processes. Stub.asInterface turns a service's IBinder into an IFingerPrint. It
 * returns the service object itself when that object lives in the same process, and a Proxy
 * otherwise. Each Proxy method writes the interface token and its arguments into a Parcel, calls
 * transact with the method's code, then reads an exception marker and the results. Stub.onTransact
 * mirrors this on the service side: it reads arguments in the same order, calls the implementation
 * and writes the results back. When transact reports a code as unhandled, the Proxy hands the call
 * to a process-wide default set once through setDefaultImpl, and Default is a do-nothing candidate
 * for that role.
 */
package com.calsadex.sdk.device.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Stub, Proxy and Default all implement this contract. Every method throws RemoteException because
 * a call may cross a process boundary. The order of each method's arguments and results here fixes
 * the order both sides use in the Parcel.
 */
public interface IFingerPrint extends IInterface {
    /**
     * Over Binder, raw goes out as a byte array and also comes back. The service's copy is written
     * after the optional Bitmap, and the Proxy reads it into the caller's own array.
     */
    Bitmap PTBitmapFromRaw(byte[] raw) throws RemoteException;

    /**
     * Takes no arguments and returns the service's int result. The Proxy sends only the interface
     * token.
     */
    int close() throws RemoteException;

    /**
     * Takes no arguments, so only the int result travels back.
     */
    int deleteAllFinger() throws RemoteException;

    /**
     * The id is sent as the only int argument, and the int result is returned.
     */
    int deleteFinger(int id) throws RemoteException;

    /**
     * The int template type is sent before the long timeout. verify and verifyAll take their
     * timeout as an int instead.
     */
    int enroll(int templateType, long timeout) throws RemoteException;

    /**
     * Returns a single int. Nothing but the token is sent.
     */
    int getAllFingers() throws RemoteException;

    /**
     * Returns a byte array created from the reply, so a null array on the service side arrives as
     * null rather than as an empty array.
     */
    byte[] getCapture(long timeout) throws RemoteException;

    /**
     * The code is sent as an int and a String comes back, which is null if the service returned
     * null.
     */
    String getCodeMessage(int code) throws RemoteException;

    /**
     * Four ints are sent in declaration order, and a newly created byte array comes back.
     */
    byte[] getFingerTemplate(int sourceData, int age, int security, int templateType) throws RemoteException;

    /**
     * The long timeout is written before the int template type, the reverse of enroll's order.
     */
    byte[] getImage(long timeout, int templateType) throws RemoteException;

    /**
     * Sends only the token and returns the service's int.
     */
    int getNextID() throws RemoteException;

    /**
     * Returns a newly created byte array, or null if the service returned null.
     */
    byte[] getSN() throws RemoteException;

    /**
     * The array is in-out. Its contents go to the service, and the array the service writes back
     * after the int result is copied into this same array, so its length must not change on the
     * far side.
     */
    int getSensorType(int[] type) throws RemoteException;

    /**
     * The id goes out as an int and a new byte array, possibly null, comes back. No array is
     * passed in.
     */
    byte[] loadFinger(int id) throws RemoteException;

    /**
     * Both buffers are in-out, like getSensorType's array. They are sent in order, then copied
     * back from the reply after the int result, pBuffer first.
     */
    int match(byte[] pBuffer, byte[] vBuffer) throws RemoteException;

    /**
     * The listener travels as a strong binder reference that the service receives along with the
     * call. password and cryptKey go as strings after the type.
     */
    int open(int type, String password, String cryptKey, IFingerPrintListener listener) throws RemoteException;

    /**
     * fpData is in-out: it is sent before id, and the service's copy is read back into it after
     * the int result.
     */
    int storeFinger(byte[] fpData, int id) throws RemoteException;

    /**
     * Both arguments are ints, including the timeout.
     */
    int verify(int timeout, int templateType) throws RemoteException;

    /**
     * Sends one int timeout and returns the int result.
     */
    int verifyAll(int timeout) throws RemoteException;

    /**
     * Service-side base class. A service extends it, implements the interface methods and hands
     * the Stub out as its IBinder, so incoming transactions reach onTransact and are dispatched to
     * those methods.
     */
    public abstract static class Stub extends Binder implements IFingerPrint {
        /**
         * It must match the far side's descriptor exactly, because token checks and the
         * local-interface lookup compare these strings.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IFingerPrint";

        /**
         * The codes 1 through 19 each name exactly one method, with no gaps or repeats. The Proxy
         * sends them and onTransact switches on them, so both sides must use the same numbers.
         * IBinder.FIRST_CALL_TRANSACTION is 1, which gives open the first call code.
         */
        static final int TRANSACTION_PTBitmapFromRaw = 11;
        static final int TRANSACTION_close = 5;
        static final int TRANSACTION_deleteAllFinger = 6;
        static final int TRANSACTION_deleteFinger = 7;
        static final int TRANSACTION_enroll = 4;
        static final int TRANSACTION_getAllFingers = 8;
        static final int TRANSACTION_getCapture = 18;
        static final int TRANSACTION_getCodeMessage = 19;
        static final int TRANSACTION_getFingerTemplate = 12;
        static final int TRANSACTION_getImage = 10;
        static final int TRANSACTION_getNextID = 3;
        static final int TRANSACTION_getSN = 9;
        static final int TRANSACTION_getSensorType = 2;
        static final int TRANSACTION_loadFinger = 14;
        static final int TRANSACTION_match = 15;
        static final int TRANSACTION_open = 1;
        static final int TRANSACTION_storeFinger = 13;
        static final int TRANSACTION_verify = 16;
        static final int TRANSACTION_verifyAll = 17;

        /**
         * attachInterface stores this object under the descriptor. That is what lets
         * queryLocalInterface in asInterface find it when caller and service share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If the binder holds a local object of this interface,
         * that same object is returned and calls run as direct method calls with no parceling. A
         * remote binder, or a local one of another type, is wrapped in a new Proxy, so each such
         * call builds a fresh Proxy.
         */
        public static IFingerPrint asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return localInterface == null || !(localInterface instanceof IFingerPrint) ? new Proxy(binder) : ((IFingerPrint)localInterface);
        }

        @Override  // android.os.IInterface
        public IBinder asBinder() {
            // Returns this object, since the Stub is itself the Binder that the service hands out.
            return this;
        }

        /**
         * Reads the static field shared by all Proxy instances. It stays null until setDefaultImpl
         * succeeds.
         */
        public static IFingerPrint getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override  // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // The built-in descriptor query is answered before any token check, with just the
                // descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_PTBitmapFromRaw: {
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it is not this descriptor, so a mismatched caller fails
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] raw = data.createByteArray();
                    Bitmap bitmap = this.PTBitmapFromRaw(raw);
                    // writeNoException must precede the results, because the Proxy calls
                    // readException first and only then reads values. If the implementation
                    // throws, none of these writes happen.
                    reply.writeNoException();
                    // A presence flag goes first, then the bitmap. The Proxy reads the same int to
                    // decide whether to unparcel one. The flag passed to writeToParcel is
                    // PARCELABLE_WRITE_RETURN_VALUE.
                    if(bitmap != null) {
                        reply.writeInt(1);
                        bitmap.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    // The raw array is written back after the bitmap so the Proxy can copy it into
                    // the caller's array. This order must match the Proxy's reads.
                    reply.writeByteArray(raw);
                    return true;
                }
                case TRANSACTION_getFingerTemplate: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the four readInt calls take the
                    // values in the order the Proxy wrote them: sourceData, age, security, templateType.
                    byte[] template = this.getFingerTemplate(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeByteArray(template);
                    return true;
                }
                case TRANSACTION_storeFinger: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] fpData = data.createByteArray();
                    // The id int is read only after fpData, matching the Proxy. The int result is
                    // written before fpData is echoed back, and the Proxy reads them in that
                    // order.
                    int result = this.storeFinger(fpData, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(fpData);
                    return true;
                }
                case TRANSACTION_loadFinger: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null result arrives as a null array on the client, because writeByteArray
                    // marks it with a length of -1.
                    byte[] fingerData = this.loadFinger(data.readInt());
                    reply.writeNoException();
                    reply.writeByteArray(fingerData);
                    return true;
                }
                case TRANSACTION_match: {
                    data.enforceInterface(DESCRIPTOR);
                    // pBuffer is read before vBuffer, and both are echoed back in that same order
                    // after the result.
                    byte[] pBuffer = data.createByteArray();
                    byte[] vBuffer = data.createByteArray();
                    int result = this.match(pBuffer, vBuffer);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pBuffer);
                    reply.writeByteArray(vBuffer);
                    return true;
                }
                case TRANSACTION_verify: {
                    data.enforceInterface(DESCRIPTOR);
                    // Both arguments are ints, read left to right as timeout and then
                    // templateType.
                    int result = this.verify(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_verifyAll: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.verifyAll(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getCapture: {
                    data.enforceInterface(DESCRIPTOR);
                    // The timeout is read as a long here, unlike verify's int timeout.
                    byte[] capture = this.getCapture(data.readLong());
                    reply.writeNoException();
                    reply.writeByteArray(capture);
                    return true;
                }
                case TRANSACTION_getCodeMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String message = this.getCodeMessage(data.readInt());
                    reply.writeNoException();
                    // writeString carries a null message across as null.
                    reply.writeString(message);
                    return true;
                }
            }

            switch(code) {
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    // password and then cryptKey are read as strings, in the order the Proxy wrote
                    // them.
                    String password = data.readString();
                    String cryptKey = data.readString();
                    // The listener arrives as a raw IBinder and is turned back into an
                    // IFingerPrintListener through that type's own Stub.asInterface before open is
                    // called.
                    IFingerPrintListener listener = IFingerPrintListener.Stub.asInterface(data.readStrongBinder());
                    int result = this.open(type, password, cryptKey, listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSensorType: {
                    data.enforceInterface(DESCRIPTOR);
                    // createIntArray builds a new array from what the client sent. The
                    // implementation receives it, and afterwards it is written back after the int
                    // result for the Proxy to copy into the caller's array.
                    int[] deviceType = data.createIntArray();
                    int result = this.getSensorType(deviceType);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeIntArray(deviceType);
                    return true;
                }
                case TRANSACTION_getNextID: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments are read; only the token follows the code.
                    int nextId = this.getNextID();
                    reply.writeNoException();
                    reply.writeInt(nextId);
                    return true;
                }
                case TRANSACTION_enroll: {
                    data.enforceInterface(DESCRIPTOR);
                    // readInt then readLong matches the (int templateType, long timeout) order the Proxy
                    // writes. Swapping either type would shift every later field.
                    int result = this.enroll(data.readInt(), data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.close();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_deleteAllFinger: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.deleteAllFinger();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_deleteFinger: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.deleteFinger(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getAllFingers: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getAllFingers();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSN: {
                    data.enforceInterface(DESCRIPTOR);
                    // Nothing but the token is read before the call.
                    byte[] sn = this.getSN();
                    reply.writeNoException();
                    reply.writeByteArray(sn);
                    return true;
                }
                case TRANSACTION_getImage: {
                    data.enforceInterface(DESCRIPTOR);
                    // The timeout is read as a long and the template type as an int, in the order the
                    // Proxy writes them.
                    byte[] image = this.getImage(data.readLong(), data.readInt());
                    reply.writeNoException();
                    reply.writeByteArray(image);
                    return true;
                }
                default: {
                    // Codes not handled above reach Binder.onTransact, which answers the
                    // platform's built-in codes and returns false for others. A false result makes
                    // the client's transact return false, which sends the Proxy to its default
                    // implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Sets the shared fallback only once, and returns true only when none was set and the
         * argument is not null. Example: setDefaultImpl(a) returns true and stores a. A later
         * setDefaultImpl(b) returns false and a stays. setDefaultImpl(null) on an empty slot
         * returns false and leaves it null.
         */
        public static boolean setDefaultImpl(IFingerPrint iFingerPrint) {
            if(Proxy.sDefaultImpl == null && iFingerPrint != null) {
                Proxy.sDefaultImpl = iFingerPrint;
                return true;
            }
            return false;
        }

        /**
         * Client-side implementation that holds the remote IBinder. Every method follows the same
         * steps. It obtains two pooled Parcels and writes the token and arguments. It then calls
         * transact with flags 0, so the call blocks until the reply arrives. Finally it reads the
         * exception marker and results, and recycles both Parcels in finally.
         */
        private static class Proxy implements IFingerPrint {
            /**
             * Static, so a single fallback serves every Proxy in the process. It is consulted only
             * when transact returns false.
             */
            public static IFingerPrint sDefaultImpl;
            /**
             * The far side's binder. All calls go through it, and asBinder returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public Bitmap PTBitmapFromRaw(byte[] data) throws RemoteException {
                // Starts as null, so the method returns null when the reply's presence flag is 0.
                Bitmap bitmap = null;
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    // The token goes first in every request, and the Stub's enforceInterface reads
                    // it back before any argument.
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeByteArray(data);
                    // transact returns false when the service did not handle the code. The call is
                    // then redone on the default implementation if one is set; otherwise the
                    // method goes on to read the reply.
                    if(!this.mRemote.transact(Stub.TRANSACTION_PTBitmapFromRaw, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            // The default implementation gets the caller's original arguments. Its
                            // result is returned directly, and finally still recycles both
                            // Parcels.
                            return Stub.getDefaultImpl().PTBitmapFromRaw(data);
                        }
                    }

                    // readException rethrows on the caller's thread any exception the service
                    // wrote. Otherwise it consumes the no-exception marker, so the results come
                    // next.
                    replyParcel.readException();
                    if(replyParcel.readInt() != 0) {
                        // Bitmap.CREATOR rebuilds the bitmap from the reply. This must happen
                        // before the finally block recycles the Parcel.
                        bitmap = Bitmap.CREATOR.createFromParcel(replyParcel);
                    }

                    // Parcel.readByteArray copies into the existing data array and throws if the
                    // length it reads differs from data.length, so the service must echo back an
                    // array of the same size.
                    replyParcel.readByteArray(data);
                }
                finally {
                    // Both Parcels go back to the pool on every path, including returns from
                    // inside try and thrown exceptions, and must not be touched afterwards.
                    replyParcel.recycle();
                    dataParcel.recycle();
                }

                return bitmap;
            }

            @Override  // android.os.IInterface
            public IBinder asBinder() {
                // Returns the remote binder rather than this Proxy, so passing it on hands over
                // the real connection.
                return this.mRemote;
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public int close() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_close, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().close();
                        }
                    }

                    replyParcel.readException();
                    // The int is read inside try; Java evaluates the return value before finally
                    // recycles the reply.
                    return replyParcel.readInt();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public int deleteAllFinger() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_deleteAllFinger, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().deleteAllFinger();
                        }
                    }

                    replyParcel.readException();
                    return replyParcel.readInt();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public int deleteFinger(int id) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(id);
                    if(!this.mRemote.transact(Stub.TRANSACTION_deleteFinger, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().deleteFinger(id);
                        }
                    }

                    replyParcel.readException();
                    return replyParcel.readInt();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public int enroll(int templateType, long timeout) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(templateType);
                    // This long pairs with the Stub's readLong. Writing an int here would shift
                    // the read by four bytes.
                    dataParcel.writeLong(timeout);
                    if(!this.mRemote.transact(Stub.TRANSACTION_enroll, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().enroll(templateType, timeout);
                        }
                    }

                    replyParcel.readException();
                    return replyParcel.readInt();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public int getAllFingers() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_getAllFingers, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getAllFingers();
                        }
                    }

                    replyParcel.readException();
                    return replyParcel.readInt();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public byte[] getCapture(long timeout) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // Written as a long to match the Stub's readLong for getCapture.
                    dataParcel.writeLong(timeout);
                    if(!this.mRemote.transact(Stub.TRANSACTION_getCapture, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getCapture(timeout);
                        }
                    }

                    replyParcel.readException();
                    // createByteArray allocates a new array of the length the service wrote, or
                    // returns null if the service wrote null.
                    return replyParcel.createByteArray();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public String getCodeMessage(int code) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(code);
                    if(!this.mRemote.transact(Stub.TRANSACTION_getCodeMessage, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getCodeMessage(code);
                        }
                    }

                    replyParcel.readException();
                    // readString yields null if the service returned a null message.
                    return replyParcel.readString();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public byte[] getFingerTemplate(int sourceData, int age, int security, int templateType) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(sourceData);
                    dataParcel.writeInt(age);
                    dataParcel.writeInt(security);
                    dataParcel.writeInt(templateType);
                    if(!this.mRemote.transact(Stub.TRANSACTION_getFingerTemplate, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getFingerTemplate(sourceData, age, security, templateType);
                        }
                    }

                    replyParcel.readException();
                    return replyParcel.createByteArray();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public int getNextID() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_getNextID, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getNextID();
                        }
                    }

                    replyParcel.readException();
                    return replyParcel.readInt();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public byte[] getImage(long timeout, int templateType) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeLong(timeout);
                    dataParcel.writeInt(templateType);
                    if(!this.mRemote.transact(Stub.TRANSACTION_getImage, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getImage(timeout, templateType);
                        }
                    }

                    replyParcel.readException();
                    return replyParcel.createByteArray();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public byte[] getSN() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_getSN, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getSN();
                        }
                    }

                    replyParcel.readException();
                    return replyParcel.createByteArray();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            /**
             * Not part of IFingerPrint; it only reports the descriptor this Proxy puts in each
             * token.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public int getSensorType(int[] result) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // The caller's array is sent as input; a null array is written with length -1.
                    dataParcel.writeIntArray(result);
                    if(!this.mRemote.transact(Stub.TRANSACTION_getSensorType, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getSensorType(result);
                        }
                    }

                    replyParcel.readException();
                    int sensorType = replyParcel.readInt();
                    // readIntArray copies the service's returned values into result, after the int
                    // was read, and throws if the returned length differs.
                    replyParcel.readIntArray(result);
                    return sensorType;
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public byte[] loadFinger(int id) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(id);
                    if(!this.mRemote.transact(Stub.TRANSACTION_loadFinger, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().loadFinger(id);
                        }
                    }

                    replyParcel.readException();
                    return replyParcel.createByteArray();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public int match(byte[] pBuffer, byte[] vBuffer) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeByteArray(pBuffer);
                    dataParcel.writeByteArray(vBuffer);
                    if(!this.mRemote.transact(Stub.TRANSACTION_match, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().match(pBuffer, vBuffer);
                        }
                    }

                    replyParcel.readException();
                    int result = replyParcel.readInt();
                    // Both buffers are filled in place from the reply, pBuffer first, matching the
                    // Stub's write order. Each must keep its original length on the service side.
                    replyParcel.readByteArray(pBuffer);
                    replyParcel.readByteArray(vBuffer);
                    return result;
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public int open(int type, String password, String cryptKey, IFingerPrintListener listener) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(type);
                    dataParcel.writeString(password);
                    dataParcel.writeString(cryptKey);
                    // A null listener is sent as a null binder; otherwise its binder is sent so
                    // the service receives a reference to it.
                    dataParcel.writeStrongBinder((listener == null ? null : listener.asBinder()));
                    if(!this.mRemote.transact(Stub.TRANSACTION_open, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().open(type, password, cryptKey, listener);
                        }
                    }

                    replyParcel.readException();
                    return replyParcel.readInt();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public int storeFinger(byte[] fpData, int id) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeByteArray(fpData);
                    dataParcel.writeInt(id);
                    if(!this.mRemote.transact(Stub.TRANSACTION_storeFinger, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().storeFinger(fpData, id);
                        }
                    }

                    replyParcel.readException();
                    int result = replyParcel.readInt();
                    // fpData is overwritten in place with the service's copy, after the result is
                    // read.
                    replyParcel.readByteArray(fpData);
                    return result;
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public int verify(int timeout, int templateType) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(timeout);
                    // The timeout above is an int, while enroll, getCapture and getImage take a long.
                    // The Stub reads both with readInt, so the write and read types must stay
                    // paired.
                    dataParcel.writeInt(templateType);
                    if(!this.mRemote.transact(Stub.TRANSACTION_verify, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().verify(timeout, templateType);
                        }
                    }

                    replyParcel.readException();
                    return replyParcel.readInt();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
            public int verifyAll(int timeout) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // verifyAll's timeout is written as an int, matching the Stub's readInt.
                    dataParcel.writeInt(timeout);
                    if(!this.mRemote.transact(Stub.TRANSACTION_verifyAll, dataParcel, replyParcel, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().verifyAll(timeout);
                        }
                    }

                    replyParcel.readException();
                    return replyParcel.readInt();
                }
                finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }
        }
    }

    /**
     * Implementation with no behavior: each method returns 0 or null, and asBinder returns null.
     * An instance can be passed to setDefaultImpl, so Proxy calls that the service does not handle
     * return these values.
     */
    class Default implements IFingerPrint {
        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public Bitmap PTBitmapFromRaw(byte[] raw) throws RemoteException {
            return null;
        }

        @Override  // android.os.IInterface
        public IBinder asBinder() {
            // Returns null since no Binder backs this object.
            return null;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public int close() throws RemoteException {
            return 0;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public int deleteAllFinger() throws RemoteException {
            return 0;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public int deleteFinger(int id) throws RemoteException {
            return 0;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public int enroll(int templateType, long timeout) throws RemoteException {
            return 0;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public int getAllFingers() throws RemoteException {
            return 0;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public byte[] getCapture(long timeout) throws RemoteException {
            return null;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public String getCodeMessage(int code) throws RemoteException {
            return null;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public byte[] getFingerTemplate(int sourceData, int age, int security, int templateType) throws RemoteException {
            return null;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public byte[] getImage(long timeout, int templateType) throws RemoteException {
            return null;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public int getNextID() throws RemoteException {
            return 0;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public byte[] getSN() throws RemoteException {
            return null;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public int getSensorType(int[] type) throws RemoteException {
            return 0;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public byte[] loadFinger(int id) throws RemoteException {
            return null;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public int match(byte[] pBuffer, byte[] vBuffer) throws RemoteException {
            return 0;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public int open(int type, String password, String cryptKey, IFingerPrintListener listener) throws RemoteException {
            return 0;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public int storeFinger(byte[] fpData, int id) throws RemoteException {
            return 0;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public int verify(int timeout, int templateType) throws RemoteException {
            return 0;
        }

        @Override  // com.calsadex.sdk.device.aidl.IFingerPrint
        public int verifyAll(int timeout) throws RemoteException {
            return 0;
        }
    }
}
