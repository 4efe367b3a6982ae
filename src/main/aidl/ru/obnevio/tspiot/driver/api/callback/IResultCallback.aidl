package ru.obnevio.tspiot.driver.api.callback;

/** Outcome of an IPiotManager call. */
interface IResultCallback {
    void onSuccess();
    void onFailure(int code, String msg);
}
