package com.calsadex.sdk.device;

public abstract class FileSystem extends Device {

    public FileSystem() {
        // Type code 12 identifies this Device as the file system.
        mType = TYPE_FILESYSTEM;
    }

    public abstract int open(byte[] pathName, int flag);
    public abstract int close(int fileId);
    public abstract int write(int fileId, byte[] data, int length);
    public abstract int reader(int fileId, byte[] buffer, int datalen);
    public abstract String writeLocal(String data);
}
