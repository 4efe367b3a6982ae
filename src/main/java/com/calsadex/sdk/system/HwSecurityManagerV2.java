/*
 * Wraps a remote security-module interface so callers get plain return values instead of binder
 * exceptions. Each method forwards its arguments to one matching remote call when the proxy is
 * present. If the proxy is null or the call throws RemoteException, the method returns -1, null or
 * false. encryptByPublicKey is the one composed path: it reads a stored public key, copies its
 * first 64 bytes into the fixed slot 255, and encrypts with that slot. The AlgType, HashType and
 * HashFlag interfaces hold the integer codes these calls take.
 */
package com.calsadex.sdk.system;

import android.content.Context;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.system.aidl.IHwSecurityManagerV2;

public class HwSecurityManagerV2 {
    private static String TAG = "HwSecurityManagerV2__SDK:";
    /**
     * Only state the wrapper keeps; it may be null, and every method checks it before use so a
     * missing service yields the failure value rather than a NullPointerException.
     */
    private IHwSecurityManagerV2 mIHwSecurityManagerV2;

    /**
     * The Context argument is not kept; only the proxy is stored.
     */
    public HwSecurityManagerV2(IHwSecurityManagerV2 iHwSecurityManagerV2, Context context) {
        this.mIHwSecurityManagerV2 = iHwSecurityManagerV2;
    }

    /**
     * @deprecated 废弃
     */
    @Deprecated
    public int select(int subHsmID) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                return mIHwSecurityManagerV2.hsm_select(subHsmID);
            } catch (RemoteException e) {
                // As in every method here, the exception is printed and swallowed and control
                // falls through to the failure return, so a failed remote call and a null proxy
                // give the same result.
                e.printStackTrace();
            }
        }
        return -1;
    }

    public interface AlgType {
        /**
         * Passed as algType when encryptByPublicKey imports the trimmed key into slot 255.
         */
        int SM2 = 12; //ECC(sm2)公钥加密算法
    }

    public interface HashType {
        int HASH_SM3 = 21;//SM3杂凑算法
    }

    /**
     * 生成公私钥
     *
     * @param keyIndex 密钥索引
     * @param algType  密钥算法类型
     * @param keyBits  密钥位数
     * @return -1：失败
     */
    public int genKey(int keyIndex, int algType, int keyBits) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                // The remote status is returned unchanged, so -1 from the service and -1 from the
                // null or exception path look identical to the caller.
                return mIHwSecurityManagerV2.hsm_genkey(keyIndex, algType, keyBits);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 导入私钥
     *
     * @param keyIndex 密钥索引
     * @param algType  密钥算法类型
     * @param keyData  密钥内容
     * @return -1：失败
     */
    public int importPrivateKey(int keyIndex, int algType, byte[] keyData) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                return mIHwSecurityManagerV2.hsm_import_privatekey(keyIndex, algType, keyData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 导入公钥
     *
     * @param keyIndex 密钥索引
     * @param algType  密钥算法类型
     * @param keyData  密钥内容
     * @return -1：失败
     */
    public int importPublicKey(int keyIndex, int algType, byte[] keyData) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                return mIHwSecurityManagerV2.hsm_import_publickey(keyIndex, algType, keyData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * 获取公钥
     *
     * @param keyIndex 密钥索引
     * @return 公钥内容
     */
    public byte[] getPublicKey(int keyIndex) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                // Returns null when the proxy is missing or the call fails, otherwise exactly what
                // the remote side returned, which encryptByPublicKey also treats as absent when
                // null or empty.
                return mIHwSecurityManagerV2.hsm_get_publickey(keyIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 使用索引对应公钥进行加密
     *
     * @param keyIndex 密钥索引
     * @param data     待加密内容
     * @param cb       标识
     * @return 加密之后的密文
     */
    public byte[] encryptByPublicKey(int keyIndex, byte[] data, int cb) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                // Looks up the stored key first so that a missing key stops here with a log entry
                // instead of reaching the import.
                byte[] publicKey = mIHwSecurityManagerV2.hsm_get_publickey(keyIndex);
                if (publicKey == null || publicKey.length <= 0) {
                    SzztDebug.e(TAG, "key is not exist");
                    return null;
                }
                // 取前64字节公钥导入到临时索引255后加密
                byte[] rPublicKey = new byte[64];
                // Requires the stored key to hold at least 64 bytes; a shorter array makes
                // arraycopy throw IndexOutOfBoundsException, which the RemoteException handler
                // does not catch.
                System.arraycopy(publicKey, 0, rPublicKey, 0, 64);
                // Slot 255 is shared by every call to this method, so the import must succeed
                // (non-negative result) before the calculation uses that slot.
                int index = mIHwSecurityManagerV2.hsm_import_publickey(255, AlgType.SM2, rPublicKey);
                if (index < 0) {
                    return null;
                }

                // The calculation addresses slot 255, not keyIndex, so it uses the 64-byte copy
                // just imported.
                return mIHwSecurityManagerV2.hsm_calc_use_publickey(255, data, cb);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 使用索引对应私钥进行解密
     *
     * @param keyIndex 密钥索引
     * @param data     待解密内容
     * @param cb       标识
     * @return 解密后明文
     */
    public byte[] decryptByPrivateKey(int keyIndex, byte[] data, int cb) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                // Unlike encryption, no key copy is made; the calculation runs directly on the
                // private key at keyIndex.
                return mIHwSecurityManagerV2.hsm_calc_use_privatekey(keyIndex, data, cb);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 导入密钥
     *
     * @param keyIndex  密钥索引
     * @param algType   密钥算法类型
     * @param secretKey 密钥内容
     * @param keyLen    密钥长度
     * @return -1：失败
     */
    public int importSecretKey(int keyIndex, int algType, byte[] secretKey, int keyLen) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                return mIHwSecurityManagerV2.hsm_import_secretkey(keyIndex, algType, secretKey, keyLen);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 使用对称密钥计算
     *
     * @param keyIndex 密钥索引
     * @param data     内容
     * @param cb       标识
     * @return 计算结果
     */
    public byte[] calcUseSecretKey(int keyIndex, byte[] data, int cb) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                return mIHwSecurityManagerV2.hsm_calc_use_secretkey(keyIndex, data, cb);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Four integer codes from 0 to 3 for a hash operation done in one call or in init, update and
     * result steps.
     */
    public interface HashFlag {
        int HASH_DIRECT = 0;
        int HASH_INIT = 1;
        int HASH_UPDATE = 2;
        int HASH_RESULT = 3;
    }

    /**
     * 计算杂凑值
     *
     * @param hashType 类型
     * @param data     内容
     * @param cb       标识
     * @return 杂凑值
     */
    public byte[] calcHash(int hashType, byte[] data, int cb) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                // hashType takes codes such as HashType.HASH_SM3 (21); data and cb go through
                // unchanged.
                return mIHwSecurityManagerV2.hsm_calc_hash(hashType, data, cb);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 加解密密钥运算
     *
     * @param mode          模式
     * @param secretKey     对称密钥
     * @param iv            初始化数据
     * @param input         输入数据
     * @param output        输出数据
     * @param dataAlignSize 数据对齐长度
     * @return -1：失败
     */
    public int crypt(int mode, byte[] secretKey, byte[] iv, byte[] input, byte[] output, int dataAlignSize) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                // The key and IV are passed as raw bytes rather than a key index, and the remote
                // status is returned as is.
                return mIHwSecurityManagerV2.hsm_crypt(mode, secretKey, iv, input, output, dataAlignSize);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }


    /**
     * SM2签名
     */
    public byte[] sign(int keyIndex, byte[] data) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                // Signs with the key stored at keyIndex; null means no proxy or a failed remote
                // call.
                return mIHwSecurityManagerV2.sign(keyIndex, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * SM2签名，结果为另一种格式
     */
    public byte[] sign2psbc(int keyIndex, byte[] data) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                return mIHwSecurityManagerV2.sign2psbc(keyIndex, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // This log line also runs after a caught RemoteException, since both failure paths fall
        // through to it.
        SzztDebug.e(TAG, "mIHwSecurityManagerV2 null error");
        return null;
    }

    /**
     * SM2校验签名
     */
    public boolean verify(int keyIndex, byte[] data, byte[] signature) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                return mIHwSecurityManagerV2.verify(keyIndex, data, signature);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // false covers a missing proxy and a failed call as well as a rejected signature.
        SzztDebug.e(TAG, "mIHwSecurityManagerV2 null error");
        return false;
    }


    /**
     * 校验sign2psbc格式的签名
     */
    public boolean verify2psbc(int keyIndex, byte[] data, byte[] signature) {
        if (mIHwSecurityManagerV2 != null) {
            try {
                return mIHwSecurityManagerV2.verify2psbc(keyIndex, data, signature);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Reached both when the proxy is null and after a caught RemoteException.
        SzztDebug.e(TAG, "mIHwSecurityManagerV2 null error");
        return false;
    }
}
