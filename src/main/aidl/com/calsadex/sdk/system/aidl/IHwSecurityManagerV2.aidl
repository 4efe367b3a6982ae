package com.calsadex.sdk.system.aidl;

interface IHwSecurityManagerV2 {
    int hsm_select(int id);
    int hsm_genkey(int keyIdx, int alg, int bits);
    int hsm_import_privatekey(int keyIdx, int alg, in byte[] key);
    int hsm_import_publickey(int keyIdx, int alg, in byte[] key);
    byte[] hsm_get_publickey(int keyIdx);
    byte[] hsm_calc_use_publickey(int keyIdx, in byte[] data, int cb);
    byte[] hsm_calc_use_privatekey(int keyIdx, in byte[] data, int cb);
    int hsm_import_secretkey(int keyIdx, int alg, in byte[] key, int keyLen);
    byte[] hsm_calc_use_secretkey(int keyIdx, in byte[] data, int cb);
    byte[] hsm_calc_hash(int hashType, in byte[] data, int cb);
    int hsm_crypt(int mode, in byte[] key, in byte[] iv, in byte[] input, out byte[] output, int alignSize);
    byte[] sign(int keyIdx, in byte[] data);
    byte[] sign2psbc(int keyIdx, in byte[] data);
    boolean verify(int keyIdx, in byte[] data, in byte[] signature);
    boolean verify2psbc(int keyIdx, in byte[] data, in byte[] signature);
}
