/*
 * Carries two callbacks across processes, a key event and an input result with a byte array, from
 * a sender holding a Proxy to a receiver that extends Stub. asInterface returns the local object
 * in the same process and a Proxy otherwise. The Proxy packs the arguments under a transaction
 * code, and Stub.onTransact reads them back in the same order and calls the listener. Default does
 * nothing and can be installed as the fallback through setDefaultImpl.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPinpadListener extends IInterface {
   void onInputResult(int result, byte[] data) throws RemoteException;

   void onSendKey(int key) throws RemoteException;

   public abstract static class Stub extends Binder implements IPinpadListener {
      private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IPinpadListener";
      /**
       * These codes must match the numbers the far side uses; changing one side alone
       * misroutes calls.
       */
      static final int TRANSACTION_onInputResult = 2;
      static final int TRANSACTION_onSendKey = 1;

      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      public static IPinpadListener asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return (local != null && local instanceof IPinpadListener?(IPinpadListener)local:new Proxy(binder));
         }
      }

      /**
       * Keeps only the first non-null fallback, in a static field shared by every Proxy of this
       * interface; later calls return false.
       */
      public static boolean setDefaultImpl(IPinpadListener impl) {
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

      public static IPinpadListener getDefaultImpl() {
         return Stub.Proxy.sDefaultImpl;
      }

      /**
       * The nested checks send code 1 to onSendKey and code 2 to onInputResult.
       * INTERFACE_TRANSACTION is answered with the descriptor, and any other code is passed to
       * Binder.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         if(code != TRANSACTION_onSendKey) {
            if(code != TRANSACTION_onInputResult) {
               if(code != INTERFACE_TRANSACTION) {
                  return super.onTransact(code, data, reply, flags);
               } else {
                  reply.writeString(DESCRIPTOR);
                  return true;
               }
            } else {
               data.enforceInterface(DESCRIPTOR);
               // code is reused to hold the result argument. The int must be read before the byte
               // array because the proxy writes them in that order.
               code = data.readInt();
               byte[] buffer = data.createByteArray();
               this.onInputResult(code, buffer);
               reply.writeNoException();
               // Writing the array back after the call lets changes the listener makes to its
               // contents reach the sender, whose Proxy copies them into its own array.
               reply.writeByteArray(buffer);
               return true;
            }
         } else {
            data.enforceInterface(DESCRIPTOR);
            this.onSendKey(data.readInt());
            reply.writeNoException();
            return true;
         }
      }

      private static class Proxy implements IPinpadListener {
         public static IPinpadListener sDefaultImpl;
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

         public void onInputResult(int result, byte[] buffer) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(result);
               data.writeByteArray(buffer);
               // When the far side does not handle the code, transact returns false, and a set
               // default implementation receives the call here instead.
               if(!this.mRemote.transact(Stub.TRANSACTION_onInputResult, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onInputResult(result, buffer);
                  return;
               }

               reply.readException();
               // Copies the returned bytes into the caller's buffer, after readException has
               // rethrown any error the receiver reported.
               reply.readByteArray(buffer);
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void onSendKey(int key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(key);
               if(!this.mRemote.transact(Stub.TRANSACTION_onSendKey, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onSendKey(key);
                  return;
               }

               // The reply for onSendKey carries only the exception status, so nothing is read
               // after readException.
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }

   /**
    * Empty listener: both callbacks ignore their arguments, and asBinder returns null.
    */
   public static class Default implements IPinpadListener {
      public IBinder asBinder() {
         return null;
      }

      public void onInputResult(int result, byte[] data) throws RemoteException {
      }

      public void onSendKey(int key) throws RemoteException {
      }
   }
}
