package com.calsadex.sdk.system.aidl;

interface IHwSecurityFactory {
    int hsm_genkey(int keyType, int keyIdx, int para);
    int hsm_import_privatekey(int keyType, int keyIdx, in byte[] key);
    int hsm_import_publickey(int keyType, int keyIdx, in byte[] key);
    byte[] hsm_get_publickey(int keyType, int keyIdx);
    byte[] hsm_calc_use_publickey(int keyType, int keyIdx, in byte[] data, int para);
    byte[] hsm_calc_use_privatekey(int keyType, int keyIdx, in byte[] data, int para);
    byte[] hsm_calc_hash(int hashType, in byte[] data, int para);
    byte[] sign(int keyType, int keyIdx, in byte[] hash);
    boolean verify(int keyType, int keyIdx, in byte[] hash, in byte[] signature);
}
