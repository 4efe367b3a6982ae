package com.calsadex.sdk.device.aidl;

import com.calsadex.sdk.device.card.IDCardInfoNew;
import com.calsadex.sdk.device.aidl.IIDCardListener;

interface IIDCardReader {
    int open(in byte[] config, int len);
    int close();
    int getCardInfo(out byte[] buf);
    IDCardInfoNew getCardInfo2();
    int cancle();
    int waitForCard(int timeout);
    void readIdCard(int timeout, IIDCardListener listener);
    String getSecuritySN();
}
