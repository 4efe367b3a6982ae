/*
 * Defines a Binder IPC contract through which a client hands a service shift state, marking-code
 * data, errors, notices, raw JSON events, receipt, device and cashier details, each paired with a
 * callback object. A caller turns an IBinder into this interface with Stub.asInterface. In the
 * service's own process that returns the service object itself; otherwise it returns a Proxy,
 * which writes the interface token, the callback binder and the arguments into a Parcel in a fixed
 * order and sends them under a numeric transaction code. On the receiving side Stub.onTransact
 * checks the token, reads the same fields in the same order, calls the matching abstract method
 * and writes an empty success reply. The only shared state is the static fallback object in
 * Proxy.sDefaultImpl, set once through setDefaultImpl and used when a transaction is not handled.
 */
package ru.obnevio.tspiot.driver.api;

import ru.obnevio.tspiot.driver.api.callback.IBoolCallback;
import ru.obnevio.tspiot.driver.api.callback.IResultCallback;
import ru.obnevio.tspiot.driver.api.model.CashierInfo;
import ru.obnevio.tspiot.driver.api.model.ErrorRequest;
import ru.obnevio.tspiot.driver.api.model.IsmNoticeInfo;
import ru.obnevio.tspiot.driver.api.model.KktInfo;
import ru.obnevio.tspiot.driver.api.model.ReceiptInfo;

/**
 * Every method returns void and takes a callback as its first argument, which crosses the process
 * boundary as a binder; no value comes back through the return path itself.
 */
public interface IPiotManager extends android.os.IInterface
{
  /** Default implementation for IPiotManager. */
  public static class Default implements IPiotManager
  {
    @Override public void setShiftState(IBoolCallback result, boolean state, KktInfo kkt) throws android.os.RemoteException
    {
    }
    @Override public void setImcData(IResultCallback result, String imcData, KktInfo kkt, boolean legacy) throws android.os.RemoteException
    {
    }
    @Override public void setError(IResultCallback result, ErrorRequest e, KktInfo kkt) throws android.os.RemoteException
    {
    }
    @Override public void setIsmNotice(IResultCallback result, IsmNoticeInfo info, KktInfo kkt) throws android.os.RemoteException
    {
    }
    @Override public void setRawEvent(IResultCallback result, String json) throws android.os.RemoteException
    {
    }
    @Override public void setReceiptInfo(IResultCallback result, ReceiptInfo receiptInfo, KktInfo kkt) throws android.os.RemoteException
    {
    }
    @Override public void setKktInfo(IResultCallback result, KktInfo kkt) throws android.os.RemoteException
    {
    }
    @Override public void setCashier(IResultCallback result, CashierInfo kktCashierInfo, KktInfo kkt) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IPiotManager
  {
    /**
     * These codes are the contract between Proxy and onTransact; both sides must agree on every
     * value, so renumbering or reordering them breaks callers that were built against the old
     * numbers.
     */
    static final int TRANSACTION_setShiftState = 1;
    static final int TRANSACTION_setImcData = 2;
    static final int TRANSACTION_setError = 3;
    static final int TRANSACTION_setIsmNotice = 4;
    static final int TRANSACTION_setRawEvent = 5;
    static final int TRANSACTION_setReceiptInfo = 6;
    static final int TRANSACTION_setKktInfo = 7;
    static final int TRANSACTION_setCashier = 8;
    /**
     * Written as the interface token by each Proxy call, checked by enforceInterface on receipt,
     * and used as the key for queryLocalInterface.
     */
    private static final java.lang.String DESCRIPTOR = "ru.obnevio.tspiot.driver.api.IPiotManager";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface in the same process
      // return it directly, so asInterface can skip parceling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an ru.obnevio.tspiot.driver.api.IPiotManager interface,
     * generating a proxy if needed.
     */
    public static IPiotManager asInterface(android.os.IBinder obj)
    {
      // A null binder yields a null interface rather than a Proxy around null.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In the same process the Stub subclass is returned as is, and calls on it run directly on
      // the caller's thread with no parceling.
      if (((iin!=null)&&(iin instanceof IPiotManager))) {
        return ((IPiotManager)iin);
      }
      // A remote binder gets a new Proxy on each call; proxies hold no state of their own beyond
      // the binder.
      return new IPiotManager.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Each case reads fields in exactly the order the matching Proxy method writes them; any
     * mismatch shifts every later read in that Parcel.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // The descriptor query is answered without enforceInterface, because it carries no
        // interface token.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_setShiftState:
        {
          // Parcel.enforceInterface throws SecurityException when the token the caller wrote does
          // not equal DESCRIPTOR, so a request meant for another interface never reaches the
          // method.
          data.enforceInterface(descriptor);
          IBoolCallback _arg0;
          // A null binder from the caller becomes a null callback, so implementations must allow
          // for a null result argument.
          _arg0 = IBoolCallback.Stub.asInterface(data.readStrongBinder());
          boolean _arg1;
          // Booleans travel as ints; 1 means true, and any other nonzero value read here is also
          // treated as true.
          _arg1 = (0!=data.readInt());
          ru.obnevio.tspiot.driver.api.model.KktInfo _arg2;
          // Nullable parcelables are prefixed by a presence flag: 1 followed by the object's
          // fields, or a lone 0 for null, which is read back as null without calling CREATOR.
          if ((0!=data.readInt())) {
            _arg2 = ru.obnevio.tspiot.driver.api.model.KktInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          this.setShiftState(_arg0, _arg1, _arg2);
          // Reached only after the method returns normally; the empty reply is what lets Proxy's
          // readException finish without throwing.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setImcData:
        {
          data.enforceInterface(descriptor);
          IResultCallback _arg0;
          _arg0 = IResultCallback.Stub.asInterface(data.readStrongBinder());
          java.lang.String _arg1;
          _arg1 = data.readString();
          ru.obnevio.tspiot.driver.api.model.KktInfo _arg2;
          // Here the device info precedes the legacy flag, matching the write order in
          // Proxy.setImcData.
          if ((0!=data.readInt())) {
            _arg2 = ru.obnevio.tspiot.driver.api.model.KktInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          boolean _arg3;
          _arg3 = (0!=data.readInt());
          this.setImcData(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setError:
        {
          data.enforceInterface(descriptor);
          IResultCallback _arg0;
          _arg0 = IResultCallback.Stub.asInterface(data.readStrongBinder());
          ru.obnevio.tspiot.driver.api.model.ErrorRequest _arg1;
          if ((0!=data.readInt())) {
            _arg1 = ru.obnevio.tspiot.driver.api.model.ErrorRequest.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          ru.obnevio.tspiot.driver.api.model.KktInfo _arg2;
          if ((0!=data.readInt())) {
            _arg2 = ru.obnevio.tspiot.driver.api.model.KktInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          this.setError(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setIsmNotice:
        {
          data.enforceInterface(descriptor);
          IResultCallback _arg0;
          _arg0 = IResultCallback.Stub.asInterface(data.readStrongBinder());
          ru.obnevio.tspiot.driver.api.model.IsmNoticeInfo _arg1;
          if ((0!=data.readInt())) {
            _arg1 = ru.obnevio.tspiot.driver.api.model.IsmNoticeInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          ru.obnevio.tspiot.driver.api.model.KktInfo _arg2;
          if ((0!=data.readInt())) {
            _arg2 = ru.obnevio.tspiot.driver.api.model.KktInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          this.setIsmNotice(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        // This call carries only the callback and a string, with no presence flag, since
        // writeString and readString encode null themselves.
        case TRANSACTION_setRawEvent:
        {
          data.enforceInterface(descriptor);
          IResultCallback _arg0;
          _arg0 = IResultCallback.Stub.asInterface(data.readStrongBinder());
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.setRawEvent(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setReceiptInfo:
        {
          data.enforceInterface(descriptor);
          IResultCallback _arg0;
          _arg0 = IResultCallback.Stub.asInterface(data.readStrongBinder());
          ru.obnevio.tspiot.driver.api.model.ReceiptInfo _arg1;
          if ((0!=data.readInt())) {
            _arg1 = ru.obnevio.tspiot.driver.api.model.ReceiptInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          ru.obnevio.tspiot.driver.api.model.KktInfo _arg2;
          if ((0!=data.readInt())) {
            _arg2 = ru.obnevio.tspiot.driver.api.model.KktInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          this.setReceiptInfo(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setKktInfo:
        {
          data.enforceInterface(descriptor);
          IResultCallback _arg0;
          _arg0 = IResultCallback.Stub.asInterface(data.readStrongBinder());
          ru.obnevio.tspiot.driver.api.model.KktInfo _arg1;
          if ((0!=data.readInt())) {
            _arg1 = ru.obnevio.tspiot.driver.api.model.KktInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          this.setKktInfo(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setCashier:
        {
          data.enforceInterface(descriptor);
          IResultCallback _arg0;
          _arg0 = IResultCallback.Stub.asInterface(data.readStrongBinder());
          ru.obnevio.tspiot.driver.api.model.CashierInfo _arg1;
          if ((0!=data.readInt())) {
            _arg1 = ru.obnevio.tspiot.driver.api.model.CashierInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          ru.obnevio.tspiot.driver.api.model.KktInfo _arg2;
          if ((0!=data.readInt())) {
            _arg2 = ru.obnevio.tspiot.driver.api.model.KktInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          this.setCashier(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        // Codes outside this interface fall through to Binder's own handling.
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements IPiotManager
    {
      /**
       * The remote binder every call goes through; asBinder hands it back so the Proxy can itself
       * be passed on.
       */
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void setShiftState(IBoolCallback result, boolean state, KktInfo kkt) throws android.os.RemoteException
      {
        // Both parcels come from Parcel's pool and go back to it in the finally block, even when
        // transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null callback is sent as a null binder, which the Stub side reads back as a null
          // callback.
          _data.writeStrongBinder((((result!=null))?(result.asBinder()):(null)));
          _data.writeInt(((state)?(1):(0)));
          if ((kkt!=null)) {
            _data.writeInt(1);
            kkt.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // Flag 0 makes this a two-way call, so the thread waits until the service has run the
          // method and replied.
          boolean _status = mRemote.transact(Stub.TRANSACTION_setShiftState, _data, _reply, 0);
          // transact returns false when the remote side did not handle the code; only then, and
          // only if a fallback was registered, is the call handed to it in this process.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setShiftState(result, state, kkt);
            return;
          }
          // Rethrows an exception the service wrote into the reply; after a normal
          // writeNoException it returns quietly.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setImcData(IResultCallback result, java.lang.String imcData, KktInfo kkt, boolean legacy) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((result!=null))?(result.asBinder()):(null)));
          _data.writeString(imcData);
          if ((kkt!=null)) {
            _data.writeInt(1);
            kkt.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // The flag goes after the device info so the read order in onTransact stays the same.
          _data.writeInt(((legacy)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setImcData, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setImcData(result, imcData, kkt, legacy);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setError(IResultCallback result, ErrorRequest e, KktInfo kkt) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((result!=null))?(result.asBinder()):(null)));
          if ((e!=null)) {
            _data.writeInt(1);
            e.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((kkt!=null)) {
            _data.writeInt(1);
            kkt.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_setError, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setError(result, e, kkt);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setIsmNotice(IResultCallback result, IsmNoticeInfo info, KktInfo kkt) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((result!=null))?(result.asBinder()):(null)));
          if ((info!=null)) {
            _data.writeInt(1);
            info.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((kkt!=null)) {
            _data.writeInt(1);
            kkt.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_setIsmNotice, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setIsmNotice(result, info, kkt);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setRawEvent(IResultCallback result, java.lang.String json) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((result!=null))?(result.asBinder()):(null)));
          // No presence flag is written here; a null json string is carried by writeString's own
          // encoding.
          _data.writeString(json);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setRawEvent, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setRawEvent(result, json);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setReceiptInfo(IResultCallback result, ReceiptInfo receiptInfo, KktInfo kkt) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((result!=null))?(result.asBinder()):(null)));
          if ((receiptInfo!=null)) {
            _data.writeInt(1);
            receiptInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((kkt!=null)) {
            _data.writeInt(1);
            kkt.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_setReceiptInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setReceiptInfo(result, receiptInfo, kkt);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setKktInfo(IResultCallback result, KktInfo kkt) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((result!=null))?(result.asBinder()):(null)));
          if ((kkt!=null)) {
            _data.writeInt(1);
            kkt.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_setKktInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setKktInfo(result, kkt);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setCashier(IResultCallback result, CashierInfo kktCashierInfo, KktInfo kkt) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((result!=null))?(result.asBinder()):(null)));
          if ((kktCashierInfo!=null)) {
            _data.writeInt(1);
            kktCashierInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((kkt!=null)) {
            _data.writeInt(1);
            kkt.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_setCashier, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setCashier(result, kktCashierInfo, kkt);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Static, so one fallback is shared by every Proxy in the process regardless of which binder
       * it wraps.
       */
      public static IPiotManager sDefaultImpl;
    }
    /**
     * Fails with IllegalStateException once any fallback is set, even when impl is null; a null
     * impl on the first call changes nothing and returns false. For example, setDefaultImpl(a)
     * returns true, and a later setDefaultImpl(b) throws.
     */
    public static boolean setDefaultImpl(IPiotManager impl)
    {
      // Only one user of this interface can use this function
      // at a time. This is a heuristic to detect if two different
      // users in the same process use this function.
      if (Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    /**
     * Returns null until setDefaultImpl has stored a non-null object, and in that case Proxy never
     * uses a fallback.
     */
    public static IPiotManager getDefaultImpl()
    {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  /**
   * Implemented by the Stub subclass on the service side; a call from another process reaches it
   * through onTransact, while a same-process caller invokes it directly.
   */
  public void setShiftState(IBoolCallback result, boolean state, KktInfo kkt) throws android.os.RemoteException;
  public void setImcData(IResultCallback result, java.lang.String imcData, KktInfo kkt, boolean legacy) throws android.os.RemoteException;
  public void setError(IResultCallback result, ErrorRequest e, KktInfo kkt) throws android.os.RemoteException;
  public void setIsmNotice(IResultCallback result, IsmNoticeInfo info, KktInfo kkt) throws android.os.RemoteException;
  public void setRawEvent(IResultCallback result, java.lang.String json) throws android.os.RemoteException;
  public void setReceiptInfo(IResultCallback result, ReceiptInfo receiptInfo, KktInfo kkt) throws android.os.RemoteException;
  public void setKktInfo(IResultCallback result, KktInfo kkt) throws android.os.RemoteException;
  public void setCashier(IResultCallback result, CashierInfo kktCashierInfo, KktInfo kkt) throws android.os.RemoteException;
}
