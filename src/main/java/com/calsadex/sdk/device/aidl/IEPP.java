/*
 * Defines a Binder IPC contract with two sides: a Stub that a service extends to receive calls,
 * and a Proxy that packs each interface call into a Parcel and sends it through an IBinder. The
 * methods are named for key loading, DES and SM4 ciphering, MAC, random bytes, PIN entry and
 * display. Both sides share one transaction code per method and one order of values, so for every
 * code the Proxy's write order and the Stub's read order must stay identical. Every method returns
 * an int status, and many also carry byte arrays both ways: the Proxy sends the caller's array,
 * the Stub hands a fresh copy to the implementation and writes it back after the call, and the
 * Proxy copies that reply into the caller's array. When the remote side does not handle a code,
 * the Proxy falls back to a process-wide default implementation if one was registered through
 * setDefaultImpl.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 
 * @ClassName: IEPP
 * @Description: 加密PIN键盘
 */
public interface IEPP extends IInterface {
	
	/**
	 * Server-side base class. A service extends Stub and implements the IEPP methods; onTransact
	 * turns each incoming transaction code back into a call on this object. Because Stub is itself
	 * the Binder, the same object is what clients reach through asInterface.
	 */
	public static abstract class Stub extends Binder implements IEPP {
		/**
		 * Interface token written first into every request and checked by enforceInterface on
		 * receipt. The constructor also registers this object under it, which lets asInterface
		 * find a local instance. Client and service must use the same string, or every checked
		 * transaction is rejected.
		 */
		private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IEPP";
		/**
		 * Transaction codes are the wire identity of each method and run from 1 to 22 with no
		 * gaps. The Proxy and onTransact must use the same number for the same method. Renumbering
		 * or reusing one makes a peer built with the other numbering run the wrong handler.
		 */
		static final int TRANSACTION_init = 1;
		static final int TRANSACTION_calcWKeyKCV = 2;
        static final int TRANSACTION_loadPlainMKey = 3;
        static final int TRANSACTION_loadEncryptMKey = 4;
        static final int TRANSACTION_loadWKey = 5;
        static final int TRANSACTION_loadPlainDesKey = 6;
        static final int TRANSACTION_desEncByWKey = 7;
        static final int TRANSACTION_getMac = 8;
        static final int TRANSACTION_desByPlainKey = 9;
        static final int TRANSACTION_deleteMKey = 10;
        static final int TRANSACTION_format = 11;
        static final int TRANSACTION_getRandom = 12;
        static final int TRANSACTION_inputText = 13;
        static final int TRANSACTION_inputOnlinePin = 14;
        static final int TRANSACTION_isInputting = 15;
        static final int TRANSACTION_cancleInput = 16;
        static final int TRANSACTION_setTimeOut = 17;
        static final int TRANSACTION_ppDispText = 18;
        static final int TRANSACTION_setSupportPinLen = 19;
        
        /**
         * Codes 20 to 22 carry the SM4 operations and use the same dispatch and reply layout as
         * the codes above.
         */
        static final int TRANSACTION_loadSM4MKey = 20;
        static final int TRANSACTION_loadSM4WKey = 21;
        static final int TRANSACTION_SM4Encrypt = 22;
        
		/**
		 * Registering this object with its descriptor is what lets queryLocalInterface return it.
		 * Without this step, asInterface would wrap even an in-process service in a Proxy.
		 */
		public Stub() {
			this.attachInterface(this,	DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IEPP interface,
		 * generating a proxy if needed.
		 */
		public static IEPP asInterface(IBinder binder) {
			// A null binder yields null rather than a proxy, so callers must check the result
			// before use.
			if ((binder == null)) {
				return null;
			}
			// In the service's own process, queryLocalInterface returns the Stub registered by the
			// constructor, and calls then run directly with no parceling. The instanceof check
			// ensures that only an object implementing IEPP is returned that way.
			IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IEPP))) {
				return ((IEPP) iin);
			}
			// In every other case the binder belongs to another process, and a new Proxy wraps it
			// so each call becomes a transact.
			return new Proxy(binder);
		}

		/**
		 * The Stub is its own binder, so passing it where an IBinder is expected hands out this
		 * object.
		 */
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			// Each case checks the interface token first and then reads arguments in exactly the
			// order the matching Proxy method wrote them. It then calls the implementation and
			// writes writeNoException, the int result and any byte arrays, in the order the Proxy
			// reads them back. Changing the order on one side only misreads every later value.
			switch (code) {
			// INTERFACE_TRANSACTION is the framework's descriptor query; it is answered with
			// DESCRIPTOR and needs no token check.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_init: {
				data.enforceInterface(DESCRIPTOR);
				// The listener arrives as a raw strong binder and is rewrapped as an IEPPListener,
				// which lets the implementation call back into the client that sent it.
				IEPPListener _arg0 = IEPPListener.Stub.asInterface(data.readStrongBinder());
				int _result = this.init(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_calcWKeyKCV: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				int _arg1 = data.readInt();
				byte[] _arg2;
				// createByteArray allocates a new array of the length that was sent. After the
				// implementation fills it, the array is written back after the result, which is
				// how the caller's KCV buffer receives the value.
				_arg2 = data.createByteArray();
				int _result = this.calcWKeyKCV(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeInt(_result);
				reply.writeByteArray(_arg2);
				return true;
			}
            case TRANSACTION_loadPlainMKey: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1;
                // The array comes second here, between the mode and the two indexes, exactly as
                // loadPlainMKey in the Proxy writes it.
                _arg1 = data.createByteArray();
                int _arg2 = data.readInt();
                int _arg3 = data.readInt();
                int _result = this.loadPlainMKey(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeInt(_result);
                // This write-back is needed because the Proxy reads one array after the result
                // into byMkIdx. Dropping it would leave the Proxy reading past the end of the
                // reply.
                reply.writeByteArray(_arg1);
                return true;
            }
            case TRANSACTION_loadEncryptMKey: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1;
                _arg1 = data.createByteArray();
                int _arg2 = data.readInt();
                int _arg3 = data.readInt();
                int _arg4 = data.readInt();
                // Five values in the order int, array, int, int, int; the single array is echoed
                // back after the status.
                int _result = this.loadEncryptMKey(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeByteArray(_arg1);
                return true;
            }
            case TRANSACTION_loadWKey: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                byte[] _arg2;
                // For loadWKey the two indexes precede the key bytes, and the length int follows
                // them.
                _arg2 = data.createByteArray();
                int _arg3 = data.readInt();
                int _result = this.loadWKey(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeByteArray(_arg2);
                return true;
            }
            case TRANSACTION_loadPlainDesKey: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1;
                _arg1 = data.createByteArray();
                int _arg2 = data.readInt();
                // The status goes first, then the possibly modified key array, as the Proxy
                // expects.
                int _result = this.loadPlainDesKey(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeByteArray(_arg1);
                return true;
            }
            case TRANSACTION_desEncByWKey: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                
                byte[] _arg2;
                _arg2 = data.createByteArray();
                
                int _arg3 = data.readInt();
                int _arg4 = data.readInt();
                int _arg5 = data.readInt();
                byte[] _arg6;
                _arg6 = data.createByteArray();
                // Seven arguments are read: two ints, the input array, three ints and the output
                // array. The output array is sent by the client too, so the implementation writes
                // into a buffer of the caller's size.
                int _result = this.desEncByWKey(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                reply.writeNoException();
                reply.writeInt(_result);
                // Two arrays go back, input first and output second, matching the two
                // readByteArray calls in the Proxy's desEncByWKey.
                reply.writeByteArray(_arg2);
                reply.writeByteArray(_arg6);
                return true;
            }
            case TRANSACTION_getMac: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                
                int _arg2 = data.readInt();
                byte[] _arg3;
                _arg3 = data.createByteArray();
                byte[] _arg4;
                _arg4 = data.createByteArray();
                // Unlike desEncByWKey, all three ints come before both arrays here; the order is
                // fixed separately for each method.
                int _result = this.getMac(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeByteArray(_arg3);
                reply.writeByteArray(_arg4);
                return true;
            }
            case TRANSACTION_desByPlainKey: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1;
                _arg1 = data.createByteArray();
                
                int _arg2 = data.readInt();
                int _arg3 = data.readInt();
                int _arg4 = data.readInt();
                byte[] _arg5;
                _arg5 = data.createByteArray();
               
                // Same reply shape as desEncByWKey: status, then the input array, then the output
                // array.
                int _result = this.desByPlainKey(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeByteArray(_arg1);
                reply.writeByteArray(_arg5);
                return true;
            }
            case TRANSACTION_deleteMKey: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                // Only a status goes back; nothing is copied into caller buffers.
                int _result = this.deleteMKey(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_format: {
                data.enforceInterface(DESCRIPTOR);
                // No arguments follow the token, so only the check and the status remain.
                int _result = this.format();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getRandom: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0;
                // The buffer comes before the length int. The buffer the client sent is handed to
                // the implementation and returned after the status.
                _arg0 = data.createByteArray();
                int _arg1 = data.readInt();
                int _result = this.getRandom(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeByteArray(_arg0);
                return true;
            }
            case TRANSACTION_inputText: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                // One int in and one status out, with no arrays.
                int _result = this.inputText(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_inputOnlinePin: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0;
                // The PIN block buffer is read first, then the minimum and maximum length ints.
                // The filled buffer goes back after the status.
                _arg0 = data.createByteArray();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                int _result = this.inputOnlinePin(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeByteArray(_arg0);
                return true;
            }
            case TRANSACTION_isInputting: {
                data.enforceInterface(DESCRIPTOR);
                // The state is reported as an int status, not a boolean, so callers compare
                // against the implementation's values.
                int _result = this.isInputting();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_cancleInput: {
                data.enforceInterface(DESCRIPTOR);
                // Takes no arguments, so only the token check precedes the call.
                int _result = this.cancleInput();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setTimeOut: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                // The single int timeout value is passed through unchanged.
                int _result = this.setTimeOut(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_ppDispText: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0;
                _arg0 = data.createByteArray();
                int _arg1 = data.readInt();
                // The text bytes are echoed back after the status, because the Proxy reads them
                // back into strText.
                int _result = this.ppDispText(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeByteArray(_arg0);
                return true;
            }
            case TRANSACTION_setSupportPinLen: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0;
                _arg0 = data.createByteArray();
                
                // The array is the only argument, and it is returned whole after the status.
                int _result = this.setSupportPinLen(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeByteArray(_arg0);
                return true;
            }
            case TRANSACTION_loadSM4MKey: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0;
                _arg0 = data.createByteArray();
                int _arg1 = data.readInt();
                byte[] _arg2;
                _arg2 = data.createByteArray();
                
                // Array, int, array: the key data, the index and the MAC data. Both arrays return
                // in that same order.
                int _result = this.loadSM4MKey(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeByteArray(_arg0);
                reply.writeByteArray(_arg2);
                return true;
            }
            case TRANSACTION_loadSM4WKey: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0;
                _arg0 = data.createByteArray();
                int _arg1 = data.readInt();
                byte[] _arg2;
                _arg2 = data.createByteArray();
                
                // Same wire layout and write-back as loadSM4MKey, only under code 21.
                int _result = this.loadSM4WKey(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeByteArray(_arg0);
                reply.writeByteArray(_arg2);
                return true;
            }
            case TRANSACTION_SM4Encrypt: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0;
                _arg0 = data.createByteArray();
                int _arg1 = data.readInt();
                byte[] _arg2;
                _arg2 = data.createByteArray();
                
                // The output buffer is supplied by the client, so its length is set by the caller,
                // not by the implementation.
                int _result = this.SM4Encrypt(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeByteArray(_arg0);
                reply.writeByteArray(_arg2);
                return true;
            }
			}
			// Codes not matched above go to Binder.onTransact, which handles framework codes and
			// otherwise returns false. A Proxy that gets false may then use the registered default
			// implementation.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IEPP {
			/**
			 * Process-wide fallback shared by all proxies. Stub.setDefaultImpl sets it once, and
			 * proxies read it through getDefaultImpl.
			 */
			public static IEPP sDefaultImpl;
			/**
			 * Binder of the remote service; every call in this class is sent through it.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				// Returns the remote binder, not this Proxy, so passing the proxy along hands over
				// the service's own binder.
				return mRemote;
			}

			public int init(IEPPListener listener) throws RemoteException {
				// Both parcels are obtained from Parcel's pool and recycled in finally. That
				// happens on normal return, on the early default-implementation return and on
				// exceptions.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null listener is sent as a null binder, so the service receives no
					// callback target.
					_data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
					// transact returns false when the remote side did not handle the code, for
					// example when its onTransact fell through to the base class.
					boolean _status = this.mRemote.transact(
							TRANSACTION_init, _data, _reply,
							0);
					// Only in that case, and only if a default was registered, is the call
					// repeated locally with the original arguments. The reply parcel is then
					// ignored and the default's result returned.
					if (!(_status)
							&& (IEPP.Stub.getDefaultImpl() != null)) {
						return IEPP.Stub.getDefaultImpl().init(listener);
					}
					// readException rethrows an exception the service reported instead of
					// writeNoException. It must come before reading the result, because it
					// consumes the reply header.
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * KCV is both sent and filled: the service's copy returns after the status and is
			 * copied into this same array.
			 */
			public int calcWKeyKCV(int byGroupIdx, int byKeyIdx, byte[] KCV)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(byGroupIdx);
					_data.writeInt(byKeyIdx);
					_data.writeByteArray(KCV);
					boolean _status = this.mRemote.transact(
							TRANSACTION_calcWKeyKCV, _data, _reply,
							0);
					if (!(_status)
							&& (IEPP.Stub.getDefaultImpl() != null)) {
						return IEPP.Stub.getDefaultImpl().calcWKeyKCV(byGroupIdx, byKeyIdx, KCV);
					}
					_reply.readException();
					_result = _reply.readInt();
					// readByteArray copies into the existing array, and Parcel throws if the
					// returned length differs from KCV's length. So the caller must supply a
					// buffer of the size the service returns.
					_reply.readByteArray(KCV);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
            /**
             * Wire order for this call is int, array, int, int, matching the reads in the Stub's
             * loadPlainMKey case.
             */
            public int loadPlainMKey(int cMode, byte[] byMkIdx,
                    int byGroupIdx, int byKeyIdx) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cMode);
                    _data.writeByteArray(byMkIdx);
                    _data.writeInt(byGroupIdx);
                    _data.writeInt(byKeyIdx);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_loadPlainMKey, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().loadPlainMKey(cMode, byMkIdx, byGroupIdx, byKeyIdx);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    // The returned bytes overwrite byMkIdx in place, so the caller sees whatever
                    // the service left in its copy.
                    _reply.readByteArray(byMkIdx);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends cleanupFlag, the key bytes, their length and two indexes. The length is an
             * explicit int, separate from the array's own length prefix.
             */
            public int loadEncryptMKey(int cleanupFlag, byte[] mZMK,
                    int mZMKLen, int byGroupIdx, int byKeyIdx)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cleanupFlag);
                    _data.writeByteArray(mZMK);
                    _data.writeInt(mZMKLen);
                    _data.writeInt(byGroupIdx);
                    _data.writeInt(byKeyIdx);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_loadEncryptMKey, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().loadEncryptMKey(cleanupFlag, mZMK, mZMKLen, byGroupIdx, byKeyIdx);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    // The key array is overwritten from the reply, so its length must equal what
                    // the service returns.
                    _reply.readByteArray(mZMK);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Group and key index first, then the key bytes and their length, as the Stub reads
             * them for code 5.
             */
            public int loadWKey(int byGroupIdxFromBank, int byKeyIdxFromBank,
                    byte[] w_key, int w_klen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(byGroupIdxFromBank);
                    _data.writeInt(byKeyIdxFromBank);
                    _data.writeByteArray(w_key);
                    _data.writeInt(w_klen);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_loadWKey, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().loadWKey(byGroupIdxFromBank, byKeyIdxFromBank, w_key, w_klen);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    // w_key is refilled from the reply after the status.
                    _reply.readByteArray(w_key);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Index, key bytes, then length, with only the key array copied back.
             */
            public int loadPlainDesKey(int byGroupIdx, byte[] byTmpKey,
                    int byTmpLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(byGroupIdx);
                    _data.writeByteArray(byTmpKey);
                    _data.writeInt(byTmpLen);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_loadPlainDesKey, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().loadPlainDesKey(byGroupIdx, byTmpKey, byTmpLen);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(byTmpKey);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The output buffer is sent as well, so the service gets an array of the caller's size
             * to fill. Both buffers are then overwritten from the reply in the order they were
             * sent. With 8-byte input and output arrays, the request holds the token, two ints, 8
             * input bytes, three ints and 8 output bytes; the reply holds the status and 8 bytes
             * for each array.
             */
            public int desEncByWKey(int byGroupIdxFromBank,
                    int byKeyIdxFromBank, byte[] byDesInData, int byDesInLen,
                    int mode, int byDesOpt, byte[] byDesOutData)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(byGroupIdxFromBank);
                    _data.writeInt(byKeyIdxFromBank);
                    _data.writeByteArray(byDesInData);
                    _data.writeInt(byDesInLen);
                    _data.writeInt(mode);
                    _data.writeInt(byDesOpt);
                    _data.writeByteArray(byDesOutData);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_desEncByWKey, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().desEncByWKey(byGroupIdxFromBank, byKeyIdxFromBank, 
                                byDesInData, byDesInLen, mode, byDesOpt, byDesOutData);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    // The input array is read back first even though the output is the main
                    // result, because the Stub writes them in that order.
                    _reply.readByteArray(byDesInData);
                    _reply.readByteArray(byDesOutData);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The three ints are sent before both arrays, and both arrays are refilled from the
             * reply: the input data first, then macData.
             */
            public int getMac(int byGroupIdxFromBank, int byKeyIdxFromBank,
                    int byMOpt, byte[] byMInData, byte[] macData)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(byGroupIdxFromBank);
                    _data.writeInt(byKeyIdxFromBank);
                    _data.writeInt(byMOpt);
                    _data.writeByteArray(byMInData);
                    _data.writeByteArray(macData);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_getMac, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().getMac(byGroupIdxFromBank, byKeyIdxFromBank, byMOpt, byMInData, macData);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(byMInData);
                    // macData receives the returned bytes; its length must match the array the
                    // service writes back.
                    _reply.readByteArray(macData);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same shape as desEncByWKey but with one index: int, array, three ints, array. The
             * two arrays come back in send order.
             */
            public int desByPlainKey(int byGroupIdx, byte[] mInData, int mInLen,
                    int mDesMode, int mDesOpt, byte[] mOutData)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(byGroupIdx);
                    _data.writeByteArray(mInData);
                    _data.writeInt(mInLen);
                    _data.writeInt(mDesMode);
                    _data.writeInt(mDesOpt);
                    _data.writeByteArray(mOutData);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_desByPlainKey, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().desByPlainKey(byGroupIdx, mInData, mInLen, mDesMode, mDesOpt, mOutData);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(mInData);
                    _reply.readByteArray(mOutData);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends only the group index and returns only the status.
             */
            public int deleteMKey(int byGroupIdx) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(byGroupIdx);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_deleteMKey, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().deleteMKey(byGroupIdx);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends just the interface token; nothing else travels in either direction except the
             * status.
             */
            public int format() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_format, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().format();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The caller's array travels to the service, and its returned contents replace it
             * after the status. The len int is sent as a separate value from the array's own
             * length. For a 16-byte array, 16 bytes are expected back.
             */
            public int getRandom(byte[] random, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(random);
                    _data.writeInt(len);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_getRandom, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().getRandom(random, len);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(random);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * A single int travels to the service; the method returns once the service replies
             * with its status.
             */
            public int inputText(int delay) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(delay);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_inputText, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().inputText(delay);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * pinBlock is sent along with the two length limits and is overwritten by the returned
             * block. A caller must pass a buffer whose length matches the block the service sends
             * back.
             */
            public int inputOnlinePin(byte[] pinBlock, int mMinPinLen,
                    int mMaxPinLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pinBlock);
                    _data.writeInt(mMinPinLen);
                    _data.writeInt(mMaxPinLen);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_inputOnlinePin, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().inputOnlinePin(pinBlock, mMinPinLen, mMaxPinLen);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(pinBlock);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * No arguments; the int status from the service is the whole answer.
             */
            public int isInputting() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_isInputting, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().isInputting();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends only the token and returns the service's status.
             */
            public int cancleInput() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_cancleInput, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().cancleInput();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Passes the time value through as one int.
             */
            public int setTimeOut(int time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(time);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_setTimeOut, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().setTimeOut(time);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The text bytes and the flag are sent, and strText is then overwritten with the
             * returned copy.
             */
            public int ppDispText(byte[] strText, int cleanFlag)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(strText);
                    _data.writeInt(cleanFlag);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_ppDispText, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().ppDispText(strText, cleanFlag);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(strText);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Only an array goes out, and it is refilled from the reply, so its contents after the
             * call are whatever the service wrote.
             */
            public int setSupportPinLen(byte[] byTmpPinLen)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(byTmpPinLen);
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_setSupportPinLen, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().setSupportPinLen(byTmpPinLen);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(byTmpPinLen);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends dataIn, the key index and macIn, then copies both returned arrays back into
             * the caller's arrays in that order.
             */
            @Override
            public int loadSM4MKey(byte[] dataIn, int keyIndex, byte[] macIn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(dataIn);
                    _data.writeInt(keyIndex);
                    _data.writeByteArray(macIn);

                    boolean _status = this.mRemote.transact(
                            TRANSACTION_loadSM4MKey, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().loadSM4MKey(dataIn, keyIndex, macIn);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(dataIn);
                    _reply.readByteArray(macIn);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same marshalling as loadSM4MKey; only the transaction code differs, so the two must
             * not be swapped.
             */
            @Override
            public int loadSM4WKey(byte[] dataIn, int keyIndex, byte[] macIn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(dataIn);
                    _data.writeInt(keyIndex);
                    _data.writeByteArray(macIn);

                    boolean _status = this.mRemote.transact(
                            TRANSACTION_loadSM4WKey, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().loadSM4WKey(dataIn, keyIndex, macIn);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(dataIn);
                    _reply.readByteArray(macIn);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * inData and outData are both sent and both refilled from the reply. outData must
             * already have the length of the result the service returns.
             */
            @Override
            public int SM4Encrypt(byte[] inData, int flag, byte[] outData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(inData);
                    _data.writeInt(flag);
                    _data.writeByteArray(outData);
                    
                    boolean _status = this.mRemote.transact(
                            TRANSACTION_SM4Encrypt, _data, _reply,
                            0);
                    if (!(_status)
                            && (IEPP.Stub.getDefaultImpl() != null)) {
                        return IEPP.Stub.getDefaultImpl().SM4Encrypt(inData, flag, outData);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(inData);
                    _reply.readByteArray(outData);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Returns the same token every request carries, for code that asks the proxy which
             * interface it speaks.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
		}

		/**
		 * Accepts only the first non-null implementation. A later call, or a call with null,
		 * returns false and leaves the existing default in place. Because the field is static, the
		 * choice affects every Proxy in the process.
		 */
		public static boolean setDefaultImpl(IEPP impl) {
			if (Proxy.sDefaultImpl == null && impl != null) {
				Proxy.sDefaultImpl = impl;
				return true;
			}
			return false;
		}

		/**
		 * Proxies call this after a failed transact; a null result means there is no fallback, and
		 * the reply is read as usual.
		 */
		public static IEPP getDefaultImpl() {
			return Proxy.sDefaultImpl;
		}
	}
	
    /**
     * @Title: init
     * @Description: 初始化接口
     * @param listener
     * @return
     * @throws RemoteException
     */
    int init(IEPPListener listener) throws RemoteException;
    
	/**
	 * 
	 * @Title: calcWKeyKCV
	 * @Description: 计算工作密钥KCV
	 * @param byGroupIdx
	 * @param byKeyIdx
	 * @param KCV
	 * @return
	 * @throws RemoteException
	 */
	int calcWKeyKCV(int byGroupIdx, int byKeyIdx,
            byte[] KCV) throws RemoteException;
	
    /**
     * 
     * @Title: loadPlainMKey
     * @Description: 明文下载主密钥
     * @param mode
     * @param keyIndex
     * @param Idx
     * @param len
     * @return
     * @throws RemoteException
     */
    int loadPlainMKey(int mode, byte[] keyIndex, int Idx,
            int len) throws RemoteException;
    
    /**
     * 
     * @Title: loadEncryptMKey
     * @Description: 密文下载主密钥
     * @param mode
     * @param encKey
     * @param encKeyIdx
     * @param encKeyMKIdx
     * @param check
     * @return
     * @throws RemoteException
     */
    int loadEncryptMKey(int mode, byte[] encKey, int encKeyIdx,
            int encKeyMKIdx, int check) throws RemoteException;
    
    /**
     * 
     * @Title: loadWKey
     * @Description: 下载工作密钥
     * @param byGroupIdxFromBank
     * @param byKeyIdxFromBank
     * @param w_key
     * @param w_klen
     * @return
     * @throws RemoteException
     */
    int loadWKey(int byGroupIdxFromBank, int byKeyIdxFromBank,
            byte[] w_key, int w_klen) throws RemoteException;
    
    /**
     * 
     * @Title: loadPlainDesKey
     * @Description: 明文下载des密钥
     * @param byGroupIdx
     * @param byTmpKey
     * @param byTmpLen
     * @return
     * @throws RemoteException
     */
    int loadPlainDesKey(int byGroupIdx, byte[] byTmpKey,
            int byTmpLen) throws RemoteException;
    
    /**
     * 
     * @Title: desEncByWKey
     * @Description: 通过工作密钥加解密数据
     * @param byGroupIdxFromBank
     * @param byKeyIdxFromBank
     * @param byDesInData
     * @param byDesInLen
     * @param mode
     * @param byDesOpt
     * @param byDesOutData
     * @return
     * @throws RemoteException
     */
    int desEncByWKey(int byGroupIdxFromBank, int byKeyIdxFromBank,
            byte[] byDesInData, int byDesInLen, int mode, int byDesOpt,
            byte[] byDesOutData) throws RemoteException;
    
    /**
     * 
     * @Title: getMac
     * @Description: 通过工作密钥计算MAC
     * @param byGroupIdxFromBank
     * @param byKeyIdxFromBank
     * @param byMOpt
     * @param byMInData
     * @param macData
     * @return
     * @throws RemoteException
     */
    int getMac(int byGroupIdxFromBank, int byKeyIdxFromBank, int byMOpt,
            byte[] byMInData, byte[] macData) throws RemoteException;
    
    /**
     * 
     * @Title: desByPlainKey
     * @Description: 使用明文密钥加解密数据
     * @param byGroupIdx
     * @param mInData
     * @param mInLen
     * @param mDesMode
     * @param mDesOpt
     * @param mOutData
     * @return
     * @throws RemoteException
     */
    int desByPlainKey(int byGroupIdx, byte[] mInData, int mInLen,
            int mDesMode, int mDesOpt, byte[] mOutData) throws RemoteException;
    
    /**
     * 
     * @Title: deleteMKey
     * @Description: 删除主密钥
     * @param byGroupIdx
     * @return
     * @throws RemoteException
     */
    int deleteMKey(int byGroupIdx) throws RemoteException;
    
    /**
     * 
     * @Title: format
     * @Description: 格式化接口
     * @return
     * @throws RemoteException
     */
    int format() throws RemoteException;
    
    /**
     * 
     * @Title: getRandom
     * @Description: 获取硬件生成的随机数
     * @param random
     * @param len
     * @return
     * @throws RemoteException
     */
    int getRandom(byte[] random, int len) throws RemoteException;
    
    /**
     * 
     * @Title: inputText
     * @Description: 输入PIN
     * @param delay
     * @return
     * @throws RemoteException
     */
    int inputText(int delay) throws RemoteException;
    
    /**
     * 
     * @Title: inputOnlinePin
     * @Description: 输入在线Pin
     * @param pinBlock
     * @param mMinPinLen
     * @param mMaxPinLen
     * @return
     * @throws RemoteException
     */
    int inputOnlinePin(byte[] pinBlock, int mMinPinLen, int mMaxPinLen) throws RemoteException;
    
    /**
     * 
     * @Title: isInputting
     * @Description: 密码输入是否激活
     * @return
     * @throws RemoteException
     */
    int isInputting() throws RemoteException;
    
    /**
     * 
     * @Title: cancleInput
     * @Description: 取消PIN输入
     * @return
     * @throws RemoteException
     */
    int cancleInput() throws RemoteException;
    
    /**
     * 
     * @Title: setTimeOut
     * @Description: PIN操作超时时间
     * @param time
     * @return
     * @throws RemoteException
     */
    int setTimeOut(int time) throws RemoteException;
    
    /**
     * 
     * @Title: ppDispText
     * @Description: 显示指定字符串到密码键盘屏幕上
     * @param strText		提示字符串
     * @param cleanFlag		是否清屏
     * @return
     * @throws RemoteException
     */
    int ppDispText(byte[] strText, int cleanFlag) throws RemoteException;
    
    /**
     * 
     * @Title: setSupportPinLen
     * @Description: 设置最小和最大的PIN长度
     * @param byTmpPinLen
     * @return
     * @throws RemoteException
     */
    int setSupportPinLen(byte[] byTmpPinLen) throws RemoteException;
    
    /**
     * 
     * @Title: loadSM4MKey
     * @Description: SM4加密装载主密钥
     * @param dataIn	ZMK密钥密文+Key Check Value
     * @param keyIndex	密钥索引
     * @param macIn   MAC数据+MAC
     * @return
     * @throws RemoteException
     */
    int loadSM4MKey(byte[] dataIn, int keyIndex, byte[] macIn) throws RemoteException;
	
    /**
     * 
     * @Title: loadSM4WKey
     * @Description: SM4算法加密装载工作密钥：
     * @param dataIn    数据块+Key Check Value
     * @param keyIndex  密钥索引
     * @param macIn     MAC数据+MAC
     * @return
     * @throws RemoteException
     */
    int loadSM4WKey(byte[] dataIn, int keyIndex, byte[] macIn) throws RemoteException;
    
    /**
     * 
     * @Title: SM4Encrypt
     * @Description: SM4加密
     * @param inData
     * @param flag	算法模式
     * @param outData
     * @return
     * @throws RemoteException
     */
    int SM4Encrypt(byte[] inData, int flag, byte[] outData) throws RemoteException;

    /**
     * No-op implementation; every call returns 0.
     */
    class Default implements IEPP {
        /**
         * Each method ignores its arguments and leaves any passed arrays unchanged. An instance
         * can be given to Stub.setDefaultImpl, so proxies get a 0 status instead of reading a
         * reply when the service does not handle a code.
         */
        @Override
        public int SM4Encrypt(byte[] inData, int flag, byte[] outData) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            // A null binder means this object cannot be sent across processes; it serves only as a
            // local fallback.
            return null;
        }

        @Override
        public int calcWKeyKCV(int byGroupIdx, int byKeyIdx, byte[] KCV) throws RemoteException {
            // The KCV array is not written, so a caller relying on this default sees its buffer
            // unchanged.
            return 0;
        }

        @Override
        public int cancleInput() throws RemoteException {
            return 0;
        }

        @Override
        public int deleteMKey(int byGroupIdx) throws RemoteException {
            return 0;
        }

        @Override
        public int desByPlainKey(int byGroupIdx, byte[] mInData, int mInLen,
                int mDesMode, int mDesOpt, byte[] mOutData) throws RemoteException {
            // mOutData is left as passed, with the same 0 status as every other method here.
            return 0;
        }

        @Override
        public int desEncByWKey(int byGroupIdxFromBank, int byKeyIdxFromBank,
                byte[] byDesInData, int byDesInLen, int mode, int byDesOpt,
                byte[] byDesOutData) throws RemoteException {
            return 0;
        }

        @Override
        public int format() throws RemoteException {
            return 0;
        }

        @Override
        public int getMac(int byGroupIdxFromBank, int byKeyIdxFromBank, int byMOpt,
                byte[] byMInData, byte[] macData) throws RemoteException {
            return 0;
        }

        @Override
        public int getRandom(byte[] random, int len) throws RemoteException {
            // The random array is not filled; it keeps whatever the caller put in it.
            return 0;
        }

        @Override
        public int init(IEPPListener listener) throws RemoteException {
            // The listener is neither stored nor called back.
            return 0;
        }

        @Override
        public int inputOnlinePin(byte[] pinBlock, int mMinPinLen, int mMaxPinLen) throws RemoteException {
            // pinBlock stays unchanged while the call still reports 0.
            return 0;
        }

        @Override
        public int inputText(int delay) throws RemoteException {
            return 0;
        }

        @Override
        public int isInputting() throws RemoteException {
            return 0;
        }

        @Override
        public int loadEncryptMKey(int mode, byte[] encKey, int encKeyIdx,
                int encKeyMKIdx, int check) throws RemoteException {
            return 0;
        }

        @Override
        public int loadPlainDesKey(int byGroupIdx, byte[] byTmpKey, int byTmpLen) throws RemoteException {
            return 0;
        }

        @Override
        public int loadPlainMKey(int mode, byte[] keyIndex, int Idx, int len) throws RemoteException {
            return 0;
        }

        @Override
        public int loadSM4MKey(byte[] dataIn, int keyIndex, byte[] macIn) throws RemoteException {
            return 0;
        }

        @Override
        public int loadSM4WKey(byte[] dataIn, int keyIndex, byte[] macIn) throws RemoteException {
            return 0;
        }

        @Override
        public int loadWKey(int byGroupIdxFromBank, int byKeyIdxFromBank,
                byte[] w_key, int w_klen) throws RemoteException {
            return 0;
        }

        @Override
        public int ppDispText(byte[] strText, int cleanFlag) throws RemoteException {
            return 0;
        }

        @Override
        public int setSupportPinLen(byte[] byTmpPinLen) throws RemoteException {
            return 0;
        }

        @Override
        public int setTimeOut(int time) throws RemoteException {
            return 0;
        }
    }

}
