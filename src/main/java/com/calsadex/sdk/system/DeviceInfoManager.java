/*
 * Wraps a remote device-info interface: getDeviceInfo forwards the type code and returns the reply
 * bytes, or null when no interface was supplied or the call throws RemoteException.
 */
package com.calsadex.sdk.system;

import android.content.Context;
import android.os.RemoteException;

import com.calsadex.sdk.system.aidl.IDeviceInfoManager;

public class DeviceInfoManager
{
   private IDeviceInfoManager mDeviceInfoManager = null;
   
   public DeviceInfoManager(IDeviceInfoManager deviceInfoManager,Context context)
   {
      mDeviceInfoManager = deviceInfoManager;
   }
   
   public byte[] getDeviceInfo(int type)
   {
      if (mDeviceInfoManager != null)
      {
         try
         {
            return mDeviceInfoManager.getDeviceInfo(type);
         }
         catch (RemoteException e)
         {
            e.printStackTrace();
         }
      }
      return null;
   }
   
}
