/*
 * Stand-in for the terminal's IHwSecurityFactory binder (handed out by the system service); not
 * the vendor's code. It passes every call to the shared SecurityModule stand-in; the key in a
 * slot carries its type.
 */
package com.calsadex.sdk.device.server;

import com.calsadex.sdk.system.aidl.IHwSecurityFactory;

public class HwSecurityFactoryService extends IHwSecurityFactory.Stub {
    private final SecurityModule module;

    HwSecurityFactoryService(SecurityModule module) {
        this.module = module;
    }

    @Override
    public int hsm_genkey(int keyType, int keyIdx, int para) {
        return module.genKey(keyIdx, keyType, para);
    }

    @Override
    public int hsm_import_privatekey(int keyType, int keyIdx, byte[] key) {
        return module.importPrivateKey(keyIdx, keyType, key);
    }

    @Override
    public int hsm_import_publickey(int keyType, int keyIdx, byte[] key) {
        return module.importPublicKey(keyIdx, keyType, key);
    }

    @Override
    public byte[] hsm_get_publickey(int keyType, int keyIdx) {
        return module.getPublicKey(keyIdx);
    }

    @Override
    public byte[] hsm_calc_use_publickey(int keyType, int keyIdx, byte[] data, int para) {
        return module.calcPublic(keyIdx, data);
    }

    @Override
    public byte[] hsm_calc_use_privatekey(int keyType, int keyIdx, byte[] data, int para) {
        return module.calcPrivate(keyIdx, data);
    }

    @Override
    public byte[] hsm_calc_hash(int hashType, byte[] data, int para) {
        return module.hash(hashType, data, para);
    }

    @Override
    public byte[] sign(int keyType, int keyIdx, byte[] hash) {
        return module.sign(keyIdx, hash, "");
    }

    @Override
    public boolean verify(int keyType, int keyIdx, byte[] hash, byte[] signature) {
        return module.verify(keyIdx, hash, signature, "");
    }
}
