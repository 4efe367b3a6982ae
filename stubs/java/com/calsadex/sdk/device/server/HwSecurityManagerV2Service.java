/*
 * Stand-in for the terminal's IHwSecurityManagerV2 binder (handed out by the system service);
 * not the vendor's code. It passes every call to the shared SecurityModule stand-in.
 */
package com.calsadex.sdk.device.server;

import com.calsadex.sdk.system.aidl.IHwSecurityManagerV2;

public class HwSecurityManagerV2Service extends IHwSecurityManagerV2.Stub {
    private final SecurityModule module;
    /** The sub-module chosen by hsm_select. */
    public int selected;

    HwSecurityManagerV2Service(SecurityModule module) {
        this.module = module;
    }

    @Override
    public int hsm_select(int id) {
        selected = id;
        return 0;
    }

    @Override
    public int hsm_genkey(int keyIdx, int alg, int bits) {
        return module.genKey(keyIdx, alg, bits);
    }

    @Override
    public int hsm_import_privatekey(int keyIdx, int alg, byte[] key) {
        return module.importPrivateKey(keyIdx, alg, key);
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

    @Override
    public int hsm_import_secretkey(int keyIdx, int alg, byte[] key, int keyLen) {
        return module.importSecretKey(keyIdx, key, keyLen);
    }

    @Override
    public byte[] hsm_calc_use_secretkey(int keyIdx, byte[] data, int cb) {
        return module.calcSecret(keyIdx, data, cb);
    }

    @Override
    public byte[] hsm_calc_hash(int hashType, byte[] data, int cb) {
        return module.hash(hashType, data, cb);
    }

    @Override
    public int hsm_crypt(int mode, byte[] key, byte[] iv, byte[] input, byte[] output, int alignSize) {
        return module.crypt(mode, key, iv, input, output, alignSize);
    }

    @Override
    public byte[] sign(int keyIdx, byte[] data) {
        return module.sign(keyIdx, data, "");
    }

    /** The other format: r||s. */
    @Override
    public byte[] sign2psbc(int keyIdx, byte[] data) {
        return module.sign(keyIdx, data, "inP1363Format");
    }

    @Override
    public boolean verify(int keyIdx, byte[] data, byte[] signature) {
        return module.verify(keyIdx, data, signature, "");
    }

    @Override
    public boolean verify2psbc(int keyIdx, byte[] data, byte[] signature) {
        return module.verify(keyIdx, data, signature, "inP1363Format");
    }
}
