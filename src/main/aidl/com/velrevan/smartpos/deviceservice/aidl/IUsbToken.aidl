package com.velrevan.smartpos.deviceservice.aidl;

interface IUsbToken {
    boolean powerUp();
    boolean powerDown();
    boolean exchangeRAW(int timeoutMs, in byte[] send, out byte[] recv);
}
