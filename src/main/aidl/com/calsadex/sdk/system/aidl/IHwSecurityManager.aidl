package com.calsadex.sdk.system.aidl;

interface IHwSecurityManager {
    int open();
    int close();
    boolean isTampered();
    boolean injectRootCertificate(int certType, in byte[] cert, String label, int format);
    boolean injectPublicKeyCertificate(in byte[] cert, String label, String privLabel, int format);
    byte[] getCertificate(int certType, String label, int format);
    boolean deleteCertificate(int certType, String label);
    boolean deleteKeyPair(String privLabel);
    boolean generateKeyPair(String privLabel);
    byte[] generateCSR(String privLabel, String dn);
    byte[] doRSAEncrypt(String privLabel, in byte[] msg);
    byte[] doRSADecrypt(String privLabel, in byte[] cipher);
    byte[] getRandom(int len);
    byte[] queryPrivateKeyLabels();
    byte[] queryCertLabels(int certType);
    int queryPrivateKeyCount();
    int queryCertCount(int certType);
    int clearDefenderStatus();
    int enableDefender(int on);
}
