/*
 * Checks the SDK's SystemManager and the managers it hands out (device info, hardware security,
 * RSA, network) against the in-process SystemManagerService held in sys. Each test calls through
 * the app-side API, then reads the state recorded on sys. setUp registers the DeviceManagerService
 * for binding and grants every permission, and start() creates and starts the DeviceManager so the
 * system manager comes from it. Because the SDK keeps these managers statically, tearDown
 * disconnects every bound service and destroys both singletons so each test starts unbound.
 */
package com.calsadex.sdk.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.TelephonyManager;

import com.calsadex.sdk.device.DeviceManager;
import com.calsadex.sdk.device.StandInDeviceManager;
import com.calsadex.sdk.device.server.DeviceManagerService;
import com.calsadex.sdk.device.server.SystemManagerService;
import com.calsadex.sdk.system.aidl.IBackupListener;
import com.calsadex.sdk.system.aidl.IHwSecurityManager;
import com.calsadex.sdk.system.aidl.IRestoreListener;
import com.calsadex.sdk.system.net.NetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import ru.galtelio.droidcashcore.SZZTAppWrapper;

/** The system manager and its managers as an app holds them, on the system service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemManagerTest {
    /**
     * The system service component, bound directly when the device manager hands out no system
     * binder.
     */
    static final ComponentName SYSTEM_SERVICE = new ComponentName("com.calsadex.sdk.device.server",
            "com.calsadex.sdk.device.server.SystemManagerService");
    /** Every permission the system manager and its managers check. */
    static final String[] PERMISSIONS = ("ACCESS_CPOSSYSTEM ACCESS_HWSECURITYMANAGER ACCESS_NETWORKMANAGER "
            + "ACCESS_DEVICEINFOMANAGER CLOUDPOS_UPDATE_OTA CLOUDPOS_REBOOT CLOUDPOS_SHUTDOWN CLOUDPOS_SLEEP "
            + "CLOUDPOS_SEND_KEY CLOUDPOS_INSTALL_SILENCE CLOUDPOS_UNINSTALL_SILENCE CLOUDPOS_SYSTEM_SETTIME "
            + "CLOUDPOS_GET_DEVICE_INFO CLOUDPOS_BACKUP_DATA CLOUDPOS_RESTORE_DATA CLOUDPOS_SET_CHARGE_DISPLAY_MODE "
            + "CLOUDPOS_SAFE_MODULE_READONLY CLOUDPOS_SAFE_MODULE_INJECT CLOUDPOS_SAFE_MODULE_DELETE")
            .replaceAll("(\\w+)", "android.permission.$1").split(" ");
    /**
     * MSG's ten UTF-8 bytes are the payload for the crypto round trips; "receipt " plus "42"
     * splits it for the streamed hash.
     */
    static final byte[] MSG = "receipt 42".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private DeviceManagerService deviceService;
    private SystemManagerService sys;
    /**
     * Listener codes are collected in call order, and tests read them right after the calls
     * without idling.
     */
    private final List<Integer> results = new ArrayList<>();
    private final IBackupListener backupListener = new IBackupListener.Stub() {
        public void onBackupNotify(int result) {
            results.add(result);
        }
    };
    private final IRestoreListener restoreListener = new IRestoreListener.Stub() {
        public void onRestoreNotify(int result) {
            results.add(result);
        }
    };

    /** The server package is installed and binding its DeviceManagerService reaches the stand-in. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        deviceService = new DeviceManagerService();
        // sys is taken from the device service, so checks on sys see what the client calls did.
        sys = (SystemManagerService) deviceService.systemManager;
        StandInDeviceManager.serve(app, deviceService);
        // PERMISSIONS holds each name with the prefix the regex adds, so ACCESS_CPOSSYSTEM becomes
        // android.permission.ACCESS_CPOSSYSTEM; every test starts with all of them.
        SystemManager.setPermEnable(PERMISSIONS);
    }

    /**
     * The SDK keeps its system manager in statics (the device manager's until a disconnect, the
     * system binder until destroy): the services go away, then the app lets go.
     */
    @After
    public void tearDown() {
        // Iterating a copy keeps the loop independent of any change the callbacks make to the
        // connection list.
        for (ServiceConnection c : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            c.onServiceDisconnected(null);
        }
        DeviceManager.destroy();
        // The full set is put back before destroy() because permissions() leaves a narrower one;
        // null is set last.
        SystemManager.setPermEnable(PERMISSIONS);
        SystemManager.getInstance(app).destroy();
        SystemManager.setPermEnable(null);
    }

    private void bind(ComponentName component, IBinder binder) {
        // Any later bindService for the component receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(component), component, binder);
    }

    /** After start(): the system manager comes from the device manager's getSystemManager() binder. */
    private SystemManager start() {
        DeviceManager dm = DeviceManager.createInstance(app);
        // start(null) returns 0 with no listener, and idling lets the bind connect before
        // getSystemManager().
        assertEquals(0, dm.start(null));
        shadowOf(Looper.getMainLooper()).idle();
        return dm.getSystemManager();
    }

    /**
     * SZZTAppWrapper asks before start(): the system manager comes through the bind of its own
     * service (the device manager hands out no system binder here).
     */
    @Test
    public void askedBeforeStartItBindsTheSystemService() {
        // Without the device manager's system binder, the system manager has to bind
        // SYSTEM_SERVICE itself.
        deviceService.systemManager = null;
        bind(SYSTEM_SERVICE, sys);
        new SZZTAppWrapper(app).onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The reboot reaches sys and is logged in its events.
        assertEquals(0, DeviceManager.getInstance().getSystemManager().reboot());
        assertEquals(Arrays.asList("reboot"), sys.events);
    }

    @Test
    public void deviceInformation() {
        sys.info.put("sn", "SN-1");
        sys.info.put("hardwareSN", "HW-1");
        // customSN is split on ';': index 1 gives CUST-2, and index 2, past the end, gives an
        // empty string.
        sys.info.put("customSN", "CUST-1;CUST-2");
        sys.setDeviceInfo(3, "board 7");
        SystemManager sm = start();
        SystemManager.DeviceInfo info = sm.getDeviceInfo();
        // Model and OS version come from Build on the app side; sn and hardwareSN come from the
        // service's info map.
        assertEquals(Arrays.asList(Build.MODEL, Build.DISPLAY, "SN-1", "HW-1"),
                Arrays.asList(info.getModel(), info.getFirmware_os_version(), info.getSn(), info.getHardwareSN()));
        assertEquals("CUST-2", info.getCustomSN(1));
        assertEquals("", info.getCustomSN(2));
        // Slot 3 set by setDeviceInfo reads back as bytes through the DeviceInfoManager.
        assertEquals("board 7", new String(DeviceManager.getInstance().getDeviceInfoManager().getDeviceInfo(3)));
        assertTrue(sm.isSupportUinonPaySN());
        // The encrypted SN depends on its input, so A and B give different bytes.
        assertFalse(Arrays.equals(sm.getUnionPayEncryptedSN("A"), sm.getUnionPayEncryptedSN("B")));
    }

    @Test
    public void powerAndTime() {
        SystemManager sm = start();
        assertEquals(0, sm.reboot());
        assertEquals(0, sm.shutdown());
        assertEquals(0, sm.sleep(30));
        sm.setAirPlaneState(true);
        sm.sendKeyEvent(3);
        assertEquals(0, sm.updateOta("/data/ota.zip"));
        // events keeps each call in order, together with its argument.
        assertEquals(Arrays.asList("reboot", "shutdown", "sleep 30", "airplane true", "key 3", "ota /data/ota.zip"),
                sys.events);
        assertEquals(0, sm.setTime(1700000000000L));
        assertEquals(0, sm.setAutoTime(true));
        assertEquals(0, sm.setAutoTimeZone(false));
        assertEquals(1700000000000L, sys.time);
        // The two booleans come back as 1 and 0.
        assertEquals(Arrays.asList(1, 0), Arrays.asList(sys.getAutoTimeEnabled(), sys.getAutoTimeZoneEnable()));
    }

    @Test
    public void applications() throws Exception {
        String apk = tmp.newFile("app.apk").getPath();
        SystemManager sm = start();
        assertEquals(0, sm.install(apk));
        assertEquals(0, sm.replace(apk));
        assertEquals(0, sm.uninstall("com.example.old"));
        assertEquals(Arrays.asList(apk, apk, "com.example.old"),
                Arrays.asList(sys.installed.get(0), sys.replaced.get(0), sys.removed.get(0)));
        // a.b and c.d are marked true, then c.d false; getAppStatus(null) then lists one entry and
        // c.d lists none.
        assertEquals(0, sm.setAppStartComplete(Arrays.asList("a.b", "c.d"), true));
        assertEquals(0, sm.setAppStartComplete(Collections.singletonList("c.d"), false));
        assertEquals(1, sm.getAppStatus(null).size());
        assertEquals(0, sm.getAppStatus("c.d").size());
    }

    @Test
    public void backupRestoreWallpaperAndChargeDisplay() {
        SystemManager sm = start();
        // Restore is given the package name plus .bak inside the backup folder.
        sm.appDataBackup(Arrays.asList("a.b"), tmp.getRoot().getPath(), backupListener);
        sm.appDataRestore(new File(tmp.getRoot(), "a.b.bak").getPath(), restoreListener);
        // Both listeners have run before the calls return, so 0, 0 is there without idling.
        assertEquals(Arrays.asList(0, 0), results);
        assertEquals(Arrays.asList("a.b"), sys.restored);
        sm.clearBackupImg();
        Bitmap wallpaper = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertEquals(0, sm.setSystemWallpaper(wallpaper));
        // The service holds the same Bitmap object the client passed.
        assertSame(wallpaper, sys.wallpaper);
        assertEquals(0, sm.setChargeDisplayMode(true));
        assertTrue(sys.chargeDisplay);
    }

    @Test
    public void hwSecurityManager() {
        start();
        HwSecurityManager hsm = DeviceManager.getInstance().getHwSecurityManager();
        assertEquals(0, hsm.open());
        // The tamper flag is set on the service side, and the client reads it through
        // isTampered().
        sys.hwSecurity.tampered = true;
        assertTrue(hsm.isTampered());
        assertTrue(hsm.clearDefenderStatus());
        assertFalse(hsm.isTampered());
        assertTrue(hsm.enableDefender(false));
        assertFalse(sys.hwSecurity.defender);

        assertTrue(hsm.generateKeyPair("till"));
        // The label names the key pair; encrypting then decrypting under it gives back the text.
        assertEquals("PIN 1234", new String(hsm.doRSADecrypt("till", hsm.doRSAEncrypt("till", "PIN 1234".getBytes()))));
        String csr = new String(hsm.generateCSR("till", "CN=Till 1"), StandardCharsets.ISO_8859_1);
        // ISO-8859-1 maps each byte to one char, so contains() tests whether the CSR bytes include
        // the DER-encoded subject.
        assertTrue(csr.contains(new String(new X500Principal("CN=Till 1").getEncoded(), StandardCharsets.ISO_8859_1)));

        byte[] der = {0x30, 3, 2, 1, 5};
        int root = HwSecurityManager.CERT_TYPE_APPROOT;
        assertTrue(hsm.injectRootCertificate(root, der, "root", HwSecurityManager.FORMAT_DER));
        // Asked for PEM, the service wraps the DER it stored under root.
        byte[] pem = hsm.getCertificate(root, "root", HwSecurityManager.FORMAT_PEM);
        assertTrue(new String(pem).startsWith("-----BEGIN CERTIFICATE-----"));
        assertTrue(hsm.injectPublicKeyCertificate(pem, "till cert", "till", HwSecurityManager.FORMAT_PEM));
        // The PEM injected as a public-key certificate reads back as the original DER, so the
        // formats convert both ways.
        assertArrayEquals(der, hsm.getCertificate(HwSecurityManager.CERT_TYPE_PUBLICKEY, "till cert",
                HwSecurityManager.FORMAT_DER));
        // Each query lists its single label, and after the deletes both counts are 0.
        assertEquals("root", new String(hsm.queryCertLabels(root)));
        assertEquals("till", new String(hsm.queryPrivateKeyLabels()));
        assertTrue(hsm.deleteCertificate(root, "root"));
        assertTrue(hsm.deleteKeyPair("till"));
        assertEquals(0, hsm.queryCertCount(root) + hsm.queryPrivateKeyCount());
        assertEquals(16, hsm.getRandom(16).length);
        assertEquals(0, hsm.close());
    }

    @Test
    public void hwSecurityManagerV2AndFactory() throws Exception {
        SystemManager sm = start();
        HwSecurityManagerV2 v2 = DeviceManager.getInstance().getHwSecurityManagerV2();
        int sm2 = HwSecurityManagerV2.AlgType.SM2;
        assertEquals(0, v2.genKey(1, sm2, 256));
        // Key 1 is a 256-bit SM2 pair, and encrypting then decrypting under it returns MSG.
        assertArrayEquals(MSG, v2.decryptByPrivateKey(1, v2.encryptByPublicKey(1, MSG, 0), 0));
        // The public key is copied into slot 2, so signatures made with 1 verify against 2 and a
        // changed message fails.
        assertEquals(0, v2.importPublicKey(2, sm2, v2.getPublicKey(1)));
        assertTrue(v2.verify(2, MSG, v2.sign(1, MSG)));
        assertFalse(v2.verify(2, "receipt 43".getBytes(), v2.sign(1, MSG)));
        assertTrue(v2.verify2psbc(2, MSG, v2.sign2psbc(1, MSG)));
        // A private key made elsewhere.
        KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
        ec.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair pair = ec.generateKeyPair();
        // getS().toByteArray() is big-endian two's complement, 33 bytes with a leading zero when
        // the top bit of S is set.
        assertEquals(0, v2.importPrivateKey(3, sm2, ((ECPrivateKey) pair.getPrivate()).getS().toByteArray()));
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(pair.getPublic());
        verifier.update(MSG);
        // The JDK verifier accepts the signature from slot 3, so that key signs as SHA256withECDSA
        // on P-256.
        assertTrue(verifier.verify(v2.sign(3, MSG)));

        byte[] key = "0123456789abcdef".getBytes();
        byte[] block = "sixteen byte blk".getBytes();
        assertEquals(0, v2.importSecretKey(4, 0, key, 16));
        // Mode 0 then mode 1 under key 4 returns the 16-byte block.
        assertArrayEquals(block, v2.calcUseSecretKey(4, v2.calcUseSecretKey(4, block, 0), 1));
        byte[] hash = v2.calcHash(HwSecurityManagerV2.HashType.HASH_SM3, MSG, HwSecurityManagerV2.HashFlag.HASH_DIRECT);
        // INIT with "receipt " then RESULT with "42" hashes the same bytes as MSG, so the result
        // matches the direct hash.
        v2.calcHash(HwSecurityManagerV2.HashType.HASH_SM3, "receipt ".getBytes(), HwSecurityManagerV2.HashFlag.HASH_INIT);
        assertArrayEquals(hash, v2.calcHash(HwSecurityManagerV2.HashType.HASH_SM3, "42".getBytes(),
                HwSecurityManagerV2.HashFlag.HASH_RESULT));
        byte[] cipher = new byte[16];
        byte[] plain = new byte[16];
        // The five-byte input fills a 16-byte output, and 16 is returned both ways.
        assertEquals(16, v2.crypt(0, key, new byte[16], "short".getBytes(), cipher, 16));
        assertEquals(16, v2.crypt(1, key, new byte[16], cipher, plain, 16));
        // trim() strips chars at or below U+0020 from both ends, so any such padding after "short"
        // is dropped.
        assertEquals("short", new String(plain).trim());

        HwSecurityFactory factory = sm.getHwSecurityFactory();
        int rsa = HwSecurityFactory.KeyType.RSA;
        assertEquals(0, factory.genKey(rsa, 5, 1024));
        assertEquals(0, factory.importPublicKey(rsa, 6, factory.getPublicKey(rsa, 5)));
        byte[] decrypted = factory.decryptByPrivateKey(rsa, 5, factory.encryptByPublicKey(rsa, 6, MSG, 0), 0);
        // Both sides are compared as unsigned BigIntegers, which ignore leading zero bytes in raw
        // RSA output.
        assertEquals(new BigInteger(1, MSG), new BigInteger(1, decrypted));
        hash = factory.calcHash(HwSecurityFactory.HashType.HASH_TYPE_SHA256, MSG, HwSecurityFactory.HashFlag.HASH_DIRECT);
        // The factory's SHA-256 equals the JDK digest of MSG.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(MSG), hash);
        assertTrue(factory.verify(rsa, 5, hash, factory.sign(rsa, 5, hash)));
    }

    /** Public keys cross as the 264-byte blob RSAManager builds; raw RSA both ways. */
    @Test
    public void rsaManager() {
        RSAManager rsa = start().getRsaManager();
        assertEquals(0, rsa.genKey(1, 2048));
        RSAPublicKey key = rsa.getPublicKey(1);
        // The public key rebuilt on the client has a modulus of exactly 2048 bits.
        assertEquals(2048, key.getModulus().bitLength());
        assertEquals(0, rsa.importPublicKey(2, key));
        assertEquals(key.getModulus(), rsa.getPublicKey(2).getModulus());
        assertEquals(key.getPublicExponent(), rsa.getPublicKey(2).getPublicExponent());
        BigInteger msg = new BigInteger(1, MSG);
        // Each pair encrypts with one slot and decrypts with the other, both directions, compared
        // as unsigned numbers.
        assertEquals(msg, new BigInteger(1, rsa.decryptByPrivateKey(1, rsa.encryptByPublicKey(2, MSG))));
        assertEquals(msg, new BigInteger(1, rsa.decryptByPublicKey(2, rsa.encryptByPrivateKey(1, MSG))));
    }

    @Test
    public void netManager() {
        // SIM operator 25001 is MCC 250 and MNC 01, matching the APN inserted below.
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setSimOperator("25001");
        start();
        NetManager net = DeviceManager.getInstance().getNetworkManager();
        assertEquals(0, net.setEthernetEnable(true));
        // 2 is refused with -1, while ETHERNET_TYPE_STATIC is stored in the service as 1.
        assertEquals(-1, net.setConnectionType(2));
        assertEquals(0, net.setConnectionType(NetManager.ETHERNET_TYPE_STATIC));
        assertEquals(0, net.setStaticIpAddress("192.0.2.10"));
        assertEquals(0, net.setSubNetMask("255.255.255.0"));
        assertEquals(0, net.setGatewayAddress("192.0.2.1"));
        assertEquals(0, net.setDNSAddress("192.0.2.53"));
        assertEquals("192.0.2.10", net.getStaticIp());
        assertEquals(Arrays.asList(true, 1, "255.255.255.0", "192.0.2.1", "192.0.2.53"),
                Arrays.asList(sys.net.ethernet, sys.net.connectionType, sys.net.mask, sys.net.gateway, sys.net.dns));
        // Passageway 1 set to true shows up in the service's passageways map.
        assertEquals(0, net.setDataNetworkPassageway(1, true));
        assertTrue(sys.net.passageways.get(1));

        ContentValues apn = new ContentValues();
        apn.put("name", "Internet");
        apn.put("apn", "internet");
        apn.put("mcc", "250");
        apn.put("mnc", "01");
        assertEquals(0, net.insertAPN(apn));
        int id = net.getAPNID("internet")[0];
        assertEquals(0, net.setDefaultAPN(id));
        assertEquals("Internet", net.getDefaultApn().getAsString("name"));
        // setApnConnect adds an APN and makes it the default; setDefaultApn picks one by name and the SIM's MCC/MNC.
        ContentValues mms = new ContentValues(apn);
        mms.put("apn", "mms");
        assertTrue(net.setApnConnect(mms));
        assertEquals("mms", net.getDefaultApn().getAsString("apn"));
        assertTrue(net.setDefaultApn("internet"));
        assertEquals(id, (int) net.getDefaultApn().getAsInteger("_id"));
        assertEquals(0, net.deleteAPN(id));
        // After the delete the lookup gives null, not an empty array.
        assertNull(net.getAPNID("internet"));
        // A three-digit MNC.
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setSimOperator("310260");
        apn.put("mcc", "310");
        apn.put("mnc", "260");
        assertEquals(0, net.insertAPN(apn));
        assertTrue(net.setDefaultApn("internet"));
        assertEquals("260", net.getDefaultApn().getAsString("mnc"));
    }

    /** The system manager needs ACCESS_CPOSSYSTEM, each manager and job its own permission. */
    @Test
    public void permissions() {
        SystemManager.setPermEnable(new String[0]);
        // With no permissions, start() gives a null system manager.
        assertNull(start());
        SystemManager.setPermEnable(new String[] {"android.permission.ACCESS_CPOSSYSTEM"});
        // ACCESS_CPOSSYSTEM alone yields the manager, but reboot still throws and each sub-manager
        // is null.
        SystemManager sm = DeviceManager.getInstance().getSystemManager();
        try {
            sm.reboot();
            fail("no permission");
        } catch (SecurityException expected) {
        }
        assertNull(sm.getHwSecurityManager());
        assertNull(sm.getNetManager());
        SystemManager.setPermEnable(new String[] {PERMISSIONS[0], PERMISSIONS[1]});
        // With ACCESS_HWSECURITYMANAGER added, the manager is returned, yet open() still reports
        // ERROR_NO_PERMSSION.
        assertEquals(SystemManager.ERROR_NO_PERMSSION, sm.getHwSecurityManager().open());
    }

    /** Without a system service the jobs fail; when it dies mid-call, backup and restore report -1, injects false. */
    @Test
    public void serviceMissingOrGone() {
        // Nothing is bound for SYSTEM_SERVICE and no device manager was started, so this manager
        // has no binder.
        SystemManager sm = SystemManager.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, sm.reboot());
        assertEquals(-1, sm.install("/data/app.apk"));
        assertNull(sm.getHwSecurityManager());
        assertNull(sm.getAppStatus(null));
        // setChargeDisplayMode reports -110 where the other jobs report -1.
        assertEquals(-110, sm.setChargeDisplayMode(true));
        assertEquals(-1, sm.setSystemWallpaper(null));
        sm.appDataRestore(tmp.getRoot().getPath(), restoreListener);
        // The restore listener is told -1 at once.
        assertEquals(Arrays.asList(-1), results);
        results.clear();
        // destroy() drops the static instance, so the next getInstance binds again.
        sm.destroy();

        // Every transaction on this binder throws DeadObjectException, as from a service that died
        // mid-call.
        Binder dead = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws DeadObjectException {
                throw new DeadObjectException();
            }
        };
        bind(SYSTEM_SERVICE, dead);
        sm = SystemManager.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();
        sm.appDataBackup(Arrays.asList("a.b"), tmp.getRoot().getPath(), backupListener);
        sm.appDataRestore(tmp.getRoot().getPath(), restoreListener);
        assertEquals(Arrays.asList(-1, -1), results);
        assertEquals(-1, sm.reboot());
        assertEquals(-1, sm.install("/data/app.apk"));
        // Stub.asInterface finds no local interface on this binder and returns a proxy, so every
        // call goes through transact and fails.
        HwSecurityManager hsm = new HwSecurityManager(IHwSecurityManager.Stub.asInterface(dead), app);
        assertFalse(hsm.injectRootCertificate(HwSecurityManager.CERT_TYPE_APPROOT, new byte[] {0x30, 0}, "root",
                HwSecurityManager.FORMAT_DER));
        assertFalse(hsm.injectPublicKeyCertificate(new byte[] {0x30, 0}, "cert", "till", HwSecurityManager.FORMAT_DER));
    }
}
