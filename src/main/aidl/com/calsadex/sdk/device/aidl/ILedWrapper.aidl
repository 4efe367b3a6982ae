package com.calsadex.sdk.device.aidl;

interface ILedWrapper {
    int set_led_switch(int ledNo, int flag);
    int setSetLedBlink(int ledNo, int onTime, int offTime, int count, int mode);
    int cancelLedBlink(int ledNo);
    int getLedStatus();
}
