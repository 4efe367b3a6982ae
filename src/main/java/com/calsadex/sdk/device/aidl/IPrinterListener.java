/*
 * Sends a single int printer status from one process to a listener in another. The sender gets a
 * Proxy through Stub.asInterface, or the listener itself when both share a process. PrinterNotify
 * then writes the token and the status under code 1. The receiving Stub.onTransact checks the
 * token, reads the int from the same position, calls PrinterNotify and replies only with an
 * exception status. Default does nothing and can be installed once as the fallback through
 * setDefaultImpl.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPrinterListener extends IInterface {
   void PrinterNotify(int status) throws RemoteException;

   public abstract static class Stub extends Binder implements IPrinterListener {
      private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IPrinterListener";
      /**
       * Must match the code the far side uses.
       */
      static final int TRANSACTION_PrinterNotify = 1;

      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      public static IPrinterListener asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return (local != null && local instanceof IPrinterListener?(IPrinterListener)local:new Proxy(binder));
         }
      }

      /**
       * The fallback is kept in a static field on Proxy that every proxy shares; only the first
       * non-null call succeeds and returns true.
       */
      public static boolean setDefaultImpl(IPrinterListener impl) {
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

      public static IPrinterListener getDefaultImpl() {
         return Stub.Proxy.sDefaultImpl;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         if(code != TRANSACTION_PrinterNotify) {
            if(code != INTERFACE_TRANSACTION) {
               return super.onTransact(code, data, reply, flags);
            } else {
               reply.writeString(DESCRIPTOR);
               return true;
            }
         } else {
            // enforceInterface rejects a parcel whose token is not this descriptor before the
            // status is read.
            data.enforceInterface(DESCRIPTOR);
            this.PrinterNotify(data.readInt());
            reply.writeNoException();
            return true;
         }
      }

      private static class Proxy implements IPrinterListener {
         public static IPrinterListener sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public void PrinterNotify(int status) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(status);
               // If the receiver does not handle the code, transact returns false, and a set
               // default implementation takes the status instead.
               if(!this.mRemote.transact(Stub.TRANSACTION_PrinterNotify, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().PrinterNotify(status);
                  return;
               }

               // Rethrows any exception the receiver reported; there is no result to read after
               // it.
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public String getInterfaceDescriptor() {
            return DESCRIPTOR;
         }
      }
   }

   public static class Default implements IPrinterListener {
      public IBinder asBinder() {
         return null;
      }

      public void PrinterNotify(int status) throws RemoteException {
      }
   }
}
