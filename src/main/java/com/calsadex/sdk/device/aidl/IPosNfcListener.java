/*
 * Delivers a single int event notification across processes. A sender calls onNotify on a Proxy,
 * which packs the interface token and the event under code 1. The receiver's Stub.onTransact
 * checks the token, reads the int and calls its own onNotify. asInterface returns the local object
 * when the binder lives in the same process and a new Proxy otherwise. Default ignores events and
 * can be set once as the fallback through setDefaultImpl.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPosNfcListener extends IInterface {
   void onNotify(int event) throws RemoteException;

   public abstract static class Stub extends Binder implements IPosNfcListener {
      private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IPosNfcListener";
      /**
       * Must match the code the far side uses.
       */
      static final int TRANSACTION_onNotify = 1;

      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      public static IPosNfcListener asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return (local != null && local instanceof IPosNfcListener?(IPosNfcListener)local:new Proxy(binder));
         }
      }

      /**
       * Only the first non-null implementation is stored, in a static Proxy field shared by all
       * proxies; later calls return false.
       */
      public static boolean setDefaultImpl(IPosNfcListener impl) {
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

      public static IPosNfcListener getDefaultImpl() {
         return Stub.Proxy.sDefaultImpl;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         if(code != TRANSACTION_onNotify) {
            if(code != INTERFACE_TRANSACTION) {
               return super.onTransact(code, data, reply, flags);
            } else {
               reply.writeString(DESCRIPTOR);
               return true;
            }
         } else {
            // The token check rejects a parcel sent for another interface before the event is
            // read.
            data.enforceInterface(DESCRIPTOR);
            this.onNotify(data.readInt());
            reply.writeNoException();
            return true;
         }
      }

      private static class Proxy implements IPosNfcListener {
         public static IPosNfcListener sDefaultImpl;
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

         public void onNotify(int event) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(event);
               // A false return means the receiver did not handle the code; the event then goes to
               // the default implementation if one is set.
               if(!this.mRemote.transact(Stub.TRANSACTION_onNotify, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onNotify(event);
                  return;
               }

               reply.readException();
            } finally {
               // Both parcels are recycled on every path, including the early return.
               reply.recycle();
               data.recycle();
            }

         }
      }
   }

   public static class Default implements IPosNfcListener {
      public IBinder asBinder() {
         return null;
      }

      public void onNotify(int event) throws RemoteException {
      }
   }
}
