package com.calsadex.sdk.system.net;

import com.calsadex.sdk.device.Device;

public abstract class Net extends Device {

    public Net() {
        // Type code 11 identifies this Device as the network.
        mType = TYPE_NET;
    }

    public abstract int open(int flag);
    public abstract int setOption(int opt, byte[] src, int srcLen);
    public abstract int getOption(int opt, byte[] dst, int dstLen);
    public abstract int connect(String remoteAddr, int port, int type);
    public abstract int send(byte[] src, int offset, int srcLen);
    public abstract int receive(byte[] dst, int offset, int dstLen);
    public abstract int disconnect(int flag);
    public abstract int getEvent(int flag);
    public abstract int setDefaultApn();
}
