/*
 * Provides RSA key management over a remote security-module interface and tags every key call with
 * algorithm code 11. It converts between java.security RSAPublicKey objects and a 264-byte blob.
 * The blob holds a 4-byte little-endian modulus length, then the modulus from byte 4, with the
 * public exponent right-aligned in the last bytes. The public-key operations copy the stored blob
 * into slot 255 and compute there, and the private-key operations run directly at the given index.
 * Failures surface as -1 or null after the stack trace is printed.
 */
package com.calsadex.sdk.system;

import android.content.Context;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.system.aidl.IRSAManager;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

/**
 * RSA密钥管理
 */
public class RSAManager {

    private static String TAG = "RSAManager__SDK:";
    private IRSAManager mIRSAManager;
    /**
     * Sent as the algType argument of every remote key call in this class.
     */
    public static final int RSA = 11;

    public RSAManager(IRSAManager iRSAManager, Context context) {
        this.mIRSAManager = iRSAManager;
    }

    public int genKey(int keyIndex, int len) {
        if (mIRSAManager != null) {
            try {
                // len is forwarded as the key-size argument, with RSA fixed as the algorithm.
                return mIRSAManager.hsm_genkey(keyIndex, RSA, len);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;

    }

    public int importPublicKey(int keyIndex, RSAPublicKey publicKey) {
        byte[] modulus = publicKey.getModulus().toByteArray();
        // BigInteger.toByteArray adds a leading zero sign byte when the top bit is set; a 2048-bit
        // modulus comes back as 257 bytes and is trimmed to 256 here.
        if (modulus[0] == 0) {
            byte[] temp = new byte[modulus.length - 1];
            System.arraycopy(modulus, 1, temp, 0, temp.length);
            modulus = temp;
        }
        byte[] exponent = publicKey.getPublicExponent().toByteArray();
        int i = 0;
        int publicKeyLen = modulus.length;
        // 4字节小端长度 + 模数，指数右对齐放在末尾
        byte[] publicKeyBytes = new byte[264];
        // For a 256-byte modulus the length bytes are 00 01 00 00 (256 = 0x100, low byte first).
        publicKeyBytes[i++] = (byte) (publicKeyLen & 0xFF);
        publicKeyBytes[i++] = (byte) ((publicKeyLen >> 8) & 0xFF);
        publicKeyBytes[i++] = (byte) ((publicKeyLen >> 16) & 0xFF);
        publicKeyBytes[i++] = (byte) ((publicKeyLen >> 24) & 0xFF);
        System.arraycopy(modulus, 0, publicKeyBytes, i, modulus.length);
        // With exponent 65537 the bytes 01 00 01 land in positions 261 to 263, and the gap before
        // them stays zero. A modulus of at most 256 bytes keeps clear of the final 4-byte field
        // that getPublicKey reads back.
        System.arraycopy(exponent, 0, publicKeyBytes, 264 - exponent.length, exponent.length);
        if (mIRSAManager != null) {
            try {
                return mIRSAManager.hsm_import_publickey(keyIndex, RSA, publicKeyBytes);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public RSAPublicKey getPublicKey(int keyIndex) {
        if (mIRSAManager != null) {
            try {
                byte[] publicKeyBytes = mIRSAManager.hsm_get_publickey(keyIndex);
                if (publicKeyBytes != null) {
                    int i = 0;
                    // Decodes the little-endian length, e.g. 00 01 00 00 gives 0 + 1*256 = 256.
                    int publicKeyLen = (publicKeyBytes[i++] & 0xFF) + (publicKeyBytes[i++] & 0xFF) * 256 + (publicKeyBytes[i++] & 0xFF) * 256 * 256 + (publicKeyBytes[i++] & 0xFF) * 256 * 256 * 256;
                    byte[] modulusBytes = new byte[publicKeyLen];
                    // Rejects a zero length and any length larger than the whole blob before the
                    // modulus is copied.
                    if (publicKeyLen > publicKeyBytes.length || publicKeyLen <= 0) {
                        SzztDebug.e(TAG, "parse public key data error");
                        return null;
                    }
                    System.arraycopy(publicKeyBytes, i, modulusBytes, 0, publicKeyLen);
                    // Signum 1 makes the modulus bytes read as unsigned, undoing the sign-byte
                    // stripping done on import.
                    BigInteger modulus = new BigInteger(1, modulusBytes);
                    byte[] exponentbytes = new byte[4];
                    System.arraycopy(publicKeyBytes, publicKeyBytes.length - 4, exponentbytes, 0, exponentbytes.length);
                    // The exponent is always read from the last 4 bytes as signed big-endian, so
                    // 00 01 00 01 gives 65537.
                    BigInteger exponent = new BigInteger(exponentbytes);

                    RSAPublicKeySpec pubSpec = new RSAPublicKeySpec(modulus, exponent);
                    // Any RemoteException, NoSuchAlgorithmException or InvalidKeySpecException is
                    // printed and the method returns null.
                    KeyFactory fact = KeyFactory.getInstance("RSA");
                    return (RSAPublicKey) fact.generatePublic(pubSpec);
                } else {
                    SzztDebug.e(TAG, "get public key data error");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public byte[] encryptByPublicKey(int keyIndex, byte[] input) {
        if (mIRSAManager != null) {
            try {
                byte[] publicKeyBytes = mIRSAManager.hsm_get_publickey(keyIndex);
                if (publicKeyBytes == null || publicKeyBytes.length <= 0) {
                    SzztDebug.e(TAG, "key is not exist");
                    return null;
                }
                // The whole stored blob is imported into slot 255 unchanged, and any key that slot
                // held is the target of this import.
                int index = mIRSAManager.hsm_import_publickey(255, RSA, publicKeyBytes);
                if (index < 0) {
                    return null;
                }
                return mIRSAManager.hsm_calc_use_publickey(255, input, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public byte[] decryptByPublicKey(int keyIndex, byte[] input) {
        if (mIRSAManager != null) {
            try {
                byte[] publicKeyBytes = mIRSAManager.hsm_get_publickey(keyIndex);
                if (publicKeyBytes == null || publicKeyBytes.length <= 0) {
                    SzztDebug.e(TAG, "key is not exist");
                    return null;
                }
                int index = mIRSAManager.hsm_import_publickey(255, RSA, publicKeyBytes);
                if (index < 0) {
                    return null;
                }
                // Uses the same lookup, import and slot-255 calculation as encryptByPublicKey,
                // with cb 0.
                return mIRSAManager.hsm_calc_use_publickey(255, input, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public byte[] encryptByPrivateKey(int keyIndex, byte[] input) {
        if (mIRSAManager != null) {
            try {
                // Runs on the key at keyIndex with cb 0, the same remote call that
                // decryptByPrivateKey makes.
                return mIRSAManager.hsm_calc_use_privatekey(keyIndex, input, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public byte[] decryptByPrivateKey(int keyIndex, byte[] input) {
        if (mIRSAManager != null) {
            try {
                // The same call as encryptByPrivateKey; both pass cb 0.
                return mIRSAManager.hsm_calc_use_privatekey(keyIndex, input, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
