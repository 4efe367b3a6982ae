/*
 * Stand-in for the key slots and calculations of the terminal's security module, which the
 * HwSecurityManagerV2, HwSecurityFactory and RSAManager stand-ins share (the device's module is
 * not here); not the vendor's code. Keys live in numbered slots and every result is computed with
 * the JDK from the caller's data. RSA keys (algorithm 11) do raw RSA, so one operation serves
 * both directions; their public keys travel as RSAManager's 264-byte blob (4-byte little-endian
 * modulus length, modulus, exponent at the end). Keys of any other algorithm (SM2 12, ECC 13;
 * the JDK lacks SM2) are EC P-256 keys of the same size: public key X||Y (64 bytes), private key
 * d (32 bytes), encryption by ECDH with an ephemeral key (its X||Y first) and AES, ECDSA
 * signatures. SHA-256 stands in for SM3, AES for the secret-key cipher.
 */
package com.calsadex.sdk.device.server;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityModule {
    /** RSAManager.RSA; any other algorithm code makes an EC (SM2) key. */
    static final int RSA = 11;
    private final Map<Integer, PublicKey> publicKeys = new HashMap<>();
    private final Map<Integer, PrivateKey> privateKeys = new HashMap<>();
    private final Map<Integer, SecretKeySpec> secretKeys = new HashMap<>();
    /** The hash running from HASH_INIT to HASH_RESULT. */
    private MessageDigest hash;

    int genKey(int idx, int alg, int bits) {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance(alg == RSA ? "RSA" : "EC");
            if (alg == RSA) {
                g.initialize(bits);
            } else {
                g.initialize(new ECGenParameterSpec("secp256r1"));
            }
            KeyPair pair = g.generateKeyPair();
            publicKeys.put(idx, pair.getPublic());
            privateKeys.put(idx, pair.getPrivate());
            return 0;
        } catch (GeneralSecurityException e) {
            return -1;
        }
    }

    /** RSA: PKCS#8; SM2: d. */
    int importPrivateKey(int idx, int alg, byte[] key) {
        try {
            privateKeys.put(idx, alg == RSA
                    ? KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key))
                    : KeyFactory.getInstance("EC").generatePrivate(new ECPrivateKeySpec(new BigInteger(1, key), curve())));
            return 0;
        } catch (GeneralSecurityException e) {
            return -1;
        }
    }

    int importPublicKey(int idx, int alg, byte[] key) {
        try {
            publicKeys.put(idx, toPublic(alg, key));
            return 0;
        } catch (GeneralSecurityException e) {
            return -1;
        }
    }

    byte[] getPublicKey(int idx) {
        PublicKey key = publicKeys.get(idx);
        if (key instanceof RSAPublicKey) {
            RSAPublicKey rsa = (RSAPublicKey) key;
            byte[] n = bytes(rsa.getModulus(), (rsa.getModulus().bitLength() + 7) / 8);
            byte[] e = bytes(rsa.getPublicExponent(), 4);
            byte[] blob = new byte[264];
            for (int i = 0; i < 4; i++) {
                blob[i] = (byte) (n.length >> (8 * i));
            }
            System.arraycopy(n, 0, blob, 4, n.length);
            System.arraycopy(e, 0, blob, 260, 4);
            return blob;
        }
        return key == null ? null : point((ECPublicKey) key);
    }

    byte[] calcPublic(int idx, byte[] data) {
        PublicKey key = publicKeys.get(idx);
        try {
            if (key == null || key instanceof RSAKey) {
                return raw(key, data);
            }
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair ephemeral = g.generateKeyPair();
            // Encryption yields the 64-byte ephemeral point plus the AES ciphertext, which PKCS#5
            // padding always makes the next multiple of 16 above the data length (20 bytes of data
            // give 64 + 32 = 96). Standard SM2 ciphertext is laid out differently: it carries the
            // curve point, a 32-byte SM3 hash, and an encrypted part exactly as long as the
            // message, with no padding.
            byte[] c = aes(Cipher.ENCRYPT_MODE, agree(ephemeral.getPrivate(), key), data);
            byte[] out = Arrays.copyOf(point((ECPublicKey) ephemeral.getPublic()), 64 + c.length);
            System.arraycopy(c, 0, out, 64, c.length);
            return out;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    byte[] calcPrivate(int idx, byte[] data) {
        PrivateKey key = privateKeys.get(idx);
        try {
            if (key == null || key instanceof RSAKey) {
                return raw(key, data);
            }
            SecretKeySpec k = agree(key, toPublic(0, Arrays.copyOf(data, 64)));
            return aes(Cipher.DECRYPT_MODE, k, Arrays.copyOfRange(data, 64, data.length));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    int importSecretKey(int idx, byte[] key, int len) {
        secretKeys.put(idx, new SecretKeySpec(key, 0, len, "AES"));
        return 0;
    }

    /** cb 1 decrypts, else encrypts (AES/ECB on whole blocks). */
    byte[] calcSecret(int idx, byte[] data, int cb) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(cb == 1 ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, secretKeys.get(idx));
            return c.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** mode 1 decrypts, else encrypts (AES/CBC), the input zero-padded to alignSize; returns the length. */
    int crypt(int mode, byte[] key, byte[] iv, byte[] input, byte[] output, int alignSize) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
            c.init(mode == 1 ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(iv));
            byte[] r = c.doFinal(Arrays.copyOf(input, (input.length + alignSize - 1) / alignSize * alignSize));
            System.arraycopy(r, 0, output, 0, r.length);
            return r.length;
        } catch (GeneralSecurityException e) {
            return -1;
        }
    }

    /** The JDK's name of each HashType; null where the type is undefined. */
    private static final String[] HASH_NAMES = {null, "SHA-1", "SHA-224", "SHA-256", "SHA-384", "SHA-512",
            null, null, null, null, null, "MD2", "MD4", "MD5", null, null, null, null, null, null, null, "SHA-256"};

    /**
     * HwSecurityFactory.HashType (SHA-1..SHA-512 1..5, MD2..MD5 11..13, SM3 21) and HashFlag:
     * DIRECT (0) and RESULT (3) return the hash, INIT (1) and UPDATE (2) an empty array. A type the
     * JDK lacks (MD4) or an undefined one gives null.
     */
    byte[] hash(int type, byte[] data, int flag) {
        try {
            if (flag == 0 || flag == 1) {
                String name = type >= 0 && type < HASH_NAMES.length ? HASH_NAMES[type] : null;
                if (name == null) {
                    return null;
                }
                hash = MessageDigest.getInstance(name);
            }
            hash.update(data);
            return flag == 0 || flag == 3 ? hash.digest() : new byte[0];
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** format "" gives DER signatures, "inP1363Format" r||s. */
    byte[] sign(int idx, byte[] data, String format) {
        PrivateKey key = privateKeys.get(idx);
        try {
            // An EC key here signs SHA-256 of the data alone. A standard SM2 signature instead
            // hashes, with SM3, a value Z_A (derived from a signer ID and the public key) followed
            // by the data.
            Signature s = Signature.getInstance("SHA256with" + (key instanceof RSAKey ? "RSA" : "ECDSA" + format));
            s.initSign(key);
            s.update(data);
            return s.sign();
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    boolean verify(int idx, byte[] data, byte[] signature, String format) {
        PublicKey key = publicKeys.get(idx);
        try {
            Signature s = Signature.getInstance("SHA256with" + (key instanceof RSAKey ? "RSA" : "ECDSA" + format));
            s.initVerify(key);
            s.update(data);
            return s.verify(signature);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private static PublicKey toPublic(int alg, byte[] k) throws GeneralSecurityException {
        if (alg == RSA) {
            int len = (k[0] & 0xff) | (k[1] & 0xff) << 8 | (k[2] & 0xff) << 16 | (k[3] & 0xff) << 24;
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                    new BigInteger(1, Arrays.copyOfRange(k, 4, 4 + len)),
                    new BigInteger(1, Arrays.copyOfRange(k, 4 + len, k.length))));
        }
        ECPoint w = new ECPoint(new BigInteger(1, Arrays.copyOf(k, 32)), new BigInteger(1, Arrays.copyOfRange(k, 32, 64)));
        return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(w, curve()));
    }

    private static ECParameterSpec curve() throws GeneralSecurityException {
        AlgorithmParameters p = AlgorithmParameters.getInstance("EC");
        p.init(new ECGenParameterSpec("secp256r1"));
        return p.getParameterSpec(ECParameterSpec.class);
    }

    private static byte[] point(ECPublicKey key) {
        byte[] xy = Arrays.copyOf(bytes(key.getW().getAffineX(), 32), 64);
        System.arraycopy(bytes(key.getW().getAffineY(), 32), 0, xy, 32, 32);
        return xy;
    }

    /** v as len big-endian bytes. */
    private static byte[] bytes(BigInteger v, int len) {
        byte[] b = v.toByteArray();
        byte[] out = new byte[len];
        int n = Math.min(b.length, len);
        System.arraycopy(b, b.length - n, out, len - n, n);
        return out;
    }

    private static byte[] raw(Key key, byte[] data) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("RSA/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, key);
        return c.doFinal(data);
    }

    private static SecretKeySpec agree(PrivateKey own, PublicKey other) throws GeneralSecurityException {
        KeyAgreement a = KeyAgreement.getInstance("ECDH");
        a.init(own);
        a.doPhase(other, true);
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(a.generateSecret()), 0, 16, "AES");
    }

    private static byte[] aes(int mode, SecretKeySpec key, byte[] data) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, key);
        return c.doFinal(data);
    }
}
