// Stand-in for the NexGo SDK alignment; not the vendor's code.
package com.nexgo.oaf.apiv3.device.printer;

public enum AlignEnum {
    CENTER
}
