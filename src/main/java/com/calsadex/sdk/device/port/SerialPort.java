package com.calsadex.sdk.device.port;

import com.calsadex.sdk.device.Device;

public abstract class SerialPort extends Device {

    public SerialPort() {
        // Type code 10 identifies this Device as the serial port.
        mType = TYPE_SERIALPORT;
    }

    public abstract int open(int portNum);
    public abstract int open(String path, int baudRate);
    public abstract int close(int portNum);
    public abstract int receive(int portNum, byte[] buffer, int dataLen, int timeout);
    public abstract int send(int portNum, byte[] buffer, int dataLen);
    public abstract int setOptions(int portNum, int baudRate, int dataBits, int parity, int stopBits);
    public abstract int cancel(int portNum);
}
