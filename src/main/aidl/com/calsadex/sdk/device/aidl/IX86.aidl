package com.calsadex.sdk.device.aidl;

import com.calsadex.sdk.device.aidl.IX86Listener;

interface IX86 {
    int get_hw_status();
    int open(IX86Listener listener);
    int close();
    int cash_start();
    int cash_stop();
    int cash_status();
    int cash_out(int cassetteId, int number);
    int cash_get_sn(int type, out byte[] data);
    int adv_play(int time);
    int adv_stop();
    int audio_play(int cassetteId);
    int audio_stop();
    int cash_clear();
    int getcassetteID(out byte[] data);
    int getcassetteInfo(out byte[] data);
    int cash_add(int cassetteId);
    int monitor_start(in byte[] serial);
    int monitor_end();
    int led_control(int flag, int onOff);
    int load_mkey(in byte[] data);
    int load_wkey(in byte[] data);
    int encrypt_cash_out(in byte[] data, int cassetteId, int number);
}
