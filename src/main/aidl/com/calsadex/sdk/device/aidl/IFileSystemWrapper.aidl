package com.calsadex.sdk.device.aidl;

interface IFileSystemWrapper {
    int file_write(int fileId, in byte[] data, int len);
    int file_reader(int fileId, out byte[] buf, int len);
    int file_open(in byte[] path, int flag);
    int file_close(int fileId);
    String file_write_local(String data);
}
