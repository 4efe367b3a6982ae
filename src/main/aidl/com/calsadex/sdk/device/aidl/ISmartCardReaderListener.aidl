package com.calsadex.sdk.device.aidl;

interface ISmartCardReaderListener {
    int smartCardNotify(int slotIndex, int event);
}
