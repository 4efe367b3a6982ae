// Stand-in for the APOS A8 (usdk) print listener; not the vendor's code.
package com.usdk.apiservice.aidl.printer;

interface OnPrintListener {
    void onFinish();
    void onError(int error);
}
