package com.calsadex.sdk.system.aidl;

interface IRestoreListener {
    void onRestoreNotify(int result);
}
