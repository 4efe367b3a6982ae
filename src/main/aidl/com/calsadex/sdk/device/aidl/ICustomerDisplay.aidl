package com.calsadex.sdk.device.aidl;

import android.graphics.Bitmap;

interface ICustomerDisplay {
    int open();
    int close();
    int getSize(out int[] size);
    int display(in Bitmap bm);
    int clear();
    String getVersion();
}
