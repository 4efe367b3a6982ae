/*
 * Stand-in for the terminal's IHwSecurityManager binder (handed out by the system service); not
 * the vendor's code. It keeps RSA key pairs by private label and certificates by type and label
 * (as DER; PEM in and out is Base64 between the BEGIN/END lines; a public-key certificate needs
 * its key pair). The CSR is a PKCS#10 request
 * signed with the label's key, RSA works with PKCS#1 padding, random bytes come from SecureRandom,
 * label lists are the labels joined by ';'. tampered is the state a test may set.
 */
package com.calsadex.sdk.device.server;

import com.calsadex.sdk.system.HwSecurityManager;
import com.calsadex.sdk.system.aidl.IHwSecurityManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class HwSecurityManagerService extends IHwSecurityManager.Stub {
    public boolean opened;
    public boolean tampered;
    public boolean defender = true;
    public final Map<String, KeyPair> keyPairs = new LinkedHashMap<>();
    /** Certificates (DER) by type, then label. */
    public final Map<Integer, Map<String, byte[]>> certs = new HashMap<>();

    @Override
    public int open() {
        opened = true;
        return 0;
    }

    @Override
    public int close() {
        opened = false;
        return 0;
    }

    @Override
    public boolean isTampered() {
        return tampered;
    }

    @Override
    public boolean injectRootCertificate(int certType, byte[] cert, String label, int format) {
        certs(certType).put(label, der(cert, format));
        return true;
    }

    @Override
    public boolean injectPublicKeyCertificate(byte[] cert, String label, String privLabel, int format) {
        if (!keyPairs.containsKey(privLabel)) {
            return false;
        }
        certs(HwSecurityManager.CERT_TYPE_PUBLICKEY).put(label, der(cert, format));
        return true;
    }

    @Override
    public byte[] getCertificate(int certType, String label, int format) {
        byte[] der = certs(certType).get(label);
        if (der == null || format == HwSecurityManager.FORMAT_DER) {
            return der;
        }
        return ("-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(der)
                + "\n-----END CERTIFICATE-----\n").getBytes(StandardCharsets.US_ASCII);
    }

    @Override
    public boolean deleteCertificate(int certType, String label) {
        return certs(certType).remove(label) != null;
    }

    @Override
    public boolean deleteKeyPair(String privLabel) {
        return keyPairs.remove(privLabel) != null;
    }

    @Override
    public boolean generateKeyPair(String privLabel) {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            keyPairs.put(privLabel, g.generateKeyPair());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /** PKCS#10: version 0, subject dn, the key's public key, no attributes; SHA256withRSA. */
    @Override
    public byte[] generateCSR(String privLabel, String dn) {
        KeyPair pair = keyPairs.get(privLabel);
        if (pair == null) {
            return null;
        }
        try {
            byte[] info = der(0x30, new byte[] {2, 1, 0}, new X500Principal(dn).getEncoded(),
                    pair.getPublic().getEncoded(), new byte[] {(byte) 0xA0, 0});
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(pair.getPrivate());
            s.update(info);
            byte[] sha256WithRsa = {0x30, 0x0D, 0x06, 0x09, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7,
                    0x0D, 0x01, 0x01, 0x0B, 0x05, 0x00};
            return der(0x30, info, sha256WithRsa, der(0x03, new byte[] {0}, s.sign()));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    @Override
    public byte[] doRSAEncrypt(String privLabel, byte[] msg) {
        KeyPair pair = keyPairs.get(privLabel);
        return pair == null ? null : rsa(Cipher.ENCRYPT_MODE, pair.getPublic(), msg);
    }

    @Override
    public byte[] doRSADecrypt(String privLabel, byte[] cipher) {
        KeyPair pair = keyPairs.get(privLabel);
        return pair == null ? null : rsa(Cipher.DECRYPT_MODE, pair.getPrivate(), cipher);
    }

    @Override
    public byte[] getRandom(int len) {
        byte[] b = new byte[len];
        new SecureRandom().nextBytes(b);
        return b;
    }

    @Override
    public byte[] queryPrivateKeyLabels() {
        return String.join(";", keyPairs.keySet()).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public byte[] queryCertLabels(int certType) {
        return String.join(";", certs(certType).keySet()).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int queryPrivateKeyCount() {
        return keyPairs.size();
    }

    @Override
    public int queryCertCount(int certType) {
        return certs(certType).size();
    }

    @Override
    public int clearDefenderStatus() {
        tampered = false;
        return 0;
    }

    @Override
    public int enableDefender(int on) {
        defender = on == 1;
        return 0;
    }

    private Map<String, byte[]> certs(int certType) {
        Map<String, byte[]> m = certs.get(certType);
        if (m == null) {
            certs.put(certType, m = new LinkedHashMap<>());
        }
        return m;
    }

    private static byte[] der(byte[] cert, int format) {
        return format == HwSecurityManager.FORMAT_DER ? cert : Base64.getMimeDecoder().decode(
                new String(cert, StandardCharsets.US_ASCII).replaceAll("-----[^-]*-----", ""));
    }

    /** A DER element: tag, length, the parts. */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            body.write(p, 0, p.length);
        }
        int n = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n > 255) {
            out.write(0x82);
            out.write(n >> 8);
        } else if (n > 127) {
            out.write(0x81);
        }
        out.write(n);
        out.write(body.toByteArray(), 0, n);
        return out.toByteArray();
    }

    private static byte[] rsa(int mode, Key key, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(mode, key);
            return c.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
