/*
 * Lets a client drive a printer service in another process through seven commands that each return
 * an int: open, close, status, reset, reject paper, a position query and a positioned print of a
 * byte buffer. A caller turns a binder into this interface with Stub.asInterface, which returns
 * the local object in the same process and otherwise a Proxy that packs each call into a Parcel.
 * The service side extends Stub, and its onTransact unpacks the parcel and calls the matching
 * method. Proxy and Stub must write and read the arguments in the same order under the same
 * transaction code. Default returns 0 for every command and can be installed through
 * setDefaultImpl as the fallback Proxy uses when a transaction is not handled.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPassBookPrinter extends IInterface {
   int printer_close() throws RemoteException;

   int printer_get_position(int which) throws RemoteException;

   int printer_open() throws RemoteException;

   int printer_print_in_position(int x, int y, byte[] buffer) throws RemoteException;

   int printer_rejectPaper() throws RemoteException;

   int printer_reset() throws RemoteException;

   int printer_status() throws RemoteException;

   /**
    * Service implementations extend this class. Its constructor registers the object under
    * DESCRIPTOR, so queryLocalInterface can find it from the same process and skip marshalling.
    */
   public abstract static class Stub extends Binder implements IPassBookPrinter {
      private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IPassBookPrinter";
      /**
       * Both ends must keep these codes identical. The far side switches on the same numbers, so
       * renumbering only one side routes calls to the wrong
       * method.
       */
      static final int TRANSACTION_printer_close = 2;
      /**
       * The codes run from 1 to 7 with no gaps, and the switch in onTransact dispatches on these
       * same values.
       */
      static final int TRANSACTION_printer_get_position = 6;
      static final int TRANSACTION_printer_open = 1;
      static final int TRANSACTION_printer_print_in_position = 7;
      static final int TRANSACTION_printer_rejectPaper = 5;
      static final int TRANSACTION_printer_reset = 4;
      static final int TRANSACTION_printer_status = 3;

      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      /**
       * Returns null for a null binder. When the binder is a Stub in this process,
       * queryLocalInterface yields that object and calls go straight to it. A binder from another
       * process yields null there, so it is wrapped in a new Proxy.
       */
      public static IPassBookPrinter asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return (local != null && local instanceof IPassBookPrinter?(IPassBookPrinter)local:new Proxy(binder));
         }
      }

      /**
       * Only the first non-null implementation is kept; a second call, or a call with null,
       * returns false and leaves the stored fallback unchanged. The value lives in a static field
       * of Proxy, so every proxy of this interface shares it.
       */
      public static boolean setDefaultImpl(IPassBookPrinter impl) {
         if(Stub.Proxy.sDefaultImpl == null && impl != null) {
            Stub.Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      public IBinder asBinder() {
         return this;
      }

      public static IPassBookPrinter getDefaultImpl() {
         return Stub.Proxy.sDefaultImpl;
      }

      /**
       * Each branch checks the interface token the proxy wrote first and runs the method. It then
       * writes a no-exception marker followed by the int result, which is the layout the Proxy
       * reads back. INTERFACE_TRANSACTION answers with the descriptor string, and any other code
       * goes to Binder's own handling.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         if(code != INTERFACE_TRANSACTION) {
            int value;
            switch(code) {
            case TRANSACTION_printer_open:
               // enforceInterface rejects a parcel whose token does not match DESCRIPTOR, so a
               // call sent for a different interface fails before any printer method runs.
               data.enforceInterface(DESCRIPTOR);
               value = this.printer_open();
               reply.writeNoException();
               reply.writeInt(value);
               return true;
            case TRANSACTION_printer_close:
               data.enforceInterface(DESCRIPTOR);
               value = this.printer_close();
               reply.writeNoException();
               reply.writeInt(value);
               return true;
            case TRANSACTION_printer_status:
               data.enforceInterface(DESCRIPTOR);
               value = this.printer_status();
               reply.writeNoException();
               reply.writeInt(value);
               return true;
            case TRANSACTION_printer_reset:
               data.enforceInterface(DESCRIPTOR);
               value = this.printer_reset();
               reply.writeNoException();
               reply.writeInt(value);
               return true;
            case TRANSACTION_printer_rejectPaper:
               data.enforceInterface(DESCRIPTOR);
               value = this.printer_rejectPaper();
               reply.writeNoException();
               reply.writeInt(value);
               return true;
            case TRANSACTION_printer_get_position:
               data.enforceInterface(DESCRIPTOR);
               value = this.printer_get_position(data.readInt());
               reply.writeNoException();
               reply.writeInt(value);
               return true;
            case TRANSACTION_printer_print_in_position:
               data.enforceInterface(DESCRIPTOR);
               // value first holds the x argument and is then overwritten with the method result.
               // The arguments must be read as x, then y, then the byte array, which is the order
               // Proxy writes them.
               value = data.readInt();
               int y = data.readInt();
               byte[] buffer = data.createByteArray();
               value = this.printer_print_in_position(value, y, buffer);
               reply.writeNoException();
               reply.writeInt(value);
               // The buffer is written back after the result so that changes the implementation
               // makes to its contents reach the caller, whose Proxy copies them into the array it
               // passed.
               reply.writeByteArray(buffer);
               return true;
            default:
               return super.onTransact(code, data, reply, flags);
            }
         } else {
            reply.writeString(DESCRIPTOR);
            return true;
         }
      }

      private static class Proxy implements IPassBookPrinter {
         /**
          * Fallback used by every proxy of this interface when transact returns false; it is set
          * only through Stub.setDefaultImpl.
          */
         public static IPassBookPrinter sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return DESCRIPTOR;
         }

         /**
          * Each proxy method follows the same steps: obtain two parcels, write the token and the
          * arguments, transact synchronously with flag 0, then read the exception status before
          * the result.
          */
         public int printer_close() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               // transact returns false when the far side does not handle the code. Only then, and
               // only if a default implementation is set, is the call answered locally instead.
               if(!this.mRemote.transact(Stub.TRANSACTION_printer_close, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  result = Stub.getDefaultImpl().printer_close();
                  return result;
               }

               // readException rethrows an exception the service reported. It must come before
               // readInt because the service writes the status ahead of the result.
               reply.readException();
               result = reply.readInt();
            } finally {
               // Recycling in finally returns both parcels to the pool on every path, including
               // the early return through the default implementation and any thrown exception.
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public int printer_get_position(int which) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(which);
               if(!this.mRemote.transact(Stub.TRANSACTION_printer_get_position, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  // which is reused to hold the result, so the method returns either the default
                  // implementation's answer or the int read from the reply.
                  which = Stub.getDefaultImpl().printer_get_position(which);
                  return which;
               }

               reply.readException();
               which = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return which;
         }

         public int printer_open() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if(!this.mRemote.transact(Stub.TRANSACTION_printer_open, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  result = Stub.getDefaultImpl().printer_open();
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

         public int printer_print_in_position(int x, int y, byte[] buffer) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(x);
               data.writeInt(y);
               data.writeByteArray(buffer);
               if(!this.mRemote.transact(Stub.TRANSACTION_printer_print_in_position, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  x = Stub.getDefaultImpl().printer_print_in_position(x, y, buffer);
                  return x;
               }

               reply.readException();
               x = reply.readInt();
               // readByteArray copies the bytes the service returned into the caller's own buffer,
               // so after the call the array holds whatever the implementation left in it.
               reply.readByteArray(buffer);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return x;
         }

         public int printer_rejectPaper() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if(!this.mRemote.transact(Stub.TRANSACTION_printer_rejectPaper, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  result = Stub.getDefaultImpl().printer_rejectPaper();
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

         public int printer_reset() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if(!this.mRemote.transact(Stub.TRANSACTION_printer_reset, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  result = Stub.getDefaultImpl().printer_reset();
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

         public int printer_status() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if(!this.mRemote.transact(Stub.TRANSACTION_printer_status, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  result = Stub.getDefaultImpl().printer_status();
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
      }
   }

   /**
    * Each command returns 0 and asBinder returns null, so this object does nothing on its own; it
    * can be passed to setDefaultImpl as the fallback.
    */
   public static class Default implements IPassBookPrinter {
      public IBinder asBinder() {
         return null;
      }

      public int printer_close() throws RemoteException {
         return 0;
      }

      public int printer_get_position(int which) throws RemoteException {
         return 0;
      }

      public int printer_open() throws RemoteException {
         return 0;
      }

      public int printer_print_in_position(int x, int y, byte[] buffer) throws RemoteException {
         return 0;
      }

      public int printer_rejectPaper() throws RemoteException {
         return 0;
      }

      public int printer_reset() throws RemoteException {
         return 0;
      }

      public int printer_status() throws RemoteException {
         return 0;
      }
   }
}
