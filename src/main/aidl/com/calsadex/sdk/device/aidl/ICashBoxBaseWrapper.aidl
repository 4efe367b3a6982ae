package com.calsadex.sdk.device.aidl;

interface ICashBoxBaseWrapper {
    int getStatus();
    int open();
}
