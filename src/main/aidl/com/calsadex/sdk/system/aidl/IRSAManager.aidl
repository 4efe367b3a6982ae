package com.calsadex.sdk.system.aidl;

interface IRSAManager {
    int hsm_genkey(int keyIdx, int alg, int bits);
    int hsm_import_publickey(int keyIdx, int alg, in byte[] key);
    byte[] hsm_get_publickey(int keyIdx);
    byte[] hsm_calc_use_publickey(int keyIdx, in byte[] data, int cb);
    byte[] hsm_calc_use_privatekey(int keyIdx, in byte[] data, int cb);
}
