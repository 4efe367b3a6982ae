package com.calsadex.sdk.system.aidl;

interface IBackupListener {
    void onBackupNotify(int result);
}
