package com.calsadex.sdk.device.aidl;

interface INetWrapper {
    int api_NetOpen(int flag);
    int api_NetClose();
    int api_NetSetOpt(int opt, in byte[] src, int len);
    int api_NetGetOpt(int opt, out byte[] dst, int len);
    int api_NetConnect(in byte[] addr, int port, int type);
    int api_NetSend(in byte[] src, int offset, int len);
    int api_NetRecv(out byte[] dst, int offset, int len);
    int api_NetDisConnect(int flag);
    int api_NetEvent(int flag);
    int api_ApnDefault(String apn);
}
