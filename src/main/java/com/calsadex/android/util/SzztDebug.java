/*
 * Wraps android.util.Log under one fixed tag and prefixes each message with the caller's tag. It
 * also formats byte arrays and Bundles as strings. Info, verbose and debug output appear only when
 * a system property enables them, while errors and warnings are always logged.
 */
package com.calsadex.android.util;

import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;

public class SzztDebug {
	public static final String SERVER_TAG = "__SERVER:";
	public static final String SDK_TAG = "__SDK:";
	public static final String SYSTEM_TAG = "__SYSTEM:";
	
	public static final String TAG = "SzztDebug";
	private static boolean isTestLog;
	
	static {
		// Only the exact string "true" enables test logging; any other value, or a failed lookup
		// that returns the default, leaves it false.
		if("true".equals(getSystemProperty("persist.zt.sdk.debug", "false"))){
        	isTestLog = true;
        } else{
        	isTestLog = false;
        }
	}

	public static void i(String tag, String message) {
		if (isTestLog) {
			Log.i(TAG, " Call--> " + tag + "： " + message);
		}
	}

	public static void e(String tag, String message) {
		Log.e(TAG, " Call--> " + tag + "： " + message);
	}

	public static void w(String tag, String message) {
			Log.w(TAG, " Call--> " + tag + "： " + message);
	}

	public static void v(String tag, String message) {
		if (isTestLog) {
			Log.v(TAG, " Call--> " + tag + "： " + message);
		}
	}

	public static void d(String tag, String message) {
		if (isTestLog) {
			Log.d(TAG, " Call--> " + tag + "： " + message);
		}
	}

	public static String bytesToHexString(byte src[]) {
		if (src == null) {
			return null;
		}
		String str = "";
		for (int i = 0; i < src.length; i++) {
			// Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
			// "ffffffff"; a single digit gets a leading zero.
			String tempStr = Integer.toHexString(src[i] & 0xFF);
			if (tempStr.length() == 1) {
				tempStr = "0" + tempStr;
			}
			// Every entry, the first included, is prefixed with " ,0x". For example, {10, -1}
			// gives " ,0x0a ,0xff", and an empty array gives "".
			str += " ,0x" + tempStr;
		}
		return str;
	}

	public static String printBundleString(Bundle bundle) {
		if (null != bundle) {
			String str = "";
			for (String key : bundle.keySet()) {
				str += "Key=" + key + ", content=" + String.valueOf(bundle.get(key))
						+ "\n";
			}
			return str;
		} else {
			return null;
		}
	}

	public static String printBundleForInt(Bundle bundle) {
		if (null == bundle) {
			return null;
		}
		String str = "";
		for (String key : bundle.keySet()) {
			// getInt returns 0 for keys whose value is missing or is not an int.
			str += "Key=" + key + ", content=" + bundle.getInt(key) + "\n";
		}
		return str;
	}

	// Reads a system property via the hidden android.os.SystemProperties class
	private static String getSystemProperty(String pProperty, String pDefValue) {
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getDeclaredMethod("get", String.class,
					String.class);
			// The method is static, so invoke takes a null receiver; any reflection failure falls
			// back to pDefValue.
			return (String) method.invoke(null, pProperty, pDefValue);
		} catch (Exception e) {
			return pDefValue;
		}
	}
	
	public static String bundleToString(Bundle bundle){
		if (bundle == null) {
			return null;
		}
		String str = "";
		for (String key : bundle.keySet()) {
			// Each entry ends with a comma, including the last, e.g. "a:1,b:x,".
			str += key+":"+bundle.get(key)+",";
		}
		return str;
	}
}
