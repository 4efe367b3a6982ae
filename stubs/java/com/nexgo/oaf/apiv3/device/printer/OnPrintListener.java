// Stand-in for the NexGo SDK print listener; not the vendor's code.
package com.nexgo.oaf.apiv3.device.printer;

public interface OnPrintListener {
    void onPrintResult(int result);
}
