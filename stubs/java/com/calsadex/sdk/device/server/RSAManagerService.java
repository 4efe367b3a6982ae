/*
 * Stand-in for the terminal's IRSAManager binder (handed out by the system service); not the
 * vendor's code. It passes every call to the shared SecurityModule stand-in (raw RSA, public keys
 * as the 264-byte blob).
 */
package com.calsadex.sdk.device.server;

import com.calsadex.sdk.system.aidl.IRSAManager;

public class RSAManagerService extends IRSAManager.Stub {
    private final SecurityModule module;

    RSAManagerService(SecurityModule module) {
        this.module = module;
    }

    @Override
    public int hsm_genkey(int keyIdx, int alg, int bits) {
        return module.genKey(keyIdx, alg, bits);
    }

    @Override
    public int hsm_import_publickey(int keyIdx, int alg, byte[] key) {
        return module.importPublicKey(keyIdx, alg, key);
    }

    @Override
    public byte[] hsm_get_publickey(int keyIdx) {
        return module.getPublicKey(keyIdx);
    }

    @Override
    public byte[] hsm_calc_use_publickey(int keyIdx, byte[] data, int cb) {
        return module.calcPublic(keyIdx, data);
    }

    @Override
    public byte[] hsm_calc_use_privatekey(int keyIdx, byte[] data, int cb) {
        return module.calcPrivate(keyIdx, data);
    }
}
