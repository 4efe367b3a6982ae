package com.calsadex.sdk.device.aidl;

interface IONContactlessCardReaderLisener {
    int onNitify(int event, int result);
}
