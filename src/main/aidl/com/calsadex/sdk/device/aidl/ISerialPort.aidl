package com.calsadex.sdk.device.aidl;

interface ISerialPort {
    int serial_open(int port);
    int serial_close(int port);
    int serial_recv(int port, out byte[] buf, int len, int timeout);
    int serial_send(int port, in byte[] buf, int len);
    int set_options(int port, int baud, int dataBits, int parity, int stopBits);
    int open(String path, int baud);
    int cancel(int port);
}
