/*
 * Gives apps a single client for a remote system service: it gets an ISystemManager binder either
 * from a supplied device-manager service or by binding to a fixed component, then forwards device
 * operations such as install, reboot, time settings, backup and device info to it. The binder and
 * the listener sit in static fields shared by every instance, so the latest successful
 * construction decides what all callers use. Each public operation usually checks a permission
 * through checkPermissions first, then returns a failure value (mostly -1 or null) while the
 * binder is not connected. Connection changes reach the listener on the main thread, and destroy
 * clears the singleton so the next getInstance builds afresh.
 */
package com.calsadex.sdk.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.aidl.IDeviceManagerService;
import com.calsadex.sdk.device.impl.DeviceManagerImpl;
import com.calsadex.sdk.system.aidl.AppStatus;
import com.calsadex.sdk.system.aidl.IBackupListener;
import com.calsadex.sdk.system.aidl.IRestoreListener;
import com.calsadex.sdk.system.aidl.ISystemManager;
import com.calsadex.sdk.system.net.NetManager;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class SystemManager {

	/**
	 * Singleton slot, written by all three getInstance overloads and cleared by destroy; the lazy
	 * check in getInstance is not synchronized.
	 */
	private static SystemManager mSystemManager;
	/**
	 * Bound to the main looper, so serviceEventNotify always runs on the UI thread even though
	 * binder callbacks and construction may happen on other threads.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private TelephonyManager mTelephonyManager;

	public static final int ERROR_NO_PERMSSION = -1001;

	final static String TAG = SystemManager.class.getSimpleName()+"__SDK:";
	/**
	 * Remote proxy shared by all instances; null until the constructor or onServiceConnected sets
	 * it, and reset by onServiceDisconnected and destroy. Nearly every operation tests it and
	 * fails softly while it is null.
	 */
	private static ISystemManager mISystemManager;
	/**
	 * Set only by the listener overload of getInstance and never cleared by destroy, so a later
	 * instance still notifies the same listener.
	 */
	private static SystemManagerListener mManagerListener;
	/**
	 * Callback for connection state; the code posts only CONNECTED and DISCONNECTED, and the int
	 * returned by serviceEventNotify is ignored.
	 */
	public static interface SystemManagerListener
	{
		static final int EVENT_SERVICE_CONNECTED	 	  		= 0;
		static final int EVENT_SERVICE_DISCONNECTED 	   		= 1;
		static final int EVENT_SERVICE_VERSION_NOT_COMPATABLE 	= 2;
		public int serviceEventNotify(int type);
	}
	/**
	 * Receives the asynchronous result of bindServiceLocked and keeps the static binder in step
	 * with the remote service's lifetime.
	 */
	private class MyServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Wraps the raw IBinder in a typed proxy; from here on every forwarding method can
			// reach the service.
			mISystemManager = ISystemManager.Stub.asInterface(service);
			SzztDebug.e(TAG, "System service connect ："+mISystemManager);
			if(mManagerListener!=null)
			{
				handler.post(new Runnable() {
					@Override
					public void run() {
						mManagerListener.serviceEventNotify(SystemManagerListener.EVENT_SERVICE_CONNECTED);
					}
				});
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			SzztDebug.e(TAG, "System service disconnect,Please reconnect it ...");
			// After this, calls return their failure values until a new connection arrives;
			// nothing here tries to bind again.
			mISystemManager = null;
			if(mManagerListener!=null)
			{
				handler.post(new Runnable() {
					@Override
					public void run() {
						mManagerListener.serviceEventNotify(SystemManagerListener.EVENT_SERVICE_DISCONNECTED);
					}
				});
			}
		}
	};

	private MyServiceConnection mConnection;
	/**
	 * Reuses one connection object so destroy can unbind the same instance it bound. It returns
	 * true whenever no exception was thrown, because the boolean from Context.bindService is
	 * ignored; true therefore does not mean the binder is ready, which only happens later in
	 * onServiceConnected.
	 */
	private boolean bindServiceLocked() {
		boolean ret = true;
		try
		{
			if(mConnection == null)
			{
				mConnection = new MyServiceConnection();
			}
			ComponentName cn = new ComponentName(
					"com.calsadex.sdk.device.server",
					"com.calsadex.sdk.device.server.SystemManagerService");
			Intent intent = new Intent();
			intent.setComponent(cn);
			mContext.bindService(
					intent, mConnection, Context.BIND_AUTO_CREATE);
		}
		catch (Exception e) {
			ret = false;
			SzztDebug.e(TAG, "bindServiceLocked "+e.getMessage());
		}
		return ret;
	}

	private boolean bindService()
	{
		SzztDebug.e(TAG, "bindSevice");
		return bindServiceLocked();
	}

	/**
	 * Locks on the class so concurrent constructions do not interleave their updates to the static
	 * binder. A failed permission check throws PermissionException, which every getInstance turns
	 * into null. A binder from deviceManagerService is used directly; otherwise the constructor
	 * falls back to an asynchronous bind.
	 */
	private SystemManager(Context context,IDeviceManagerService deviceManagerService) throws PermissionException{
		synchronized (SystemManager.class) {
			SzztDebug.d(TAG, "new SystemManager:"+deviceManagerService);
			// Must be assigned before checkPermissions, which reads mContext for the package
			// manager and package name.
			this.mContext = context;
			if (!checkPermissions("android.permission.ACCESS_CPOSSYSTEM")) {
				throw new PermissionException();
			}
			try {
				if(deviceManagerService!=null)
				{
					SzztDebug.w(TAG, "service.getSystemManager");
					IBinder iBinder = deviceManagerService.getSystemManager();
					if (iBinder != null) {
						mISystemManager = ISystemManager.Stub.asInterface(iBinder);
						if(mISystemManager!=null && mManagerListener!=null)
						{
							handler.post(new Runnable() {
								@Override
								public void run() {
									mManagerListener.serviceEventNotify(SystemManagerListener.EVENT_SERVICE_CONNECTED);
								}
							});
						}
					}
				}

				// Because mISystemManager is static, a binder left by an earlier instance skips
				// this bind entirely.
				if (mISystemManager == null) {
					// The bind is started from inside the log message, so removing this log line
					// would also remove the bind.
					SzztDebug.e(TAG, "bindSevice--->"+bindService()+" mISystemManager-->"+mISystemManager);
				}
				// Kept only to be handed to NetManager when getNetManager builds it.
				mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			} catch (Exception e) {
				SzztDebug.e(TAG, "SystemManager-->"+e.getMessage());
			}
		}
	}

	/**
	 * Creates the instance on first use only; later calls return the existing one and ignore the
	 * new context.
	 */
	public static SystemManager getInstance(Context context){
		SzztDebug.d(TAG, "getInstance()");
		if (mSystemManager == null) {
			try {
				mSystemManager = new SystemManager(context,null);
			} catch (Exception e) {
				SzztDebug.e(TAG, "getInstance failed: " + e.getMessage());
				return null;
			}
		}
		return mSystemManager;
	}
	/**
	 * Unlike the other overloads, always builds a new instance and replaces the singleton, so a
	 * binder from deviceManagerService takes effect even after earlier initialization.
	 */
	public static SystemManager getInstance(Context context,IDeviceManagerService deviceManagerService){
		SzztDebug.d(TAG, "getInstance()2 "+mSystemManager);
			try {
				mSystemManager = new SystemManager(context,deviceManagerService);
			} catch (Exception e) {
				SzztDebug.e(TAG, "getInstance failed: " + e.getMessage());
				return null;
			}
		SzztDebug.d(TAG, "getInstance()2--->end:"+mSystemManager);
		return mSystemManager;
	}
	public static SystemManager getInstance(Context context, SystemManagerListener listener){
		// Stored before construction so onServiceConnected, which may fire after the bind, finds
		// it; it is replaced even when an existing instance is returned.
		mManagerListener = listener;
		 if (mSystemManager == null) {
			 try {
				 mSystemManager = new SystemManager(context,null);
			 } catch (Exception e) {
				 SzztDebug.e(TAG, "getInstance failed: " + e.getMessage());
				 return null;
			 }
		}
		return mSystemManager;
	}
	
	private Context mContext;


	/**
	 * Unbinds only when this instance created a connection; an unbind error is logged and clearing
	 * continues. Nulling the singleton makes the next getInstance construct and connect again.
	 */
	public void destroy(){
		try {
			if (mConnection != null) {
				mContext.unbindService(mConnection);
			}
		}
		catch (Exception e) {
			SzztDebug.e(TAG, "unbindServiceLocked "+e.getMessage());
		}

		mConnection = null;
		mISystemManager = null;
		mSystemManager = null;
		mHwSecurityManager = null;
		mHwSecurityManagerV2 = null;
		mNetManager = null;
		mRsaManager = null;
	}

	/**
	 * Thrown only by the constructor and always caught in getInstance, so callers see null rather
	 * than this type.
	 */
	static private class PermissionException extends Exception {

	}
	
	/**
	 * Static allow-list of permission names that count as granted without asking the package
	 * manager; shared by every instance.
	 */
	protected static String[] mPerm = null;
	public static void setPermEnable(String[] perm){
		mPerm = perm;
	}
	/**
	 * Checks in a fixed order: the system property override, then the mPerm allow-list, then the
	 * package manager grant for the caller's own package. A null permission is always denied
	 * unless the property override is on. For example, with mPerm set to
	 * {"android.permission.CLOUDPOS_REBOOT"}, reboot passes even when the manifest lacks that
	 * permission.
	 */
	private boolean checkPermissions(String permission) {
		// the system property disables all permission checks
		if ("true".equals(DeviceManagerImpl.getSystemProperty("persist.zt.device.sdk.perm", "false"))) {
			return true;
		}
		PackageManager pm = mContext.getPackageManager();
		if (permission != null) {
			if (mPerm != null) {
				for (String p : mPerm) {
					if (permission.equals(p)) {
						return true;
					}
				}
			}
			if (pm.checkPermission(permission, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		SzztDebug.d(TAG,mContext.getPackageName()+" has no permssion-->"+permission);
		return false;
	}

	private HwSecurityManager mHwSecurityManager;
	/**
	 * The SecurityException is thrown inside the try and caught below, so a missing permission
	 * yields null rather than an exception.
	 */
	public HwSecurityManager getHwSecurityManager(){
		SzztDebug.d(TAG, "getHwSecurityManager mHwSecurityManager="+mHwSecurityManager+" mISystemManager="+mISystemManager);
		try {
			if (!checkPermissions("android.permission.ACCESS_HWSECURITYMANAGER")) {
				throw new SecurityException("call app has no permission to ACCESS_HWSECURITYMANAGER");
			}
			if (mISystemManager == null) {
				return null;
			}
				// Builds a new wrapper on every call, replacing the field, unlike the other
				// getters, which cache theirs.
				mHwSecurityManager = new HwSecurityManager(mISystemManager.getHwScurityManager(),mContext);
			return mHwSecurityManager;
		} catch (Exception e) {
			SzztDebug.e(TAG, "getHwSecurityManager failed: " + e.getMessage());
		}
		return null;
	}

	private HwSecurityFactory mHwSecurityFactory;
	public HwSecurityFactory getHwSecurityFactory(){
		SzztDebug.d(TAG,"getHwSecurityFactory mHwSecurityFactory="+mHwSecurityFactory+" mISystemManager="+mISystemManager);
		try {
			if (!checkPermissions("android.permission.ACCESS_HWSECURITYMANAGER")) {
				throw new SecurityException("call app has no permission to ACCESS_HWSECURITYMANAGER");
			}
			if (mISystemManager == null) {
				return null;
			}
			// Created once and reused while this instance lives.
			if (mHwSecurityFactory == null){
				mHwSecurityFactory = new HwSecurityFactory(mISystemManager.getIHwSecurityFactory(),mContext);
			}
			return mHwSecurityFactory;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private HwSecurityManagerV2 mHwSecurityManagerV2;
	public HwSecurityManagerV2 getHwSecurityManagerV2(){
		try {
			if (!checkPermissions("android.permission.ACCESS_HWSECURITYMANAGER")) {
				throw new SecurityException("call app has no permission to ACCESS_HWSECURITYMANAGER");
			}
			if (mISystemManager == null) {
				return null;
			}
			if (mHwSecurityManagerV2 == null) {
				mHwSecurityManagerV2 = new HwSecurityManagerV2(mISystemManager.getHwScurityManagerV2(),mContext);
			}
			return mHwSecurityManagerV2;
		} catch (Exception e) {
			SzztDebug.e(TAG, "getHwSecurityManagerV2 failed: " + e.getMessage());
		}
		return null;
	}

	private RSAManager mRsaManager;
	public RSAManager getRsaManager(){
		try {
			if (!checkPermissions("android.permission.ACCESS_HWSECURITYMANAGER")) {
				throw new SecurityException("call app has no permission to ACCESS_HWSECURITYMANAGER");
			}
			if (mISystemManager == null) {
				return null;
			}
			if (mRsaManager == null) {
				mRsaManager = new RSAManager(mISystemManager.getIRSAManager(),mContext);
			}
			return mRsaManager;
		} catch (Exception e) {
			SzztDebug.e(TAG, "getRsaManager failed: " + e.getMessage());
		}
		return null;
	}

	private NetManager mNetManager;
	public NetManager getNetManager(){
		try {
			// A missing permission returns null silently here instead of throwing.
			if (!checkPermissions("android.permission.ACCESS_NETWORKMANAGER")) {
				return null;
			}
			if (mISystemManager == null) {
				return null;
			}
			if (mNetManager == null) {
				// The log line makes its own remote getNetManager call before the one used to
				// build the wrapper.
				SzztDebug.d(TAG, "mISystemManager.getNetManager()-->"+mISystemManager.getNetManager());
				mNetManager = new NetManager(mISystemManager.getNetManager(),mTelephonyManager);
			}
			SzztDebug.d(TAG, "mNetManager-->"+mNetManager);
			return mNetManager;
		} catch (Exception e) {
			SzztDebug.e(TAG, "getNetManager failed: " + e.getMessage());
		}
		return null;
	}

	private DeviceInfoManager mDeviceInfoManager;
	public DeviceInfoManager getDeviceInfoManager(){
		try {
			if (!checkPermissions("android.permission.ACCESS_DEVICEINFOMANAGER")) {
				throw new SecurityException("call app has no permission to ACCESS_DEVICEINFOMANAGER");
			}
			if (mISystemManager == null) {
				return null;
			}
			if (mDeviceInfoManager == null) {
				mDeviceInfoManager = new DeviceInfoManager(mISystemManager.getDeviceInfoManager(),mContext);
			}
			return mDeviceInfoManager;
		} catch (Exception e) {
			SzztDebug.e(TAG, "getDeviceInfoManager failed: " + e.getMessage());
		}
		return null;
	}

	/**
	 * Only RemoteException is caught, so the SecurityException reaches the caller. A return of 0
	 * means the request reached the service, not that the update finished.
	 */
	public int updateOta(String file){
		try {
			if (!checkPermissions("android.permission.CLOUDPOS_UPDATE_OTA")) {
				throw new SecurityException("call app has no permission to update ota");
			}
			if (mISystemManager == null) {
				return -1;
			}
			mISystemManager.updateOta(file);
			return 0;
		}catch (RemoteException re) {
			SzztDebug.e(TAG, "updateOta failed: " + re.getMessage());
		}

		return -1;
	}
	public int reboot(){
		// Thrown outside any try, so a missing permission reaches the caller as an exception,
		// unlike the manager getters.
		if (!checkPermissions("android.permission.CLOUDPOS_REBOOT")) {
			throw new SecurityException("call app has no permission to reboot");
		}
		if (mISystemManager == null) {
			return -1;
		}
		try {
			mISystemManager.reboot();
			return 0;
		} catch (Exception e) {
			SzztDebug.e(TAG, "reboot failed: " + e.getMessage());
		}
		return -1;
	}

	/**
	 * Performs no permission check before forwarding.
	 */
	public void setAirPlaneState(boolean state)
	{
		if(mISystemManager == null){
			SzztDebug.e(TAG,"mISystemManager is null");
		}
		try{
			mISystemManager.setAirPlaneState(state);
		}catch(Exception e)
		{
			SzztDebug.e(TAG, "setAirPlaneState failed: " + e.getMessage());
		}
	}
	
	public int shutdown(){
		if (!checkPermissions("android.permission.CLOUDPOS_SHUTDOWN")) {
			throw new SecurityException("call app has no permission to shutdown");
		}
		if (mISystemManager == null) {
			return -1;
		}
		try {
			mISystemManager.shutdown();
			return 0;
		} catch (Exception e) {
			SzztDebug.e(TAG, "shutdown failed: " + e.getMessage());
		}
		return -1;
	}
	
	public int sleep(long second){
		if (!checkPermissions("android.permission.CLOUDPOS_SLEEP")) {
			throw new SecurityException("call app has no permission to set sleep");
		}
		if (mISystemManager == null) {
			return -1;
		}
		try {
			mISystemManager.sleep(second);
			return 0;
		} catch (Exception e) {
			SzztDebug.e(TAG, "sleep failed: " + e.getMessage());
		}
		return -1;
	}
	
	/**
	 * Does nothing while not connected and gives the caller no result to test.
	 */
	public void sendKeyEvent(int keycode){
		if (!checkPermissions("android.permission.CLOUDPOS_SEND_KEY")) {
			throw new SecurityException("call app has no permission to send key");
		}
		try {
			if(mISystemManager!=null){
				mISystemManager.sendKeyEvent(keycode);
			}
		} catch (Exception e) {
			SzztDebug.e(TAG, "sendKeyEvent failed: " + e.getMessage());
		}
	}
	
	/**
	 * 静默卸载应用程序
	 *@param packageName 包名
	 */
	public int uninstall(String packageName){
		if (!checkPermissions("android.permission.CLOUDPOS_UNINSTALL_SILENCE")) {
			throw new SecurityException("call app has no permission to UNINSTALL_SILENCE");
		}
		// The service's own result code is passed through unchanged; -1 covers a null package
		// name, no connection or a remote failure.
		if(packageName == null || mISystemManager == null)
			return -1;
		try {
			return mISystemManager.uninstall(packageName);
  		}catch (Exception e) {
  			SzztDebug.e(TAG, "uninstall failed: " + e.getMessage());
		}
	    return -1;
	}
	
	/**
	 * 静默安装应用程序
	 *@param apkPath APK全路径
	 */
	public int install(String apkPath){
		if (!checkPermissions("android.permission.CLOUDPOS_INSTALL_SILENCE")) {
			throw new SecurityException("call app has no permission to INSTALL_SILENCE");
		}
		SzztDebug.d(TAG, "start install:"+apkPath);
		SzztDebug.d(TAG, "mISystemManager:"+mISystemManager);
		// A null path and a missing connection both give -1, the same value as a remote failure.
		if(apkPath == null || mISystemManager == null)
			return -1;
		try {
			return mISystemManager.install(apkPath);
  		}catch (Exception e) {
  			SzztDebug.e(TAG, "install failed: " + e.getMessage());
		}
	    return -1;
	}
	
	/**
	 * 静默替换应用程序
	 *@param apkPath APK全路径
	 */
	public int replace(String apkPath){
		if (!checkPermissions("android.permission.CLOUDPOS_INSTALL_SILENCE")) {
			throw new SecurityException("call app has no permission to INSTALL_SILENCE");
		}
		if(apkPath == null || mISystemManager == null)
			return -1;
		try {
			return mISystemManager.update(apkPath);
		}catch (Exception e) {
  			SzztDebug.e(TAG, "replace failed: " + e.getMessage());
		}
	    return -1;
	}
	
	/**
	 * The time is passed in milliseconds straight to the service, whose result code is returned.
	 */
	public int setTime(long millis){
		if (!checkPermissions("android.permission.CLOUDPOS_SYSTEM_SETTIME")) {
			throw new SecurityException("call app has no permission to set time");
		}
		if(mISystemManager == null)
			return -1;
		try {
			return mISystemManager.setTime(millis);
		}catch (Exception e) {
  			SzztDebug.e(TAG, "setTime failed: " + e.getMessage());
		}
	    return -1;
	}
	
	public int setAutoTime(boolean auto) {
		if (!checkPermissions("android.permission.CLOUDPOS_SYSTEM_SETTIME")) {
			throw new SecurityException("call app has no permission to set AutoTime");
		}
		if(mISystemManager == null)
			return -1;
		try {
			return mISystemManager.setAutoTime(auto);
		}catch (Exception e) {
  			SzztDebug.e(TAG, "setAutoTime failed: " + e.getMessage());
		}
	    return -1;
	}
	
	public int setAutoTimeZone(boolean auto) {
		if (!checkPermissions("android.permission.CLOUDPOS_SYSTEM_SETTIME")) {
			throw new SecurityException("call app has no permission to set AutoTimeZone");
		}
		if(mISystemManager == null)
			return -1;
		try {
			return mISystemManager.setAutoTimeZone(auto);
		}catch (Exception e) {
  			SzztDebug.e(TAG, "setAutoTimeZone failed: " + e.getMessage());
		}
	    return -1;
	}

	/**
	 * Unlike the other operations, gives an asynchronous bind one extra chance: if not yet
	 * connected it sleeps 500 ms on the calling thread, swallows any interrupt, and checks again.
	 */
	public DeviceInfo getDeviceInfo() {
		if (!checkPermissions("android.permission.CLOUDPOS_GET_DEVICE_INFO")) {
			throw new SecurityException("call app has no permission to get device info");
		}

		if (mISystemManager == null) {
			try{
				Thread.sleep(500);
			}catch(InterruptedException ex){
				ex.printStackTrace();
			}
			if (mISystemManager == null) {
				return null;
			}
		}
		try {
			String info = mISystemManager.getDeviceInfo();
			// A malformed JSON string does not fail here; DeviceInfo logs the error and keeps
			// default field values.
			return new DeviceInfo(info);
		} catch (Exception e) {
			SzztDebug.e(TAG, "getDeviceInfo failed: " + e.getMessage());
		}

		return null;
	}

	/**
	 * No permission check; customSN is forwarded as given and null comes back when not connected
	 * or on failure.
	 */
	public byte[] getUnionPayEncryptedSN(String customSN){
		if(mISystemManager == null)
			return null;
		try{
			return mISystemManager.getUnionPayEncryptedSN(customSN);
		}catch(Exception e){
			SzztDebug.e(TAG, "getUnionPayEncryptedSN failed: " + e.getMessage());
		}
		return null;
	}

	/**
	 * Reports false both when unsupported and when not connected or the call fails.
	 */
	public boolean isSupportUinonPaySN(){
		if(mISystemManager != null){
			try {
				return mISystemManager.isSupportUinonPaySN();
			}catch (Exception e){
				SzztDebug.e(TAG, "isSupportUinonPaySN failed: " + e.getMessage());
			}
		}
		return false;
	}

	private void setDeviceInfo(int type, final String info) {
		try {
			mISystemManager.setDeviceInfo(type, info);
		} catch (Exception e) {
			SzztDebug.e(TAG, "setDeviceInfo failed: " + e.getMessage());
		}
	}

	/**
	 * No null check on the binder; the resulting NullPointerException is caught and turned into
	 * -1.
	 */
	public int setAppStartComplete(List<String> packageNames, boolean isComplete){
		try {
			return mISystemManager.setAppStartComplete(packageNames, isComplete);
		} catch (Exception e) {
			SzztDebug.e(TAG, "setAppStartComplete failed: " + e.getMessage());
		}
		return -1;
	}

	/**
	 * Null means either no connection or a failed call.
	 */
	public List<AppStatus> getAppStatus(String packageName){
		try {
			return mISystemManager.getAppStatus(packageName);
		} catch (Exception e) {
			SzztDebug.e(TAG, "getAppStatu failed: " + e.getMessage());
		}
		return null;
	}

	/**
	 * Only a RemoteException reports -1 to the listener; with no connection nothing is called and
	 * the listener never hears back.
	 */
	public void appDataBackup(List<String> packageNames, String backupPath, IBackupListener backupListener){
		if (!checkPermissions("android.permission.CLOUDPOS_BACKUP_DATA")) {
			throw new SecurityException("call app has no permission to backup data");
		}
		try {
			if(mISystemManager!=null){
				mISystemManager.appDataBackup(packageNames, backupPath, backupListener);
			}
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "appDataBackup failed: " + e.getMessage());
			if (backupListener != null) {
				try {
					backupListener.onBackupNotify(-1);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Catches every exception, including the one from a null binder, so the listener always
	 * receives -1 on failure.
	 */
	public void appDataRestore(String fullFileName, IRestoreListener restoreListener){
		if (!checkPermissions("android.permission.CLOUDPOS_RESTORE_DATA")) {
			throw new SecurityException("call app has no permission to restore data");
		}
		try {
			mISystemManager.appDataRestore(fullFileName, restoreListener);
		} catch (Exception e) {
			SzztDebug.e(TAG, "appDataRestore failed: " + e.getMessage());
			if (restoreListener != null) {
				try {
					restoreListener.onRestoreNotify(-1);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	public int setChargeDisplayMode(boolean enable) {
		if (!checkPermissions("android.permission.CLOUDPOS_SET_CHARGE_DISPLAY_MODE")) {
			throw new SecurityException("call app has no permission to restore data");
		}
		try {
			return mISystemManager.setChargeDisplayMode(enable);
		} catch (Exception e) {
			SzztDebug.e(TAG, "setChargeDisplayMode failed:" + e.getMessage());
		}
		// Failure here is -110, not the -1 used by the other operations.
		return -110;
	}

	/**
	 * No permission check; stays -1 if the binder is null or the call throws.
	 */
	public int setSystemWallpaper(Bitmap wallpaperBitmap) {
		int res = -1;
		try {
			res = mISystemManager.setSystemWallpaper(wallpaperBitmap);
		} catch (Exception e) {
			SzztDebug.e(TAG, "setSystemWallpaper failed:" + e.getMessage());
		}
		return res;
	}

	/**
	 * Deletes two fixed files and the top-level entries of one directory, with no permission check
	 * and no result. A missing directory makes listFiles return null and the method stops; a
	 * non-empty subdirectory is left because File.delete fails on it.
	 */
	public void clearBackupImg(){
		File file = new File("/sdcard/print.bmp");
		file.delete();
		file = new File("/sdcard/icbc_finger.bmp");
		file.delete();
		File fileDir = new File("/sdcard/wltlib/");
		File[] files = fileDir.listFiles();
		if (files == null) {
			return;
		}
		for(File fileTemp:files){
			fileTemp.delete();
		}
	}

	/**
	 * Non-static inner class, so it needs an enclosing SystemManager; filled once from the JSON
	 * text returned by the service.
	 */
	public class DeviceInfo
	{
		private int type;
		private String sn;
		private String model;
		private String hardwareSN;
		private String terminal_os_version;
		private String terminal_app_version;
		private String firmware_type;
		private String customSN;
		public DeviceInfo(String info) {
			// getInt and getString throw on a missing key, and fields are read in order, so one
			// absent key leaves it and every later field at its default; for example, without
			// "model", type and sn are set but model, hardwareSN and the rest stay null.
			try {
				JSONObject object = new JSONObject(info);
				this.type = object.getInt("type");
				this.sn = object.getString("sn");
				this.model = object.getString("model");
				this.hardwareSN = object.getString("hardwareSN");
				this.terminal_os_version = object.getString("termianl_os_version");
				this.terminal_app_version = object.getString("terminal_app_version");
				this.firmware_type = object.getString("firmware_type");
				this.customSN = object.getString("customSN");
			} catch (Exception e) {
				SzztDebug.e(TAG, "DeviceInfo  failed:" + e.getMessage());
			}
		}

		
		public String getFirmware_os_version() {
			return terminal_os_version;
		}
		public String getFirmware_app_version() {
			return terminal_app_version;
		}
		public String getModel() {
			return model;
		}
		public int getType() {
			return type;
		}
		public String getSn() {
			return sn;
		}
		/**
		 * customSN holds ';'-separated entries. With "A;B;C", index 1 gives "B" and index 3 gives
		 * "". String.split drops trailing empty entries, so "A;;" has length 1, and a negative
		 * index throws ArrayIndexOutOfBoundsException.
		 */
		public String getCustomSN(int index) {

			if (customSN == null || customSN.equals("")) {
				return "";
			}
			String items[] = customSN.split(";");
			if (items.length <= index) {
				return "";
			} else {
				return items[index];
			}
		}
		public String getHardwareSN() {
			return hardwareSN;
		}
		
	}
}
