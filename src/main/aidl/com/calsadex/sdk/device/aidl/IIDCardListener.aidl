package com.calsadex.sdk.device.aidl;

import com.calsadex.sdk.device.card.IDCardInfoNew;

interface IIDCardListener {
    void notify(int status, in IDCardInfoNew card);
}
