// Stand-in for the APOS A8 (usdk) fiscal storage port interface: the calls FiscalProxy makes; not the vendor's code.
package com.usdk.apiservice.aidl.fiscal;

interface UFiscalPort {
    void open();
    void close();
    byte[] read(int maxLen);
    void write(in byte[] data);
}
