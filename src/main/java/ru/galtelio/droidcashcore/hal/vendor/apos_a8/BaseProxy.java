/*
 * Base for proxies around a device object of type T from a bound service. getDevice checks
 * DeviceHelper's bind state on each call, creates the device through onCreateDevice once and
 * caches it. On disconnect it drops the cache, asks for a rebind and throws, so callers must
 * retry. getErrorDescription tries the subclass text first and then falls back to shared codes.
 */
package ru.galtelio.droidcashcore.hal.vendor.apos_a8;

public abstract class BaseProxy<T> {

    protected static final String SERVICE_DISCONNECTED = "Service disconnected, try again";
    private T target;
    protected DeviceHelper deviceHelper;

    public BaseProxy() {
        deviceHelper = DeviceHelper.me();
    }

    protected abstract T onCreateDevice() throws IllegalStateException;

    protected T getDevice() throws IllegalStateException {
        checkServiceConnection();
        if (target == null) {
            target = onCreateDevice();
        }
        return this.target;
    }

    private void checkServiceConnection() throws IllegalStateException {
        if (!isServiceConnected()) {
            resetDevice();
            deviceHelper.bindService();
            throw new IllegalStateException(SERVICE_DISCONNECTED);
        }
    }

    protected void resetDevice() {
        this.target = null;
    }

    public boolean isServiceConnected() {
        return deviceHelper.isBinded();
    }

    /**
     * Returns rather than throws, so the caller writes the throw. It drops the cached device and
     * carries only e's cause under a fixed message.
     */
    protected IllegalStateException convertException(Exception e) {
        e.printStackTrace();
        resetDevice();
        return new IllegalStateException("RemoteException", e.getCause());
    }

    /**
     * With no module text, code 99 yields "SERVICE CRASH[99]", and an unlisted code such as 7
     * yields "Unknow error[7]".
     */
    public String getErrorDescription(int errorCode) {
        String errorDes = getModuleErrorDes(errorCode);
        if (errorDes == null) {
            switch (errorCode) {
                case 99:
                    errorDes = "SERVICE CRASH";
                    break;
                case 100:
                    errorDes = "REQUEST EXCEPTION";
                    break;
                default:
                    errorDes = "Unknow error";
            }
        }
        return errorDes + "[" + errorCode + "]";
    }

    protected abstract String getModuleErrorDes(int errorCode);
}
