package com.calsadex.sdk.device.aidl;

interface IOnSmartCardReaderListener {
    int onNotify(int slot, int event, int errcode);
}
