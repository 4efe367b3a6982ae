/*
 * Client for a remote certificate and key store that checks a named permission before every call.
 * Each public method first runs checkPermissions, then checks that an interface was supplied, then
 * forwards its arguments and returns the remote result. The permission ending in READONLY guards
 * open, close, tamper and query calls, the RSA and random calls and the defender calls. The INJECT
 * permission guards certificate injection, key generation and CSR creation, and the DELETE
 * permission guards deletions. Failures become fixed returns: ERROR_NO_PERMSSION or -1 for int
 * methods, null for byte arrays and false for booleans, except that isTampered reports true when
 * the call throws.
 */
package com.calsadex.sdk.system;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.system.aidl.IHwSecurityManager;

import java.lang.reflect.Method;

public class HwSecurityManager
{
   private static String TAG = "HwSecurityManager__SDK:";
   
   private IHwSecurityManager mIHwSecurityManager;
   private Context mContext;
   
   public static final int FORMAT_PEM = 0;
   public static final int FORMAT_DER = 1;
   
   public static final int CERT_TYPE_PRIVATEKEY = 0;
   public static final int CERT_TYPE_OWNER = 1;
   public static final int CERT_TYPE_PUBLICKEY = 2;
   public static final int CERT_TYPE_APPROOT = 3;
   public static final int CERT_TYPE_COMMUNICATION = 4;
   
   public static final int ALGORITHM_RSA = 1;
   
   public static final int BUFF_SIZE = 10240;

   public HwSecurityManager(IHwSecurityManager iHwSecurityManager,  Context context)
   {
      mIHwSecurityManager = iHwSecurityManager;
      mContext = context;     

   }
   
   /**
    * A null permission is refused before any lookup. The static SystemManager.mPerm list is
    * checked first by exact string match, and a name found there passes without any package grant.
    * Otherwise PackageManager is asked about this context's own package. mContext must be
    * non-null, because getPackageManager runs before any other check.
    */
   private boolean checkPermissions(String permission) {
       PackageManager pm = mContext.getPackageManager();
       if (permission == null) {
           return false;
       }
       if(SystemManager.mPerm != null)
       {
           for(String str : SystemManager.mPerm)
           {
               if (permission.equals(str))
               {
                   return true;
               }
           }
       }
       if (pm.checkPermission(permission, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
           return true;
       }

       return false;
   }
   
   /**
    * Calls android.os.SystemProperties.get through reflection, because that class is not part of
    * the public SDK. Any failure, such as a missing class or method, denied access or an invoke
    * error, falls back to def.
    */
   private static String getSystemProperty(String key, String def) {
       String value;
       try {
           Class<?> systemProperties = Class.forName("android.os.SystemProperties");
           Method get = systemProperties.getDeclaredMethod("get", new Class<?>[] { String.class, String.class });
           value = (String) get.invoke(null, new Object[] { key, def });
       } catch (Exception e) {
           value = def;
       }
       return value;
   }

   public int open()
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY"))
      {
          return SystemManager.ERROR_NO_PERMSSION;
      }
      if (null == mIHwSecurityManager)
      {
         return -1;
      }
      // Catches Exception rather than only RemoteException, so runtime errors from the interface
      // also become the -1 result; every method below does the same.
      try 
      {
         return mIHwSecurityManager.open();
      } 
      catch(Exception e) 
      {
         // Only open logs the failure message; the other methods drop the exception without
         // logging.
         SzztDebug.e(TAG, "open failed:" + e.getMessage());
         return -1;
      }
   }
   
   public int close()
   {  
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY"))
      {
          return SystemManager.ERROR_NO_PERMSSION;
      }
      if (null == mIHwSecurityManager)
      {
         return -1;
      }
      try 
      {
         return mIHwSecurityManager.close();
      } 
      catch(Exception e) 
      {
         return -1;
      }
   }

   /**
    * Returns false when the permission or the interface is missing, but true when the remote call
    * throws. An unreachable service is therefore reported as tampered, while a missing interface
    * is not.
    */
   public boolean isTampered()
   {      
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY"))
      {
          return false; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return false;
      }
      try
      {
         return mIHwSecurityManager.isTampered();
      }
      catch(Exception e)
      {
         return true;
      }
   }
   
   /**
    * certType and certFormat are forwarded unchecked, so values outside the CERT_TYPE_ and FORMAT_
    * constants reach the service unchanged.
    */
   public boolean injectRootCertificate(int certType,byte[] cert,String certLabel,int certFormat)
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_INJECT"))
      {
          return false; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return false;
      }
      try
      {
         return mIHwSecurityManager.injectRootCertificate(certType,cert,certLabel,certFormat);
      }
      catch(Exception e)
      {
         return false;
      }
   }

   public boolean injectPublicKeyCertificate(byte[] cert, String certLabel, String privateLabel, int certFormat)
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_INJECT"))
      {
          return false; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return false;
      }
      try
      {
         return mIHwSecurityManager.injectPublicKeyCertificate(cert,certLabel,privateLabel,certFormat);
      }
      catch(Exception e)
      {
         return false;
      }
   }

   public byte[] getCertificate(int certType, String certLabel, int certFormat)
   {      
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY"))
      {
          return null; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return null;
      }
      try
      {
         return mIHwSecurityManager.getCertificate(certType, certLabel, certFormat);
      }
      catch(Exception e)
      {
         return null;
      }
   }

   /**
    * Needs the DELETE permission; having only the READONLY or INJECT permission leads to false
    * before the service is contacted.
    */
   public boolean deleteCertificate(int certType, String certLabel)
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_DELETE"))
      {
          return false; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return false;
      }
      try
      {
         return mIHwSecurityManager.deleteCertificate(certType, certLabel);
      }
      catch(Exception e)
      {
         return false;
      }
   } 

   public boolean deleteKeyPair(String privateLabel)
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_DELETE"))
      {
          return false; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return false;
      }
      try
      {
         return mIHwSecurityManager.deleteKeyPair(privateLabel);
      }
      catch(Exception e)
      {
         return false;
      }
   }

   /**
    * Creating a key pair is guarded by the INJECT permission, the same one used for certificate
    * injection.
    */
   public boolean generateKeyPair(String privateLabel)
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_INJECT"))
      {
          return false; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return false;
      }
      try
      {
         return mIHwSecurityManager.generateKeyPair(privateLabel);
      }
      catch(Exception e)
      {
         return false;
      }
   }

   /**
    * dn is forwarded as a plain string; its syntax is not checked on this side.
    */
   public byte[] generateCSR(String privateLabel, String dn)
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_INJECT"))
      {
          return null; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return null;
      }
      try
      {
         return mIHwSecurityManager.generateCSR(privateLabel, dn);
      }
      catch(Exception e)
      {
         return null;
      }
   }

   /**
    * Needs only the READONLY permission, even though it uses a stored key named by privateLabel.
    */
   public byte[] doRSAEncrypt(String privateLabel, byte[] msg)
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY"))
      {
          return null; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return null;
      }
      try
      {
         return mIHwSecurityManager.doRSAEncrypt(privateLabel, msg);
      }
      catch(Exception e)
      {
         return null;
      }
   }

   public byte[] doRSADecrypt(String privateLabel, byte[] ciphertext)
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY"))
      {
          return null; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return null;
      }
      try
      {
         return mIHwSecurityManager.doRSADecrypt(privateLabel, ciphertext);
      }
      catch(Exception e)
      {
         return null;
      }
   }

   /**
    * len is not validated, so zero or negative lengths are left for the service to handle.
    */
   public byte[] getRandom(int len)
   {      
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY"))
      {
          return null; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return null;
      }
      try
      {
         return mIHwSecurityManager.getRandom(len);
      }
      catch(Exception e)
      {
         return null;
      }
   }

   /**
    * The labels come back as raw bytes with no parsing here; splitting them into separate labels
    * is left to the caller.
    */
   public byte[] queryPrivateKeyLabels()
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY"))
      {
          return null; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return null;
      }
      try
      {
         return mIHwSecurityManager.queryPrivateKeyLabels();
      }
      catch(Exception e)
      {
         return null;
      }
   }

   public byte[] queryCertLabels(int certType)
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY"))
      {
          return null; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return null;
      }
      try
      {
         return mIHwSecurityManager.queryCertLabels(certType);
      }
      catch(Exception e)
      {
         return null;
      }
   }

   /**
    * A permission failure returns ERROR_NO_PERMSSION, while a missing interface or an exception
    * returns -1. Any other value is the remote count as returned.
    */
   public int queryPrivateKeyCount()
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY"))
      {
          return SystemManager.ERROR_NO_PERMSSION;
      }
      if (null == mIHwSecurityManager)
      {
         return -1;
      }
      try
      {
         return mIHwSecurityManager.queryPrivateKeyCount();
      }
      catch(Exception e)
      {
         return -1;
      }
   }

   public int queryCertCount(int certType)
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY"))
      {
          return SystemManager.ERROR_NO_PERMSSION;
      }
      if (null == mIHwSecurityManager)
      {
         return -1;
      }
      try
      {
         return mIHwSecurityManager.queryCertCount(certType);
      }
      catch(Exception e)
      {
         return -1;
      }
   }

   /**
    * Reduces the service's int status to a boolean: any value of zero or more counts as success.
    * For example, 0 gives true and -3 gives false.
    */
   public boolean clearDefenderStatus()
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY"))
      {
          return false; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return false;
      }
      try
      {
         return mIHwSecurityManager.clearDefenderStatus() >= 0;
      }
      catch(Exception e)
      {
         return false;
      }
   }
   
   public boolean enableDefender(boolean bEnable)
   {
      if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY"))
      {
          return false; // no permission
      }
      if (null == mIHwSecurityManager)
      {
         return false;
      }
      try
      {
         // bEnable is sent as 1 or 0, and the result follows the same rule as clearDefenderStatus,
         // where any value of zero or more means success.
         return mIHwSecurityManager.enableDefender(bEnable?1:0)>=0;
      }
      catch(Exception e)
      {
         return false;
      }
   }
}
