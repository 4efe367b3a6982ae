package com.calsadex.sdk.device.aidl;

interface IFingerPrintListener {
    void OnFingerPrintCallback(int msg, int result, String desc);
}
