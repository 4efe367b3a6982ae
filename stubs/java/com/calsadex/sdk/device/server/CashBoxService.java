/*
 * Stand-in for the terminal's cash box (the IX86 binder that DeviceManagerService hands out for
 * type 16); not the vendor's code. It holds the cassettes a test loads, pays notes out of them
 * (telling the listener given at open), and reports them in the byte records the SDK parses:
 * 22-byte ids (currency and id text, 8 bytes each, then size, denomination, hopper and id bytes)
 * and 65-byte infos (id, status, type, then counts as 8-character decimal text). It keeps the keys,
 * the monitored serial, LEDs, audio and advert played.
 */
package com.calsadex.sdk.device.server;

import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.IX86;
import com.calsadex.sdk.device.aidl.IX86Listener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashBoxService extends IX86.Stub {
    /** A cassette of notes of one denomination. */
    public static class Cassette {
        public final int id;
        public final String currency;
        public final int denomination;
        public int remain, out;

        public Cassette(int id, String currency, int denomination, int count) {
            this.id = id;
            this.currency = currency;
            this.denomination = denomination;
            this.remain = count;
        }
    }

    /** Device error code the calls report (0 = none, they succeed); a test may set one. */
    public int error;
    public final List<Cassette> cassettes = new ArrayList<>();
    public boolean unlocked;
    public byte[] masterKey, workKey, monitored;
    public int audio = -1, advert = -1;
    /** LED on/off flag by LED. */
    public final Map<Integer, Integer> leds = new HashMap<>();
    private IX86Listener listener;

    @Override
    public int get_hw_status() {
        return error;
    }

    @Override
    public int open(IX86Listener listener) {
        this.listener = listener;
        return error;
    }

    @Override
    public int close() {
        listener = null;
        return error;
    }

    @Override
    public int cash_start() {
        unlocked = error == 0;
        return error;
    }

    @Override
    public int cash_stop() {
        unlocked = false;
        return error;
    }

    @Override
    public int cash_status() {
        return error;
    }

    /**
     * Pays number notes out of the cassette and tells the listener (cassette, 0, 0, number);
     * -1 for an unknown cassette or too few notes.
     */
    @Override
    public int cash_out(int cassetteId, int number) throws RemoteException {
        if (error != 0) {
            return error;
        }
        for (Cassette c : cassettes) {
            if (c.id == cassetteId && c.remain >= number) {
                c.remain -= number;
                c.out += number;
                if (listener != null) {
                    listener.onGetStatus(cassetteId, 0, 0, number);
                }
                return 0;
            }
        }
        return -1;
    }

    @Override
    public int cash_get_sn(int type, byte[] data) {
        return error;
    }

    @Override
    public int adv_play(int time) {
        advert = time;
        return error;
    }

    @Override
    public int adv_stop() {
        advert = -1;
        return error;
    }

    @Override
    public int audio_play(int cassetteId) {
        audio = cassetteId;
        return error;
    }

    @Override
    public int audio_stop() {
        audio = -1;
        return error;
    }

    @Override
    public int cash_clear() {
        for (Cassette c : cassettes) {
            c.out = 0;
        }
        return error;
    }

    private static void text(ByteArrayOutputStream out, String s, int width) {
        byte[] b = String.format("%-" + width + "s", s).getBytes();
        out.write(b, 0, width);
    }

    private static void id(ByteArrayOutputStream out, Cassette c) {
        text(out, c.currency, 8);
        text(out, String.valueOf(c.id), 8);
        out.write(new byte[] {0, 0, 0, (byte) c.denomination, 0, (byte) c.id}, 0, 6);
    }

    /** Returns the length of the records written. */
    @Override
    public int getcassetteID(byte[] data) {
        if (error != 0) {
            return error;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Cassette c : cassettes) {
            id(out, c);
        }
        System.arraycopy(out.toByteArray(), 0, data, 0, out.size());
        return out.size();
    }

    @Override
    public int getcassetteInfo(byte[] data) {
        if (error != 0) {
            return error;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Cassette c : cassettes) {
            id(out, c);
            out.write(0); // status
            out.write(0); // type
            text(out, "0", 8); // invalid
            out.write(c.id); // logical id
            text(out, String.valueOf(c.out), 8);
            text(out, "0", 8); // rejected
            text(out, String.valueOf(c.remain), 8);
            text(out, String.valueOf(c.remain + c.out), 8);
        }
        System.arraycopy(out.toByteArray(), 0, data, 0, out.size());
        return out.size();
    }

    @Override
    public int cash_add(int cassetteId) {
        return error;
    }

    @Override
    public int monitor_start(byte[] serial) {
        monitored = serial;
        return error;
    }

    @Override
    public int monitor_end() {
        monitored = null;
        return error;
    }

    @Override
    public int led_control(int flag, int onOff) {
        leds.put(flag, onOff);
        return error;
    }

    @Override
    public int load_mkey(byte[] data) {
        masterKey = data;
        return error;
    }

    @Override
    public int load_wkey(byte[] data) {
        workKey = data;
        return error;
    }

    /** Pays out like cash_out once a work key is loaded; -1 before. */
    @Override
    public int encrypt_cash_out(byte[] data, int cassetteId, int number) throws RemoteException {
        return workKey == null ? -1 : cash_out(cassetteId, number);
    }
}
