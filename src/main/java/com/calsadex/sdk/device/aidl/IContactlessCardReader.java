/*
 * Carries calls to a contactless card reader service across Android binder, so a client in one
 * process can drive an implementation in another. A client gets an interface from
 * Stub.asInterface: in the same process this is the implementation itself, otherwise a Proxy that
 * writes the interface token and the arguments into a Parcel and sends a numbered transaction.
 * Stub.onTransact in the service checks the token, reads the arguments back in the very same
 * order, calls the implementation and writes an exception header, the result and any arrays meant
 * to flow back. The Proxy then copies those arrays into the caller's own. A process-wide fallback
 * shared through Proxy.sDefaultImpl answers calls whose transact returns false.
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
 * Most methods report an int result, and the caller sees what the service produced only through
 * that value and through the arrays it passes in. Whether an array argument carries data to the
 * service, back from it, or both is fixed by how Stub and Proxy marshal it, not by this
 * declaration, so the marshalling below is the real contract for each parameter.
 */
public interface IContactlessCardReader extends IInterface {
    /**
     * The response array travels both ways: its contents are sent to the service, and the
     * service's array of the same length is copied back into it when the call returns through the
     * proxy.
     */
    int attachTarget(byte[] response) throws RemoteException;

    int cancel() throws RemoteException;

    int close() throws RemoteException;

    int closePosNfc() throws RemoteException;

    int detachTarget() throws RemoteException;

    /**
     * Only output comes back to the caller; input is sent only, and length travels as a plain int
     * after both arrays.
     */
    int escape(int command, byte[] input, byte[] output, int length) throws RemoteException;

    int getAts(byte[] ats) throws RemoteException;

    /**
     * Only the lengths of cardType and subType cross to the service; it receives freshly allocated
     * zeroed arrays of those lengths, and whatever it writes is copied back into the caller's
     * arrays.
     */
    int getCardtype(int[] cardType, int[] subType) throws RemoteException;

    int getUid(byte[] uid) throws RemoteException;

    /**
     * Returns nothing, so across processes success shows only as the absence of an exception.
     */
    void listenCardRemove(IONContactlessCardReaderLisener listener) throws RemoteException;

    void listenForCard(int cardType, int mode, int timeout, IONContactlessCardReaderLisener listener) throws RemoteException;

    /**
     * Across processes the result is a new array built from the reply, or null when the service
     * returned null.
     */
    byte[] makeNFCData(String value1, String value2, String value3, String value4) throws RemoteException;

    int makePosToNfc(String value1, String value2, String value3, String value4, int timeout, IPosNfcListener listener) throws RemoteException;

    int makePosToNfc2(byte[] data, int timeout, IPosNfcListener listener) throws RemoteException;

    Bitmap makeQR(String value1, String value2, String value3, String value4, int size) throws RemoteException;

    Bitmap makeQRByData(byte[] data, int size) throws RemoteException;

    /**
     * Both output and status are copied back after the call; input is sent only.
     */
    int mifareFree(int mode, byte[] input, int inputLength, byte[] output, byte[] status, int timeout) throws RemoteException;

    int mifareOpValue(int operation, int block, int transferBlock, byte[] value) throws RemoteException;

    int mifareRestore(int sourceBlock, int targetBlock) throws RemoteException;

    int mifareTransfer(int sourceBlock, int targetBlock) throws RemoteException;

    int open(IContactlessCardReaderListener listener) throws RemoteException;

    int read(int offset, int length, byte[] buffer) throws RemoteException;

    /**
     * Unlike transmit, the buffer's contents are never sent: only its length goes out, and the
     * service's bytes are copied back into it.
     */
    int readMifare(int sector, int block, byte[] buffer) throws RemoteException;

    int searchTargetBegin(int cardType, int mode, int timeout) throws RemoteException;

    int searchTargetEnd() throws RemoteException;

    int sendControlCommand(int command, byte[] data) throws RemoteException;

    int status() throws RemoteException;

    int transmit(byte[] command, byte[] response) throws RemoteException;

    int transmit2(int mode, byte[] command, byte[] response) throws RemoteException;

    int verify(int type, byte[] pin) throws RemoteException;

    int verifyPinMifare(int keyType, int sector, byte[] key) throws RemoteException;

    int waitForCard(int cardType, int mode, int timeout) throws RemoteException;

    int waitRemove() throws RemoteException;

    int write(int offset, int length, byte[] data) throws RemoteException;

    int writeMifare(int sector, int block, byte[] data) throws RemoteException;

    /**
     * Server-side base: a service extends Stub and implements the interface methods, and binder
     * delivers each incoming call to onTransact, which decodes it and invokes those methods on
     * this object.
     */
    public static abstract class Stub extends Binder implements IContactlessCardReader {
        /**
         * Written as the first item of every request by the proxy and checked by enforceInterface
         * in each case of onTransact; attachInterface also registers it, so asInterface can find a
         * local object under the same name.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IContactlessCardReader";
        /**
         * The transaction codes pair each method with a number; Proxy sends the number and
         * onTransact switches on it, so both processes must use the same table, or a call would
         * run a different method and misread its arguments.
         */
        static final int TRANSACTION_attachTarget = 5;
        static final int TRANSACTION_cancel = 19;
        static final int TRANSACTION_close = 2;
        static final int TRANSACTION_closePosNfc = 29;
        static final int TRANSACTION_detachTarget = 6;
        static final int TRANSACTION_escape = 32;
        static final int TRANSACTION_getAts = 22;
        static final int TRANSACTION_getCardtype = 9;
        static final int TRANSACTION_getUid = 21;
        static final int TRANSACTION_listenCardRemove = 24;
        static final int TRANSACTION_listenForCard = 17;
        static final int TRANSACTION_makeNFCData = 31;
        static final int TRANSACTION_makePosToNfc = 28;
        static final int TRANSACTION_makePosToNfc2 = 34;
        static final int TRANSACTION_makeQR = 30;
        static final int TRANSACTION_makeQRByData = 33;
        static final int TRANSACTION_mifareFree = 35;
        static final int TRANSACTION_mifareOpValue = 13;
        static final int TRANSACTION_mifareRestore = 15;
        static final int TRANSACTION_mifareTransfer = 14;
        static final int TRANSACTION_open = 1;
        static final int TRANSACTION_read = 26;
        static final int TRANSACTION_readMifare = 11;
        static final int TRANSACTION_searchTargetBegin = 3;
        static final int TRANSACTION_searchTargetEnd = 4;
        static final int TRANSACTION_sendControlCommand = 8;
        static final int TRANSACTION_status = 16;
        static final int TRANSACTION_transmit = 7;
        static final int TRANSACTION_transmit2 = 20;
        static final int TRANSACTION_verify = 25;
        static final int TRANSACTION_verifyPinMifare = 10;
        static final int TRANSACTION_waitForCard = 18;
        static final int TRANSACTION_waitRemove = 23;
        static final int TRANSACTION_write = 27;
        static final int TRANSACTION_writeMifare = 12;

        /**
         * Returns the fallback that proxies use when a transaction is not handled, or null when
         * none has been installed.
         */
        public static IContactlessCardReader getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Installs the fallback only once: a second call, or a call with null, leaves the field
         * unchanged and returns false. For example, setDefaultImpl(new Default()) returns true the
         * first time and false afterwards, and the first object stays in place, since nothing in
         * this class clears the field.
         */
        public static boolean setDefaultImpl(IContactlessCardReader impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
         * return it directly when client and service share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Chooses how a client talks to the service. A null binder gives null. If the binder is a
         * local object registered for this interface, that object itself is returned and calls
         * become plain Java calls, so arrays are filled in place without any parceling. Otherwise
         * a new Proxy wraps the binder, and a fresh one is made on every call.
         */
        public static IContactlessCardReader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IContactlessCardReader)) {
                return new Proxy(binder);
            }
            return (IContactlessCardReader) localInterface;
        }

        /**
         * The Stub is its own binder, and that binder is what a service hands out to clients.
         */
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Decodes one incoming call. Every case first checks the interface token, reads the
         * arguments in exactly the order the matching proxy method wrote them, calls the
         * implementation, and then writes the no-exception header before the result and any
         * returned arrays. Returning true tells binder the code was handled.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // IBinder.INTERFACE_TRANSACTION is the code the binder framework sends to
            // ask which interface an object implements. The reply carries only the descriptor,
            // with no interface-token check and no status header, so the proxy's readException is
            // never involved.
            if (code != INTERFACE_TRANSACTION) {
                // Declared ahead of the switch and left null unless the caller sent a non-negative
                // length, which is how a null array on the client side reaches the implementation
                // as null.
                int[] subType = null;
                byte[] mifareBuffer = null;
                switch (code) {
                    case TRANSACTION_open:
                        // enforceInterface reads the token the proxy wrote first and throws
                        // SecurityException if it names another interface, so a mismatched caller
                        // never reaches open.
                        data.enforceInterface(DESCRIPTOR);
                        // The listener arrives as a raw binder and is wrapped back into the
                        // listener interface before open sees it.
                        int open = open(IContactlessCardReaderListener.Stub.asInterface(data.readStrongBinder()));
                        // The header must come before the result because Proxy.open calls
                        // readException before readInt; writing the int first would make the proxy
                        // read the result as an exception code.
                        reply.writeNoException();
                        reply.writeInt(open);
                        return true;
                    case TRANSACTION_close:
                        data.enforceInterface(DESCRIPTOR);
                        int close = close();
                        reply.writeNoException();
                        reply.writeInt(close);
                        return true;
                    case TRANSACTION_searchTargetBegin:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the three readInt calls take
                        // cardType, mode and timeout in the order the proxy wrote them.
                        int searchTargetBegin = searchTargetBegin(data.readInt(), data.readInt(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(searchTargetBegin);
                        return true;
                    case TRANSACTION_searchTargetEnd:
                        data.enforceInterface(DESCRIPTOR);
                        int searchTargetEnd = searchTargetEnd();
                        reply.writeNoException();
                        reply.writeInt(searchTargetEnd);
                        return true;
                    case TRANSACTION_attachTarget:
                        data.enforceInterface(DESCRIPTOR);
                        // createByteArray rebuilds the caller's array together with its contents,
                        // which makes the argument in-out: the implementation may overwrite the
                        // bytes, and the same array is written back after the result.
                        byte[] attachResponse = data.createByteArray();
                        int attachTarget = attachTarget(attachResponse);
                        reply.writeNoException();
                        reply.writeInt(attachTarget);
                        // Written after the int to match the proxy, which reads the result first
                        // and then copies this array into the caller's response.
                        reply.writeByteArray(attachResponse);
                        return true;
                    case TRANSACTION_detachTarget:
                        data.enforceInterface(DESCRIPTOR);
                        int detachTarget = detachTarget();
                        reply.writeNoException();
                        reply.writeInt(detachTarget);
                        return true;
                    case TRANSACTION_transmit:
                        data.enforceInterface(DESCRIPTOR);
                        // Both arrays arrive with their contents, but only the response is written
                        // back, so any change the implementation makes to the command array is
                        // discarded.
                        byte[] transmitCommand = data.createByteArray();
                        byte[] transmitResponse = data.createByteArray();
                        int transmit = transmit(transmitCommand, transmitResponse);
                        reply.writeNoException();
                        reply.writeInt(transmit);
                        reply.writeByteArray(transmitResponse);
                        return true;
                    case TRANSACTION_sendControlCommand:
                        data.enforceInterface(DESCRIPTOR);
                        // The payload only travels to the service; nothing but the int result is
                        // returned.
                        int sendControlCommand = sendControlCommand(data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(sendControlCommand);
                        return true;
                    case TRANSACTION_getCardtype:
                        data.enforceInterface(DESCRIPTOR);
                        // Only lengths were sent. A negative length, the proxy's marker for a null
                        // array, gives null; any other length gives a zero-filled array for the
                        // implementation to fill. For example, lengths 1 and 2 give new int[1] and
                        // new int[2].
                        int cardTypeLength = data.readInt();
                        int[] cardType = cardTypeLength < 0 ? null : new int[cardTypeLength];
                        int subTypeLength = data.readInt();
                        if (subTypeLength >= 0) {
                            subType = new int[subTypeLength];
                        }
                        int cardtype = getCardtype(cardType, subType);
                        reply.writeNoException();
                        reply.writeInt(cardtype);
                        // Both arrays follow the result in the order cardType then subType, which
                        // is the order Proxy.getCardtype reads them back in.
                        reply.writeIntArray(cardType);
                        reply.writeIntArray(subType);
                        return true;
                    case TRANSACTION_verifyPinMifare:
                        data.enforceInterface(DESCRIPTOR);
                        // Arguments are read as keyType, sector and key; the key bytes are only
                        // sent, never returned.
                        int verifyPinMifare = verifyPinMifare(data.readInt(), data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(verifyPinMifare);
                        return true;
                    case TRANSACTION_readMifare:
                        data.enforceInterface(DESCRIPTOR);
                        int mifareSector = data.readInt();
                        int mifareBlock = data.readInt();
                        // The length alone describes the output buffer: with 16 the implementation
                        // gets a zeroed byte[16], and those 16 bytes are sent back after the
                        // result.
                        int mifareBufferLength = data.readInt();
                        if (mifareBufferLength >= 0) {
                            mifareBuffer = new byte[mifareBufferLength];
                        }
                        int readMifare = readMifare(mifareSector, mifareBlock, mifareBuffer);
                        reply.writeNoException();
                        reply.writeInt(readMifare);
                        reply.writeByteArray(mifareBuffer);
                        return true;
                    case TRANSACTION_writeMifare:
                        data.enforceInterface(DESCRIPTOR);
                        // Sector, block and the data to store go one way only; the reply holds
                        // just the int result.
                        int writeMifare = writeMifare(data.readInt(), data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(writeMifare);
                        return true;
                    case TRANSACTION_mifareOpValue:
                        data.enforceInterface(DESCRIPTOR);
                        // Four arguments are read in the order operation, block, transferBlock,
                        // value; the value array is input only.
                        int mifareOpValue = mifareOpValue(data.readInt(), data.readInt(), data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(mifareOpValue);
                        return true;
                    case TRANSACTION_mifareTransfer:
                        data.enforceInterface(DESCRIPTOR);
                        int mifareTransfer = mifareTransfer(data.readInt(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(mifareTransfer);
                        return true;
                    case TRANSACTION_mifareRestore:
                        data.enforceInterface(DESCRIPTOR);
                        int mifareRestore = mifareRestore(data.readInt(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(mifareRestore);
                        return true;
                    case TRANSACTION_status:
                        data.enforceInterface(DESCRIPTOR);
                        int status = status();
                        reply.writeNoException();
                        reply.writeInt(status);
                        return true;
                    case TRANSACTION_listenForCard:
                        data.enforceInterface(DESCRIPTOR);
                        // listenForCard returns void, so the reply carries only the exception
                        // header and the proxy reads nothing more.
                        listenForCard(data.readInt(), data.readInt(), data.readInt(), IONContactlessCardReaderLisener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_waitForCard:
                        data.enforceInterface(DESCRIPTOR);
                        // The reply is written only once waitForCard returns, and the proxy, which
                        // transacts with flags 0, stays blocked until then.
                        int waitForCard = waitForCard(data.readInt(), data.readInt(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(waitForCard);
                        return true;
                    case TRANSACTION_cancel:
                        data.enforceInterface(DESCRIPTOR);
                        int cancel = cancel();
                        reply.writeNoException();
                        reply.writeInt(cancel);
                        return true;
                    case TRANSACTION_transmit2:
                        data.enforceInterface(DESCRIPTOR);
                        // The mode is read before the two arrays to match Proxy.transmit2; as with
                        // transmit, only the response array is written back.
                        int transmit2Mode = data.readInt();
                        byte[] transmit2Command = data.createByteArray();
                        byte[] transmit2Response = data.createByteArray();
                        int transmit2 = transmit2(transmit2Mode, transmit2Command, transmit2Response);
                        reply.writeNoException();
                        reply.writeInt(transmit2);
                        reply.writeByteArray(transmit2Response);
                        return true;
                    case TRANSACTION_getUid:
                        data.enforceInterface(DESCRIPTOR);
                        // The uid array is in-out: it arrives with the caller's length and
                        // contents, and after the call it is sent back whole. Java arrays cannot
                        // be resized, so the array returned always has the length the caller
                        // chose.
                        byte[] uidBuffer = data.createByteArray();
                        int uid = getUid(uidBuffer);
                        reply.writeNoException();
                        reply.writeInt(uid);
                        reply.writeByteArray(uidBuffer);
                        return true;
                    case TRANSACTION_getAts:
                        data.enforceInterface(DESCRIPTOR);
                        // Same in-out handling as getUid: the caller's array comes in with its
                        // contents and goes back after the result.
                        byte[] atsBuffer = data.createByteArray();
                        int ats = getAts(atsBuffer);
                        reply.writeNoException();
                        reply.writeInt(ats);
                        reply.writeByteArray(atsBuffer);
                        return true;
                    case TRANSACTION_waitRemove:
                        data.enforceInterface(DESCRIPTOR);
                        int waitRemove = waitRemove();
                        reply.writeNoException();
                        reply.writeInt(waitRemove);
                        return true;
                    case TRANSACTION_listenCardRemove:
                        data.enforceInterface(DESCRIPTOR);
                        // As with listenForCard, only the header is written after listenCardRemove
                        // returns.
                        listenCardRemove(IONContactlessCardReaderLisener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_verify:
                        data.enforceInterface(DESCRIPTOR);
                        // The type and the pin bytes are inputs only; the pin array is not written
                        // back.
                        int verify = verify(data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(verify);
                        return true;
                    case TRANSACTION_read:
                        data.enforceInterface(DESCRIPTOR);
                        int readOffset = data.readInt();
                        int readLength = data.readInt();
                        // Offset and length are plain ints, while readBuffer arrives with the
                        // caller's contents and is returned whole after the result, so the length
                        // argument does not limit how many bytes travel back.
                        byte[] readBuffer = data.createByteArray();
                        int read = read(readOffset, readLength, readBuffer);
                        reply.writeNoException();
                        reply.writeInt(read);
                        reply.writeByteArray(readBuffer);
                        return true;
                    case TRANSACTION_write:
                        data.enforceInterface(DESCRIPTOR);
                        // Offset, length and the data are read in that order; the data array is
                        // not returned.
                        int write = write(data.readInt(), data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(write);
                        return true;
                    case TRANSACTION_makePosToNfc:
                        data.enforceInterface(DESCRIPTOR);
                        // Four strings, then the timeout, then the listener binder: the same
                        // sequence Proxy.makePosToNfc writes. A null string from the caller comes
                        // back as null from readString.
                        int makePosToNfc = makePosToNfc(data.readString(), data.readString(), data.readString(), data.readString(), data.readInt(), IPosNfcListener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        reply.writeInt(makePosToNfc);
                        return true;
                    case TRANSACTION_closePosNfc:
                        data.enforceInterface(DESCRIPTOR);
                        int closePosNfc = closePosNfc();
                        reply.writeNoException();
                        reply.writeInt(closePosNfc);
                        return true;
                    case TRANSACTION_makeQR:
                        data.enforceInterface(DESCRIPTOR);
                        Bitmap makeQR = makeQR(data.readString(), data.readString(), data.readString(), data.readString(), data.readInt());
                        reply.writeNoException();
                        // A leading 1 or 0 tells the proxy whether a Bitmap follows, since
                        // writeToParcel cannot be called on null. The flag
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value.
                        if (makeQR != null) {
                            reply.writeInt(1);
                            makeQR.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_makeNFCData:
                        data.enforceInterface(DESCRIPTOR);
                        // The four strings are inputs; the returned array, which may be null, is
                        // written with writeByteArray and rebuilt with createByteArray in the
                        // proxy.
                        byte[] makeNFCData = makeNFCData(data.readString(), data.readString(), data.readString(), data.readString());
                        reply.writeNoException();
                        reply.writeByteArray(makeNFCData);
                        return true;
                    case TRANSACTION_escape:
                        data.enforceInterface(DESCRIPTOR);
                        // The fourth argument, the length, is read after both arrays because
                        // Proxy.escape writes it last; only escapeOutput is sent back.
                        int escapeCommand = data.readInt();
                        byte[] escapeInput = data.createByteArray();
                        byte[] escapeOutput = data.createByteArray();
                        int escape = escape(escapeCommand, escapeInput, escapeOutput, data.readInt());
                        reply.writeNoException();
                        reply.writeInt(escape);
                        reply.writeByteArray(escapeOutput);
                        return true;
                    case TRANSACTION_makeQRByData:
                        data.enforceInterface(DESCRIPTOR);
                        Bitmap makeQRByData = makeQRByData(data.createByteArray(), data.readInt());
                        reply.writeNoException();
                        // Same presence flag as makeQR: 1 followed by a parcelled Bitmap, or 0
                        // alone when the implementation returns null.
                        if (makeQRByData != null) {
                            reply.writeInt(1);
                            makeQRByData.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_makePosToNfc2:
                        data.enforceInterface(DESCRIPTOR);
                        // The data array, the timeout and then the listener binder are read in the
                        // order Proxy.makePosToNfc2 writes them; only the int result returns.
                        int makePosToNfc2 = makePosToNfc2(data.createByteArray(), data.readInt(), IPosNfcListener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        reply.writeInt(makePosToNfc2);
                        return true;
                    case TRANSACTION_mifareFree:
                        data.enforceInterface(DESCRIPTOR);
                        // Six arguments are read in the written order: mode, input, inputLength,
                        // output, status, timeout. The output and status arrays are in-out and are
                        // written back in that order after the result, while input is not
                        // returned.
                        int freeMode = data.readInt();
                        byte[] freeInput = data.createByteArray();
                        int freeInputLength = data.readInt();
                        byte[] freeOutput = data.createByteArray();
                        byte[] freeStatus = data.createByteArray();
                        int mifareFree = mifareFree(freeMode, freeInput, freeInputLength, freeOutput, freeStatus, data.readInt());
                        reply.writeNoException();
                        reply.writeInt(mifareFree);
                        reply.writeByteArray(freeOutput);
                        reply.writeByteArray(freeStatus);
                        return true;
                    default:
                        // Codes not listed here, including system codes the base Binder knows, go
                        // to the base class; for a code it does not know it returns false, which
                        // the proxy sees as transact returning false and answers from the fallback
                        // if one is set.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Client-side implementation used when the service lives in another process. Each method
         * fills a data Parcel in a fixed order, sends it synchronously with flags 0, and reads the
         * reply in the order onTransact wrote it.
         */
        private static class Proxy implements IContactlessCardReader {
            /**
             * Shared by every proxy in the process and set only through Stub.setDefaultImpl; it is
             * consulted only when transact returns false.
             */
            public static IContactlessCardReader sDefaultImpl;
            /**
             * The binder of the remote service that every call goes through; asBinder exposes this
             * binder rather than the proxy object.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Not part of the interface; it gives the same token the proxy writes at the start of
             * each request.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int open(IContactlessCardReaderListener listener) throws RemoteException {
                // Parcels come from a pool and must be returned, so the finally block recycles
                // both whether the call returns, falls back or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null listener is sent as a null binder; otherwise the listener's own
                    // binder is written.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a fallback is installed, is the call answered locally by
                    // that fallback with the same arguments; with no fallback the reply is read as
                    // usual.
                    if (!this.mRemote.transact(Stub.TRANSACTION_open, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().open(listener);
                    }
                    // Reads the status header written by writeNoException; if the service threw an
                    // exception that can be parcelled, it is rethrown here and the int is never
                    // read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Recycling happens after the result has already been read into the return
                    // value, so returning from inside the try block is not affected.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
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

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int searchTargetBegin(int cardType, int mode, int timeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Written in the same order onTransact reads them: cardType, mode, timeout.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(cardType);
                    data.writeInt(mode);
                    data.writeInt(timeout);
                    if (!this.mRemote.transact(Stub.TRANSACTION_searchTargetBegin, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().searchTargetBegin(cardType, mode, timeout);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int searchTargetEnd() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_searchTargetEnd, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().searchTargetEnd();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int attachTarget(byte[] response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Sends the array's contents; null is written as length -1 and reaches the
                    // implementation as null.
                    data.writeByteArray(response);
                    if (!this.mRemote.transact(Stub.TRANSACTION_attachTarget, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().attachTarget(response);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Copies the returned bytes into the caller's own array, so response is both
                    // input and output. The service's array has the length that was sent, since
                    // Java arrays cannot grow or shrink.
                    reply.readByteArray(response);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int detachTarget() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_detachTarget, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().detachTarget();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int transmit(byte[] command, byte[] response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The command goes first, then the response, which is the order onTransact
                    // reads them in; both travel with their contents.
                    data.writeByteArray(command);
                    data.writeByteArray(response);
                    if (!this.mRemote.transact(Stub.TRANSACTION_transmit, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().transmit(command, response);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Only response is refreshed from the reply; command keeps whatever it held
                    // before.
                    reply.readByteArray(response);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int sendControlCommand(int command, byte[] payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(command);
                    // The payload goes out only; the reply has just the header and the result.
                    data.writeByteArray(payload);
                    if (!this.mRemote.transact(Stub.TRANSACTION_sendControlCommand, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().sendControlCommand(command, payload);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int getCardtype(int[] cardType, int[] subType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Only the array lengths are sent, with -1 standing for null, because the
                    // service needs arrays of the right size to fill but not their current values.
                    // With cardType of length 1 and subType of length 2, the data holds the token,
                    // then 1, then 2.
                    if (cardType == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(cardType.length);
                    }
                    if (subType == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(subType.length);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_getCardtype, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCardtype(cardType, subType);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Continuing the example, the reply holds the header, the result and then int
                    // arrays of lengths 1 and 2, which readIntArray copies into cardType and
                    // subType in that order.
                    reply.readIntArray(cardType);
                    reply.readIntArray(subType);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int verifyPinMifare(int keyType, int sector, byte[] key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(keyType);
                    data.writeInt(sector);
                    data.writeByteArray(key);
                    if (!this.mRemote.transact(Stub.TRANSACTION_verifyPinMifare, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().verifyPinMifare(keyType, sector, key);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int readMifare(int sector, int block, byte[] buffer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(sector);
                    data.writeInt(block);
                    // As with getCardtype, only the length is sent; the buffer's current bytes
                    // never leave this process.
                    if (buffer == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(buffer.length);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_readMifare, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readMifare(sector, block, buffer);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // The reply's array has the length sent above, so readByteArray fills buffer
                    // in place.
                    reply.readByteArray(buffer);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int writeMifare(int sector, int block, byte[] payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(sector);
                    data.writeInt(block);
                    // The payload goes out only, and nothing is copied back into it.
                    data.writeByteArray(payload);
                    if (!this.mRemote.transact(Stub.TRANSACTION_writeMifare, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().writeMifare(sector, block, payload);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int mifareOpValue(int operation, int block, int transferBlock, byte[] value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(operation);
                    data.writeInt(block);
                    data.writeInt(transferBlock);
                    data.writeByteArray(value);
                    if (!this.mRemote.transact(Stub.TRANSACTION_mifareOpValue, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().mifareOpValue(operation, block, transferBlock, value);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int mifareTransfer(int sourceBlock, int targetBlock) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(sourceBlock);
                    data.writeInt(targetBlock);
                    if (!this.mRemote.transact(Stub.TRANSACTION_mifareTransfer, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().mifareTransfer(sourceBlock, targetBlock);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int mifareRestore(int sourceBlock, int targetBlock) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(sourceBlock);
                    data.writeInt(targetBlock);
                    if (!this.mRemote.transact(Stub.TRANSACTION_mifareRestore, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().mifareRestore(sourceBlock, targetBlock);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int status() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_status, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().status();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public void listenForCard(int cardType, int mode, int timeout, IONContactlessCardReaderLisener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(cardType);
                    data.writeInt(mode);
                    data.writeInt(timeout);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // The test is inverted compared with the int methods because there is no value
                    // to return: the reply header is read when the call was handled or no fallback
                    // exists, and the fallback is called otherwise.
                    if (this.mRemote.transact(Stub.TRANSACTION_listenForCard, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().listenForCard(cardType, mode, timeout, listener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int waitForCard(int cardType, int mode, int timeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(cardType);
                    data.writeInt(mode);
                    data.writeInt(timeout);
                    // The timeout is passed through untouched; the proxy adds no limit of its own
                    // and waits for the reply as long as the service takes.
                    if (!this.mRemote.transact(Stub.TRANSACTION_waitForCard, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().waitForCard(cardType, mode, timeout);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int cancel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_cancel, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().cancel();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int transmit2(int mode, byte[] command, byte[] response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(mode);
                    data.writeByteArray(command);
                    // Mode, command and response are written in the order the stub reads them.
                    data.writeByteArray(response);
                    if (!this.mRemote.transact(Stub.TRANSACTION_transmit2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().transmit2(mode, command, response);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // As in transmit, response is the only array refreshed from the reply.
                    reply.readByteArray(response);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int getUid(byte[] uid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The uid array is sent with its contents and copied back after the result, so
                    // its length is chosen by the caller.
                    data.writeByteArray(uid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getUid, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getUid(uid);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    reply.readByteArray(uid);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int getAts(byte[] ats) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeByteArray(ats);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getAts, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAts(ats);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Same in-out copy as getUid, into the caller's ats array.
                    reply.readByteArray(ats);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int waitRemove() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_waitRemove, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().waitRemove();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public void listenCardRemove(IONContactlessCardReaderLisener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Same inverted test as listenForCard, since there is no result to read.
                    if (this.mRemote.transact(Stub.TRANSACTION_listenCardRemove, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().listenCardRemove(listener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int verify(int type, byte[] pin) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    data.writeByteArray(pin);
                    if (!this.mRemote.transact(Stub.TRANSACTION_verify, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().verify(type, pin);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int read(int offset, int length, byte[] buffer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(offset);
                    data.writeInt(length);
                    // The buffer is sent with its contents as well as returned, and the returned
                    // bytes fill the whole array, not only length bytes starting at offset.
                    data.writeByteArray(buffer);
                    if (!this.mRemote.transact(Stub.TRANSACTION_read, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().read(offset, length, buffer);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    reply.readByteArray(buffer);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int write(int offset, int length, byte[] payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(offset);
                    data.writeInt(length);
                    // Unlike read, the payload is not copied back.
                    data.writeByteArray(payload);
                    if (!this.mRemote.transact(Stub.TRANSACTION_write, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().write(offset, length, payload);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int makePosToNfc(String value1, String value2, String value3, String value4, int timeout, IPosNfcListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(value1);
                    data.writeString(value2);
                    data.writeString(value3);
                    data.writeString(value4);
                    data.writeInt(timeout);
                    // A null listener goes as a null binder, as in open.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_makePosToNfc, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().makePosToNfc(value1, value2, value3, value4, timeout, listener);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int closePosNfc() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_closePosNfc, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().closePosNfc();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public Bitmap makeQR(String value1, String value2, String value3, String value4, int size) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(value1);
                    data.writeString(value2);
                    data.writeString(value3);
                    data.writeString(value4);
                    data.writeInt(size);
                    if (!this.mRemote.transact(Stub.TRANSACTION_makeQR, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().makeQR(value1, value2, value3, value4, size);
                    }
                    reply.readException();
                    // A 0 flag means the service returned null; otherwise a Bitmap follows and is
                    // rebuilt through Bitmap.CREATOR.
                    return reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public byte[] makeNFCData(String value1, String value2, String value3, String value4) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(value1);
                    data.writeString(value2);
                    data.writeString(value3);
                    data.writeString(value4);
                    if (!this.mRemote.transact(Stub.TRANSACTION_makeNFCData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().makeNFCData(value1, value2, value3, value4);
                    }
                    reply.readException();
                    // createByteArray returns a new array, or null when the service returned null.
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int escape(int command, byte[] input, byte[] output, int length) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(command);
                    data.writeByteArray(input);
                    data.writeByteArray(output);
                    // The length is written last, after both arrays, to match the stub; only
                    // output is copied back.
                    data.writeInt(length);
                    if (!this.mRemote.transact(Stub.TRANSACTION_escape, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().escape(command, input, output, length);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    reply.readByteArray(output);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public Bitmap makeQRByData(byte[] payload, int size) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeByteArray(payload);
                    data.writeInt(size);
                    if (!this.mRemote.transact(Stub.TRANSACTION_makeQRByData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().makeQRByData(payload, size);
                    }
                    reply.readException();
                    // Same presence flag as makeQR: 0 gives null, anything else is followed by a
                    // Bitmap.
                    return reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int makePosToNfc2(byte[] payload, int timeout, IPosNfcListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeByteArray(payload);
                    data.writeInt(timeout);
                    // The listener binder is written last, after the data and the timeout, as the
                    // stub expects.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_makePosToNfc2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().makePosToNfc2(payload, timeout, listener);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
            public int mifareFree(int mode, byte[] input, int inputLength, byte[] output, byte[] status, int timeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(mode);
                    data.writeByteArray(input);
                    // inputLength travels as its own int, separately from the real length of
                    // input.
                    data.writeInt(inputLength);
                    data.writeByteArray(output);
                    data.writeByteArray(status);
                    data.writeInt(timeout);
                    if (!this.mRemote.transact(Stub.TRANSACTION_mifareFree, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().mifareFree(mode, input, inputLength, output, status, timeout);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // The output array, then the status array, are refreshed in the order the stub
                    // wrote them after the result.
                    reply.readByteArray(output);
                    reply.readByteArray(status);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Inert implementation that makes no binder call: every int method returns 0, the Bitmap and
     * byte[] methods return null and the void methods do nothing. This makes it usable with
     * Stub.setDefaultImpl as a fallback that answers without reaching a service.
     */
    class Default implements IContactlessCardReader {
        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int open(IContactlessCardReaderListener listener) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int close() throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int searchTargetBegin(int cardType, int mode, int timeout) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int searchTargetEnd() throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int attachTarget(byte[] response) throws RemoteException {
            // Returns without writing into response, so the caller's array keeps its previous
            // bytes.
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int detachTarget() throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int transmit(byte[] command, byte[] response) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int sendControlCommand(int command, byte[] data) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int getCardtype(int[] cardType, int[] subType) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int verifyPinMifare(int keyType, int sector, byte[] key) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int readMifare(int sector, int block, byte[] buffer) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int writeMifare(int sector, int block, byte[] data) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int mifareOpValue(int operation, int block, int transferBlock, byte[] value) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int mifareTransfer(int sourceBlock, int targetBlock) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int mifareRestore(int sourceBlock, int targetBlock) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int status() throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public void listenForCard(int cardType, int mode, int timeout, IONContactlessCardReaderLisener listener) throws RemoteException {
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int waitForCard(int cardType, int mode, int timeout) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int cancel() throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int transmit2(int mode, byte[] command, byte[] response) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int getUid(byte[] uid) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int getAts(byte[] ats) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int waitRemove() throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public void listenCardRemove(IONContactlessCardReaderLisener listener) throws RemoteException {
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int verify(int type, byte[] pin) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int read(int offset, int length, byte[] buffer) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int write(int offset, int length, byte[] data) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int makePosToNfc(String value1, String value2, String value3, String value4, int timeout, IPosNfcListener listener) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int closePosNfc() throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public Bitmap makeQR(String value1, String value2, String value3, String value4, int size) throws RemoteException {
            // The null here reaches the caller directly rather than through a presence flag, since
            // no parcel is involved.
            return null;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public byte[] makeNFCData(String value1, String value2, String value3, String value4) throws RemoteException {
            return null;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int escape(int command, byte[] input, byte[] output, int length) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public Bitmap makeQRByData(byte[] data, int size) throws RemoteException {
            return null;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int makePosToNfc2(byte[] data, int timeout, IPosNfcListener listener) throws RemoteException {
            return 0;
        }

        @Override // com.calsadex.sdk.device.aidl.IContactlessCardReader
        public int mifareFree(int mode, byte[] input, int inputLength, byte[] output, byte[] status, int timeout) throws RemoteException {
            return 0;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // There is no binder behind this object, so null is returned.
            return null;
        }
    }
}
