/*
 * Owns the process-wide DeviceManager: onCreate creates and starts it with a listener, and
 * onTerminate stops and destroys it. The listener logs a service connection, shows a toast on an
 * incompatible SDK version, and restarts the manager when the service disconnects.
 */
package com.calsadex.android.application;

import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.Device;
import com.calsadex.sdk.device.DeviceManager;

public class SZZTApplication extends Application {
	/**
	 * Static, so the one manager created in onCreate is shared; onTerminate resets it to null
	 * after destroy.
	 */
	private static DeviceManager mDeviceManager;

	public static String ACTION_SERVICE_CONNECTED = "DEVICEMANAGER_SERVICE_CONNECTED";
	public static String ACTION_SERVICE_DISCONNECTED = "DEVICEMANAGER_SERVICE_DISCONNECTED";

	Intent mServiceConnectedIntent = new Intent(ACTION_SERVICE_CONNECTED);
	Intent mServiceDisConnectedIntent = new Intent(ACTION_SERVICE_DISCONNECTED);

	@Override
	public void onCreate() {

		mDeviceManager = DeviceManager.createInstance(this);
		if (null != mDeviceManager) {
			DeviceManager.getInstance().getSystemManager();
			mDeviceManager.start(deviceManagerListener);
		} else {
			Toast.makeText(this, "Service start failed!", Toast.LENGTH_SHORT)
					.show();
		}

		super.onCreate();

	}

	@Override
	public void onTerminate() {
		if (null != mDeviceManager) {
			mDeviceManager.stop();
			DeviceManager.destroy();
			mDeviceManager = null;
		}
		super.onTerminate();
	}

	/**
	 * Assigned by an instance field initializer, so it is already set when onCreate passes it to
	 * start.
	 */
	DeviceManager.DeviceManagerListener deviceManagerListener = new DeviceManager.DeviceManagerListener() {

		// Device events are ignored, and 0 is returned for every event.
		public int deviceEventNotify(Device device, int event) {
			return 0;
		}

		/**
		 * SDK服务事件通知 <br>
		 * 函数作用：service连接通知接口，在service连接状态变化后回调此接口<br>
		 * 参数说明：<br>
		 * int event:服务事件
		 * 
		 * */
		public int serviceEventNotify(int event) {
			// Events other than these three fall through with no action. On a disconnect, the same
			// listener is passed back to start, so a reconnected service keeps reporting here.
			if (event == DeviceManager.DeviceManagerListener.EVENT_SERVICE_CONNECTED) {// 服务连接成功
				SzztDebug.i("SZZTApplication" + SzztDebug.SDK_TAG,
						"EVENT_SERVICE_CONNECTED");
			} else if (event == DeviceManager.DeviceManagerListener.EVENT_SERVICE_VERSION_NOT_COMPATABLE) {// SDK版本不兼容
				Toast.makeText(SZZTApplication.this,
						"SDK Version is not compatable!!!", Toast.LENGTH_SHORT)
						.show();
			} else if (event == DeviceManager.DeviceManagerListener.EVENT_SERVICE_DISCONNECTED) {// SDK服务丢失
				// start()重连服务
				mDeviceManager.start(deviceManagerListener);
			}
			return 0;
		}
	};
}
