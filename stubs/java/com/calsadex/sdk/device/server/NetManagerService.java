/*
 * Stand-in for the terminal's INetManager binder (handed out by the system service); not the
 * vendor's code. It keeps the ethernet settings (addresses must be dotted IPv4, else -1) and the
 * APN table: entries by id (each holding its "_id"), the default one, and the data passageways.
 * setApn adds an entry and makes it the default; setApnConnect("1&&&&<apn>&&&&<MCC>&&&&<MNC>")
 * makes the entry with that apn, mcc and mnc the default.
 */
package com.calsadex.sdk.device.server;

import android.content.ContentValues;

import com.calsadex.sdk.system.aidl.INetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetManagerService extends INetManager.Stub {
    private static final String IP = "((25[0-5]|2[0-4]\\d|1?\\d?\\d)(\\.(?!$)|$)){4}";
    public boolean ethernet;
    public int connectionType;
    public String ip;
    public String mask;
    public String gateway;
    public String dns;
    public final Map<Integer, ContentValues> apns = new LinkedHashMap<>();
    public int defaultApn = -1;
    private int nextId = 1;
    /** Data passageways by type: enabled or not. */
    public final Map<Integer, Boolean> passageways = new HashMap<>();

    @Override
    public int setEthernetEnable(boolean enable) {
        ethernet = enable;
        return 0;
    }

    @Override
    public int setConnectionType(int type) {
        connectionType = type;
        return 0;
    }

    @Override
    public int setStaticIpAddress(String address) {
        if (address == null || !address.matches(IP)) {
            return -1;
        }
        ip = address;
        return 0;
    }

    @Override
    public int setSubNetMask(String address) {
        if (address == null || !address.matches(IP)) {
            return -1;
        }
        mask = address;
        return 0;
    }

    @Override
    public int setGatewayAddress(String address) {
        if (address == null || !address.matches(IP)) {
            return -1;
        }
        gateway = address;
        return 0;
    }

    @Override
    public int setDNSAddress(String address) {
        if (address == null || !address.matches(IP)) {
            return -1;
        }
        dns = address;
        return 0;
    }

    @Override
    public boolean setApn(ContentValues apn) {
        defaultApn = insert(apn);
        return true;
    }

    @Override
    public boolean setApnConnect(String spec) {
        String[] p = spec.split("&&&&");
        for (ContentValues v : apns.values()) {
            if (p[1].equals(v.getAsString("apn")) && p[2].equals(v.getAsString("mcc"))
                    && p[3].equals(v.getAsString("mnc"))) {
                defaultApn = v.getAsInteger("_id");
                return true;
            }
        }
        return false;
    }

    @Override
    public String getStaticIp() {
        return ip;
    }

    @Override
    public int setDataNetworkPassageway(int type, boolean enabled) {
        passageways.put(type, enabled);
        return 0;
    }

    @Override
    public int deleteAPN(int id) {
        return apns.remove(id) == null ? -1 : 0;
    }

    @Override
    public int insertAPN(ContentValues values) {
        insert(values);
        return 0;
    }

    @Override
    public int setDefaultAPN(int id) {
        if (!apns.containsKey(id)) {
            return -1;
        }
        defaultApn = id;
        return 0;
    }

    /** null when no entry has that apn. */
    @Override
    public int[] getAPNID(String apn) {
        List<Integer> ids = new ArrayList<>();
        for (ContentValues v : apns.values()) {
            if (apn.equals(v.getAsString("apn"))) {
                ids.add(v.getAsInteger("_id"));
            }
        }
        int[] out = new int[ids.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ids.get(i);
        }
        return out.length == 0 ? null : out;
    }

    @Override
    public ContentValues getDefaultApn() {
        return apns.get(defaultApn);
    }

    private int insert(ContentValues values) {
        ContentValues v = new ContentValues(values);
        v.put("_id", nextId);
        apns.put(nextId, v);
        return nextId++;
    }
}
