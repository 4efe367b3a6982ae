/*
 * Defines the binder IPC contract for a smart card reader service, along with the Android Binder
 * code that carries it between processes. A client turns a service IBinder into this interface
 * with Stub.asInterface. Inside the same process it gets the service object itself. Otherwise it
 * gets a Proxy that writes the arguments into a Parcel, sends them under a numeric transaction
 * code, and reads the int result and any returned byte arrays from the reply. On the service side,
 * Stub.onTransact reads the same fields in the same order, calls the matching method and writes
 * the reply. Both sides rely on the shared DESCRIPTOR token and code table, and the Proxy falls
 * back to a process-wide default implementation when the remote side does not handle a code.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.calsadex.sdk.device.card.SmartCardSlotInfo;

/**
 * Every operation returns a plain int produced by the implementing service. A byte array parameter
 * acts as an output buffer only when the Stub case for that method writes the array back.
 * RemoteException signals a failure of the binder call itself, not of the card operation.
 */
public interface ISmartCardReader extends IInterface {
   /**
    * The listener travels as a binder object, so a service in another process receives a proxy to
    * the caller's listener rather than a copy of it.
    */
   int smartcardInit(ISmartCardReaderListener listener) throws RemoteException;

   int smartcardTerminate() throws RemoteException;

   int smartcardQueryMaxNumber() throws RemoteException;

   int smartcardQueryPresence(int slot) throws RemoteException;

   int smartcardOpen(int slot) throws RemoteException;

   int smartcardClose(int slot) throws RemoteException;

   /**
    * The buffer comes back from the service, while info is sent one way only. Across processes the
    * caller's array is overwritten in place, so its length, set by the caller, caps how many bytes
    * the service can return.
    */
   int smartcardPowerOn(int slot, byte[] buffer, SmartCardSlotInfo info) throws RemoteException;

   int smartcardPowerOff(int slot) throws RemoteException;

   int smartcardSetSlotInfo(int slot, SmartCardSlotInfo info) throws RemoteException;

   /**
    * Both command and response are written back to the caller after the call, not only response,
    * so the service may alter either. For example, a 256-byte response array gives the service
    * exactly 256 bytes to fill.
    */
   int smartcardTransmit(int slot, byte[] command, byte[] response) throws RemoteException;

   int smartcardReject() throws RemoteException;

   int smartcardSwallow() throws RemoteException;

   /**
    * Unlike the slot-based smartcardConnect family, these five calls carry no slot number. connect
    * and read return their buffer to the caller, while verify and write only send it.
    */
   int connect(byte[] buffer) throws RemoteException;

   int disconnect() throws RemoteException;

   int verify(byte[] buffer) throws RemoteException;

   int read(int address, int length, byte[] buffer) throws RemoteException;

   int write(int address, int length, byte[] buffer) throws RemoteException;

   int smartcardGetCardType(int slot) throws RemoteException;

   int smartcardConnect(int slot, byte[] buffer) throws RemoteException;

   int smartcardDisconnect(int slot) throws RemoteException;

   int smartcardVerify(int slot, byte[] buffer, int length) throws RemoteException;

   int smartcardRead(int slot, int address, int length, byte[] buffer) throws RemoteException;

   /**
    * Its buffer is written back to the caller after the call, unlike the slotless write.
    */
   int smarcardWrite(int slot, int address, int length, byte[] buffer) throws RemoteException;

   /**
    * waitForCard reports its outcome only through the int result, while listenerForCard also hands
    * the service a listener object along with the same type and timeout pair.
    */
   int waitForCard(int type, int timeout) throws RemoteException;

   int listenerForCard(int type, int timeout, IOnSmartCardReaderListener listener) throws RemoteException;

   int cancle(int slot) throws RemoteException;

   int reject(int slot) throws RemoteException;

   int swallow(int slot) throws RemoteException;

   int setSpecialApdu(int mode) throws RemoteException;

   /**
    * A no-op implementation in which every call returns 0 without touching its arguments. It can
    * be registered through Stub.setDefaultImpl so that proxies have something to call when the
    * remote side does not handle a transaction code.
    */
   public static class Default implements ISmartCardReader {
      public int smartcardInit(ISmartCardReaderListener listener) throws RemoteException {
         return 0;
      }

      public int smartcardTerminate() throws RemoteException {
         return 0;
      }

      public int smartcardQueryMaxNumber() throws RemoteException {
         return 0;
      }

      public int smartcardQueryPresence(int slot) throws RemoteException {
         return 0;
      }

      public int smartcardOpen(int slot) throws RemoteException {
         return 0;
      }

      public int smartcardClose(int slot) throws RemoteException {
         return 0;
      }

      public int smartcardPowerOn(int slot, byte[] buffer, SmartCardSlotInfo info) throws RemoteException {
         return 0;
      }

      public int smartcardPowerOff(int slot) throws RemoteException {
         return 0;
      }

      public int smartcardSetSlotInfo(int slot, SmartCardSlotInfo info) throws RemoteException {
         return 0;
      }

      /**
       * Returns 0 and leaves command and response untouched, so after a fallback call the response
       * array still holds whatever it held before.
       */
      public int smartcardTransmit(int slot, byte[] command, byte[] response) throws RemoteException {
         return 0;
      }

      public int smartcardReject() throws RemoteException {
         return 0;
      }

      public int smartcardSwallow() throws RemoteException {
         return 0;
      }

      public int connect(byte[] buffer) throws RemoteException {
         return 0;
      }

      public int disconnect() throws RemoteException {
         return 0;
      }

      public int verify(byte[] buffer) throws RemoteException {
         return 0;
      }

      public int read(int address, int length, byte[] buffer) throws RemoteException {
         return 0;
      }

      public int write(int address, int length, byte[] buffer) throws RemoteException {
         return 0;
      }

      public int smartcardGetCardType(int slot) throws RemoteException {
         return 0;
      }

      public int smartcardConnect(int slot, byte[] buffer) throws RemoteException {
         return 0;
      }

      public int smartcardDisconnect(int slot) throws RemoteException {
         return 0;
      }

      public int smartcardVerify(int slot, byte[] buffer, int length) throws RemoteException {
         return 0;
      }

      public int smartcardRead(int slot, int address, int length, byte[] buffer) throws RemoteException {
         return 0;
      }

      public int smarcardWrite(int slot, int address, int length, byte[] buffer) throws RemoteException {
         return 0;
      }

      public int waitForCard(int type, int timeout) throws RemoteException {
         return 0;
      }

      public int listenerForCard(int type, int timeout, IOnSmartCardReaderListener listener) throws RemoteException {
         return 0;
      }

      public int cancle(int slot) throws RemoteException {
         return 0;
      }

      public int reject(int slot) throws RemoteException {
         return 0;
      }

      public int swallow(int slot) throws RemoteException {
         return 0;
      }

      public int setSpecialApdu(int mode) throws RemoteException {
         return 0;
      }

      /**
       * Returning null means this object has no binder, so it cannot be sent to another process or
       * recognised by Stub.asInterface.
       */
      public IBinder asBinder() {
         return null;
      }
   }

   /**
    * Base class for the service side. A concrete service extends Stub, implements the interface
    * methods and hands this Binder to clients; onTransact then turns each incoming Parcel back
    * into a method call on it.
    */
   public abstract static class Stub extends Binder implements ISmartCardReader {
      /**
       * Interface token written first into every request and checked by enforceInterface. It also
       * keys attachInterface and queryLocalInterface, so both processes must use the identical
       * string.
       */
      private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.ISmartCardReader";
      /**
       * Transaction codes run from 1 to 29 in the order the methods are declared in the interface.
       * The Proxy and onTransact must agree on each number; renumbering one side alone routes
       * calls to the wrong method.
       */
      static final int TRANSACTION_cancle = 26;
      static final int TRANSACTION_connect = 13;
      static final int TRANSACTION_disconnect = 14;
      static final int TRANSACTION_listenerForCard = 25;
      static final int TRANSACTION_read = 16;
      static final int TRANSACTION_reject = 27;
      static final int TRANSACTION_setSpecialApdu = 29;
      static final int TRANSACTION_smarcardWrite = 23;
      static final int TRANSACTION_smartcardClose = 6;
      static final int TRANSACTION_smartcardConnect = 19;
      static final int TRANSACTION_smartcardDisconnect = 20;
      static final int TRANSACTION_smartcardGetCardType = 18;
      static final int TRANSACTION_smartcardInit = 1;
      static final int TRANSACTION_smartcardOpen = 5;
      static final int TRANSACTION_smartcardPowerOff = 8;
      static final int TRANSACTION_smartcardPowerOn = 7;
      static final int TRANSACTION_smartcardQueryMaxNumber = 3;
      static final int TRANSACTION_smartcardQueryPresence = 4;
      static final int TRANSACTION_smartcardRead = 22;
      static final int TRANSACTION_smartcardReject = 11;
      static final int TRANSACTION_smartcardSetSlotInfo = 9;
      static final int TRANSACTION_smartcardSwallow = 12;
      static final int TRANSACTION_smartcardTerminate = 2;
      static final int TRANSACTION_smartcardTransmit = 10;
      static final int TRANSACTION_smartcardVerify = 21;
      static final int TRANSACTION_swallow = 28;
      static final int TRANSACTION_verify = 15;
      static final int TRANSACTION_waitForCard = 24;
      static final int TRANSACTION_write = 17;

      /**
       * Registering this object under DESCRIPTOR lets queryLocalInterface return it, which is how
       * asInterface recognises a caller in the same process.
       */
      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      /**
       * Returns null for a null binder, the local Stub when the binder lives in this process, and
       * a new Proxy otherwise. A local caller therefore invokes the service methods directly with
       * no Parcel copying, so the arrays it passes are the very arrays the service fills.
       */
      public static ISmartCardReader asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return (local != null && local instanceof ISmartCardReader ? (ISmartCardReader)local : new ISmartCardReader.Stub.Proxy(binder));
         }
      }

      /**
       * Reads the static slot held in Proxy, which every proxy of this interface in the process
       * shares.
       */
      public static ISmartCardReader getDefaultImpl() {
         return ISmartCardReader.Stub.Proxy.sDefaultImpl;
      }

      /**
       * The slot can be set only once. The first non-null impl is stored and true is returned; a
       * later call, or a null impl, leaves the slot unchanged and returns false. For example,
       * setting A and then B keeps A and yields true, then false.
       */
      public static boolean setDefaultImpl(ISmartCardReader impl) {
         if (ISmartCardReader.Stub.Proxy.sDefaultImpl == null && impl != null) {
            ISmartCardReader.Stub.Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      /**
       * A Stub is its own binder, so passing it to another process sends this object.
       */
      public IBinder asBinder() {
         return this;
      }

      /**
       * Runs on the service side for each incoming call. Each case checks the token, reads
       * arguments in exactly the order the matching Proxy method wrote them, and invokes the
       * method. It then writes a no-exception header, the int result and any buffers the Proxy
       * will read back, and returns true.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Every code except INTERFACE_TRANSACTION goes through the switch; that one code is
         // answered in the else branch without reading the request.
         if (code != INTERFACE_TRANSACTION) {
            // The slot info objects stay null unless the request carries a non-zero presence flag,
            // so the implementation receives null whenever the caller passed null.
            SmartCardSlotInfo powerOnInfo = null;
            SmartCardSlotInfo slotInfo = null;
            byte[] buffer;
            byte[] response;
            int first;
            int second;
            int third;
            int result;
            switch(code) {
            case TRANSACTION_smartcardInit:
               // enforceInterface throws SecurityException when the request does not start with
               // DESCRIPTOR, so a Parcel built for another interface never reaches the
               // implementation.
               data.enforceInterface(DESCRIPTOR);
               // The listener arrives as a raw binder and is wrapped through
               // ISmartCardReaderListener.Stub.asInterface before the call.
               result = this.smartcardInit(ISmartCardReaderListener.Stub.asInterface(data.readStrongBinder()));
               // writeNoException must come before the result because the Proxy calls
               // readException before readInt. Dropping it would shift every field that follows.
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_smartcardTerminate:
               data.enforceInterface(DESCRIPTOR);
               result = this.smartcardTerminate();
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_smartcardQueryMaxNumber:
               data.enforceInterface(DESCRIPTOR);
               result = this.smartcardQueryMaxNumber();
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_smartcardQueryPresence:
               data.enforceInterface(DESCRIPTOR);
               result = this.smartcardQueryPresence(data.readInt());
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_smartcardOpen:
               data.enforceInterface(DESCRIPTOR);
               result = this.smartcardOpen(data.readInt());
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_smartcardClose:
               data.enforceInterface(DESCRIPTOR);
               result = this.smartcardClose(data.readInt());
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_smartcardPowerOn:
               data.enforceInterface(DESCRIPTOR);
               // Fields are read as slot, then the byte array, then the presence flag and an
               // optional SmartCardSlotInfo, matching Proxy.smartcardPowerOn. For slot 1, a 4-byte
               // buffer and null info, the request holds 1, the length 4 with its four bytes, then
               // 0.
               first = data.readInt();
               buffer = data.createByteArray();
               if (data.readInt() != 0) {
                  powerOnInfo = SmartCardSlotInfo.CREATOR.createFromParcel(data);
               }

               result = this.smartcardPowerOn(first, buffer, powerOnInfo);
               reply.writeNoException();
               reply.writeInt(result);
               // Only buffer is sent back, after the result. Changes the implementation makes to
               // powerOnInfo do not reach the caller.
               reply.writeByteArray(buffer);
               return true;
            case TRANSACTION_smartcardPowerOff:
               data.enforceInterface(DESCRIPTOR);
               result = this.smartcardPowerOff(data.readInt());
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_smartcardSetSlotInfo:
               data.enforceInterface(DESCRIPTOR);
               first = data.readInt();
               // A flag of 0 stands for a null info, so no SmartCardSlotInfo fields follow it.
               if (data.readInt() != 0) {
                  slotInfo = SmartCardSlotInfo.CREATOR.createFromParcel(data);
               }

               result = this.smartcardSetSlotInfo(first, slotInfo);
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_smartcardTransmit:
               data.enforceInterface(DESCRIPTOR);
               first = data.readInt();
               // createByteArray builds new arrays of the lengths the caller sent, so the
               // implementation can fill them but cannot resize what goes back.
               buffer = data.createByteArray();
               response = data.createByteArray();
               result = this.smartcardTransmit(first, buffer, response);
               reply.writeNoException();
               reply.writeInt(result);
               // Command is returned before response, the same order in which
               // Proxy.smartcardTransmit reads them into the caller's arrays.
               reply.writeByteArray(buffer);
               reply.writeByteArray(response);
               return true;
            case TRANSACTION_smartcardReject:
               data.enforceInterface(DESCRIPTOR);
               result = this.smartcardReject();
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_smartcardSwallow:
               data.enforceInterface(DESCRIPTOR);
               result = this.smartcardSwallow();
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_connect:
               data.enforceInterface(DESCRIPTOR);
               buffer = data.createByteArray();
               result = this.connect(buffer);
               reply.writeNoException();
               reply.writeInt(result);
               // connect returns its buffer to the caller, so the service can use it as output.
               reply.writeByteArray(buffer);
               return true;
            case TRANSACTION_disconnect:
               data.enforceInterface(DESCRIPTOR);
               result = this.disconnect();
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_verify:
               data.enforceInterface(DESCRIPTOR);
               // verify passes a fresh array straight into the call and returns only the int, so
               // any change the service makes to the array stays in this process.
               result = this.verify(data.createByteArray());
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_read:
               data.enforceInterface(DESCRIPTOR);
               first = data.readInt();
               second = data.readInt();
               buffer = data.createByteArray();
               result = this.read(first, second, buffer);
               reply.writeNoException();
               reply.writeInt(result);
               reply.writeByteArray(buffer);
               return true;
            case TRANSACTION_write:
               data.enforceInterface(DESCRIPTOR);
               first = data.readInt();
               second = data.readInt();
               buffer = data.createByteArray();
               // The slotless write returns only the int result. Its buffer is not sent back,
               // unlike smarcardWrite.
               result = this.write(first, second, buffer);
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_smartcardGetCardType:
               data.enforceInterface(DESCRIPTOR);
               result = this.smartcardGetCardType(data.readInt());
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_smartcardConnect:
               data.enforceInterface(DESCRIPTOR);
               first = data.readInt();
               buffer = data.createByteArray();
               result = this.smartcardConnect(first, buffer);
               reply.writeNoException();
               reply.writeInt(result);
               reply.writeByteArray(buffer);
               return true;
            case TRANSACTION_smartcardDisconnect:
               data.enforceInterface(DESCRIPTOR);
               result = this.smartcardDisconnect(data.readInt());
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_smartcardVerify:
               data.enforceInterface(DESCRIPTOR);
               // The length int follows the array here, as Proxy.smartcardVerify writes it.
               // Reading it before the array would misparse the request.
               first = data.readInt();
               buffer = data.createByteArray();
               second = data.readInt();
               result = this.smartcardVerify(first, buffer, second);
               reply.writeNoException();
               reply.writeInt(result);
               reply.writeByteArray(buffer);
               return true;
            case TRANSACTION_smartcardRead:
               data.enforceInterface(DESCRIPTOR);
               // smartcardRead takes slot, address and length ahead of the buffer and returns the
               // buffer as the service left it.
               first = data.readInt();
               second = data.readInt();
               third = data.readInt();
               buffer = data.createByteArray();
               result = this.smartcardRead(first, second, third, buffer);
               reply.writeNoException();
               reply.writeInt(result);
               reply.writeByteArray(buffer);
               return true;
            case TRANSACTION_smarcardWrite:
               data.enforceInterface(DESCRIPTOR);
               first = data.readInt();
               second = data.readInt();
               third = data.readInt();
               buffer = data.createByteArray();
               result = this.smarcardWrite(first, second, third, buffer);
               reply.writeNoException();
               reply.writeInt(result);
               // Although it is a write, smarcardWrite still sends its buffer back, and the Proxy
               // copies it into the caller's array.
               reply.writeByteArray(buffer);
               return true;
            case TRANSACTION_waitForCard:
               data.enforceInterface(DESCRIPTOR);
               // Java evaluates arguments left to right, so the first int read is type and the
               // second is timeout, matching the order the Proxy writes them.
               result = this.waitForCard(data.readInt(), data.readInt());
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_listenerForCard:
               data.enforceInterface(DESCRIPTOR);
               // As in smartcardInit, the listener comes in as a strong binder, here after the two
               // ints, and is wrapped before the call.
               result = this.listenerForCard(data.readInt(), data.readInt(), IOnSmartCardReaderListener.Stub.asInterface(data.readStrongBinder()));
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_cancle:
               data.enforceInterface(DESCRIPTOR);
               result = this.cancle(data.readInt());
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_reject:
               data.enforceInterface(DESCRIPTOR);
               result = this.reject(data.readInt());
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_swallow:
               data.enforceInterface(DESCRIPTOR);
               result = this.swallow(data.readInt());
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_setSpecialApdu:
               data.enforceInterface(DESCRIPTOR);
               result = this.setSpecialApdu(data.readInt());
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }

            // Codes outside 1 to 29 go to Binder.onTransact, which serves Binder's own built-in
            // codes and otherwise returns false. A false result tells the calling Proxy that the
            // code was not handled.
            return super.onTransact(code, data, reply, flags);
         } else {
            // Answers the descriptor query with the interface token, which lets the other side
            // confirm which interface this binder implements.
            reply.writeString(DESCRIPTOR);
            return true;
         }
      }

      /**
       * Client-side implementation used when the service lives in another process. Each method
       * marshals its arguments into a fresh Parcel, performs a synchronous transact on mRemote and
       * unmarshals the reply.
       */
      private static class Proxy implements ISmartCardReader {
         /**
          * Process-wide fallback shared by all proxies. Stub.setDefaultImpl fills it once, and
          * each Proxy method consults it only when transact returns false.
          */
         public static ISmartCardReader sDefaultImpl;
         /**
          * Binder of the remote service. Every call is routed through it, and asBinder returns it
          * unchanged.
          */
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         /**
          * Returns the remote binder rather than this object, so passing the interface on to
          * another process forwards the service's own binder.
          */
         public IBinder asBinder() {
            return this.mRemote;
         }

         /**
          * Shows the pattern every Proxy method follows: obtain two pooled Parcels and write the
          * token and arguments. It then transacts with flags 0, which blocks the caller until the
          * service replies, and reads the exception header and the int result.
          */
         public int cancle(int slot) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               // The token must be the first field because each case in Stub.onTransact begins
               // with enforceInterface.
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               // transact returning false means the remote side did not handle the code. Only
               // then, and only if a default implementation is set, is the call repeated locally
               // on it with the same arguments.
               if (!this.mRemote.transact(Stub.TRANSACTION_cancle, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().cancle(slot);
                  return result;
               }

               // readException rethrows an exception the service reported through the reply
               // header, so a remote failure surfaces here before the result is read.
               reply.readException();
               result = reply.readInt();
            } finally {
               // The finally block returns both Parcels to the pool on every path, including the
               // early return through the default implementation and a thrown exception. The
               // Parcels must not be used after recycle.
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public int connect(byte[] buffer) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeByteArray(buffer);
               if (!this.mRemote.transact(Stub.TRANSACTION_connect, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().connect(buffer);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
               // readByteArray copies the returned bytes into the caller's own array and requires
               // the reply array to have the same length. That holds because the service side
               // writes back the array it created at exactly buffer.length.
               reply.readByteArray(buffer);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * disconnect sends only the token and reads back the int result.
          */
         public int disconnect() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if (!this.mRemote.transact(Stub.TRANSACTION_disconnect, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().disconnect();
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Not part of the interface. It returns the token this proxy writes into every request.
          */
         public String getInterfaceDescriptor() {
            return DESCRIPTOR;
         }

         public int listenerForCard(int type, int timeout, IOnSmartCardReaderListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(type);
               data.writeInt(timeout);
               // A null listener is sent as a null binder, otherwise as its asBinder() object, so
               // the service gets a reference to the caller's listener instead of a copy.
               IBinder binder = null;
               if (listener != null) {
                  binder = listener.asBinder();
               }

               data.writeStrongBinder(binder);
               if (!this.mRemote.transact(Stub.TRANSACTION_listenerForCard, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  // The fallback receives the original listener object, not its binder.
                  result = ISmartCardReader.Stub.getDefaultImpl().listenerForCard(type, timeout, listener);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * read sends the buffer out and copies the reply bytes back into it. For example, a
          * 32-byte buffer lets the service return at most 32 bytes, whatever the length argument
          * says.
          */
         public int read(int address, int length, byte[] buffer) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(address);
               data.writeInt(length);
               data.writeByteArray(buffer);
               if (!this.mRemote.transact(Stub.TRANSACTION_read, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().read(address, length, buffer);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
               reply.readByteArray(buffer);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * reject sends one slot int and returns the service's int unchanged.
          */
         public int reject(int slot) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               if (!this.mRemote.transact(Stub.TRANSACTION_reject, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().reject(slot);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * The mode value is passed through as a single int, and the service's int result is
          * returned as is.
          */
         public int setSpecialApdu(int mode) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(mode);
               if (!this.mRemote.transact(Stub.TRANSACTION_setSpecialApdu, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().setSpecialApdu(mode);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Writes slot, address, length and buffer in that order, the order in which the Stub's
          * smarcardWrite case reads them.
          */
         public int smarcardWrite(int slot, int address, int length, byte[] buffer) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               data.writeInt(address);
               data.writeInt(length);
               data.writeByteArray(buffer);
               if (!this.mRemote.transact(Stub.TRANSACTION_smarcardWrite, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smarcardWrite(slot, address, length, buffer);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
               // The reply bytes overwrite the caller's buffer after the result has been read.
               reply.readByteArray(buffer);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Like the other single-slot calls, smartcardClose writes one int after the token.
          */
         public int smartcardClose(int slot) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardClose, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardClose(slot);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * smartcardConnect returns data through buffer, so the array the caller passes sets how
          * many bytes can come back.
          */
         public int smartcardConnect(int slot, byte[] buffer) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               data.writeByteArray(buffer);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardConnect, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardConnect(slot, buffer);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
               reply.readByteArray(buffer);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Sends the slot and returns the int result; no buffer is involved.
          */
         public int smartcardDisconnect(int slot) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardDisconnect, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardDisconnect(slot);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * The card type comes back only as the int result.
          */
         public int smartcardGetCardType(int slot) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardGetCardType, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardGetCardType(slot);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Returns from inside the try block rather than after it. The finally block still
          * recycles both Parcels before the value leaves the method.
          */
         public int smartcardInit(ISmartCardReaderListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               // A null listener is written as a null binder, so the Stub sees no listener object.
               IBinder binder = null;
               if (listener != null) {
                  binder = listener.asBinder();
               }

               data.writeStrongBinder(binder);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardInit, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  int fallback = ISmartCardReader.Stub.getDefaultImpl().smartcardInit(listener);
                  return fallback;
               }

               reply.readException();
               int result = reply.readInt();
               return result;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Sends one slot int and returns the service's int.
          */
         public int smartcardOpen(int slot) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardOpen, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardOpen(slot);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Sends one slot int; nothing else comes back besides the int.
          */
         public int smartcardPowerOff(int slot) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardPowerOff, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardPowerOff(slot);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Writes a presence flag before info so the Stub can tell null from an object: either 1
          * followed by info's own Parcel fields, or a lone 0.
          */
         public int smartcardPowerOn(int slot, byte[] buffer, SmartCardSlotInfo info) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               data.writeByteArray(buffer);
               if (info != null) {
                  data.writeInt(1);
                  // writeToParcel with flags 0 writes info in whatever layout SmartCardSlotInfo
                  // defines, and its CREATOR on the Stub side must read that layout back.
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardPowerOn, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardPowerOn(slot, buffer, info);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
               // Only the buffer returns. info is not read back, so the caller's SmartCardSlotInfo
               // keeps the values it had before the call.
               reply.readByteArray(buffer);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Takes no arguments; the service's answer comes back only as the int.
          */
         public int smartcardQueryMaxNumber() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardQueryMaxNumber, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardQueryMaxNumber();
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Sends the slot and returns whatever int the service reports for it.
          */
         public int smartcardQueryPresence(int slot) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardQueryPresence, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardQueryPresence(slot);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Writes slot, address and length before the buffer, matching the read order in the
          * Stub's smartcardRead case.
          */
         public int smartcardRead(int slot, int address, int length, byte[] buffer) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               data.writeInt(address);
               data.writeInt(length);
               data.writeByteArray(buffer);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardRead, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardRead(slot, address, length, buffer);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
               // After the call returns, the caller's array holds the bytes the service left in
               // it.
               reply.readByteArray(buffer);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * The slotless reject sends only the token, unlike reject(int), which carries a slot.
          */
         public int smartcardReject() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardReject, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardReject();
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Sends a slot and an optional SmartCardSlotInfo, and returns only the int.
          */
         public int smartcardSetSlotInfo(int slot, SmartCardSlotInfo info) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               // Same presence-flag encoding as smartcardPowerOn: 1 and the object's fields, or a
               // single 0 for null.
               if (info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardSetSlotInfo, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardSetSlotInfo(slot, info);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * The slotless swallow sends only the token, unlike swallow(int).
          */
         public int smartcardSwallow() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardSwallow, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardSwallow();
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Sends only the token and returns the int result.
          */
         public int smartcardTerminate() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardTerminate, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardTerminate();
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Sends command and response together, so the caller must pass a response array already
          * sized for the largest reply it accepts.
          */
         public int smartcardTransmit(int slot, byte[] command, byte[] response) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               data.writeByteArray(command);
               data.writeByteArray(response);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardTransmit, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardTransmit(slot, command, response);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
               // command is read back before response, matching the Stub's write order. Swapping
               // them would copy each reply array into the wrong buffer, or fail when their
               // lengths differ.
               reply.readByteArray(command);
               reply.readByteArray(response);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public int smartcardVerify(int slot, byte[] buffer, int length) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               // length follows the array, not the slot, and the Stub reads it in that position.
               data.writeByteArray(buffer);
               data.writeInt(length);
               if (!this.mRemote.transact(Stub.TRANSACTION_smartcardVerify, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().smartcardVerify(slot, buffer, length);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
               // The buffer is copied back after the int, so the service can return data through
               // it.
               reply.readByteArray(buffer);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Sends one slot int and returns the service's int.
          */
         public int swallow(int slot) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(slot);
               if (!this.mRemote.transact(Stub.TRANSACTION_swallow, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().swallow(slot);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public int verify(byte[] buffer) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeByteArray(buffer);
               if (!this.mRemote.transact(Stub.TRANSACTION_verify, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().verify(buffer);
                  return result;
               }

               // Only the int is read back, so verify leaves the caller's buffer as it was when
               // the call crosses processes.
               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * With flags 0 the calling thread stays blocked until the service returns, however long
          * it spends on the wait.
          */
         public int waitForCard(int type, int timeout) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(type);
               data.writeInt(timeout);
               // On a false transact the same type and timeout are handed to the default
               // implementation, which then decides the result.
               if (!this.mRemote.transact(Stub.TRANSACTION_waitForCard, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().waitForCard(type, timeout);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Writes address, length and buffer after the token, with no slot, matching the Stub's
          * write case.
          */
         public int write(int address, int length, byte[] buffer) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(address);
               data.writeInt(length);
               data.writeByteArray(buffer);
               if (!this.mRemote.transact(Stub.TRANSACTION_write, data, reply, 0) && ISmartCardReader.Stub.getDefaultImpl() != null) {
                  result = ISmartCardReader.Stub.getDefaultImpl().write(address, length, buffer);
                  return result;
               }

               // Reads back only the int, so the caller's buffer is unchanged afterwards,
               // consistent with the Stub not returning it.
               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }
      }
   }
}
