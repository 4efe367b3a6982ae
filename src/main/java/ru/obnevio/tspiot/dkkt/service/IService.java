/*
 * Defines a binder contract for a service that encrypts and decrypts byte arrays, opens and closes
 * shifts, reports readiness, identity strings and a version, and hands out two further binder
 * interfaces. Stub runs on the service side: onTransact checks the interface token, reads
 * arguments from the request Parcel, calls the matching abstract method and writes a no-exception
 * marker before the result. Proxy runs on the client side: each method writes the token and
 * arguments, calls transact with that method's code and reads the reply in the same order Stub
 * wrote it. Both sides must agree on codes and field order. A static fallback, settable once,
 * takes over when transact returns false, and Default returns null, false or nothing everywhere.
 */
package ru.obnevio.tspiot.dkkt.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a call may go through Proxy to another process,
 * where the transport itself can fail.
 */
public interface IService extends IInterface {
    byte[] decryptControlled(final byte[] input) throws RemoteException;
    byte[] decryptTrusted(final byte[] input, final byte[] extra) throws RemoteException;
    ControlledEncryptionResult encryptControlled(final byte[] input) throws RemoteException;
    TrustedEncryptionResult encryptTrusted(final byte[] input) throws RemoteException;
    ICashierDeviceInfo getCashierHardwareInfo() throws RemoteException;
    IFiscalStorageInfo getFiscalStorageInfo() throws RemoteException;
    String getInn() throws RemoteException;
    String getRegistrationNumber() throws RemoteException;
    String getSerialNumber() throws RemoteException;
    ServiceVersion getVersion() throws RemoteException;
    boolean isReady() throws RemoteException;
    boolean isShiftOpened() throws RemoteException;
    void closeShift() throws RemoteException;
    void openShift() throws RemoteException;
    void resetEncryptionSequence() throws RemoteException;

    /**
     * Base class for the service-side implementation: a subclass supplies the fifteen operations
     * and the binder runtime delivers each incoming call to onTransact, which unpacks it and
     * invokes the matching method on this object.
     */
    abstract class Stub extends Binder implements IService{
        /**
         * Interface token written first by every Proxy call and checked by enforceInterface in
         * each onTransact case; it is also the key for attachInterface and queryLocalInterface, so
         * both processes must use exactly the same string.
         */
        private static final String DESCRIPTOR = "ru.obnevio.tspiot.dkkt.service.IService";
        /**
         * Transaction codes run from 1 to 15, one per method, and 1 is
         * IBinder.FIRST_CALL_TRANSACTION. Only the number crosses the process boundary, so
         * renumbering any constant makes existing clients invoke a different method or an
         * unhandled code.
         */
        static final int TRANSACTION_closeShift = 8;
        static final int TRANSACTION_decryptControlled = 14;
        static final int TRANSACTION_decryptTrusted = 13;
        static final int TRANSACTION_encryptControlled = 12;
        static final int TRANSACTION_encryptTrusted = 11;
        static final int TRANSACTION_getCashierHardwareInfo = 10;
        static final int TRANSACTION_getFiscalStorageInfo = 9;
        static final int TRANSACTION_getInn = 3;
        static final int TRANSACTION_getRegistrationNumber = 4;
        static final int TRANSACTION_getSerialNumber = 5;
        static final int TRANSACTION_getVersion = 2;
        static final int TRANSACTION_isReady = 1;
        static final int TRANSACTION_isShiftOpened = 6;
        static final int TRANSACTION_openShift = 7;
        static final int TRANSACTION_resetEncryptionSequence = 15;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly when the caller shares this process, so such calls skip parceling
            // altogether.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder from a service connection into an IService: null gives null, a
         * same-process object registered under DESCRIPTOR that implements IService is returned as
         * is, and any other binder is wrapped in a new Proxy that marshals each call.
         */
        public static IService asInterface(IBinder ibinder) {
            if (ibinder == null) {
                return null;
            }
            IInterface iinterface = ibinder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps a local object registered under the same descriptor but
            // not implementing IService from being cast; such a binder falls through to a Proxy
            // instead.
            if (iinterface != null && iinterface instanceof IService) {
                return (IService)iinterface;
            }
            return new Proxy(ibinder);
        }

        /**
         * Installs the fallback that every Proxy uses when transact returns false. Once a non-null
         * fallback is set, any further call throws IllegalStateException, even with null; passing
         * null while none is set leaves it unset and returns false.
         */
        public static boolean setDefaultImpl(IService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Stub is itself the Binder, so it returns this; Proxy returns the remote binder it wraps
         * instead.
         */
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    // Codes this interface does not define go to Binder.onTransact, which handles
                    // Binder's own system codes and returns false for the rest, letting Proxy
                    // switch to the fallback.
                    return super.onTransact(code, data, reply, flags);
                // Callers use IBinder.INTERFACE_TRANSACTION to ask which
                // interface this binder implements, and the answer is the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_resetEncryptionSequence:
                    // enforceInterface throws SecurityException when the request's token does not
                    // match DESCRIPTOR, so the implementation never runs for a caller speaking a
                    // different interface.
                    data.enforceInterface(DESCRIPTOR);
                    // Void methods reply with only the no-exception marker; Proxy still reads it
                    // so that a failure on this side is reported to the caller.
                    this.resetEncryptionSequence();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_decryptControlled:
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray reads the length-prefixed array Proxy wrote with
                    // writeByteArray; a null array sent by the client arrives here as null.
                    final byte[] decryptControlled = this.decryptControlled(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(decryptControlled);
                    return true;
                case TRANSACTION_decryptTrusted:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are evaluated left to right, so the first array read becomes input
                    // and the second becomes extra, matching the order Proxy writes them.
                    final byte[] decryptTrusted = this.decryptTrusted(data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(decryptTrusted);
                    return true;
                case TRANSACTION_encryptControlled:
                    data.enforceInterface(DESCRIPTOR);
                    final ControlledEncryptionResult encryptControlled = this.encryptControlled(data.createByteArray());
                    reply.writeNoException();
                    // A leading int separates a null result (0) from a present one (1) followed by
                    // its fields, because writeToParcel cannot be called on null; Proxy reads this
                    // flag before deciding whether to use the CREATOR.
                    if (encryptControlled != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object
                        // as a return value.
                        encryptControlled.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                case TRANSACTION_encryptTrusted:
                    data.enforceInterface(DESCRIPTOR);
                    final TrustedEncryptionResult encryptTrusted = this.encryptTrusted(data.createByteArray());
                    reply.writeNoException();
                    if (encryptTrusted != null) {
                        reply.writeInt(1);
                        encryptTrusted.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                case TRANSACTION_getCashierHardwareInfo:
                    data.enforceInterface(DESCRIPTOR);
                    final ICashierDeviceInfo cashierHardwareInfo = this.getCashierHardwareInfo();
                    reply.writeNoException();
                    IBinder cashierHardwareInfoBinder;
                    // The returned interface travels as a live binder object rather than as data,
                    // so the client can call it across processes; a null result is sent as a null
                    // binder.
                    if (cashierHardwareInfo != null) {
                        cashierHardwareInfoBinder = cashierHardwareInfo.asBinder();
                    }
                    else {
                        cashierHardwareInfoBinder = null;
                    }
                    reply.writeStrongBinder(cashierHardwareInfoBinder);
                    return true;
                case TRANSACTION_getFiscalStorageInfo:
                    data.enforceInterface(DESCRIPTOR);
                    final IFiscalStorageInfo fiscalStorageInfo = this.getFiscalStorageInfo();
                    reply.writeNoException();
                    IBinder fiscalStorageInfoBinder;
                    if (fiscalStorageInfo != null) {
                        fiscalStorageInfoBinder = fiscalStorageInfo.asBinder();
                    }
                    else {
                        fiscalStorageInfoBinder = null;
                    }
                    reply.writeStrongBinder(fiscalStorageInfoBinder);
                    return true;
                case TRANSACTION_closeShift:
                    data.enforceInterface(DESCRIPTOR);
                    this.closeShift();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_openShift:
                    data.enforceInterface(DESCRIPTOR);
                    this.openShift();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isShiftOpened:
                    data.enforceInterface(DESCRIPTOR);
                    final boolean shiftOpened = this.isShiftOpened();
                    reply.writeNoException();
                    // Booleans cross as an int, 1 for true and 0 for false; Proxy treats any
                    // non-zero value as true.
                    reply.writeInt(shiftOpened ? 1 : 0);
                    return true;
                case TRANSACTION_getSerialNumber:
                    data.enforceInterface(DESCRIPTOR);
                    final String serialNumber = this.getSerialNumber();
                    reply.writeNoException();
                    // writeString also encodes null, so a null serial number reaches the client as
                    // null rather than as an empty string.
                    reply.writeString(serialNumber);
                    return true;
                case TRANSACTION_getRegistrationNumber:
                    data.enforceInterface(DESCRIPTOR);
                    final String registrationNumber = this.getRegistrationNumber();
                    reply.writeNoException();
                    reply.writeString(registrationNumber);
                    return true;
                case TRANSACTION_getInn:
                    data.enforceInterface(DESCRIPTOR);
                    final String inn = this.getInn();
                    reply.writeNoException();
                    reply.writeString(inn);
                    return true;
                case TRANSACTION_getVersion:
                    data.enforceInterface(DESCRIPTOR);
                    final ServiceVersion version = this.getVersion();
                    reply.writeNoException();
                    if (version != null) {
                        reply.writeInt(1);
                        // ServiceVersion writes its name and then its code, and Proxy rebuilds it
                        // through ServiceVersion.CREATOR in that same order.
                        version.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                case TRANSACTION_isReady:
                    data.enforceInterface(DESCRIPTOR);
                    final boolean ready = this.isReady();
                    reply.writeNoException();
                    reply.writeInt(ready ? 1 : 0);
                    return true;
            }
        }

        private static class Proxy implements IService {
            /**
             * Fallback shared by all Proxy instances, written through Stub.setDefaultImpl and read
             * through Stub.getDefaultImpl; null means calls are never rerouted.
             */
            public static IService sDefaultImpl;
            /**
             * Binder of the service object; transact on it carries every call.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public byte[] decryptControlled(final byte[] input) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeByteArray(input);
                    // transact returns false when the receiving side did not handle the code; only
                    // then, and only when a fallback is installed, the same arguments go to it and
                    // the reply is ignored. Without a fallback the code goes on to read the reply
                    // as usual.
                    if (!this.mRemote.transact(Stub.TRANSACTION_decryptControlled, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().decryptControlled(input);
                    }
                    // readException rethrows an exception the service side wrote in place of the
                    // no-exception marker, so a remote failure surfaces here before any result is
                    // read.
                    reply.readException();
                    return reply.createByteArray();
                }
                finally {
                    // Both Parcels go back to the pool whether the method returns, reroutes to the
                    // fallback or throws; neither may be touched after this.
                    reply.recycle();
                    data.recycle();
                }
            }

            public byte[] decryptTrusted(final byte[] input, final byte[] extra) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeByteArray(input);
                    // The second array follows the first, matching the two createByteArray reads
                    // in onTransact.
                    data.writeByteArray(extra);
                    if (!this.mRemote.transact(Stub.TRANSACTION_decryptTrusted, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().decryptTrusted(input, extra);
                    }
                    reply.readException();
                    return reply.createByteArray();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public ControlledEncryptionResult encryptControlled(final byte[] input) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeByteArray(input);
                    if (!this.mRemote.transact(Stub.TRANSACTION_encryptControlled, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().encryptControlled(input);
                    }
                    reply.readException();
                    ControlledEncryptionResult controlledEncryptionResult;
                    // Reads the presence flag written by onTransact: 0 yields null, and any other
                    // value means the result's fields follow and the CREATOR decodes them.
                    if (reply.readInt() != 0) {
                        controlledEncryptionResult = ru.obnevio.tspiot.dkkt.service.ControlledEncryptionResult.CREATOR.createFromParcel(reply);
                    }
                    else {
                        controlledEncryptionResult = null;
                    }
                    return controlledEncryptionResult;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public TrustedEncryptionResult encryptTrusted(final byte[] input) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeByteArray(input);
                    if (!this.mRemote.transact(Stub.TRANSACTION_encryptTrusted, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().encryptTrusted(input);
                    }
                    reply.readException();
                    TrustedEncryptionResult trustedEncryptionResult;
                    if (reply.readInt() != 0) {
                        trustedEncryptionResult = ru.obnevio.tspiot.dkkt.service.TrustedEncryptionResult.CREATOR.createFromParcel(reply);
                    }
                    else {
                        trustedEncryptionResult = null;
                    }
                    return trustedEncryptionResult;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the same token that every call writes first.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public ICashierDeviceInfo getCashierHardwareInfo() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getCashierHardwareInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCashierHardwareInfo();
                    }
                    reply.readException();
                    // The reply holds a binder rather than data; the other interface's asInterface
                    // wraps it so the client can call it directly.
                    return ICashierDeviceInfo.Stub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IFiscalStorageInfo getFiscalStorageInfo() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getFiscalStorageInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFiscalStorageInfo();
                    }
                    reply.readException();
                    return IFiscalStorageInfo.Stub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInn() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getInn, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getInn();
                    }
                    reply.readException();
                    // readString mirrors the writeString in onTransact and can return null.
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getRegistrationNumber() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getRegistrationNumber, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getRegistrationNumber();
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getSerialNumber() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getSerialNumber, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSerialNumber();
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public ServiceVersion getVersion() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getVersion, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVersion();
                    }
                    reply.readException();
                    ServiceVersion serviceVersion;
                    // Same presence flag as the encryption results: 0 means the service returned
                    // no version.
                    if (reply.readInt() != 0) {
                        serviceVersion = ru.obnevio.tspiot.dkkt.service.ServiceVersion.CREATOR.createFromParcel(reply);
                    }
                    else {
                        serviceVersion = null;
                    }
                    return serviceVersion;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isReady() throws RemoteException {
                // result starts false and turns true for any non-zero reply int, so 1 from
                // onTransact gives true and 0 gives false.
                boolean result = false;
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isReady, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isReady();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isShiftOpened() throws RemoteException {
                boolean result = false;
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isShiftOpened, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isShiftOpened();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void closeShift() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_closeShift, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().closeShift();
                        return;
                    }
                    // No result follows the marker, so readException is the only read, and it is
                    // still needed to report a failure from the service.
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void openShift() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_openShift, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().openShift();
                        return;
                    }
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void resetEncryptionSequence() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_resetEncryptionSequence, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().resetEncryptionSequence();
                        return;
                    }
                    // Resetting returns nothing; the call succeeds unless readException rethrows
                    // an error written by the service.
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: every query returns null or false, every action does nothing and
     * asBinder returns null, so it can serve as the fallback passed to Stub.setDefaultImpl or as a
     * base that overrides only some methods.
     */
    class Default implements IService {
        public IBinder asBinder() {
            // No binder backs this object, so there is nothing to return.
            return null;
        }

        public byte[] decryptControlled(final byte[] input) throws RemoteException {
            return null;
        }

        public byte[] decryptTrusted(final byte[] input, final byte[] extra) throws RemoteException {
            return null;
        }

        public ControlledEncryptionResult encryptControlled(final byte[] input) throws RemoteException {
            return null;
        }

        public TrustedEncryptionResult encryptTrusted(final byte[] input) throws RemoteException {
            return null;
        }

        public ICashierDeviceInfo getCashierHardwareInfo() throws RemoteException {
            return null;
        }

        public IFiscalStorageInfo getFiscalStorageInfo() throws RemoteException {
            return null;
        }

        public String getInn() throws RemoteException {
            return null;
        }

        public String getRegistrationNumber() throws RemoteException {
            return null;
        }

        public String getSerialNumber() throws RemoteException {
            return null;
        }

        public ServiceVersion getVersion() throws RemoteException {
            return null;
        }

        public boolean isReady() throws RemoteException {
            // false here means a caller relying on this fallback always sees the service as not
            // ready.
            return false;
        }

        public boolean isShiftOpened() throws RemoteException {
            return false;
        }

        public void closeShift() throws RemoteException {
        }

        public void openShift() throws RemoteException {
        }

        public void resetEncryptionSequence() throws RemoteException {
        }
    }
}
