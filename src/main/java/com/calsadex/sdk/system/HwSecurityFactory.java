/*
 * Thin client for a hardware security module reached through a remote interface. Each public
 * method forwards its arguments unchanged to the matching call on the interface stored at
 * construction. Failures become fixed returns: -1 for int results, null for byte arrays and false
 * for verify. The same value is returned whether no interface was supplied or the call threw
 * RemoteException, so callers cannot tell the two cases apart. The nested interfaces hold integer
 * codes named for hash steps, hash algorithms and key types.
 */
package com.calsadex.sdk.system;

import android.content.Context;
import android.os.RemoteException;

import com.calsadex.sdk.system.aidl.IHwSecurityFactory;

public class HwSecurityFactory
{
   private static String TAG = "HwSecurityFactory__SDK:";
   private IHwSecurityFactory mIHwSecurityFactory = null;
   public interface HashFlag
   {
      int HASH_DIRECT          = 0;
      int HASH_INIT            = 1;
      int HASH_UPDATE          = 2;
      int HASH_RESULT          = 3;
   }

   /**
    * The codes are grouped by tens: the SHA family starts at 1, the MD family at 11, and SM3 sits
    * at 21, so the values are not contiguous.
    */
   public interface HashType
   {
      int HASH_TYPE_SHA1       = 1;
      int HASH_TYPE_SHA224     = 2;
      int HASH_TYPE_SHA256     = 3;
      int HASH_TYPE_SHA384     = 4;
      int HASH_TYPE_SHA512     = 5;
      int HASH_TYPE_MD2        = 11;
      int HASH_TYPE_MD4        = 12;
      int HASH_TYPE_MD5        = 13;
      int HASH_SM3             = 21;
   }

   public interface KeyType
   {
      int RSA                  = 11;
      int SM2                  = 12;
      int ECC                  = 13;      
   };

   public HwSecurityFactory(IHwSecurityFactory hwSecurityFactory,Context context)
   {
      mIHwSecurityFactory = hwSecurityFactory;
   }

   /**
    * Returns the remote result as is. The -1 fallback cannot be told apart from a -1 returned by
    * the service itself.
    */
   public int genKey(int nKeyType, int nKeyIndex, int nKeyPara)
   {
      if (mIHwSecurityFactory != null)
      {
         try
         {
            return mIHwSecurityFactory.hsm_genkey(nKeyType, nKeyIndex,nKeyPara);
         }
         catch (RemoteException e)
         {
            e.printStackTrace();
         }
      }
      return -1;
   }

   public int importPrivateKey(int nKeyType, int nKeyIndex,byte[] bPrivateKey)
   {
      if (mIHwSecurityFactory != null)
      {
         try
         {
            return mIHwSecurityFactory.hsm_import_privatekey(nKeyType,nKeyIndex, bPrivateKey);
         }
         catch (RemoteException e)
         {
            e.printStackTrace();
         }
      }
      return -1;
   }

   public int importPublicKey(int nKeyType, int nKeyIndex, byte[] bPublicKeyData)
   {
      if (mIHwSecurityFactory != null)
      {
         try
         {
            return mIHwSecurityFactory.hsm_import_publickey(nKeyType,nKeyIndex, bPublicKeyData);
         }
         catch (RemoteException e)
         {
            e.printStackTrace();
         }
      }
      return -1;
   }

   /**
    * null covers both a missing interface and a failed remote call; nothing here says whether the
    * key slot exists.
    */
   public byte[] getPublicKey(int nKeyType,int nKeyIndex)
   {
      if (mIHwSecurityFactory != null)
      {
         try
         {
            return mIHwSecurityFactory.hsm_get_publickey(nKeyType,nKeyIndex);
         }
         catch (RemoteException e)
         {
            e.printStackTrace();
         }
      }
      return null;
   }

   /**
    * nKeyPara is passed through untouched; this class neither checks it nor checks the data
    * length.
    */
   public byte[] encryptByPublicKey(int nKeyType, int nKeyIndex, byte []bData, int nKeyPara)
   {
      if (mIHwSecurityFactory != null)
      {
         try
         {
            return mIHwSecurityFactory.hsm_calc_use_publickey(nKeyType, nKeyIndex, bData, nKeyPara);
         }
         catch (RemoteException e)
         {
            e.printStackTrace();
         }
      }
      return null;
   }

   public byte[] decryptByPrivateKey(int nKeyType, int nKeyIndex, byte[] bData, int nKeyPara)
   {
      if (mIHwSecurityFactory != null)
      {
         try
         {
            return mIHwSecurityFactory.hsm_calc_use_privatekey(nKeyType, nKeyIndex, bData, nKeyPara);
         }
         catch (RemoteException e)
         {
            e.printStackTrace();
         }
      }
      return null;
   }

   /**
    * Sends the data and both codes in a single call, so there is no state kept between calls on
    * this side.
    */
   public byte[] calcHash(int nHashType, byte[] bData, int nHashPara)
   {
      if (mIHwSecurityFactory != null)
      {
         try
         {
            return mIHwSecurityFactory.hsm_calc_hash(nHashType, bData, nHashPara);
         }
         catch (RemoteException e)
         {
            e.printStackTrace();
         }
      }
      return null;
   }

   public byte[] sign(int nKeyType, int nKeyIndex, byte[] bHash)
   {
      if (mIHwSecurityFactory != null)
      {
         try
         {
            return mIHwSecurityFactory.sign(nKeyType, nKeyIndex, bHash);
         }
         catch (RemoteException e)
         {
            e.printStackTrace();
         }
      }
      return null;
   }

   /**
    * false means a failed check, a missing interface or a RemoteException. A false result on its
    * own therefore does not prove the signature is wrong.
    */
   public boolean verify(int nKeyType, int nKeyIndex, byte[] bHash, byte[] bSignature)
   {
      if (mIHwSecurityFactory != null)
      {
         try
         {
            return mIHwSecurityFactory.verify(nKeyType, nKeyIndex, bHash, bSignature);
         }
         catch (RemoteException e)
         {
            e.printStackTrace();
         }
      }
      return false;
   }
}
